package g.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import g.d.a.k.a.a_2;

/**
 * Stand-in for PhotoMovie's player (a GL player, not served): p() prepares the movie and reports it
 * to the prepared listener, C() plays it by drawing a frame every 40 ms through the renderer,
 * o() pauses and D() stops; with loop on it starts over at the end. z(music) only keeps the chosen
 * music's path: no sound is played.
 */
public class c {
    private static final int FRAME_MILLIS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.hw.photomovie.render.b renderer;
    private a_2 movieListener;
    private f_2 preparedListener;
    private boolean loop;
    private boolean playing;
    private a<?> movie;
    private String music;
    private int position;

    public interface f_2 {
        void c(c player, float progress);

        void a(c player, int prepared, int total);

        void b(c player);
    }

    public c(Context context) {
    }

    public void y(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    public void x(a_2 listener) {
        movieListener = listener;
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void A(f_2 listener) {
        preparedListener = listener;
    }

    public void v(a<?> movie) {
        this.movie = movie;
        renderer.k(movie);
        position = 0;
    }

    public void z(String music) {
        this.music = music;
    }

    public void p() {
        if (movie == null || preparedListener == null) {
            return;
        }
        int total = movie.f().size();
        preparedListener.c(this, 1f);
        preparedListener.a(this, total, total);
    }

    public boolean l() {
        return playing;
    }

    public void C() {
        if (playing || movie == null || movie.f().size() == 0) {
            return;
        }
        playing = true;
        movieListener.i();
        handler.post(tick);
    }

    public void o() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            movieListener.a();
        }
    }

    public void D() {
        playing = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (renderer instanceof com.hw.photomovie.render.c) {
                ((com.hw.photomovie.render.c) renderer).drawFrame(position);
            }
            movieListener.h(position);
            position += FRAME_MILLIS;
            if (position >= renderer.duration()) {
                if (!loop) {
                    playing = false;
                    movieListener.e();
                    return;
                }
                position = 0;
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };
}
