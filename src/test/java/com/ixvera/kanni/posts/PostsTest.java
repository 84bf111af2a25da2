package com.ixvera.kanni.posts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.DiscoverActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the posts tests: the feed as the friends tab opens it, its rows, gestures. */
abstract class PostsTest extends AppTest {

    static ActivityController<DiscoverActivity> openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_friend));
        tap(main.findViewById(R.id.rl_group_chat));
        ActivityController<DiscoverActivity> feed = Robolectric.buildActivity(DiscoverActivity.class, nextStarted(main)).setup();
        await(() -> list(feed.get()).getAdapter().getItemCount() > 0);
        return feed;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rl_my_dynamic);
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first row showing the text, or -1. */
    static int find(RecyclerView list, String content) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (content.equals(text(row(list, i), R.id.tv_count))) {
                return i;
            }
        }
        return -1;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap, and time after it (ButterKnife ignores a second tap until the looper has run). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at (x, y) and dragged by (dx, dy). */
    static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            float f = Math.min(i, 3) / 3f;
            int action = i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x + dx * f, y + dy * f, 0));
        }
    }

    /** Pulls the list (in its refresh layout) up at its end, or down at its top. */
    static void pull(RecyclerView list, boolean up) {
        row(list, up ? list.getAdapter().getItemCount() - 1 : 0);
        View refresh = (View) list.getParent();
        drag(refresh, 50, up ? refresh.getHeight() - 10 : 10, 0, up ? -300 : 300);
    }
}
