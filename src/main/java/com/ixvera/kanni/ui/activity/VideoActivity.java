/*
 * Plays one video with standard media controls by overriding the base activity's getLayoutId and
 * initData hooks.
 */
package com.ixvera.kanni.ui.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;

/**
 * Plays a post's video, whose address comes in the extra "vieopath".
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        VideoView videoView = findViewById(R.id.video_view);
        // The controller gives the user play, pause and seek buttons anchored to this view.
        videoView.setMediaController(new MediaController(mContext));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vieopath")));
        // Playback begins once the view has prepared the media at that URI.
        videoView.start();
    }
}
