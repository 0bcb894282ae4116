/*
 * Shows a collage editor that arranges a set of picked pictures in a SquarePuzzleView, using a
 * PuzzleLayout built from the type, piece size and theme id passed as intent extras. Each picture
 * is loaded with Glide, and the full list is handed to the view in one call once enough bitmaps
 * have arrived. Bottom buttons act on the selected piece (replace, rotate, mirror, flip) or open a
 * single DegreeSeekBar for either border width or corner radius, or a color panel for the
 * background. Saving asks for a storage permission and shows an ad. When the ad closes, the view
 * is drawn into a bitmap, written to the pictures path, and the screen finishes.
 */
package image.edit.ntwo.activty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import image.edit.ntwo.App;
import image.edit.ntwo.ViewIds;
import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.util.BitmapHolder;
import image.edit.ntwo.util.PermissionHelper;
import image.edit.ntwo.view.ColorPickerView;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Holds one piece of layout state, mPuzzleLayout. All other state lives in the views, including
 * which tool button is selected, so the click handler and seek bar listener read it from them each
 * time.
 */
public final class JigsawActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single instance, so the static start and Companion.start are the same entry point.
     */
    public static final Companion Companion = new Companion();
    /**
     * Opaque cyan. It is the background before any color is picked and the middle stop of the
     * first shade gradient.
     */
    private final int defaultColor = Color.rgb(0, 255, 255);
    /**
     * Set once in initViews. Its area count is the number of bitmaps loadPieceImages waits for
     * before it fills the view.
     */
    private PuzzleLayout mPuzzleLayout;
    /**
     * Opens the picture picker for the replace button. Its result goes to onPickerResult, which
     * swaps the selected piece.
     */
    private ActivityResultLauncher<PickerMediaParameter> mPickerPicture;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("快速拼图");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener((view) -> onBackClicked(this, view));
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener((view) -> onSaveButtonClicked(this, view));
        // -1 marks a missing int extra. The three keys must match those written by
        // Companion.start.
        int type = getIntent().getIntExtra("Type", -1);
        int pieceSize = getIntent().getIntExtra("PieceSize", -1);
        int themeId = getIntent().getIntExtra("ThemeId", -1);
        // Each item is one picture for the collage. Their order is not kept, because loading
        // completes out of order.
        ArrayList<MediaModel> model = getIntent().getParcelableArrayListExtra("MediaModel");
        // A missing extra or an empty picture list ends the screen before the ad, the picker or
        // the layout are set up. Code after this point can rely on mPuzzleLayout being non-null.
        if (model == null || model.isEmpty() || type == -1 || pieceSize == -1 || themeId == -1) {
            finish();
            return;
        }

        // Passes both banner containers to the base activity's ad code.
        this.showBannerAd((FrameLayout) findViewById(ViewIds.bannerView), (FrameLayout) findViewById(ViewIds.bannerView2));
        // Registered here, before any button can launch it, because onClick calls
        // mPickerPicture.launch directly.
        mPickerPicture = registerForActivityResult(new PickerMediaContract(), (result) -> onPickerResult(this, result));

        // The layout is set on the view before the posted load runs. loadPieceImages then compares
        // bitmap counts against this same object.
        mPuzzleLayout = PuzzleUtils.getPuzzleLayout(type, pieceSize, themeId);

        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPuzzleLayout(mPuzzleLayout);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).post(() -> onMediaSelected(this, model));

        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getLineSize());
        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setDegreeRange(0, 30);
        ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar))
                .setScrollingListener(new DegreeSeekBar.ScrollingListener() {
                    public void onScrollStart() {
                    }

                    public void onScrollEnd() {
                    }

                    // One seek bar serves two tools. Its value goes to whichever of border or
                    // corner is selected, and the click handlers keep at most one of them
                    // selected. Negative values are clamped to 0.
                    public void onScroll(int degrees) {
                        if (degrees < 0) degrees = 0;
                        if (((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).isSelected()) {
                            // At 0 both inner and outer lines are switched off, not just drawn at
                            // width 0. At 12 they are drawn with line size 12.
                            boolean needLine = degrees > 0;
                            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawLine(needLine);
                            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawOuterLine(needLine);
                            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setLineSize(degrees);
                        }

                        // On the corner scale, 0 to 100 sets the piece radian directly, for
                        // example 40 gives radian 40.
                        if (((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).isSelected()) {
                            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPieceRadian(degrees);
                        }

                    }
                });

        // Called last, so the background default and picker listeners are set only after the
        // puzzle view has its layout.
        this.initListeners();
    }

    private void initListeners() {
        // Routes a started activity's result to onSaveResult, which finishes this screen on
        // RESULT_OK.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onSaveResult(this, result));
        ((QMUIAlphaTextView) findViewById(ViewIds.replaceButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.rotateButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.mirrorButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.flipButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).setOnClickListener(this);
        ((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).setOnClickListener(this);

        ((ColorPickerView) findViewById(ViewIds.colorPicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            public void onStartTracking(ColorPickerView picker) {
            }

            // The shade picker is rebuilt as a gradient from opaque black through the chosen color
            // to white. The background takes the shade picker's current color, not the raw color
            // chosen here.
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView) findViewById(ViewIds.colorShadePicker))
                        .setColors(Color.BLACK, color, Color.WHITE);
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(((ColorPickerView) findViewById(ViewIds.colorShadePicker))
                        .getColor());
            }

            public void onStopTracking(ColorPickerView picker) {
            }
        });
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(defaultColor);
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setColors(Color.BLACK, defaultColor,
                Color.WHITE);
        ((ColorPickerView) findViewById(ViewIds.colorShadePicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            public void onStartTracking(ColorPickerView picker) {
            }

            // A drag on the shade strip sets the background to that exact shade. This overrides
            // the value taken when the main picker last changed.
            public void onColorChanged(ColorPickerView picker, int color) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setBackgroundColor(color);
            }

            public void onStopTracking(ColorPickerView picker) {
            }
        });
    }

    /**
     * Glide delivers each result through a main-thread callback as it finishes, so the list fills
     * in completion order, not selection order. The view receives the whole list once its size
     * equals mPuzzleLayout.getAreaCount(), and failed loads count toward that total.
     */
    private void loadPieceImages(ArrayList<MediaModel> model) {
        // The dialog stays up until the count check below succeeds. It is dismissed only if the
        // pictures produce at least getAreaCount results.
        showTipDialog("正在加载图片...");
        // Shared by all targets created in the loop. Each success or failure adds exactly one
        // entry.
        final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (MediaModel m : model) {
            // One Glide request per picture. The anonymous CustomTarget keeps no reference of its
            // own, so it loads at whatever size Glide picks.
            Glide.with(this).asBitmap().load(m.getPath()).into(new CustomTarget<Bitmap>() {
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A picture that fails to load is replaced by a placeholder so the layout still fills up
                    bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qs));
                    // For a 4-area layout with 3 successes and 1 failure, the fourth callback of
                    // either kind makes the size 4 and fills the view. The equality test can match
                    // at only one size.
                    if (bitmaps.size() == mPuzzleLayout.getAreaCount()) {
                        dismissTipDialog();
                        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).addPieces(bitmaps);
                    }
                }

                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmaps.add(resource);
                    if (bitmaps.size() == mPuzzleLayout.getAreaCount()) {
                        dismissTipDialog();
                        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).addPieces(bitmaps);
                    }
                }

                // Nothing to release here; the bitmaps are owned by the puzzle view once added.
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }


    }

    /**
     * Saving is tied to the ad closing, not to the save button. The top bar posts the render so it
     * runs on a later main-loop pass, after the ad dismissal has been handled.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(() -> saveImageOnPost(this));
    }

    /**
     * Compares the clicked view by identity against each button. Every matched branch returns, so
     * exactly one action runs per tap.
     */
    public void onClick(View v) {
        // Replace needs a selected piece. The picked picture then replaces that piece in
        // onPickerResult.
        if (v == findViewById(ViewIds.replaceButton)) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                PickerMediaParameter parameter = new PickerMediaParameter();
                parameter.picture();
                mPickerPicture.launch(parameter);
                return;
            }

            showWarningTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要替换的图片");
            return;
        }

        if (v == findViewById(ViewIds.rotateButton)) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).rotate(90.0F);
                return;
            }
            showWarningTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要旋转的图片");
            return;
        }

        if (v == findViewById(ViewIds.mirrorButton)) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).flipHorizontally();
                return;
            }
            showWarningTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要镜像的图片");
            return;
        }

        if (v == findViewById(ViewIds.flipButton)) {
            if (((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece() != null) {
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).flipVertically();
                return;
            }
            showWarningTip((QMUITopBarLayout) findViewById(ViewIds.topBar), "请先选中要翻转的图片");
            return;
        }

        // Switching to border clears corner and closes the color panel. If corner was active, the
        // bar stays visible but is reloaded with the line size and a 0 to 30 range.
        if (v == findViewById(ViewIds.borderButton)) {
            ((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).setSelected(false);
            if (((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).isSelected()) {
                ((ConstraintLayout) findViewById(ViewIds.colorLayout)).setVisibility(View.GONE);
                ((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).setSelected(false);
            }

            // A second tap on the already active button, while the bar is VISIBLE, hides it as
            // INVISIBLE and deselects it. This keeps the bar's space in the layout.
            if (((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).isSelected() && ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.INVISIBLE);
                ((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).setSelected(false);
                return;
            }

            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.VISIBLE);
            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getLineSize());
            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setDegreeRange(0, 30);
            ((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).setSelected(true);
            return;
        }

        // Mirrors the border branch with a 0 to 100 range. Tapping corner while border is active
        // swaps the bar's meaning without hiding it.
        if (v == findViewById(ViewIds.cornerButton)) {
            ((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).setSelected(false);
            if (((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).isSelected()) {
                ((ConstraintLayout) findViewById(ViewIds.colorLayout)).setVisibility(View.GONE);
                ((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).setSelected(false);
            }

            if (((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).isSelected() && ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.INVISIBLE);
                ((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).setSelected(false);
                return;
            }

            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setCurrentDegrees((int) ((SquarePuzzleView) findViewById(ViewIds.puzzleView))
                    .getPieceRadian());
            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.VISIBLE);
            ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setDegreeRange(0, 100);
            ((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).setSelected(true);
            return;
        }

        if (v == findViewById(ViewIds.backgroundButton)) {
            // Opening the color panel fully removes the seek bar (GONE) and clears both border
            // and corner selections.
            if (((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).getVisibility() == View.VISIBLE) {
                ((DegreeSeekBar) findViewById(ViewIds.degreeSeekBar)).setVisibility(View.GONE);
                ((QMUIAlphaTextView) findViewById(ViewIds.borderButton)).setSelected(false);
                ((QMUIAlphaTextView) findViewById(ViewIds.cornerButton)).setSelected(false);
            }

            ((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).setSelected(!((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).isSelected());
            ((ConstraintLayout) findViewById(ViewIds.colorLayout)).setVisibility(((QMUIAlphaTextView) findViewById(ViewIds.backgroundButton)).isSelected() ? View.VISIBLE : View.GONE);
            return;
        }

    }

    /**
     * Clears the selection first, so its highlight is not drawn into the saved image. The view
     * must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private void saveImage() {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).invalidate();
        // Output matches the view's on-screen size. A 1080 by 1080 view gives a 1080 by 1080
        // ARGB_8888 bitmap of 1080 × 1080 × 4 = 4,665,600 bytes.
        Bitmap bitmap = Bitmap.createBitmap(((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getWidth(), ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).draw(canvas);
        // The static holder keeps the bitmap reachable after this screen finishes.
        BitmapHolder.bitmap = bitmap;
        ImageUtils.saveBitmap(this, bitmap, App.getInstance().getPicturesPath());
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Static helpers like this one give each lambda a named target that takes the activity
     * explicitly.
     */
    private static void saveImageOnPost(JigsawActivity activity) {
        activity.saveImage();
    }

    private static void onBackClicked(JigsawActivity activity, View view) {
        activity.finish();
    }

    /**
     * Passes the ad display as the callback to run for the requested storage permission. Saving
     * then follows from onAdClosed.
     */
    private static void onSaveButtonClicked(JigsawActivity activity, View view) {
        PermissionHelper.requestPermissions(activity, () -> onStoragePermissionGranted(activity), "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private static void onStoragePermissionGranted(JigsawActivity activity) {
        activity.showAd();
    }

    /**
     * Only the first picked item is used. A failed or cancelled pick leaves the collage unchanged.
     */
    private static void onPickerResult(JigsawActivity activity, PickerMediaResult result) {
        if (result.isSuccess()) {
            Glide.with(activity).asBitmap().load(result.getResultData().get(0).getPath())
                    .into(new CustomTarget<Bitmap>() {
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        // Replaces the piece that is selected when the bitmap arrives, passing an
                        // empty string as the second argument.
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ((SquarePuzzleView) activity.findViewById(ViewIds.puzzleView)).replace(resource, "");
                        }
                    });
        }
    }

    /**
     * Runs from the post in initViews, once the puzzle view has been laid out with its layout.
     */
    private static void onMediaSelected(JigsawActivity activity, ArrayList model) {
        activity.loadPieceImages(model);
    }

    private static void onSaveResult(JigsawActivity activity, ActivityResult result) {
        // Any result but RESULT_OK leaves the screen open.
        if (result.getResultCode() == RESULT_OK) {
            activity.finish();
        }
    }

    /**
     * Static entry point for callers; it forwards to the companion instance.
     */
    public static void start(Context ctx, int type, int pieceSize, int themeId, ArrayList<MediaModel> model) {
        Companion.start(ctx, type, pieceSize, themeId, model);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context starts nothing. The four extras use the keys initViews reads, and a
         * missing or -1 value there closes the screen at once.
         */
        public void start(Context ctx, int type, int pieceSize, int themeId, ArrayList<MediaModel> model) {
            if (ctx != null) {
                AnkoInternals.internalStartActivity(ctx, JigsawActivity.class, new Pair[]{TuplesKt.to("Type", type), TuplesKt.to("PieceSize", pieceSize), TuplesKt.to("ThemeId", themeId), TuplesKt.to("MediaModel", model),});
            }

        }
    }
}
