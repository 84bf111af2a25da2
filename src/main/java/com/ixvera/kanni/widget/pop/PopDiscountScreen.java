/*
 * Lets the user pick one of three sex filters, 不限, 女 or 男, and broadcasts the choice as a SexBean
 * over EventBus when confirm is tapped. Tapping an option row only highlights it and records its
 * value in sex; nothing is posted until confirm. Confirming with no row picked posts 不限, so every
 * confirm posts exactly one event and closes the popup.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.bean.SexBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * 性别筛选的界面
 */
public class PopDiscountScreen extends BasePopupWindow implements View.OnClickListener {

    /**
     * Each tap restyles all three rows and their labels together, so after any tap exactly one row
     * shows the highlighted look.
     */
    private LinearLayout llytUnlimited;
    private LinearLayout llytGirl;
    private LinearLayout llytBoy;
    private TextView btn;
    private TextView tvUnlimited;
    private TextView tvGril;
    private TextView tvBoy;
    private TextView textView;

    /**
     * Empty until a row is tapped; confirm turns an empty value into 不限.
     */
    private String sex = "";

    /**
     * Both constructors bind the same views and listeners; this one leaves textView null.
     */
    public PopDiscountScreen(Context context) {
        super(context);

        llytUnlimited = findViewById(R.id.llyt_unlimited);
        llytGirl = findViewById(R.id.llyt_nan);
        llytBoy = findViewById(R.id.llyt_nv);
        btn = findViewById(R.id.consent_discount);
        tvUnlimited = findViewById(R.id.tv_unlimited);
        tvGril = findViewById(R.id.tv_gril);
        tvBoy = findViewById(R.id.tv_boy);

        setViewClickListener(this
                , llytUnlimited
                , llytGirl
                , llytBoy
                , btn
        );

    }

    /**
     * Same setup as the one-argument constructor, plus keeping the given TextView in textView.
     */
    public PopDiscountScreen(Context context, TextView textView) {
        super(context);
        this.textView = textView;

        llytUnlimited = findViewById(R.id.llyt_unlimited);
        llytGirl = findViewById(R.id.llyt_nan);
        llytBoy = findViewById(R.id.llyt_nv);
        btn = findViewById(R.id.consent_discount);
        tvUnlimited = findViewById(R.id.tv_unlimited);
        tvGril = findViewById(R.id.tv_gril);
        tvBoy = findViewById(R.id.tv_boy);

        setViewClickListener(this
                , llytUnlimited
                , llytGirl
                , llytBoy
                , btn
        );
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_discount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consent_discount:
                // An unchosen filter is posted as 不限, the same value that tapping the 不限 row would
                // send.
                if (sex.isEmpty()) {
                    sex = "不限";
                    EventBus.getDefault().post(new SexBean(sex));
                    dismiss();
                } else {
                    getData();
                }
                break;
            // This row, bound to llytGirl, sets 女. It gets the llyt_on_16 background and white
            // text, while the other two rows get llyt_on_normal1 and black text.
            case R.id.llyt_nan:
                llytGirl.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_16));
                llytUnlimited.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));
                llytBoy.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));

                sex = "女";
                tvUnlimited.setTextColor(getContext().getResources().getColor(R.color.black));
                tvGril.setTextColor(getContext().getResources().getColor(R.color.white));
                tvBoy.setTextColor(getContext().getResources().getColor(R.color.black));

                break;
            // This row, bound to llytBoy, sets 男 with the same highlight-and-reset pattern.
            case R.id.llyt_nv:
                llytBoy.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_16));
                llytGirl.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));
                llytUnlimited.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));

                sex = "男";
                tvUnlimited.setTextColor(getContext().getResources().getColor(R.color.black));
                tvGril.setTextColor(getContext().getResources().getColor(R.color.black));
                tvBoy.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            // Picking 不限 here stores the same value that confirm falls back to when nothing was
            // picked.
            case R.id.llyt_unlimited:
                llytUnlimited.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_16));
                llytGirl.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));
                llytBoy.setBackground(getContext().getResources().getDrawable(R.drawable.llyt_on_normal1));

                sex = "不限";
                tvUnlimited.setTextColor(getContext().getResources().getColor(R.color.white));
                tvGril.setTextColor(getContext().getResources().getColor(R.color.black));
                tvBoy.setTextColor(getContext().getResources().getColor(R.color.black));
                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the recorded sex and closes; reached only after a row has been tapped.
     */
    private void getData() {
        EventBus.getDefault().post(new SexBean(sex));
        dismiss();
    }
}
