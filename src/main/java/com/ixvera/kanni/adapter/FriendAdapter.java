/*
 * Shows found users as list rows. The create hook inflates one row layout per holder, and the bind
 * hook hands the item at that position to the holder. The holder fills in the avatar, nickname and
 * account id, and forwards taps on the row to the listener held by the shared base adapter. The
 * row's add button is hidden on every bind.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.SeekFriendBean;
import com.bumptech.glide.Glide;

public class FriendAdapter extends AFinalRecyclerViewAdapter<SeekFriendBean.DataBean> {

    public FriendAdapter(Activity m_Activity) {
        super(m_Activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row takes its layout params from the list, but the list
        // itself adds the row.
        return new SViewHolder(m_Inflater.inflate(R.layout.item_friend_add, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_head_charm)
        CircleImageView ivHeadCharm;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.btn_add)
        Button btnAdd;
        public SViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The row listener is replaced on every bind, so a recycled holder reports the position
         * and bean of its latest bind.
         */
        private void setContent(SeekFriendBean.DataBean mBean, int position){
            Glide.with(m_Activity).load(mBean.getHead_img()).into(ivHeadCharm);
            tvName.setText(mBean.getUser_nickname());
            tvId.setText("账号：" + mBean.getChat_id());
            btnAdd.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is dropped when no listener has been set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
        }
    }
}
