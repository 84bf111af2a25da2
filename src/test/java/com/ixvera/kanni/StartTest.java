package com.ixvera.kanni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.ui.activity.PrivacyActivity;
import com.ixvera.kanni.ui.activity.SplashActivity;
import com.ixvera.kanni.ui.activity.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

public class StartTest extends AppTest {

    private static void waitCountdown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void firstStartAsksConsentThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = latestPopup();
        assertNotNull("PopDeal is shown", pop);

        pop.findViewById(R.id.consent_discount).performClick();
        assertTrue(MyApplication.mPreferenceProvider.getIs_Login());
        assertNull("nothing opens before the countdown ends", nextStarted(splash));
        waitCountdown();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no popup on the next start", latestPopup() == null || latestPopup() == pop);
        waitCountdown();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().findViewById(R.id.cancel_discount).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(MyApplication.mPreferenceProvider.getIs_Login());
        waitCountdown();
        assertNull(nextStarted(splash));

        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(latestPopup());
    }

    @Test
    public void storedLoginOpensMainUnlessProfileIsUnfinished() {
        MyApplication.mPreferenceProvider.setIs_Login(true);
        MyApplication.mPreferenceProvider.setToken("abc");
        MyApplication.mPreferenceProvider.setIsSet(20);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitCountdown();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        MyApplication.mPreferenceProvider.setIsSet(10);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitCountdown();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void consentLinksOpenTheAgreementPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> links = new ArrayList<>();
        latestPopup().findViewsWithText(links, "《用户协议》", View.FIND_VIEWS_WITH_TEXT);
        latestPopup().findViewsWithText(links, "《隐私政策》", View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        Intent first = nextStarted(splash);
        assertEquals(UserActivity.class.getName(), first.getComponent().getClassName());
        links.get(1).performClick();
        Intent second = nextStarted(splash);
        assertEquals(PrivacyActivity.class.getName(), second.getComponent().getClassName());

        UserActivity user = Robolectric.buildActivity(UserActivity.class, first).setup().get();
        assertEquals("平台协议", ((TextView) ((android.view.ViewGroup) user.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString());
        WebView web = user.findViewById(R.id.web_view);
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        ((android.view.ViewGroup) user.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        assertTrue(user.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, second).setup().get();
        assertNotNull(shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
