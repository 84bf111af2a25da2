/*
 * Each row is filled by SViewHolder.setContent, which loads the avatar with Glide in the adapter's
 * activity. Each bind sets a new click listener on the add button that holds that bind's position
 * and bean. Only onItemClick is called; long clicks are never reported.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.AddressBokBean;
import com.bumptech.glide.Glide;

/**
 * Users found on the add-friend screen: avatar, nickname and account id, and an add button that
 * reports to the item listener with the row's bean.
 */
public class AddFriendAdapter extends AFinalRecyclerViewAdapter<AddressBokBean> {

    public AddFriendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout params come from the
        // RecyclerView and the RecyclerView adds the row itself.
        return new SViewHolder(m_Inflater.inflate(R.layout.item_friend_add, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        private final ImageView ivHeadCharm;
        private final TextView tvName;
        private final TextView tvId;
        private final Button btnAdd;

        public SViewHolder(View itemView) {
            super(itemView);
            ivHeadCharm = itemView.findViewById(R.id.iv_head_charm);
            tvName = itemView.findViewById(R.id.tv_name);
            tvId = itemView.findViewById(R.id.tv_id);
            btnAdd = itemView.findViewById(R.id.btn_add);
        }

        /**
         * Runs on every bind, so a recycled holder drops the old row's bean and position for the
         * new ones.
         */
        private void setContent(AddressBokBean mBean, int position) {
            Glide.with(m_Activity).load(mBean.getHead_img()).into(ivHeadCharm);
            tvName.setText(mBean.getUser_nickname());
            // A null chat_id is shown as the text "null" after the label.
            tvId.setText("账号：" + mBean.getChat_id());
            // position is fixed when the row is bound, so the listener gets the index the row had
            // at its last bind.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no item listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
        }
    }
}
