package com.hw.photomovie.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for PhotoMovie's GL texture view (a renderer, not served): shows the frames the movie
 * renderer draws in software; onPause() and onResume() pause and resume it with the activity.
 */
public class GLTextureView extends View {
    private Bitmap frame;
    private boolean paused;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showFrame(Bitmap bitmap) {
        frame = bitmap;
        if (!paused) {
            invalidate();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
    }
}
