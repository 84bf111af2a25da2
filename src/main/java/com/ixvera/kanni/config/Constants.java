package com.ixvera.kanni.config;

/**
 * App-wide constants: the first page of the paged lists, and the extras EnlargePhotoActivity reads.
 */
public class Constants {
    /** Paged lists ask the server for page 1 first. */
    public static final int PAGE_INIT = 1;
    /** int extra: index of the picture shown first. */
    public static final String EXTRA_ENLARGE_INDEX = "extra_enlarge_index";
    /** String ArrayList extra: the picture addresses. */
    public static final String EXTRA_ENLARGE_PHOTO = "extra_enlarge_photo";
}
