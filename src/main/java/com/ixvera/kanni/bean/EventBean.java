/*
 * The models are read-only: their fields have getters but no setters, so only a parser that writes
 * fields directly fills them. Field names follow the JSON keys as they are. CommentBean extends
 * DataBean, so a field added to DataBean also reaches the detail model. The nested classes are
 * static, so each can be created without an EventBean.
 */
package com.ixvera.kanni.bean;

import java.util.List;

/**
 * A page of posts (EVENT_LIST): {data:[post]}.
 */
public class EventBean {
    /**
     * Null when the reply has no data key; check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One post. type 20 is an official notice; is_awesome is 10 (not liked by me) or 20 (liked).
     * images is empty and video_url "" when the post has none.
     */
    public static class DataBean {
        private int id;
        private int user_id;
        /**
         * 20 marks an official notice; no other value is interpreted here.
         */
        private int type;
        private String content;
        private List<String> images;
        private String video_url;
        private String video_image;
        /**
         * Kept as the server's text and never parsed into a time.
         */
        private String update_time;
        /**
         * An int, not a boolean: test for 20 to tell that the current user liked the post.
         */
        private int is_awesome;
        private UserBean user;
        /**
         * The inline lists carry only nicknames, or content and author; the full comment tree with
         * ids and replies is in CommentBean.
         */
        private List<LikeListBean> like_list;
        private List<CommentListBean> comment_list;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_image() {
            return video_image;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getIs_awesome() {
            return is_awesome;
        }

        public UserBean getUser() {
            return user;
        }

        public List<LikeListBean> getLike_list() {
            return like_list;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class LikeListBean {
            private String user_nickname;

            public String getUser_nickname() {
                return user_nickname;
            }
        }

        /**
         * A separate type from CommentBean.CommentListBean: the two share a name, but this one has
         * no id and no replies.
         */
        public static class CommentListBean {
            private String content;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public UserBean getUser() {
                return user;
            }
        }
    }

    /** The author of a post or a comment. */
    public static class UserBean {
        /**
         * Shared by posts, inline comments and CommentBean's comments.
         */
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
