/*
 * Sends HTTP requests built by BaseOkHttpClient through one shared OkHttpClient and routes each
 * reply to a BaseCallBack on the main thread. Both request methods enqueue the call; OkHttp
 * answers on its own worker thread, the reply's JSON is split into its code, msg and data fields,
 * and the code decides which callback method runs. The three send helpers post those calls onto
 * mHandler, which is bound to the main looper. request shows a loading dialog for the life of the
 * call and handles a forced-logout code, while requestNoDialog does neither and passes on a
 * narrower set of error codes. The cancel methods stop calls waiting in or running on the shared
 * dispatcher.
 */
package com.ixvera.kanni.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpManager {
    /**
     * Created lazily on the first getInstance call and reused for every later request.
     */
    private static OkHttpManager mInstance;

    /**
     *  运行在主线程中
     */
    private Handler mHandler;
    /**
     * The only client, so both request methods share its dispatcher, and the cancel methods can
     * reach calls made by either one.
     */
    private OkHttpClient mClient;

    /**
     * synchronized so that two threads calling this for the first time at once cannot each build a
     * separate client.
     */
    public static synchronized OkHttpManager getInstance() {
        if (null == mInstance) {
            mInstance = new OkHttpManager();
        }
        return mInstance;
    }

    private OkHttpManager() {
        initOkHttp();
        // Bound to the main looper whatever thread builds the singleton, so every posted callback
        // runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void initOkHttp() {
        // Each timeout is 30000 ms (30 s), so a stalled server ends in onFailure.
        mClient = new OkHttpClient().newBuilder()
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Precondition: callback must be non-null, and this is checked before the loading dialog
     * appears, so a bad call leaves no dialog open. The activity is used for the dialog, the login
     * handling and the server-error toast.
     */
    public void request(Activity activity, final BaseOkHttpClient client, final BaseCallBack callback) {
        if (callback == null) {
            throw new NullPointerException(" callback is null");
        }
        // Shown before the call is queued and dismissed first thing in both onFailure and
        // onResponse, so every way the call can end closes it.
        StyledDialogUtils.getInstance().loading(activity);
        mClient.newCall(client.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                LogUtils.e("TAG", "************ FailureMessage1 =" + e.getMessage() + client.toString());
                // Network errors, timeouts and cancelled calls arrive here and reach the caller
                // with the original exception.
                sendOnFailureMessage(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StyledDialogUtils.getInstance().dismissLoading();
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory. Trimming makes a body of only
                    // whitespace count as empty at the next check.
                    final String resultJson = response.body().string().trim();
                    LogUtils.e("TAG", "************ ResultJson =" + resultJson);
                    try {
                        // An empty body delivers no callback of any kind, although the dialog has
                        // already been closed.
                        if (!StringUtils.isEmpty(resultJson)) {
                            final String code = JSONUtils.getNoteJson(resultJson, "code");
                            final String msg = JSONUtils.getNoteJson(resultJson, "msg");
                            String data = JSONUtils.getNoteJson(resultJson, "data");
                            // Routing by the reply's code field. For example
                            // {"code":"400","msg":"m","data":"d"} reaches onSuccess("d","m")
                            // exactly like code 1, so callers must look at msg or data to tell the
                            // two apart.
                            if ("1".equals(code)) {// 状态码等于1的直接将数据回调
                                sendOnSuccessMessage(callback, data, msg);
                            } else if ("400".equals(code)) {
                                sendOnSuccessMessage(callback, data, msg);
                            } else if ("401".equals(code)) {
                                // Token失效要先清空用户信息，然后在判断登录与否
                                LoginCheckUtils.clearUserInfo(activity);
                                LoginCheckUtils.checkLoginShowDialog(activity);
                                // parseInt cannot fail here because code is known to be "401".
                                sendOnErrorMessage(callback, Integer.parseInt(code), msg);
                            } else if ("-999".equals(code) || "2".equals(code)
                                    || "3".equals(code)){
                                sendOnErrorMessage(callback, Integer.parseInt(code), msg);
                            } else {
                                // Forced logout: after the toast, the stored user is cleared,
                                // every activity is finished and LoginActivity is opened. No
                                // callback method runs in this case.
                                if ("-201".equals(code)) {
                                    ToastUtil.show(msg);
                                    LoginCheckUtils.clearUserInfo(activity);
                                    AppManager.getInstance().finishAllActivity();
                                    MyApplication.openActivity(activity, LoginActivity.class);
                                    activity.finish();
                                } else {
                                    // Any other code, for example "5", becomes onError(5, msg). A
                                    // non-numeric code such as "ok" makes parseInt throw
                                    // NumberFormatException, which the catch below turns into
                                    // onFailure.
                                    sendOnErrorMessage(callback, Integer.parseInt(code), msg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("TAG", "************ FailureMessage2 =" + e.getMessage());
                        // The new IOException carries no message, so the caller cannot see the
                        // parse error; only the log line above records it.
                        sendOnFailureMessage(callback, call, new IOException());
                    }
                    // Closed after all routing is done, whichever branch ran.
                    if (response.body() != null) {
                        response.body().close();
                    }
                } else {
                    // onResponse runs on an OkHttp worker thread, so the toast is moved onto the
                    // activity's UI thread.
                    activity.runOnUiThread(() -> ToastUtils.show(activity, "服务器异常，请稍后再试"));
                    LogUtils.e("TAG", "************ FailureCode =" + response.code());
                    // Non-2xx responses always end in onFailure, never onError. The body is not
                    // read, only closed.
                    response.close();
                    sendOnFailureMessage(callback, call, new IOException());
                }
            }
        });
    }

    /**
     * Follows the same flow as request but shows no dialog, has no forced-logout branch and no
     * catch-all branch. A code outside 1, 400, 401, 0, 2, 3 and 520 (for example "-999" or "-201")
     * produces no callback at all.
     */
    public void requestNoDialog(Activity activity, final BaseOkHttpClient client, final BaseCallBack callback) {
        if (callback == null) {
            throw new NullPointerException(" callback is null");
        }
        mClient.newCall(client.buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                LogUtils.e("TAG", "************ FailureMessage1 =" + e.getMessage() + client.toString());
                sendOnFailureMessage(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String resultJson = response.body().string().trim();
                    LogUtils.e("TAG", "************ ResultJson =" + resultJson);
                    try {
                        if (!StringUtils.isEmpty(resultJson)) {
                            final String code = JSONUtils.getNoteJson(resultJson, "code");
                            final String msg = JSONUtils.getNoteJson(resultJson, "msg");
                            String data = JSONUtils.getNoteJson(resultJson, "data");
                            if ("1".equals(code)) {// 状态码等于1的直接将数据回调
                                sendOnSuccessMessage(callback, data, msg);
                            } else if ("400".equals(code)) {
                                sendOnSuccessMessage(callback, data, msg);
                            } else if ("401".equals(code)) {
                                // Token失效要先清空用户信息，然后在判断登录与否
                                LoginCheckUtils.clearUserInfo(activity);
                                LoginCheckUtils.checkLoginShowDialog(activity);
                                sendOnErrorMessage(callback, Integer.parseInt(code), msg);
                            } else if ("0".equals(code) || "2".equals(code)
                                    || "3".equals(code) || "520".equals(code)){
                                sendOnErrorMessage(callback, Integer.parseInt(code), msg);
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.e("TAG", "************ FailureMessage2 =" + e.getMessage());
                        sendOnFailureMessage(callback, call, new IOException());
                    }
                    if (response.body() != null) {
                        response.body().close();
                    }
                } else {
                    // Unlike request, an HTTP error status here shows no toast; the caller only
                    // receives onFailure.
                    LogUtils.e("TAG", "************ FailureCode =" + response.code());
                    response.close();
                    sendOnFailureMessage(callback, call, new IOException());
                }
            }
        });
    }

    /**
     * Each helper wraps the callback in a Runnable on mHandler. Callbacks therefore run on the
     * main thread in the order they were posted, after the worker thread has returned.
     */
    private void sendOnSuccessMessage(final BaseCallBack callback, final Object result, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, msg);
            }
        });
    }

    private void sendOnFailureMessage(final BaseCallBack callback, final Call call, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e);
            }
        });
    }

    private void sendOnErrorMessage(final BaseCallBack callback, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    /**
     *
     * 取消tag 标记的网络请求
     * @param tag
     */
    public void cancel(String tag) {
        // mClient is set in the constructor, so this guard only matters if that failed.
        if (mClient == null) return;
        // Queued calls are checked before running ones. Matching uses equals on each request's tag
        // against the given string.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * Every cancelled call ends in onFailure. For calls started with request, that also dismisses
     * the loading dialog.
     */
    public void cancel() {
        if (mClient == null) return;
        for (Call call : mClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
