/*
 * Tests the photo editor screens: the home tile that picks a picture, PsActivity with its tools,
 * undo, redo, compare and save, and the graffiti, filter and crop editors. Pictures travel two
 * ways: as a file path in the Picture extra, and through the shared static BitmapHolder.bitmap,
 * which a tool screen reads and then replaces with its result before finishing with RESULT_OK.
 * makePicture clears that field and writes a 200 by 100 red PNG to DCIM before each test. The
 * static helpers solid, open, saved and pick are also used by the other test classes.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.quexin.pickmedialib.PickerMediaActivity;
import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.widget.GraffitiView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import image.edit.ntwo.activty.PsActivity;
import image.edit.ntwo.activty.PsCropActivity;
import image.edit.ntwo.activty.PsFilterActivity;
import image.edit.ntwo.activty.PsGraffitiActivity;
import image.edit.ntwo.util.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private File picture;

    @Before
    public void makePicture() throws IOException {
        // Cleared first so a bitmap left by an earlier test cannot satisfy an editor that reads
        // BitmapHolder.
        BitmapHolder.bitmap = null;
        picture = new File(Environment.getExternalStorageDirectory(), "DCIM/test.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            solid(200, 100, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void idle() {
        Views.idle();
    }

    /**
     * Builds a width by height ARGB bitmap filled with one colour; it serves both as the source
     * picture and as a ready-made edit result.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Adds the path as the Picture extra only when it is not null, which lets tests cover the
     * no-picture case, then idles so work queued at start has run.
     */
    static <T extends Activity> T open(Class<T> type, String picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (picture != null) {
            intent.putExtra("Picture", picture);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Views.idle();
        return activity;
    }

    /**
     * Lists the app's pictures folder, where editors save their output. If the folder does not
     * exist yet it returns an empty array, so a count taken before the first save reads 0.
     */
    static File[] saved() {
        File[] files = new File(App.getInstance().getPicturesPath()).listFiles();
        return files == null ? new File[0] : files;
    }

    // the picker as the user sees it: tick the listed files, then confirm
    static Intent pick(Intent pickerIntent, int count) {
        // Runs the real picker on the intent the app started, lays its list out so the first count
        // rows get view holders, ticks them in order, confirms, and returns the picker's result
        // intent for receiveResult.
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, pickerIntent).setup().get();
        Views.idle();
        RecyclerView list = picker.findViewById(com.quexin.pickmedialib.R.id.picker_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < count; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        picker.findViewById(com.quexin.pickmedialib.R.id.picker_confirm).performClick();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void homeTilePicksAPictureAndOpensItsEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The graffiti tile starts the media picker first, not the editor.
        main.findViewById(R.id.graffiti).performClick();
        Views.idle();
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PickerMediaActivity.class.getName(), pickerIntent.getComponent().getClassName());
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, 1));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PsGraffitiActivity.class.getName(), editor.getComponent().getClassName());
        // The picked file's absolute path is passed unchanged to the graffiti editor.
        assertEquals(picture.getAbsolutePath(), editor.getStringExtra("Picture"));
    }

    /**
     * Lays the tool list out and clicks the qib_item view inside the row, which is what takes the
     * click rather than the row itself.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item).performClick();
    }

    @Test
    public void editorTakesEditsBackAndUndoesRedoesAndSaves() throws InterruptedException {
        PsActivity activity = open(PsActivity.class, picture.getAbsolutePath());
        PhotoView photo = activity.findViewById(R.id.photoView);
        Views.idleUntil(() -> photo.getDrawable() != null);
        // The first bitmap shown is kept so the test can check that undo brings back that very
        // object.
        Bitmap original = ((BitmapDrawable) photo.getDrawable()).getBitmap();

        // Tool 1 opens the filter screen and hands it the current 200 px wide picture through
        // BitmapHolder.
        clickItem(activity.findViewById(R.id.recyclerView), 1);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(200, BitmapHolder.bitmap.getWidth());
        Bitmap edited = solid(200, 100, Color.BLUE);
        // Plays the part of the filter screen's result: a new bitmap goes into the holder,
        // RESULT_OK is reported, and the editor must show that same object.
        BitmapHolder.bitmap = edited;
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, null);
        assertSame(edited, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        View undo = activity.findViewById(R.id.undoButton);
        View redo = activity.findViewById(R.id.redoButton);
        // After one edit only undo is possible; undo and then redo move between the same two
        // bitmap objects and swap which button is enabled.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertSame(original, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertSame(edited, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertFalse(redo.isEnabled());

        View compare = activity.findViewById(R.id.compareButton);
        View originalImage = activity.findViewById(R.id.originalImage);
        long now = SystemClock.uptimeMillis();
        // Holding the compare button swaps the photo for the original image, and releasing it
        // swaps them back.
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, originalImage.getVisibility());
        assertEquals(View.GONE, photo.getVisibility());
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, originalImage.getVisibility());
        assertEquals(View.VISIBLE, photo.getVisibility());

        int before = saved().length;
        // Save writes one file immediately and then finishes the editor.
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        assertEquals(before + 1, saved().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editorsWithoutAPictureClose() {
        // Each editor finishes at start when it has neither a Picture extra nor, since makePicture
        // clears it, a bitmap in the holder.
        assertTrue(open(PsGraffitiActivity.class, null).isFinishing());
        assertTrue(open(PsFilterActivity.class, null).isFinishing());
        assertTrue(open(PsCropActivity.class, null).isFinishing());
        assertTrue(open(PsActivity.class, null).isFinishing());
    }

    @Test
    public void editorsDoNothingOnSaveOrToolsWhileTheirPictureIsMissing() throws IOException {
        // A file holding text bytes cannot be decoded, so the editor has no picture; save and
        // tools must then do nothing: no file, no finish, no tool screen started.
        File broken = new File(picture.getParentFile(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        int before = saved().length;
        PsActivity editor = open(PsActivity.class, broken.getAbsolutePath());
        editor.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        clickItem(editor.findViewById(R.id.recyclerView), 1);
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The filter and crop screens opened on the broken file are pressed save too, and still
        // nothing is written.
        open(PsFilterActivity.class, broken.getAbsolutePath()).findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        open(PsCropActivity.class, broken.getAbsolutePath()).findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Views.idle();
        assertEquals(before, saved().length);
    }

    /**
     * Sends a down at the left edge and an up at the right edge, both at half height, which makes
     * one horizontal stroke across the middle.
     */
    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth(), view.getHeight() / 2f, 0));
    }

    @Test
    public void graffitiDrawsStrokesOverThePictureAndSavesIt() throws InterruptedException {
        PsGraffitiActivity activity = open(PsGraffitiActivity.class, picture.getAbsolutePath());
        GraffitiView graffiti = activity.findViewById(R.id.graffitiView);
        Views.idleUntil(() -> graffiti.getVisibility() == View.VISIBLE && graffiti.getWidth() > 0);
        // Undo removes the first stroke and leaves nothing drawn; the second stroke stays.
        graffiti.setColor(Color.GREEN);
        stroke(graffiti);
        activity.findViewById(R.id.undoButton).performClick();
        assertFalse(graffiti.hasDrawing());
        stroke(graffiti);
        assertTrue(graffiti.hasDrawing());

        int before = saved().length;
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        // Saving blends the strokes onto the picture, writes one file and leaves the result in
        // BitmapHolder.
        Views.idleUntil(activity::isFinishing);
        assertEquals(before + 1, saved().length);
        Bitmap result = BitmapHolder.bitmap;
        // Pixel (100, 50) lies on the stroke at half of the 100 px height, while (100, 5) lies
        // above it and still shows the red picture.
        assertEquals(Color.GREEN, result.getPixel(100, 50));
        assertEquals(Color.RED, result.getPixel(100, 5));
    }

    @Test
    public void firstThreeFiltersApplyAtOnceTheRestAfterTheAd() throws InterruptedException {
        // Red 200 and blue 50 differ, so equal channels in the result show that a filter changed
        // the pixels.
        BitmapHolder.bitmap = solid(200, 100, Color.rgb(200, 100, 50));
        PsFilterActivity activity = open(PsFilterActivity.class, null);
        MagicImageView image = activity.findViewById(R.id.magic_image);
        RecyclerView list = activity.findViewById(R.id.ps_rv);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        // Position 1 takes effect at once; position 3 is past the first three, so the filter type
        // changes only after idling, once the ad step has run.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Constants.FILTER_TYPES[1], image.getFilterType());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Constants.FILTER_TYPES[1], image.getFilterType());
        Views.idle();
        assertEquals(Constants.FILTER_TYPES[3], image.getFilterType());

        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Views.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved result comes from the filter chosen at position 3, applied on save.
        int gray = BitmapHolder.bitmap.getPixel(10, 10);
        assertEquals(Color.red(gray), Color.blue(gray));
    }

    @Test
    public void cropAtAFixedRatioHandsBackThatShape() throws InterruptedException {
        BitmapHolder.bitmap = solid(400, 200, Color.RED);
        PsCropActivity activity = open(PsCropActivity.class, null);
        View crop = activity.findViewById(R.id.cropImageView);
        Views.idleUntil(() -> crop.getWidth() > 0);
        ((RadioGroup) activity.findViewById(R.id.rg_crop)).check(R.id.rb_crop2);
        // With rb_crop2 checked, the 400 by 200 picture comes back 200 by 200, the largest square
        // that fits inside it.
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Views.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(200, BitmapHolder.bitmap.getWidth());
        assertEquals(200, BitmapHolder.bitmap.getHeight());
    }

    @Test
    public void testPageTellsWhatWasPicked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabs)).check(R.id.tab_test);
        // On the test tab, picking one picture shows a tip dialog that gives the count.
        main.findViewById(R.id.btnImages).performClick();
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, 1));
        assertNotNull(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择了1张图片"));

        // closed by the user and given again half a second later, the tip stays its full second
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second result arrives at 500 ms; at 1100 ms the dialog is still showing, so its
        // one-second timer restarted with the second tip.
        shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
