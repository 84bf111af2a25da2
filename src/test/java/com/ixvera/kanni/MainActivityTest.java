package com.ixvera.kanni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchAndTouchesReachListeners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown.add(f);
        }
        assertEquals("the first tab is shown", 1, shown.size());

        main.findViewById(R.id.rb_mine).performClick();
        int visible = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) visible++;
        }
        assertEquals(1, visible);
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());

        List<MotionEvent> seen = new ArrayList<>();
        MainActivity.MyOnTouchListener listener = ev -> seen.add(ev);
        main.registerMyOnTouchListener(listener);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        main.dispatchTouchEvent(down);
        assertTrue(seen.contains(down));
        main.unregisterMyOnTouchListener(listener);
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, seen.size());
        assertFalse(main.isFinishing());
    }
}
