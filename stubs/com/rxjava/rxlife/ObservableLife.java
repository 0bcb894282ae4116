package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Stand-in for RxLife's ObservableLife (not served): subscribe(observer) hands each value
 * (onNext), then onComplete, or onError instead, to the RxJava observer on the main thread;
 * nothing reaches it once the owner is destroyed.
 */
public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.subscribe(value -> main.post(() -> {
            if (alive()) {
                observer.onNext(value);
            }
        }), error -> main.post(() -> {
            if (alive()) {
                observer.onError(error);
            }
        }), () -> main.post(() -> {
            if (alive()) {
                observer.onComplete();
            }
        }));
    }

    private boolean alive() {
        return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
