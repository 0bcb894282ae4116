/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the type extra
 * that start puts on the intent. Each load posts an identifier and the channel id to
 * api/getPolicyInfo. On a 200 reply it opens base_url + "m/" + the returned page url, and any
 * other code or a failed request falls back to a bundled asset page. After every page finishes
 * loading, the company and app names are pushed into the page through two JavaScript calls.
 */
package image.edit.ntwo.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import image.edit.ntwo.base.BaseActivity;
import image.edit.ntwo.entity.ChannelIdConfig;
import image.edit.ntwo.entity.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout   topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The loading dialog stays up until onComplete or onError; onNext only chooses the page.
     */
    private void loadPrivacyPolicy() {
        showTipDialog("加载中...");

        RxHttpFormParam req = RxHttp
                .postForm("api/getPolicyInfo");
        req.add("umengid", "com.apnpbi.poiahn.zanai");
        req.add("channelId", ChannelIdConfig.getValue());
        req.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel obj) {
                System.out.println("onNext: " + obj);
                if (obj.getCode() == 200) {
                    // For example, a pageUrl of "p.html" loads base_url followed by "m/p.html".
                    webView.loadUrl(getString(R.string.base_url) + "m/" + obj.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissTipDialog();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                webView.loadUrl("file:///android_asset/privacy_policy.html");
                dismissTipDialog();
            }
        });
    }

    /**
     * Same flow as loadPrivacyPolicy, with the UserRule identifier and the agreement asset as
     * fallback.
     */
    private void loadUserAgreement() {
        showTipDialog("加载中...");

        RxHttpFormParam req = RxHttp
                .postForm("api/getPolicyInfo");
        req.add("umengid", "com.apnpbi.poiahn.zanai.UserRule");
        req.add("channelId", ChannelIdConfig.getValue());
        req.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel obj) {
                System.out.println("onNext: " + obj);
                if (obj.getCode() == 200) {
                    webView.loadUrl(getString(R.string.base_url) + "m/" + obj.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissTipDialog();
            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
                dismissTipDialog();
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }
    /**
     * Entry point: type 0 opens the privacy policy, and any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the setCompany and textModify calls made after each load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

            }

        });

        if (type == 0){
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        // The back button only finishes the activity.
        topBar.addLeftBackImageButton().setOnClickListener(v ->onBackClicked(v));
    }

}
