package com.ixvera.kanni.bean;

import java.util.List;

/**
 * A user's latest post (NEW): its pictures, or a video (video_url is never null) with its cover.
 */
public class NewDynamic {
    private List<String> images;
    private String video_url;
    private String video_image;

    public List<String> getImages() {
        return images;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image() {
        return video_image;
    }
}
