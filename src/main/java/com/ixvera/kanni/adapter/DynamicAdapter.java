/*
 * Shows a list of image URL strings, one item_grid_img1 cell per string. The base adapter inflates
 * through onCreateCustomerViewHolder and fills through onBindCustomerViewHolder. setContent passes
 * the URL to ImageUtils.getPic with the ic_default_pic resource, then reports taps to the item
 * listener together with the URL.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;

public class DynamicAdapter extends AFinalRecyclerViewAdapter<String> {

    public DynamicAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params and false leaves attaching the cell to the
        // RecyclerView.
        return new SViewHolder(m_Inflater.inflate(R.layout.item_grid_img1, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, final int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    /*
     * 内部类
     */
    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_img_grid)
        ImageView ivImgGrid;

        public SViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void setContent(final String mBean, final int position) {
            ImageUtils.getPic(mBean, ivImgGrid, m_Activity, R.mipmap.ic_default_pic);

            // The listener is replaced on every bind, so a recycled cell reports its current URL
            // and position, and nothing happens while no item listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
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
