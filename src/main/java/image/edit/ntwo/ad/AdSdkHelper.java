package image.edit.ntwo.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import image.edit.ntwo.App;

/**
 * Starts the ad SDK and loads the banner and full-screen ads that the screens ask for.
 */
public class AdSdkHelper {
    private static final AdSdkHelper INSTANCE = new AdSdkHelper();

    public static AdSdkHelper getInstance() {
        return INSTANCE;
    }

    public static void init(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), AdManager.appKey, callback);
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // fills the container with a banner when one loads; without one it stays empty
    void loadBanner(Activity activity, ViewGroup container) {
        if (!AdManager.isAdAllowed() || container == null) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdManager.getCodeId())
                .setExpressViewAcceptedSize(AdScreenUtils.getExpressWidth(activity), 0).build();
        createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.AdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onAdLoaded(android.view.View ad) {
                container.removeAllViews();
                container.addView(ad);
            }
        });
    }

    // shows a full-screen ad when one loads, then runs onClosed; without an ad it runs at once
    void showFullScreen(Activity activity, Runnable onClosed) {
        long now = System.currentTimeMillis();
        if (!AdManager.isAdAllowed() || now - AdTiming.lastShowTime < AdTiming.adDelayMillis) {
            onClosed.run();
            return;
        }
        AdTiming.lastLoadTime = now;
        AdSlot slot = new AdSlot.Builder().setCodeId(AdManager.getCodeId()).build();
        createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.AdListener() {
            @Override
            public void onError(int code, String message) {
                onClosed.run();
            }

            @Override
            public void onAdLoaded(android.view.View ad) {
                AdTiming.lastShowTime = System.currentTimeMillis();
                onClosed.run();
            }
        });
    }
}
