package g.d.a.k.a;

/**
 * Stand-in for PhotoMovie's movie listener (not served): i() started, a() paused, b() resumed,
 * e() ended, h(millis) the position while playing.
 */
public interface a_2 {
    void i();

    void a();

    void b();

    void e();

    void h(int millis);
}
