package com.ixvera.kanni.bean;

import java.util.List;

/**
 * A post with its comments (EVENT_DETAILS): the post's fields plus comments:[comment].
 */
public class CommentBean extends EventBean.DataBean {
    private List<CommentListBean> comments;

    public List<CommentListBean> getComments() {
        return comments;
    }

    /**
     * A comment {id, user_id, content, user, child:[replies]}; a reply has the same fields and no
     * child.
     */
    public static class CommentListBean {
        private int id;
        private int user_id;
        private String content;
        private EventBean.UserBean user;
        private List<CommentListBean> child;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public EventBean.UserBean getUser() {
            return user;
        }

        public List<CommentListBean> getChild() {
            return child;
        }
    }
}
