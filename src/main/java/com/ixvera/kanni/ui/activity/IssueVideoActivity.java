/*
 * Lets the user write a post, optionally pick a video of at most 15 seconds from the media store,
 * and publish it. Issuing with a video runs a chain of callbacks: fetch temporary STS credentials,
 * build an OSS client, put the video under a dated key, upload a thumbnail of it to the app
 * server, then post the text, the video address and the thumbnail address to the issue endpoint.
 * Without a video, publish is called directly with empty video fields. videoPath and file, set in
 * onActivityResult, are the state the upload chain reads, so the pick must finish before issuing;
 * domain is set by the voucher call before the upload's success callback reads it.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.OSSBean;
import com.ixvera.kanni.bean.UploadImageBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.CommentUtils;
import com.ixvera.kanni.utils.DateUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IssueVideoActivity extends BaseActivity {
    /**
     * 相机返回resultcode
     */
    public static final int SELECT_CAMERA_RESULT = 7922;

    /**
     * Filled only on the picture-selector result path; the system video pick with request 259
     * never adds to it.
     */
    private List<LocalMedia> mSelectVideoList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_issue)
    Button btnIssue;
    @BindView(R.id.et_cotent)
    EditText etCotent;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    public static final int REQUEST_CODE = 8962;
    public static final int RESPONSE_CODE = 8963;
    /**
     * 从相册返回resultcode
     */
    public static final int SELECT_IMAGE_RESULT = 7920;
    /**
     * 从相册返回resultcode  视频
     */
    public static final int SELECT_VIDEO_RESULT = 7921;
    private String imgs = "";
    /**
     * Absolute file path of the picked video, read from the DATA column; empty means no video,
     * which sends issuing straight to publish.
     */
    private String videoPath = "";
    /**
     * Compressed thumbnail of the picked video, uploaded to the app server only after the OSS put
     * succeeds.
     */
    private File file;
    private OSSAsyncTask task;
    /** The OSS domain from GETSTSVOUCHER: the bucket's own domain, which serves the video. */
    private String domain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_video;
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for the three bound views, chosen by view id; the binding class wires each
     * view's click to it.
     */
    @OnClick({R.id.iv_back, R.id.btn_issue, R.id.iv_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_issue:
                // A picked video must go through the upload chain first, and publish is reached
                // from its last callback.
                if (!videoPath.isEmpty()) {
                    getOssSts();
                } else {
                    // Without a video both video fields go out empty, and publish itself checks
                    // that the text isn't blank.
                    publish("","","");

                }
                break;
            case R.id.iv_add_pic:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                // 259 is the request code that onActivityResult matches for this system video
                // pick.
                startActivityForResult(intent, 259);
                break;
        }
    }

    /**
     * Checks the text before any network call, so a blank post never starts the credential fetch
     * or the upload.
     */
    private void getOssSts() {
        if (TextUtils.isEmpty(etCotent.getText().toString().trim())) {
            ToastUtils.show(mContext, "请输入分享内容");
            return;
        }
        getOOSContent();
    }

    /**
     * Applies a fixed selector setup (no camera, no crop, compression on, 15-second video limit)
     * with selectNum as the cap, then opens it so its result returns under request_code.
     */
    private void initPictureSelector(PictureSelectionModel model, int request_code, int selectNum) {
        model.maxSelectNum(selectNum)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(false)
                .isCamera(false)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .videoMaxSecond(15)
                .isDragFrame(false)
                .forResult(request_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the picture selector: every selected item is kept, but only the first one's
        // thumbnail is shown and compressed.
        if (resultCode == RESULT_OK && requestCode == SELECT_VIDEO_RESULT) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            mSelectVideoList.addAll(selected);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selected.get(0).getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            ivAddPic.setImageBitmap(bitmap);
            file = CommentUtils.compressImage(bitmap);

        }
        // Result of the system pick started with 259; it is checked whatever the resultCode, and
        // returns early when no data came back.
        if (requestCode == 259) {
            if (data == null) {
                return;
            }
            String timetag = "";

            Uri uri = data.getData();
            // 媒体播放器
            MediaPlayer mp = new MediaPlayer();
            try {
                //通过媒体播放器获得资源
                mp.setDataSource(mContext, uri);
                mp.prepare();
                // 时长，单位秒
                timetag = mp.getDuration() / 1000 + "";
            } catch (IOException e) {
                e.printStackTrace();
                // Its length can't be read, so it can't be checked
                ToastUtil.show("无法读取该视频");
                return;
            } finally {
                mp.release();
            }
            // Integer division truncates, so a 15.9-second video gives 15 and passes, while a
            // 16.0-second one gives 16 and is rejected.
            if (Integer.valueOf(timetag) > 15) {
                ToastUtil.show("视频长度大于15秒，无法上传");
                return;
            }
            // The DATA column holds the video's file path, which the OSS upload later reads from
            // disk.
            String[] proj = {MediaStore.MediaColumns.DATA};
            //获得媒体信息,返回的是一个游标
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // No row or no DATA column for the picked content: there is no file to upload
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                if (cursor != null) {
                    cursor.close();
                }
                ToastUtil.show("无法读取该视频");
                return;
            }
            videoPath = cursor.getString(cursor.getColumnIndex(proj[0]));
            // The MICRO_KIND thumbnail serves both as the preview on the add button and as the
            // cover image file uploaded after the video.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            ivAddPic.setImageBitmap(bitmap);
            file = CommentUtils.compressImage(bitmap);
            cursor.close();
        }
    }

    /**
     * Builds an OSS client from the temporary STS credentials and starts the upload at once. The
     * credentials are not kept in fields; only the domain is, for the video's address.
     */
    private void initAliOOS(String endpoint, final String bucketName, String accessKeyId, String accessKeySecret, String security_token) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, security_token);
        final ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The voucher's domain is passed as the endpoint, so the same value addresses the OSS
        // service here and prefixes the video's URL in uploadVideo.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
        uploadVideo(oss, bucketName, videoPath, 1000);
    }

    /**
     * Fetches the STS voucher from the app server; its success callback parses it and hands off to
     * initAliOOS, which starts the upload.
     */
    private void getOOSContent() {
        // The loading dialog opened here is dismissed by the voucher call's error and failure
        // callbacks, by a voucher that can't be used and by the OSS upload failure.
        StyledDialogUtils.getInstance().loading(this);

        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GETSTSVOUCHER)
                .get()
                .build().enqueueNoDialog(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Any exception while parsing the voucher or building the client lands in the
                // catch, which closes the dialog and reports the failure.
                try {
                    OSSBean mOss = new Gson().fromJson(data, OSSBean.class);
                    // Kept in a field because the OSS success callback builds the video URL from
                    // it later.
                    domain = mOss.getDomain();
                    String bucket = mOss.getBucket();
                    String security_token = mOss.getSecurityToken();
                    String access_keyid = mOss.getAccessKeyId();
                    String access_keysecret = mOss.getAccessKeySecret();
                    initAliOOS(domain, bucket, access_keyid, access_keysecret, security_token);

                } catch (Exception e) {
                    e.printStackTrace();
                    StyledDialogUtils.getInstance().dismissLoading();
                    ToastUtil.show("云视频上传失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();

            }
        });
    }

    /**
     * Puts the local file at dirPath into bucketName under a generated key and, on success, starts
     * the thumbnail upload with the resulting video URL.
     */
    private void uploadVideo(OSS oss, final String bucketName, String dirPath, long dirTime) {
        File file1 = new File(dirPath);
        //构造上传请求
        final PutObjectRequest put = new PutObjectRequest(bucketName, file1.getName(), dirPath);
        // The extension keeps its dot, e.g. /sdcard/a/clip.mp4 gives .mp4; a path with no dot
        // makes lastIndexOf return -1, and substring(-1) throws.
        String extension = file1.getPath().substring(file1.getPath().lastIndexOf("."));
        // The key is video/, then a folder from the current date formatted by DateUtils, then a
        // DateUtils.systemData() value as the file name, then the extension.
        final String pathName = "video/" + DateUtils.dateToStrLong2(DateUtils.getNowDate()) + "/" + DateUtils.systemData() + extension;
        put.setObjectKey(pathName);//设置文件名称
        // 异步上传设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Progress is only logged; nothing on screen follows it.
                Log.i("UploadDebug", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        //进行上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //拼接云视频全路径地址：存储桶域名 + 对象路径
                String path = domain + "/" + pathName;
                //上传成功后上传视频截图到自己服务器
                uploadVideoImage(path,file);
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                //上传失败
                ToastUtil.show("云视频上传失败");
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }
    /**
     * Posts the single thumbnail as multipart part file[] to the upload endpoint, then publishes
     * with the first returned item's thumb as the cover and videoUrl as the video.
     */
    public void uploadVideoImage(final String videoUrl,File file){
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        files.add(file);
        names.add(file.getName());
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOUDPIC)
                .addFiles("file[]", names, files)
                .post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                UploadImageBean bean = JSONUtils.jsonString2Beans(data, UploadImageBean.class).get(0);
                // The first argument is passed empty, and publish does not send it.
                publish("",videoUrl,bean.getThumb());

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Sends the post: the trimmed text must be non-empty, but the untrimmed text is what gets
     * sent, with the two video fields, which are empty for a text-only post.
     */
    private void publish(String imgUrl,String video,String videoImage ) {
        if (TextUtils.isEmpty(etCotent.getText().toString().trim())) {
            ToastUtils.show(mContext, "请输入分享内容");
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ISSUE_EVENT)
                .addParam("video_url", video)
                .addParam("video_image", videoImage)
                .addParam("content", etCotent.getText().toString())
                .post()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show("发布成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("连接服务器失败");
            }
        });
    }


}
