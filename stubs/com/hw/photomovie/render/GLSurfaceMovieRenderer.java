/*
 * Frames are composed on demand: drawFrame() picks the photo for the time, photo() decodes photos
 * lazily into a cache that setPhotoMovie() clears, and drawPhoto() scales each photo to cover the
 * frame.
 */
package com.hw.photomovie.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import com.hw.photomovie.PhotoMovie;

/**
 * Stand-in for PhotoMovie's movie renderer (a GL renderer, not served): draws the frame of the
 * movie at a time in software: each photo fills the frame for a while, then gives way to the next
 * with the movie's transition; the filter is applied to the whole frame.
 */
public class GLSurfaceMovieRenderer {
    public static final int PHOTO_MILLIS = 2000;
    public static final int TRANSITION_MILLIS = 500;
    PhotoMovie<?> movie;
    ColorFilter filter;
    private final List<Bitmap> photos = new ArrayList<>();

    public GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer other) {
        movie = other.movie;
        filter = other.filter;
    }

    public void setPhotoMovie(PhotoMovie<?> movie) {
        this.movie = movie;
        photos.clear();
    }

    public void setMovieFilter(ColorFilter filter) {
        this.filter = filter;
    }

    public int duration() {
        return movie == null ? 0 : movie.getPhotoSource().size() * PHOTO_MILLIS;
    }

    private Bitmap photo(int index) {
        while (photos.size() <= index) {
            Bitmap bitmap = BitmapFactory.decodeFile(movie.getPhotoSource().get(photos.size()).getUri());
            photos.add(bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        return photos.get(index);
    }

    public Bitmap drawFrame(int millis, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        int count = movie == null ? 0 : movie.getPhotoSource().size();
        if (count == 0) {
            return frame;
        }
        int index = Math.min(count - 1, millis / PHOTO_MILLIS);
        int into = millis - index * PHOTO_MILLIS;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(filter);
        drawPhoto(canvas, photo(index), 0, 1, paint);
        if (index < count - 1 && into > PHOTO_MILLIS - TRANSITION_MILLIS) {
            // For example, at 3750 ms index is 1 and into is 1750, which is past 1500, so progress
            // is (1750 - 2000 + 500) / 500 = 0.5.
            float progress = (float) (into - PHOTO_MILLIS + TRANSITION_MILLIS) / TRANSITION_MILLIS;
            drawPhoto(canvas, photo(index + 1), 1 - progress, progress, paint);
        }
        return frame;
    }

    // one photo centred to fill the frame, moved in by the transition while it is not yet there
    private void drawPhoto(Canvas canvas, Bitmap photo, float remaining, float shown, Paint paint) {
        float scale = Math.max((float) canvas.getWidth() / photo.getWidth(), (float) canvas.getHeight() / photo.getHeight());
        Matrix matrix = new Matrix();
        matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
        matrix.postScale(scale, scale);
        switch (movie.type()) {
            case SCALE:
                matrix.postScale(shown, shown);
                break;
            case VERTICAL_TRANS:
                matrix.postTranslate(0, remaining * canvas.getHeight());
                break;
            case GRADIENT:
                paint = new Paint(paint);
                paint.setAlpha(Math.round(255 * shown));
                break;
            default:
                matrix.postTranslate(remaining * canvas.getWidth(), 0);
        }
        matrix.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        canvas.drawBitmap(photo, matrix, paint);
    }
}
