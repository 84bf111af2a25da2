/*
 * Stand-in for the EaseUI kit's EaseChatFragment (the kit is not served): a working chat screen
 * with one other user (chatType 1) or a group (2) / room (3). Arguments: "chatType" (int) and
 * "userId" (the other party's chat id), and "forward_msg_id" (a message of the logged-in user to
 * send here at once). It shows the conversation's messages, sends what is typed in the text box,
 * shows the extend menu items the subclass registers, and calls the helper's hooks. Pictures are
 * picked with EasyPhotos from the host activity (request 1 camera, 2 album), which sends them back
 * with sendImageMessage / sendVideoMessage.
 */
package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.EasyPhotos;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.GlideEngine;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.ixvera.kanni.R;

import java.util.List;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        /** Called on every message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's right part was tapped. */
        void onEnterToChatDetails();

        void onAvatarClick(EMMessage message);

        void onAvatarLongClick(String username);

        /** Returns whether the tap was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * A long press on a message: the bubble, the message, the kind of press (0 = bubble), the
         * row's received and sent parts (one of them shown) and the row's position.
         */
        void onMessageBubbleLongClick(View v, EMMessage message, int longClickType, View receiveRow, View sendRow, int position);

        boolean onExtendMenuItemClick(int itemId, View view);

        /** Not called: this list has no custom rows. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected EaseTitleBar titleBar;
    protected EaseChatInputMenu inputMenu;
    protected EaseChatMessageList messageList;
    protected View rlltRoot;
    protected EMConversation conversation;
    protected int chatType;
    protected String toChatUsername;
    protected String toChatUserNickname;
    /** The app's chat type (3 one-to-one, 4 group); subclasses set it. */
    protected int mType;
    protected boolean isMessageListInited;
    protected ClipboardManager clipboard;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onExtendMenuItemClick(itemId, view);
        }
    };

    private final EMCallBack messageStatusCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            if (isMessageListInited) {
                messageList.refresh();
            }
        }

        @Override
        public void onError(int code, String error) {
            if (isMessageListInited) {
                messageList.refresh();
            }
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** Messages that come in for this conversation while the screen is shown. */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.conversationId().equals(toChatUsername)) {
                    conversation.markAllMessagesAsRead();
                    messageList.refreshSelectLast();
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        initView();
        setUpView();
        String forwardMsgId = args.getString("forward_msg_id");
        if (forwardMsgId != null) {
            forwardMessage(forwardMsgId);
        }
    }

    protected void initView() {
        rlltRoot = getView();
        titleBar = rlltRoot.findViewById(R.id.ease_title_bar);
        messageList = rlltRoot.findViewById(R.id.ease_message_list);
        inputMenu = rlltRoot.findViewById(R.id.ease_input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        rlltRoot.findViewById(R.id.rel_quit).setOnClickListener(v -> onBackPressed());
    }

    /** The kit registers no items of its own; subclasses register theirs after calling this. */
    protected void registerExtendMenuItem() {
    }

    protected void setUpView() {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(toChatUsername) : null;
        toChatUserNickname = user != null && user.getNickname() != null ? user.getNickname() : toChatUsername;
        titleBar.setTitle(toChatUserNickname);
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onEnterToChatDetails();
            }
        });
        EMConversation.EMConversationType type = chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        conversation.markAllMessagesAsRead();
        messageList.init(conversation, chatFragmentHelper);
        isMessageListInited = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        messageList.refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void selectPicFromCamera() {
        EasyPhotos.createCamera(getActivity())
                .setFileProviderAuthority(getActivity().getPackageName() + ".fileprovider")
                .start(1);
    }

    protected void selectPicFromLocal() {
        EasyPhotos.createAlbum(getActivity(), false, GlideEngine.getInstance())
                .setCount(1)
                .start(2);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    public void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    public void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setMessageStatusCallback(messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /** Sends a copy of one of the user's text or picture messages to this chat. */
    private void forwardMessage(String msgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        if (message == null) {
            return;
        }
        if (message.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) message.getBody()).getMessage());
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            sendImageMessage(((EMImageMessageBody) message.getBody()).getLocalUrl());
        }
    }

    /** Closes the extend menu and the screen. */
    public void onBackPressed() {
        inputMenu.hideExtendMenuContainer();
        getActivity().finish();
    }
}
