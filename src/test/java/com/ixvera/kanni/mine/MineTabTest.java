/*
 * Drives the mine tab of MainActivity and the screens its rows open, under Robolectric, against
 * the stub API server. The tests check that the tab shows the user, that each row starts its
 * screen and that the share screen sends the invite code. They also edit the profile, uploading an
 * avatar and choosing an address, then check that the server's user and the tab both change. The
 * last two tests page through server-written messages after one refused reply and check the
 * permission screen's buy button. mineTab is the shared entry point: it switches tabs and waits
 * until the tab has loaded the user.
 */
package com.ixvera.kanni.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.PersonallyActivity;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.ui.activity.mine.JurisdictionActivity;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;
import com.ixvera.kanni.ui.activity.mine.MyMessageActivity;
import com.ixvera.kanni.ui.activity.mine.MySettingActivity;
import com.ixvera.kanni.ui.activity.mine.MyShareActivity;
import com.ixvera.kanni.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ApiServer;
import stubserver.Users;

public class MineTabTest extends MineAppTest {

    /** MainActivity on its fourth tab; the tab's view once it shows the user's name. */
    private static View mineTab(MainActivity main, Users.User user) {
        click(main.findViewById(R.id.rb_mine));
        View tab = null;
        // Walks every fragment the activity's manager holds and keeps the view of the last
        // MyFragment found; if none is attached, tab stays null and the text lookup in the await
        // would fail.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) tab = f.getView();
        }
        // A separate effectively-final local is needed because the lambda cannot capture tab,
        // which the loop reassigns.
        View view = tab;
        await(() -> user.user_nickname.equals(text(view, R.id.tv_name)));
        return tab;
    }

    @Test
    public void tabShowsTheUserAndItsRowsOpenTheirScreens() {
        Users.User user = loggedIn();
        // Set on the stub server's user before MainActivity is built, so the tab must fetch it
        // from the server for "25" to appear.
        user.user_money = "25";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main, user);
        assertEquals("25", text(tab, R.id.tv_money));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. After the
        // loop, started holds the last pair's intent, which is the share screen's.
        int[] rows = {R.id.layout_my_user, R.id.layout_my_set, R.id.layout_my_msg, R.id.layout_my_admin,
                R.id.layout_my_gemstone, R.id.layout_my_dynamic, R.id.layout_my_share};
        Class<?>[] screens = {PersonallyActivity.class, MySettingActivity.class, MyMessageActivity.class,
                JurisdictionActivity.class, GemActivity.class, MyDynamicActivity.class, MyShareActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            started = nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The share screen is built from the exact intent the tab started, so any extras it needs
        // come from the tab.
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, started).setup().get();
        assertEquals(user.invite_code, text(share, R.id.tv_code));
        click(share.findViewById(R.id.btn_share));
        // The share button's started intent carries the plain-text send intent under EXTRA_INTENT,
        // as a chooser intent does, so the type and text are read from that inner intent.
        Intent send = nextStarted(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(user.invite_code));
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheTab() throws ReflectiveOperationException {
        Users.User user = loggedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = mineTab(main.get(), user);
        click(tab.findViewById(R.id.layout_my_user));
        Intent edit = nextStarted(main.get());
        // Pausing the home screen here lets the resume further down act as returning from the
        // profile editor.
        main.pause();
        PersonallyActivity p = Robolectric.buildActivity(PersonallyActivity.class, edit).setup().get();
        await(() -> user.user_nickname.equals(text(p, R.id.et_nice_name)));

        // The probe call itself adds one to the count, so the later check against uploads + 2
        // reads as exactly one upload made by the editor.
        int uploads = Integer.parseInt(server.addUpload(""));
        click(p.findViewById(R.id.iv_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_mobile_take));
        // The camera option starts EasyPhotosActivity for a result; the test builds that activity
        // from the same intent and feeds its result back to the editor by hand.
        ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
        Activity shot = Robolectric.buildActivity(EasyPhotosActivity.class, camera.intent).setup().get();
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(shot).getResultIntent());
        ImageView head = p.findViewById(R.id.iv_head);
        await(() -> head.getDrawable() != null);
        // Lets pending work finish before the upload count is read, so a late second upload would
        // still be counted.
        settle();
        assertEquals("one upload", uploads + 2, Integer.parseInt(server.addUpload("")));

        type(p, R.id.et_nice_name, "新昵称");
        click(p.findViewById(R.id.cb_info_women));
        type(p, R.id.et_phone, "文一路1号");
        click(p.findViewById(R.id.rel_address));
        // The address picker is first dismissed with its cancel button, then opened again, to
        // check that cancelling keeps nothing.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        click(p.findViewById(R.id.rel_address));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The province text's parent list must hold five entries in the stub's region data.
        assertEquals(5, ((ListView) withText(picker, "浙江省").getParent()).getCount());
        click(withText(picker, "确定"));
        // The third child of the title bar acts as the save action; the editor finishing is what
        // the await below treats as a completed save.
        click(((ViewGroup) p.findViewById(R.id.title_bar)).getChildAt(2));
        await(p::isFinishing);
        assertEquals("新昵称", user.user_nickname);
        assertEquals(2, user.sex);
        assertEquals("文一路1号", user.address);
        // No region was scrolled to, so the confirmed values are the picker's defaults, stored as
        // the joined text and its code.
        assertEquals("北京市北京市东城区", user.attach);
        assertEquals("110100", user.address_code);
        assertTrue(user.head_img.startsWith(server.baseUrl() + "uploads/"));

        // Resuming the paused home screen has to refetch the user for the tab to show the new
        // nickname.
        main.resume();
        await(() -> "新昵称".equals(text(tab, R.id.tv_name)));

        String avatar = user.head_img;
        // A second edit that changes only the nickname must leave the uploaded avatar and the
        // chosen address code as they were.
        PersonallyActivity again = Robolectric.buildActivity(PersonallyActivity.class, edit).setup().get();
        await(() -> "新昵称".equals(text(again, R.id.et_nice_name)));
        type(again, R.id.et_nice_name, "只改昵称");
        click(((ViewGroup) again.findViewById(R.id.title_bar)).getChildAt(2));
        await(again::isFinishing);
        assertEquals(avatar, user.head_img);
        assertEquals("110100", user.address_code);
    }

    @Test
    public void messagesWrittenByTheServerArePagedThrough() throws IOException, ReflectiveOperationException {
        Users.User user = loggedIn();
        // Eleven other users each send a friend request to this user through the API, giving one
        // more message than the ten the first page shows.
        for (int i = 0; i < 11; i++) {
            Users.User other = newUser(uniqueMobile(), "abc123");
            server.users.login(other);
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/friend/add")
                    .header("token", other.token)
                    .post(new FormBody.Builder().add("class_id", String.valueOf(user.id)).build())
                    .build()).execute().close();
        }
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rl_my_message);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("好友申请", text(list.getChildAt(0), R.id.tv_title));
        // pulled up at the end of the list: the next page; refused once, it is asked for again
        ApiServer.Handler messages = handler("/api/message/list");
        // The replacement route puts the original handler back before refusing, so exactly one
        // load-more request is refused and the next one is served.
        server.route("/api/message/list", call -> {
            server.route("/api/message/list", messages);
            throw new ApiServer.Refused("稍后再试");
        });
        View refresh = a.findViewById(R.id.srl_my_message);
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        for (int pull = 0; pull < 2; pull++) {
            long t = SystemClock.uptimeMillis();
            // Each pull is a down at y=300, a move to y=0 and an up at x=10, all with the same
            // event time: an upward drag of 300 px while the last row is shown.
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
            }
            await(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void noPermissionShowsNoneAndBuyOpensGems() {
        loggedIn();
        JurisdictionActivity a = Robolectric.buildActivity(JurisdictionActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The confirm button is clicked again on each await round until it starts a screen, so the
        // test does not depend on when the screen finishes loading.
        await(() -> {
            click(a.findViewById(R.id.btn_confirm));
            next[0] = nextStarted(a);
            return next[0] != null;
        });
        assertEquals(GemActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llyt_power).getVisibility());
    }
}
