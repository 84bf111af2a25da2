/*
 * Lists messages, one MessageBean.DataBean per row, showing title, content and creation time from
 * item_message. Row taps pass the view, position and bean to the inherited item listener; the
 * adapter does no navigation itself.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.MessageBean;

public class MyMessageAdapter extends AFinalRecyclerViewAdapter<MessageBean.DataBean> {
    public MyMessageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new SViewHolder(m_Inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public SViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Overwrites all three texts and the click listener on each bind, so a recycled holder
         * shows and reports only the current item. position is the value at bind time.
         */
        private void setContent(MessageBean.DataBean mBean, int position) {
            tvTitle.setText(mBean.getTitle());
            tvContent.setText(mBean.getContent());
            tvTime.setText(mBean.getCreate_time());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is registered.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
        }
    }
}
