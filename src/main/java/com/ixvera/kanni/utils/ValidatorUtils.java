package com.ixvera.kanni.utils;

import android.content.Context;

import com.ixvera.commoncore.utils.ToastUtils;

/**
 * Input checks of the account screens; each one says what is wrong in a toast.
 */
public class ValidatorUtils {
    public static boolean checkPhone(String phone, Context context) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            ToastUtils.show(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkPwd(String pwd, Context context) {
        if (pwd == null || !pwd.matches("[A-Za-z0-9]{6,16}")) {
            ToastUtils.show(context, "密码为6-16位字母或数字");
            return false;
        }
        return true;
    }
}
