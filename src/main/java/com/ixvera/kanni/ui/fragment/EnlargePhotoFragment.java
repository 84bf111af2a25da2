package com.ixvera.kanni.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseFragment;

import java.util.List;

/**
 * One page of EnlargePhotoActivity: a single picture, fitted to the screen.
 */
public class EnlargePhotoFragment extends BaseFragment {
    private static final String PATH = "path";

    /**
     * path is the picture this page shows; photos, the whole set the pager pages through, is not
     * needed for one page.
     */
    public static EnlargePhotoFragment getInstance(String path, List<String> photos) {
        EnlargePhotoFragment fragment = new EnlargePhotoFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enlarge_photo;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageUtils.getPic(getArguments().getString(PATH), (ImageView) view, mContext, R.mipmap.ic_default_pic);
    }
}
