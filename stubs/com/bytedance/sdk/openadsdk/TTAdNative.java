package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Pangle ad loader (an ad service, not rebuilt): every load fails with "no fill",
 * reported on the main thread as the SDK does.
 */
public class TTAdNative {
    private static final int NO_FILL = 20001;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface AdListener {
        void onError(int code, String message);

        void onAdLoaded(View ad);
    }

    public TTAdNative(Context context) {
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        handler.post(() -> listener.onSplashLoadFail(new CSJAdError()));
    }

    public void loadBannerExpressAd(AdSlot slot, AdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadFullScreenVideoAd(AdSlot slot, AdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, "no fill"));
    }
}
