package com.ixvera.kanni.bean;

/**
 * A user's profile as seen by the logged-in user (FRIEND_DETAILS). remarks is never null (empty
 * when unset); is_f 10 means not blocked.
 */
public class FriendDetailsBean {
    private int id;
    private String head_img;
    private String chat_id;
    private String user_nickname;
    private int sex;
    private String attach;
    private String remarks;
    private int is_f;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAttach() {
        return attach;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getIs_f() {
        return is_f;
    }
}
