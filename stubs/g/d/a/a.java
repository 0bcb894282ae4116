package g.d.a;

import g.d.a.e.d_2;

/**
 * Stand-in for PhotoMovie's movie (not served): the photos and the transition between them.
 */
public class a<T> {
    private final d_2 source;
    private final b.b_2 type;

    a(d_2 source, b.b_2 type) {
        this.source = source;
        this.type = type;
    }

    // the photos
    public d_2 f() {
        return source;
    }

    public b.b_2 type() {
        return type;
    }
}
