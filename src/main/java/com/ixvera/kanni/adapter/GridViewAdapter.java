/*
 * Shows a list of image paths as grid cells and opens a full-size viewer on tap. The create hook
 * picks the cell layout from the current list size. The bind hook passes each path to the holder,
 * which loads it with a default picture and wires the tap. The tap sends the whole list and the
 * tapped index to the viewer activity, so the viewer can page through every image starting at the
 * tapped one.
 */
package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.ui.activity.EnlargePhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends AFinalRecyclerViewAdapter<String> {
    public GridViewAdapter(Activity m_Activity) {
        super(m_Activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        // The layout depends on the size of the whole list, not on viewType. For example, a list
        // of one path gets item_grid_img, while lists of two, three or four paths get
        // item_grid_img1.
        List<String> list = getList();
        if (list.size() == 4){
            return new SViewHolder(m_Inflater.inflate(
                    R.layout.item_grid_img1, null));
        }else if (list.size() == 1){
            return new SViewHolder(m_Inflater.inflate(
                    R.layout.item_grid_img, null));
        }else {
            return new SViewHolder(m_Inflater.inflate(
                    R.layout.item_grid_img1, null));
        }
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.iv_img_grid)
        ImageView ivImgGrid;
        public SViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setContent(String bean, int position){
            ImageUtils.getPic(bean,ivImgGrid,m_Activity,R.mipmap.ic_default_pic);
            ivImgGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read when the tap happens and copied into an ArrayList, the type
                    // the intent extra takes. For example, with three paths, tapping the second
                    // sends index 1 and all three paths.
                    List<String> list = getList();
                    ArrayList<String> photos = new ArrayList<>();
                    photos.addAll(list);
                    Intent intent = new Intent(m_Activity, EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, photos);
                    m_Activity.startActivity(intent);

                }
            });
        }
    }
}
