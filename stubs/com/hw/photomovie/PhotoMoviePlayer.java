/*
 * Playback runs on the main looper: start() posts tick, which reports the position and reposts
 * itself every FRAME_MILLIS until pause(), stop() or renderer.duration() is reached.
 */
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.render.GLTextureMovieRender;
import com.hw.photomovie.timer.IMovieTimer;

/**
 * Stand-in for PhotoMovie's player (a GL player, not served): prepare() prepares the movie and
 * reports it to the prepared listener, start() plays it by drawing a frame every 40 ms through the
 * renderer, pause() pauses and stop() stops; with loop on it starts over at the end.
 * setMusic(music) only keeps the chosen music's path: no sound is played.
 */
public class PhotoMoviePlayer {
    private static final int FRAME_MILLIS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private OnPreparedListener preparedListener;
    private boolean loop;
    private boolean playing;
    private PhotoMovie<?> movie;
    private String music;
    private int position;

    public interface OnPreparedListener {
        void onPreparing(PhotoMoviePlayer player, float progress);

        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);
    }

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
        movieListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(PhotoMovie<?> movie) {
        this.movie = movie;
        renderer.setPhotoMovie(movie);
        position = 0;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void prepare() {
        if (movie == null || preparedListener == null) {
            return;
        }
        int total = movie.getPhotoSource().size();
        preparedListener.onPreparing(this, 1f);
        preparedListener.onPrepared(this, total, total);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing || movie == null || movie.getPhotoSource().size() == 0) {
            return;
        }
        playing = true;
        movieListener.onMovieStarted();
        handler.post(tick);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            movieListener.onMoviedPaused();
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Only a texture-view renderer gets frames drawn here; any other renderer just moves
            // the position on.
            if (renderer instanceof GLTextureMovieRender) {
                ((GLTextureMovieRender) renderer).drawFrame(position);
            }
            movieListener.onMovieUpdate(position);
            position += FRAME_MILLIS;
            if (position >= renderer.duration()) {
                if (!loop) {
                    playing = false;
                    movieListener.onMovieEnd();
                    return;
                }
                position = 0;
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };
}
