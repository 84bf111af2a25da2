/*
 * Shows comments in a recycler view. Each row has the commenter's avatar, name and text, a preview
 * of up to two replies and a bar with the total reply count. The base adapter creates holders
 * through onCreateCustomerViewHolder and fills them through onBindCustomerViewHolder, which passes
 * the item at that position to the holder's setContent. Taps on the row or on the count bar go to
 * the shared item click listener with the position and the comment. Taps on an avatar open the
 * search-result screen with that user's id under "friend_id".
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.CommentBean;
import com.ixvera.kanni.ui.activity.SearchResultActivity;

public class CommentExpandAdapter extends AFinalRecyclerViewAdapter<CommentBean.CommentListBean> {


    public CommentExpandAdapter(Activity m_Activity) {
        super(m_Activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup viewGroup, int type) {
        // The parent is passed for layout params but the row is not attached, because the recycler
        // view attaches rows itself. The type argument is ignored, so every row uses this one
        // layout.
        return new SViewHolder(m_Inflater.inflate(R.layout.comment_item_layout, viewGroup, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ((SViewHolder) viewHolder).setContent(getItem(position), position);
    }

    /**
     * Holds one row's views. ButterKnife.bind in the constructor fills the fields, and setContent
     * fills the views for each item.
     */
    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.llyt_comment)
        LinearLayout llytComment;
        @BindView(R.id.comment_item_logo)
        CircleImageView commentItemLogo;
        @BindView(R.id.comment_item_userName)
        TextView commentItemUserName;
        @BindView(R.id.comment_item_content)
        TextView commentItemContent;
        @BindView(R.id.comment_item_reply_logo)
        CircleImageView commentItemReplyLogo;
        @BindView(R.id.reply_item_user)
        TextView replyItemUser;
        @BindView(R.id.reply_item_content)
        TextView replyItemContent;
        @BindView(R.id.comment_item_reply_logo2)
        CircleImageView commentItemReplyLogo2;
        @BindView(R.id.reply_item_user2)
        TextView replyItemUser2;
        @BindView(R.id.reply_item_content2)
        TextView replyItemContent2;
        @BindView(R.id.reply_item2)
        LinearLayout replyItem2;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.llyt_more)
        LinearLayout llytMore;
        @BindView(R.id.reply_item1)
        LinearLayout replyItem1;

        public SViewHolder(View itemView) {
            super(itemView);
            // Must run before setContent, otherwise every view field is still null.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from one comment and registers every click listener again, so each
         * listener captures the current position and bean, not those of an earlier item shown in
         * this recycled row. It expects the comment and each previewed reply to have a non-null
         * user.
         */
        private void setContent(final CommentBean.CommentListBean mBean, final int position) {
            //头像
            ImageUtils.getPic(mBean.getUser().getHead_img(), commentItemLogo, m_Activity, R.mipmap.iv_head);
            commentItemUserName.setText(mBean.getUser().getUser_nickname());
            commentItemContent.setText(mBean.getContent());

            // Every branch sets the visibility of both reply rows and the count bar, because a
            // recycled holder keeps whatever a previous item left visible. Example: 3 replies show
            // replies 0 and 1 plus a label with 3; 1 reply shows only the first reply row; a null
            // or empty list hides all three.
            if (mBean.getChild() != null && mBean.getChild().size() > 0) {
                if (mBean.getChild().size() > 1) {
                    replyItem1.setVisibility(View.VISIBLE);
                    replyItem2.setVisibility(View.VISIBLE);
                    ImageUtils.getPic(mBean.getChild().get(0).getUser().getHead_img(), commentItemReplyLogo, m_Activity, R.mipmap.iv_head);
                    replyItemUser.setText(mBean.getChild().get(0).getUser().getUser_nickname());
                    replyItemContent.setText(mBean.getChild().get(0).getContent());
                    ImageUtils.getPic(mBean.getChild().get(1).getUser().getHead_img(), commentItemReplyLogo2, m_Activity, R.mipmap.iv_head);
                    replyItemUser2.setText(mBean.getChild().get(1).getUser().getUser_nickname());
                    replyItemContent2.setText(mBean.getChild().get(1).getContent());
                    llytMore.setVisibility(View.VISIBLE);
                    // The label uses the full reply count, not the two previewed; 5 replies give a
                    // label containing 5.
                    tvMore.setText("查看全部" + mBean.getChild().size() + "条回复>");
                } else if (mBean.getChild().size() == 1) {
                    replyItem1.setVisibility(View.VISIBLE);
                    ImageUtils.getPic(mBean.getChild().get(0).getUser().getHead_img(), commentItemReplyLogo, m_Activity, R.mipmap.iv_head);
                    replyItemUser.setText(mBean.getChild().get(0).getUser().getUser_nickname());
                    replyItemContent.setText(mBean.getChild().get(0).getContent());
                    replyItem2.setVisibility(View.GONE);
                    // The count bar is shown even for a single reply, so it is hidden only when
                    // there are no replies.
                    llytMore.setVisibility(View.VISIBLE);
                    tvMore.setText("查看全部" + mBean.getChild().size() + "条回复>");
                }
            } else {
                replyItem1.setVisibility(View.GONE);
                replyItem2.setVisibility(View.GONE);
                llytMore.setVisibility(View.GONE);
            }
            // The row and the count bar report the same position and bean, so a listener can tell
            // them apart only by the clicked view passed as v.
            llytComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
            //查看更多
            llytMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
            commentItemLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the id of the comment's own author, not of any reply author.
                    Intent intent = new Intent(m_Activity, SearchResultActivity.class);
                    int userId = mBean.getUser_id();
                    intent.putExtra("friend_id", userId);
                    m_Activity.startActivity(intent);
                }
            });
            commentItemReplyLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(m_Activity, SearchResultActivity.class);
                    // Opens the first reply's author, whose id is read from the child list at the
                    // moment of the tap.
                    int userId = mBean.getChild().get(0).getUser_id();
                    intent.putExtra("friend_id", userId);
                    m_Activity.startActivity(intent);
                }
            });
            commentItemReplyLogo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(m_Activity, SearchResultActivity.class);
                    // Opens the second reply's author. This avatar sits in the second reply row,
                    // which is shown only when there are at least two replies.
                    int userId = mBean.getChild().get(1).getUser_id();
                    intent.putExtra("friend_id", userId);
                    m_Activity.startActivity(intent);
                }
            });
        }
    }
}
