/*
 * Tests the settings screen and the screens it opens, against the stub server. The tests cover
 * clearing the cache, dialing the shown number, the about and agreement pages, changing the
 * password or the phone number, and logging out. The password and number tests check the change
 * through a fresh login: the old credentials must be refused with a toast and the new ones must
 * finish the login screen. The logout test also checks that the home screen's closing request
 * answered 401 does not bring back the login screen.
 */
package com.ixvera.kanni.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.ui.activity.UserActivity;
import com.ixvera.kanni.ui.activity.mine.AboutUsActivity;
import com.ixvera.kanni.ui.activity.mine.ChangeNumActivity;
import com.ixvera.kanni.ui.activity.mine.ChangePassActivity;
import com.ixvera.kanni.ui.activity.mine.MySettingActivity;
import com.ixvera.kanni.ui.activity.mine.UserAgreementActivity;
import com.ixvera.kanni.utils.LoginCheckUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.Users;

public class SettingTest extends MineAppTest {

    private static MySettingActivity settings() {
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    /**
     * Types the old password and the new one twice, so confirmation always matches, then taps
     * confirm without running the looper. The intent may be null when the screen is opened
     * directly.
     */
    private static ChangePassActivity changePass(Intent intent, String old, String pass) {
        ChangePassActivity a = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
        type(a, R.id.edt_old_pass, old);
        type(a, R.id.edt_new_pass, pass);
        type(a, R.id.edt_confirm_pass, pass);
        a.findViewById(R.id.btn_confirm).performClick();
        return a;
    }

    @Test
    public void cacheIsClearedAndAboutAgreementAndCallOpen() throws IOException {
        loggedIn();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // A 4096-byte file in the app's cache dir makes the shown cache size nonzero before the
        // settings screen measures it.
        Files.write(junk.toPath(), new byte[4096]);
        MySettingActivity a = settings();
        assertNotEquals("0K", text(a, R.id.tv_cache));
        click(a.findViewById(R.id.rel_cache));
        // Clearing happens only after the dialog's positive button; the label must then read "0K"
        // and the file must be gone.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals("0K", text(a, R.id.tv_cache));
        assertFalse(junk.exists());

        click(a.findViewById(R.id.tv_phone_us));
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent's number is the text shown on the row itself, so the two cannot drift
        // apart.
        assertEquals("tel:" + text(a, R.id.tv_phone_us), call.getDataString());

        click(a.findViewById(R.id.rel_about));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, nextStarted(a)).setup().get();
        assertEquals(about.getString(R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本 1.0", text(about, R.id.tv_version));

        click(a.findViewById(R.id.rel_agreement));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, nextStarted(a)).setup().get();
        WebView web = agreement.findViewById(R.id.web_view);
        WebView user = Robolectric.buildActivity(UserActivity.class).setup().get().findViewById(R.id.web_view);
        // The agreement page must load the same address as UserActivity's web view.
        assertEquals(shadowOf(user).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        Users.User user = loggedIn();
        MySettingActivity a = settings();
        click(a.findViewById(R.id.rel_safety));
        // "abc123" is the password loggedIn gives the user, as wrongOldPasswordIsRefused confirms.
        ChangePassActivity c = changePass(nextStarted(a), "abc123", "new456");
        await(c::isFinishing);
        // The old password must now be refused with a toast, and only the new one lets the next
        // login screen finish.
        login(user.mobile, "abc123");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity next = login(user.mobile, "new456");
        await(next::isFinishing);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Users.User user = loggedIn();
        // Opened straight, with no intent, because this screen needs no extras from settings to
        // check the old password.
        ChangePassActivity c = changePass(null, "wrong1", "new456");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        // The refused change leaves both the screen open and the server-side password unchanged.
        assertEquals("abc123", user.password);
    }

    @Test
    public void changedNumberIsTheOneTheNextLoginUses() {
        Users.User user = loggedIn();
        String old = user.mobile;
        MySettingActivity a = settings();
        Intent[] next = new Intent[1];
        // Clicks are retried until the started intent carries the current mobile, since the row's
        // extra comes from loaded user data.
        await(() -> {
            click(a.findViewById(R.id.rel_num));
            next[0] = nextStarted(a);
            return old.equals(next[0].getStringExtra("mobile"));
        });
        ChangeNumActivity c = Robolectric.buildActivity(ChangeNumActivity.class, next[0]).setup().get();
        assertEquals(old, text(c, R.id.tv_mobile));
        String fresh = uniqueMobile();
        type(c, R.id.edt_num, fresh);
        c.findViewById(R.id.btn_code).performClick();
        // The SMS code is read back from the stub server under type "3" for the new number, then
        // typed into the screen.
        await(() -> server.account.lastCode(fresh, "3") != null);
        type(c, R.id.edt_code, server.account.lastCode(fresh, "3"));
        c.findViewById(R.id.btn_confirm).performClick();
        await(c::isFinishing);
        login(old, "abc123");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity next2 = login(fresh, "abc123");
        await(next2::isFinishing);
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() throws ReflectiveOperationException {
        Users.User user = loggedIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView gems = home.get().findViewById(R.id.tv_title_bar_more);
        await(() -> gems.getText().toString().equals(user.user_money));
        // Waiting for the home screen's balance and letting pending work settle means logout
        // starts with the home screen fully loaded.
        settle();
        MySettingActivity a = settings();
        click(a.findViewById(R.id.log_out));
        assertFalse(LoginCheckUtils.checkUserIsLogin(a));
        assertNull(EMClient.getInstance().getCurrentUser());
        // Logout clears the login and the chat user and starts LoginActivity. It also finishes
        // both the settings screen and the home screen beneath it.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(home.get().isFinishing());
        // The closing home screen's QUIT goes without a token and is answered 401; its callback
        // sets Matching back to 1 after the 401 handling has run.
        home.pause().stop().destroy();
        MyApplication.mPreferenceProvider.setMatching(0);
        await(() -> MyApplication.mPreferenceProvider.getMatching() == 1);
        // After the late 401 callback has run, no second login screen is started and no
        // expired-login toast is shown.
        assertNull(nextStarted(a));
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
    }
}
