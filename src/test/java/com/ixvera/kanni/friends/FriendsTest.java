/*
 * Robolectric tests of the friends features, run through the real screens against the stub server.
 * Each test seeds users, friendships, requests and posts on server, then opens an activity or the
 * friends tab of MainActivity. It clicks views and checks the views, toasts, started intents and
 * server state. Shared helpers build the tab, wait on RecyclerViews until the expected item count
 * is laid out, and click with a main-looper idle; start takes an intent captured by nextStarted
 * and checks its target before building that activity. Chat identities are "kn_" followed by the
 * user id, which chatAs and several assertions rely on, and logIn swaps the stored login so one
 * test can look at both sides of a friendship.
 */
package com.ixvera.kanni.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.LoginInfoBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.ui.activity.AddFriendActivity;
import com.ixvera.kanni.ui.activity.FriendActivity;
import com.ixvera.kanni.ui.activity.RemarkActivity;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.SeekFriendActivity;
import com.ixvera.kanni.ui.fragment.EmChatActivity;
import com.ixvera.kanni.ui.fragment.FriendFragment;
import com.ixvera.kanni.utils.DataUtil;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.video.activity.VoiceCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Users.User;

public class FriendsTest extends AppTest {

    /**
     * Makes a new user who is already a friend of me on the stub server, with no request step; the
     * nickname is set on the returned User after it is created.
     */
    private static User friendOf(User me, String nickname) {
        User user = newUser(uniqueMobile(), "abc123");
        user.user_nickname = nickname;
        server.friends.befriend(me.id, user.id);
        return user;
    }

    /** Logs the given user in as the login screen stores it. */
    private static void logIn(User user) {
        // Passes the stub's login reply through Gson JSON and parses it into LoginInfoBean, so the
        // saved user info goes through the same parsing as a real reply.
        LoginCheckUtils.saveLoginInfo(JSONUtils.jsonString2Bean(new Gson().toJson(server.users.login(user)),
                LoginInfoBean.class).getUserinfo());
    }

    /**
     * Signs the chat client in as the chat id "kn_" plus id; the callbacks ignore both outcomes,
     * so callers never learn whether the login worked.
     */
    private static void chatAs(int id) {
        EMClient.getInstance().login("kn_" + id, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Builds a fresh MainActivity, switches to the friends radio button and returns the view of
     * the FriendFragment it added; if no such fragment exists the test fails with an
     * AssertionError instead of getting null.
     */
    private static View friendTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_friend));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no friends tab");
    }

    /**
     * Waits first for the adapter to report exactly count items, then for at least one row to be
     * laid out, so row() can be called right after this returns.
     */
    private static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Only laid-out positions have a view holder; an off-screen position gives null here and the
     * caller fails with a NullPointerException, which is why tests wait or scroll before reading
     * far rows.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ButterKnife's clicks re-enable themselves through the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the captured intent targets the expected activity class before building it, so a
     * click that opened the wrong screen fails here rather than running that screen.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fires the search action as the keyboard's search key would, so the screen's editor-action
     * handler runs with the entered text.
     */
    private static void search(View root, String text) {
        EditText box = root.findViewById(R.id.et_name);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void friendsTabListsFriendsUnderLettersWithBadges() {
        User me = loggedIn();
        User bob = friendOf(me, "Bob");
        // Five names under A, Bob under B and one Chinese name that the list files under Z, seven
        // friends in all; the positions asserted below rely on this mix.
        for (String name : new String[]{"amy", "ann", "art", "ava", "axe", "张三"}) {
            friendOf(me, name);
        }
        // One pending request and one post by Bob are what make both badges read 1 below.
        server.friends.request(newUser(uniqueMobile(), "abc123").id, me.id);
        server.posts.publish(bob.id, "hi", Collections.emptyList(), "", "");
        View tab = friendTab();
        RecyclerView list = list(tab, R.id.lv_contact, 7);
        await(() -> "1".equals(text(tab, R.id.tv_number)) && "1".equals(text(tab, R.id.message_num)));
        assertEquals("A", text(row(list, 0), R.id.tv_tag));
        // The letter header shows only on the first row of a group, so the second A row hides it.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_tag).getVisibility());

        // The seven rows do not all fit on screen, which is what makes the sidebar jump below
        // meaningful.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 5);
        View sidebar = tab.findViewById(R.id.sidebar);
        long now = SystemClock.uptimeMillis();
        // The touch lands at 25.5/27 of the sidebar's height, the middle of the 26th of 27 equal
        // bands, the band expected to read Z; it shows Z in the overlay and scrolls the list to
        // the Z row at position 6.
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", text(tab, R.id.dialog));
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 6);
        assertEquals("Z", text(row(list, 6), R.id.tv_tag));
        // Rows 0 to 4 hold the A names, so Bob sits at position 5, just above the Z row.
        assertEquals("B", text(row(list, 5), R.id.tv_tag));
        assertEquals("Bob", text(row(list, 5), R.id.tv_name));

        // Tapping a friend row opens the profile screen with that friend's id as friend_id.
        click(row(list, 5).findViewById(R.id.rl_rootview));
        Intent profile = nextStarted((Activity) tab.getContext());
        assertEquals(SearchResultActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob.id, profile.getIntExtra("friend_id", 0));
    }

    @Test
    public void friendsTabDeletesAfterAskingAndSearches() {
        User me = loggedIn();
        User bob = friendOf(me, "Bob");
        View tab = friendTab();
        RecyclerView list = list(tab, R.id.lv_contact, 1);
        // Delete only asks first; the friendship goes away once the dialog's positive button is
        // clicked, after which the adapter empties and the server no longer has the pair.
        click(row(list, 0).findViewById(R.id.btnDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        await(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(server.friends.areFriends(bob.id, me.id));

        Activity main = (Activity) tab.getContext();
        // An empty search shows the empty-content toast and starts nothing; a non-empty one starts
        // the search screen with the text under key.
        search(tab, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        search(tab, "Bo");
        assertEquals("Bo", nextStarted(main).getStringExtra("key"));
    }

    @Test
    public void addFriendSearchesAndSendsARequest() {
        User me = loggedIn();
        User other = newUser(uniqueMobile(), "abc123");
        View tab = friendTab();
        click(tab.findViewById(R.id.img_title_bar_more));
        AddFriendActivity add = start(AddFriendActivity.class, nextStarted((Activity) tab.getContext()));
        View root = add.getWindow().getDecorView();

        // Searching your own mobile finds yourself, and adding that row is refused with a toast
        // instead of sending a request.
        search(root, me.mobile);
        click(row(list(root, R.id.rl_my_dynamic, 1), 0).findViewById(R.id.btn_add));
        assertEquals("无法添加自己为好友", ShadowToast.getTextOfLatestToast());

        // The list still holds one item from the earlier search, so the wait is on the row's
        // account text changing to the other user's chat id rather than on the count.
        search(root, other.chat_id);
        RecyclerView found = list(root, R.id.rl_my_dynamic, 1);
        await(() -> text(row(found, 0), R.id.tv_id).equals("账号：" + other.chat_id));
        click(row(found, 0).findViewById(R.id.btn_add));
        await(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        // The invite action is the third child of the title bar; it is clicked inside the await so
        // each poll clicks again until an intent is recorded, and the one-element array carries
        // that intent out of the lambda.
        View invite = ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(2);
        Intent[] share = new Intent[1];
        await(() -> {
            click(invite);
            return (share[0] = nextStarted(add)) != null;
        });
        // The share screen gets type "2" and the logged-in user's invite code.
        assertEquals("2", share[0].getStringExtra("type"));
        assertEquals(me.invite_code, share[0].getStringExtra("code"));
    }

    /** Opens the requests screen from the friends tab and answers the request of the given row. */
    private static FriendActivity answer(int position, int button, int pending) {
        // Waits for the new-friends badge to equal pending before opening the requests screen,
        // then expects that many rows there and clicks button in the row at position.
        View tab = friendTab();
        await(() -> text(tab, R.id.tv_number).equals("" + pending));
        click(tab.findViewById(R.id.rl_newfrineds));
        FriendActivity requests = start(FriendActivity.class, nextStarted((Activity) tab.getContext()));
        View root = requests.getWindow().getDecorView();
        click(row(list(root, R.id.rl_my_dynamic, pending), position).findViewById(button));
        return requests;
    }

    @Test
    public void acceptedRequestMakesFriendsOnBothSides() {
        User me = loggedIn();
        User other = newUser(uniqueMobile(), "abc123");
        other.user_nickname = "Olga";
        server.friends.request(other.id, me.id);
        // Accepting reaches the server asynchronously, hence the wait before checking the
        // friendship.
        answer(0, R.id.btn_add, 1);
        await(() -> server.friends.areFriends(me.id, other.id));

        assertEquals("Olga", text(row(list(friendTab(), R.id.lv_contact, 1), 0), R.id.tv_name));
        // With the stored login switched to the other user, a freshly built tab lists me, so the
        // friendship shows from both sides.
        logIn(other);
        assertEquals(me.user_nickname, text(row(list(friendTab(), R.id.lv_contact, 1), 0), R.id.tv_name));
    }

    @Test
    public void requestAcceptedVersusRefused() {
        User me = loggedIn();
        User first = newUser(uniqueMobile(), "abc123");
        User second = newUser(uniqueMobile(), "abc123");
        server.friends.request(first.id, me.id);
        server.friends.request(second.id, me.id);
        // The newest request is listed first: refusing row 0 leaves second unfriended and
        // accepting row 1 befriends first, as the checks below confirm.
        FriendActivity requests = answer(0, R.id.btn_refuse, 2);
        RecyclerView list = requests.findViewById(R.id.rl_my_dynamic);
        await(() -> text(row(list, 0), R.id.btn).equals("已拒绝"));
        // A third request arrives on the server before row 1 is accepted. The accept reloads the
        // list, which then holds three rows: the new request, the refused second and the accepted
        // first at position 2.
        server.friends.request(newUser(uniqueMobile(), "abc123").id, me.id);
        click(row(list, 1).findViewById(R.id.btn_add));
        await(() -> list.getChildCount() == 3);
        assertEquals("已添加", text(row(list, 2), R.id.btn));
        // Row 1 keeps its refused status after the reload, so its status view stays visible.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.btn).getVisibility());
        assertFalse(server.friends.areFriends(me.id, second.id));
        assertTrue(server.friends.areFriends(me.id, first.id));
        // the new request's row is drawn in the view that showed the refused one
        click(row(list, 0).findViewById(R.id.btn_add));
        // Accepting the new request must make the status view visible again in that reused row.
        await(() -> row(list, 0).findViewById(R.id.btn).getVisibility() == View.VISIBLE);
        assertEquals("已添加", text(row(list, 0), R.id.btn));
    }

    @Test
    public void requestsRefreshEndsWhenRefused() {
        User me = loggedIn();
        FriendActivity requests = Robolectric.buildActivity(FriendActivity.class).setup().get();
        // With no requests the empty-state view is shown.
        await(() -> requests.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        View refresh = requests.findViewById(R.id.srl_my_dynamic);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag from y=10 to y=600 on the refresh view, sent as down, move and up with
        // one timestamp, is what triggers a pull-to-refresh.
        Runnable pull = () -> {
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
            }
        };
        server.users.login(me); // signed in on another phone: this one's token lapses
        pull.run();
        // The lapsed token ends in the log-in-first toast; the second pull below is expected to
        // load again, so the failed refresh must not leave the view stuck refreshing.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        logIn(me);
        server.friends.request(newUser(uniqueMobile(), "abc123").id, me.id);
        pull.run();
        // The new request appearing as one row shows that the second pull reloaded.
        list(requests.getWindow().getDecorView(), R.id.rl_my_dynamic, 1);
    }

    @Test
    public void searchAmongFriendsOpensTheChat() {
        User me = loggedIn();
        User bob = friendOf(me, "Bob");
        friendOf(me, "Amy");
        // The screen receives the text under key, as the friends tab sends it, and lists only the
        // friends matching "Bo".
        SeekFriendActivity seek = Robolectric.buildActivity(SeekFriendActivity.class,
                new Intent().putExtra("key", "Bo")).setup().get();
        RecyclerView list = list(seek.getWindow().getDecorView(), R.id.rl_my_dynamic, 1);
        assertEquals("Bob", text(row(list, 0), R.id.tv_name));
        click(row(list, 0));
        Intent chat = nextStarted(seek);
        // The chat screen is compared by its class name as a string; the bean under data_key
        // carries the chat id "kn_" plus Bob's id.
        assertEquals("com.ixvera.kanni.ui.fragment.EmChatActivity", chat.getComponent().getClassName());
        assertEquals("kn_" + bob.id, ((ReferHealthBean) chat.getSerializableExtra("data_key")).getEchat_id());
    }

    private static SearchResultActivity profile(int id) {
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("friend_id", id)).setup().get();
    }

    @Test
    public void profileShowsDetailsPostAndRemark() {
        User me = loggedIn();
        User bob = friendOf(me, "Bob");
        // sex 1 is expected to show as the male label, and attach as the address.
        bob.sex = 1;
        bob.attach = "北京";
        server.posts.publish(bob.id, "hi", Arrays.asList("a.png", "b.png"), "", "");
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("friend_id", bob.id)).setup();
        SearchResultActivity page = controller.get();
        await(() -> text(page.getWindow().getDecorView(), R.id.tv_nickname).equals("Bob"));
        assertEquals("ID：kn_" + bob.id, text(page.getWindow().getDecorView(), R.id.tv_id));
        assertEquals("男", text(page.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("北京", text(page.getWindow().getDecorView(), R.id.tv_address));
        // The two images in Bob's post give two items in the post strip.
        list(page.getWindow().getDecorView(), R.id.rcl_dynamic, 2);
        click(page.findViewById(R.id.llyt_dynamic));
        Intent posts = nextStarted(page);
        // Opening the posts passes type 1 and the user id as a string, not an int.
        assertEquals(1, posts.getIntExtra("type", 0));
        assertEquals("" + bob.id, posts.getStringExtra("id"));

        click(page.findViewById(R.id.tv_name));
        RemarkActivity remark = start(RemarkActivity.class, nextStarted(page));
        View done = ((ViewGroup) remark.findViewById(R.id.title_bar)).getChildAt(2);
        // Done with an empty box only shows the enter-nickname toast and keeps the remark screen
        // open.
        click(done);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.et_name)).setText("Bobby");
        click(done);
        await(remark::isFinishing);
        // The page shows the new remark only after it pauses and resumes, so returning from the
        // remark screen is simulated that way.
        controller.pause().resume();
        await(() -> text(page.getWindow().getDecorView(), R.id.tv_name).equals("Bobby"));

        click(page.findViewById(R.id.llyt_message));
        Intent chat = nextStarted(page);
        assertEquals("Bobby", ((ReferHealthBean) chat.getSerializableExtra("data_key")).getNickname());
        // Building the chat screen from that intent and tearing it down must not throw.
        Robolectric.buildActivity(EmChatActivity.class, chat).setup().pause().stop().destroy();
        click(page.findViewById(R.id.llyt_video));
        // The call button opens a popup with video and audio choices and dims the page window to
        // alpha 0.6 while it shows.
        assertNotNull(latestPopup().findViewById(R.id.tv_video));
        assertEquals(0.6f, page.getWindow().getAttributes().alpha, 0);
        click(latestPopup().findViewById(R.id.tv_audio));
        Intent call = nextStarted(page);
        // Choosing audio starts the voice call addressed to Bob's chat id.
        assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("kn_" + bob.id, call.getStringExtra("username"));
    }

    @Test
    public void ownProfileRefusesRemarkAndMessageUnloadedOneCalls() throws ReflectiveOperationException {
        User me = loggedIn();
        // On your own profile the remark and message actions only toast, and nothing is started.
        SearchResultActivity page = profile(me.id);
        click(page.findViewById(R.id.tv_name));
        assertEquals("不能修改自己的备注哟！", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.llyt_message));
        assertEquals("不能给自己发消息哟！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(page));
        // a profile that has not loaded (no such user) offers no call
        SearchResultActivity gone = profile(Integer.MAX_VALUE);
        settle();
        click(gone.findViewById(R.id.llyt_video));
        assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
        assertNull(latestPopup());
    }

    @Test
    public void profileMenuBlocksAndReports() {
        User me = loggedIn();
        User bob = friendOf(me, "Bob");
        SearchResultActivity page = profile(bob.id);
        await(() -> text(page.getWindow().getDecorView(), R.id.tv_nickname).equals("Bob"));
        // The right title action opens a popup that reuses the tv_video and tv_audio views: here
        // the first reports and the second blocks.
        click(page.findViewById(R.id.tv_right));
        await(() -> latestPopup() != null);
        click(latestPopup().findViewById(R.id.tv_video));
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reports are stored as "reporter>reported: reason", with the fixed reason text the screen
        // sends.
        assertTrue(server.friends.reports.contains(me.id + ">" + bob.id + ": 没页面，不知道怎么填"));

        click(page.findViewById(R.id.tv_right));
        await(() -> latestPopup() != null);
        click(latestPopup().findViewById(R.id.tv_audio));
        // Blocking asks for confirmation, then ends the friendship on the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        await(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.friends.areFriends(me.id, bob.id));
        // Bob then messages me over chat; once signed back in as me there is no conversation with
        // Bob, so a blocked user's message is not kept.
        chatAs(bob.id);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi", "kn_" + me.id));
        chatAs(me.id);
        assertNull(EMClient.getInstance().chatManager().getConversation("kn_" + bob.id));
    }

    @Test
    public void lettersSortFriendsWithOthersLast() {
        // Seven friends: bob with the remark Al, plus Latin, Chinese, accented, empty and
        // digit-first names.
        List<FriendBean.DataBean> friends = new ArrayList<>();
        for (String[] f : new String[][]{{"zoe", ""}, {"9lives", ""}, {"bob", "Al"}, {"王五", ""}, {"", ""}, {"安娜", ""}, {"Émile", ""}}) {
            friends.add(new Gson().fromJson("{\"user_nickname\":\"" + f[0] + "\",\"remarks\":\"" + f[1] + "\"}",
                    FriendBean.DataBean.class));
        }
        StringBuilder letters = new StringBuilder();
        // Each sort letter comes from the remark when one is set, else from the nickname, and
        // Chinese names go under their pinyin initial: bob gets A from Al, 安娜 A, 王五 W, zoe Z,
        // while 9lives, the empty name and Émile all get #.
        for (FriendBean.DataBean friend : DataUtil.filledData01(friends)) {
            letters.append(friend.getSortLetters());
        }
        // # sorts after Z; the checks on friends show the input list itself is reordered, with bob
        // first among the A entries and 9lives first in the # group.
        assertEquals("AAWZ###", letters.toString());
        assertEquals("bob", friends.get(0).getUser_nickname());
        assertEquals("9lives", friends.get(4).getUser_nickname());
    }
}
