package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

/**
 * Stand-in for the media picker library's contract (not served): opens PickerMediaActivity with
 * the request and reads its answer.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    static final String PARAMETER = "parameter";
    static final String RESULT = "result";
    static final String REQUEST_CODE = "requestCode";

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class).putExtra(PARAMETER, input);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new PickerMediaResult(false, intent == null ? 0 : intent.getIntExtra(REQUEST_CODE, 0), new ArrayList<>());
        }
        ArrayList<MediaModel> picked = intent.getParcelableArrayListExtra(RESULT);
        return new PickerMediaResult(true, intent.getIntExtra(REQUEST_CODE, 0), picked);
    }
}
