package com.quexin.pickmedialib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker library's request (not served): the kind of media, how many may
 * and must be picked, the items already picked and the request code the result carries back.
 */
public class PickerMediaParameter implements Serializable {
    public static final int PICTURE = 1;
    public static final int VIDEO = 2;
    public static final int AUDIO = 3;

    int type = PICTURE;
    int minCount = 1;
    int maxCount = 1;
    int requestCode;
    final ArrayList<String> selectedPaths = new ArrayList<>();

    public PickerMediaParameter picture() {
        type = PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        type = VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        type = AUDIO;
        return this;
    }

    public PickerMediaParameter max(int count) {
        maxCount = count;
        return this;
    }

    public PickerMediaParameter setMinCount(int count) {
        minCount = count;
        return this;
    }

    public PickerMediaParameter requestCode(int code) {
        requestCode = code;
        return this;
    }

    public PickerMediaParameter setSelectedData(List<MediaModel> data) {
        selectedPaths.clear();
        if (data != null) {
            for (MediaModel model : data) {
                selectedPaths.add(model.getPath());
            }
        }
        return this;
    }
}
