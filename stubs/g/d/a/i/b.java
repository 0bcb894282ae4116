package g.d.a.i;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for PhotoMovie's recorder over the device's video encoder (a device, not rebuilt): it
 * renders every frame of the movie in software at the configured size and frame rate and writes
 * them, one JPEG after another, to the output file; progress and the end go to the listener on
 * the main thread. k(music) only keeps the chosen music's path: no sound is written.
 */
public class b {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width;
    private int height;
    private int frameRate;
    private String path;
    private String music;
    private com.hw.photomovie.render.b renderer;
    private Exception error;

    public interface c {
        void a(int recorded, int total);

        void b(boolean success);
    }

    public b(Context context) {
    }

    public void b(int width, int height, int bitRate, int frameRate, int iFrameInterval, String path) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.path = path;
    }

    public void k(String music) {
        this.music = music;
    }

    public void j(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    // what went wrong, or null
    public Exception f() {
        return error;
    }

    public void l(c listener) {
        new Thread(() -> {
            int total = Math.max(1, renderer.duration() * frameRate / 1000);
            try (FileOutputStream out = new FileOutputStream(path)) {
                for (int frame = 0; frame < total; frame++) {
                    Bitmap bitmap = renderer.drawFrame(frame * 1000 / frameRate, width, height);
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                    jpeg.writeTo(out);
                    int recorded = frame + 1;
                    handler.post(() -> listener.a(recorded, total));
                }
            } catch (IOException e) {
                error = e;
            }
            handler.post(() -> listener.b(error == null));
        }).start();
    }
}
