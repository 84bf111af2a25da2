package com.ixvera.kanni.bean;

/**
 * One uploaded file as UPLOUDPIC answers it: its id (sent back in later requests), its address
 * and its thumbnail's address.
 */
public class UploadImageBean {
    private String id;
    private String path;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }
}
