package com.ixvera.kanni.bean;

import java.util.List;

/**
 * The address book (GETAFRIENDSADDRESSBOOK with type 20): the user's friends.
 */
public class FriendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String head_img;
        private String user_nickname;
        private String remarks;
        /**
         * Not sent by the server: the contact list's letter, filled in by DataUtil.filledData01.
         */
        private String sortLetters;

        public int getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
