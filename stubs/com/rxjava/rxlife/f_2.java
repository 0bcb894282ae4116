package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.core.Observer;

import l.f.i.r;

/**
 * Stand-in for RxLife's ObservableLife (not served): a(observer) sends the request on a worker
 * thread and hands the answer (onNext), then onComplete, or onError instead, to the RxJava
 * observer on the main thread; nothing reaches it once the owner is destroyed.
 */
public class f_2<T> {
    private final r.Call<T> call;
    private final h_2 lifecycle;

    public f_2(r.Call<T> call, h_2 lifecycle) {
        this.call = call;
        this.lifecycle = lifecycle;
    }

    public void a(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T answer = call.execute();
                main.post(() -> {
                    if (alive()) {
                        observer.onNext(answer);
                        observer.onComplete();
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (alive()) {
                        observer.onError(e);
                    }
                });
            }
        }).start();
    }

    private boolean alive() {
        return lifecycle.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
