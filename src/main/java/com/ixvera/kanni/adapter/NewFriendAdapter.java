/*
 * Shows friend requests, one NewFriendBean per row: the requester's nickname, chat id and avatar,
 * then either a single status button or an add/refuse pair, chosen by the request status. Both
 * buttons of the pair report taps to the inherited item listener, which decides what to do.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.NewFriendBean;
import com.bumptech.glide.Glide;

public class NewFriendAdapter extends AFinalRecyclerViewAdapter<NewFriendBean> {

    public NewFriendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new SViewHolder(m_Inflater.inflate(R.layout.item_friend_new, parent, false));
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
        @BindView(R.id.btn_refuse)
        Button btnRefuse;
        @BindView(R.id.btn_add)
        Button btnAdd;
        @BindView(R.id.btn)
        Button btn;
        @BindView(R.id.llyt)
        LinearLayout llyt;
        public SViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * When info is null the name, id and avatar are left as they are, so a recycled row keeps
         * what its previous bind set.
         */
        private void setContent(NewFriendBean mBean, int position) {
            if (mBean.getInfo() != null) {
                tvName.setText(mBean.getInfo().getUser_nickname());
                // The chat id is shown after a fixed label prefix.
                tvId.setText("账号：" + mBean.getInfo().getChat_id());
                Glide.with(m_Activity).load(mBean.getInfo().getHead_img()).into(ivHeadCharm);
            }

            // Statuses 30 and 20 show the single button, each with its own label, and hide the
            // pair. Every other status shows the add/refuse pair.
            int status = mBean.getStatus();
            if (status == 30) {
                btn.setText("已添加");
                btn.setVisibility(View.VISIBLE);
                llyt.setVisibility(View.GONE);
            } else if (status == 20) {
                btn.setText("已拒绝");
                btn.setVisibility(View.VISIBLE);
                llyt.setVisibility(View.GONE);
            }else{
                btn.setVisibility(View.GONE);
                llyt.setVisibility(View.VISIBLE);
            }
            // Add and refuse pass identical arguments (view, position, bean), so the listener must
            // tell them apart by the view, for example by its id btn_add or btn_refuse. Both
            // listeners are reset on every bind, so they always refer to the current bean.
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
            btnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
        }
    }
}
