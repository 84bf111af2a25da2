/*
 * Holds the matched user's data under the server's own key names. There are no setters or
 * constructor, so the private fields are filled only by parsing the reply by field name, and
 * renaming one leaves it unset.
 */
package com.ixvera.kanni.bean;

/**
 * MATCHING_FRIEND's reply: the matched user. status 10 means a match was made.
 */
public class MatchBean {
    private int id;
    private String head_img;
    private String im;
    private String user_nickname;
    private String attach;
    private int sex;
    private int status;
    private int is_f;
    private int is_a;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIm() {
        return im;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAttach() {
        return attach;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_f() {
        return is_f;
    }

    public int getIs_a() {
        return is_a;
    }
}
