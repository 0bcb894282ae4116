package h.a.a.g;

/**
 * Stand-in for RxJava's DisposableObserver as the code names it: d(value) hears the answer, then
 * onComplete(); onError(e) hears a failure instead.
 */
public abstract class a<T> {
    public abstract void d(T value);

    public abstract void onComplete();

    public abstract void onError(Throwable e);
}
