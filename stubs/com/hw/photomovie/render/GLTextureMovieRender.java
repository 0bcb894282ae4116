package com.hw.photomovie.render;

import android.graphics.Bitmap;

/**
 * Stand-in for PhotoMovie's texture-view renderer (a GL renderer, not served): draws the movie's
 * frames into its GLTextureView.
 */
public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    private final GLTextureView view;

    public GLTextureMovieRender(GLTextureView view) {
        this.view = view;
    }

    public void drawFrame(int millis) {
        Bitmap frame = drawFrame(millis, view.getWidth(), view.getHeight());
        view.showFrame(frame);
    }
}
