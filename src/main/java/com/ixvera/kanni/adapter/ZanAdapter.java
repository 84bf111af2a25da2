/*
 * Lists plain strings, one name per row from item_zan. Only the first row shows the like icon in
 * front of its name.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;

public class ZanAdapter extends AFinalRecyclerViewAdapter<String> {
    public ZanAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new SViewHolder(m_Inflater.inflate(R.layout.item_zan, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_zan)
        ImageView ivZan;

        public SViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void setContent(String s, int position) {
            // The icon is hidden explicitly for other positions because holders are recycled; a
            // holder last used for row 0 would otherwise keep it.
            if (position == 0) {
                ivZan.setVisibility(View.VISIBLE);
            } else {
                ivZan.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            tvName.setText("" + s);
        }
    }
}
