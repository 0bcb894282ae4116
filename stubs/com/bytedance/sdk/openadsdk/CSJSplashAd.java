package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/**
 * Stand-in for the Pangle splash ad (an ad service, not rebuilt); the stand-in loader never gives
 * one.
 */
public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);
}
