/*
 * Runs the launch screen: it fetches a remote config, turns it into shared ad settings on
 * AdManager and AdTiming, then decides whether to show a splash ad before opening MainActivity.
 * initViews picks one of two config requests. Each request's reply, or its third failure, calls
 * startAdFlow, which waits 500 ms and then calls initAdSdk. initAdSdk sets up the Umeng and ad
 * SDKs only when ads are not disabled, and either loads a splash ad or goes straight to the main
 * screen. Load failure, render failure, ad close, SDK init failure and a skipped splash each end
 * in openMainActivity.
 */
package image.edit.ntwo.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.apnpbi.poiahn.zanai.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import image.edit.ntwo.MainActivity;
import image.edit.ntwo.ad.AdManager;
import image.edit.ntwo.ad.AdScreenUtils;
import image.edit.ntwo.ad.AdSdkHelper;
import image.edit.ntwo.ad.AdTiming;
import image.edit.ntwo.base.BaseActivity;
import image.edit.ntwo.entity.AdConfigModel;

import java.util.Map;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 开屏页：拉取广告配置，初始化穿山甲和友盟，按配置展示开屏广告后进入主页
 */
public class LauncherActivity  extends BaseActivity {


    /**
     * Holds the splash ad view; it is made visible only after a render succeeds, and it is emptied
     * when leaving for the main screen.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    // 配置请求失败时的重试计数
    private int retryCount = 1;

    /**
     * Starts MainActivity, clears the splash container so the ad views are dropped, then finishes
     * this screen; finish is overridden below so there is no exit animation.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Posts the configured key to api/queryConfigByKey and maps the reply onto AdManager flags.
     * RxLife.toMain delivers the callbacks on the main thread and ties the request to this
     * activity's lifecycle.
     */
    private void requestAdConfig() {
        RxHttpFormParam req = RxHttp
                .postForm("api/queryConfigByKey");
        req.add("key", AdManager.getConfigKey());
        req.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel data) {
                // Only a 200 reply with a non-null obj map updates the ad mode, delay and splash
                // choice. Any other reply just sets adDisabled to whether closeAd is 1, which can
                // also clear an earlier true.
                if (data.getCode() == 200) {
                    Map<String, String> cfg = data.getObj();
                    if (cfg != null) {
                        // Ads are turned off when status is "0" and the entry keyed by this
                        // build's channel string equals "1.1", ignoring case; if either key is
                        // missing, the test fails.
                        if ("0".equals(cfg.get("status")) && "1.1".equalsIgnoreCase(cfg.get(getString(R.string.channel)))) {
                            AdManager.adDisabled = true;
                        }
                        // A closeAd of 1 disables ads on its own; neither check sets adDisabled
                        // back to false here.
                        if (data.getCloseAd() == 1) {
                            AdManager.adDisabled = true;
                        }

                        // The mode starts from the vacation value and is replaced only by an
                        // adMode string of exactly "1" to "5"; for example, "7", "01" or a missing
                        // key leave the vacation value in place.
                        AdManager.adMode = data.getVacation();
                        String adMode = cfg.get("adMode");
                        if ("1".equals(adMode)) {
                            AdManager.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdManager.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdManager.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdManager.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdManager.adMode = 5;
                        }

                        // adDelay is in minutes: "5" gives 5 * 60 * 1000 = 300000 ms. An empty,
                        // missing or non-numeric value leaves adDelayMillis unchanged.
                        String adDelay = cfg.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                AdTiming.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }

                        // The splash is skipped only when zol is non-empty or the mode is 3, and
                        // isAdAllowed also returns true; for example, mode 3 with isAdAllowed
                        // false still shows it.
                        if ((!TextUtils.isEmpty(cfg.get("zol")) || AdManager.adMode == 3) && AdManager.isAdAllowed()) {
                            AdManager.showSplash = false;
                        } else {
                            AdManager.showSplash = true;
                        }
                    } else {
                        AdManager.adDisabled = data.getCloseAd() == 1;
                    }
                } else {
                    AdManager.adDisabled = data.getCloseAd() == 1;
                }
                // The flow continues for every delivered reply, whatever its code.
                startAdFlow();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // retryCount starts at 1 and is shared with fetchAppConfig. The first two failures
                // raise it to 2 and then 3 and resend the request; the third failure finds it
                // above 2 and carries on without config, so there are three attempts in all.
                if (retryCount > 2) {
                    startAdFlow();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }
        });
    }

    /**
     * Registers Umeng with the app key and this build's channel and switches page tracking to
     * automatic; it is reached only from initAdSdk when ads are enabled.
     */
    private void initUmengSdk() {
        UMConfigure.init(this, AdManager.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Ends in one of three outcomes: open the main screen, load a splash ad, or wait for the SDK
     * init callback. When ads are disabled, no SDK is touched.
     */
    private void initAdSdk() {
        if (!AdManager.adDisabled) {

            initUmengSdk();
            Log.i("广告TAG","开始初始化");
            // A fresh init answers through the callback, hence the return below. A failure also
            // marks ads disabled so later checks see it, and navigation from the callbacks is
            // posted with runOnUiThread.
            if (!TTAdSdk.isInitSuccess()) {
                AdSdkHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG","初始化失败");
                        AdManager.adDisabled = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openMainActivity();
                            }
                        });
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG","初始化成功");
                        if (AdManager.showSplash) {
                            loadSplashAd();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            });
                        }
                    }
                });
                return;
            } else {
                // Already initialized: load the splash if one is wanted, otherwise fall through to
                // the main screen below.
                Log.i("广告TAG","初始化成功1");
                if (AdManager.showSplash) {
                    loadSplashAd();
                    return;
                }
            }
        }
        openMainActivity();
    }

    /**
     * Requests a splash ad sized to the screen: the express size comes from AdScreenUtils, and the
     * image size is the full width and height. The last argument, 3500, is the load timeout in
     * milliseconds.
     */
    private void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = AdScreenUtils.getWidth(this);
        int screenHeight = AdScreenUtils.getHeight(this);


        float expressWidth = AdScreenUtils.getExpressWidth(this);
        float expressHeight = AdScreenUtils.getExpressHeight(this, screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.getCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        // A render success shows the ad, while a load or render failure goes straight to the main
        // screen. onSplashLoadSuccess does nothing because display waits for rendering.
        AdSdkHelper.getInstance().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                openMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                openMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // With no ad object, the method returns without showing an ad or navigating.
                if (csjSplashAd == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                        Log.d("广告TAG", "onAdClicked");
                    }

                    // Any closeType value leads to the main screen.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        openMainActivity();
                    }
                });

            }
        }, 3500);
    }

    /**
     * Sends the same request as requestAdConfig but keyed by the package name, used when the
     * config key is "1" or the code id is empty. Besides the ad settings, it stores the app name
     * and per-store channel values, and it has no status and channel check.
     */
    private void fetchAppConfig() {
        RxHttpFormParam req = RxHttp
                .postForm("api/queryConfigByKey");
        req.add("key", "com.apnpbi.poiahn.zanai");
        req.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel data) {
                if (data.getCode() == 200) {
                    Map<String, String> cfg = data.getObj();
                    if (cfg != null) {
                        // Each value is passed as returned, so a missing key hands null to its
                        // setter.
                        AdManager.setAppName(cfg.get("appName"));
                        AdManager.setHuaweiChannel(cfg.get("huawei"));
                        AdManager.setVivoChannel(cfg.get("vivo"));
                        AdManager.setXiaomiChannel(cfg.get("xiaomi"));
                        AdManager.setOppoChannel(cfg.get("oppo"));
                        AdManager.setThreeChannel(cfg.get("three"));

                        if (data.getCloseAd() == 1) {
                            AdManager.adDisabled = true;
                        }

                        // The mode, delay and splash rules match requestAdConfig: vacation value
                        // first, then adMode "1" to "5", with adDelay in minutes.
                        AdManager.adMode = data.getVacation();

                        String adMode = cfg.get("adMode");
                        if ("1".equals(adMode)) {
                            AdManager.adMode = 1;
                        } else if ("2".equals(adMode)) {
                            AdManager.adMode = 2;
                        } else if ("3".equals(adMode)) {
                            AdManager.adMode = 3;
                        } else if ("4".equals(adMode)) {
                            AdManager.adMode = 4;
                        } else if ("5".equals(adMode)) {
                            AdManager.adMode = 5;
                        }

                        String adDelay = cfg.get("adDelay");
                        if (!TextUtils.isEmpty(adDelay)) {
                            try {
                                AdTiming.adDelayMillis = Integer.parseInt(adDelay) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                        if ((!TextUtils.isEmpty(cfg.get("zol")) || AdManager.adMode == 3) && AdManager.isAdAllowed()) {
                            AdManager.showSplash = false;
                        } else {
                            AdManager.showSplash = true;
                        }
                    } else {
                        AdManager.adDisabled = data.getCloseAd() == 1;
                    }
                } else {
                    AdManager.adDisabled = data.getCloseAd() == 1;
                }
                startAdFlow();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with requestAdConfig, which gives three attempts before
                // continuing without config.
                if (retryCount > 2) {
                    startAdFlow();
                } else {
                    retryCount++;
                    fetchAppConfig();
                }
            }
        });
    }

    /**
     * An empty code id forces ads off, so initAdSdk goes straight to the main screen. initAdSdk
     * runs after 500 ms on a Handler bound to the calling thread's looper, which is the main
     * thread because both callers' observers are delivered there.
     */
    private void startAdFlow() {
        if (TextUtils.isEmpty(AdManager.getCodeId())) {
            AdManager.adDisabled = true;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdSdk();
            }
        }, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        int flags = getIntent().getFlags();
        // 应用已在运行、只是被带回前台时，不再重复走启动流程
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad timers and marks a splash as pending before any config arrives.
        AdTiming.lastShowTime = 0L;
        AdTiming.lastLoadTime = 0L;
        AdTiming.splashPending = true;
        // Chooses the request: a config key other than "1" with a code id uses requestAdConfig,
        // and anything else uses the package-name query in fetchAppConfig.
        if (!"1".equals(AdManager.getConfigKey()) && !TextUtils.isEmpty(AdManager.getCodeId())) {
            requestAdConfig();
        } else {
            fetchAppConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition whenever this screen closes,
        // including from openMainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so the no-title and
        // fullscreen setup runs ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

}
