package com.ixvera.commoncore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        // The placeholder goes in as a Drawable: Glide's resource-id path names AppCompat classes,
        // which this app does not have (a plain JVM refuses to load that path at all).
        Drawable drawable = context.getDrawable(placeholder);
        Glide.with(context).load(url).placeholder(drawable).error(drawable).into(imageView);
    }
}
