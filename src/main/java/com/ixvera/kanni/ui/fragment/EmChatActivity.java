/*
 * Hosts an EmChatFragment for a single conversation, built from the ReferHealthBean passed under
 * "data_key". If that bean is absent, the activity finishes at once. onCreate reads the intent
 * extras to set title-bar visibility, the gender icon and the chat type, adds the fragment, and
 * then requests friend details to fill in the header avatar and address. Later, event-bus messages
 * and media-picker results are handed to the fragment as sends or UI updates. toChatUsername, set
 * in onCreate, is what onNewIntent compares against to decide whether to keep this screen or
 * relaunch it.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.FriendBean;
import com.ixvera.kanni.bean.FriendDetailsBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.hyphenate.easeui.utils.MediaFile;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

public class EmChatActivity extends EaseBaseActivity {

	private static final String TAG = "EmChatActivity";
	private ReferHealthBean bean;
	private EmChatFragment easeChatFragment;
	private String forward_msg_id;
	private com.hyphenate.easeui.utils.EasePreferencesUtils preferencesUtils;
	private String toChatUsername;
	private ImageView ivBack;
	private TextView name;
	private TextView tvName,tvAddress;
	private ImageView ivHead;
	private LinearLayout titleBar;
	/**
	 * Taken from the "type" extra, defaulting to 1; the value 4 makes the fragment use chatType 2,
	 * and every other value uses chatType 1.
	 */
	private int mType;
	/**
	 * Taken from the "type_tit" extra: 0 shows the title bar, 1 hides it, and any other value
	 * leaves the layout's own visibility.
	 */
	private int titType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
		setContentView(R.layout.activity_em_chat);
		titleBar= findViewById(R.id.title_bar_layout);
		ivHead= findViewById(R.id.iv_head);
		tvName= findViewById(R.id.tv_name);
		tvAddress= findViewById(R.id.tv_address);
		name = findViewById(R.id.name);
        ivBack = findViewById(R.id.iv_back);
		preferencesUtils = new EasePreferencesUtils(this);
		bean = (ReferHealthBean) getIntent().getSerializableExtra("data_key");
		mType = getIntent().getIntExtra("type",1);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		titType = getIntent().getIntExtra("type_tit",0);
		int sex = getIntent().getIntExtra("sex",0);
		if (titType == 0) {
			titleBar.setVisibility(View.VISIBLE);
		} else if (titType == 1){
			titleBar.setVisibility(View.GONE);
		}
		if (bean != null) {
			String friendId = bean.getId();
			tvName.setText(bean.getNickname() + "");
			// The "sex" extra defaults to 0, which adds no icon; 2 and 1 each put their drawable
			// at the right end of the nickname.
			if (sex == 2) {
				Drawable drawable = getResources().getDrawable(R.mipmap.iv_girl);
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}else if (sex == 1){
				Drawable drawable = getResources().getDrawable(R.mipmap.img_boy);
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}
			toChatUsername = bean.getEchat_id();
			easeChatFragment = new EmChatFragment();
			easeChatFragment.setArguments(getIntent().getExtras());
			Bundle args = new Bundle();
			// 2 = group chat, 1 = single chat
			if (mType == 4) {
				args.putInt("chatType", 2);
			} else {
				args.putInt("chatType", 1);
			}
			args.putString("userId", bean.getEchat_id());
			args.putSerializable("data_key", bean);
			args.putSerializable("type", mType);
			args.putSerializable("forward_msg_id", mType);
			args.putString("forward_msg_id", forward_msg_id);
			args.putString("iv_img", bean.getAvatar());
			easeChatFragment.setArguments(args);
			// The fragment is placed in R.id.container before the details request starts, so the
			// chat appears without waiting for the network.
			getSupportFragmentManager().beginTransaction().add(R.id.container, easeChatFragment).commit();
			getInfoData(friendId);
		}else {
			finish();
		}
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void getInfoData(String id) {
		// Posts friend_id as a form field; the reply only refreshes the header, and because
		// onError and onFailure are empty, a failed request leaves the header as the layout left
		// it.
		BaseOkHttpClient.newBuilder().url(NetUrlUtils.FRIEND_DETAILS)
				.addParam("friend_id", id)
				.form()
				.post()
				.build()
				.enqueueNoDialog(this, new BaseCallBack<String>() {

			@Override
			public void onSuccess(String data, String msg) {
				// The data string is parsed into FriendDetailsBean; head_img feeds the avatar and
				// attach is shown as the address line.
				FriendDetailsBean detailsInfoBean = JSONUtils.jsonString2Bean(data,FriendDetailsBean.class);
				// Glide is given the application context, so this load follows the application's
				// lifecycle rather than this activity's.
				Glide.with(MyApplication.mContext).load(detailsInfoBean.getHead_img()).into(ivHead);
				tvAddress.setText(detailsInfoBean.getAttach());
			}

			@Override
			public void onError(int code, String msg) {

			}

			@Override
			public void onFailure(Call call, IOException e) {

			}
		});
	}

	protected void setStatusBar() {
		// Sets a light grey status bar, and the true flag asks for dark status-bar icons so they
		// stay readable on it.
		StatusBarUtils.setStatusBarColor(this, R.color.color_F2F2F2);
		StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
	}


	@Override
	protected boolean isRegisteredEventBus() {
		// Returning true tells EaseBaseActivity that this activity takes event-bus messages, which
		// arrive in onReceiveEvent.
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
        // The new intent is stored so that later getIntent calls, including the one in onCreate
        // after a relaunch, see its extras.
        setIntent(intent);
	    String newUserId = intent.getStringExtra("userId");
	    // in the case, if the chat fragment is currently showing
        if(toChatUsername.equals(newUserId)){
            super.onNewIntent(intent);
            return;
        }

	    // start new chat activity
		finish();
	    startActivity(intent);
	}

	@Override
    public void onBackPressed(){
	    // The fragment handles back first; the activity's default handling then runs either way.
	    if(easeChatFragment != null){
	        easeChatFragment.onBackPressed();
	    }
	    super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onReceiveEvent(EventMessage event) {
		super.onReceiveEvent(event);
		// Each event type is routed to one fragment call; types not listed here are ignored after
		// the base class has handled them.
		switch (event.getType()) {
			case 260:
				easeChatFragment.sendRedpacket(event);
				break;
			case 262:
				easeChatFragment.openRedPacketDialog(event.getData());
				break;
			case 277:
				FriendBean.DataBean friend = (FriendBean.DataBean) event.getData();
				easeChatFragment.sendForWordMessage(friend, event.getContent());
				break;
			case 256:
			case 274:
				easeChatFragment.setTitle((String) event.getData());
				break;
			case 275:
				// The text is addressed to the bean's chat id, and each map entry becomes a string
				// attribute through toString, so {"k": 1} becomes attribute "k" = "1"; with null
				// data nothing is sent.
				final EMMessage emMessage = EMMessage.createTxtSendMessage(event.getContent(), bean.getEchat_id());
				if (event.getData() != null) {
					final Map extMap = (Map) event.getData();
					if (extMap != null && extMap.size() > 0) {
						for (Object o : extMap.keySet()) {
							//自定义扩展属性
							emMessage.setAttribute(o.toString(), extMap.get(o).toString());
						}
					}
					easeChatFragment.sendOtherMessage(emMessage, extMap);
				}
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only confirmed picks are handled: request 2 may return a video or an image, request 1 is
		// sent as an image, and only the first selected item is used.
		if(resultCode == RESULT_OK){
			if(requestCode == 2){
				//获取选择器返回的数据
				ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

				if (MediaFile.isVideoFileType(resultPhotos.get(0).path)) {
					String uri = resultPhotos.get(0).path;
					// The thumbnail is saved as a JPEG named "thvideo" plus the current millis; if
					// none can be made, the file stays empty but the video is still sent.
					File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
					try {
						FileOutputStream fos = new FileOutputStream(file);
						Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(uri, MediaStore.Video.Thumbnails.MICRO_KIND);
						if (ThumbBitmap != null) {
							ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
						fos.close();
						// The duration in milliseconds is turned into whole seconds, so 15300
						// becomes 15; any exception is printed and no message is sent.
						easeChatFragment.sendVideoMessage(uri, file.getAbsolutePath(), (int) (resultPhotos.get(0).duration / 1000));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					easeChatFragment.sendImageMessage(resultPhotos.get(0).path);
				}

			} else if(requestCode == 1){
				ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				easeChatFragment.sendImageMessage(resultPhotos.get(0).path);
			}
		}
	}



}
