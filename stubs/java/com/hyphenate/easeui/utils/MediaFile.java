/*
 * Stand-in for the EaseUI kit's MediaFile (the kit is not served): tells video files by their
 * extension.
 */
package com.hyphenate.easeui.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaFile {
    private static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "m4v", "3gp", "3gpp", "3g2", "webm", "mkv", "avi", "mov", "wmv", "flv", "ts");

    public static boolean isVideoFileType(String path) {
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
