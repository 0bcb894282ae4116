/*
 * Shows a loaded picture and keeps a linear history of its edited versions in bitmaps, with
 * currentIndex marking the version on screen that the undo and redo buttons move. Picking a tool
 * in the grid passes the current version to an editor through BitmapHolder.bitmap and starts it
 * through mTurnFun. When the editor returns RESULT_OK, its BitmapHolder.bitmap becomes the newest
 * version, and any versions after currentIndex are dropped. The first version is loaded from the
 * "Picture" path and is also put in originalImage for the compare button. Saving writes the shown
 * version to the pictures path and closes the screen.
 */
package image.edit.ntwo.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageUtils;

import image.edit.ntwo.App;
import image.edit.ntwo.ViewIds;
import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.adapter.TypeAdapter;
import image.edit.ntwo.util.BitmapHolder;
import image.edit.ntwo.entity.TypeModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PsActivity extends BaseActivity {
    /**
     * single shared entry point; callers use launcher.start with a picture path instead of
     * building the intent themselves
     */
    public static final Launcher launcher = new Launcher();

    /**
     * index 0 is the picture loaded from the path; entries after currentIndex are the versions
     * that redo can bring back
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * starts at 0 so the first loaded bitmap is the one shown; the undo and redo enabled states
     * keep it between 0 and bitmaps.size() - 1
     */
    private int currentIndex; // 当前显示的图片
    /**
     * registered in initListeners and used by startEditor, so editor results come back to the
     * history callback there
     */
    private ActivityResultLauncher<Intent> mTurnFun;
    /**
     * the tools grid; the clicked item's position is passed straight to startEditor as the editor
     * type
     */
    private TypeAdapter mPsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).setTitle("图片编辑");
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> {
            onBackPressed();
        });
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                finish();
            }
        });
        ((QMUITopBarLayout) findViewById(ViewIds.topbar))
                .addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener(v -> {
                    // nothing to save until the picture has loaded
                    if (bitmaps.isEmpty()) {
                        return;
                    }
                    // the shown version, not the newest one, is what goes through
                    // BitmapHolder.savedBitmap to the app's pictures path before the screen closes
                    BitmapHolder.savedBitmap = Bitmap.createBitmap(bitmaps.get(currentIndex));
                    ImageUtils.saveBitmap(
                            this,
                            BitmapHolder.savedBitmap, App.getInstance().getPicturesPath()
                    );
                    Toast
                            .makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                });

        mPsAdapter = new TypeAdapter(TypeModel.getmodels());
        mPsAdapter.addChildClickViewIds(R.id.qib_item);
        // position 0, 1 or 2 opens an editor; any other position opens nothing, because of the
        // switch in startEditor
        mPsAdapter.setOnItemChildClickListener((adapter, view, position) -> startEditor(position));
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 3));
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setAdapter(mPsAdapter);

        // a missing or empty path leaves nothing to edit, so the screen closes before Glide or the
        // listeners are set up
        String path = getIntent().getStringExtra("Picture");
        if (path == null || path.isEmpty()) {
            finish();
            return;
        }
        // Glide decodes the path asynchronously, so bitmaps stays empty, and save and the editors
        // do nothing, until onResourceReady runs
        Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {}

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // currentIndex is still 0 here, so this first entry is shown both in the hidden
                // compare view and in the editable PhotoView
                bitmaps.add(resource);
                ((ImageView) findViewById(ViewIds.originalImage)).setImageBitmap(bitmaps.get(currentIndex));
                ((PhotoView) findViewById(ViewIds.photoView)).setImageBitmap(bitmaps.get(currentIndex));
            }
        });
        initListeners();
        showBannerAd(
                (FrameLayout) findViewById(ViewIds.mAdContainer),
                (FrameLayout) findViewById(ViewIds.BannerContainer)
        );
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setEnabled(false);
        ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setOnClickListener(v -> {
            // undo steps back one version, e.g. from index 2 of 3 to index 1; reaching 0 disables
            // undo because no older version exists
            currentIndex--;
            if (currentIndex == 0) {
                ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setEnabled(true);
            ((PhotoView) findViewById(ViewIds.photoView)).setImageBitmap(bitmaps.get(currentIndex));
        });
        ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setOnClickListener(v -> {
            // redo steps forward one version and disables itself at the last entry, e.g. when
            // moving from index 1 to index 2 of 3 versions
            currentIndex++;
            if (currentIndex == bitmaps.size() - 1) {
                ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setEnabled(false);
            }
            ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setEnabled(true);
            ((PhotoView) findViewById(ViewIds.photoView)).setImageBitmap(bitmaps.get(currentIndex));
        });
        // holding the button shows the original picture
        ((QMUIAlphaImageButton) findViewById(ViewIds.compareButton)).setOnTouchListener((v, event) -> {
            // while the button is held, originalImage replaces the PhotoView; returning false
            // leaves the event unconsumed so the button's own touch handling still runs
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((PhotoView) findViewById(ViewIds.photoView)).getAttacher().update();
                ((ImageView) findViewById(ViewIds.originalImage)).setVisibility(View.VISIBLE);
                ((PhotoView) findViewById(ViewIds.photoView)).setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ((ImageView) findViewById(ViewIds.originalImage)).setVisibility(View.GONE);
                ((PhotoView) findViewById(ViewIds.photoView)).setVisibility(View.VISIBLE);
            }
            return false;
        });
        // runs when an editor closes; the editor's output is read from BitmapHolder.bitmap, which
        // startEditor filled with the editor's input
        mTurnFun = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // a result without a bitmap in BitmapHolder.bitmap leaves the history unchanged
            if (result.getResultCode() == RESULT_OK && BitmapHolder.bitmap != null) {
                // a new edit after undo discards the redo branch, e.g. with 4 versions and
                // currentIndex 1, entries 2 and 3 go and the new bitmap becomes index 2
                if (currentIndex < bitmaps.size() - 1) {
                    List<Bitmap> removeList = bitmaps.subList(
                            currentIndex + 1,
                            bitmaps.size()
                    );
                    bitmaps
                            .removeAll(removeList);
                }
                // the new version is always the newest, so undo becomes possible and redo has
                // nothing ahead of it
                bitmaps.add(BitmapHolder.bitmap);
                currentIndex = bitmaps.size() - 1;
                ((PhotoView) findViewById(ViewIds.photoView)).setImageBitmap(bitmaps.get(currentIndex));
                ((QMUIAlphaImageButton) findViewById(ViewIds.undoButton)).setEnabled(true);
                ((QMUIAlphaImageButton) findViewById(ViewIds.redoButton)).setEnabled(false);
            }
        });
    }

    private void startEditor(int type) { // 0 graffiti, 1 filter, 2 crop
        // no editor opens before the picture has loaded
        if (bitmaps.isEmpty()) {
            return;
        }
        // each editor reads its input from this shared field and, on success, writes its output
        // back to the same field
        BitmapHolder.bitmap = Bitmap.createBitmap(bitmaps.get(currentIndex));
        Intent intent;
        switch (type) {
            case 0:
                intent = new Intent(this, PsGraffitiActivity.class);
                break;
            case 1:
                intent = new Intent(this, PsFilterActivity.class);
                break;
            case 2:
                intent = new Intent(this, PsCropActivity.class);
                break;
            default:
                // unknown types return before launching, leaving the history untouched
                return;
        }
        mTurnFun.launch(intent);
    }

    /**
     * only the static launcher field can create an instance, because the constructor is private
     */
    public static final class Launcher {
        private Launcher() {}

        /**
         * a null context is ignored; the path goes under the "Picture" key that initViews reads
         */
        public void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsActivity.class,
                        new Pair[]{TuplesKt.to("Picture", picture)});
            }
        }
    }
}
