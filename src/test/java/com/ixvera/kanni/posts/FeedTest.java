package com.ixvera.kanni.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.DiscoverActivity;
import com.ixvera.kanni.ui.activity.EnlargePhotoActivity;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;
import java.util.List;

import stubserver.Users;

public class FeedTest extends PostsTest {

    @Test
    public void feedShowsPostsOpensAuthorsAndDeletesOwnAfterConfirm() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        int notice = server.posts.publish(other.id, "notice " + me.id, List.of(), "", "");
        server.posts.makeOfficial(notice);
        String img = server.baseUrl() + "uploads/none.png";
        int mine = server.posts.publish(me.id, "two pictures", List.of(img, img), "", "");
        server.posts.like(other.id, mine);
        server.posts.comment(other.id, mine, 0, "first");
        server.posts.comment(me.id, mine, 0, "second");
        server.posts.comment(other.id, mine, 0, "third");
        server.posts.publish(me.id, "a video", List.of(), img + "?v", img);

        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        View video = row(list, find(list, "a video"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rl_my_dynamic).getVisibility());
        View row = row(list, find(list, "two pictures"));
        assertEquals(me.user_nickname, text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_time).length() > 0);
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rl_my_dynamic)).getAdapter().getItemCount());
        assertEquals(other.user_nickname, text(row, R.id.tv_zan));
        assertEquals("first", text(row, R.id.count1));
        assertEquals("second", text(row, R.id.count2));

        row.findViewById(R.id.iv_head_charm).performClick();
        Intent author = nextStarted(feed);
        assertEquals(SearchResultActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(me.id, author.getIntExtra("friend_id", 0));
        View official = row(list, find(list, "notice " + me.id));
        assertEquals(View.GONE, official.findViewById(R.id.iv_del).getVisibility());
        official.findViewById(R.id.iv_head_charm).performClick();
        assertEquals("该动态为官方公告", ShadowToast.getTextOfLatestToast());

        row(list, find(list, "two pictures")).findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> find(list, "two pictures") < 0);
    }

    @Test
    public void dotsLikeThenUnlike() {
        Users.User me = loggedIn();
        String content = "like me " + me.id;
        server.posts.publish(me.id, content, List.of(), "", "");
        RecyclerView list = list(openFeed().get());
        row(list, find(list, content)).findViewById(R.id.iv_dot).performClick();
        assertEquals("点赞", text(latestPopup(), R.id.tv_like));
        latestPopup().findViewById(R.id.tv_like).performClick();
        await(() -> me.user_nickname.equals(text(row(list, find(list, content)), R.id.tv_zan)));

        row(list, find(list, content)).findViewById(R.id.iv_dot).performClick();
        assertEquals("已赞", text(latestPopup(), R.id.tv_like));
        latestPopup().findViewById(R.id.tv_like).performClick();
        await(() -> row(list, find(list, content)).findViewById(R.id.tv_zan).getVisibility() == View.GONE);
    }

    @Test
    public void postPageCommentsAndReplies() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        String content = "talk " + me.id;
        int post = server.posts.publish(me.id, content, List.of(), "", "");
        server.posts.like(other.id, post);
        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        row(list, find(list, content)).findViewById(R.id.iv_dot).performClick();
        latestPopup().findViewById(R.id.tv_comment).performClick();
        assertEquals(post, nextStarted(feed).getIntExtra("id", 0));
        row(list, find(list, content)).performClick();
        ParticularsActivity page = Robolectric.buildActivity(ParticularsActivity.class, nextStarted(feed)).setup().get();
        await(() -> content.equals(text(page.getWindow().getDecorView(), R.id.tv_count)));
        RecyclerView likers = page.findViewById(R.id.rv_zan);
        assertEquals(other.user_nickname, text(row(likers, 0), R.id.tv_name));

        page.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText box = page.findViewById(R.id.et_comment);
        box.setText("nice");
        page.findViewById(R.id.btn_send).performClick();
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        row(comments, 0).findViewById(R.id.llyt_comment).performClick();
        box.setText("thanks");
        page.findViewById(R.id.btn_send).performClick();
        await(() -> row(comments, 0).findViewById(R.id.reply_item1).getVisibility() == View.VISIBLE);
        assertEquals("nice", text(row(comments, 0), R.id.comment_item_content));
        assertEquals("thanks", text(row(comments, 0), R.id.reply_item_content));
    }

    @Test
    public void gridImageOpensTheViewerAndVideoCoverPlays() {
        Users.User me = loggedIn();
        String img = server.baseUrl() + "uploads/none.png?";
        server.posts.publish(me.id, "three " + me.id, List.of(img + 1, img + 2, img + 3), "", "");
        server.posts.publish(me.id, "clip " + me.id, List.of(), img + "v", img);
        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        RecyclerView grid = row(list, find(list, "three " + me.id)).findViewById(R.id.rl_my_dynamic);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img_grid).performClick();
        EnlargePhotoActivity viewer = Robolectric.buildActivity(EnlargePhotoActivity.class, nextStarted(feed)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());

        row(list, find(list, "clip " + me.id)).findViewById(R.id.iv_video).performClick();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, nextStarted(feed)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(img + "v", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void refreshReplacesLoadMoreAppendsAndDeletedPostStaysGone() {
        Users.User me = loggedIn();
        for (int i = 1; i <= 12; i++) {
            server.posts.publish(me.id, me.id + "#" + i, List.of(), "", "");
        }
        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        View refresh = feed.findViewById(R.id.srl_my_dynamic);
        assertEquals(10, list.getAdapter().getItemCount());
        row(list, find(list, me.id + "#12")).findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> list.getAdapter().getItemCount() == 9);

        row(list, 8);
        pull(refresh, -300);
        await(() -> find(list, me.id + "#1") == 9);
        assertEquals(-1, find(list, me.id + "#12"));

        server.posts.publish(me.id, me.id + "#13", List.of(), "", "");
        row(list, 0);
        pull(refresh, 300);
        await(() -> find(list, me.id + "#13") == 0);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void imageGridColumnsFollowTheNumberOfImages() {
        Users.User me = loggedIn();
        String img = server.baseUrl() + "uploads/none.png";
        int[] columns = {0, 1, 3, 3, 2, 3};
        for (int n = 1; n <= 5; n++) {
            server.posts.publish(me.id, me.id + " images " + n, Collections.nCopies(n, img), "", "");
        }
        RecyclerView list = list(openFeed().get());
        float dp = list.getResources().getDisplayMetrics().density;
        for (int n = 1; n <= 5; n++) {
            RecyclerView grid = row(list, find(list, me.id + " images " + n)).findViewById(R.id.rl_my_dynamic);
            assertEquals(columns[n], ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(n, grid.getChildCount());
            assertEquals(Math.round((n == 1 ? 180 : 86) * dp), grid.getChildAt(0).findViewById(R.id.iv_img_grid).getLayoutParams().width);
        }
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 5, y, 0));
        for (int x = view.getWidth() - 25; x > 0; x -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
