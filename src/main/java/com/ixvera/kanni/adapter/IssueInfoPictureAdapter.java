/*
 * Shows picked photos as grid cells, with the last position drawn as an add button. The bind hook
 * passes each photo and its position to the holder. The holder either draws the add icon, or loads
 * the photo from its file path and shows a delete icon. Taps on the add icon and on the delete
 * icon both reach the base adapter's listener with the same position and bean, so the listener
 * tells them apart by the clicked view.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class IssueInfoPictureAdapter extends AFinalRecyclerViewAdapter<Photo> {


    public IssueInfoPictureAdapter(Activity m_Activity) {
        super(m_Activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new SViewHolder(m_Inflater.inflate(R.layout.item_issue_picture, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.riv_picture)
        RoundedImageView rivPicture;
        @BindView(R.id.iv_delete_location)
        ImageView ivDel;

        public SViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example with three items: positions 0 and 1 show their files with delete icons, and
         * position 2 shows the add icon. The item at position 2 still reaches the listener on a
         * tap, but its path is never loaded.
         */
        private void setContent(Photo mBean, int position) {
            // The last cell is the "add picture" button
            if (position == getItemCount() - 1) {
                ivDel.setVisibility(View.GONE);
                Glide.with(m_Activity).load(R.mipmap.add_picture).into(rivPicture);
                rivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position, mBean);
                        }
                    }
                });
            } else {
                ivDel.setVisibility(View.VISIBLE);
                // A holder that showed the add cell keeps no add action on a photo
                rivPicture.setOnClickListener(null);
                // mBean.path is loaded as a file on the device, not as a URL.
                Glide.with(m_Activity).load(new File(mBean.path)).into(rivPicture);
            }
            // This listener is set on every cell, but on the add cell the icon is gone and gets no
            // taps.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mBean);
                    }
                }
            });
        }
    }
}
