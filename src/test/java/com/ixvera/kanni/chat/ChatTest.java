/*
 * Drives the app's chat features under Robolectric against the server and chat client set up by
 * AppTest. It covers the messages tab, the chat screen (text, pictures, copy, delete, profile,
 * calls, red packets), the match chat screen and delivery to the peer. One chat client is shared
 * by every step: send and signIn log it in as another user and then back in as the test's own
 * user, so each send changes the current login. Chat ids are always "kn_" plus the server user id.
 * msgTab and openChat build MainActivity, wait with await until rows carry fetched names, and open
 * EmChatActivity with the intent the row click started.
 */
package com.ixvera.kanni.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotosActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.config.EventMessage;
import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.ChatMessageListAdapter;
import com.ixvera.kanni.bean.RedPacketBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.im.SucceedVideoCallActivity;
import com.ixvera.kanni.ui.fragment.EmChatActivity;
import com.ixvera.kanni.ui.fragment.EmChatFragment;
import com.ixvera.video.activity.VideoCallActivity;
import com.ixvera.video.activity.VoiceCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;

import stubserver.ApiServer;
import stubserver.Users.User;

public class ChatTest extends AppTest {

    /**
     * Logs the shared client in with an empty password and ignores every callback; callers carry
     * on at once, as if the login has taken effect when the call returns.
     */
    private static void signIn(String user) {
        EMClient.getInstance().login(user, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** A message from one chat user to another, sent by the sender's client; then I am signed in again. */
    private static void send(User from, User to, String text, User me) {
        // The message is created and sent while logged in as the sender, so the chat server
        // records it as coming from them.
        signIn("kn_" + from.id);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, "kn_" + to.id));
        // Logging back in as the test's own user lets the following UI steps read that user's
        // conversations.
        signIn("kn_" + me.id);
        try {
            // The short pause keeps two sends in a row from sharing one millisecond, which the
            // newest-first ordering checks depend on.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The messages tab, shown once it lists count conversations with their peers' names. */
    private static ChatMessageListAdapter msgTab(MainActivity main, int count) {
        // Clicking the tab's radio button shows the list; await then polls until exactly count
        // rows exist and no row's name still starts with "kn_". For example, a row first showing
        // the raw id "kn_42" passes only once the peer's nickname has replaced it.
        main.findViewById(R.id.rb_msg).performClick();
        RecyclerView rows = main.findViewById(R.id.rlv_layout);
        await(() -> rows.getChildCount() == count && IntStream.range(0, count)
                .noneMatch(i -> ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith("kn_")));
        return (ChatMessageListAdapter) rows.getAdapter();
    }

    /** Holds the stand-in's FRIEND_DETAILS reply about this user until the returned future completes. */
    private static CompletableFuture<Void> holdDetails(User user) throws ReflectiveOperationException {
        // The current handler is captured before the route is replaced, so every other request,
        // and the held one once released, still gets the normal reply.
        ApiServer.Handler details = handler("/api/friend/details");
        CompletableFuture<Void> held = new CompletableFuture<>();
        server.route("/api/friend/details", call -> {
            // Only requests whose friend_id equals this user's id block; a request without that
            // parameter compares "" with a numeric id and never matches.
            if (call.optParam("friend_id", "").equals("" + user.id)) {
                // join blocks the server's handling of this one request until the test completes
                // the future. If the test never completes it, that request never answers. After
                // completion the route stays replaced, but join returns at once.
                held.join();
            }
            return details.handle(call);
        });
        return held;
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so callers first wait
     * with msgTab until the row count is reached.
     */
    private static View row(Activity main, int position) {
        return ((RecyclerView) main.findViewById(R.id.rlv_layout)).getLayoutManager().findViewByPosition(position);
    }

    /** The chat with the one peer who wrote to me, opened from the messages tab. */
    private static EmChatActivity openChat() {
        // Expects exactly one conversation, which is why callers send a single peer's message
        // first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        msgTab(main, 1);
        row(main, 0).performClick();
        // The chat screen is built from the intent the row click started, so it gets the same
        // extras as in the app.
        return Robolectric.buildActivity(EmChatActivity.class, nextStarted(main)).setup().get();
    }

    /**
     * The tests use child 0 as the camera, 1 as the album picker and 2 as the popup with the audio
     * and video call options.
     */
    private static View extendItem(Activity chat, int index) {
        return ((ViewGroup) chat.findViewById(R.id.ease_extend_menu)).getChildAt(index);
    }

    /** Row position of the chat list as the list would show it, with its listeners. */
    private static View message(Activity chat, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call. The row is not
        // attached to the list, but it carries the adapter's listeners and shows the adapter's
        // current data.
        ListView list = chat.findViewById(R.id.ease_message_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static EMConversation conversation(User peer) {
        // Gives null when the client has no conversation under that id, which the delete check
        // relies on.
        return EMClient.getInstance().chatManager().getConversation("kn_" + peer.id);
    }

    @Test
    public void msgTabListsConversationsOpensAndDeletes() {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        send(peer, me, "hello there", me);
        send(newUser(uniqueMobile(), "abc123"), me, "\u5feb\u6765\u52a0\u5165\u4f1a\u8bae", me); // a meeting invite: dropped, not listed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A count of 1 shows that the second sender's conversation is left out of the list.
        ChatMessageListAdapter adapter = msgTab(main, 1);
        View row = row(main, 0);
        assertEquals(peer.user_nickname, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello there", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // One unread message from the peer shows as "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        row.performClick();
        Intent chat = nextStarted(main);
        assertEquals(EmChatActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the chat passes type 3 and marks the conversation read, so its unread count
        // drops to 0.
        assertEquals(3, chat.getIntExtra("type", 0));
        assertEquals(0, conversation(peer).getUnreadMsgCount());

        // Delete removes both the adapter row and the client's conversation.
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, adapter.getItemCount());
        assertNull(conversation(peer));
    }

    @Test
    public void pinnedFirstThenNewestAndPullRefreshes() throws ReflectiveOperationException {
        User me = loggedIn();
        User pinned = newUser(uniqueMobile(), "abc123"), older = newUser(uniqueMobile(), "abc123"), newer = newUser(uniqueMobile(), "abc123");
        send(pinned, me, "1", me);
        send(older, me, "2", me);
        send(newer, me, "3", me);
        // The pin flag is keyed by the server id, not the chat id. It is written with commit,
        // which is synchronous, before the home screen is built, so the first load of the tab
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ease_chat", Context.MODE_PRIVATE).edit()
                .putBoolean("chat_message_top_" + pinned.id, true).commit();
        // the middle row's details come after the last row's
        CompletableFuture<Void> held = holdDetails(newer);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.rb_msg).performClick();
        // Waiting for three rows before releasing means the list is already laid out while one
        // name is still pending.
        await(() -> ((RecyclerView) main.findViewById(R.id.rlv_layout)).getChildCount() == 3);
        held.complete(null);
        ChatMessageListAdapter adapter = msgTab(main, 3);
        // The pinned row comes first, then newest message first: newer ("3") before older ("2"),
        // although newer's details answered last.
        assertEquals(Arrays.asList(pinned.user_nickname, newer.user_nickname, older.user_nickname), names(adapter));

        // This message makes older's conversation the newest one.
        send(older, me, "4", me);
        View refresh = main.findViewById(R.id.srf_layout);
        long t = SystemClock.uptimeMillis();
        // Every event shares time t. The pointer goes down at y 10 and moves to y 400 within the
        // refresh layout, a downward pull that the layout takes as a refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
        }
        // After the refresh, older moves above newer while the pinned row stays first.
        await(() -> names(adapter).equals(Arrays.asList(pinned.user_nickname, older.user_nickname, newer.user_nickname)));

        settle();
        home.pause().stop().destroy();
        User stranger = newUser(uniqueMobile(), "abc123");
        signIn("kn_" + stranger.id);
        // The message is built while logged in as the stranger and sent after logging back in as
        // the test's own user.
        EMMessage hi = EMMessage.createTxtSendMessage("5", "kn_" + me.id);
        signIn("kn_" + me.id);
        EMClient.getInstance().chatManager().sendMessage(hi);
        // A new home screen lists four rows, with the stranger's new conversation right after the
        // pinned one.
        assertEquals(stranger.user_nickname, names(msgTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 4)).get(1));
        settle();
        // The destroyed home's adapter keeps its three rows.
        assertEquals(3, adapter.getItemCount()); // the closed home's tab no longer takes messages
    }

    private static List<String> names(ChatMessageListAdapter adapter) {
        List<String> names = new ArrayList<>();
        adapter.getList().forEach(b -> names.add(b.getName()));
        return names;
    }

    @Test
    public void chatSendsTextAndPicturesCopiesDeletesAndOpensProfile() throws ReflectiveOperationException {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        // The chat screen shows the peer's attach value in tv_address once their details load.
        peer.attach = "广东省 深圳市";
        send(peer, me, "hi", me);
        EmChatActivity chat = openChat();
        await(() -> peer.attach.equals(((TextView) chat.findViewById(R.id.tv_address)).getText().toString()));

        ((EditText) chat.findViewById(R.id.ease_edit_text)).setText("how are you");
        chat.findViewById(R.id.ease_btn_send).performClick();
        EMMessage sent = conversation(peer).getLastMessage();
        assertEquals("how are you", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The sent message carries the sender's nickname in its "nickname" attribute.
        assertEquals(me.user_nickname, sent.getStringAttribute("nickname", null));
        // Two rows: the received "hi" and the sent text.
        assertEquals(2, ((ListView) chat.findViewById(R.id.ease_message_list)).getAdapter().getCount());
        assertEquals(me.user_nickname, ((TextView) message(chat, 1).findViewById(R.id.ease_row_send).findViewById(R.id.ease_row_name)).getText().toString());

        extendItem(chat, 1).performClick();
        ArrayList<Photo> picked = new ArrayList<>(Arrays.asList(new Photo("/sdcard/a.jpg")));
        // The album picker's result is fed back under keyOfEasyPhotosResult with one photo path.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        extendItem(chat, 0).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The camera intent is run through a real EasyPhotosActivity, and its result intent is
        // what the chat receives.
        EasyPhotosActivity shot = Robolectric.buildActivity(EasyPhotosActivity.class, camera).setup().get();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, shadowOf(shot).getResultIntent());
        // Four messages: "hi", the text, the album picture at index 2, and the camera picture
        // last.
        assertEquals(4, conversation(peer).getAllMessages().size());
        assertEquals(EMMessage.Type.IMAGE, conversation(peer).getAllMessages().get(2).getType());
        assertEquals(EMMessage.Type.IMAGE, conversation(peer).getLastMessage().getType());

        message(chat, 1).findViewById(R.id.ease_row_send).findViewById(R.id.ease_row_text).performLongClick();
        ((ViewGroup) latestPopup()).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("how are you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        message(chat, 1).findViewById(R.id.ease_row_send).findViewById(R.id.ease_row_text).performLongClick();
        ((ViewGroup) latestPopup()).getChildAt(1).performClick();
        assertEquals(3, conversation(peer).getAllMessages().size());
        assertEquals(3, ((ListView) chat.findViewById(R.id.ease_message_list)).getAdapter().getCount());

        message(chat, 0).findViewById(R.id.ease_row_receive).findViewById(R.id.ease_row_avatar).performClick();
        Intent profile = nextStarted(chat);
        assertEquals(SearchResultActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping the received avatar opens the profile page with the peer's server id, not the
        // chat id.
        assertEquals(peer.id, profile.getIntExtra("friend_id", 0));
        ActivityController<SearchResultActivity> page = Robolectric.buildActivity(SearchResultActivity.class, profile).setup();
        // Pending work is given time to finish before the profile page is torn down.
        settle();
        page.pause().stop().destroy();
        extendItem(chat, 2).performClick();
        // Opening the call popup dims the chat window to alpha 0.6.
        assertEquals(0.6f, chat.getWindow().getAttributes().alpha, 0);
        latestPopup().findViewById(R.id.tv_audio).performClick();
        // The audio option passes the peer's chat id as username.
        assertEquals("kn_" + peer.id, nextStarted(chat).getStringExtra("username"));
    }

    @Test
    public void chatWithoutProfileArgumentShowsRowsCallsAndSendsRedPackets() {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        send(peer, me, "hi", me);
        // The fragment gets only userId in its arguments and runs in a plain FragmentActivity,
        // without the chat activity around it.
        EmChatFragment fragment = new EmChatFragment();
        Bundle args = new Bundle();
        args.putString("userId", "kn_" + peer.id);
        fragment.setArguments(args);
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With no profile to read, the received row shows the raw chat id as the name.
        assertEquals("kn_" + peer.id, ((TextView) message(chat, 0).findViewById(R.id.ease_row_receive).findViewById(R.id.ease_row_name)).getText().toString());

        extendItem(chat, 2).performClick();
        latestPopup().findViewById(R.id.tv_video).performClick();
        assertEquals(VideoCallActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        // Event code 260 with an empty bean sends a red packet message, whose receive status
        // attribute starts as "0".
        fragment.sendRedpacket(new EventMessage<>(260, new RedPacketBean()));
        assertEquals("0", conversation(peer).getLastMessage().getStringAttribute("em_red_recieve_status", null));
    }

    @Test
    public void matchChatCopyOnPicturesLeavesTheClipboard() {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        signIn("kn_" + peer.id);
        // Both picture messages go through the client directly, one in each direction, so the
        // match screen shows a received row and a sent row.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createImageSendMessage("/sdcard/a.jpg", false, "kn_" + me.id));
        signIn("kn_" + me.id);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createImageSendMessage("/sdcard/b.jpg", false, "kn_" + peer.id));
        ReferHealthBean bean = new ReferHealthBean();
        bean.setEchat_id("kn_" + peer.id);
        Activity match = Robolectric.buildActivity(SucceedVideoCallActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SucceedVideoCallActivity.class).putExtra("data_key", bean).putExtra("type", 3)).setup().get();
        ClipboardManager clipboard = (ClipboardManager) match.getSystemService(Context.CLIPBOARD_SERVICE);
        // A known clip is set first, so any copy would replace it.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "kept"));
        for (int side : new int[]{R.id.ease_row_receive, R.id.ease_row_send}) {
            // Row 0 is the received picture and row 1 the sent one; each gets a long press and
            // then the first popup item.
            message(match, side == R.id.ease_row_send ? 1 : 0).findViewById(side).findViewById(R.id.ease_row_picture).performLongClick();
            ((ViewGroup) latestPopup()).getChildAt(0).performClick();
        }
        // The clip is unchanged, so copying a picture leaves the clipboard alone on both sides.
        assertEquals("kept", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sentMessageReachesThePeerUnread() {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        send(peer, me, "hi", me);
        EmChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.ease_edit_text)).setText("see you");
        chat.findViewById(R.id.ease_btn_send).performClick();

        // Logging in as the peer switches the client to their side of the conversation.
        signIn("kn_" + peer.id);
        EMConversation theirs = conversation(me);
        // The peer sees exactly one unread message, received from the test's user, with the sent
        // text.
        assertEquals(1, theirs.getUnreadMsgCount());
        assertEquals(EMMessage.Direct.RECEIVE, theirs.getLastMessage().direct());
        assertEquals("see you", ((EMTextMessageBody) theirs.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void callsFromTheChatAndIncoming() {
        User me = loggedIn();
        User peer = newUser(uniqueMobile(), "abc123");
        send(peer, me, "call me", me);
        EmChatActivity chat = openChat();

        extendItem(chat, 2).performClick();
        latestPopup().findViewById(R.id.tv_audio).performClick();
        Intent voice = nextStarted(chat);
        assertEquals(VoiceCallActivity.class.getName(), voice.getComponent().getClassName());
        Activity call = Robolectric.buildActivity(VoiceCallActivity.class, voice).setup().get();
        // The call screen shows the peer's nickname and the calling state.
        assertEquals(peer.user_nickname, ((TextView) call.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(call.getString(R.string.chat_calling), ((TextView) call.findViewById(R.id.tv_state)).getText().toString());
        // The call session points at the peer's chat id; hanging up finishes the screen and clears
        // the session.
        assertEquals("kn_" + peer.id, EMClient.getInstance().callManager().getCurrentCallSession().getRemoteName());
        call.findViewById(R.id.tv_hangup).performClick();
        assertTrue(call.isFinishing());
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());

        // Once logged out, the video option shows the not-connected toast and starts nothing.
        EMClient.getInstance().logout(true);
        extendItem(chat, 2).performClick();
        latestPopup().findViewById(R.id.tv_video).performClick();
        assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(chat));

        signIn("kn_" + me.id);
        // The incoming call carries the caller's nickname as JSON, which the ringing screen shows.
        EMClient.getInstance().callManager().receiveCall(RuntimeEnvironment.getApplication(), "kn_" + peer.id, "video",
                "{\"nickname\":\"" + peer.user_nickname + "\"}");
        // Idling the main looper delivers the incoming call, so the application starts
        // VideoCallActivity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), incoming.getComponent().getClassName());
        Activity ringing = Robolectric.buildActivity(VideoCallActivity.class, incoming).setup().get();
        assertEquals(peer.user_nickname, ((TextView) ringing.findViewById(R.id.tv_nick)).getText().toString());
        ringing.findViewById(R.id.tv_answer).performClick();
        // Answering switches the state text to talking.
        assertEquals(ringing.getString(R.string.chat_talking), ((TextView) ringing.findViewById(R.id.tv_state)).getText().toString());
    }
}
