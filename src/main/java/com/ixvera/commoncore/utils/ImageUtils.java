package com.ixvera.commoncore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    /**
     * The placeholder goes to Glide as a Drawable: Glide resolves a resource id through a class
     * that names appcompat, which the app does not have.
     */
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        Drawable drawable = context.getDrawable(placeholder);
        Glide.with(context).load(url).placeholder(drawable).error(drawable).into(imageView);
    }
}
