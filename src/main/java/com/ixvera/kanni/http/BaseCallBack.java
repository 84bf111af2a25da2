package com.ixvera.kanni.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * What a request reports, on the main thread (OkHttpManager): the reply's data and msg, a refused
 * request's code and msg, or a failed call.
 */
public abstract class BaseCallBack<T> {
    public abstract void onSuccess(T data, String msg);

    public abstract void onError(int code, String msg);

    public abstract void onFailure(Call call, IOException e);
}
