/*
 * Shows a popup with the iv_load image loaded into its image view through Glide.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.kanni.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import razerdp.basepopup.BasePopupWindow;

public class PopDialog extends BasePopupWindow{


    public PopDialog(Context context) {
        super(context);
        final ImageView ivIcon = findViewById(R.id.iv_login);
        // DiskCacheStrategy.ALL lets Glide keep the loaded image in its disk cache for later
        // loads.
        Glide.with(getContext()).load(R.mipmap.iv_load).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);



    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_dialog);
    }


}
