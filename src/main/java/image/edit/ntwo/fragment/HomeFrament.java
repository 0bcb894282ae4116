/*
 * Turns taps on the home screen's feature views into a deferred action. onClick stores an action
 * code from 0 to 7 in pendingAction and calls showAd(). When onLoadData runs, it performs that
 * action once and resets the code to -1. Codes 0 to 3 open the media picker, using the code as its
 * request code, and the callback registered in initViews maps the returned code back to an editor
 * activity. Codes 4 to 7 start their activities directly.
 */
package image.edit.ntwo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.apnpbi.poiahn.zanai.R;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import image.edit.ntwo.activty.AlbumActivity;
import image.edit.ntwo.activty.CompressActivity;
import image.edit.ntwo.activty.JigsawModelActivity;
import image.edit.ntwo.activty.PsActivity;
import image.edit.ntwo.activty.PsCropActivity;
import image.edit.ntwo.activty.PsFilterActivity;
import image.edit.ntwo.activty.PsGraffitiActivity;
import image.edit.ntwo.activty.SettingActivity;
import image.edit.ntwo.ad.AdFragment;

public class HomeFrament extends AdFragment {
    /**
     * Action code shared between onClick, which sets it, and onLoadData, which consumes it. -1
     * means nothing is pending.
     */
    private int pendingAction = -1;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    @BindView(R.id.edit)
    ImageView edit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // Registered in initViews so the launcher exists before onLoadData calls launch for codes
        // 0 to 3. The callback receives the request code back through the result, which is how it
        // knows which editor to open.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public void onActivityResult(PickerMediaResult result) {
                if (result.isSuccess()) {
                    // Only the first picked item is used, so a successful result must hold at
                    // least one item. The parameter built in onLoadData sets no max.
                    String path = result.getResultData().get(0).getPath();
                    int requestCode = result.getRequestCode();
                    // Request code 0 goes to PsActivity, 1 to PsGraffitiActivity, 2 to
                    // PsFilterActivity and 3 to PsCropActivity. Any other code starts nothing.
                    if (requestCode != 0) {
                        if (requestCode != 1) {
                            if (requestCode != 2) {
                                if (requestCode == 3) {
                                    PsCropActivity.launcher.start(activity, path);
                                }
                            } else {
                                PsFilterActivity.Companion.start(activity, path);
                            }
                        } else {
                            PsGraffitiActivity.Companion.start(activity, path);
                        }
                    } else {
                        PsActivity.launcher.start(activity, path);
                    }
                }
            }
        });
    }

    @Override
    protected void onLoadData() {
        // With no click since the last run, the code is -1 and nothing is launched.
        if (pendingAction != -1) {
            Intent intent;
            switch (pendingAction) {
                // Covers codes 0 to 3. For example, a tap on the graffiti view sets 1, this branch
                // launches the picker with request code 1, and the callback then starts
                // PsGraffitiActivity with the picked path.
                default:
                    PickerMediaParameter parameter = new PickerMediaParameter();
                    parameter.picture();
                    parameter.requestCode(pendingAction);
                    pickerLauncher.launch(parameter);
                    break;
                case 7:
                    intent = new Intent(activity, SettingActivity.class);
                    startActivity(intent);
                    break;
                case 6:

                    intent = new Intent(activity, AlbumActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(activity, CompressActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(activity, JigsawModelActivity.class);
                    startActivity(intent);

                    break;

            }
        }
        // Reset on every run, whether or not an action ran, so one click triggers at most one
        // action.
        pendingAction = -1;
    }

    @OnClick
    public void onClick(View view) {
        // An id not listed leaves pendingAction as it was, but showAd() below is still called.
        switch (view.getId()) {
            default:
                break;
            case R.id.edit:
                pendingAction = 0;
                break;
            case R.id.graffiti:
                pendingAction = 1;
                break;
            case R.id.filter:
                pendingAction = 2;
                break;
            case R.id.clip:
                pendingAction = 3;
                break;
            case R.id.compress:
                pendingAction = 4;
                break;
            case R.id.puzzle:
                pendingAction = 5;
                break;
            case R.id.my:
                pendingAction = 6;
                break;
            case R.id.set:
                pendingAction = 7;
                break;

        }
        // Called for every click, after the code is stored, so the code is already set by the time
        // onLoadData reads it.
        showAd();
    }
}
