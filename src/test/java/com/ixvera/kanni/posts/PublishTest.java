package com.ixvera.kanni.posts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.DiscoverActivity;
import com.ixvera.kanni.ui.activity.IssuePictureActivity;
import com.ixvera.kanni.ui.activity.IssueVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

public class PublishTest extends PostsTest {
    private ActivityController<DiscoverActivity> feed;

    /** As on a device, only an address literal is numeric (Robolectric resolves any host name). */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
    public static class NumericHosts {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) throws IOException {
            return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
        }
    }

    @Before
    public void openFeedWithAGallery() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        server.posts.publish(loggedIn().id, "older", List.of(), "", "");
        feed = openFeed();
    }

    private <T extends Activity> T fromPopIssue(int item, Class<T> screen) {
        tap(feed.get().findViewById(R.id.iv_right));
        tap(latestPopup().findViewById(item));
        feed.pause();
        return Robolectric.buildActivity(screen, nextStarted(feed.get())).setup().get();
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

    /** The device's gallery: MediaStore lists these files. */
    public static class Gallery extends ContentProvider {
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

    private static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        return Files.write(file.toPath(), name.getBytes()).toString();
    }
    @Test
    public void picturesFromTheAlbumAppearFirstInTheFeed() throws Exception {
        Gallery.files = new String[7];
        for (int i = 0; i < 7; i++) {
            Gallery.files[i] = file("pic" + i + ".png");
        }
        IssuePictureActivity issue = fromPopIssue(R.id.llyt_unlimited, IssuePictureActivity.class);
        tap(issue.findViewById(R.id.iv_add_pic));
        Intent pick = nextStarted(issue);
        Activity album = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 7; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        assertEquals("最多只能选择6张", ShadowToast.getTextOfLatestToast());
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        RecyclerView picked = issue.findViewById(R.id.rl_price);
        assertEquals(7, picked.getAdapter().getItemCount());
        tap(row(picked, 0).findViewById(R.id.iv_delete_location));
        assertEquals(6, picked.getAdapter().getItemCount());

        View row = publish(issue, "请输入内容", "five pictures");
        assertEquals(5, ((RecyclerView) row.findViewById(R.id.rl_my_dynamic)).getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = NumericHosts.class)
    public void videoGoesToOssItsCoverToTheServerAndThePostToTheFeed() throws Exception {
        String clip = file("clip.mp4");
        Gallery.files = new String[]{clip};
        Context app = RuntimeEnvironment.getApplication();
        Uri tooLong = Uri.parse("content://media/external/video/media/1");
        Uri shortOne = Uri.parse("content://media/external/video/media/2");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tooLong), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, shortOne), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(clip, 5000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

        IssueVideoActivity issue = fromPopIssue(R.id.llyt_nan, IssueVideoActivity.class);
        tap(issue.findViewById(R.id.iv_add_pic));
        Intent pick = nextStarted(issue);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tooLong));
        assertEquals("视频长度大于15秒，无法上传", ShadowToast.getTextOfLatestToast());
        shadowOf(issue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shortOne));
        tap(publish(issue, "请输入分享内容", "my clip").findViewById(R.id.iv_video));
        try (InputStream in = new URL(nextStarted(feed.get()).getStringExtra("vieopath")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(clip).toPath()), in.readAllBytes());
        }

        View row = publish(fromPopIssue(R.id.llyt_nan, IssueVideoActivity.class), "请输入分享内容", "just words");
        assertEquals(View.GONE, row.findViewById(R.id.iv_video).getVisibility());
    }
}
