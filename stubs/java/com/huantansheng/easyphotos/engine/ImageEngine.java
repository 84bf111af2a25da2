/*
 * Stand-in for EasyPhotos' ImageEngine (the library is not served): how the album draws its
 * thumbnails, supplied by the app (GlideEngine).
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
