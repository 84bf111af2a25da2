/*
 * Shows a feed of EventBean.DataBean posts, one item_discover row per post. The base adapter calls
 * onCreateCustomerViewHolder to inflate a row and onBindCustomerViewHolder to fill it. setContent
 * writes the author, text and time, a comma-joined line of likers, a nested image grid, a video
 * cover and up to two comments, then attaches click handlers. The delete icon appears only on
 * posts whose user id matches the stored id. Posts of type 20 hide the dot menu and show a toast
 * instead of opening the detail screen.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.EventBean;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.ui.activity.VideoActivity;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.pop.PopExtent;
import com.bumptech.glide.Glide;

import java.util.List;

public class DiscoverAdapter extends AFinalRecyclerViewAdapter<EventBean.DataBean> {

    public DiscoverAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and false leaves attaching the row to the
        // RecyclerView.
        return new SViewHolder(m_Inflater.inflate(R.layout.item_discover, parent, false));
    }

    /**
     * The cast depends on onCreateCustomerViewHolder returning an SViewHolder for every view type.
     */
    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    /*
     * 内部类
     */
    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_head_charm)
        CircleImageView ivHeadCharm;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.rl_my_dynamic)
        RecyclerView rlMyDynamic;
        @BindView(R.id.llyt_more)
        LinearLayout llytMore;
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.name2)
        TextView name2;
        @BindView(R.id.count1)
        TextView count1;
        @BindView(R.id.count2)
        TextView count2;
        @BindView(R.id.llyt_comment1)
        LinearLayout llyt1;
        @BindView(R.id.llyt_comment2)
        LinearLayout llyt2;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.tv_zan)
        TextView tvZan;

        @BindView(R.id.tv_more)
        TextView tv_more;

        public SViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every view's visibility is set in both branches because holders are recycled, so a
         * reused row would otherwise keep another post's state; the name2 and count2 texts are not
         * cleared when only one comment exists, only hidden.
         */
        private void setContent(final EventBean.DataBean mBean, final int position) {

            ImageUtils.getPic(mBean.getUser().getHead_img(), ivHeadCharm, m_Activity, R.mipmap.iv_head);
            tvName.setText(mBean.getUser().getUser_nickname());
            tvCount.setText(mBean.getContent());
            tvTime.setText(mBean.getUpdate_time());
            // The user id is turned into a string before comparing, e.g. user_id 42 becomes "42"
            // and shows the delete icon only if the stored id is also "42".
            if (String.valueOf(mBean.getUser_id()).equals(MyApplication.mPreferenceProvider.getId())) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }

            List<EventBean.DataBean.LikeListBean> like_list = mBean.getLike_list();
            // A null or empty like list hides both the like line and the block that holds likes
            // and comments.
            if (like_list != null && like_list.size() > 0) {
                llytMore.setVisibility(View.VISIBLE);
                tvZan.setVisibility(View.VISIBLE);
                String likes = "";
                // Every nickname except the last is followed by ",": for A, B, C the loop builds
                // "A,", then "A,B,", then "A,B,C"; a single liker gives just "A".
                for (int j = 0; j < like_list.size(); j++) {
                    if (like_list.size() == 1) {
                        //只有一 不拼接，
                        likes += like_list.get(j).getUser_nickname();
                    } else if (j == 0) {
                        //第一个后加 “，”
                        likes += like_list.get(j).getUser_nickname() + ",";
                    } else if (j == like_list.size() - 1) {
                        //最后一个 不加
                        likes += like_list.get(j).getUser_nickname();
                    } else {
                        likes += like_list.get(j).getUser_nickname() + ",";
                    }
                }
                tvZan.setText(likes + "");

            } else {
                tvZan.setVisibility(View.GONE);
                llytMore.setVisibility(View.GONE);
            }
            List<String> image = mBean.getImages();

            if (image != null && image.size() > 0) {
//                如果数组只有一条数据 说明发布 一张图片==单独显示
                if (image.size() == 1) {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 1));
                    List<String> albumImages = mBean.getImages();
                    // A new GridViewAdapter is set on each bind, which replaces the grid a
                    // recycled row showed for an earlier post.
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(albumImages);

                }
//            如果数组有四条数据 两列显示
                else if (image.size() == 4) {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 2));
                    List<String> albumImages = mBean.getImages();
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(albumImages);
                } else {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 3));
                    List<String> albumImages = mBean.getImages();
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(albumImages);
                }


            } else {
                rlMyDynamic.setVisibility(View.GONE);
            }
//            显示视频
            if (!mBean.getVideo_url().isEmpty()) {
                rlMyDynamic.setVisibility(View.GONE);
                ivVideo.setVisibility(View.VISIBLE);
                // Glide loads the video's cover image, not the video itself.
                Glide.with(m_Activity).load(mBean.getVideo_image()).into(ivVideo);
            } else {
                ivVideo.setVisibility(View.GONE);
            }

            if (mBean.getComment_list() != null && mBean.getComment_list().size() > 0) {
                // This check comes after the like check so it can show the block again when a post
                // has comments but no likes; with neither, the block stays hidden.
                llytMore.setVisibility(View.VISIBLE);
                tv_more.setVisibility(View.VISIBLE);
                //显示两条评论，一级评论
                if (mBean.getComment_list().size() >= 2) {
                    EventBean.DataBean.CommentListBean one = mBean.getComment_list().get(0);
                    EventBean.DataBean.CommentListBean two = mBean.getComment_list().get(1);
                    count1.setText(one.getContent());
                    count2.setText(two.getContent());
                    // Each nickname gets a full-width colon, followed by the comment text in the
                    // paired view.
                    name1.setText(one.getUser().getUser_nickname() + "：");
                    name2.setText(two.getUser().getUser_nickname() + "：");


                    llyt1.setVisibility(View.VISIBLE);
                    llyt2.setVisibility(View.VISIBLE);
                } else {
                    //显示一条评论，一级评论
                    EventBean.DataBean.CommentListBean one = mBean.getComment_list().get(0);
                    count1.setText(one.getContent());
                    name1.setText(one.getUser().getUser_nickname() + "：");


                    llyt1.setVisibility(View.VISIBLE);
                    llyt2.setVisibility(View.GONE);
                }
            } else {
                llyt1.setVisibility(View.GONE);
                llyt2.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            }
            // Type 20 posts get no dot menu, which matches the toast the row click shows for them.
            if (mBean.getType() == 20) {
                ivDot.setVisibility(View.GONE);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }

            // 绑定监听器
            ivDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets the post id and its is_awesome value and is anchored to the
                    // tapped dot.
                    PopExtent pop = new PopExtent(m_Context, mBean.getId(), mBean.getIs_awesome());
                    pop.showPopupWindow(v);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null item listener is required before the detail screen opens, though
                    // the listener itself is not called on this path.
                    if (null != mOnItemClickListener) {
                        if (mBean.getType() == 20) {
                            ToastUtil.showToast("该动态为官方公告");
                        } else {
                            Intent intent = new Intent(m_Activity, ParticularsActivity.class);
                            // The detail activity receives the post id under the key "id".
                            intent.putExtra("id", mBean.getId());
                            m_Activity.startActivity(intent);
                        }
                    }
                }
            });

            ivHeadCharm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        // Avatar and delete taps reach the same listener with the tapped view, so
                        // the receiver tells them apart by the view; position is the one captured
                        // at this bind.
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle1 = new Bundle();
                    // The video URL travels under the key "vieopath", spelled as it stands, so
                    // VideoActivity must read that same key.
                    bundle1.putString("vieopath", mBean.getVideo_url());
                    MyApplication.openActivity(m_Activity, VideoActivity.class, bundle1);
                }
            });


        }
    }
}
