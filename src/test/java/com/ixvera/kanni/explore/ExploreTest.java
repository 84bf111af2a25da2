/*
 * Exercises the explore tab of MainActivity: the user's own card and gem balance, the sex and
 * region filters that cost gems, the fling that joins the server's match queue, the match screen,
 * quitting the queue, and being logged out by the chat server. Tests change the server's user
 * records directly (money, sex, area, power status) and call server.matching with parameter arrays
 * to act as the other side of a match. explore and home hold the fragment and controller from the
 * latest explore() call, and leave() cleans up that fragment after each test. Clicks idle the main
 * looper and many checks wait with await, because replies arrive asynchronously.
 */
package com.ixvera.kanni.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.ui.activity.im.SucceedVideoCallActivity;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.ui.activity.mine.JurisdictionActivity;
import com.ixvera.kanni.ui.fragment.ExploreFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.Users;

public class ExploreTest extends AppTest {
    private ExploreFragment explore;
    /**
     * Kept so a test can destroy the home screen itself, as the queue-quitting test does.
     */
    private ActivityController<MainActivity> home;

    /** The tab outlives the test: its chat listener and matching go, as its onDestroy would do. */
    @After
    public void leave() throws ReflectiveOperationException {
        if (explore != null) {
            // The listener field is private, hence reflection; renaming it in ExploreFragment
            // would make every test here fail in leave with NoSuchFieldException.
            Field listener = ExploreFragment.class.getDeclaredField("listener");
            listener.setAccessible(true);
            EMClient.getInstance().removeConnectionListener((EMConnectionListener) listener.get(explore));
            explore.quit();
        }
    }

    private static Users.User profiled(int sex, String code, String money) {
        // Changes the logged-in user's server record: sex, address_code, attach built from the id,
        // and user_money as a string, which the app shows as the gem count.
        Users.User user = loggedIn();
        user.sex = sex;
        user.address_code = code;
        user.attach = "地区" + user.id;
        user.user_money = money;
        return user;
    }

    private MainActivity explore(Users.User me) {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The first fragment of the support manager is taken to be the explore tab.
        explore = (ExploreFragment) main.getSupportFragmentManager().getFragments().get(0);
        TextView gems = main.findViewById(R.id.tv_title_bar_more);
        // Waiting until the title bar shows user_money means the profile request has answered
        // before the test goes on.
        await(() -> gems.getText().toString().equals(me.user_money));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs the work the click posted before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button of the latest dialog that shows this text. */
    private static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case; the first
        // match is clicked, and none at all fails with IndexOutOfBoundsException.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static View popup() {
        // Some popups open only after a server reply, so this waits for one to exist.
        await(() -> latestPopup() != null);
        return latestPopup();
    }

    private static void pickSex(Activity main, int option) {
        // This title bar view opens the sex popup; the option is clicked and then confirmed with
        // consent_discount.
        click(main.getWindow().getDecorView(), R.id.img_title_bar_back);
        View pop = popup();
        click(pop, option);
        click(pop, R.id.consent_discount);
    }

    private static void pickCity(Activity main) {
        click(main.getWindow().getDecorView(), R.id.tv_title_bar_title);
        View pop = popup();
        // Picks the city option in the llyt_nan slot of the city popup and confirms it.
        click(pop, R.id.llyt_nan);
        click(pop, R.id.consent_discount);
    }

    private static void fling(Activity activity, float distance) {
        long t = SystemClock.uptimeMillis();
        // Down at x 700, y 300, then a move by half the distance and an up by all of it, 10 ms
        // apart. For example, distance 400 ends at x 300, a leftward swipe. Events go to the
        // activity, so whatever view is under the point gets them.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700 - distance / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 700 - distance, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat client signs in again as the same user; asserts that no match starts by it. */
    private static void reconnectStartsNoMatch() {
        EMClient.getInstance().login(EMClient.getInstance().getCurrentUser(), "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // The stored matching value has to stay 1 after the login.
        assertEquals(1, MyApplication.mPreferenceProvider.getMatching());
    }

    @Test
    public void ownCardAndGemsShowAndOpenTheShop() {
        Users.User me = profiled(2, "440300", "25");
        MainActivity main = explore(me);
        assertEquals(me.user_nickname, text(main, R.id.tv_name));
        assertEquals(me.attach, text(main, R.id.tv_address));
        // Index 2 of getCompoundDrawables is the right-side drawable of the name.
        assertNotNull(((TextView) main.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
        assertNotNull(main.findViewById(R.id.zxingview));
        click(main.getWindow().getDecorView(), R.id.llyt_title_bar_more);
        assertEquals(GemActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void sexFilterUnlimitedAtOnceOtherShowsItsCost() {
        MainActivity main = explore(profiled(1, "440300", "25"));
        ((TextView) main.findViewById(R.id.img_title_bar_back)).setText("男");
        pickSex(main, R.id.llyt_unlimited);
        assertEquals("不限", text(main, R.id.img_title_bar_back));
        // Choosing unlimited applies at once with no cost popup.
        assertNull(latestPopup());
        pickSex(main, R.id.llyt_nan);
        // Another option opens a cost popup showing 10 and leaves the label unchanged until paid.
        assertEquals("10", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        assertEquals("不限", text(main, R.id.img_title_bar_back));
    }

    @Test
    public void sexFilterCostCheckedAgainstGems() throws Exception {
        loggedIn();
        synchronized (server.users) { // the stand-in answers nothing yet: the balance is unknown
            MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
            // pickSex confirms the choice; the following click confirms the cost popup, which
            // cannot go through while the balance is unknown.
            pickSex(early, R.id.llyt_nan);
            click(popup(), R.id.consent_discount);
            assertEquals("不限", text(early, R.id.img_title_bar_back));
        }
        // Once the lock is released, the shop button of the dialog that appeared is clicked.
        dialogButton("进入商店");
        settle();

        // A balance of 10 equals the cost of 10, so the filter applies and its label shows.
        MainActivity main = explore(profiled(1, "440300", "10"));
        pickSex(main, R.id.llyt_nan);
        click(popup(), R.id.consent_discount);
        assertEquals("女", text(main, R.id.img_title_bar_back));
        assertNull(latestPopup());

        // A balance of 9 is below 10: the label stays unlimited and the dialog offers the shop.
        main = explore(profiled(1, "440300", "9"));
        pickSex(main, R.id.llyt_nv);
        click(popup(), R.id.consent_discount);
        assertEquals("不限", text(main, R.id.img_title_bar_back));
        dialogButton("进入商店");
        assertEquals(GemActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void regionFilterDecidedByPermissionAndGems() {
        // A balance of 29 is below the region cost of 30 shown later, so a dialog offers the shop.
        MainActivity main = explore(profiled(1, "440300", "29"));
        pickCity(main);
        await(() -> ShadowDialog.getLatestDialog() != null);
        dialogButton("进入商店");
        assertEquals(GemActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Users.User rich = profiled(1, "440300", "45");
        main = explore(rich);
        pickCity(main);
        View warm = popup();
        assertEquals("30", ((TextView) warm.findViewById(R.id.tv_money)).getText().toString());
        TextView title = main.findViewById(R.id.tv_title_bar_title);
        // The title is set by hand so the change after payment can be seen.
        title.setText("上海市上海市");
        click(warm, R.id.consent_discount);
        await(() -> "不限".equals(title.getText().toString()));
        assertNull(latestPopup());
        // Paying deducts the cost on the server: 45 − 30 = 15.
        assertEquals("15", rich.user_money);
        JurisdictionActivity power = Robolectric.buildActivity(JurisdictionActivity.class).setup().get();
        // The permission page then shows the remaining time and the purchase time recorded on the
        // server.
        await(() -> "7天".equals(text(power, R.id.tv_surplus_time)));
        assertEquals(rich.power_time, text(power, R.id.tv_purchase_time));

        pickCity(main);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // With permission bought, the city is chosen through a confirm dialog with no cost popup.
        dialogButton("确定");
        assertEquals("北京市北京市", text(main, R.id.tv_title_bar_title));
        click(main.getWindow().getDecorView(), R.id.tv_title_bar_title);
        // Choosing unlimited from the city popup and confirming resets the title.
        click(popup(), R.id.llyt_unlimited);
        click(latestPopup(), R.id.consent_discount);
        assertEquals("不限", text(main, R.id.tv_title_bar_title));
    }

    @Test
    public void flingMatchesByTheFiltersAndOpensTheMatchScreen() throws Exception {
        // A per-run address code keeps this test's match queue apart from users left by other
        // tests.
        Users.User me = profiled(1, "A" + System.nanoTime(), "10");
        me.power_status = 30;
        MainActivity main = explore(me);
        pickSex(main, R.id.llyt_nan);
        click(popup(), R.id.consent_discount);
        pickCity(main);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogButton("确定");

        fling(main, 400);
        // The fling shows the masking view, and a toast reports that matching has begun.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_masking).getVisibility());
        await(() -> "正在匹配".equals(ShadowToast.getTextOfLatestToast()));
        Users.User shanghai = newUser(uniqueMobile(), "x");
        Users.User man = newUser(uniqueMobile(), "x");
        // Each array gives the joiner's own sex and area, then the sex and area it asks for, as
        // the pairing test's messages show. These two don't fit the test user's filters (wrong
        // area, wrong sex), so they get no partner.
        assertNull(server.matching.match(shanghai.id, new String[]{"2", "310100", "0", me.address_code}));
        assertNull(server.matching.match(man.id, new String[]{"1", "110100", "0", me.address_code}));
        Users.User peer = newUser(uniqueMobile(), "x");
        peer.sex = 2;
        peer.attach = "北京市北京市";
        // This peer fits both ways, so the server pairs them and returns the test user's id.
        assertEquals((Integer) me.id, server.matching.match(peer.id, new String[]{"2", "110100", "1", me.address_code}));
        // The unpaired users are still queued and are removed so later tests don't meet them.
        server.matching.quit(shanghai.id);
        server.matching.quit(man.id);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The balance reads 0 once the match has started.
        assertEquals("0", me.user_money);
        reconnectStartsNoMatch();

        Intent started = nextStarted(main);
        ActivityController<SucceedVideoCallActivity> screen = Robolectric.buildActivity(SucceedVideoCallActivity.class, started).setup();
        SucceedVideoCallActivity match = screen.get();
        // A new intent with userId keeps the open match screen alive, while a screen built without
        // extras finishes when it gets one.
        screen.newIntent(new Intent(started).putExtra("userId", peer.chat_id));
        assertFalse(match.isFinishing());
        ActivityController<SucceedVideoCallActivity> bare = Robolectric.buildActivity(SucceedVideoCallActivity.class).setup();
        bare.newIntent(new Intent(started).putExtra("userId", peer.chat_id));
        assertTrue(bare.get().isFinishing());
        // The match screen shows the peer's attach value, a right-side drawable on the name and
        // the add icon.
        assertEquals("北京市北京市", text(match, R.id.tv_address));
        assertNotNull(((TextView) match.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
        assertEquals(R.mipmap.iv_add, shadowOf(((android.widget.ImageView) match.findViewById(R.id.iv_add)).getDrawable()).getCreatedFromResId());
        ((EditText) match.findViewById(R.id.ease_edit_text)).setText("你好");
        click(match.getWindow().getDecorView(), R.id.ease_btn_send);
        // Sending stores one message in the conversation keyed by the peer's chat id.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(peer.chat_id).getAllMessages().size());
        ListView chat = match.findViewById(R.id.ease_message_list);
        assertEquals(me.user_nickname, ((TextView) chat.getAdapter().getView(0, null, chat).findViewById(R.id.ease_row_send).findViewById(R.id.ease_row_name)).getText().toString());
        click(match.getWindow().getDecorView(), R.id.iv_add);
        await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // On the match screen the title bar views open the sex popup and an address popup.
        click(match.getWindow().getDecorView(), R.id.img_title_bar_back);
        assertNotNull(popup().findViewById(R.id.llyt_nan));
        latestPopup().findViewById(R.id.consent_discount).performClick();
        click(match.getWindow().getDecorView(), R.id.tv_title_bar_title);
        assertNotNull(popup().findViewById(R.id.tv_address));
        // A longer fling, 450, finishes the match screen.
        fling(match, 450);
        assertTrue(match.isFinishing());
    }

    @Test
    public void serverPairsOnlyUsersFittingEachOther() throws Exception {
        // A per-run area means only this test's four users can pair.
        String area = "R" + System.nanoTime();
        int a = newUser(uniqueMobile(), "x").id, b = newUser(uniqueMobile(), "x").id;
        int c = newUser(uniqueMobile(), "x").id, d = newUser(uniqueMobile(), "x").id;
        // a is alone in the area and waits.
        assertNull(server.matching.match(a, new String[]{"1", area, "2", area}));
        assertNull("a refuses b's area", server.matching.match(b, new String[]{"2", "310100", "1", area}));
        assertNull("c refuses a's sex", server.matching.match(c, new String[]{"2", area, "2", area}));
        // d fits a both ways, so d's call returns a's id.
        assertEquals((Integer) a, server.matching.match(d, new String[]{"2", area, "1", area}));
        // a asking again gets d, so the pairing is reported to both sides.
        assertEquals((Integer) d, server.matching.match(a, new String[]{"1", area, "2", area}));
        server.matching.quit(b);
        server.matching.quit(c);
    }

    @Test
    public void quitLeavesTheQueue() throws Exception {
        // A balance of 0 means no paid filter is applied before the fling.
        Users.User me = profiled(1, "Q" + System.nanoTime(), "0");
        MainActivity main = explore(me);
        fling(main, 400);
        await(() -> "正在匹配".equals(ShadowToast.getTextOfLatestToast()));
        click(main.getWindow().getDecorView(), R.id.iv_quit);
        await(() -> main.findViewById(R.id.rel_masking).getVisibility() == View.GONE);
        reconnectStartsNoMatch();
        Users.User other = newUser(uniqueMobile(), "x");
        // other would fit the test user, but gets no partner, which shows the quit left the queue.
        assertNull(server.matching.match(other.id, new String[]{"1", "110100", "0", me.address_code}));
        server.matching.quit(other.id);

        Thread.sleep(1000); // the quit's replies land; the stand-in answers polls 0 for a second
        shadowOf(Looper.getMainLooper()).idle();
        // A second fling shows the mask again; back press plus destroying the home screen hides
        // it.
        fling(main, 400);
        View mask = main.findViewById(R.id.rel_masking);
        assertEquals(View.VISIBLE, mask.getVisibility());
        main.onBackPressed();
        home.pause().stop().destroy();
        await(() -> mask.getVisibility() == View.GONE);
    }

    @Test
    public void kickedOutByTheChatServerOpensLogin() throws ReflectiveOperationException {
        MainActivity main = explore(profiled(1, "K" + System.nanoTime(), "0"));
        fling(main, 400);
        click(main.getWindow().getDecorView(), R.id.iv_quit);
        settle(); // the quit's reply has landed, so the next fling starts a match again
        await(() -> main.findViewById(R.id.rel_masking).getVisibility() == View.GONE);
        fling(main, 400);
        // A disconnect for login on another device opens LoginActivity exactly once and finishes
        // the home screen.
        EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(nextStarted(main));
        assertTrue(main.isFinishing());
    }
}
