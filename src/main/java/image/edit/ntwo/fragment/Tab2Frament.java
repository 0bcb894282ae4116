/*
 * Works like HomeFrament, but stores the clicked view id itself rather than an action code.
 * onClick saves the id and calls showAd(). onLoadData posts a task to the img1 view that reads the
 * saved id, runs the matching action and resets it to -1. img1 opens a multi-image picker whose
 * result goes to MakeAlbumActivity. img2 and img3 start VideoActivity with 0 or 1, and set opens
 * SettingActivity.
 */
package image.edit.ntwo.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import image.edit.ntwo.activty.MakeAlbumActivity;
import image.edit.ntwo.activty.SettingActivity;
import image.edit.ntwo.activty.VideoActivity;
import image.edit.ntwo.ad.AdFragment;

public class Tab2Frament extends AdFragment {
    /**
     * Holds the raw view id from the last click, or -1 when none is pending.
     */
    private int pendingClickId = -1;

    @BindView(R.id.img1)
    QMUIAlphaImageButton img1;

    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onLoadData() {
        // The id is read inside the posted task, not when onLoadData is called. A click stored
        // before the task runs is therefore the one acted on.
        img1.post(() -> {
            int clickId = pendingClickId;
            if (clickId != -1) {
                switch (clickId) {
                    case R.id.img1:
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        // Allows up to 20 pictures. The whole result list is passed on, so no
                        // request code is needed to tell results apart.
                        parameter.max(20);

                        pickerLauncher.launch(parameter);
                        break;

                    case R.id.img2:
                        VideoActivity.start(context, 0);
                        break;
                    case R.id.img3:
                        VideoActivity.start(context, 1);
                        break;
                    case R.id.set:
                        startActivity(new Intent(context, SettingActivity.class));
                        break;

                }
            }
            // Reset inside the task, even when no case matched, so each click acts at most once.
            pendingClickId = -1;
        });
    }

    @OnClick
    public void onClick(View view) {
        pendingClickId = view.getId();
        showAd();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach, which comes before the fragment is created, as the Activity
        // Result API requires. The launcher is therefore ready before any click can be handled.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isSuccess()) {
                MakeAlbumActivity.Companion.start(requireActivity(), result.getResultData());
            }
        });

    }
}
