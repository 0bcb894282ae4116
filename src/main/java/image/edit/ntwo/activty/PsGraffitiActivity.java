/*
 * Lets the user draw a paint layer over the bitmap kept in BitmapHolder.bitmap, then merges the
 * two. The bitmap comes either from the "Picture" extra, which Glide loads into
 * BitmapHolder.bitmap, or from a bitmap the caller has already placed there. If there is neither,
 * the screen closes. Once a bitmap is present, a posted layout pass sizes the canvas image and the
 * GraffitiView to the same fitted rectangle. Saving waits for the ad that the save button shows:
 * onAdClosed posts saveGraffiti, which merges the layer and then either writes a file or returns
 * RESULT_OK.
 */
package image.edit.ntwo.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageUtils;
import com.zero.magicshow.widget.GraffitiView;

import image.edit.ntwo.App;
import image.edit.ntwo.ViewIds;
import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.util.BitmapHolder;
import image.edit.ntwo.view.ColorPickerView;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PsGraffitiActivity extends BaseActivity {

    /**
     * Holds start, which launches this screen and passes the picture as the "Picture" extra.
     */
    public static final Companion Companion = new Companion();
    /**
     * Set by loadPicture; true only when the "Picture" extra is non-null and non-empty. It decides
     * where the bitmap comes from in initViews and which branch saveGraffiti takes.
     */
    private boolean hasPicture;
    /**
     * Cyan. It is the middle color of the shade picker until the bar is moved, and the first brush
     * color set by layoutCanvas.
     */
    private final int initialColor = Color.rgb(0, 255, 255);

    /**
     * Static bridge called from the Glide callbacks to close the loading tip.
     */
    public static void dismissProgress(PsGraffitiActivity activity) {
        activity.dismissTipDialog();
    }

    /**
     * Called after Glide has stored the loaded bitmap in BitmapHolder.bitmap, so layoutCanvas can
     * read it.
     */
    public static void onBitmapLoaded(PsGraffitiActivity activity) {
        activity.scheduleCanvasLayout();
    }

    /**
     * Shows a tip anchored on the given view; here it is used for the image load error.
     */
    public static void showErrorTip(PsGraffitiActivity activity, View view, String s) {
        activity.showTip(view, s);
    }

    /**
     * Both branches replace BitmapHolder.bitmap with ImageUtils.mergeBitmap of the current bitmap and the paint
     * layer, so the drawing is kept in memory either way. Only the picture mode also writes it out
     * with ImageUtils.saveBitmap and shows a toast. The other mode returns RESULT_OK so the caller reads the
     * new BitmapHolder.bitmap. This method always finishes the activity.
     */
    private static void saveGraffiti(PsGraffitiActivity activity) {
        if (activity.hasPicture) {
            // The assignment inside the call stores the merged bitmap before it is written, so
            // BitmapHolder.bitmap and the saved file hold the same image. The target folder comes
            // from App's pictures path.
            ImageUtils.saveBitmap(activity, BitmapHolder.bitmap = ImageUtils.mergeBitmap(BitmapHolder.bitmap, ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).getPaintBit()), App.getInstance().getPicturesPath());
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();

        } else {
            BitmapHolder.bitmap = ImageUtils.mergeBitmap(BitmapHolder.bitmap, ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).getPaintBit());
            activity.setResult(RESULT_OK);
        }
        activity.finish();
    }

    /**
     * Back closes without merging, so strokes are dropped and BitmapHolder.bitmap is left as it
     * was.
     */
    private static void onBackClick(PsGraffitiActivity activity, View view) {
        activity.finish();
    }

    /**
     * This does not save. When graffitiView.hasDrawing() is true, showAd runs first; otherwise
     * the screen closes at once. Saving is done from onAdClosed.
     */
    private static void onSaveClick(PsGraffitiActivity activity, View view) {
        if (((GraffitiView) activity.findViewById(ViewIds.graffitiView)).hasDrawing()) {
            activity.showAd();
        } else {
            activity.finish();
        }
    }


    /**
     * Color comes from two pickers. The bar picks a base color, and the shade picker spans black,
     * the base color and white. The brush width shown and applied is always the seek bar progress
     * plus 5.
     */
    private void setupControls() {
        ((ColorPickerView) findViewById(ViewIds.colorBarPicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            // The shade picker is re-spanned around the new base color, and the brush then takes
            // the shade picker's current color, not the bar color itself.
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((ColorPickerView) PsGraffitiActivity.this.findViewById(ViewIds.colorPicker)).setColors(Color.BLACK, color, Color.WHITE);
                ((GraffitiView) PsGraffitiActivity.this.findViewById(ViewIds.graffitiView)).setColor(((ColorPickerView) PsGraffitiActivity.this.findViewById(ViewIds.colorPicker)).getColor());
            }

            @Override
            public void onStartTracking(ColorPickerView picker) {
            }

            @Override
            public void onStopTracking(ColorPickerView picker) {
            }
        });
        ((ColorPickerView) findViewById(ViewIds.colorPicker)).setColors(Color.BLACK, this.initialColor, Color.WHITE);
        ((ColorPickerView) findViewById(ViewIds.colorPicker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                ((GraffitiView) PsGraffitiActivity.this.findViewById(ViewIds.graffitiView)).setColor(color);
            }

            @Override
            public void onStartTracking(ColorPickerView picker) {
            }

            @Override
            public void onStopTracking(ColorPickerView picker) {
            }
        });
        ((SeekBar) findViewById(ViewIds.widthSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only the label follows the drag live; the width is applied once the drag ends.
            // Progress 0 shows 5, and progress 20 shows 25.
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((TextView) PsGraffitiActivity.this.findViewById(ViewIds.widthText)).setText(String.valueOf(progress + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When graffitiView.isEraser() is true, the value goes to the eraser width and the
                // graffiti width is left untouched. Otherwise the reverse applies.
                if (((GraffitiView) PsGraffitiActivity.this.findViewById(ViewIds.graffitiView)).isEraser()) {
                    ((GraffitiView) PsGraffitiActivity.this.findViewById(ViewIds.graffitiView)).setEraserWidth((float) (((SeekBar) PsGraffitiActivity.this.findViewById(ViewIds.widthSeekBar)).getProgress() + 5));
                    return;
                }
                ((GraffitiView) PsGraffitiActivity.this.findViewById(ViewIds.graffitiView)).setGraffitiWidth((float) (((SeekBar) PsGraffitiActivity.this.findViewById(ViewIds.widthSeekBar)).getProgress() + 5));
            }
        });
        ((QMUIAlphaImageButton)findViewById(ViewIds.undoButton)).setOnClickListener(view -> onUndoClick(this,view));
        ((RadioGroup)findViewById(ViewIds.modeGroup)).setOnCheckedChangeListener((group, checkedId) -> onModeChanged(this,group,checkedId));
    }

    /**
     * Undo is passed straight to the GraffitiView.
     */
    private static void onUndoClick(PsGraffitiActivity activity, View view) {
        ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).undo();
    }

    /**
     * The brush mode shows both pickers; the eraser mode hides them as INVISIBLE, so they keep
     * their layout space. The seek bar moves to the stored width of that mode minus 5, which
     * undoes the +5: an eraser width of 30 sets progress 25, and the label again reads 30. The int
     * cast drops any fraction, and setProgress does not run onStopTrackingTouch, so no width is
     * applied again.
     */
    private static void onModeChanged(PsGraffitiActivity activity, RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_graffiti1:
                ((ColorPickerView) activity.findViewById(ViewIds.colorBarPicker)).setVisibility(View.VISIBLE);
                ((ColorPickerView) activity.findViewById(ViewIds.colorPicker)).setVisibility(View.VISIBLE);
                ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).setEraser(false);
                ((SeekBar) activity.findViewById(ViewIds.widthSeekBar)).setProgress((int) ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).getGraffitiWidth() - 5);
                return;
            case R.id.rb_graffiti2:
                ((ColorPickerView) activity.findViewById(ViewIds.colorBarPicker)).setVisibility(View.INVISIBLE);
                ((ColorPickerView) activity.findViewById(ViewIds.colorPicker)).setVisibility(View.INVISIBLE);
                ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).setEraser(true);
                ((SeekBar) activity.findViewById(ViewIds.widthSeekBar)).setProgress((int) ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).getEraserWidth() - 5);
                return;
            default:
                // Any other checked id changes nothing.
                return;
        }
    }

    /**
     * post defers layoutCanvas until the container has been laid out; called straight from
     * initViews, getWidth and getHeight could still be 0.
     */
    private void scheduleCanvasLayout() {
        ((FrameLayout) findViewById(ViewIds.canvasContainer)).post(() -> layoutCanvas(this));
    }

    /**
     * Fits the bitmap into the container at its own aspect ratio, then gives the GraffitiView the
     * same size so strokes line up with the image under them.
     */
    private static void layoutCanvas(PsGraffitiActivity activity) {
        ViewGroup.LayoutParams params = ((ImageView) activity.findViewById(ViewIds.canvasImage)).getLayoutParams();
        float imageRatio = ((float) BitmapHolder.bitmap.getWidth()) / ((float) BitmapHolder.bitmap.getHeight());
        // A wider-than-container image fills the width, otherwise the height. Example: a 2000x1000
        // bitmap (ratio 2.0) in a 1000x1500 container (0.67) gets 1000x500, and a 1000x2000 bitmap
        // (0.5) in the same container gets 750x1500.
        if (imageRatio > ((float) ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getWidth()) / ((float) ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getHeight())) {
            params.width = ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getWidth();
            params.height = (int) (((float) ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getWidth()) / imageRatio);
        } else {
            params.width = (int) (((float) ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getHeight()) * imageRatio);
            params.height = ((FrameLayout) activity.findViewById(ViewIds.canvasContainer)).getHeight();
        }
        ((ImageView) activity.findViewById(ViewIds.canvasImage)).setLayoutParams(params);
        ((ImageView) activity.findViewById(ViewIds.canvasImage)).setImageBitmap(BitmapHolder.bitmap);
        // The paint layer is sized from the params just computed for the image, so getPaintBit
        // covers the same area as the shown bitmap.
        ViewGroup.LayoutParams layoutParams = ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).getLayoutParams();
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).setLayoutParams(layoutParams);
        ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).setVisibility(View.VISIBLE);
        ((GraffitiView) activity.findViewById(ViewIds.graffitiView)).setColor(activity.initialColor);
    }

    private void loadPicture() {
        String picture = getIntent().getStringExtra("Picture");

        // A null or empty extra both count as no picture.
        this.hasPicture = !(picture == null || picture.length() == 0);

        if (this.hasPicture) {
            // The callback finishes this screen when a RESULT_OK comes back.
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onEditorResult(this,result));

            // Blocking tip with empty text while Glide loads; both the failure and success
            // callbacks dismiss it.
            showUncancelableTip("");

            Glide.with(this).asBitmap().load(picture).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable error) {
                    super.onLoadFailed(error);
                    dismissProgress(PsGraffitiActivity.this);
                    // On failure layoutCanvas is never scheduled, and the screen stays open with
                    // the error shown on the top bar.
                    showErrorTip(PsGraffitiActivity.this, (QMUITopBarLayout) PsGraffitiActivity.this.findViewById(ViewIds.topBar), "图片错误");
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    dismissProgress(PsGraffitiActivity.this);
                    // Replaces any bitmap already held, before the layout that reads it is
                    // scheduled.
                    BitmapHolder.bitmap = resource;
                    onBitmapLoaded(PsGraffitiActivity.this);
                }
            });
        }
    }

    /**
     * Any result but RESULT_OK leaves this screen open.
     */
    private static void onEditorResult(PsGraffitiActivity activity, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            activity.finish();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_graffiti;
    }


    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("涂鸦");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> onBackClick(this,view));
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener(view -> onSaveClick(this,view));

        // Must run before the hasPicture check below, because it is what sets the flag.
        loadPicture();

        if (!hasPicture) {
            // Without a path the screen depends on a bitmap already in BitmapHolder. If there is
            // none it closes, and the return skips the controls and banner setup.
            if (BitmapHolder.bitmap == null) {
                finish();
                return;
            }
            scheduleCanvasLayout();
        }

        setupControls();

        showBannerAd((FrameLayout) findViewById(ViewIds.bannerView), (FrameLayout) findViewById(ViewIds.bannerView2));
    }

    @Override
    protected void onAdClosed() {
        // Posting runs the save on a later main-thread turn, after the ad-closing work is done.
        super.onAdClosed();
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).post(() -> saveGraffiti(this));
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context does nothing. The picture may be null or empty, and then the screen works
         * on BitmapHolder.bitmap instead.
         */
        public void start(Context client, String picture) {
            if (client != null) {
                AnkoInternals.internalStartActivity(client, PsGraffitiActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }
    }
}
