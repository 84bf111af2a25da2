package com.ixvera.kanni.utils;

import android.app.Activity;
import android.content.Context;

import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.LoginInfoBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.ui.activity.LoginActivity;

/**
 * The logged-in user as the preferences keep it: a login stores its token, which every request
 * sends.
 */
public class LoginCheckUtils {

    public static void saveLoginInfo(LoginInfoBean.UserinfoBean userinfo) {
        PreferenceProvider p = MyApplication.mPreferenceProvider;
        p.setToken(userinfo.getToken());
        p.setId(String.valueOf(userinfo.getId()));
        p.setUser_nickname(userinfo.getUser_nickname());
        p.setHead(userinfo.getHead_img());
        p.setMobile(userinfo.getMobile());
        p.setChatId(String.valueOf(userinfo.getId()));
        p.setIsSet(userinfo.getIs_set());
    }

    public static void updateUserInfo(MineBean bean) {
        PreferenceProvider p = MyApplication.mPreferenceProvider;
        p.setUser_nickname(bean.getUser_nickname());
        p.setHead(bean.getHead_img());
        p.setSex(String.valueOf(bean.getSex()));
        p.setAddress(bean.getAddress());
        p.setAddress_code(bean.getAddress_code());
        p.setUser_money(bean.getUser_money());
        p.setMobile(bean.getMobile());
    }

    public static void clearUserInfo(Context context) {
        PreferenceProvider p = MyApplication.mPreferenceProvider;
        p.setToken("0");
        p.setId("");
        p.setChatId("");
        p.setIsSet(0);
    }

    public static boolean checkUserIsLogin(Context context) {
        String token = MyApplication.mPreferenceProvider.getToken();
        return !"0".equals(token) && !token.isEmpty();
    }

    /**
     * Sends a user whose login is gone back to LoginActivity; callable from any thread. A finishing
     * activity is left alone: whatever closed it (a logout, a kick-out) has sent the user on.
     */
    public static void checkLoginShowDialog(Activity activity) {
        if (!checkUserIsLogin(activity) && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                ToastUtil.show("登录已失效，请重新登录");
                MyApplication.openActivity(activity, LoginActivity.class);
            });
        }
    }
}
