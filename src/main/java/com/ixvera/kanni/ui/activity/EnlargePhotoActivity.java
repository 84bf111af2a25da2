/*
 * Full-screen photo viewer. It reads a start index and a list of photo strings from the launching
 * intent and shows one EnlargePhotoFragment per entry in a swipeable pager. The adapter reads
 * mPhotos live, so the list is read from the intent before the adapter is attached.
 */
package com.ixvera.kanni.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.ali.module.lib.widget.PreviewViewPager;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.ui.fragment.EnlargePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class EnlargePhotoActivity extends BaseActivity {


    @BindView(R.id.preview_pager)
    PreviewViewPager previewPager;

    private int mIndex = 0;
    private List<String> mPhotos = new ArrayList<>();

    private SimpleFragmentAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enlarge_photo;
    }

    @Override
    protected void initData() {
        // A missing index defaults to 0, the first photo.
        mIndex = getIntent().getIntExtra(Constants.EXTRA_ENLARGE_INDEX, 0);
        // The intent must carry this list, because getCount calls size on it; the list replaces
        // the empty initial one.
        mPhotos = getIntent().getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO);
        mAdapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        previewPager.setAdapter(mAdapter);

        // Jumping to the index comes after setAdapter, since the pager needs the adapter's count
        // to place the page.
        previewPager.setCurrentItem(mIndex);
    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own photo string plus the whole list.
            return EnlargePhotoFragment.getInstance(mPhotos.get(position), mPhotos);
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }
    }
}
