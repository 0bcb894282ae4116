/*
 * Crops a picture in a CropImageView that is sized to fit its container, and a radio group
 * switches between a free crop frame and fixed aspect ratios. loadPicture sets hasPicture from the
 * intent. In either mode updateCropSize then sizes the view and fills it from BitmapHolder.bitmap.
 * Pressing save only shows an ad; the crop is taken in onAdClosed, posted to the top bar, and the
 * screen then finishes.
 */
package image.edit.ntwo.activty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageUtils;
import com.zero.magicshow.crop.CropImageView;

import image.edit.ntwo.App;
import image.edit.ntwo.ViewIds;
import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.util.BitmapHolder;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * works in two modes: with a "Picture" extra it crops the picture at that path and saves it
 * itself; without one it crops BitmapHolder.bitmap and hands the result back to the caller in
 * the same field
 */
public final class PsCropActivity extends BaseActivity {
    /**
     * shared entry point for the mode that saves a picture from a path; the other mode is started
     * by PsActivity with a plain intent
     */
    public static final Launcher launcher = new Launcher();

    /**
     * set by loadPicture; decides in onAdClosed whether the crop is saved to storage or handed
     * back through setResult
     */
    private boolean hasPicture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_crop;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).setTitle("裁剪");
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        ((QMUITopBarLayout) findViewById(ViewIds.topbar))
                .addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(v -> {
                    // nothing to crop until the picture has loaded
                    if (((CropImageView) findViewById(ViewIds.cropImageView)).getDrawable() == null) {
                        return;
                    }
                    // the cropping and saving are done in onAdClosed, not here
                    showAd();
                });
        // must run before the check below, which reads the hasPicture value it sets; in path mode
        // sizing waits until Glide delivers the bitmap
        loadPicture();
        if (!hasPicture) {
            // without a path, the input is what PsActivity put in BitmapHolder.bitmap; if that is
            // null there is nothing to crop
            if (BitmapHolder.bitmap != null) {
                updateCropSize();
            } else {
                finish();
                return;
            }
        }
        ((RadioGroup) findViewById(ViewIds.rg_crop)).setOnCheckedChangeListener((group, checkedId) -> {
            CropImageView cropImageView = findViewById(ViewIds.cropImageView);
            // rb_crop1 frees the frame; each other button locks it to one ratio pair, 10:10 giving
            // a square and the rest 4:3, 4:5, 3:2 and 2:1
            if (checkedId == R.id.rb_crop1) {
                cropImageView.setFixedAspectRatio(false);
            } else if (checkedId == R.id.rb_crop2) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(10, 10);
            } else if (checkedId == R.id.rb_crop3) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            } else if (checkedId == R.id.rb_crop4) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            } else if (checkedId == R.id.rb_crop5) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            } else if (checkedId == R.id.rb_crop6) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });
        showBannerAd(
                (FrameLayout) findViewById(ViewIds.mAdContainer),
                (FrameLayout) findViewById(ViewIds.BannerContainer)
        );
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).post(() -> {
            if (hasPicture) {
                // path mode: the cropped picture is saved straight to the app's pictures path and
                // nothing is returned to a caller
                BitmapHolder.savedBitmap = ((CropImageView) findViewById(ViewIds.cropImageView)).getCroppedImage();
                ImageUtils.saveBitmap(
                        this,
                        BitmapHolder.savedBitmap,
                        App.getInstance().getPicturesPath()
                );
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                // editor mode: the crop replaces the input in BitmapHolder.bitmap, and RESULT_OK
                // makes PsActivity append it to its history
                BitmapHolder.bitmap = ((CropImageView) findViewById(ViewIds.cropImageView)).getCroppedImage();
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    private void loadPicture() {
        String path = getIntent().getStringExtra("Picture");
        // null and empty paths both select editor mode
        hasPicture = !(path == null || path.isEmpty());
        if (hasPicture) {
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    finish();
                }
            });
        } else {
            return;
        }
        // the loading dialog stays up until Glide either delivers the bitmap or fails
        showTipDialog("");
        Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissTipDialog();
                // on failure the crop view keeps no drawable, so the save button's null check
                // keeps it from doing anything
                showWarningTip((QMUITopBarLayout) findViewById(ViewIds.topbar), "图片错误");
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissTipDialog();
                // stored in the shared field because updateCropSize and the sizing math read the
                // picture from there
                BitmapHolder.bitmap = resource;
                updateCropSize();
            }
        });
    }

    // fits the crop view into the container while keeping the picture's aspect ratio
    private void updateCropSize() {
        ((FrameLayout) findViewById(ViewIds.cropContainer)).post(() -> {
            CropImageView cropImageView = findViewById(ViewIds.cropImageView);
            FrameLayout container = findViewById(ViewIds.cropContainer);
            ViewGroup.LayoutParams params = cropImageView.getLayoutParams();
            float aspectRatio = (float) BitmapHolder.bitmap.getWidth() / BitmapHolder.bitmap.getHeight();
            float containerAspectRatio = (
                    (float) container.getWidth() / container.getHeight()
            );
            // wider than the container fills its width, e.g. a 2000x1000 bitmap (2.0) in a
            // 1000x1500 container gets 1000x500; otherwise a 1000x2000 bitmap (0.5) gets 750x1500
            if (aspectRatio > containerAspectRatio) {
                params.width = container.getWidth();
                params.height = (int) (container.getWidth() / aspectRatio);
            } else {
                params.width = (int) (
                        aspectRatio * container.getHeight()
                );
                params.height = container.getHeight();
            }
            cropImageView.setLayoutParams(params);
            // the bitmap is set only after the new size, so the crop view shows it in the fitted
            // layout
            cropImageView.setImageBitmap(BitmapHolder.bitmap);
        });
    }

    /**
     * like PsActivity's launcher, it passes the path under the "Picture" key that loadPicture
     * reads, and it ignores a null context
     */
    public static final class Launcher {
        private Launcher() {}

        public void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsCropActivity.class,
                        new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }
    }
}
