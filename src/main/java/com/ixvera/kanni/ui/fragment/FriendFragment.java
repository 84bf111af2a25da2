/*
 * Shows a contact screen: a sorted friend list with a letter side index, a search field, two count
 * badges and buttons that open other activities. Data comes from three asynchronous HTTP calls
 * whose callbacks write straight into the bound views: getAddressData rebuilds the list adapter
 * and getNum fills the badges. The adapter field is shared state that stays null until the first
 * list response arrives, so the side index checks it before scrolling. Deleting a row asks for
 * confirmation, calls the server and, only on success, cleans up the chat conversation and removes
 * the row locally.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.MailListAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseFragment;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.NumBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.AddFriendActivity;
import com.ixvera.kanni.ui.activity.DiscoverActivity;
import com.ixvera.kanni.ui.activity.FriendActivity;
import com.ixvera.kanni.ui.activity.SearchResultActivity;
import com.ixvera.kanni.ui.activity.SeekFriendActivity;
import com.ixvera.kanni.utils.DataUtil;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.AlertDialog;
import com.ixvera.kanni.widget.SideBar;
import com.ixvera.kanni.widget.TitleBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.utils.EventBusUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class FriendFragment extends BaseFragment {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.message_num)
    TextView tvMessageNum;
    @BindView(R.id.rl_logo)
    RelativeLayout rlLogo;
    @BindView(R.id.tv_newfrineds)
    TextView tvNewfrineds;
    @BindView(R.id.rl_newfrineds)
    RelativeLayout rlNewfrineds;
    @BindView(R.id.lv_contact)
    RecyclerView lvContact;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.img_title_bar_more)
    ImageView imgTitleBarMore;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.rl_group_chat)
    RelativeLayout rlGroupChat;

    /**
     * Replaced with a new instance on every successful list load and null before the first one, so
     * every reader must allow for null.
     */
    private MailListAdapter mailListAdapter;

    /**
     * Takes no arguments; the fragment needs nothing from its caller.
     */
    public static FriendFragment newInstance() {
        return new FriendFragment();
    }

    /**
     * Taps on these four ids arrive through the view binding, which passes the tapped view so the
     * switch can branch on its id. Focus is cleared first for all of them; llyt_search has no case
     * in the switch, so a tap there only clears focus.
     */
    @OnClick({R.id.rl_newfrineds, R.id.img_title_bar_more, R.id.llyt_search, R.id.rl_group_chat})
    public void onViewClicked(View view) {
        clearFocus();
        switch (view.getId()) {
            case R.id.rl_newfrineds:
                startActivity(new Intent(mContext, FriendActivity.class));
                break;
            case R.id.img_title_bar_more:
                startActivity(new Intent(mContext, AddFriendActivity.class));
                break;
            case R.id.rl_group_chat:
                startActivity(new Intent(mContext, DiscoverActivity.class));
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
        // The side bar shows the letter currently touched in this overlay text view.
        sidebar.setTextView(dialog);
        lvContact.setLayoutManager(new LinearLayoutManager(mContext));

        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {//该字母首次出现的位置
                // Touches before the list has loaded are ignored because no adapter exists yet.
                if (mailListAdapter != null) {
                    // Only the first character of the touched label is used; a result of -1 means
                    // no contact falls under that letter, and the list then stays where it is.
                    int position = mailListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lvContact.smoothScrollToPosition(position);
                    }
                }
            }
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Runs for every editor action, not only search: the keyboard is hidden just for the
        // search action, while the empty check and the lookup happen each time. Returning false
        // lets the system apply its own handling as well.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    ScreenUtils.closeKeybord(etName, mContext);//隐藏键盘
                }

                String s = etName.getText().toString();
                // Empty input only shows a toast; otherwise the text goes to the search activity
                // as the "key" extra.
                if (s.isEmpty()) {
                    ToastUtil.show("内容不能为空");
                } else {
                    Intent intent = new Intent(mContext, SeekFriendActivity.class);
                    intent.putExtra("key", s);
                    startActivity(intent);
                }
                // The field is cleared in both branches, so a query never stays in the box after
                // an action.
                etName.setText("");
                return false;
            }
        });
        // Initial load of the list and both badges; onResume issues the same two calls again each
        // time the fragment resumes.
        getAddressData();
        getNum();

    }


    /**
     * 获取好友消息和扫码携带消息数量
     */
    public void getNum() {
        // Two independent GET requests run at the same time, and each callback writes only its own
        // badge, so they may finish in either order. A count of zero or less hides the badge; any
        // positive count is shown as text, for example 3 becomes "3".
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.NUM)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                NumBean numBean = JSONUtils.jsonString2Bean(data, NumBean.class);
                if (numBean.getNum()>0){
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText(numBean.getNum()+"");
                }else {
                    tvNumber.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
            // Server-reported errors leave the badge as it was, with no message.
            @Override
            public void onError(int code, String msg) {

            }
        });
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CODE_NUM)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                NumBean numBean = JSONUtils.jsonString2Bean(data, NumBean.class);
                if (numBean.getNum()>0){
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText(numBean.getNum()+"");
                }else {
                    tvMessageNum.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
            @Override
            public void onError(int code, String msg) {

            }
        });
    }
    /**
     * 获取地址数据
     */
    public void getAddressData() {
        // Posts a fixed type parameter of 20. On success the list is passed through
        // DataUtil.filledData01 and a fresh adapter is built and set, so each reload discards the
        // previous adapter together with its click listener.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GETAFRIENDSADDRESSBOOK)
                .addParam("type",20)
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                FriendBean addressBokBean = JSONUtils.jsonString2Bean(data, FriendBean.class);
                List<FriendBean.DataBean> filledData01 = DataUtil.filledData01(addressBokBean.getData());
                mailListAdapter = new MailListAdapter(R.layout.maillist_sort_item,filledData01);
                lvContact.setAdapter(mailListAdapter);
                // Child clicks are enabled for the row root and for its delete button; the
                // listener below tells them apart by view id.
                mailListAdapter.addChildClickViewIds(R.id.rl_rootview,R.id.btnDelete);
                mailListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The entry is read by its adapter position at click time, and that same
                        // position is later handed to deleteFriend to remove the row.
                        FriendBean.DataBean addressBokBean = mailListAdapter.getData().get(position);
                        switch (view.getId()){
                            case R.id.rl_rootview:
                                int  frinendId  = addressBokBean.getId();
                                Intent intent = new Intent(mContext, SearchResultActivity.class);
                                intent.putExtra("friend_id",frinendId);
                                startActivity(intent);

                                break;
                            //删除好友
                            case R.id.btnDelete:
                                // Cancel only closes the dialog; the server delete runs only from
                                // the confirm button.
                                AlertDialog dialog = new AlertDialog(getActivity()).builder().setGone().setTitle("温馨提示").setMsg("确定要删除此好友吗？")
                                        .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                deleteFriend(addressBokBean.getId(),position);
                                            }
                                        });
                                dialog.show();

                                break;
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        getAddressData();
        getNum();
    }
    @Override
    public void onPause(){
        super.onPause();
        getAddressData();
        getNum();
    }

    /**
     * 删除好友接口
     * @param id
     * @param pos
     */
    public void deleteFriend(int id, int pos) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_FRIEND)
                .addParam("id", id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            // Local cleanup runs only after the server accepts the delete. Chat identities are
            // built as "kn_" plus the numeric user id, both for the removed friend and for the
            // current user, so id 42 becomes "kn_42".
            @Override
            public void onSuccess(String data, String msg) {
                //将未读消息标记为已读
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation("kn_" + id);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                // 给对方发送一条不提醒的消息，携带自己的id
                EMMessage message = EMMessage.createTxtSendMessage(" ", "kn_"+id);
                // em_delete_id carries the sender's own chat id, so user 7 sends "kn_7", which
                // lets the receiving side tell whose friendship was removed.
                message.setAttribute("em_ignore_notification", true);
                message.setAttribute("em_delete_id","kn_"+MyApplication.mPreferenceProvider.getId());
                EMClient.getInstance().chatManager().sendMessage(message);
                // Event-bus subscribers receive code 272 together with the removed friend's chat
                // id.
                EventBusUtils.post(new EventMessage<>(272,"kn_"+id));
                // The row is removed by the position captured when the delete button was tapped,
                // then the whole list is redrawn.
                mailListAdapter.getData().remove(pos);
                mailListAdapter.notifyDataSetChanged();
                ToastUtil.show("删除好友成功");
                //删除好友的会话
                EMClient.getInstance().chatManager().deleteConversation("kn_"+id, true);
            }
            // Network failures and server errors show a message, and the row stays in the list.
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }

            // Server errors show the server's own message, unlike network failures, which show the
            // generic service error text.
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Layout resource id this fragment reports to BaseFragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend;
    }
}
