/*
 * Wrapper for a search reply: data lists the matches. Unlike FriendBean's entries, each match
 * carries chat_id and has neither remarks nor a sort letter.
 */
package com.ixvera.kanni.bean;

import java.util.List;

/**
 * Friends matching a keyword (GETAFRIENDSADDRESSBOOK with key).
 */
public class SeekFriendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
}
