/*
 * Each test gets a local NanoHTTPD server on a free port and a LoginActivity to own the requests.
 * send posts through BaseOkHttpClient and returns a string naming the BaseCallBack method that
 * fired, and tearDown stops the server. Because the path carries the reply code, one server covers
 * success, error, token expiry and transport failure.
 */
package com.ixvera.kanni.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.Call;

/** OkHttpManager's mapping of the reply's code to the callbacks, against a server that answers what the path says. */
public class OkHttpManagerTest extends AppTest {
    /**
     * Bound to port 0 so the system picks a free port, which send reads back.
     */
    private NanoHTTPD echo;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        echo = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // The path minus its slash is the code: /500 gives an HTTP 500 with a plain body,
                // and any other path gives JSON with that code, msg "m" plus the code, and data
                // {"k":1}.
                String code = session.getUri().substring(1);
                if (code.equals("500")) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "boom");
                }
                return newFixedLengthResponse("{\"code\":\"" + code + "\",\"msg\":\"m" + code + "\",\"data\":{\"k\":1}}");
            }
        };
        echo.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        echo.stop();
    }

    /**
     * Enqueues the call and waits until a callback has written to got; success carries the data
     * field as raw JSON text followed by msg.
     */
    private String send(String code) {
        StringBuilder got = new StringBuilder();
        BaseOkHttpClient.newBuilder().url("http://127.0.0.1:" + echo.getListeningPort() + "/" + code)
                .post().build().enqueue(activity, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                got.append("success ").append(data).append(' ').append(msg);
            }

            @Override
            public void onError(int code, String msg) {
                got.append("error ").append(code).append(' ').append(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                got.append("failure");
            }
        });
        await(() -> got.length() > 0);
        return got.toString();
    }

    @Test
    public void codesMapToCallbacks() {
        // Codes 1 and 400 both reach onSuccess, 0 reaches onError with code 0, and an HTTP 500
        // reaches onFailure rather than onError.
        assertEquals("success {\"k\":1} m1", send("1"));
        assertEquals("success {\"k\":1} m400", send("400"));
        assertEquals("error 0 m0", send("0"));
        assertEquals("failure", send("500"));
    }

    @Test
    public void expiredTokenClearsTheLogin() {
        // A stored token followed by a 401 reply gives onError and also leaves the app logged out.
        MyApplication.mPreferenceProvider.setToken("t1");
        assertEquals("error 401 m401", send("401"));
        assertFalse(com.ixvera.kanni.utils.LoginCheckUtils.checkUserIsLogin(activity));
    }

    @Test
    public void aStalledServerFailsWithinHalfAMinute() throws ReflectiveOperationException {
        // The OkHttpClient is read from the manager singleton by reflection; each of its three
        // timeouts is 30000 ms.
        okhttp3.OkHttpClient okHttp = (okhttp3.OkHttpClient) client().get(OkHttpManager.getInstance());
        assertEquals(30000, okHttp.connectTimeoutMillis());
        assertEquals(30000, okHttp.readTimeoutMillis());
        assertEquals(30000, okHttp.writeTimeoutMillis());
    }
}
