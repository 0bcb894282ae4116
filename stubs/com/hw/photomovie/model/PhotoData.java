package com.hw.photomovie.model;

/**
 * Stand-in for PhotoMovie's photo (not served): getUri() is where the picture is.
 */
public abstract class PhotoData {
    public abstract String getUri();
}
