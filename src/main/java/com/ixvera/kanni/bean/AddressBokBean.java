package com.ixvera.kanni.bean;

/**
 * A user found by the SEEK_LIST search on the add-friend screen.
 */
public class AddressBokBean {
    private int id;
    private String head_img;
    private String user_nickname;
    private String chat_id;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getChat_id() {
        return chat_id;
    }
}
