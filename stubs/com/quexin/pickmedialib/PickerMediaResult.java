package com.quexin.pickmedialib;

import java.util.ArrayList;

/**
 * Stand-in for the media picker library's result (not served): whether the user confirmed a
 * choice, the request code of the request and the picked items in the order they were picked.
 */
public class PickerMediaResult {
    private final boolean success;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean success, int requestCode, ArrayList<MediaModel> resultData) {
        this.success = success;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
