package com.ixvera.kanni.bean;

/**
 * A row of ContactAdapter: a user with the list's letter and a check mark.
 */
public class GroupManagementBean {
    private boolean checked;
    private String sortLetters;
    private UserInfoBean user_info;

    public boolean isChecked() {
        return checked;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String head_img;
        private String user_nickname;

        public String getHead_img() {
            return head_img;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
