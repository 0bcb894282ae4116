package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView's attacher (not served): update() puts the picture back to its fitted size.
 */
public class PhotoViewAttacher {
    private final ImageView view;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
    }

    public void update() {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
