/*
 * Wraps the reply's data array. Each DataBean is one message: its title, its content and its
 * creation time, kept as the server's text and not parsed into a date.
 */
package com.ixvera.kanni.bean;

import java.util.List;

/**
 * A page of the user's messages from MESSAGE.
 */
public class MessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
