package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PhotoMovie's photo source (not served): the photos of a movie, in order.
 */
public class PhotoSource {
    private final List<PhotoData> photos;

    public PhotoSource(List<PhotoData> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public int size() {
        return photos.size();
    }

    public PhotoData get(int index) {
        return photos.get(index);
    }
}
