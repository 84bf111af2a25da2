/*
 * Login reply: userinfo holds the account. LoginActivity saves it, reads is_set (10 sends the user
 * on to complete the profile) and logs the chat client in as "kn_" plus id. The class has getters
 * only, so it is read as parsed.
 */
package com.ixvera.kanni.bean;

public class LoginInfoBean {
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private int id;
        private int is_set;
        private String token;
        private String user_nickname;
        private String head_img;
        private String mobile;

        public int getId() {
            return id;
        }

        public int getIs_set() {
            return is_set;
        }

        public String getToken() {
            return token;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
