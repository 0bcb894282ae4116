/*
 * Robolectric tests of the puzzle screens with native graphics, so drawn pixels can be read and
 * compared by colour. Helpers write 100 by 100 solid-colour PNGs into external storage under DCIM,
 * wrap them as MediaModels, and detect a tip dialog by its exact text. They also send tap and drag
 * gestures and render a view to read one pixel. The first test walks JigsawModelActivity from
 * template choice through the picker to the JigsawActivity intent. The others check that
 * JigsawActivity closes without extras, and that it draws both pictures, applies the border,
 * corner and background bars, replaces the selected piece and saves. Image creation, picker
 * answers and the saved-file list come from EditorTest.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;
import com.quexin.pickmedialib.MediaModel;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import image.edit.ntwo.activty.JigsawActivity;
import image.edit.ntwo.activty.JigsawModelActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    @After
    public void idle() {
        Views.idle();
    }

    /**
     * Each picture gets its own modification time (1000, 2000 or 3000 in the tests), so the three
     * files differ in more than colour and name.
     */
    private static void picture(String name, int color, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // Creates DCIM if it is missing, otherwise the first FileOutputStream would throw
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            EditorTest.solid(100, 100, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    private static MediaModel model(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // The model reports the real file length and the same 100 by 100 size that picture()
        // writes, so the path must already exist for the length to be nonzero.
        return new MediaModel(file.getPath(), name, file.length(), 100, 100);
    }

    private static boolean tip(String text) {
        // Both the null check and the text search go through the latest dialog. An older dialog
        // with the text does not count once a newer one was shown.
        return ShadowDialog.getLatestDialog() != null
                && Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp and point, so the view sees a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View bar, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // The three events keep y at 10 and move only x, so the bar sees a horizontal drag from
        // fromX to toX.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    private static int pixel(View view, int x, int y) {
        // Renders the whole view into a new bitmap on each call. The view must already be laid
        // out, since createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void templateThenExactlyItsNumberOfPicturesOpensThePuzzle() throws Exception {
        picture("red.png", Color.RED, 1000);
        picture("blue.png", Color.BLUE, 2000);
        picture("green.png", Color.GREEN, 3000);
        JigsawModelActivity models = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        Views.idle();
        // Pressing next before any template is chosen must show the tip and not start anything.
        models.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(tip("请先选择模板"));
        Views.idle();

        RecyclerView grid = models.findViewById(R.id.rvModel);
        // The grid is measured and laid out at 480 by 800 by hand so the adapter binds rows and
        // position 0 has a view holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        models.findViewById(R.id.topbar_right_btn).performClick();
        Intent picker = shadowOf(models).getNextStartedActivity();
        // The picker is answered with two pictures; the assertions that follow expect that count
        // in both PieceSize and the MediaModel list.
        shadowOf(models).receiveResult(picker, Activity.RESULT_OK, EditorTest.pick(picker, 2));
        Intent puzzle = shadowOf(models).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(2, puzzle.getIntExtra("PieceSize", -1));
        assertEquals(2, puzzle.getParcelableArrayListExtra("MediaModel").size());
        // The template screen finishes itself once it has handed over to JigsawActivity.
        assertTrue(models.isFinishing());
    }

    @Test
    public void puzzleWithoutItsExtrasCloses() {
        // Built without an intent, so none of the extras are present and the activity must already
        // be finishing after setup.
        assertTrue(Robolectric.buildActivity(JigsawActivity.class).setup().get().isFinishing());
    }

    @Test
    public void puzzleFillsTheAreasActsOnTheSelectedPieceAndSaves() throws Exception {
        picture("red.png", Color.RED, 1000);
        picture("blue.png", Color.BLUE, 2000);
        picture("green.png", Color.GREEN, 3000);
        // Two models for a two-piece layout; green.png is written but not passed, so it stays
        // available for the replace step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigsawActivity.class)
                .putExtra("Type", 1).putExtra("PieceSize", 2).putExtra("ThemeId", 0)
                .putParcelableArrayListExtra("MediaModel", new ArrayList<>(Arrays.asList(model("red.png"), model("blue.png"))));
        JigsawActivity activity = Robolectric.buildActivity(JigsawActivity.class, intent).setup().get();
        SquarePuzzleView puzzle = activity.findViewById(R.id.puzzleView);
        // Pictures load asynchronously, so the loop waits until the view has a size and the
        // left-quarter pixel already shows one of the two colours.
        Views.idleUntil(() -> puzzle.getWidth() > 0
                && Arrays.asList(Color.RED, Color.BLUE).contains(pixel(puzzle, puzzle.getWidth() / 4, puzzle.getHeight() / 2)));
        // The width also serves as the height for sampling, which treats the puzzle view as
        // square. The samples are taken at a quarter and three quarters of the width, at mid
        // height.
        int side = puzzle.getWidth();
        int left = pixel(puzzle, side / 4, side / 2);
        int right = pixel(puzzle, side * 3 / 4, side / 2);
        // The test does not fix which picture lands in which area, so either order passes as long
        // as the two areas differ.
        assertTrue(left == Color.BLUE && right == Color.RED || left == Color.RED && right == Color.BLUE);

        activity.findViewById(R.id.rotateButton).performClick();
        // Rotate with no selected piece must only show the tip.
        assertTrue(tip("请先选中要旋转的图片"));
        Views.idle();

        activity.findViewById(R.id.borderButton).performClick();
        View bar = activity.findViewById(R.id.degreeSeekBar);
        // After the border button, dragging the shared bar from 100 to 400 must still give a line
        // size of 0. The pixel just left of the centre then keeps the left picture's colour, with
        // no gap drawn there.
        drag(bar, 100, 400);
        assertEquals(0, puzzle.getLineSize());
        assertEquals(left, pixel(puzzle, side / 2 - 1, side / 2));

        // without a corner radius the pictures reach the corners; with one, the background chosen
        // on the shade bar shows there
        assertEquals(left, pixel(puzzle, 1, 1));
        // The same bar now drives the corner radius. Dragging it to 0 must give a radius whose
        // integer part is 33, and the background drawn at (1, 1) then becomes visible.
        activity.findViewById(R.id.cornerButton).performClick();
        drag(bar, 400, 0);
        assertEquals(33, (int) puzzle.getPieceRadian());
        activity.findViewById(R.id.backgroundButton).performClick();
        // Tapping the shade picker at its left edge (x 0) sets the background that replaces the
        // picture colour at the corner.
        touch(activity.findViewById(R.id.colorShadePicker), 0, 10);
        assertEquals(Color.BLACK, pixel(puzzle, 1, 1));

        // A tap at the centre of the left area selects that piece, which replace then acts on.
        touch(puzzle, side / 4f, side / 2f);
        assertNotNull(puzzle.getHandlingPiece());
        activity.findViewById(R.id.replaceButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // One picture comes back from the picker and must end up in the selected area, turning its
        // sample pixel green.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, EditorTest.pick(picker, 1));
        Views.idleUntil(() -> pixel(puzzle, side / 4, side / 2) == Color.GREEN);
        assertEquals(Color.GREEN, pixel(puzzle, side / 4, side / 2));

        // The saved-file list is taken before saving so the new file can be told apart by
        // comparison.
        List<File> before = Arrays.asList(EditorTest.saved());
        activity.findViewById(R.id.topbar_right_btn).performClick();
        Views.idleUntil(activity::isFinishing);
        // Exactly one file is added, and the save also leaves no piece selected.
        assertEquals(before.size() + 1, EditorTest.saved().length);
        assertNull(puzzle.getHandlingPiece());
        for (File file : EditorTest.saved()) {
            if (!before.contains(file)) {
                // The new file's corner must be black, so the saved image keeps the rounded
                // corners over the chosen background.
                assertEquals(Color.BLACK, BitmapFactory.decodeFile(file.getPath()).getPixel(1, 1));
            }
        }
    }
}
