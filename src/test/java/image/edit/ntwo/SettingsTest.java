/*
 * Robolectric tests of the settings, feedback, about and article screens. The click helper presses
 * a view, drains the main looper and returns the next started intent, or null when nothing
 * started. The policy and privacy entries are told apart by their type extra. The notice switch is
 * checked through NoticeSetting, its icon resource and its toast. The article tests serve a page
 * from a local HttpServer on a free port and read the HTML that ArticleDetailActivity hands to its
 * WebView. A second case uses a localhost address with nothing listening, and the activity must
 * then show a failure tip dialog.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.apnpbi.poiahn.zanai.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import image.edit.ntwo.activty.AboutActivity;
import image.edit.ntwo.activty.ArticleDetailActivity;
import image.edit.ntwo.activty.FeedbackActivity;
import image.edit.ntwo.activty.PrivacyActivity;
import image.edit.ntwo.activty.SettingActivity;
import image.edit.ntwo.ad.NoticeSetting;
import image.edit.ntwo.entity.ArticleModel;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void idle() {
        Views.idle();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Views.idle();
        // Draining first lets a start that is posted rather than done inside the click show up in
        // the intent queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsOpenThePoliciesAndFeedbackAndFlipTheNoticeSwitch() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The policy entry sends type 1 and the privacy entry type 0; -1 as the default makes a
        // missing extra fail the check.
        assertEquals(1, click(activity, R.id.policy).getIntExtra("type", -1));
        assertEquals(0, click(activity, R.id.layoutPrivacy).getIntExtra("type", -1));
        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.feedback).getComponent().getClassName());

        ImageView notice = activity.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The switch starts enabled, and one click both turns NoticeSetting off and swaps the icon
        // to the closed resource.
        assertTrue(NoticeSetting.isNoticeEnabled());
        notice.performClick();
        assertFalse(NoticeSetting.isNoticeEnabled());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(notice.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMineTabOpensTheSamePages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.tabs)).check(R.id.tab_mine);
        Intent policy = click(activity, R.id.policy);
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(1, policy.getIntExtra("type", -1));
    }

    @Test
    public void feedbackNeedsTextInOneField() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("   ");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Views.idle();

        ((EditText) activity.findViewById(R.id.etContent2)).setText("13800000000");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersionAndCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), "关于我们"));
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), "V1.1"));
        // On this screen the right top-bar button closes the activity.
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    private ArticleDetailActivity article(String url) {
        // Only url is set on the model; the activity builds the article from that address alone.
        ArticleModel model = new ArticleModel();
        model.url = url;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", model);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsItsContentPartWithFullWidthImagesAndDeadLinks() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress()
        // to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The page puts a nav block outside single-content, and puts a reply-read block, a styled
        // image and a link inside it, so the assertions can tell what was kept, removed or
        // rewritten.
        byte[] page = ("<html><body><div class='nav'>菜单</div><div class='single-content'><p>正文</p>"
                + "<img src='a.jpg' style='width:20px'><a href='http://example.com/x'>链接</a>"
                + "<div class='reply-read'>推荐</div></div></body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            // The length is sent up front as the exact byte count, so the body is written in one
            // piece and the exchange closed.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            ArticleDetailActivity activity = article("http://127.0.0.1:" + server.getAddress().getPort() + "/a.html");
            ShadowWebView webView = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
            // The page is fetched off the main thread, so the test waits until loadDataWithBaseURL
            // has been called.
            Views.idleUntil(() -> webView.getLastLoadDataWithBaseURL() != null);
            String html = webView.getLastLoadDataWithBaseURL().data;
            // Only the single-content text survives, and images are rewritten to full width with
            // automatic height.
            assertTrue(html, html.contains("正文") && html.contains("width=\"100%\"") && html.contains("height=\"auto\""));
            // The nav and reply-read blocks are gone, and no href or style attribute remains, so
            // links are no longer followable and inline widths are dropped.
            assertFalse(html, html.contains("菜单") || html.contains("推荐") || html.contains("href") || html.contains("style"));
        } finally {
            // The server is stopped even when an assertion fails, so its port and thread do not
            // outlive the test.
            server.stop(0);
        }
    }

    @Test
    public void articleThatCannotBeFetchedSaysSo() throws Exception {
        // Port 9 on localhost is expected to refuse the connection, which sends the activity down
        // its failure path.
        article("http://127.0.0.1:9/missing.html");
        Views.idleUntil(() -> ShadowDialog.getLatestDialog() != null && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！") != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(Views.withText(tip.getWindow().getDecorView(), "加载失败，请重试！"));
    }
}
