package com.hw.photomovie.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for PhotoMovie's recorder over the device's video encoder (a device, not rebuilt): it
 * renders every frame of the movie in software at the configured size and frame rate and writes
 * them, one JPEG after another, to the output file; progress and the end go to the listener on
 * the main thread. setMusic(music) only keeps the chosen music's path: no sound is written.
 */
public class GLMovieRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int frameRate;
    private String path;
    private String music;
    private GLSurfaceMovieRenderer renderer;
    private Exception error;

    public interface OnRecordListener {
        void onRecordProgress(int recorded, int total);

        void onRecordFinish(boolean success);
    }

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String path) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.path = path;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    // what went wrong, or null
    public Exception getError() {
        return error;
    }

    public void startRecord(OnRecordListener listener) {
        new Thread(() -> {
            int total = Math.max(1, renderer.duration() * frameRate / 1000);
            try (FileOutputStream out = new FileOutputStream(path)) {
                for (int frame = 0; frame < total; frame++) {
                    Bitmap bitmap = renderer.drawFrame(frame * 1000 / frameRate, width, height);
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                    jpeg.writeTo(out);
                    int recorded = frame + 1;
                    handler.post(() -> listener.onRecordProgress(recorded, total));
                }
            } catch (IOException e) {
                error = e;
            }
            handler.post(() -> listener.onRecordFinish(error == null));
        }).start();
    }
}
