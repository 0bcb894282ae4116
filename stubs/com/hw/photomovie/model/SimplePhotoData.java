package com.hw.photomovie.model;

import android.content.Context;

/**
 * Stand-in for PhotoMovie's photo from a file (not served).
 */
public class SimplePhotoData extends PhotoData {
    private final String path;

    public SimplePhotoData(Context context, String path, int type) {
        this.path = path;
    }

    @Override
    public String getUri() {
        return path;
    }
}
