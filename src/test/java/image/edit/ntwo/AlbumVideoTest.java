/*
 * Drives the album maker, its tab on the main screen, and the video lists through Robolectric with
 * native graphics, so views draw real pixels that the tests read back. Photos are written as
 * solid-colour PNGs to the test's external storage and passed in as MediaModel extras. After each
 * action the tests run the main thread until the expected pixel, toast, dialog or finish appears.
 * They cover picking photos, filtering and saving a video, removing the last photo, stopping the
 * preview on destroy, finding audio for music, and playing a tapped video.
 */
package image.edit.ntwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;
import com.quexin.pickmedialib.MediaModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import image.edit.ntwo.activty.MakeAlbumActivity;
import image.edit.ntwo.activty.SimplePlayer;
import image.edit.ntwo.activty.VideoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumVideoTest {

    @After
    public void idle() {
        Views.idle();
    }

    /**
     * Writes a 64×64 PNG of one colour under DCIM and returns a MediaModel built from its path,
     * name, byte length and size.
     */
    private static MediaModel photo(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        // DCIM does not exist on fresh storage; without the folder, opening the stream would throw
        // FileNotFoundException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels keep the exact colour the preview checks
            // compare against.
            EditorTest.solid(64, 64, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new MediaModel(file.getPath(), name, file.length(), 64, 64);
    }

    private static ActivityController<MakeAlbumActivity> albumScreen(MediaModel... photos) {
        // The photos travel as the "medias" parcelable list, the same extra that the tab test
        // expects on the intent that opens the album maker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeAlbumActivity.class)
                .putParcelableArrayListExtra("medias", new ArrayList<>(java.util.Arrays.asList(photos)));
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before the test reads them.
        ActivityController<MakeAlbumActivity> screen = Robolectric.buildActivity(MakeAlbumActivity.class, intent).setup();
        Views.idle();
        return screen;
    }

    private static MakeAlbumActivity album(MediaModel... photos) {
        return albumScreen(photos).get();
    }

    /**
     * Draws the view into an ARGB bitmap and returns the middle pixel; in native graphics mode
     * this is the colour actually rendered.
     */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView binds no children until it is measured and laid out; the fixed 2000×200
        // box makes the first items bind, so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        return list;
    }

    @Test
    public void tab2PicksPicturesForTheAlbumAndOpensTheTips() throws Exception {
        photo("a.png", Color.RED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabs)).check(R.id.tab_album);
        main.findViewById(R.id.img1).performClick();
        Views.idle();
        // The tab starts the picker for a result; sending back one picked photo makes it start the
        // album maker with that photo.
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, EditorTest.pick(picker, 1));
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(MakeAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getParcelableArrayListExtra("medias").size());

        main.findViewById(R.id.img3).performClick();
        Views.idle();
        Intent videos = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), videos.getComponent().getClassName());
        // The img3 button opens the video list with type 1.
        assertEquals(1, videos.getIntExtra("type", -1));
    }

    @Test
    public void albumPlaysThePhotosThroughTheChosenFilterAndSavesTheVideo() throws Exception {
        MakeAlbumActivity activity = album(photo("a.png", Color.rgb(200, 40, 40)));
        View preview = activity.findViewById(R.id.texture_view);
        // Rendering happens asynchronously, so the test runs the main thread until the centre
        // pixel shows the photo's colour and only then asserts it.
        Views.idleUntil(() -> centre(preview) == Color.rgb(200, 40, 40));
        assertEquals(Color.rgb(200, 40, 40), centre(preview));

        // Position 1 is the second filter, whose matrix removes saturation; red 200, green 40 and
        // blue 40 then come out with red, green and blue equal.
        laidOut(activity, R.id.recycler_filter).findViewHolderForAdapterPosition(1).itemView.performClick();
        Views.idleUntil(() -> Color.red(centre(preview)) == Color.blue(centre(preview)));
        int gray = centre(preview);
        // The wait only compared red with blue, so green is checked here to confirm the pixel is
        // gray.
        assertEquals(Color.red(gray), Color.green(gray));

        activity.findViewById(R.id.qib_save).performClick();
        // Saving ends by finishing the screen after the video is written to the app's movies
        // folder.
        Views.idleUntil(activity::isFinishing);
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        // Filtering by the video_ prefix and the .mp4 suffix counts only saved videos; one
        // non-empty file shows the encoder wrote output.
        File[] videos = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.startsWith("video_") && name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);
    }

    @Test
    public void removingTheLastPictureAfterConfirmingLeavesNothingToSave() throws Exception {
        MakeAlbumActivity activity = album(photo("a.png", Color.RED));
        RecyclerView pictures = laidOut(activity, R.id.recycler_pic);
        // Tapping a picture asks for confirmation before it is removed.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Views.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(Views.withText(confirm.getWindow().getDecorView(), "确定要移除这张照片吗？"));
        Views.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        Views.idle();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures.getAdapter().getItemCount());

        // With no pictures left, saving shows a dialog instead of writing a video.
        activity.findViewById(R.id.qib_save).performClick();
        Views.idle();
        assertNotNull(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未选择图片"));
    }

    @Test
    public void closingTheAlbumStopsItsPreview() throws Exception {
        // Two photos of different colours: a preview that kept playing would move on from red to
        // blue.
        ActivityController<MakeAlbumActivity> screen = albumScreen(photo("a.png", Color.RED), photo("b.png", Color.BLUE));
        View preview = screen.get().findViewById(R.id.texture_view);
        Views.idleUntil(() -> centre(preview) == Color.RED);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After destroy, the main thread runs for three more seconds; a centre that is still red
        // shows playback did not move on to the second photo.
        assertEquals(Color.RED, centre(preview));
    }

    @Test
    public void albumMusicComesFromTheDevicesAudio() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        // One empty file with an audio extension in Music is expected to give exactly one entry in
        // the music list, which fills in asynchronously.
        song.createNewFile();
        MakeAlbumActivity activity = album(photo("a.png", Color.RED));
        RecyclerView music = activity.findViewById(R.id.recycler_music);
        Views.idleUntil(() -> music.getAdapter().getItemCount() == 1);
        assertEquals(1, music.getAdapter().getItemCount());
    }

    /**
     * The type extra picks which list VideoActivity shows.
     */
    private static VideoActivity videos(int type) {
        return Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("type", type)).setup().get();
    }

    @Test
    public void videoListsPlayTheTappedVideo() {
        VideoActivity activity = videos(0);
        RecyclerView list = activity.findViewById(R.id.list1);
        // Type 0 shows a two-column grid with 49 entries and a top bar carrying that list's title.
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(49, list.getAdapter().getItemCount());
        assertNotNull(Views.withText(activity.findViewById(R.id.topbar), "拍照技巧"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // The tapped item passes its video as rawId, which ends in .mp4 or has .mp4 before a query
        // string.
        assertTrue(play.getStringExtra("rawId").endsWith(".mp4") || play.getStringExtra("rawId").contains(".mp4?"));

        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, play).setup().get();
        assertNotNull(Views.withText(player.findViewById(R.id.topbar), play.getStringExtra("title")));
        // The top bar's right button closes the player.
        player.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(player.isFinishing());

        // Type 1 lists 20 videos; a type such as 5 shows an empty list without the first list's
        // title.
        assertEquals(20, videos(1).<RecyclerView>findViewById(R.id.list1).getAdapter().getItemCount());
        VideoActivity other = videos(5);
        assertEquals(0, other.<RecyclerView>findViewById(R.id.list1).getAdapter().getItemCount());
        assertNull(Views.withText(other.findViewById(R.id.topbar), "拍照技巧"));
    }
}
