/*
 * Shows a list of posts, one EventBean.DataBean per row: author avatar, name, text and time, a
 * comma-joined list of users who liked it, an image grid or a video cover, and up to two comments.
 * The adapter creates SViewHolder rows from item_dynamic and forwards each bind to setContent with
 * the item and its position. The type field, set through setType, is shared by all rows and
 * decides whether the delete icon appears. Taps go to the inherited item listener, a PopExtent
 * popup, ParticularsActivity or VideoActivity.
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

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.EventBean;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.ui.activity.VideoActivity;
import com.ixvera.kanni.widget.pop.PopExtent;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyDynamicAdapter extends AFinalRecyclerViewAdapter<EventBean.DataBean> {

    // 0:删除动态 1：不删除
    private int type=-1;

    /**
     * Every row reads this while binding, so rows already on screen reflect a new value only when
     * they are bound again.
     */
    public void setType(int i) {
        type=i;
    }

    public MyDynamicAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        return new SViewHolder(m_Inflater.inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    /**
     * Holder for one post row. Each bind rewrites the visibility of every conditional view and
     * every click listener, so a recycled holder neither shows nor reports a previous item.
     */
    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_head_charm)
        CircleImageView ivHeadCharm;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.rl_my_dynamic)
        RecyclerView rlMyDynamic;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.name2)
        TextView name2;
        @BindView(R.id.count1)
        TextView count1;
        @BindView(R.id.count2)
        TextView count2;
        @BindView(R.id.llyt_more)
        LinearLayout llytMore;
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_zan)
        TextView tvLike;
        @BindView(R.id.llyt_comment1)
        LinearLayout llyt1;
        @BindView(R.id.llyt_comment2)
        LinearLayout llyt2;

        public SViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the matching ViewBinding class; they are null
            // until this returns.
            ButterKnife.bind(this, view);
        }

        /**
         * The click listeners below capture position, so they use the position as it was at bind
         * time.
         */
        private void setContent(EventBean.DataBean mBean, int position) {
            Glide.with(m_Activity).load(mBean.getUser().getHead_img()).into(ivHeadCharm);
            tvName.setText(mBean.getUser().getUser_nickname());
            tvCount.setText("" + mBean.getContent());
            tvTime.setText("" + mBean.getUpdate_time());
            // The else branch matters for recycled rows that showed the icon before.
            if (type==0) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }
            List<EventBean.DataBean.LikeListBean> like_list = mBean.getLike_list();
            // Builds a comma-separated nickname list with no trailing comma. For likers A, B, C
            // the loop gives "A," then "A,B," then "A,B,C", and a single liker gives just "A". A
            // null or empty list hides the line.
            if (like_list != null && like_list.size() > 0) {
                tvLike.setVisibility(View.VISIBLE);
                String s = "";
                for (int k = 0; k < like_list.size(); k++) {
                    if (like_list.size() == 1) {
                        s += like_list.get(k).getUser_nickname();
                    } else {
                        if (k == 0) {
                            s += like_list.get(k).getUser_nickname()+",";
                        } else if (k == like_list.size() - 1) {
                            s += like_list.get(k).getUser_nickname();
                        } else {
                            s += like_list.get(k).getUser_nickname()+",";
                        }
                    }
                }
                tvLike.setText("" +s);
            } else {
                tvLike.setVisibility(View.GONE);
            }

            List<String> images = mBean.getImages();
            if (images != null && images.size() > 0) {
                // The column count follows the image count: one image takes a single column, four
                // form a 2x2 grid, and any other count uses three columns (5 images give rows of 3
                // and 2). A fresh GridViewAdapter is set on each bind, so a recycled row doesn't
                // keep the old images.
                if (images.size() == 1) {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 1));
                    List<String> images1 = mBean.getImages();
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(images1);
                } else if (images.size() == 4) {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 2));
                    List<String> images1 = mBean.getImages();
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(images1);
                } else {
                    rlMyDynamic.setVisibility(View.VISIBLE);
                    rlMyDynamic.setLayoutManager(new GridLayoutManager(m_Activity, 3));
                    List<String> images1 = mBean.getImages();
                    GridViewAdapter adapter = new GridViewAdapter(m_Activity);
                    rlMyDynamic.setAdapter(adapter);
                    adapter.appendToList(images1);
                }
            } else {
                rlMyDynamic.setVisibility(View.GONE);
            }

            // A non-empty video URL overrides the image grid: the grid is hidden even if images
            // were shown above, and the video cover is loaded in its place.
            if (!mBean.getVideo_url().isEmpty()) {
                rlMyDynamic.setVisibility(View.GONE);
                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(m_Activity).load(mBean.getVideo_image()).into(ivVideo);
            } else {
                // image grid visibility is already set above from the image list
                ivVideo.setVisibility(View.GONE);
            }
            // Only the first two comments are shown and any more are ignored. With exactly one
            // comment, the second line is hidden. Each commenter's nickname gets a colon suffix
            // before the text.
            if (mBean.getComment_list() != null && mBean.getComment_list().size() > 0) {
                if (mBean.getComment_list().size() >= 2) {
                    llyt1.setVisibility(View.VISIBLE);
                    llyt2.setVisibility(View.VISIBLE);
                    EventBean.DataBean.CommentListBean commentListBean1 = mBean.getComment_list().get(0);
                    EventBean.DataBean.CommentListBean commentListBean2 = mBean.getComment_list().get(1);
                    count1.setText(commentListBean1.getContent());
                    count2.setText(commentListBean2.getContent());
                    name1.setText(commentListBean1.getUser().getUser_nickname() + "：");
                    name2.setText(commentListBean2.getUser().getUser_nickname() + "：");
                } else {
                    llyt1.setVisibility(View.VISIBLE);
                    llyt2.setVisibility(View.GONE);
                    EventBean.DataBean.CommentListBean commentListBean1 = mBean.getComment_list().get(0);
                    count1.setText(commentListBean1.getContent());
                    name1.setText(commentListBean1.getUser().getUser_nickname() + "：");
                }
            } else {
                llyt1.setVisibility(View.GONE);
                llyt2.setVisibility(View.GONE);

            }

            // Opens a PopExtent popup anchored on the tapped dot, passing the post id and its
            // is_awesome value.
            ivDot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemWithd = v.getWidth();
                    int imgWidth = ivDot.getWidth();
                    PopExtent popExtent = new PopExtent(m_Context, mBean.getId(), mBean.getIs_awesome());
                    popExtent.showPopupWindow(v);
                }
            });
            // Sends delete taps to the item listener with the bound position and bean. Nothing
            // happens if no listener is set.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });

            // Opens the detail screen with the post id under "id". It fires only when an item
            // listener is registered, although the listener itself isn't called here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        Intent intent = new Intent(m_Activity, ParticularsActivity.class);
                        intent.putExtra("id", mBean.getId());
                        m_Activity.startActivity(intent);
                    }
                }
            });

            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Keep this key's spelling as it is unless whatever reads the bundle changes
                    // too.
                    bundle.putString("vieopath", mBean.getVideo_url());
                    MyApplication.openActivity(m_Activity, VideoActivity.class, bundle);

                }
            });
        }
    }

}
