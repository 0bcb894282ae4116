package g.d.a;

import g.d.a.e.d_2;

/**
 * Stand-in for PhotoMovie's movie factory (not served): c(photos, type) makes a movie of the photos
 * with that transition.
 */
public class b {
    public enum b_2 {HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE, GRADIENT}

    public static a<Object> c(d_2 source, b_2 type) {
        return new a<>(source, type);
    }
}
