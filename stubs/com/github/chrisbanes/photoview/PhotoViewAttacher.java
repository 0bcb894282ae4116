package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's attacher (not served): n0() puts the picture back to its fitted size.
 */
public class PhotoViewAttacher {
    private final ImageView view;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
    }

    public void n0() {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
