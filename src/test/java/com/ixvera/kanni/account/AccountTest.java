/*
 * Robolectric tests that drive the login, register, password-reset, profile-completion and
 * WeChat-bind screens against the stub server, checking which screen each one starts and what the
 * server's users or the chat client hold afterwards. The static helpers chain together: linked
 * opens a screen through a link on the login screen, sendCode requests a code and reads the one
 * the server recorded, submit fills and sends the form, and started waits for the resulting
 * navigation. Each test makes its own phone number with uniqueMobile, so tests share the server
 * without clashing.
 */
package com.ixvera.kanni.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixvera.kanni.AppTest;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.ForgetActivity;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.ui.activity.PerfectActivity;
import com.ixvera.kanni.ui.activity.RejisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

public class AccountTest extends AppTest {

    /**
     * Builds a fresh login screen on every call and returns it without waiting for the server's
     * reply, so callers must await the toast or the started screen themselves.
     */
    private static LoginActivity login(String phone, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edt_phone, phone);
        type(activity, R.id.edt_pass, pass);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's debouncing listener take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Awaits the next screen the activity starts, and names it. */
    private static String started(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // nextStarted can still read it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity).getComponent().getClassName();
    }

    /** The screen the login screen's link opens. */
    private static Activity linked(int link, Class<? extends Activity> type) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(link));
        // The intent the login screen started is passed to the new activity, so it is built with
        // the same extras it would get on a device.
        return Robolectric.buildActivity(type, nextStarted(login)).setup().get();
    }

    /** Fills the register/reset form (ids shared by both) and submits it. */
    private static void submit(Activity activity, String phone, String code, String pass, String again) {
        type(activity, R.id.edt_num, phone);
        type(activity, R.id.edt_code, code);
        // The two password ids swap roles between the screens. For the row "abc123"/"abc124", the
        // reset screen gets abc123 in edt_confirmNewPass and abc124 in edt_newPass, and the
        // register screen gets the reverse.
        boolean forget = activity instanceof ForgetActivity;
        type(activity, forget ? R.id.edt_confirmNewPass : R.id.edt_newPass, pass);
        type(activity, forget ? R.id.edt_newPass : R.id.edt_confirmNewPass, again);
        click(activity.findViewById(R.id.btn_congig));
    }

    /** "Get code" for the phone, awaiting the countdown; returns the code the server texted. */
    private static String sendCode(View root, int phoneId, int buttonId, String phone, String type) {
        ((EditText) root.findViewById(phoneId)).setText(phone);
        View button = root.findViewById(buttonId);
        click(button);
        // Both conditions are needed: a disabled button shows the countdown began, and a non-null
        // lastCode shows the server stored a code for this phone and type. The tests use type "1"
        // for register, "2" for reset and "5" for the WeChat bind.
        await(() -> !button.isEnabled() && server.account.lastCode(phone, type) != null);
        return server.account.lastCode(phone, type);
    }

    /**
     * Depth-first, pre-order search that returns the first match; a null text matches any view of
     * the type. When text is given, the matching view is cast to TextView, so type must then be a
     * TextView or a subclass of it.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void registerOpensProfileCompletion() {
        Activity activity = linked(R.id.tv_register, RejisterActivity.class);
        String mobile = uniqueMobile();
        String code = sendCode(activity.getWindow().getDecorView(), R.id.edt_num, R.id.btn_code, mobile, "1");
        submit(activity, mobile, code, "abc123", "abc123");
        assertEquals(PerfectActivity.class.getName(), started(activity));
        // The chat client's current user is the server's id with the "kn_" prefix, which shows
        // registration also signed in to chat.
        assertEquals("kn_" + server.users.byMobile(mobile).id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String mobile = uniqueMobile();
        newUser(mobile, "abc123").is_set = 20;
        Activity activity = linked(R.id.tv_forget, ForgetActivity.class);
        String code = sendCode(activity.getWindow().getDecorView(), R.id.edt_num, R.id.btn_code, mobile, "2");
        submit(activity, mobile, code, "new456", "new456");
        assertEquals(MainActivity.class.getName(), started(activity));
        LoginActivity old = login(mobile, "abc123");
        // The old password must fail with the server's toast, and afterwards no screen may have
        // been started.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(old));
        LoginActivity fresh = login(mobile, "new456");
        assertEquals(MainActivity.class.getName(), started(fresh));
    }

    @Test
    public void completedProfileIsSavedAndSkippedNextTime() {
        String mobile = uniqueMobile();
        Users.User user = newUser(mobile, "abc123");
        LoginActivity login = login(mobile, "abc123");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        PerfectActivity activity = Robolectric.buildActivity(PerfectActivity.class, nextStarted(login)).setup().get();
        TextView chatId = activity.findViewById(R.id.et_sign);
        await(() -> user.chat_id.equals(chatId.getText().toString()));

        // avatar from the camera, uploaded once and shown
        int uploads = Integer.parseInt(server.addUpload(""));
        click(activity.findViewById(R.id.iv_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_mobile_take));
        Intent camera = nextStarted(activity);
        // The camera intent is run as a real activity, and its result is fed back into
        // PerfectActivity's onActivityResult, as the system would do.
        Activity shot = Robolectric.buildActivity(com.huantansheng.easyphotos.EasyPhotosActivity.class, camera).setup().get();
        shadowOf(activity).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        ImageView head = activity.findViewById(R.id.iv_head);
        Object placeholder = head.getDrawable();
        // The placeholder is captured before the wait so that only a different bitmap, the loaded
        // avatar, ends it.
        await(() -> head.getDrawable() instanceof BitmapDrawable && head.getDrawable() != placeholder);
        assertEquals("one upload", uploads + 2, Integer.parseInt(server.addUpload("")));

        type(activity, R.id.et_nice_name, "小明");
        click(activity.findViewById(R.id.cb_info_man));
        click(activity.findViewById(R.id.rel_address));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView provinces = find(picker, ListView.class, null);
        // Clicks position 2 of the first list in the picker, the provinces list. The assertions
        // below fix the address and address_code this choice must produce.
        provinces.performItemClick(null, 2, 0);
        click(find(picker, TextView.class, "确定"));
        assertEquals("浙江省杭州市上城区", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        type(activity, R.id.et_phone, "文三路1号");
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(MainActivity.class.getName(), started(activity));
        // sex 1 is what a tap on cb_info_man must store.
        assertEquals(1, user.sex);
        assertEquals("330100", user.address_code);
        assertFalse(user.head_img.isEmpty());

        // Logging in again with the same account goes straight to MainActivity, so the completed
        // profile is not asked for a second time.
        LoginActivity again = login(mobile, "abc123");
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void weChatSignInBindsAPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_wx));
        await(() -> latestPopup() != null);
        View pop = latestPopup();
        String mobile = uniqueMobile();
        String code = sendCode(pop, R.id.et_login_phone, R.id.btn_login_sms, mobile, "5");
        ((EditText) pop.findViewById(R.id.et_login_sms)).setText(code);
        ((EditText) pop.findViewById(R.id.et_login_pass)).setText("abc123");
        click(pop.findViewById(R.id.tv_comment));
        assertEquals(PerfectActivity.class.getName(), started(login));
        assertNotNull(server.users.byMobile(mobile).open_id);
        assertEquals("kn_" + server.users.byMobile(mobile).id, com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void registerAndResetRefuseBadInputInOrder() {
        // Columns are phone, code, password, repeat and expected toast. Each row breaks only the
        // rule named by its toast and passes every earlier rule, so the rows also pin the order in
        // which the checks run.
        String[][] cases = {
                {"", "123456", "abc123", "abc123", "手机号不能为空"},
                {"12345", "123456", "abc123", "abc123", "请输入正确的手机号"},
                {"13800000000", "", "abc123", "abc123", "验证码不能为空"},
                {"13800000000", "123456", "", "", "密码不能为空"},
                {"13800000000", "123456", "abc12", "abc12", "密码长度最小六位"},
                {"13800000000", "123456", "abc123", "abc124", "两次密码不一致"},
                {"13800000000", "123456", "abc_123", "abc_123", "密码为6-16位字母或数字"},
        };
        for (Class<? extends Activity> screen : java.util.List.of(RejisterActivity.class, ForgetActivity.class)) {
            // One activity serves all of the screen's cases, because a refused submit leaves the
            // screen open.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (String[] c : cases) {
                submit(activity, c[0], c[1], c[2], c[3]);
                assertEquals(screen.getSimpleName(), c[4], ShadowToast.getTextOfLatestToast());
            }
            // No bad input may have started a screen.
            assertNull(nextStarted(activity));
        }
    }

    @Test
    public void serverRefusesAWrongCode() {
        Activity activity = Robolectric.buildActivity(RejisterActivity.class).setup().get();
        String mobile = uniqueMobile();
        String code = sendCode(activity.getWindow().getDecorView(), R.id.edt_num, R.id.btn_code, mobile, "1");
        // Picks a code that cannot equal the one sent: if the real code is "000000", "111111" is
        // used instead.
        submit(activity, mobile, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave no user behind for this mobile.
        assertNull(server.users.byMobile(mobile));
        assertNull(nextStarted(activity));
    }
}
