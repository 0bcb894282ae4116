/*
 * Each pass waits up to ten seconds for the current activity either to ask for another one or to
 * finish. It then saves the decor view, plus a showing dialog if there is one, as numbered PNGs.
 * Next it builds the requested activity from its intent. The run ends when an activity finishes or
 * asks for nothing. An activity chain that loops back on itself would keep it going.
 */
package image.edit.ntwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import image.edit.ntwo.activty.StartActivity;

/**
 * Runs the app the way Android starts it, with the backend stand-in on this machine: creates App,
 * starts StartActivity from the launcher, then each activity the app asks for, and writes a
 * screenshot of every screen shown to target/screens/. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Resolved against the working directory the test runs in.
     */
    private final File dir = new File("target/screens");
    /**
     * Counts screenshots across the whole run, so file names sort in the order the screens
     * appeared.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        Backend backend = Backend.start();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity current = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
            while (current != null) {
                Activity shown = current;
                // shown is a per-pass copy, because the lambda cannot capture current while the
                // loop reassigns it.
                Views.idleUntil(() -> shadowOf(shown).peekNextStartedActivity() != null || shown.isFinishing());
                screenshot(shown.getWindow().getDecorView(), shown.getClass().getSimpleName(), View.MeasureSpec.EXACTLY);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a dialog still showing is captured, so one already dismissed is not saved
                // again under a later screen.
                if (dialog != null && dialog.isShowing()) {
                    screenshot(dialog.getWindow().getDecorView(), shown.getClass().getSimpleName() + "-dialog", View.MeasureSpec.AT_MOST);
                }
                Intent next = shadowOf(shown).getNextStartedActivity();
                // The next intent must name an explicit component, and the class must extend
                // Activity, or asSubclass throws ClassCastException.
                current = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            backend.stop();
        }
    }

    private void screenshot(View view, String name, int heightMode) throws Exception {
        // Width is always exactly 480. Height is exactly 800 for screens and at most 800 for
        // dialogs, so a dialog keeps its own wrapped height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Views.idle();
        // Math.max keeps the height at 1 or more, since createBitmap rejects a zero height from a
        // dialog measured empty.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter is zero-padded to two digits; the third shot of StartActivity, for example,
        // becomes 03-StartActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
