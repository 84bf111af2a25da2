package com.ixvera.kanni.posts;

import static org.robolectric.Shadows.shadowOf;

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

/** Helpers of the posts tests: the feed as the friends tab opens it, its rows, a pull gesture. */
abstract class PostsTest extends AppTest {

    static ActivityController<DiscoverActivity> openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_friend).performClick();
        main.findViewById(R.id.rl_group_chat).performClick();
        ActivityController<DiscoverActivity> feed = Robolectric.buildActivity(DiscoverActivity.class, nextStarted(main)).setup();
        await(() -> list(feed.get()).getAdapter().getItemCount() > 0);
        return feed;
    }

    static RecyclerView list(android.app.Activity activity) {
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

    /** A finger dragged down (dy > 0) or up across the view. */
    static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int step = 1; step <= 3; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy * step / 3f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}
