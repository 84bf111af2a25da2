/*
 * Loads a picture by address into an ImageView with Glide, showing the same placeholder while
 * loading and when loading fails.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void getPic(String url, ImageView imageView, Context context, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
