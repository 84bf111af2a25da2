/*
 * initData binds the views, sets up the likers row and the comment list, and getData posts the
 * post id to EVENT_DETAILS. show then fills the screen from the parsed CommentBean. Tapping a
 * comment row calls replyTo, which stores that comment's id in parentId, while tapping its more
 * area opens showReplies, whose items reply to that same comment. sendComment posts the text, with
 * parent_id only when parentId is set. On success it resets the box, posts a String event and
 * calls getData again to redraw the post, likers and comments.
 */
package com.ixvera.kanni.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.CommentExpandAdapter;
import com.ixvera.kanni.adapter.GridViewAdapter;
import com.ixvera.kanni.adapter.ZanAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.CommentBean;
import com.ixvera.kanni.bean.EventBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One post (int extra "id") with its likers and its comments. The box at the bottom comments on
 * the post, or replies to a comment once that comment has been tapped.
 */
public class ParticularsActivity extends BaseActivity {
    /**
     * Post id from the "id" extra. A missing extra leaves 0, which is still sent to EVENT_DETAILS
     * and COMMENT.
     */
    private int id;
    /** The comment the box replies to; 0 while it comments on the post. */
    private int parentId;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private RecyclerView rvImages;
    private ImageView ivVideo;
    private RecyclerView rvZan;
    private EditText etComment;
    private ZanAdapter zanAdapter;
    private CommentExpandAdapter commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_particulars;
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("详情");
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setOnViewClick(this::finish);
        ivHead = findViewById(R.id.iv_head_charm);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_count);
        rvImages = findViewById(R.id.rl_my_dynamic);
        ivVideo = findViewById(R.id.iv_video);
        rvZan = findViewById(R.id.rv_zan);
        etComment = findViewById(R.id.et_comment);

        // Likers scroll sideways in a single row.
        rvZan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        zanAdapter = new ZanAdapter(mContext);
        rvZan.setAdapter(zanAdapter);
        RecyclerView rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new CommentExpandAdapter(mContext);
        rvComment.setAdapter(commentAdapter);
        // The adapter reports the clicked view, and its id picks the action: the llyt_more area
        // lists the replies, and any other click in the row starts a reply to that comment.
        commentAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<CommentBean.CommentListBean>() {
            @Override
            public void onItemClick(View view, int position, CommentBean.CommentListBean model) {
                if (view.getId() == R.id.llyt_more) {
                    showReplies(model);
                } else {
                    replyTo(model);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, CommentBean.CommentListBean model) {
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(v -> sendComment());
        // The first load runs without a dialog; sendComment reloads through the same method after
        // a successful comment.
        getData();
    }

    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.EVENT_DETAILS)
                .addParam("id", id)
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        show(JSONUtils.jsonString2Bean(data, CommentBean.class));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    private void show(CommentBean bean) {
        ImageUtils.getPic(bean.getUser().getHead_img(), ivHead, mContext, R.mipmap.iv_head);
        tvName.setText(bean.getUser().getUser_nickname());
        tvTime.setText(bean.getUpdate_time());
        tvContent.setText(bean.getContent());
        List<String> images = bean.getImages();
        // A null or empty image list hides the grid.
        if (images != null && images.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            // The same columns as the feed: 1 for one picture, 2 for four, 3 otherwise.
            rvImages.setLayoutManager(new GridLayoutManager(mContext, images.size() == 1 ? 1 : images.size() == 4 ? 2 : 3));
            // With 4 pictures the grid is 2 by 2; with 5 it is a row of 3 and a row of 2. A new
            // adapter is made on each show, so a reload replaces the pictures instead of adding to
            // them.
            GridViewAdapter adapter = new GridViewAdapter(mContext);
            rvImages.setAdapter(adapter);
            adapter.appendToList(images);
        } else {
            rvImages.setVisibility(View.GONE);
        }
        // A video wins over pictures: the grid is hidden even if it was just filled. Tapping the
        // cover opens VideoActivity with the video address under the bundle key "vieopath".
        if (!bean.getVideo_url().isEmpty()) {
            rvImages.setVisibility(View.GONE);
            ivVideo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getVideo_image()).into(ivVideo);
            ivVideo.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("vieopath", bean.getVideo_url());
                MyApplication.openActivity(mContext, VideoActivity.class, bundle);
            });
        } else {
            ivVideo.setVisibility(View.GONE);
        }
        // Only nicknames reach ZanAdapter. A null or empty like list leaves likers empty, which
        // hides the row.
        List<String> likers = new ArrayList<>();
        if (bean.getLike_list() != null) {
            for (EventBean.DataBean.LikeListBean like : bean.getLike_list()) {
                likers.add(like.getUser_nickname());
            }
        }
        rvZan.setVisibility(likers.isEmpty() ? View.GONE : View.VISIBLE);
        zanAdapter.refreshList(likers);
        // The comments come straight from the reply, each with its own child replies, which
        // showReplies lists.
        commentAdapter.refreshList(bean.getComments());
    }

    /**
     * Only prepares the box; nothing is sent until btn_send. parentId stays set until a comment
     * succeeds, so any later send still replies to this comment.
     */
    private void replyTo(CommentBean.CommentListBean comment) {
        parentId = comment.getId();
        etComment.setHint("回复" + comment.getUser().getUser_nickname() + "：");
        etComment.requestFocus();
    }

    /** Lists every reply of a comment; tapping one replies in that thread. */
    private void showReplies(CommentBean.CommentListBean comment) {
        // Each item reads nickname, a full-width colon, then content. Any tapped item calls
        // replyTo with the outer comment, not the tapped reply, so replies stay one level under
        // that comment.
        List<CommentBean.CommentListBean> child = comment.getChild();
        String[] items = new String[child.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = child.get(i).getUser().getUser_nickname() + "：" + child.get(i).getContent();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("全部回复")
                .setItems(items, (dialog, which) -> replyTo(comment))
                .show();
    }

    private void sendComment() {
        // Trimmed first, so a box of only spaces counts as empty.
        String content = etComment.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.COMMENT)
                .addParam("dynamic_id", id)
                .addParam("content", content);
        // For a comment on the post itself parent_id is left out, not sent as 0.
        if (parentId != 0) {
            builder.addParam("parent_id", parentId);
        }
        // Unlike getData, this goes through enqueue rather than enqueueNoDialog.
        builder.post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The box returns to commenting on the post: the text is cleared, the hint is set
                // to 说点什么…, and parentId goes back to 0, which keeps the next send from replying
                // again.
                etComment.setText("");
                etComment.setHint("说点什么…");
                parentId = 0;
                // The feed and the post lists reload on any String event.
                EventBus.getDefault().post("评论成功");
                // Reloads the post so the new comment shows as the server now has it.
                getData();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the text and parentId are kept, so pressing send again retries the same
                // comment or reply.
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, getString(R.string.toast_service_error));
            }
        });
    }
}
