package com.ixvera.kanni.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.DiscoverActivity;
import com.ixvera.kanni.ui.activity.EnlargePhotoActivity;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.VideoActivity;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;
import java.util.List;

import stubserver.Users;

public class FeedTest extends PostsTest {
    private static final String IMG = "http://127.0.0.1:1/none.png";

    @Test
    public void feedShowsPostsOpensAuthorsAndDeletesOwnAfterConfirm() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        server.posts.makeOfficial(server.posts.publish(other.id, "notice " + me.id, List.of(), "", ""));
        int mine = server.posts.publish(me.id, "two pictures", List.of(IMG, IMG), "", "");
        server.posts.like(other.id, mine);
        for (String comment : new String[]{"first", "second", "third"}) {
            server.posts.comment(other.id, mine, 0, comment);
        }
        server.posts.publish(me.id, "a video", List.of(), IMG, IMG);
        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        View video = row(list, find(list, "a video"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video).getVisibility());
        View row = row(list, find(list, "two pictures"));
        assertEquals(me.user_nickname, text(row, R.id.tv_name));
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rl_my_dynamic)).getAdapter().getItemCount());
        assertEquals(other.user_nickname, text(row, R.id.tv_zan));
        assertEquals("second", text(row, R.id.count2));

        row.findViewById(R.id.iv_head_charm).performClick();
        Intent author = nextStarted(feed);
        assertEquals(SearchResultActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(me.id, author.getIntExtra("friend_id", 0));
        row(list, find(list, "notice " + me.id)).findViewById(R.id.iv_head_charm).performClick();
        assertEquals("该动态为官方公告", ShadowToast.getTextOfLatestToast());

        row(list, find(list, "two pictures")).findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> find(list, "two pictures") < 0);
    }

    @Test
    public void dotsLikeThenUnlike() {
        Users.User me = loggedIn();
        server.posts.publish(me.id, "like me", List.of(), "", "");
        RecyclerView list = list(openFeed().get());
        for (String label : new String[]{"点赞", "已赞"}) {
            row(list, 0).findViewById(R.id.iv_dot).performClick();
            assertEquals(label, text(latestPopup(), R.id.tv_like));
            latestPopup().findViewById(R.id.tv_like).performClick();
            int shown = label.equals("点赞") ? View.VISIBLE : View.GONE;
            await(() -> row(list, 0).findViewById(R.id.tv_zan).getVisibility() == shown);
            if (shown == View.VISIBLE) {
                assertEquals(me.user_nickname, text(row(list, 0), R.id.tv_zan));
            }
        }
    }

    @Test
    public void postPageCommentsAndReplies() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        int post = server.posts.publish(me.id, "talk", List.of(), "", "");
        server.posts.like(other.id, post);
        DiscoverActivity feed = openFeed().get();
        row(list(feed), 0).findViewById(R.id.iv_dot).performClick();
        latestPopup().findViewById(R.id.tv_comment).performClick();
        assertEquals(post, nextStarted(feed).getIntExtra("id", 0));
        row(list(feed), 0).performClick();
        ParticularsActivity page = Robolectric.buildActivity(ParticularsActivity.class, nextStarted(feed)).setup().get();
        await(() -> text(page.getWindow().getDecorView(), R.id.tv_count).equals("talk"));
        assertEquals(other.user_nickname, text(row(page.findViewById(R.id.rv_zan), 0), R.id.tv_name));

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
        assertEquals("thanks", text(row(comments, 0), R.id.reply_item_content));
    }

    @Test
    public void gridImageOpensTheViewerAndVideoCoverPlays() {
        Users.User me = loggedIn();
        server.posts.publish(me.id, "three", List.of(IMG + 1, IMG + 2, IMG + 3), "", "");
        server.posts.publish(me.id, "clip", List.of(), IMG + "v", IMG);
        DiscoverActivity feed = openFeed().get();
        RecyclerView grid = row(list(feed), 1).findViewById(R.id.rl_my_dynamic);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img_grid).performClick();
        EnlargePhotoActivity viewer = Robolectric.buildActivity(EnlargePhotoActivity.class, nextStarted(feed)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        drag(pager, pager.getWidth() - 5, 100, 10 - pager.getWidth(), 0);
        assertEquals(2, pager.getCurrentItem());

        row(list(feed), 0).findViewById(R.id.iv_video).performClick();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, nextStarted(feed)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(IMG + "v", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void refreshReplacesLoadMoreAppendsAndDeletedPostStaysGone() {
        Users.User me = loggedIn();
        for (int i = 1; i <= 12; i++) {
            server.posts.publish(me.id, "#" + i, List.of(), "", "");
        }
        RecyclerView list = list(openFeed().get());
        assertEquals(10, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        await(() -> list.getAdapter().getItemCount() == 9);
        pull(list, true);
        await(() -> find(list, "#1") == 9);
        assertEquals(-1, find(list, "#12"));

        server.posts.publish(me.id, "#13", List.of(), "", "");
        pull(list, false);
        await(() -> find(list, "#13") == 0);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void myPostsFromTheMineTabAndAProfilesPostsFromItsLatestPost() {
        Users.User me = loggedIn();
        for (int i = 1; i <= 12; i++) {
            server.posts.publish(me.id, "#" + i, List.of(), "", "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        tap(main.findViewById(R.id.layout_my_dynamic));
        RecyclerView list = myPosts(nextStarted(main), 0);
        await(() -> list.getAdapter().getItemCount() == 10);
        tap(row(list, 0).findViewById(R.id.iv_del));
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> find(list, "#12") < 0);
        pull(list, true);
        await(() -> find(list, "#1") == 9);

        Intent profile = new Intent().putExtra("friend_id", me.id);
        loggedIn();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, profile).setup().get();
        tap(result.findViewById(R.id.llyt_dynamic));
        RecyclerView theirs = myPosts(nextStarted(result), 1);
        await(() -> theirs.getAdapter().getItemCount() == 10);
        assertEquals("#11", text(row(theirs, 0), R.id.tv_count));
        assertEquals(View.GONE, row(theirs, 0).findViewById(R.id.iv_del).getVisibility());
    }

    private static RecyclerView myPosts(Intent intent, int type) {
        assertEquals(type, intent.getIntExtra("type", -1));
        return list(Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get());
    }

    @Test
    public void imageGridColumnsFollowTheNumberOfImages() {
        Users.User me = loggedIn();
        int[] columns = {0, 1, 3, 3, 2, 3};
        for (int n = 1; n <= 5; n++) {
            server.posts.publish(me.id, n + " images", Collections.nCopies(n, IMG), "", "");
        }
        RecyclerView list = list(openFeed().get());
        float dp = list.getResources().getDisplayMetrics().density;
        for (int n = 1; n <= 5; n++) {
            RecyclerView grid = row(list, find(list, n + " images")).findViewById(R.id.rl_my_dynamic);
            assertEquals(columns[n], ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(n, grid.getChildCount());
            assertEquals(Math.round((n == 1 ? 180 : 86) * dp), grid.getChildAt(0).findViewById(R.id.iv_img_grid).getLayoutParams().width);
        }
    }
}
