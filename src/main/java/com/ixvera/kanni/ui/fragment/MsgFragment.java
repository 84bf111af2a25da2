/*
 * Builds the chat conversation list screen from the chat SDK's locally stored conversations, fills
 * in friend names and avatars from a server request, and opens a chat screen when a row is tapped.
 * getMessageList does the central rebuild: it splits conversations into pinned and unpinned, sorts
 * each newest first, turns them into ChatMessageListBean rows in mListBeans, then sends one
 * friend-details request per single chat. Each reply posts MSG_REFRESH_LIST to the handler, which
 * hands mListBeans to the adapter. Incoming messages arrive through the EMMessageListener added in
 * init and removed in onDestroyView. They either patch one row through MSG_REFRESH_ITEM or start a
 * full rebuild through MSG_RELOAD_LIST.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.ChatMessageListAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseFragment;
import com.ixvera.kanni.bean.ChatMessageListBean;
import com.ixvera.kanni.bean.FriendDetailsBean;
import com.ixvera.kanni.bean.IsFBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.video.EaseChatHelper;
import com.ixvera.video.db.InviteMessgeDao;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.PreferenceProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.hyphenate.easeui.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zengyu.popupwindowlist.PopupWindowList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgFragment extends BaseFragment implements AFinalRecyclerViewAdapter.OnItemClickListener<ChatMessageListBean> {
    /**
     * Bound by Butter Knife to the pull-to-refresh container; a pull calls getMessageList, and
     * load-more is closed at once.
     */
    @BindView(R.id.srf_layout)
    SmartRefreshLayout srfLayout;
    @BindView(R.id.rlv_layout)
    RecyclerView rlvLayout;
    /**
     * Empty-state view, shown when the list has no rows and hidden otherwise; several paths set it
     * independently.
     */
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Adapter whose own list is what the screen shows; getMessageList calls clear() on it, and the
     * handler later refills it from mListBeans.
     */
    private ChatMessageListAdapter mChatMessageListAdapter;
    /**
     * Preference store read for per-conversation pin flags, and written with the peer's avatar and
     * nickname before a single chat is opened.
     */
    private EasePreferencesUtils priPreferencesUtils;
    /**
     * Rows rebuilt by getMessageList, with pinned conversations first and then the newest message
     * first. The handler hands this list to the adapter, and acceptDelete, deleteMessage and
     * refresh search it.
     */
    private List<ChatMessageListBean> mListBeans = new ArrayList<>();
    /**
     * Rows collected by getIsF when the server answers 10; getMessageList clears it at the start
     * of each rebuild.
     */
    private List<ChatMessageListBean> listBeans = new ArrayList<>();
    private List<ChatMessageListBean> mListBean = new ArrayList<>();
    /**
     * mListBeans split by chat type: rows with chat type 1 go to mFriendListBeans and each gets a
     * friend-details request; all other rows go to mGroupListBeans.
     */
    private List<ChatMessageListBean> mGroupListBeans = new ArrayList<>();
    private List<ChatMessageListBean> mFriendListBeans = new ArrayList<>();
    private List<String> idsList = new ArrayList<>();
    private boolean chatMessageTop;
    /**
     * Handler codes: MSG_REFRESH_LIST hands mListBeans to the adapter, MSG_REFRESH_ITEM redraws
     * the row whose index is in msg.obj, and MSG_RELOAD_LIST runs getMessageList again.
     */
    private static final int MSG_REFRESH_LIST = 1;
    private static final int MSG_REFRESH_ITEM = 2;
    private static final int MSG_RELOAD_LIST = 3;
    private ChatMessageListBean messageListBean;
    private PopupWindowList mPopupWindowList;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that setEMMessageListener
     * added.
     */
    private EMMessageListener msgListener;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    /**
     * Completion flags for the friend half and the group half of a rebuild. getMessageList sets a
     * flag when its half has no rows, a successful getInfoData reply sets isFriendFinish, and
     * MSG_REFRESH_LIST resets both to false.
     */
    private boolean isFriendFinish = false;
    private boolean isGroupFinish = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages posted from SDK and network callbacks run their view updates on that looper.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    // The empty state follows mListBeans, the freshly built list, not the
                    // adapter's current list.
                    if (mListBeans.size() > 0) {
                        llytNoData.setVisibility(View.GONE);
                    } else {
                        llytNoData.setVisibility(View.VISIBLE);
                    }
                    mChatMessageListAdapter.refreshList(mListBeans);
                    // Both flags are cleared after every refresh, so the next rebuild starts with
                    // both halves marked unfinished.
                    isFriendFinish = false;
                    isGroupFinish = false;
                    break;
                case MSG_REFRESH_ITEM:
                    // The sender stores an autoboxed Integer index in msg.obj, and the cast
                    // unboxes it; for example, obj 4 redraws only the fifth row.
                    int position = (int) msg.obj;
                    mChatMessageListAdapter.notifyItemChanged(position);
                    break;
                case MSG_RELOAD_LIST:
                    getMessageList();
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        priPreferencesUtils = new EasePreferencesUtils(getActivity());
        initRecyclerView();
        initRefreshLayout();
        setEMMessageListener();

        List<ChatMessageListBean> list = mChatMessageListAdapter.getList();
        if (null != list && list.size() > 0) {
            llytNoData.setVisibility(View.GONE);
        } else {
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a listener to the chat manager and handles each received message in turn. A message
     * with a non-empty conferenceId attribute passes that id, its "password" attribute and its
     * "msg_extension" attribute to EaseChatHelper.goConference and changes no row. Any other
     * message is matched against the adapter rows by conversation id.
     */
    public void setEMMessageListener() {
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                String conferenceId = "";
                String conferenceType = "";
                for (EMMessage emMessage : messages) {
                    conferenceId = emMessage.getStringAttribute("conferenceId", "");
                    if (!"".equals(conferenceId)) {
                        conferenceType = emMessage.getStringAttribute("password", "");
                        String conferenceExt = emMessage.getStringAttribute("msg_extension", "");
                        EaseChatHelper.getInstance().goConference(conferenceId, conferenceType, conferenceExt);
                    } else {
                        String isLookId = "";
                        // Every row is scanned and the last match is kept, so isLookId stays empty
                        // only when no row shows this conversation. That case needs a full rebuild
                        // rather than a row update.
                        for (int j = 0; j < mChatMessageListAdapter.getList().size(); j++) {
                            if (emMessage.conversationId().equals(mChatMessageListAdapter.getList().get(j).getConversation().conversationId())) {
                                isLookId = mChatMessageListAdapter.getList().get(j).getConversation().conversationId();
                            }
                        }
                        if (isLookId.isEmpty()) {
                            Message msg = handler.obtainMessage();
                            // The MSG_RELOAD_LIST case ignores obj; only the what code matters.
                            msg.obj = 0;
                            msg.what = MSG_RELOAD_LIST;
                            handler.sendMessage(msg);
                        } else {
                            List<ChatMessageListBean> list = mChatMessageListAdapter.getList();

                            // For a conversation already on screen, each row is checked. When the
                            // SDK reports unread messages, only the row whose id equals the
                            // conversation id gets the message digest, a count raised by one and
                            // the fresh conversation object. When the conversation is missing or
                            // has nothing unread, each iteration posts MSG_RELOAD_LIST, so a list
                            // of n rows queues n reload messages.
                            for (int i = 0; i < list.size(); i++) {
                                String chatId = list.get(i).getId();
                                String conversationId = emMessage.conversationId();
                                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                                if (conversation != null) {
                                    if (conversation.getUnreadMsgCount() > 0) {
                                        if (chatId.equals(conversationId)) {
                                            String summary = EaseCommonUtils.getMessageDigest(emMessage, mContext);
                                            list.get(i).setContent(summary);
                                            // The count is the row's own counter plus one, not the
                                            // SDK's unread count: a row showing 2 becomes 3
                                            // whatever getUnreadMsgCount returns.
                                            int num = list.get(i).getMessage_num() + 1;
                                            list.get(i).setMessage_num(num);
                                            list.get(i).setConversation(conversation);
                                            LogUtils.e("TAG", "" + i);
                                            Message msg = handler.obtainMessage();
                                            // The row index travels in msg.obj to the handler's
                                            // MSG_REFRESH_ITEM case.
                                            msg.obj = i;
                                            msg.what = MSG_REFRESH_ITEM;
                                            handler.sendMessage(msg);
                                            if (conversation.getUnreadMsgCount() > 0) {
                                                mChatMessageListAdapter.notifyItemChanged(i);
                                            }
                                        }
                                    } else {
                                        Message msg = handler.obtainMessage();
                                        msg.obj = 0;
                                        msg.what = MSG_RELOAD_LIST;
                                        handler.sendMessage(msg);
                                    }
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.obj = 0;
                                    msg.what = MSG_RELOAD_LIST;
                                    handler.sendMessage(msg);
                                }
                            }

                        }
                    }
                }
            }

            // This callback and the ones below only log the body of the last message in the batch,
            // or of the single changed message; they leave the list untouched.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                LogUtils.e("TAG", "onCmdMessageReceived----" + messages.get(messages.size() - 1).getBody().toString());
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                LogUtils.e("TAG", "onMessageRead----" + messages.get(messages.size() - 1).getBody().toString());
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                LogUtils.e("TAG", "onMessageDelivered----" + message.get(message.size() - 1).getBody().toString());
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                LogUtils.e("TAG", "onMessageRecalled----" + messages.get(messages.size() - 1).getBody().toString());
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                LogUtils.e("TAG", "onMessageChanged----" + message.getBody().toString());
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops SDK messages from reaching views that are being destroyed; init
        // adds a new listener the next time the view is built.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh rebuilds from local conversations. Load-more has nothing to page, so it is
     * finished at once to stop its spinner.
     */
    private void initRefreshLayout() {
        srfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageList();
            }
        });
        srfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                srfLayout.finishLoadMore();
            }
        });
    }

    private void initRecyclerView() {
        rlvLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mChatMessageListAdapter = new ChatMessageListAdapter(mContext);
        rlvLayout.setAdapter(mChatMessageListAdapter);
        // setHasFixedSize(true) tells RecyclerView that changes to its items do not change its own
        // size, so it can skip re-measuring on each update.
        rlvLayout.setHasFixedSize(true);
        mChatMessageListAdapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onItemClick(View view, int position, ChatMessageListBean chatMessageListBean) {
        if (view.getId() == R.id.tv_delete) {
            EMClient.getInstance().chatManager().deleteConversation(chatMessageListBean.getId(), true);
            if (chatMessageListBean.getChat_type() != 1) {
                InviteMessgeDao dao = new InviteMessgeDao(getActivity());
                dao.deleteMessage(chatMessageListBean.getId());
            }
            mChatMessageListAdapter.getList().remove(position);
            mChatMessageListAdapter.notifyDataSetChanged();
            if (mChatMessageListAdapter.getList().size() == 0) {
                llytNoData.setVisibility(View.VISIBLE);
            }
        } else {
            String id;
            if (chatMessageListBean.getChat_type() == 1) {
                // Single-chat ids lose their first three characters to give the user id, so
                // "abc42" gives "42"; group ids are used whole. getMessageList only keeps
                // single-chat rows whose id is longer than two characters, so the substring never
                // runs past the end.
                id = chatMessageListBean.getId().substring(3, chatMessageListBean.getId().length());
            } else {
                id = chatMessageListBean.getId();
            }

            ReferHealthBean referHealthBean = new ReferHealthBean();
            referHealthBean.setAvatar(NetUrlUtils.createPhotoUrl(chatMessageListBean.getAvatar()));
            // Echat_id keeps the full conversation id while id holds the trimmed one; the
            // conversation lookup after startActivity uses the full id.
            referHealthBean.setEchat_id(chatMessageListBean.getId());

            referHealthBean.setId(id);
            referHealthBean.setRealname(chatMessageListBean.getName());
            referHealthBean.setNickname(chatMessageListBean.getName());
            new PreferenceProvider(mContext).setChatType(1);
            Intent intent = new Intent(mContext, EmChatActivity.class);
            intent.putExtra("data_key", referHealthBean);
            // Only the single-chat branch stores the peer's avatar and nickname in
            // priPreferencesUtils; the group branch passes group_id on the bean instead.
            if (chatMessageListBean.getChat_type() == 1) {
                // single chat
                intent.putExtra("type", 3);

                priPreferencesUtils.setChatOppositeHeadUrl(referHealthBean.getAvatar());
                priPreferencesUtils.setChatOppositeName(referHealthBean.getNickname());
            } else {
                // group chat
                intent.putExtra("type", 4);
                referHealthBean.setGroup_id(chatMessageListBean.getGroup_id());
            }
            intent.putExtra("type_tit", 1);
            // Gender is read from the cache that getInfoData fills under the trimmed id, so it is
            // present only after a friend-details reply for this user has arrived.
            intent.putExtra("sex", MyApplication.mPreferenceProvider.getGender(id));
            startActivity(intent);
            // Once the chat screen is launched, every message in the conversation is marked read,
            // and an EventMessage with code 278 is posted on the event bus.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(referHealthBean.getEchat_id());
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
            EventBusUtils.post(new EventMessage<>(278));
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ChatMessageListBean chatMessageListBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageList();
        List<ChatMessageListBean> list = mChatMessageListAdapter.getList();
        if (null != list && list.size() > 0) {
            llytNoData.setVisibility(View.GONE);
        } else {
            llytNoData.setVisibility(View.VISIBLE);
        }
    }

    public void getMessageList() {
        // The refresh spinner is closed first; the local part of the rebuild runs synchronously,
        // and only the friend-details replies arrive later.
        srfLayout.finishRefresh();
        if (listBeans.size() > 0) {
            listBeans.clear();
        }
        if (mListBeans.size() > 0) {
            mListBeans.clear();
        }
        if (mGroupListBeans.size() > 0) {
            mGroupListBeans.clear();
        }
        if (mFriendListBeans.size() > 0) {
            mFriendListBeans.clear();
        }

        // Two passes over the SDK's conversation map, each holding the map's lock. The first
        // collects pinned conversations and the second unpinned ones, each paired with its last
        // message's time for sorting.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortTop = new ArrayList<>();
        List<Pair<Long, EMConversation>> sortBase = new ArrayList<>();
        // pinned conversations
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage lastMessage = conversation.getLastMessage();
                // A conversation with no last message is skipped, so empty conversations never get
                // a row.
                if (lastMessage == null) {
                    continue;
                }
                boolean chatMessageTop;
                // Pin flags are looked up under the trimmed id for single chats ("abc42" looks up
                // "42") and under the full conversation id for all others.
                if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                    String conversationId = conversation.conversationId();
                    String id = conversationId.substring(3, conversationId.length());
                    chatMessageTop = priPreferencesUtils.getChatMessageTop(id);
                } else {
                    chatMessageTop = priPreferencesUtils.getChatMessageTop(conversation.conversationId());
                }
                if (conversation.getAllMessages().size() != 0 && chatMessageTop) {
                    // A last message whose ext map has both "em_delete_id" and
                    // "em_ignore_notification" keeps the conversation out of the list.
                    if (lastMessage.ext().containsKey("em_delete_id") && lastMessage.ext().containsKey("em_ignore_notification")) {

                    } else {
                        if (lastMessage == null) {
                            continue;
                        }
                        if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                            // When a single chat's last message body contains this fixed text,
                            // that message is removed from the conversation and from the ding
                            // helper, and the conversation is skipped in this rebuild. The next
                            // rebuild sees the earlier message as the last one.
                            if (lastMessage.getBody().toString().contains("\u5feb\u6765\u52a0\u5165\u4f1a\u8bae")) {
                                conversation.removeMessage(lastMessage.getMsgId());
                                EaseDingMessageHelper.get().delete(lastMessage);
                                continue;
                            }
                        } else if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                            EMGroup group = EMClient.getInstance().groupManager().getGroup(lastMessage.conversationId());
                            // A group whose local record has an empty name is skipped; a group not
                            // found locally (null) is still listed.
                            if (group != null && StringUtils.isEmpty(group.getGroupName())) {
                                continue;
                            }
                        }
                        sortTop.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        // remaining conversations
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage lastMessage = conversation.getLastMessage();
                if (lastMessage == null) {
                    continue;
                }
                boolean chatMessageTop;
                if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                    String conversationId = conversation.conversationId();
                    String id = conversationId.substring(3, conversationId.length());
                    chatMessageTop = priPreferencesUtils.getChatMessageTop(id);
                } else {
                    chatMessageTop = priPreferencesUtils.getChatMessageTop(conversation.conversationId());
                }
                // The filters repeat those of the pinned pass with the pin test inverted, so each
                // conversation can land in at most one of the two lists.
                if (conversation.getAllMessages().size() != 0 && !chatMessageTop) {
                    if (lastMessage.ext().containsKey("em_delete_id") && lastMessage.ext().containsKey("em_ignore_notification")) {

                    } else {
                        if (lastMessage == null) {
                            continue;
                        }
                        if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                            if (lastMessage.getBody().toString().contains("\u5feb\u6765\u52a0\u5165\u4f1a\u8bae")) {
                                conversation.removeMessage(lastMessage.getMsgId());
                                EaseDingMessageHelper.get().delete(lastMessage);
                                continue;
                            }
                        } else if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                            EMGroup group = EMClient.getInstance().groupManager().getGroup(lastMessage.conversationId());
                            if (group != null && StringUtils.isEmpty(group.getGroupName())) {
                                continue;
                            }
                        }
                        sortBase.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    }


                }
            }
        }
        try {
            // Orders pairs by descending time: for times 100 and 300, compare(100, 300) returns 1,
            // so 300 sorts first. Equal times return 0, and Collections.sort is stable, so ties
            // keep their map order.
            Comparator<Pair<Long, EMConversation>> newestFirst = new Comparator<Pair<Long, EMConversation>>() {
                @Override
                public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

                    if (con1.first.equals(con2.first)) {
                        return 0;
                    }
                    return con2.first > con1.first ? 1 : -1;
                }
            };
            Collections.sort(sortBase, newestFirst);
            Collections.sort(sortTop, newestFirst);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pinned rows come before all unpinned rows regardless of time; a pinned chat from
        // yesterday stays above an unpinned one from a minute ago.
        List<EMConversation> sortData = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortTop) {
            sortData.add(sortItem.second);
        }
        for (Pair<Long, EMConversation> sortItem : sortBase) {
            sortData.add(sortItem.second);
        }

        for (int i = 0; i < sortData.size(); i++) {
            String conversationId = sortData.get(i).conversationId();
            ChatMessageListBean chatMessageListBean = new ChatMessageListBean();
            EMMessage lastMessage = sortData.get(i).getLastMessage();
            // The unread count comes from the SDK. A summary is only set for text messages; other
            // types leave content unset and carry only message_type.
            chatMessageListBean.setMessage_num(sortData.get(i).getUnreadMsgCount());
            EMMessage.Type messageType = lastMessage.getType();
            chatMessageListBean.setMessage_type(messageType);
            if (messageType == EMMessage.Type.TXT) {
                String summary = EaseCommonUtils.getMessageDigest(lastMessage, mContext);
                chatMessageListBean.setContent(summary);
            }
            // The name starts as the last message's user name; for single chats getInfoData later
            // replaces it with the friend's remark or nickname.
            String name = lastMessage.getUserName();
            long time = lastMessage.getMsgTime();
            chatMessageListBean.setId(conversationId);
            chatMessageListBean.setConversation(sortData.get(i));
            chatMessageListBean.setTime(time);

            if (lastMessage.getChatType() == EMMessage.ChatType.Chat) {
                chatMessageListBean.setChat_type(1);
                chatMessageListBean.setName(name);
            } else if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat) {
                chatMessageListBean.setChat_type(2);
                chatMessageListBean.setName(name);
            }
            // A single-chat row needs an id longer than two characters because later code strips
            // the first three; "ab" is dropped, while "abc" is kept and trims to an empty id.
            if (chatMessageListBean.getChat_type() == 1) {
                if (chatMessageListBean.getId().length() > 2) {
                    mListBeans.add(chatMessageListBean);
                }
            } else {
                mListBeans.add(chatMessageListBean);
            }
        }
        // The adapter is emptied here; rows come back only when the handler's MSG_REFRESH_LIST
        // hands over mListBeans.
        mChatMessageListAdapter.clear();
        for (int i = 0; i < mListBeans.size(); i++) {
            if (mListBeans.get(i).getChat_type() == 1) {
                mFriendListBeans.add(mListBeans.get(i));
            } else {
                mGroupListBeans.add(mListBeans.get(i));
            }
        }
        // One friend-details request is sent per single-chat row. Each reply posts
        // MSG_REFRESH_LIST, except a success whose parsed bean is null, so three friends can push
        // the list to the adapter up to three times.
        if (mFriendListBeans.size() > 0) {
            for (int i = 0; i < mFriendListBeans.size(); i++) {
                getInfoData(mFriendListBeans.get(i).getId(), i, mFriendListBeans.get(i));
            }
        } else {
            isFriendFinish = true;
        }
        if (mGroupListBeans.size() > 0) {
            for (int i = 0; i < mGroupListBeans.size(); i++) {
                getGroupInfoData(mGroupListBeans.get(i).getId(), i, mGroupListBeans.get(i));
            }
        } else {
            isGroupFinish = true;
        }
    }

    private void getGroupInfoData(String groupId, int position, ChatMessageListBean chatMessageListBean) {
    }

    /**
     * Queries IS_F for the user whose id is the conversation id minus its first three characters;
     * Integer.valueOf throws NumberFormatException if that remainder is not digits. A reply of 10
     * appends the row to listBeans, a reply of 20 removes it from the passed list, and the adapter
     * is then shown listBeans. The mListBeans parameter shadows the field, so the removal acts on
     * the caller's list.
     */
    private void getIsF(final String id, final List<ChatMessageListBean> mListBeans, final ChatMessageListBean chatMessageListBean) {
        mChatMessageListAdapter.clear();
        String userid = id.substring(3, id.length());

        BaseOkHttpClient.newBuilder().url(NetUrlUtils.IS_F)
                .addParam("user_id", Integer.valueOf(userid))
                .get()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                IsFBean isFBean = JSONUtils.jsonString2Bean(data, IsFBean.class);
                int isF = isFBean.getIs_f();
                if (isF == 10) {
                    listBeans.add(chatMessageListBean);

                } else if (isF == 20) {
                    mListBeans.remove(chatMessageListBean);
                }
                mChatMessageListAdapter.refreshList(listBeans);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(mContext.getResources().getString(R.string.toast_service_error));
            }
        });

    }


    private void getInfoData(String chatId, int position, ChatMessageListBean chatMessageListBean) {
        // Posts a form with friend_id set to the trimmed id. On success it caches the head image,
        // display name and sex in MyApplication.mPreferenceProvider under that id and updates the
        // row bean in place. The bean is the same object held in mListBeans, so the
        // MSG_REFRESH_LIST that follows shows the new name and avatar.
        String friendId = chatId.substring(3, chatId.length());
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FRIEND_DETAILS)
                .addParam("friend_id", friendId)
                .form()
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                FriendDetailsBean friendDetailsBean = JSONUtils.jsonString2Bean(data, FriendDetailsBean.class);
                if (friendDetailsBean != null) {
                    MyApplication.mPreferenceProvider.setImage(friendId, friendDetailsBean.getHead_img());
                    // The remark, when not empty, wins over the nickname, both in the cache and in
                    // the row.
                    if (friendDetailsBean.getRemarks().isEmpty()) {
                        MyApplication.mPreferenceProvider.setName(friendId, friendDetailsBean.getUser_nickname());
                    } else {
                        MyApplication.mPreferenceProvider.setName(friendId, friendDetailsBean.getRemarks());
                    }

                    MyApplication.mPreferenceProvider.setGender(friendId, friendDetailsBean.getSex());

                    chatMessageListBean.setAvatar(friendDetailsBean.getHead_img());
                    if (friendDetailsBean.getRemarks().isEmpty()) {
                        chatMessageListBean.setName(friendDetailsBean.getUser_nickname());
                    } else {
                        chatMessageListBean.setName(friendDetailsBean.getRemarks());
                    }
                    isFriendFinish = true;
                    handler.sendEmptyMessage(MSG_REFRESH_LIST);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors and failures still post a refresh, so the rows appear with the name taken
                // from the last message.
                handler.sendEmptyMessage(MSG_REFRESH_LIST);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
        });
    }


    /**
     * Returns true in every case, including a null conversation. Removes the group @-me record for
     * group chats, deletes the conversation with its messages and its invite records, optionally
     * clears ding data, and then drops matching rows from both mListBeans and the adapter list
     * before redrawing. Exceptions are caught and printed.
     */
    private boolean deleteMessage(boolean isDing, EMConversation conversation) {
        if (conversation == null) {
            return true;
        }
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EaseAtMessageHelper.get().removeAtMeGroup(conversation.conversationId());
        }
        try {
            // delete conversation
            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            InviteMessgeDao dao = new InviteMessgeDao(getActivity());
            dao.deleteMessage(conversation.conversationId());
            if (isDing) {
                EaseDingMessageHelper.get().delete(conversation);
            }
            for (int i = 0; i < mListBeans.size(); i++) {
                if (mListBeans.get(i).getConversation().conversationId().equals(conversation.conversationId())) {
                    mListBeans.remove(i);
                }
            }
            for (int i = 0; i < mChatMessageListAdapter.getList().size(); i++) {
                if (mChatMessageListAdapter.getList().get(i).getConversation().conversationId().equals(conversation.conversationId())) {
                    mChatMessageListAdapter.getList().remove(i);
                }
            }
            mChatMessageListAdapter.notifyDataSetChanged();
            if (mChatMessageListAdapter.getList().size() == 0) {
                llytNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Compares the event data's toString() with each row id. Only the first match is deleted,
     * along with its ding data, and the loop stops there.
     */
    public void acceptDelete(EventMessage event) {
        for (ChatMessageListBean listBean : mListBeans) {
            if (event.getData().toString().equals(listBean.getId())) {
                deleteMessage(true, listBean.getConversation());
                break;
            }
        }
    }

    /**
     * Casts the object to EMMessage, so any other type throws ClassCastException. If no row in
     * mListBeans has this conversation, the list is rebuilt. Otherwise every adapter row with the
     * same id gets the digest, a count raised by one and the fresh conversation, and is redrawn
     * through MSG_REFRESH_ITEM.
     */
    public void refresh(Object object) {
        EMMessage emMessage = (EMMessage) object;
        String isLookId = null;
        for (int j = 0; j < mListBeans.size(); j++) {
            if (emMessage.conversationId().equals(mListBeans.get(j).getConversation().conversationId())) {
                isLookId = mListBeans.get(j).getConversation().conversationId();
            }
        }
        if (isLookId == null) {
            getMessageList();
        } else {
            if (emMessage != null) {
                // An empty mListBeans falls back to a full rebuild instead of patching rows.
                if (mListBeans.size() > 0) {
                    List<ChatMessageListBean> list = mChatMessageListAdapter.getList();

                    for (int i = 0; i < list.size(); i++) {
                        String chatId = list.get(i).getId();
                        String conversationId = emMessage.conversationId();
                        if (chatId.equals(conversationId)) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
                            String summary = EaseCommonUtils.getMessageDigest(emMessage, mContext);
                            list.get(i).setContent(summary);
                            int num = list.get(i).getMessage_num() + 1;
                            list.get(i).setMessage_num(num);
                            list.get(i).setConversation(conversation);
                            Message msg = handler.obtainMessage();
                            msg.obj = i;
                            msg.what = MSG_REFRESH_ITEM;
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    getMessageList();
                }

            }
        }
    }
}
