/*
 * Tests CompressActivity, which resizes, rescales or recompresses picked pictures and saves one
 * new file, and AlbumActivity, which lists saved works and asks for all-files access. Before each
 * test, a 200 by 100 PNG of seeded random noise is written to external DCIM so the picker has
 * something to list. compressorWithThePicture runs the real picker through EditorTest.pick and
 * feeds its result back to the activity. compress clicks the compress button, waits for the
 * activity to finish, and decodes the newest file in the app's pictures folder, keeping its byte
 * size in lastSize for the quality test.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import image.edit.ntwo.activty.AlbumActivity;
import image.edit.ntwo.activty.CompressActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressAlbumTest {
    /**
     * Kept after makePicture so a test can compress the very same pixels itself and compare file
     * sizes.
     */
    private Bitmap noise;

    @Before
    public void makePicture() throws IOException {
        noise = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Seed 1 gives the same noise on every run; noise hardly compresses, so a change in
        // quality shows clearly in the file size.
        Random random = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // The top byte forces full opacity; nextInt(0xFFFFFF) supplies the colour bits.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/noise.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void idle() {
        Views.idle();
    }

    /**
     * Joins whichever of the three known tip texts appear in the latest dialog, so an equality
     * check proves that the expected tip, and none of the others, is shown. It returns an empty
     * string when there is no dialog.
     */
    private static String tip() {
        StringBuilder text = new StringBuilder();
        for (String s : new String[]{"请选择图片", "请输入压缩宽", "请输入压缩高"}) {
            if (ShadowDialog.getLatestDialog() != null && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s) != null) {
                text.append(s);
            }
        }
        return text.toString();
    }

    /**
     * Clicks the pick row, takes the picker intent the activity started, and delivers the result
     * of ticking one picture in it, just as a real return from the picker would.
     */
    private CompressActivity compressorWithThePicture() {
        CompressActivity activity = Robolectric.buildActivity(CompressActivity.class).setup().get();
        activity.findViewById(R.id.llPick).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, EditorTest.pick(picker, 1));
        return activity;
    }

    /**
     * Counts saved files before the click, waits for the activity to finish, requires exactly one
     * new file, then takes the newest by modification time, because listFiles order is not
     * defined.
     */
    private Bitmap compress(CompressActivity activity) throws InterruptedException {
        int before = EditorTest.saved().length;
        activity.findViewById(R.id.tvCompress).performClick();
        Views.idleUntil(activity::isFinishing);
        File[] files = EditorTest.saved();
        assertEquals(before + 1, files.length);
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Saved for compressByQualityKeepsTheSizeAndLowersTheQuality, which compares bytes rather
        // than pixels.
        lastSize = files[0].length();
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private long lastSize;

    @Test
    public void compressWantsPicturesAndBothSizes() {
        CompressActivity activity = Robolectric.buildActivity(CompressActivity.class).setup().get();
        // With nothing picked, compress shows only the pick-a-picture tip.
        activity.findViewById(R.id.tvCompress).performClick();
        assertEquals("请选择图片", tip());
        // closed by the user and given again half a second later, the tip stays its full second
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.tvCompress).performClick();
        // The second tip appeared at 500 ms, so at 1100 ms a timer kept from the first showing
        // would already have closed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Views.idle();

        activity = compressorWithThePicture();
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), "已选择1张图片"));
        ((EditText) activity.findViewById(R.id.etHeight)).setText("40");
        // Only the height is filled in, so the tip expected is the one asking for the width.
        activity.findViewById(R.id.tvCompress).performClick();
        assertEquals("请输入压缩宽", tip());
        Views.idle();

        // the picture's remove mark takes it off the list again
        RecyclerView list = activity.findViewById(R.id.rvPicture);
        list.measure(0, 0);
        list.layout(0, 0, 480, 200);
        // iv_item2 in the row is the remove mark; removing the only picture empties the count text
        // and brings back the first tip.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item2).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());
        activity.findViewById(R.id.tvCompress).performClick();
        assertEquals("请选择图片", tip());
    }

    @Test
    public void compressBySizeWritesThatSize() throws InterruptedException {
        CompressActivity activity = compressorWithThePicture();
        ((EditText) activity.findViewById(R.id.etWidth)).setText("50");
        ((EditText) activity.findViewById(R.id.etHeight)).setText("40");
        // Size mode writes exactly the entered 50 by 40 from the 200 by 100 source, without
        // keeping the aspect ratio.
        Bitmap out = compress(activity);
        assertEquals(50, out.getWidth());
        assertEquals(40, out.getHeight());
    }

    @Test
    public void compressByScaleUsesThePercentageShown() throws InterruptedException {
        CompressActivity activity = compressorWithThePicture();
        ((RadioGroup) activity.findViewById(R.id.radioGroup)).check(R.id.rb_type3);
        ((SeekBar) activity.findViewById(R.id.skbProgress1)).setProgress(40);
        // Progress 40 is shown as 50%, so the label is not the raw progress; the 100 by 50 output
        // halves the 200 by 100 source, following the label.
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), "50%"));
        Bitmap out = compress(activity);
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
    }

    @Test
    public void compressWritesTheFormatChosenInThePopup() throws InterruptedException {
        CompressActivity activity = compressorWithThePicture();
        ((RadioGroup) activity.findViewById(R.id.radioGroup)).check(R.id.rb_type3);
        activity.findViewById(R.id.llFormat).performClick();
        Views.idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View webp = Views.withText(content, "webp");
        // The format popup is a ListView of names; performItemClick with the row's index is what a
        // tap on that row does.
        ListView list = (ListView) webp.getParent();
        list.performItemClick(webp, list.indexOfChild(webp), list.indexOfChild(webp));
        assertNotNull(Views.withText(activity.findViewById(R.id.llFormat), "webp"));
        assertNotNull(compress(activity));
        // The saved file's extension follows the format picked in the popup.
        assertTrue(EditorTest.saved()[0].getName().endsWith(".webp"));
    }

    @Test
    public void compressByQualityKeepsTheSizeAndLowersTheQuality() throws InterruptedException {
        CompressActivity activity = compressorWithThePicture();
        ((RadioGroup) activity.findViewById(R.id.radioGroup)).check(R.id.rb_type2);
        // Quality mode (rb_type2) keeps the 200 px width, and the file must come out under half
        // the size of the same noise saved as JPEG at quality 90.
        Bitmap out = compress(activity);
        assertEquals(200, out.getWidth());
        ByteArrayOutputStream atNinety = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.JPEG, 90, atNinety);
        assertTrue(lastSize < atNinety.size() / 2);
    }

    @Test
    public void albumWithoutPermissionAsksForItThenLoads() throws InterruptedException {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // MODE_DEFAULT for the all-files op means access has not been granted, so the album shows
        // its empty view with the authorise button.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), packageName, AppOpsManager.MODE_DEFAULT);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        View emptyView = activity.findViewById(R.id.emptyView);
        Views.withText(emptyView, "去授权").performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The button opens the system page where all-files access is granted to this app.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        // Coming back without the grant leaves the empty view showing.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // Once the op is allowed, the same return starts loading, shown as a loading text, and the
        // empty view hides when loading ends.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), packageName, AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotNull(Views.withText(emptyView, "正在加载..."));
        Views.idleUntil(() -> emptyView.getVisibility() == View.GONE);
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void albumListsTheWorksAndPreviewsOne() throws Exception {
        // Two PNGs written straight into the app's pictures folder are the works the album should
        // list.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(App.getInstance().getPicturesPath(), name))) {
                noise.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so this idles until both items reach the adapter.
        Views.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Tapping the first work opens the preview screen with that file's path in the image
        // extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(cc.shinichi.library.ImagePreview.PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("image").endsWith(".png"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }
}
