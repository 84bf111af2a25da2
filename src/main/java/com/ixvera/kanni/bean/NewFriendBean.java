/*
 * The top-level id belongs to the request itself. The sender's nickname, chat id and avatar sit in
 * info, which has no numeric id of its own, so chat_id is the handle on the sender.
 */
package com.ixvera.kanni.bean;

/**
 * A friend request (AUDIT_LIST). status: 10 pending, 20 refused, 30 accepted; info is the sender.
 */
public class NewFriendBean {
    private int id;
    private int status;
    private InfoBean info;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_nickname;
        private String chat_id;
        private String head_img;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getChat_id() {
            return chat_id;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
