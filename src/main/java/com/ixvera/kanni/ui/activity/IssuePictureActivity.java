/*
 * Lets the user write a post, attach up to six photos from an album picker, and publish. Photos
 * are picked through EasyPhotos with request code 256. The result refills mSelected and rebuilds a
 * three-column grid, whose adapter list has one extra trailing entry. On issue, uploudImg uploads
 * the selected files in one multipart request and appends the returned ids to imgs, then setUploud
 * posts the text with those ids. Any new pick or deletion empties imgs, so the next issue uploads
 * again. The issue button is disabled while a request is in flight.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.IssueInfoPictureAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.UploadImageBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.GlideEngine;
import com.ixvera.kanni.utils.ToastUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IssuePictureActivity extends BaseActivity {


    /**
     * Current selection without the grid's extra entry; it is passed back to the picker as
     * preselected photos.
     */
    private ArrayList<Photo> mSelected;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_issue)
    Button btnIssue;
    @BindView(R.id.et_cotent)
    EditText etCotent;
    @BindView(R.id.rl_price)
    RecyclerView rlPrice;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.llyt)
    LinearLayout llyt;
    /**
     * Recreated on every pick result, so each pick replaces the grid rather than adding to it.
     */
    private IssueInfoPictureAdapter pictureAdapter;
    /**
     * Holds the uploaded image ids, each followed by a comma; for example, ids 12 and 15 give
     * "12,15,". While it is empty, no upload of the current selection has succeeded yet; a new
     * pick or a deleted photo empties it.
     */
    private String imgs="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_picture;
    }

    @Override
    protected void initData() {

        // Pictures are laid out three per row.
        rlPrice.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Created here because onActivityResult calls addAll on it without a null check.
        mSelected=new ArrayList<>();

    }




    @OnClick({R.id.iv_back, R.id.btn_issue,R.id.iv_add_pic})
    public void onViewClicked(View view) {
        // One handler serves the back icon, the issue button and the add-picture icon, chosen by
        // view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_issue:
                uploudImg();
                break;
            case R.id.iv_add_pic:
                showDilogUpload();
                break;

            default:
                break;
        }
    }

    /**
     * Requires non-empty trimmed text. If photos are selected and none are uploaded yet, it sends
     * them all in one multipart request and posts only after that succeeds. Otherwise it posts
     * right away. The issue button stays disabled until the upload or the post does not go through.
     */
    private void uploudImg() {
        if (etCotent.getText().toString().trim().isEmpty()) {
            ToastUtils.show(mContext, "\u8bf7\u8f93\u5165\u5185\u5bb9");
            return;
        }
        // Disabled before any request so repeated taps cannot send twice; every failure path
        // enables it again.
        btnIssue.setEnabled(false);
        if (mSelected!=null && mSelected.size() > 0) {
            // Images are uploaded only once; their ids are then reused for the post
            if (imgs.isEmpty()) {
                BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPLOUDPIC);
                Log.e("\u6d4b\u8bd5\u7684\u6570\u636e:", mSelected.get(0).path);
                Log.e("\u6d4b\u8bd5\u7684\u6570\u636e:", new File(mSelected.get(0).path).getName());
                for (int i = 0; i < mSelected.size(); i++) {
                    // Each photo becomes one part under the same "file[]" name, with the file name
                    // taken from its path; for example, three photos give three parts.
                    builder.addFile("file[]", "" + new File(mSelected.get(i).path).getName(), new File(mSelected.get(i).path));
                }
                builder.post()
                        .build().enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        rlPrice.setVisibility(View.VISIBLE);
                        // One returned bean per uploaded image; its id goes into imgs in response
                        // order.
                        List<UploadImageBean> list = JSONUtils.jsonString2Beans(data, UploadImageBean.class);
                        // Collect the uploaded image ids as a comma-separated list
                        if (null != list && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                imgs += list.get(i).getId();
                                imgs = imgs + ",";
                            }
                            // The post is sent only after imgs holds at least one id.
                            setUploud();
                        } else {
                            // An empty response leaves imgs empty, so the next tap retries the
                            // upload.
                            ToastUtils.show(mContext, "\u8bf7\u4e0a\u4f20\u56fe\u7247");
                            btnIssue.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg + "");
                        btnIssue.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
                        btnIssue.setEnabled(true);
                    }
                });
            }
            else {
                setUploud();
            }
        }
        else {
            setUploud();
        }
    }

    private void setUploud() {
        // The text is read again because this can run after an asynchronous upload; the value read
        // here is what gets posted.
        String s = etCotent.getText().toString().trim();
        if (s.isEmpty()) {
            ToastUtils.show(mContext, "\u8bf7\u8f93\u5165\u5185\u5bb9");
            btnIssue.setEnabled(true);
            return;
        }
        if (!s.isEmpty() ) {
            // imgs is an empty string when no photos are selected, so a text-only post still sends
            // the images field.
            BaseOkHttpClient.newBuilder()
                    .url(NetUrlUtils.ISSUE_EVENT)
                    .addParam("content", s)
                    .addParam("images", imgs)
                    .post()
                    .build().enqueue(this, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    ToastUtils.show(mContext, msg);
                    // Closing the screen on success also ends the disabled state of the button.
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(msg + "");
                    btnIssue.setEnabled(true);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtil.show("\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
                    btnIssue.setEnabled(true);
                }
            });
        } else {
            ToastUtils.show(mContext, "\u8bf7\u8865\u5168\u4fe1\u606f");
        }
    }

    private void showDilogUpload() {

        // Allows at most six photos and preselects the current selection; the result comes back
        // with request code 256.
        EasyPhotos.createAlbum(this,false, GlideEngine.getInstance())
                .setCount(6)
                .setSelectedPhotos(mSelected)
                .start(256);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection, imgs and grid unchanged.
        if (requestCode==256 && resultCode == RESULT_OK) {
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (mSelected!=null&&mSelected.size()>0) {
                mSelected.clear();
            }
            // The ids cached from an earlier upload no longer match the new selection, so they are
            // dropped.
            imgs = "";
                rlPrice.setVisibility(View.VISIBLE);

                // mSelected is filled before the extra entry is added, so it holds only real
                // photos; for example, three picks give mSelected three items and the adapter
                // four.
                mSelected.addAll(selectedPhotos);
                if (mSelected!=null&&mSelected.size()>0) {
                    rlPrice.setVisibility(View.VISIBLE);
                    pictureAdapter = new IssueInfoPictureAdapter(mContext);


                    // Extra trailing entry shown after the selected pictures
                    selectedPhotos.add(selectedPhotos.get(0));
                    rlPrice.setAdapter(pictureAdapter);

                    pictureAdapter.appendToList(selectedPhotos);


                    // The add icon is hidden once the grid is shown; tapping a picture in the grid
                    // reopens the picker instead.
                    ivAddPic.setVisibility(View.GONE);

                    Log.i("tag_img", selectedPhotos.get(0).path);
                    pictureAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<Photo>() {
                        @Override
                        public void onItemClick(View view, int position, Photo data) {
                            switch (view.getId()) {
                                case R.id.riv_picture:
                                    showDilogUpload();
                                    break;
                                case R.id.iv_delete_location:
                                    // Removes the tapped entry from the adapter's list; for
                                    // example, [A, B, C, A] minus B leaves [A, C, A], and
                                    // mSelected becomes [A, C].
                                    pictureAdapter.getList().remove(position);
                                    pictureAdapter.notifyDataSetChanged();
                                    mSelected.clear();
                                    // The selection changed, so the next issue uploads again.
                                    imgs = "";

                                    // Rebuild the selection without the trailing extra entry
                                    List<Photo> list1 = new ArrayList<>();
                                    for (int i = 0; i < pictureAdapter.getList().size()-1; i++) {
                                        list1.add(pictureAdapter.getList().get(i));

                                    }
                                    mSelected.addAll(list1);
                                    // addAll copied the references, so clearing the temporary list
                                    // leaves mSelected intact.
                                    list1.clear();
                                    break;
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position, Photo data) {

                        }
                    });
                }

        }
    }
}
