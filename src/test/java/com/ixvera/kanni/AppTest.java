package com.ixvera.kanni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the app's tests: the API stand-in runs on a free loopback port, and NetUrlUtils points
 * at it (the "kanni.api" setting) before the app makes its first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.startOn(0);
            System.setProperty("kanni.api", server.baseUrl());
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no request is in flight and every reply has reached its
     * callback, so that a screen closed next gets no late reply (Glide.with throws on it).
     */
    protected static void settle() throws ReflectiveOperationException {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client().get(com.ixvera.kanni.http.OkHttpManager.getInstance())).dispatcher();
        do {
            await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** The app's one OkHttp client, OkHttpManager.mClient. */
    protected static java.lang.reflect.Field client() throws ReflectiveOperationException {
        java.lang.reflect.Field field = com.ixvera.kanni.http.OkHttpManager.class.getDeclaredField("mClient");
        field.setAccessible(true);
        return field;
    }

    /** The stand-in's handler of a path, for a test that wraps it and puts it back. */
    @SuppressWarnings("unchecked")
    protected static ApiServer.Handler handler(String path) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = ApiServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((java.util.Map<String, ApiServer.Handler>) routes.get(server)).get(path);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    /** A registered user, made through the stand-in's own code. */
    protected static stubserver.Users.User newUser(String mobile, String password) {
        return server.users.register(mobile, password);
    }

    /**
     * A registered user with a finished profile, logged in as the login screen does it: the
     * stand-in's login reply stored by LoginCheckUtils, the chat client signed in as "kn_" + id.
     */
    protected static stubserver.Users.User loggedIn() {
        stubserver.Users.User user = newUser(uniqueMobile(), "abc123");
        user.is_set = 20;
        String reply = new com.google.gson.Gson().toJson(server.users.login(user));
        com.ixvera.kanni.utils.LoginCheckUtils.saveLoginInfo(com.ixvera.commoncore.utils.JSONUtils
                .jsonString2Bean(reply, com.ixvera.kanni.bean.LoginInfoBean.class).getUserinfo());
        com.hyphenate.chat.EMClient.getInstance().login("kn_" + user.id, "", new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return user;
    }

    protected static String uniqueMobile() {
        return "138" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }
}
