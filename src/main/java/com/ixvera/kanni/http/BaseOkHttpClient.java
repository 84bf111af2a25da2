/*
 * A Builder collects the url, method, body style, parameters and files, and build wraps them in a
 * client. enqueue hands that client to OkHttpManager, which calls buildRequest to turn it into an
 * OkHttp Request. The builder starts as GET with a form body, and post, json and form only switch
 * those two flags. For a POST, the files list alone decides whether the request goes out as
 * multipart.
 */
package com.ixvera.kanni.http;

import android.content.Context;
import android.app.Activity;

import com.google.gson.Gson;
import com.ixvera.kanni.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One API request: its url, parameters and files, sent as a GET query, a form, JSON, or multipart
 * when there are files. Every request carries the login token and a tag.
 */
public class BaseOkHttpClient {
    private enum Method { GET, POST }

    private enum Body { FORM, JSON }

    private final Builder builder;

    private BaseOkHttpClient(Builder builder) {
        this.builder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The token is read from preferences when this runs, not when the builder was filled, so it is
     * whatever is saved at that moment.
     */
    public Request buildRequest() {
        // Without an explicit tag the url becomes the tag, so all requests to one endpoint share a
        // tag.
        Request.Builder request = new Request.Builder()
                .tag(builder.tag == null ? builder.url : builder.tag)
                .header("token", MyApplication.mPreferenceProvider.getToken());
        // GET ignores files and the body style. Each parameter is appended as a query pair, e.g.
        // addParam("id", 5) adds id=5, after any query the url already has. A url HttpUrl cannot
        // parse throws here.
        if (builder.method == Method.GET) {
            HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
            for (Map.Entry<String, Object> param : builder.params.entrySet()) {
                url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return request.url(url.build()).get().build();
        }
        RequestBody body;
        // Any file makes a POST multipart, whatever json() or form() chose. Parameters become text
        // parts in insertion order ahead of the file parts, and each file goes as octet-stream
        // under its own key and file name.
        if (!builder.files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : builder.params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            for (FilePart part : builder.files) {
                multipart.addFormDataPart(part.key, part.fileName,
                        RequestBody.create(MediaType.get("application/octet-stream"), part.file));
            }
            body = multipart.build();
        } else if (builder.body == Body.JSON) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                    new Gson().toJson(builder.params));
        } else {
            // A POST with no files and no json() call is form-encoded, the builder's default.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : builder.params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        return request.url(builder.url).post(body).build();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException here.
     */
    public void enqueue(Context context, BaseCallBack callBack) {
        OkHttpManager.getInstance().request((Activity) context, this, callBack);
    }

    public void enqueueNoDialog(Context context, BaseCallBack callBack) {
        OkHttpManager.getInstance().requestNoDialog((Activity) context, this, callBack);
    }

    @Override
    public String toString() {
        // Gives the method, url and parameters, e.g. "POST <url> {id=5, content=hi}". Files are
        // not listed.
        return builder.method + " " + builder.url + " " + builder.params;
    }

    private static class FilePart {
        final String key;
        final String fileName;
        final File file;

        FilePart(String key, String fileName, File file) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
        }
    }

    public static class Builder {
        private String url;
        private String tag;
        private Method method = Method.GET;
        private Body body = Body.FORM;
        /**
         * Insertion order is kept, and it is the order of the query, form and multipart fields.
         * Adding a key twice keeps its first position with the last value.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final List<FilePart> files = new ArrayList<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Null values are dropped, so an optional parameter can be added unconditionally and its
         * key is then simply absent from the request.
         */
        public Builder addParam(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder addFile(String key, String fileName, File file) {
            files.add(new FilePart(key, fileName, file));
            return this;
        }

        /**
         * Loops over files and takes names by the same index, so fileNames needs at least as many
         * entries as files. All the parts share the one key.
         */
        public Builder addFiles(String key, List<String> fileNames, List<File> files) {
            for (int i = 0; i < files.size(); i++) {
                addFile(key, fileNames.get(i), files.get(i));
            }
            return this;
        }

        public Builder form() {
            body = Body.FORM;
            return this;
        }

        public Builder json() {
            body = Body.JSON;
            return this;
        }

        public Builder get() {
            method = Method.GET;
            return this;
        }

        public Builder post() {
            method = Method.POST;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The client keeps this builder itself, not a copy, so changing the builder after build
         * also changes what buildRequest sends.
         */
        public BaseOkHttpClient build() {
            return new BaseOkHttpClient(this);
        }
    }
}
