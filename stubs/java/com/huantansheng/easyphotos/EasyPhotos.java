/*
 * Stand-in for EasyPhotos (the library is not served): starts EasyPhotosActivity, either as the
 * album (the device's pictures, pick up to count) or as the camera (a device: it returns a
 * placeholder picture). The picks come back to onActivityResult as an ArrayList<Photo> under
 * RESULT_PHOTOS.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private final Activity activity;
    private final boolean camera;
    private int count = 1;
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private EasyPhotos(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** The app always passes isShowCamera false; the stand-in album has no camera cell. */
    public static EasyPhotos createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        EasyPhotosActivity.imageEngine = imageEngine;
        return new EasyPhotos(activity, false);
    }

    public static EasyPhotos createCamera(Activity activity) {
        return new EasyPhotos(activity, true);
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    public EasyPhotos setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
        return this;
    }

    /** The stand-in camera writes its file itself, so it needs no FileProvider. */
    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra("camera", camera)
                .putExtra("count", count)
                .putParcelableArrayListExtra("selected", selectedPhotos);
        activity.startActivityForResult(intent, requestCode);
    }
}
