/*
 * Each tab's fragment is created the first time that tab is selected and is kept in mFragments. A
 * switch hides every created fragment, then shows or adds the chosen one, all in one transaction.
 * Owners register and remove touch listeners themselves; each listener sees every event before the
 * views do.
 */
package com.ixvera.kanni;

import android.view.MotionEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.ui.fragment.ExploreFragment;
import com.ixvera.kanni.ui.fragment.FriendFragment;
import com.ixvera.kanni.ui.fragment.MsgFragment;
import com.ixvera.kanni.ui.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: four tabs (explore, friends, messages, mine) over one fragment container.
 * Touches are handed to the registered MyOnTouchListeners before the views see them.
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexed by the tab's position among rg_tab's children, 0 to 3; an entry stays null until
     * that tab is first shown.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private final List<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        // The checked button's child index becomes the tab index, so the order of rg_tab's
        // children must match newTab's cases.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // Fires the listener above, and so shows tab 0, as long as rb_explore is not already
        // checked when the listener is set.
        rgTab.check(R.id.rb_explore);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return ExploreFragment.newInstance();
            case 1:
                return FriendFragment.newInstance();
            case 2:
                return MsgFragment.newInstance();
            default:
                // Any index other than 0 to 2 gives the mine tab.
                return MyFragment.newInstance();
        }
    }

    private void showTab(int index) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // A fragment is added only once; later selections just show it again, so its views and
        // state are kept.
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            transaction.add(R.id.fl_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commitNow applies the transaction at once, so mFragments and the visible fragment agree
        // before the next tab change.
        transaction.commitNow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A copy lets a listener unregister itself during dispatch. Return values are ignored, and
        // the event always goes on to the views.
        for (MyOnTouchListener listener : new ArrayList<>(onTouchListeners)) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }
}
