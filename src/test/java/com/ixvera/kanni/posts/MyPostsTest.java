package com.ixvera.kanni.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Users;

public class MyPostsTest extends PostsTest {

    @Test
    public void myPostsFromTheMineTabDeleteWithoutDialog() {
        Users.User me = loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        server.posts.publish(other.id, "not mine", List.of(), "", "");
        for (int i = 1; i <= 12; i++) {
            server.posts.publish(me.id, "mine " + i, List.of(), "", "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.layout_my_dynamic).performClick();
        Intent intent = nextStarted(main);
        assertEquals(0, intent.getIntExtra("type", -1));
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
        RecyclerView list = list(mine);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("mine 12", text(row(list, 0), R.id.tv_count));
        row(list, 0).findViewById(R.id.iv_del).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> find(list, "mine 12") < 0);

        row(list, 8);
        pull(mine.findViewById(R.id.srl_my_dynamic), -300);
        await(() -> find(list, "mine 1") == 9);
        assertEquals(-1, find(list, "mine 12"));
    }

    @Test
    public void profilesLatestPostOpensThatUsersPosts() {
        loggedIn();
        Users.User other = newUser(uniqueMobile(), "abc123");
        server.posts.publish(other.id, "theirs", List.of(), "", "");
        Intent profile = new Intent().putExtra("friend_id", other.id);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, profile).setup().get();
        result.findViewById(R.id.llyt_dynamic).performClick();
        Intent intent = nextStarted(result);
        assertEquals(1, intent.getIntExtra("type", -1));
        RecyclerView list = list(Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get());
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("theirs", text(row(list, 0), R.id.tv_count));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_del).getVisibility());
    }
}
