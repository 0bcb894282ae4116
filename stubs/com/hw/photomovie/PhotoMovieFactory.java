package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

/**
 * Stand-in for PhotoMovie's movie factory (not served): generatePhotoMovie(photos, type) makes a
 * movie of the photos with that transition.
 */
public class PhotoMovieFactory {
    public enum MovieType {HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE, GRADIENT}

    public static PhotoMovie<Object> generatePhotoMovie(PhotoSource source, MovieType type) {
        return new PhotoMovie<>(source, type);
    }
}
