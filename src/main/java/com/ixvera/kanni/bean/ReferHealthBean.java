package com.ixvera.kanni.bean;

import java.io.Serializable;

/**
 * The other party of a chat, handed to the chat screens as the "data_key" extra. echat_id is the
 * chat account ("kn_" + id for a user), group_id is set for a group chat.
 */
public class ReferHealthBean implements Serializable {
    private String id;
    private String nickname;
    private String realname;
    private String echat_id;
    private String avatar;
    private String group_id;
    private String patient_id;
    private String c_case;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEchat_id() {
        return echat_id;
    }

    public void setEchat_id(String echat_id) {
        this.echat_id = echat_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getC_case() {
        return c_case;
    }
}
