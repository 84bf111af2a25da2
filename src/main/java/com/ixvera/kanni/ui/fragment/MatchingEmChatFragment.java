/*
 * Customises the base matching chat fragment for one conversation: setUpView reads a
 * ReferHealthBean and a type from the arguments, installs a profile provider for avatars and
 * nicknames, and hides the voice-mode and more buttons. Set as its own chat helper, the fragment
 * stamps sender attributes on outgoing messages, opens a profile when a received avatar is tapped,
 * and shows copy or delete popups on long-pressed bubbles. Calls start through the shared
 * AudioVideoPop, whose audio and video choices come back to onAudioClick and onVideoClick. Touches
 * from the host SucceedVideoCallActivity go through a GestureDetector, and a long enough fling
 * posts an EventBus event carrying the peer's chat name. sendOtherMessage and sendForWordMessage
 * can each finish the host activity: the first after a flagged send succeeds, the second after
 * opening a new chat to forward a message.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.im.SucceedVideoCallActivity;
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
import com.hyphenate.easeui.ui.EaseMatchingChatFragment;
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
 * Acts as its own title-bar click listener, chat fragment helper, AudioVideoPop listener and
 * gesture listener, so every callback the base classes and the popup deliver is handled in this
 * one class.
 */
public class MatchingEmChatFragment extends EaseMatchingChatFragment
        implements View.OnClickListener, EaseMatchingChatFragment.EaseChatFragmentHelper,
        AudioVideoPop.OnAudioVideoListener, GestureDetector.OnGestureListener {

    /**
     * Created in setUpView and read only by sendForWordMessage, so forwarding needs setUpView to
     * have run first.
     */
    private EasePreferencesUtils priPreferencesUtils;
    /**
     * 1.拍照
     * 2.相册
     * 10.位置
     * 13.语音通话
     */
    static final int ITEM_TAKE_PICTURE = 1;
    /**
     * These ids are the values matched against itemId in onExtendMenuItemClick.
     */
    static final int ITEM_PICTURE = 2;
    private static final int ITEM_LOCATION = 10;
    private static final int ITEM_VOICE_CALL = 13;

    /**
     * Set only when the arguments carry a ReferHealthBean under "data_key"; otherwise it stays
     * null and the profile provider, title and call screens fall back to other values.
     */
    private ReferHealthBean mBean;
    private String patient_id;

    private List<String> mShortcutList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * mPosX and mPosY hold where the finger went down on the emoji menu, and mCurPosX and mCurPosY
     * hold its latest position; the emoji menu's touch listener compares the two on release.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    @Override
    protected void initView() {
        super.initView();

        // The popup is prepared here so ITEM_VOICE_CALL can show it later. Registering this
        // fragment as its listener routes the audio and video choices to onAudioClick and
        // onVideoClick.
        AudioVideoPop.getInstance(getActivity()).initAudioVideoPopPop();

        AudioVideoPop.getInstance(getActivity()).setOnAudioVideoListener(this);

        // The voice-mode and more buttons are hidden here and hidden again in setUpView, after the
        // base setup has run.
        inputMenu.getPrimaryMenu().findViewById(R.id.btn_set_mode_voice).setVisibility(View.GONE);
        inputMenu.getPrimaryMenu().findViewById(R.id.btn_more).setVisibility(View.GONE);
        // Classifies a horizontal swipe on the emoji menu by the change in x between press and
        // release, with a threshold of 25 pixels.
        inputMenu.getEmojiconMenu().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The current position is reset together with the start position, so a tap
                        // with no ACTION_MOVE gives a change of 0 and neither swipe case fires.
                        mCurPosX = mPosX = event.getX();
                        mCurPosY = mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: down at x 100 and up at x 140 gives +40, which only logs. Up at
                        // x 60 gives -40, which returns true and consumes the release. A change of
                        // 25 or less either way falls through and returns false.
                        if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向右滑动
                            Log.e("TAG", "wang向右");
                            break;
                        } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                            //向左滑动
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Built in setUpView; it is fed by the host activity's touch listener and reports back to this
     * fragment's onFling and the other gesture callbacks.
     */
    private GestureDetector mGestureDetector;

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // After this call, chatFragmentHelper refers to this fragment, so sendOtherMessage applies
        // onSetMessageAttributes to every message it sends.
        setChatFragmentHelper(this);

    }

    @Override
    protected void setUpView() {
        // The title bar is hidden, yet its title and right-side listener are still set further
        // down.
        titleBar.setVisibility(View.GONE);
        priPreferencesUtils = new EasePreferencesUtils(getActivity());
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The instanceof test is also false when "data_key" is absent, so mType is read from
            // "type" only when a ReferHealthBean is present.
            if (bundle.getSerializable("data_key") instanceof ReferHealthBean) {
                mType = bundle.getInt("type");
                mBean = (ReferHealthBean) bundle.getSerializable("data_key");

                patient_id = mBean.getPatient_id();

            }
        }

        // The peer in mBean gets its avatar and real name, the local user ("kn_" plus the stored
        // chat id) gets its own stored head and nickname, and any other name (every other one
        // when the arguments carried no ReferHealthBean) gets an EaseUser with only the username.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = new EaseUser(username);
                if (mBean != null && username.equals(mBean.getEchat_id())) {
                    user.setAvatar(NetUrlUtils.createPhotoUrl(mBean.getAvatar()));
                    user.setNickname(mBean.getRealname());
                } else if (username.equals("kn_" + MyApplication.mPreferenceProvider.getChatId())) {
                    user.setAvatar(NetUrlUtils.createPhotoUrl(MyApplication.mPreferenceProvider.getHead()));
                    user.setNickname(MyApplication.mPreferenceProvider.getUser_nickname());
                }
                return user;
            }
        });
        // The base setup runs only after mBean, mType and the profile provider are in place, so
        // profile lookups from then on resolve through the provider above; titleBar is used only
        // after this call.
        super.setUpView();
        titleBar.setLeftImageResource(R.drawable.icon_back);


        // Types 3 and 4 require mBean, since its real name is read without a null check; only
        // these types route right-layout clicks to onClick.
        if (mType == 4 || mType == 3) {
            titleBar.setTitle(mBean.getRealname());
            //设置点击监听
            titleBar.setRightLayoutClickListener(this);
        } else {
            if (null != mBean)
                titleBar.setTitle(mBean.getRealname());
        }

        // Hidden again after the base setup, so any visibility that setup gave these buttons is
        // overridden.
        inputMenu.getPrimaryMenu().findViewById(R.id.btn_set_mode_voice).setVisibility(View.GONE);
        inputMenu.getPrimaryMenu().findViewById(R.id.btn_more).setVisibility(View.GONE);

        // An empty listener replaces any earlier handler on the more button, so even if the button
        // were shown, a tap would do nothing.
        inputMenu.getPrimaryMenu().findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // This fragment is the listener, so flings are judged in onFling below.
        mGestureDetector = new GestureDetector(getActivity(), this);
        //预先定义一个手势监听
        SucceedVideoCallActivity.MyOnTouchListener mOnTouchListener = new SucceedVideoCallActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };
        ((SucceedVideoCallActivity) getActivity()).registerMyOnTouchListener(mOnTouchListener);

    }


    /**
     * Reached from the title bar's right layout, which is wired only for types 3 and 4. For type 3
     * the peer id is toChatUsername without its first three characters; for type 4 the group id
     * and chat id come from mBean.
     */
    @Override
    public void onClick(View view) {
        if (mType == 3) {
            // Example: "kn_123" gives "123". A name shorter than three characters makes substring
            // throw.
            String id = toChatUsername.substring(3, toChatUsername.length());
            Bundle bundle = new Bundle();
            bundle.putString("friend_id", id);
        } else if (mType == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("group_id", mBean.getGroup_id());
            bundle.putString("group_id_im", mBean.getEchat_id());
        }

    }

    /**
     * Attributes come from the locally stored profile. Types 3 and 4 get the sender's avatar and
     * nickname; every other type, including a type left unread because the arguments had no bean,
     * gets only "sendname".
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {

        if (mType != 3 && mType != 4) {
            message.setAttribute("sendname", MyApplication.mPreferenceProvider.getUser_nickname());

        } else {
            message.setAttribute("avatar", MyApplication.mPreferenceProvider.getHead());
            message.setAttribute("nickname", MyApplication.mPreferenceProvider.getUser_nickname());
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
     * Only received messages act; tapping one's own avatar does nothing. The sender name loses its
     * first three characters and the rest is parsed as an integer friend id, e.g. "kn_57" opens
     * SearchResultActivity with friend_id 57. A remainder that is not a number makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onAvatarClick(EMMessage message) {
        if (message.direct() == EMMessage.Direct.SEND) {
        } else {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                String id = message.getFrom().substring(3, message.getFrom().length());
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("friend_id", Integer.valueOf(id));
                startActivity(intent);

            }
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {

        return false;
    }

    /**
     * Messages carrying all three red-packet ext keys get only a delete option, whatever their
     * type or direction. Otherwise video and voice messages get delete only, and every other type
     * gets copy then delete (copy does nothing for a body that is not text). The popup is anchored
     * to sendAnchor for sent messages and to receiveAnchor for received ones.
     */
    @Override
    public void onMessageBubbleLongClick(View centerView, EMMessage message, int longClickType, View receiveAnchor, View sendAnchor, int itemPosition) {

        // The red-packet test comes first, so a red-packet message never reaches the type-based
        // branches below, even when it is text.
        if (message.ext() != null && message.ext().containsKey("em_red_id") && message.ext().containsKey("em_red_money")
                && message.ext().containsKey("em_red_name")) {
            List<String> mList = new ArrayList<>();
            mList.add("删除");
            //初始化弹窗
            BubblePopupView bubblePopupView = new BubblePopupView(getContext());
            //设置文本距离边框的padding
            bubblePopupView.setTextPadding(20, 37, 20, 37);
            bubblePopupView.setShowTouchLocation(false);
            //设置翻转高度
            bubblePopupView.setmReversalHeight(140);

            // The anchor is chosen by direction here; the type-based branches below each pass
            // their anchor directly.
            bubblePopupView.showPopupListWindow(message.direct() == EMMessage.Direct.SEND ? sendAnchor : receiveAnchor, itemPosition, 0, 150, mList,
                    new BubblePopupView.PopupListListener() {
                        @Override
                        public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                            return true;
                        }

                        @Override
                        public void onPopupListClick(View contextView, int contentPosition, int position) {
                            // The message is removed from the conversation before the list
                            // refreshes, so the refreshed list no longer shows it; its ding-helper
                            // record is deleted afterwards.
                            if (position == 0) {
                                conversation.removeMessage(message.getMsgId());
                                messageList.refresh();
                                EaseDingMessageHelper.get().delete(message);
                            }
                        }
                    });


        } else {
            // Comparing ordinals gives the same result as comparing the enum values. The branches
            // are tested in order: video, then voice, then text, and only then the direction-only
            // catch-alls. A received text message therefore gets the text branch, not the generic
            // receive branch.
            if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(sendAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });
            } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.VIDEO.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(receiveAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });
            } else if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(sendAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });
            } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.VOICE.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(receiveAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });
            } else if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("复制");
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(sendAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    // Only TXT messages reach this branch, so the body is cast to
                                    // EMTextMessageBody without the instanceof check that the
                                    // catch-all branches use.
                                    ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage());
                                    // clipboard is inherited from the base fragment; the copied
                                    // clip has no label.
                                    clipboard.setPrimaryClip(clip);
                                } else if (position == 1) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });

            } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()
                    && message.getType().ordinal() == EMMessage.Type.TXT.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("复制");
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(receiveAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage());
                                    clipboard.setPrimaryClip(clip);
                                } else if (position == 1) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });

            } else if (message.direct().ordinal() == EMMessage.Direct.RECEIVE.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("复制");
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(receiveAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    if (message.getBody() instanceof EMTextMessageBody) {
                                        ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage());
                                        clipboard.setPrimaryClip(clip);
                                    }
                                } else if (position == 1) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });

            } else if (message.direct().ordinal() == EMMessage.Direct.SEND.ordinal()) {
                List<String> mList = new ArrayList<>();
                mList.add("复制");
                mList.add("删除");
                //初始化弹窗
                BubblePopupView bubblePopupView = new BubblePopupView(getContext());
                //设置文本距离边框的padding
                bubblePopupView.setTextPadding(20, 37, 20, 37);
                bubblePopupView.setShowTouchLocation(false);
                //设置翻转高度
                bubblePopupView.setmReversalHeight(140);

                bubblePopupView.showPopupListWindow(sendAnchor, itemPosition, 0, 150, mList,
                        new BubblePopupView.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView, View contextView, int contentPosition) {
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView, int contentPosition, int position) {
                                if (position == 0) {
                                    if (message.getBody() instanceof EMTextMessageBody) {
                                        ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage());
                                        clipboard.setPrimaryClip(clip);
                                    }
                                } else if (position == 1) {
                                    conversation.removeMessage(message.getMsgId());
                                    messageList.refresh();
                                    EaseDingMessageHelper.get().delete(message);
                                }
                            }
                        });

            }
        }
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // itemId is compared with the ITEM_ constants; unknown ids fall to default and do nothing.
        switch (itemId) {
            case ITEM_TAKE_PICTURE:
                selectPicFromCamera();
                break;
            case ITEM_PICTURE:
                selectPicFromLocal();
                break;
            case ITEM_LOCATION:
                // The map screen is started with request code 1, so its result comes back through
                // onActivityResult with that code.
                startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);
                break;

            case ITEM_VOICE_CALL:  //音频通话
                // The audio/video choice popup is anchored on rlltRoot, and toggleMore then flips
                // the extend menu's visibility.
                AudioVideoPop.getInstance(getActivity()).showAudioVideoPopxPop(rlltRoot);
                inputMenu.toggleMore();
                break;
            default:
                break;
        }
        //keep exist extend menu
        return false;
    }


    /**
     * Sends a prepared message with this chat's type and helper attributes. map is only read after
     * a successful send, to decide whether to close the screen. A null message returns at once and
     * sends nothing.
     */
    public void sendOtherMessage(EMMessage message, final Map map) {
        if (message == null) {
            return;
        }

        // chatType 2 marks a group chat and 3 a chat room; any other value leaves the chat type
        // the message already had.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        // Attributes are set before sendMessage, so they are part of what is sent.
        if (chatFragmentHelper != null) {
            //设置扩展属性
            chatFragmentHelper.onSetMessageAttributes(message);
        }

        // The callback is attached before sending, so each success, error and progress report from
        // this send refreshes the list once it has been initialised.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (isMessageListInited) {
                    messageList.refresh();
                }
                //获取标记的情况
                if (EaseUtil.hasContainSpecialDel(map)) {
                    EventBusUtils.post(new EventMessage<String>(272, toChatUsername));
                    getActivity().finish();
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.i("EaseChatRowPresenter", "onError: $code, error: $error");
                if (isMessageListInited) {
                    messageList.refresh();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("EaseChatRowPresenter", "onError: $code, error: $error");

                if (isMessageListInited) {
                    messageList.refresh();
                }
            }

        });

        EMClient.getInstance().chatManager().sendMessage(message);

        // The list is refreshed and moved to its last item right after sendMessage returns, before
        // any status callback arrives.
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }


    /**
     * Sets the title on the bar that setUpView hides.
     */
    public void setTitle(String name) {
        titleBar.setTitle(name);
    }

    /**
     * 转发消息
     */
    public void sendForWordMessage(FriendBean.DataBean bean, String msgId) {

        // Stores the target friend's head and nickname in priPreferencesUtils, which is only
        // created in setUpView.
        priPreferencesUtils.setChatOppositeHeadUrl(bean.getHead_img());
        priPreferencesUtils.setChatOppositeName(bean.getUser_nickname());

        // The bean has the same shape setUpView reads, and the chat id gets the same
        // three-character prefix that onClick and onAvatarClick strip; e.g. friend id 42 gives
        // "kn_42" and id "42".
        ReferHealthBean referHealthBean = new ReferHealthBean();
        referHealthBean.setAvatar(bean.getHead_img());
        referHealthBean.setEchat_id("kn_" + bean.getId());
        referHealthBean.setId("" + bean.getId());
        referHealthBean.setRealname(bean.getUser_nickname());
        referHealthBean.setNickname(bean.getUser_nickname());
        PreferenceProvider preferenceProvider = new PreferenceProvider(getActivity());
        // Chat type 1 is saved before the new screen starts.
        preferenceProvider.setChatType(1);
        Intent intent = new Intent(getActivity(), EmChatActivity.class);
        intent.putExtra("data_key", referHealthBean);
        // Type 3 with "forward_msg_id" lets the new chat screen forward that message. The current
        // host activity then finishes, so only the new screen stays open.
        intent.putExtra("type", 3);
        intent.putExtra("forward_msg_id", msgId);
        startActivity(intent);
        getActivity().finish();

        // Runs after the new screen is started and this one finishes. getConversation can return
        // null when no conversation exists yet, which is why the result is checked before marking
        // everything read.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(referHealthBean.getEchat_id());
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }


    }

    /**
     * When the client is not connected only a toast is shown. Otherwise the call screen opens as
     * an outgoing call (isComingCall false), passing the avatar value as stored rather than the
     * URL built by NetUrlUtils.createPhotoUrl, and the extend menu is hidden. Without mBean the
     * nickname is the title's and there is no avatar.
     */
    protected void startVoiceCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            EMLog.i("EaseChatFragment", "Intent to the ding-msg send activity.");
            startActivity(new Intent(getActivity(), VoiceCallActivity.class)
                    .putExtra("username", toChatUsername)
                    .putExtra("user_nick", mBean == null ? toChatUserNickname : mBean.getNickname())
                    .putExtra("user_img", mBean == null ? null : mBean.getAvatar())
                    .putExtra("isComingCall", false)
            );
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * Same connection check, extras and menu hiding as startVoiceCall, but it opens
     * VideoCallActivity. The nickname comes from mBean's nickname, not the real name used for the
     * title.
     */
    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(getActivity(), VideoCallActivity.class)
                    .putExtra("username", toChatUsername)
                    .putExtra("user_nick", mBean == null ? toChatUserNickname : mBean.getNickname())
                    .putExtra("user_img", mBean == null ? null : mBean.getAvatar())
                    .putExtra("isComingCall", false)
            );
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * 音频通话
     */
    @Override
    public void onAudioClick() {
        // Called by AudioVideoPop when the audio choice is picked.
        startVoiceCall();
    }

    /**
     * 视频通话
     */
    @Override
    public void onVideoClick() {
        // Called by AudioVideoPop when the video choice is picked.
        startVideoCall();
    }


    //用户按下
    @Override
    public boolean onDown(MotionEvent e) {
        // Apart from onFling, every GestureDetector callback here returns false or does nothing,
        // so only flings have an effect.
        return false;
    }

    //表示用户猛一下滑，
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The start x minus the end x is positive when the finger moved left. Example: start 600
        // and end 150 gives 450, which is over 400, so flingRight runs. Start 100 and end 200
        // gives -100, which is below -50, so the fling is consumed and nothing else happens.
        // Anything from -50 to 400 returns false. Any exception, such as one from a null e1, also
        // returns false.
        try {
            if (e1.getX() - e2.getX() < -50) {
                return true;
            } else if (e1.getX() - e2.getX() > 400) {
                flingRight();
                return true;
            }
        } catch (Exception e) {
            return false;
        }


        return false;
    }

    private void flingRight() {
        // Posts event code 281 with the peer's chat name; whichever subscriber handles that code
        // decides what follows.
        EventBusUtils.post(new EventMessage<String>(281, toChatUsername));

    }

    //手触摸着
    @Override
    public void onLongPress(MotionEvent e) {

    }

    //表示用户在触摸着滑动。
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    public void flingLeft() {
        // Only writes a log line.
        Log.e("EaseChatFragment", "flingLeft: " + "----------------------------");
    }

    //手按下的时候没有移动
    @Override
    public void onShowPress(MotionEvent e) {

    }

    //手按下即抬起(Tap后面跟不同的手势，识别出不同的手势)
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
