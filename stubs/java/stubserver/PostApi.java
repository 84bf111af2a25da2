/*
 * Part of the backend stand-in (stubs/): posts (the feed, one user's posts, publishing, deleting),
 * likes, comments, and the OSS credentials for video uploads (the upload itself is a PUT to this
 * server, see ApiServer).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.ApiServer.Refused;

/**
 * Keeps posts with their likes and comments in memory and registers the routes that list, publish,
 * delete, like and comment on them, with each change made under a lock on the PostApi instance,
 * which the routes also take when they read the post list directly. Opening the feed records the
 * newest post id as seen for that user, and unseen counts friends' posts past it. Replies nest
 * only one level, filed under the top-level comment. A like or comment by someone other than the
 * author adds a system message for the author.
 */
public class PostApi {
    static final int PAGE_SIZE = 10;
    private final List<Post> posts = new ArrayList<>();
    /** The newest post id each user has seen in the feed. */
    private final Map<Integer, Integer> seen = new HashMap<>();
    private final ApiServer server;
    private int postCount;
    private int commentCount;

    static class Post {
        int id;
        int user_id;
        int type = 10;
        String content;
        List<String> images = new ArrayList<>();
        String video_url = "";
        String video_image = "";
        String update_time = Messages.now();
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id;
        int user_id;
        String content;
        final List<Comment> child = new ArrayList<>();
    }

    private PostApi(ApiServer server) {
        this.server = server;
    }

    /** Publishes a post as the given user; answers its id. */
    public synchronized int publish(int userId, String content, List<String> images, String videoUrl, String videoImage) {
        Post post = new Post();
        post.id = ++postCount;
        post.user_id = userId;
        post.content = content;
        post.images.addAll(images);
        post.video_url = videoUrl;
        post.video_image = videoImage;
        posts.add(post);
        return post.id;
    }

    /** Marks a post as an official notice (type 20), which every user's feed shows. */
    public synchronized void makeOfficial(int postId) throws Refused {
        post(postId).type = 20;
    }

    /** The user likes the post; false when they had liked it already. */
    public synchronized boolean like(int userId, int postId) throws Refused {
        return post(postId).likes.add(userId);
    }

    /** Friends' posts the user has not seen in the feed yet. */
    public synchronized int unseen(int userId) {
        Set<Integer> friends = server.friends.friendsOf(userId);
        int count = 0;
        for (Post post : posts) {
            if (post.id > seen.getOrDefault(userId, 0) && friends.contains(post.user_id)) {
                count++;
            }
        }
        return count;
    }

    private synchronized Post post(int id) throws Refused {
        for (Post post : posts) {
            if (post.id == id) {
                return post;
            }
        }
        throw new Refused("动态不存在");
    }

    private static Map<String, Object> nameOf(Users.User user) {
        Map<String, Object> name = new LinkedHashMap<>();
        name.put("user_nickname", user.user_nickname);
        name.put("head_img", user.head_img);
        return name;
    }

    /** A post as the app reads it, seen by the given user. */
    synchronized Map<String, Object> view(Post post, int viewer) {
        Users users = server.users;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("user_id", post.user_id);
        item.put("type", post.type);
        item.put("content", post.content);
        item.put("images", post.images);
        item.put("video_url", post.video_url);
        item.put("video_image", post.video_image);
        item.put("update_time", post.update_time);
        item.put("is_awesome", post.likes.contains(viewer) ? 20 : 10);
        item.put("user", nameOf(users.byId(post.user_id)));
        List<Object> likes = new ArrayList<>();
        for (int id : post.likes) {
            likes.add(nameOf(users.byId(id)));
        }
        item.put("like_list", likes);
        List<Object> comments = new ArrayList<>();
        for (Comment c : post.comments) {
            comments.add(view(c));
        }
        item.put("comment_list", comments);
        return item;
    }

    private Map<String, Object> view(Comment c) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", c.id);
        comment.put("user_id", c.user_id);
        comment.put("content", c.content);
        comment.put("user", nameOf(server.users.byId(c.user_id)));
        return comment;
    }

    /** Comments on a post, or a reply filed under the top-level comment it answers. */
    public synchronized void comment(int userId, int postId, int parentId, String content) throws Refused {
        Post post = post(postId);
        Comment comment = new Comment();
        comment.id = ++commentCount;
        comment.user_id = userId;
        comment.content = content;
        if (parentId == 0) {
            post.comments.add(comment);
            return;
        }
        for (Comment top : post.comments) {
            if (top.id == parentId || top.child.stream().anyMatch(c -> c.id == parentId)) {
                top.child.add(comment);
                return;
            }
        }
        throw new Refused("评论不存在");
    }

    static PostApi register(ApiServer server) {
        PostApi api = new PostApi(server);
        server.route("/api/event/list", call -> {
            int me = call.me().id;
            int page = Integer.parseInt(call.optParam("page", "1"));
            boolean feed = call.optParam("type", "10").equals("10");
            Set<Integer> authors = feed ? server.friends.friendsOf(me) : Set.of(call.intParam("user_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (api) {
                List<Post> shown = new ArrayList<>();
                for (int i = api.posts.size() - 1; i >= 0; i--) {
                    Post post = api.posts.get(i);
                    if (authors.contains(post.user_id) || (feed && (post.user_id == me || post.type == 20))) {
                        shown.add(post);
                    }
                }
                int from = Math.min(shown.size(), (page - 1) * PAGE_SIZE);
                for (Post post : shown.subList(from, Math.min(shown.size(), from + PAGE_SIZE))) {
                    list.add(api.view(post, me));
                }
                if (feed && !api.posts.isEmpty()) {
                    api.seen.put(me, api.posts.get(api.posts.size() - 1).id);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("data", list);
            return reply;
        });
        server.route("/api/event/new", call -> {
            call.me();
            int user = call.intParam("user_id");
            synchronized (api) {
                for (int i = api.posts.size() - 1; i >= 0; i--) {
                    if (api.posts.get(i).user_id == user) {
                        return api.view(api.posts.get(i), call.me().id);
                    }
                }
            }
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("images", new ArrayList<>());
            none.put("video_url", "");
            none.put("video_image", "");
            return none;
        });
        server.route("/api/event/issue", call -> {
            Users.User me = call.me();
            List<String> images = new ArrayList<>();
            for (String id : call.optParam("images", "").split(",")) {
                if (!id.isEmpty()) {
                    images.add(server.uploadUrl(id));
                }
            }
            String content = call.optParam("content", "");
            if (content.isEmpty() && images.isEmpty() && call.optParam("video_url", "").isEmpty()) {
                throw new Refused("请输入分享内容");
            }
            api.publish(me.id, content, images, call.optParam("video_url", ""), server.uploadUrl(call.optParam("video_image", "")));
            call.msg = "发布成功";
            return null;
        });
        server.route("/api/event/delete", call -> {
            Users.User me = call.me();
            synchronized (api) {
                Post post = api.post(call.intParam("id"));
                if (post.user_id != me.id) {
                    throw new Refused("只能删除自己的动态");
                }
                api.posts.remove(post);
            }
            call.msg = "删除成功";
            return null;
        });
        server.route("/api/event/zan", call -> {
            Users.User me = call.me();
            Post post = api.post(call.intParam("id"));
            if (!api.like(me.id, post.id)) {
                throw new Refused("已点赞");
            }
            if (post.user_id != me.id) {
                server.messages.add(post.user_id, "点赞", me.user_nickname + " 赞了你的动态");
            }
            call.msg = "点赞成功";
            return null;
        });
        server.route("/api/event/cancel_zan", call -> {
            Users.User me = call.me();
            Post post = api.post(call.intParam("dynamic_id"));
            synchronized (api) {
                if (!post.likes.remove(me.id)) {
                    throw new Refused("尚未点赞");
                }
            }
            call.msg = "取消点赞";
            return null;
        });
        server.route("/api/event/details", call -> {
            int me = call.me().id;
            synchronized (api) {
                Post post = api.post(call.intParam("id"));
                Map<String, Object> item = api.view(post, me);
                List<Object> comments = new ArrayList<>();
                for (Comment top : post.comments) {
                    Map<String, Object> comment = api.view(top);
                    List<Object> replies = new ArrayList<>();
                    for (Comment reply : top.child) {
                        replies.add(api.view(reply));
                    }
                    comment.put("child", replies);
                    comments.add(comment);
                }
                item.put("comments", comments);
                return item;
            }
        });
        server.route("/api/event/comment", call -> {
            Users.User me = call.me();
            int postId = call.intParam("dynamic_id");
            api.comment(me.id, postId, Integer.parseInt(call.optParam("parent_id", "0")), call.param("content"));
            int author = api.post(postId).user_id;
            if (author != me.id) {
                server.messages.add(author, "评论", me.user_nickname + " 评论了你的动态");
            }
            call.msg = "评论成功";
            return null;
        });
        server.route("/api/oss/sts", call -> {
            call.me();
            Map<String, Object> sts = new LinkedHashMap<>();
            // A host name, so the OSS SDK takes it for the bucket's own domain and PUTs /key here
            // (for an IP it wants a Host header from ClientConfiguration, which the app never sets).
            sts.put("Domain", "http://localhost:" + server.getListeningPort());
            sts.put("Bucket", "kanni-video");
            sts.put("SecurityToken", "sts-" + call.user.token);
            sts.put("AccessKeyId", "stand-in");
            sts.put("AccessKeySecret", "stand-in");
            return sts;
        });
        return api;
    }
}
