package com.hw.photomovie.timer;

/**
 * Stand-in for PhotoMovie's movie timer (not served): the listener that hears a movie start,
 * pause, resume and end, and its position while it plays.
 */
public interface IMovieTimer {
    interface MovieListener {
        void onMovieUpdate(int elapsedTime);

        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
