/*
 * Runs a chat screen on top of the EaseUI chat fragment. setUpView reads the chat partner (a
 * ReferHealthBean) and a conversation type from the fragment arguments, and it installs the
 * provider that gives each chat row an avatar and a nickname. The fields mBean and mType that it
 * fills drive the title, the extra attributes on outgoing messages and the data passed to the call
 * screens. registerExtendMenuItem adds camera, gallery, call and location items and registers this
 * fragment as the chat helper. Long-pressing a message bubble opens a popup whose copy and delete
 * actions depend on the message's direction, type and red-packet extension keys.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.GetRedPacketBean;
import com.ixvera.kanni.bean.RedPacketBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.widget.BubblePopupView;
import com.ixvera.video.activity.VideoCallActivity;
import com.ixvera.video.activity.VoiceCallActivity;
import com.ixvera.video.pop.AudioVideoPop;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.PreferenceProvider;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.hyphenate.easeui.utils.EaseUtil;
import com.hyphenate.easeui.utils.EventBusUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the EaseUI chat helper, the click listener for the title bar's right layout, and the
 * listener for the shared audio/video chooser popup.
 */
public class EmChatFragment extends EaseChatFragment implements View.OnClickListener, EaseChatFragment.EaseChatFragmentHelper, AudioVideoPop.OnAudioVideoListener {

    /**
     * Ids for the extend-menu items. registerExtendMenuItem registers each one, and the switch in
     * onExtendMenuItemClick matches on the same values, so every id must be distinct.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;

    //视频类型
    private static final int ITEM_VOICE_CALL = 13;

    /**
     * Opens the map activity. The value has no meaning beyond being distinct from the other item
     * ids.
     */
    private static final int ITEM_LOCATION = 10;

    private List<String> mShortcutList;
    /**
     * Copied from mBean in setUpView when the arguments carry a ReferHealthBean. Otherwise it
     * stays null.
     */
    private String patient_id;

    /**
     * Created at the start of setUpView. sendForWordMessage dereferences it, so that method must
     * not run before setUpView.
     */
    private EasePreferencesUtils priPreferencesUtils;
    /**
     * Null when the arguments are missing or "data_key" is not a ReferHealthBean. Most readers
     * check for null, but the title code and onClick for types 3 and 4 read it directly, so those
     * types expect a bean in the arguments.
     */
    private ReferHealthBean mBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * AudioVideoPop is fetched through getInstance, so it can be shared. The popup is built here
     * and this fragment becomes its listener; onAudioClick and onVideoClick are called back
     * through this listener.
     */
    @Override
    protected void initView() {
        super.initView();
        AudioVideoPop.getInstance(getActivity()).initAudioVideoPopPop();
        AudioVideoPop.getInstance(getActivity()).setOnAudioVideoListener(this);
    }

    /**
     * The four items are added after the base class registers its own. setChatFragmentHelper(this)
     * makes chatFragmentHelper point at this fragment, so sendOtherMessage calls this class's
     * onSetMessageAttributes.
     */
    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        //动态添加注册扩展工具栏
        inputMenu.registerExtendMenuItem("拍照", R.drawable.ease_chat_takepic_normal, ITEM_TAKE_PICTURE, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("图片", R.drawable.ease_chat_image_normal, ITEM_PICTURE, extendMenuItemClickListener);
        // Despite the constant's name, this item opens the chooser that offers both voice and
        // video calls (see onExtendMenuItemClick).
        inputMenu.registerExtendMenuItem("视频", R.drawable.ease_chat_location_pressed, ITEM_VOICE_CALL, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("定位", R.drawable.ease_chat_collect_pressed, ITEM_LOCATION, extendMenuItemClickListener);
        setChatFragmentHelper(this);
    }

    @Override
    protected void setUpView() {
        // Created before anything else here, so it exists even when the arguments hold no bean.
        priPreferencesUtils = new EasePreferencesUtils(getActivity());
        Bundle bundle = getArguments();
        // The instanceof test also rejects a null value, so without a bean both mType and mBean
        // keep their previous values, and the type is not read at all.
        if (bundle != null && bundle.getSerializable("data_key") instanceof ReferHealthBean) {
            mType = bundle.getInt("type");
            mBean = (ReferHealthBean) bundle.getSerializable("data_key");
            patient_id = mBean.getPatient_id();
        }
        //设置用戶头像昵称回调
        EaseUI.getInstance().setUserProfileProvider(username -> {
            EaseUser user = new EaseUser(username);
            if (mBean != null && username.equals(mBean.getEchat_id())) {
                user.setAvatar(NetUrlUtils.createPhotoUrl(mBean.getAvatar()));
                user.setNickname(mBean.getRealname());
            } else if (username.equals("kn_" + MyApplication.mPreferenceProvider.getChatId())) {
                user.setAvatar(NetUrlUtils.createPhotoUrl(MyApplication.mPreferenceProvider.getHead()));
                user.setNickname(MyApplication.mPreferenceProvider.getUser_nickname());
            }
            return user;
        });
        // The base setup runs only after mType and the profile provider have been assigned.
        super.setUpView();
        //改变标题
        titleBar.setLeftImageResource(R.drawable.icon_back);
        //单聊或群聊时，标题右侧布局可点击
        if (mType == 4 || mType == 3) {
            titleBar.setTitle(mBean.getRealname());
            titleBar.setRightLayoutClickListener(this);
        } else {
            if (mBean != null) {
                titleBar.setTitle(mBean.getRealname());
            }
        }
        getView().findViewById(R.id.rel_quit).setVisibility(View.GONE);
    }

    /**
     * Both branches only build a Bundle from the current partner data.
     */
    @Override
    public void onClick(View v) {
        if (mType == 3) {
            //个人详情
            String friendId = toChatUsername.substring(3, toChatUsername.length());
            Bundle bl = new Bundle();
            bl.putString("friend_id", friendId);
        } else if (mType == 4) {
            //群聊
            Bundle bl = new Bundle();
            bl.putString("group_id", mBean.getGroup_id());
            bl.putString("group_id_im", mBean.getEchat_id());
        }
    }

    /**
     * Called for outgoing messages through the helper. Single and group chats (types 3 and 4)
     * carry the sender's avatar and nickname; every other type carries only a "sendname" nickname.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (mType == 3 || mType == 4) {
            //设置发送人的头像和昵称
            message.setAttribute("avatar", MyApplication.mPreferenceProvider.getHead());
            message.setAttribute("nickname", MyApplication.mPreferenceProvider.getUser_nickname());
        } else {
            message.setAttribute("sendname", MyApplication.mPreferenceProvider.getUser_nickname());
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * Only received messages lead anywhere. The sender id loses its three-character prefix and is
     * parsed as an int, so "kn_42" opens SearchResultActivity with friend_id 42. A remainder that
     * is not a number throws NumberFormatException.
     */
    @Override
    public void onAvatarClick(EMMessage msg) {
        if (msg.direct() == EMMessage.Direct.SEND) {
        } else {
            if (msg.direct() == EMMessage.Direct.RECEIVE) {
                String friendId = msg.getFrom().substring(3, msg.getFrom().length());
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("friend_id", Integer.valueOf(friendId));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * The checks run in order and the first match wins; each early branch returns after showing
     * its popup. A red packet needs all three em_red_ extension keys, and sendRedpacket sets all
     * of them. The popup is anchored on rlSender for sent messages and on rlReveiver for received
     * ones. In each action list the position passed to onPopupListClick is the index in that list,
     * so the order in which the labels are added decides which code runs.
     */
    @Override
    public void onMessageBubbleLongClick(final View v, final EMMessage message, int longClickType, final View rlReveiver, final View rlSender, int itemPosition) {
        //红包消息：只能删除
        if (message.ext() != null && message.ext().containsKey("em_red_id") && message.ext().containsKey("em_red_money")
                && message.ext().containsKey("em_red_name")) {
            // Red packets get only the delete action, so position 0 means delete here.
            List<String> actions = new ArrayList<>();
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(message.direct() == EMMessage.Direct.SEND ? rlSender : rlReveiver, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    // Deleting removes the message from the local conversation, redraws the list
                    // without it, and then clears its entry in EaseDingMessageHelper.
                    if (position == 0) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
            return;
        }
        //发送的视频消息
        if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                && message.getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
            List<String> actions = new ArrayList<>();
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlSender, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
            return;
        }
        //接收的视频消息
        if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                && message.getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
            List<String> actions = new ArrayList<>();
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlReveiver, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
            return;
        }
        //发送的语音消息
        if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                && message.getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
            List<String> actions = new ArrayList<>();
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlSender, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
            return;
        }
        //接收的语音消息
        if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                && message.getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
            List<String> actions = new ArrayList<>();
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlReveiver, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
            return;
        }
        // The message type is TXT here, so the cast to EMTextMessageBody in the copy action holds.
        if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                && message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
            //发送的文本消息：复制、删除
            List<String> actions = new ArrayList<>();
            actions.add("复制");
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlSender, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        // Position 0 is copy: the plain message text goes to the clipboard with no
                        // label.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                ((EMTextMessageBody) message.getBody()).getMessage()));
                    } else if (position == 1) {
                        // Position 1 is delete, the second label added above.
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
        } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                && message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
            //接收的文本消息：复制、删除
            List<String> actions = new ArrayList<>();
            actions.add("复制");
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlReveiver, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                ((EMTextMessageBody) message.getBody()).getMessage()));
                    } else if (position == 1) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
        } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()) {
            //其他接收的消息
            List<String> actions = new ArrayList<>();
            actions.add("复制");
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlReveiver, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        //只有文本消息可以复制
                        if (message.getBody() instanceof EMTextMessageBody) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                    ((EMTextMessageBody) message.getBody()).getMessage()));
                        }
                    } else if (position == 1) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
        } else if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()) {
            //其他发送的消息
            List<String> actions = new ArrayList<>();
            actions.add("复制");
            actions.add("删除");
            BubblePopupView popupView = new BubblePopupView(getContext());
            popupView.setTextPadding(20, 37, 20, 37);
            popupView.setShowTouchLocation(false);
            popupView.setmReversalHeight(140);
            popupView.showPopupListWindow(rlSender, itemPosition, 0, 150, actions, new BubblePopupView.PopupListListener() {
                @Override
                public void onPopupListClick(View contextView, int contextPosition, int position) {
                    if (position == 0) {
                        //只有文本消息可以复制
                        if (message.getBody() instanceof EMTextMessageBody) {
                            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                    ((EMTextMessageBody) message.getBody()).getMessage()));
                        }
                    } else if (position == 1) {
                        conversation.removeMessage(message.getMsgId());
                        messageList.refresh();
                        EaseDingMessageHelper.get().delete(message);
                    }
                }

                @Override
                public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    /**
     * Called with the item ids registered in registerExtendMenuItem.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            //拍摄
            case ITEM_TAKE_PICTURE:
                selectPicFromCamera();
                break;
            //图片
            case ITEM_PICTURE:
                selectPicFromLocal();
                break;
            case ITEM_VOICE_CALL:
                //点击视频
                AudioVideoPop.getInstance(getActivity()).setOnAudioVideoListener(this);
                AudioVideoPop.getInstance(getActivity()).showAudioVideoPopxPop(rlltRoot);
                // Closes the "more" panel after the chooser opens.
                inputMenu.toggleMore();
                break;
            case ITEM_LOCATION:
                // Starts the map picker with request code 1.
                startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);
                break;
            default:
                break;
        }
        return false;
    }

    public void collectContent(String name, String desc, String url) {

    }


    private GetRedPacketBean redPacketBean;

    public void openRedPacketDialog(Object redbag) {
    }

    /**
     * 发送红包
     *
     * @param event
     */
    public void sendRedpacket(EventMessage event) {
        // The event data must be a RedPacketBean, otherwise the cast throws ClassCastException.
        // The message is a plain text message whose body is a prefix plus the packet name, which
        // works as its preview text.
        RedPacketBean data = (RedPacketBean) event.getData();
        //创建一条红包消息
        EMMessage message = EMMessage.createTxtSendMessage("[红包]" + data.getEm_red_name(), toChatUsername);


        // Only single and group chats add type 1 along with the avatar and nickname. Other types
        // send only the nickname, as in onSetMessageAttributes.
        if (mType == 3 || mType == 4) {
            message.setAttribute("type", 1);
            message.setAttribute("avatar", MyApplication.mPreferenceProvider.getHead());
            message.setAttribute("nickname", MyApplication.mPreferenceProvider.getUser_nickname());

        } else {
            message.setAttribute("sendname", MyApplication.mPreferenceProvider.getUser_nickname());
        }
        // chatType 2 means group and 1 means single. Any other value keeps the chat type
        // createTxtSendMessage gave the message.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 1) {
            message.setChatType(EMMessage.ChatType.Chat);
        }
        if (mBean != null) {
            message.setAttribute("patientname", mBean.getNickname());
            message.setAttribute("patientheader", mBean.getAvatar());
            message.setAttribute("doctorname", mBean.getNickname());
            message.setAttribute("doctorheader", mBean.getAvatar());
            message.setAttribute("c_case", mBean.getC_case());
        }

        // These three keys are the ones onMessageBubbleLongClick checks to give red packets a
        // delete-only menu.
        message.setAttribute("em_red_id", data.getEm_red_id());
        message.setAttribute("em_red_money", data.getEm_red_money());
        message.setAttribute("em_red_name", data.getEm_red_name());
        message.setAttribute("em_red_nickname", MyApplication.mPreferenceProvider.getUser_nickname());
        message.setAttribute("em_red_userid", MyApplication.mPreferenceProvider.getId());
        message.setAttribute("em_red_avatar", MyApplication.mPreferenceProvider.getHead());
        // The receive status starts as "0" on every new packet.
        message.setAttribute("em_red_recieve_status", "0");

        // Sent without a status callback, so nothing here refreshes the list when sending ends.
        // refreshSelectLast scrolls to the new message at once.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();

    }

    /**
     * 设置抬头
     *
     * @param title
     */
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * A null message is ignored. chatType 2 sets group and 3 sets chat room; for any other value
     * the message keeps its own chat type.
     */
    public void sendOtherMessage(EMMessage message, Map map) {
        if (null == message) {
            return;
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The helper attributes are applied before sending, so the avatar and nickname extensions
        // go out with the message.
        if (chatFragmentHelper != null) {
            //set extension
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // The callback is attached before sendMessage, so no status change can arrive before a
        // handler exists. Each callback redraws the list only once it is initialised.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (isMessageListInited)
                    messageList.refresh();
                // When EaseUtil finds its special delete marker in the map, a successful send
                // posts event 272 with the partner's username and then finishes the host activity.
                if (EaseUtil.hasContainSpecialDel(map)) {
                    EventBusUtils.post(new EventMessage(272, toChatUsername));
                    getActivity().finish();
                }


            }

            @Override
            public void onError(int i, String s) {
                Log.i("EaseChatRowPresenter", "onError: " + i + ", error: " + s);
                if (isMessageListInited)
                    messageList.refresh();
            }

            // The list is redrawn on every progress report, not just at the end.
            @Override
            public void onProgress(int i, String s) {

                Log.i("EaseChatRowPresenter", "onError: " + i + ", error: " + s);
                if (isMessageListInited)
                    messageList.refresh();
            }
        });
        // Scrolls to the new message straight after sending, without waiting for the callback.
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited)
            messageList.refreshSelectLast();
    }

    /**
     * Turns a friend into a ReferHealthBean for a new single chat. The echat id becomes "kn_" plus
     * the friend id (42 gives "kn_42"), the form that the profile provider matches and that
     * onAvatarClick strips back to 42. The partner's head URL and name are stored in preferences
     * first.
     */
    public void sendForWordMessage(FriendBean.DataBean friendItem, String forward_msg_id) {
        priPreferencesUtils.setChatOppositeHeadUrl(friendItem.getHead_img());
        priPreferencesUtils.setChatOppositeName(friendItem.getUser_nickname());
        ReferHealthBean referHealthBean = new ReferHealthBean();
        referHealthBean.setAvatar(friendItem.getHead_img());
        referHealthBean.setEchat_id("kn_" + friendItem.getId());
        referHealthBean.setId(friendItem.getId() + "");
        referHealthBean.setRealname(friendItem.getUser_nickname());
        referHealthBean.setNickname(friendItem.getUser_nickname());
        PreferenceProvider preferenceProvider = new PreferenceProvider(getActivity());
        // Sets chat type 1 (single) in a new PreferenceProvider before the new screen opens.
        preferenceProvider.setChatType(1);
        Intent intent = new Intent(getActivity(), EmChatActivity.class);
        intent.putExtra("data_key", referHealthBean);
        // Type 3 makes the new screen treat the chat as single, and forward_msg_id goes with it.
        intent.putExtra("type", 3);//跳转单聊
        intent.putExtra("forward_msg_id", forward_msg_id);
        startActivity(intent);
        // finish() only schedules the activity's close, so getActivity() is still usable for the
        // lookup below.
        getActivity().finish();
        // getConversation can return null when no conversation exists for this id, hence the null
        // check before marking messages read.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(referHealthBean.getEchat_id());
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Without a server connection it shows a toast and starts nothing. Otherwise it opens the call
     * screen and hides the extend menu.
     */
    protected void startVoiceCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            EMLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
            // "isComingCall" false marks this as an outgoing call. The peer's avatar comes from
            // mBean; without one there is none.
            startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("user_nick", toChatUserNickname).putExtra("user_img", mBean == null ? null : mBean.getAvatar())
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * Same flow as startVoiceCall, but it opens VideoCallActivity.
     */
    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("user_nick", toChatUserNickname).putExtra("user_img", mBean == null ? null : mBean.getAvatar())
                    .putExtra("isComingCall", false));
            inputMenu.hideExtendMenuContainer();
        }


    }

    /**
     * Called by AudioVideoPop when the user picks a voice call in the chooser.
     */
    @Override
    public void onAudioClick() {
        startVoiceCall();
    }

    /**
     * Called by AudioVideoPop when the user picks a video call in the chooser.
     */
    @Override
    public void onVideoClick() {
        startVideoCall();
    }

}
