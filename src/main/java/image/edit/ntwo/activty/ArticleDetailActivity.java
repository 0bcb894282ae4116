/*
 * Shows a web article after trimming it down on a background thread. initViews reads the
 * ArticleModel passed in the "model" extra and calls loadArticle. loadArticle shows a loading
 * dialog, then fetches and edits the page with Jsoup on a new thread. It posts the result back
 * through topBar.post, so the dialog and web view are only touched on the UI thread. A failed
 * fetch posts a warning instead.
 */
package image.edit.ntwo.activty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.entity.ArticleModel;
import image.edit.ntwo.view.ProgressWebView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;


    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching intent must carry a Serializable ArticleModel under "model". Its url field
        // is the page that gets fetched.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle("详情");
        loadArticle(model.url);
        showBannerAd(bannerView, bannerView2);
    }

    private void loadArticle(String url) {
        showTipDialog("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document document = Jsoup.connect(url).get();
                    // Collects every element with class single-content. Their combined inner HTML,
                    // read after the edits below, is what the web view shows.
                    Elements contentDiv = document.getElementsByClass("single-content");
                    Elements imgs = document.getElementsByTag("img");
                    // Images and links are edited across the whole document, and the content
                    // elements are part of it, so the edits appear in contentDiv.html().
                    for (Element element : imgs) {
                        element.removeAttr("style");
                        // Removing inline style and setting width 100% with auto height makes
                        // images scale to the web view's width.
                        element.attr("width", "100%").attr("height", "auto");

                    }
                    Elements linkList = document.getElementsByTag("a");
                    for (Element link : linkList) {
                        // Link text stays, but with no href there is nothing to follow inside the
                        // web view.
                        link.removeAttr("href");

                    }
                    Elements tuPianTuiJian = document.getElementsByClass("reply-read");
                    if (tuPianTuiJian != null) {
                        tuPianTuiJian.remove();
                    }
                    final String content = contentDiv.html();
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                            // With a null base URL, relative paths in the content have no page
                            // address to resolve against.
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (IOException e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                            showWarningTip(topBar, "加载失败，请重试！");

                        }
                    });
                }
            }
        }.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
