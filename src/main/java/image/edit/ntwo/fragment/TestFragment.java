/*
 * Offers four buttons that each open the media picker with a different media type and request
 * code. The code comes back in the result, and onPickResult turns it into a tip anchored on the
 * top bar. The launcher is registered in onAttach, and lazyLoadData later finds the top bar and
 * buttons through ViewIds, sets the title and attaches a click listener to each button. The four
 * static launch helpers take the fragment as a parameter and read its launcher. Codes 1 to 4 are
 * the contract between the launch helpers and onPickResult, so a new picker needs a new code
 * handled in both.
 */
package image.edit.ntwo.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import image.edit.ntwo.ViewIds;
import image.edit.ntwo.base.BaseFragment;

public final class TestFragment extends BaseFragment {
    /**
     * Set in onAttach and read by the launch helpers. It is null only before attachment.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    /**
     * Picks pictures with request code 1 and no max set. A null launcher makes the click do
     * nothing instead of throwing.
     */
    private static void launchImagePicker(TestFragment testFragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> launcher = testFragment.pickerLauncher;
        if (launcher != null) {
            PickerMediaParameter parameter = new PickerMediaParameter();
            parameter.picture();
            parameter.requestCode(1);
            launcher.launch(parameter);
        }
    }

    /**
     * Request code 2 allows up to 9 pictures, and the result tip reports how many were chosen.
     */
    private static void launchMultiImagePicker(TestFragment testFragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> launcher = testFragment.pickerLauncher;
        if (launcher != null) {
            PickerMediaParameter parameter = new PickerMediaParameter();
            parameter.picture();
            parameter.max(9);
            parameter.requestCode(2);
            launcher.launch(parameter);
        }
    }

    /**
     * Same limit of 9, but for video, with request code 3.
     */
    private static void launchVideoPicker(TestFragment testFragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> launcher = testFragment.pickerLauncher;
        if (launcher != null) {
            PickerMediaParameter parameter = new PickerMediaParameter();
            parameter.video();
            parameter.max(9);
            parameter.requestCode(3);
            launcher.launch(parameter);
        }
    }

    /**
     * Audio with a limit of 9 and request code 4. A failed or cancelled pick shows no tip, because
     * onPickResult checks isSuccess first.
     */
    private static void launchAudioPicker(TestFragment testFragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> launcher = testFragment.pickerLauncher;
        if (launcher != null) {
            PickerMediaParameter parameter = new PickerMediaParameter();
            parameter.audio();
            parameter.max(9);
            parameter.requestCode(4);
            launcher.launch(parameter);
        }
    }

    /**
     * Chooses the tip text by request code. For example, three images picked through btnImages
     * return code 2, and the tip shows the count 3 with the picture wording. Any code other than 1
     * to 4 shows nothing.
     */
    private static void onPickResult(TestFragment testFragment, PickerMediaResult result) {
        if (result.isSuccess()) {
            int requestCode = result.getRequestCode();
            View view = testFragment.getView();
            if (requestCode == 1) {
                // The tip anchor is null when the fragment has no view. Code 1 shows the first
                // item's path, so a successful result must hold at least one item.
                testFragment.showTip(view == null ? null : view.findViewById(ViewIds.topBar), result.getResultData().get(0).getPath());
            } else if (requestCode == 2) {
                // Codes 2 to 4 only read the list size, so they work for any number of items.
                testFragment.showTip(view == null ? null : view.findViewById(ViewIds.topBar), "选择了" + result.getResultData().size() + "张图片");
            } else if (requestCode == 3) {
                testFragment.showTip(view == null ? null : view.findViewById(ViewIds.topBar), "选择了" + result.getResultData().size() + "个视频");
            } else if (requestCode == 4) {
                testFragment.showTip(view == null ? null : view.findViewById(ViewIds.topBar), "选择了" + result.getResultData().size() + "个音频");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Each lookup depends on getView(). If the view is null, the cast yields null and the first
     * call throws a NullPointerException. The view must therefore exist when this runs.
     */
    @Override
    protected void lazyLoadData() {
        View view = getView();
        ((QMUITopBarLayout) (view == null ? null : view.findViewById(ViewIds.topBar))).setTitle(org.litepal.R.string.app_name);
        ((Button) (view == null ? null : view.findViewById(ViewIds.btnImage))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listeners pass the fragment explicitly because the helpers are
                // static.
                launchImagePicker(TestFragment.this, v);
            }
        });
        ((Button) (view == null ? null : view.findViewById(ViewIds.btnImages))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMultiImagePicker(TestFragment.this, v);
            }
        });
        ((Button) (view == null ? null : view.findViewById(ViewIds.btnVideo))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchVideoPicker(TestFragment.this, v);
            }
        });
        ((Button) (view == null ? null : view.findViewById(ViewIds.btnAudio))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAudioPicker(TestFragment.this, v);
            }
        });
    }

    /**
     * Registers the picker callback during attachment, before the fragment is created, as the
     * Activity Result API requires. Every result is handed to onPickResult together with this
     * fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public void onActivityResult(PickerMediaResult result) {
                onPickResult(TestFragment.this, result);
            }
        });
    }
}
