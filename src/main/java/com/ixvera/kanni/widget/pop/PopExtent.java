/*
 * Offers like and comment actions for one item identified by id, with zan giving its like state:
 * 10 shows it as not yet liked and 20 as liked. Comment opens ParticularsActivity with the id and
 * closes the popup. Like sends a like or unlike request depending on zan. On success it shows a
 * toast, posts a plain String event over EventBus and closes; failures only show a toast and leave
 * the popup open.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.ParticularsActivity;
import com.ixvera.kanni.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 动态的点赞和评论操作弹窗
 */
public class PopExtent extends BasePopupWindow implements View.OnClickListener {
    private final TextView tvLike;
    private final TextView tvComment;
    /**
     * id and zan stay 0 with the one-argument constructor, so the like button then matches neither
     * state and does nothing.
     */
    private int id;
    private int zan;


    public PopExtent(Context context) {
        super(context);
        tvLike = findViewById(R.id.tv_like);
        tvComment = findViewById(R.id.tv_comment);
        setViewClickListener(this
                , tvLike
                , tvComment
        );
    }
    public PopExtent(Context context, int id, int zan) {
        super(context);
        this.id = id;
        this.zan = zan;
        tvLike = findViewById(R.id.tv_like);
        tvComment = findViewById(R.id.tv_comment);
        // Only 10 and 20 change the label; any other zan keeps the text from the layout.
        if (zan==10){
            tvLike.setText("点赞");
        }else if (zan==20){
            tvLike.setText("已赞");
        }
        setViewClickListener(this
                , tvLike
                , tvComment
        );
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_extent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // The id is passed as the int extra named id; this branch needs no network call.
                Intent intent = new Intent(getContext(), ParticularsActivity.class);
                intent.putExtra("id", id);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.tv_like:
                // zan picks the endpoint: 10 calls ZAN with parameter id, and 20 calls CANCEL_ZAN
                // with parameter dynamic_id, both carrying the same id value.
                if (zan==10){
                    BaseOkHttpClient.newBuilder()
                            .url(NetUrlUtils.ZAN)
                            .addParam("id", id)
                            .post()
                            .build()
                            .enqueueNoDialog(getContext(), new BaseCallBack<String>() {

                                @Override
                                public void onSuccess(String data, String msg) {
                                    ToastUtil.showShort("点赞成功");
                                    // The event is the String itself, so subscribers must match on
                                    // 点赞成功 to tell a like from an unlike, which posts 取消点赞.
                                    EventBus.getDefault().post("点赞成功");
                                    PopExtent.this.dismiss();
                                }

                                @Override
                                public void onError(int type, String error) {
                                    ToastUtil.show(error);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // Connection failures show the shared toast_service_error
                                    // text, while server errors show the message from the
                                    // response.
                                    ToastUtils.show(PopExtent.this.getContext(), PopExtent.this.getContext().getString(R.string.toast_service_error));
                                }
                            });
                }else if (zan==20){

                    BaseOkHttpClient.newBuilder()
                            .url(NetUrlUtils.CANCEL_ZAN)
                            .addParam("dynamic_id", id)
                            .post()
                            .build()
                            .enqueueNoDialog(getContext(), new BaseCallBack<String>() {

                                @Override
                                public void onSuccess(String data, String msg) {
                                    ToastUtil.showShort("取消点赞成功");
                                    EventBus.getDefault().post("取消点赞");
                                    PopExtent.this.dismiss();


                                }

                                @Override
                                public void onError(int type, String error) {
                                    ToastUtil.show(error);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    ToastUtils.show(PopExtent.this.getContext(), PopExtent.this.getContext().getString(R.string.toast_service_error));

                                }
                            });
                }



                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
