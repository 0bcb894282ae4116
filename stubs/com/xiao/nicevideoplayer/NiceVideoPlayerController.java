package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for NiceVideoPlayer's controller base (not served): the layer over the video.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {
    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    abstract void showError();
}
