package g.d.a.e;

/**
 * Stand-in for PhotoMovie's photo (not served): e() is where the picture is.
 */
public abstract class b {
    public abstract String e();
}
