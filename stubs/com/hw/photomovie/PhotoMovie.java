package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

/**
 * Stand-in for PhotoMovie's movie (not served): the photos and the transition between them.
 */
public class PhotoMovie<T> {
    private final PhotoSource source;
    private final PhotoMovieFactory.MovieType type;

    PhotoMovie(PhotoSource source, PhotoMovieFactory.MovieType type) {
        this.source = source;
        this.type = type;
    }

    public PhotoSource getPhotoSource() {
        return source;
    }

    public PhotoMovieFactory.MovieType type() {
        return type;
    }
}
