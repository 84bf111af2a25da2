/*
 * Stand-in for the Easemob IM SDK's PathUtil (the SDK is not served): the folder for chat
 * pictures, under the temporary folder (on Android the app's cache folder).
 */
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "chat_images");
        dir.mkdirs();
        return dir;
    }
}
