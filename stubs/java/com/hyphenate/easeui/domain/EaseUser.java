/*
 * Stand-in for the EaseUI kit's EaseUser (the kit is not served): a chat user's avatar and name.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
