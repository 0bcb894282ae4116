package g.d.a.e;

import android.content.Context;

/**
 * Stand-in for PhotoMovie's photo from a file (not served).
 */
public class e_2 extends b {
    private final String path;

    public e_2(Context context, String path, int type) {
        this.path = path;
    }

    @Override
    public String e() {
        return path;
    }
}
