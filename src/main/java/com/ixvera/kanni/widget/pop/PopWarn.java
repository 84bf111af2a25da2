/*
 * Shows a popup whose tv_money text is the st_mess argument; pressing cancel posts a SexBean event
 * to EventBus and closes it.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.bean.SexBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopWarn extends BasePopupWindow implements View.OnClickListener {

    private int money;
    private int userMoney;
    private final TextView cancel;
    private final TextView consent;

    public PopWarn(Context context, String st_mess, String des) {
        super(context);
        cancel = findViewById(R.id.cancel_discount);
        consent = findViewById(R.id.consent_discount);

        TextView tv_money = findViewById(R.id.tv_money);
        tv_money.setText(""+st_mess);

        // Both buttons route to onClick, which acts on the cancel id only.
        setViewClickListener(this, cancel, consent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_discount:
                // SexBean subscribers receive a bean built from a fixed label before the popup
                // closes.
                EventBus.getDefault().post(new SexBean("不限"));
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_warn);
    }

}
