package com.ixvera.kanni.utils;

import android.content.Context;
import android.widget.Toast;

import paystub.PayStub;

/**
 * Starts a payment with the parameters WECHATPAY / ALAPAY returned. Callers take getInstance(ctx)
 * first, then the static pay(type, params): type 1 WeChat Pay, 2 Alipay. The outcome is shown as
 * a toast; the gem balance is reloaded by the screens themselves (GemActivity.onResume).
 */
public class PayUtils {
    private static PayUtils sInstance;
    private static Context sContext;

    private PayUtils() {
    }

    public static PayUtils getInstance(Context context) {
        sContext = context;
        if (sInstance == null) {
            sInstance = new PayUtils();
        }
        return sInstance;
    }

    public static void pay(int type, String params) {
        boolean paid = PayStub.pay(type, params) == PayStub.PAID;
        Toast.makeText(sContext, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
