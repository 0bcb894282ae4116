/*
 * Drives LauncherActivity and PrivacyActivity under Robolectric against a local HTTP backend
 * started inside each test. It checks that the launcher copies the ad config into the static
 * AdManager and AdTiming fields and then opens MainActivity, and that policy pages load from the
 * backend while it runs and from bundled assets otherwise. Every server is stopped in a finally
 * block so the fixed port is free for the next test, and the static fields are asserted only after
 * that. resetAdSettings restores those fields before each test because they outlive every
 * activity.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.apnpbi.poiahn.zanai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import image.edit.ntwo.activty.LauncherActivity;
import image.edit.ntwo.activty.PrivacyActivity;
import image.edit.ntwo.ad.AdManager;
import image.edit.ntwo.ad.AdTiming;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * The fields are static, so values written by one test's config would otherwise still be there
     * when the next test starts.
     */
    @Before
    public void resetAdSettings() {
        AdManager.adDisabled = false;
        AdManager.showSplash = true;
        AdManager.adMode = 0;
        AdTiming.adDelayMillis = 0;
    }

    // the backend stand-in with answers of the test's own
    private static Backend backendAnswering(String json) throws Exception {
        // The JSON is keyed by request name (queryConfigByKey, getPolicyInfo), then by package or
        // config key, and Backend.start serves those answers from the temp file's path.
        Path answers = Files.createTempFile("answers", ".json");
        Files.writeString(answers, json);
        return Backend.start(answers);
    }

    /**
     * Builds and resumes the launcher, idles until it has started another screen, checks that it
     * finished itself, and returns the started class name. The wait only peeks, so the intent
     * stays queued for the get that follows.
     */
    private String launchAndWaitForNext() throws InterruptedException {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Views.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherTakesTheConfigThenOpensMain() throws Exception {
        // With no file, Backend.start() answers with its own default config, which the asserts
        // below expect to give ads on, mode 1 and a 60 000 ms (one minute) delay.
        Backend backend = Backend.start();
        try {
            assertEquals(MainActivity.class.getName(), launchAndWaitForNext());
        } finally {
            backend.stop();
        }
        // These values differ from the reset ones (mode 0, delay 0), so they can only have come
        // from the config the launcher fetched.
        assertFalse(AdManager.adDisabled);
        assertEquals(1, AdManager.adMode);
        assertEquals(60_000, AdTiming.adDelayMillis);
    }

    @Test
    public void configThatClosesAdsSwitchesThemOff() throws Exception {
        // closeAd of 1 under the ad key is what must turn into adDisabled; even with ads closed
        // the launcher still goes on to MainActivity.
        Backend backend = backendAnswering("{\"queryConfigByKey\": {\"com.apnpbi.poiahn.zanai.ad\": {\"code\": 200, \"closeAd\": 1, \"obj\": {}}}, \"getPolicyInfo\": {}}");
        try {
            assertEquals(MainActivity.class.getName(), launchAndWaitForNext());
        } finally {
            backend.stop();
        }
        assertTrue(AdManager.adDisabled);
    }

    @Test
    public void launcherTriesThreeTimesWhenTheBackendFailsThenOpensMain() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // A plain server on Backend.PORT, the port the app calls, answers every path with 500 and
        // no body (-1) and counts each request it gets.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Backend.PORT), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            assertEquals(MainActivity.class.getName(), launchAndWaitForNext());
        } finally {
            failing.stop(0);
        }
        // Exactly three requests reached the failing server before the launcher gave up and opened
        // MainActivity anyway.
        assertEquals(3, tries.get());
    }

    /**
     * Opens PrivacyActivity with the given type extra, waits until its WebView has been told to
     * load a URL, and returns that URL.
     */
    private String policyPage(int type) throws InterruptedException {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type)).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        Views.idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void policyPagesComeFromTheBackendOrTheBundledCopy() throws Exception {
        // Only the privacy policy gets a pageUrl; the user agreement has no answer, so type 1 must
        // fall back to its asset.
        Backend backend = backendAnswering("{\"queryConfigByKey\": {}, \"getPolicyInfo\": {\"com.apnpbi.poiahn.zanai\": {\"code\": 200, \"obj\": {\"pageUrl\": \"privacy_policy.html\"}}}}");
        try {
            // The relative pageUrl is placed under the backend's address and its /m/ path.
            assertEquals("http://127.0.0.1:18080/m/privacy_policy.html", policyPage(0));
            assertEquals("file:///android_asset/user_agreement.html", policyPage(1));
        } finally {
            backend.stop();
        }
        // With the backend stopped, the same type 0 request fails and the bundled privacy page
        // loads instead.
        assertEquals("file:///android_asset/privacy_policy.html", policyPage(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading tip is gone
    }
}
