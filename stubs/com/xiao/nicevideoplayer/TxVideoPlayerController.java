package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's default controller (not served): shows the title over the video,
 * and a message when the video cannot be played.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(24, 24, 24, 24);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    void showError() {
        title.setText(title.getText() + "（播放失败）");
    }
}
