package com.ixvera.kanni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private LoginActivity login(String phone, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_pass)).setText(pass);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        String mobile = uniqueMobile();
        stubserver.Users.User user = newUser(mobile, "abc123");
        user.is_set = 20;
        LoginActivity activity = login(mobile, "abc123");
        await(activity::isFinishing);
        assertEquals(String.valueOf(user.id), MyApplication.mPreferenceProvider.getId());
        assertEquals("kn_" + user.id, EMClient.getInstance().getCurrentUser());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        login("", "abc123");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        login("12345", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = login("13800000000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String mobile = uniqueMobile();
        newUser(mobile, "abc123");
        LoginActivity activity = login(mobile, "wrong1");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(activity));
    }
}
