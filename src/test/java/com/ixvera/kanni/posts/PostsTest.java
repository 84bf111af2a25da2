/*
 * Exercises the posts feed reached from the friend tab, and the screens it leads to, against the
 * stub server and the app's shared OkHttp client. Tests seed posts straight into the server, open
 * the feed, and read rows through row, which scrolls each row into view and runs the main looper.
 * Failure cases go through failNext, which wraps the app's client with a one-shot interceptor, and
 * answered, which waits for network replies without delivering them. The publishing tests share
 * the feed field: fromPopIssue pauses the feed, and publish resumes it, so the reload puts the new
 * post on top. The Gallery provider stands in for MediaStore, and picker results are delivered by
 * hand.
 */
package com.ixvera.kanni.posts;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.http.OkHttpManager;
import com.ixvera.kanni.ui.activity.DiscoverActivity;
import com.ixvera.kanni.ui.activity.EnlargePhotoActivity;
import com.ixvera.kanni.ui.activity.IssuePictureActivity;
import com.ixvera.kanni.ui.activity.IssueVideoActivity;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.VideoActivity;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import stubserver.Users;

/** The posts: the feed, likes, comments, viewing, my posts and publishing. */
public class PostsTest extends AppTest {
    /**
     * The image address given to seeded posts; tests append a suffix where they need distinct
     * addresses.
     */
    private static final String IMG = "http://127.0.0.1:1/none.png";
    /**
     * Shared between pagingKeepsADeletedPostGone and the publishing helpers, which pause and
     * resume it around issue screens.
     */
    private ActivityController<DiscoverActivity> feed;

    /**
     * Taps the positive button of the latest dialog, used after a delete tap in the feed.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void feedRowsAuthorsAndDeleting() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        // Seeded in order, so the feed shows newest first: the video post at row 0, the
        // two-picture post at row 1, and the official notice below them.
        server.posts.makeOfficial(post(other, "notice " + me.id));
        int mine = post(me, "two pictures", IMG, IMG);
        server.posts.like(other.id, mine);
        for (int i = 1; i <= 3; i++) {
            server.posts.comment(other.id, mine, 0, "#" + i);
        }
        server.posts.publish(me.id, "a video", List.of(), IMG, IMG);
        DiscoverActivity feed = openFeed().get();
        RecyclerView list = list(feed);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_video).getVisibility());
        View row = row(list, 1);
        assertEquals(me.user_nickname, text(row, R.id.tv_name));
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rl_my_dynamic)).getChildCount());
        assertEquals(other.user_nickname, text(row, R.id.tv_zan));
        // count2 is the comment slot that holds the second of the three seeded comments.
        assertEquals("#2", text(row, R.id.count2));

        click(row, R.id.iv_head_charm);
        assertEquals(me.id, nextStarted(feed).getIntExtra("friend_id", 0));
        // The official notice is found by its text rather than its position. Tapping its author
        // opens no profile and shows a toast instead.
        click(row(list, find(list, "notice " + me.id)), R.id.iv_head_charm);
        assertEquals("该动态为官方公告", ShadowToast.getTextOfLatestToast());
        click(row(list, 1), R.id.iv_del);
        confirm();
        await(() -> find(list, "two pictures") < 0);
        post(me, "after");
        // Pulling down reloads page 1, so the post added after the feed opened must appear at the
        // top.
        pull(list, false);
        await(() -> find(list, "after") == 0);
        row(list, 0).performClick();
        View page = start(ParticularsActivity.class, nextStarted(feed)).getWindow().getDecorView();
        await(() -> text(page, R.id.tv_count).equals("after"));
    }

    @Test
    public void dotsLikeThenUnlike() {
        Users.User me = loggedIn();
        post(me, "like me");
        RecyclerView list = list(openFeed().get());
        click(row(list, 0), R.id.iv_dot);
        // The popup's like label reads one way before a like and the other after, and the row's
        // liker names disappear once the like is removed.
        assertEquals("点赞", text(latestPopup(), R.id.tv_like));
        click(latestPopup(), R.id.tv_like);
        await(() -> me.user_nickname.equals(text(row(list, 0), R.id.tv_zan)));
        click(row(list, 0), R.id.iv_dot);
        assertEquals("已赞", text(latestPopup(), R.id.tv_like));
        click(latestPopup(), R.id.tv_like);
        await(() -> !row(list, 0).findViewById(R.id.tv_zan).isShown());
    }

    @Test
    public void commentsAndReplies() throws Exception {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        int post = post(me, "talk");
        server.posts.like(other.id, post);
        DiscoverActivity feed = openFeed().get();
        click(row(list(feed), 0), R.id.iv_dot);
        click(latestPopup(), R.id.tv_comment);
        // The popup's comment item starts a screen with the post's id, while tapping the row
        // itself opens the detail page.
        assertEquals(post, nextStarted(feed).getIntExtra("id", 0));
        row(list(feed), 0).performClick();
        View page = start(ParticularsActivity.class, nextStarted(feed)).getWindow().getDecorView();
        await(() -> text(page, R.id.tv_count).equals("talk"));
        assertEquals(other.user_nickname, text(row(page.findViewById(R.id.rv_zan), 0), R.id.tv_name));

        // An empty send is refused with a toast; the first real comment makes one row.
        click(page, R.id.btn_send);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText box = page.findViewById(R.id.et_comment);
        box.setText("nice");
        click(page, R.id.btn_send);
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        // Tapping a comment sets it as the reply target, so the next send shows up as a reply
        // inside that comment's row.
        click(row(comments, 0), R.id.llyt_comment);
        box.setText("thanks");
        click(page, R.id.btn_send);
        await(() -> row(comments, 0).findViewById(R.id.reply_item1).isShown());
        assertEquals("thanks", text(row(comments, 0), R.id.reply_item_content));
    }

    @Test
    public void imageViewerAndVideoPlayer() {
        Users.User me = loggedIn();
        // The suffixes make three distinct image addresses; the video post goes to row 0 and the
        // three images to row 1.
        post(me, "three", IMG + 1, IMG + 2, IMG + 3);
        server.posts.publish(me.id, "clip", List.of(), IMG + "v", IMG);
        DiscoverActivity feed = openFeed().get();
        RecyclerView grid = row(list(feed), 1).findViewById(R.id.rl_my_dynamic);
        grid.getChildAt(1).findViewById(R.id.iv_img_grid).performClick();
        ViewPager pager = start(EnlargePhotoActivity.class, nextStarted(feed)).findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        // The drag starts 5 px from the right edge and moves left by width - 10, ending at x=5,
        // which turns the pager from image 1 to image 2.
        drag(pager, pager.getWidth() - 5, 100, 10 - pager.getWidth(), 0);
        assertEquals(2, pager.getCurrentItem());

        click(row(list(feed), 0), R.id.iv_video);
        VideoView view = start(VideoActivity.class, nextStarted(feed)).findViewById(R.id.video_view);
        // The player gets the post's video address and is started right away.
        assertEquals(IMG + "v", shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    @Test
    public void pagingKeepsADeletedPostGone() throws Exception {
        Users.User me = loggedIn();
        for (int i = 1; i <= 12; i++) {
            post(me, "#" + i);
        }
        feed = openFeed();
        RecyclerView list = list(feed.get());
        // Twelve posts with ten per page: the first page holds #12 down to #3.
        assertEquals(10, list.getAdapter().getItemCount());
        click(row(list, 0), R.id.iv_del);
        confirm();
        await(() -> list.getAdapter().getItemCount() == 9);
        loadMoreFails(list);
        // After #12 is deleted, nine rows remain, #11 to #3. The failed load-more keeps them, and
        // the next one appends #1 at index 9.
        pull(list, true);
        await(() -> find(list, "#1") == 9);
        assertEquals(-1, find(list, "#12"));

        // a like, and coming back to the feed, reload page 1: load more then brings page 2
        click(row(list, 0), R.id.iv_dot);
        click(latestPopup(), R.id.tv_like);
        await(() -> find(list, "#1") < 0);
        pull(list, true);
        await(() -> find(list, "#1") == 10);
        feed.pause();
        feed.resume();
        await(() -> find(list, "#1") < 0);
        pull(list, true);
        await(() -> find(list, "#1") == 10);

        post(me, "#13");
        // A pull down brings the new post to the top and leaves exactly one page of ten rows.
        pull(list, false);
        await(() -> find(list, "#13") == 0);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void myPostsAndAProfilesPosts() throws Exception {
        Users.User me = loggedIn();
        for (int i = 1; i <= 12; i++) {
            post(me, "#" + i);
        }
        MainActivity main = start(MainActivity.class, null);
        tap(main.findViewById(R.id.rb_mine));
        tap(main.findViewById(R.id.layout_my_dynamic));
        // Reached from the mine tab, the own-posts list must carry type 0; a profile's list,
        // opened below, carries type 1.
        RecyclerView list = myPosts(nextStarted(main), 0);
        await(() -> list.getAdapter().getItemCount() == 10);
        tap(row(list, 0).findViewById(R.id.iv_del));
        // Deleting from the own-posts list shows no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> find(list, "#12") < 0);
        loadMoreFails(list);
        pull(list, true);
        await(() -> find(list, "#1") == 9);
        // As in the feed, a like reloads page 1, so #2 goes back to the last of ten rows.
        tap(row(list, 0).findViewById(R.id.iv_dot));
        tap(latestPopup().findViewById(R.id.tv_like));
        await(() -> find(list, "#2") == 9);
        assertEquals(10, list.getAdapter().getItemCount());
        // a second post deleted before the first delete's reply is handled
        View second = row(list, 1).findViewById(R.id.iv_del);
        row(list, 0).findViewById(R.id.iv_del).performClick();
        answered();
        second.performClick();
        await(() -> find(list, "#10") < 0);
        assertEquals("#9", text(row(list, 0), R.id.tv_count));

        Intent profile = new Intent().putExtra("friend_id", me.id);
        // Logging in again, with the intent still pointing at the first user, makes the next list
        // another user's view of those posts.
        loggedIn();
        SearchResultActivity result = start(SearchResultActivity.class, profile);
        tap(result.findViewById(R.id.llyt_dynamic));
        RecyclerView theirs = myPosts(nextStarted(result), 1);
        // Nine posts are left (#9 to #1), and another user's list hides the delete button.
        await(() -> theirs.getAdapter().getItemCount() == 9);
        assertEquals("#9", text(row(theirs, 0), R.id.tv_count));
        assertEquals(View.GONE, row(theirs, 0).findViewById(R.id.iv_del).getVisibility());
    }

    /**
     * Checks the type extra first, so a wrong entry point fails before the list is read.
     */
    private static RecyclerView myPosts(Intent intent, int type) {
        assertEquals(type, intent.getIntExtra("type", -1));
        return list(start(MyDynamicActivity.class, intent));
    }

    @Test
    public void gridLayoutFollowsImageCount() {
        Users.User me = loggedIn();
        // Posted from five images down to one, so row n - 1 holds the post with n images.
        for (int n = 5; n >= 1; n--) {
            post(me, n + " images", Collections.nCopies(n, IMG).toArray(new String[0]));
        }
        RecyclerView list = list(openFeed().get());
        float dp = list.getResources().getDisplayMetrics().density;
        // Columns by image count: one image takes one column, four take two columns in a 2x2
        // layout, and two, three or five take three.
        int[] columns = {1, 3, 3, 2, 3};
        for (int n = 1; n <= 5; n++) {
            RecyclerView grid = row(list, n - 1).findViewById(R.id.rl_my_dynamic);
            assertEquals(columns[n - 1], ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(n, grid.getChildCount());
            // One image is 180 dp wide and more images are 86 dp each. For example, at density 2
            // that is 360 px or 172 px.
            assertEquals(Math.round((n == 1 ? 180 : 86) * dp), grid.getChildAt(0).findViewById(R.id.iv_img_grid).getLayoutParams().width);
        }
    }

    /** The device's gallery: MediaStore lists these files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test sets it before a query runs; a query with files still null would
         * throw.
         */
        static String[] files;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (String path : files) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers Gallery under the MediaStore authority, then seeds one older post so the opened
     * feed has a row to wait for.
     */
    private void openFeedWithAGallery() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        post(loggedIn(), "older");
        feed = openFeed();
    }

    /**
     * Pausing the feed before the issue screen starts means the resume in publish reloads it.
     */
    private <T extends Activity> T fromPopIssue(int item, Class<T> screen) {
        tap(feed.get().findViewById(R.id.iv_right));
        tap(latestPopup().findViewById(item));
        feed.pause();
        return start(screen, nextStarted(feed.get()));
    }

    /** Refused without text, then published: the first row of the feed, reloaded when back. */
    private View publish(Activity issue, String refusal, String content) {
        tap(issue.findViewById(R.id.btn_issue));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        ((EditText) issue.findViewById(R.id.et_cotent)).setText(content);
        tap(issue.findViewById(R.id.btn_issue));
        await(issue::isFinishing);
        feed.resume();
        await(() -> content.equals(text(row(list(feed.get()), 0), R.id.tv_count)));
        return row(list(feed.get()), 0);
    }

    /**
     * Each file holds its own name as bytes, so files differ in content; returns the path written.
     */
    private static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        return Files.write(file.toPath(), name.getBytes()).toString();
    }

    @Test
    public void albumPicturesArePublished() throws Exception {
        openFeedWithAGallery();
        // Seven gallery files, one more than the album lets a user pick.
        Gallery.files = new String[7];
        for (int i = 0; i < 7; i++) {
            Gallery.files[i] = file(i + ".png");
        }
        IssuePictureActivity issue = fromPopIssue(R.id.llyt_unlimited, IssuePictureActivity.class);
        tap(issue.findViewById(R.id.iv_add_pic));
        Intent pick = nextStarted(issue);
        Activity album = start(EasyPhotosActivity.class, pick);
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        // Picking all seven grid items yields the limit toast. The second child of the album's top
        // bar then returns the selection, which the test passes back by hand.
        for (int i = 0; i < 7; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        assertEquals("最多只能选择6张", ShadowToast.getTextOfLatestToast());
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        RecyclerView picked = issue.findViewById(R.id.rl_price);
        tap(row(picked, 0).findViewById(R.id.iv_delete_location));
        // One thumbnail is deleted after the pick; the adapter then reports six items.
        assertEquals(6, picked.getAdapter().getItemCount());
        // tapped again before the upload is answered, and the post fails: then a photo is deleted
        EditText text = issue.findViewById(R.id.et_cotent);
        text.setText("five pictures");
        // The publish request fails once. The second tap comes as a drag while the first is still
        // in flight, and the failure toast must follow.
        failNext("api/event/issue");
        issue.findViewById(R.id.btn_issue).performClick();
        drag(issue.findViewById(R.id.btn_issue), 5, 5, 0, 0);
        settle();
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        // Deleting another photo and clearing the text before publish leaves four images in the
        // posted row.
        tap(row(picked, 0).findViewById(R.id.iv_delete_location));
        text.setText("");
        View row = publish(issue, "请输入内容", "four pictures");
        assertEquals(4, ((RecyclerView) row.findViewById(R.id.rl_my_dynamic)).getChildCount());
        assertEquals("older", text(row(list(feed.get()), 1), R.id.tv_count));
    }

    @Test
    public void videoGoesToOssAndIsPublished() throws IOException {
        openFeedWithAGallery();
        String clip = file("clip.mp4");
        Gallery.files = new String[]{clip};
        // Three video uris: the first two get durations from the player stub and the third throws
        // on load.
        Uri[] videos = {Uri.parse("content://media/external/video/media/1"), Uri.parse("content://media/external/video/media/2"),
                Uri.parse("content://media/external/video/media/3")};
        for (int i = 0; i < 2; i++) {
            DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), videos[i]);
            // Durations come from 20000 - i * 10000: 20000 ms for videos[0] and 10000 ms for
            // videos[1].
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(20000 - i * 10000, 0));
        }
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), videos[2]), new IOException("unreadable"));
        ShadowMediaMetadataRetriever.addMetadata(clip, METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, METADATA_KEY_DURATION, "10000");
        // The frame is keyed at 5000000 microseconds, 5 s, halfway through the clip's 10000 ms.
        ShadowMediaMetadataRetriever.addFrame(clip, 5000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        IssueVideoActivity issue = fromPopIssue(R.id.llyt_nan, IssueVideoActivity.class);
        tap(issue.findViewById(R.id.iv_add_pic));
        Intent pick = nextStarted(issue);
        // Checked in order: an unreadable video, then one over the 15-second limit, then a short
        // one while the gallery is empty, which cannot be read either. The same video is accepted
        // once the gallery lists the clip.
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(videos[2]));
        assertEquals("无法读取该视频", ShadowToast.getTextOfLatestToast());
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(videos[0]));
        assertEquals("视频长度大于15秒，无法上传", ShadowToast.getTextOfLatestToast());
        Gallery.files = new String[0];
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(videos[1]));
        assertEquals("无法读取该视频", ShadowToast.getTextOfLatestToast());
        Gallery.files = new String[]{clip};
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(videos[1]));
        tap(publish(issue, "请输入分享内容", "my clip").findViewById(R.id.iv_video));
        // The row's video address must serve exactly the clip's bytes, proving the file was
        // uploaded and linked to the post.
        try (InputStream in = new URL(nextStarted(feed.get()).getStringExtra("vieopath")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(clip).toPath()), in.readAllBytes());
        }

        // Published without choosing a video, the post's row hides the video button.
        View row = publish(fromPopIssue(R.id.llyt_nan, IssueVideoActivity.class), "请输入分享内容", "just words");
        assertEquals(View.GONE, row.findViewById(R.id.iv_video).getVisibility());
    }

    /** A load-more whose request fails as on a dropped connection: the list stays, with a toast. */
    private static void loadMoreFails(RecyclerView list) throws ReflectiveOperationException {
        // Rows are counted before the failing pull, so any change from the failure would show.
        int rows = list.getAdapter().getItemCount();
        failNext("event/list?page=2");
        pull(list, true);
        await(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** The next request whose address holds the text fails as on a dropped connection. */
    private static void failNext(String text) throws ReflectiveOperationException {
        AtomicBoolean failed = new AtomicBoolean();
        // client() reads the private client field of OkHttpManager's singleton by reflection; the
        // replacement adds the interceptor and keeps the rest of the settings.
        OkHttpClient app = (OkHttpClient) client().get(OkHttpManager.getInstance());
        client().set(OkHttpManager.getInstance(), app.newBuilder().addInterceptor(chain -> {
            // compareAndSet fails only the first matching request; later ones and earlier
            // interceptors pass through to proceed.
            if (chain.request().url().toString().contains(text) && failed.compareAndSet(false, true)) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** Waits, without running the main looper, until each request's reply is queued for it. */
    private static void answered() throws Exception {
        okhttp3.Dispatcher calls = ((OkHttpClient) client().get(OkHttpManager.getInstance())).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s until the dispatcher has no running or queued calls.
        // Callbacks posted to the main looper stay pending, since it is not run here.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    static ActivityController<DiscoverActivity> openFeed() {
        MainActivity main = start(MainActivity.class, null);
        tap(main.findViewById(R.id.rb_friend));
        tap(main.findViewById(R.id.rl_group_chat));
        // The intent started by the friend tab's group chat row builds the feed. The wait for its
        // first row makes every caller start with loaded data.
        ActivityController<DiscoverActivity> feed = Robolectric.buildActivity(DiscoverActivity.class, nextStarted(main)).setup();
        await(() -> list(feed.get()).getAdapter().getItemCount() > 0);
        return feed;
    }

    /**
     * The intent may be null for screens that need no extras.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static int post(Users.User author, String content, String... images) {
        // The two empty strings leave the post without a video; the images list may be empty.
        return server.posts.publish(author.id, content, List.of(images), "", "");
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rl_my_dynamic);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then running the looper lays the row out; findViewHolderForAdapterPosition
        // would return null for a row not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls through every row to compare its text, so it also moves the list; returns -1 when no
     * row matches.
     */
    static int find(RecyclerView list, String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (content.equals(text(row(list, i), R.id.tv_count))) {
                return i;
            }
        }
        return -1;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike tap, this does not run the looper, so the effects of the click stay queued.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** A tap, and time after it (ButterKnife ignores a second tap until the looper has run). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at (x, y), moves at a third, two thirds and the full offset, then an up at the
     * full offset, 10 ms apart. With dy = -300 the moves reach -100, -200 and -300, and the up
     * stays at -300.
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            float f = Math.min(i, 3) / 3f;
            int action = i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x + dx * f, y + dy * f, 0));
        }
    }

    /** Pulls the list (in its refresh layout) up at its end, or down at its top. */
    static void pull(RecyclerView list, boolean up) {
        // Scrolling to the last or first row first puts the list at the edge the refresh layout
        // responds to.
        row(list, up ? list.getAdapter().getItemCount() - 1 : 0);
        View refresh = (View) list.getParent();
        // Starts 10 px from the bottom and drags 300 px up, or starts 10 px from the top and drags
        // 300 px down.
        drag(refresh, 50, up ? refresh.getHeight() - 10 : 10, 0, up ? -300 : 300);
    }
}
