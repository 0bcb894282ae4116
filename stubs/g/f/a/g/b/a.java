package g.f.a.g.b;

/**
 * Stand-in for MagicShow's constants (not served): a is the list of filter types offered.
 */
public class a {
    public static final g.f.a.h.b.c.b[] a = g.f.a.h.b.c.b.values();
}
