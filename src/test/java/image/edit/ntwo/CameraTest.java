/*
 * Exercises CameraActivity under Robolectric with native graphics: the permission prompt, taking a
 * photo directly or after a countdown, and the ratio, filter, camera, flash and grid controls.
 * camera() grants the camera permission, builds the activity and waits until one laid-out preview
 * view sits in the camera container, so each test starts from a working preview. Several tests
 * finish one activity and build another to check that a setting survives into the next start.
 * After each test the main looper is idled so pending work does not spill into the next one.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import image.edit.ntwo.activty.CameraActivity;
import image.edit.ntwo.activty.PsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /**
     * Drains main-looper tasks a test left queued, such as a countdown or a photo save, before the
     * next test starts.
     */
    @After
    public void idle() {
        Views.idle();
    }

    private static CameraActivity camera() throws InterruptedException {
        // Granted before the activity is built; without the grant the container stays empty, as
        // the first test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.cameraContainer);
        // Waits for exactly one child with nonzero width, meaning the preview was added and laid
        // out; preview() below needs that size to make its bitmap.
        Views.idleUntil(() -> container.getChildCount() == 1 && container.getChildAt(0).getWidth() > 0);
        return activity;
    }

    @Test
    public void withoutCameraPermissionItOffersToAskForIt() {
        // No permission is granted here, so the empty view shows its authorise button and no
        // preview view is added.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Views.idle();
        assertNotNull(Views.withText(activity.findViewById(R.id.emptyView), "去授权"));
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.cameraContainer)).getChildCount());
    }

    @Test
    public void shutterSavesThePhotoAndOpensTheEditor() throws InterruptedException {
        CameraActivity activity = camera();
        assertTrue(((FrameLayout) activity.findViewById(R.id.cameraContainer)).getChildAt(0) instanceof MagicCameraView2);
        // One click on the shutter with the countdown off leads straight to the editor.
        activity.findViewById(R.id.shutterButton).performClick();
        Views.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), editor.getComponent().getClassName());
        // The photo's file path travels in the Picture extra; decoding it proves a real image file
        // was written there.
        assertNotNull(BitmapFactory.decodeFile(editor.getStringExtra("Picture")));
        // The shutter is clickable again after the capture, so another photo can be taken.
        assertTrue(activity.findViewById(R.id.shutterButton).isClickable());
    }

    @Test
    public void withTheCountdownOnThePhotoWaitsThreeSeconds() throws InterruptedException {
        CameraActivity activity = camera();
        activity.findViewById(R.id.countdownButton).performClick();
        TextView countdown = activity.findViewById(R.id.countdownView);
        // Turning the countdown on shows its starting value of 3 before any shot is taken.
        assertEquals("3", countdown.getText().toString());
        activity.findViewById(R.id.shutterButton).performClick();
        // After one idle no activity has started, because the three-second timer is still running;
        // only further idling reaches the editor.
        Views.idle();
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        Views.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the shot the label is back at 3, ready for the next countdown.
        assertEquals("3", countdown.getText().toString());
    }

    @Test
    public void ratioAndFilterAreRememberedOnTheNextStart() throws InterruptedException {
        CameraActivity activity = camera();
        activity.findViewById(R.id.sizeButton).performClick();
        Views.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup is never attached to a window here, so its content is measured (at most 480 by
        // 400) and laid out by hand before any view in it can be found and clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View ratio = Views.withText(content, "3:4");
        // The 3:4 label itself does not take clicks, so this climbs to its nearest clickable
        // ancestor, the row that does.
        while (!ratio.isClickable()) {
            ratio = (View) ratio.getParent();
        }
        ratio.performClick();
        Views.idle();

        activity.findViewById(R.id.filterButton).performClick();
        RecyclerView filters = activity.findViewById(R.id.filterList);
        // The list is laid out 2000 px wide so that the item at position 2 has a bound view holder
        // to click.
        filters.measure(0, 0);
        filters.layout(0, 0, 2000, 200);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing a filter hides the no-filter mark.
        assertEquals(View.GONE, activity.findViewById(R.id.noFilterMark).getVisibility());
        activity.finish();

        CameraActivity again = camera();
        // The fresh activity applies the remembered 3:4 ratio to the preview's layout params and
        // keeps the chosen filter.
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) again.findViewById(R.id.previewLayout).getLayoutParams()).dimensionRatio);
        assertEquals(View.GONE, again.findViewById(R.id.noFilterMark).getVisibility());
    }

    /**
     * Draws the preview view into a bitmap of its own size and returns the pixel at (1, 1), which
     * serves as a fingerprint of the camera feeding it.
     */
    private static int preview(CameraActivity activity) {
        View preview = ((FrameLayout) activity.findViewById(R.id.cameraContainer)).getChildAt(0);
        Bitmap frame = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(frame));
        return frame.getPixel(1, 1);
    }

    @Test
    public void theCameraSwitchedToIsTheOneOnTheNextStart() throws InterruptedException {
        CameraActivity activity = camera();
        int back = preview(activity);
        activity.findViewById(R.id.switchCameraButton).performClick();
        activity.finish();
        int front = preview(camera());
        // A different pixel shows that the new activity opened the other camera, the one chosen
        // before the first was finished.
        assertTrue(front != back);
    }

    @Test
    public void flashAndGridSwitchOnAndOff() throws InterruptedException {
        CameraActivity activity = camera();
        View flash = activity.findViewById(R.id.flashButton);
        flash.performClick();
        // Each click on the flash button toggles its selected state.
        assertTrue(flash.isSelected());
        flash.performClick();
        assertFalse(flash.isSelected());
        activity.findViewById(R.id.gridButton).performClick();
        // One click on the grid button shows the grid overlay.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridImage).getVisibility());
    }
}
