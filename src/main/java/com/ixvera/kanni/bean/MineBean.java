/*
 * The user's own profile: avatar, nickname, numeric sex, address with its address_code, attach,
 * user_money, sex_consume_num, invite code, chat id and mobile. It has getters only, and values
 * keep the server's types, so user_money stays text and must be parsed before any arithmetic.
 */
package com.ixvera.kanni.bean;

public class MineBean {
    private int id;
    private String head_img;
    private String user_nickname;
    private int sex;
    private String address;
    private String address_code;
    private String attach;
    private String user_money;
    private int sex_consume_num;
    private String invite_code;
    private String chat_id;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_code() {
        return address_code;
    }

    public String getAttach() {
        return attach;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getSex_consume_num() {
        return sex_consume_num;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getMobile() {
        return mobile;
    }
}
