package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for MagicShow's countdown view (not served): start(seconds) counts down on screen, one
 * second a step, then calls the listener.
 */
public class CountdownView extends TextView {
    private Runnable listener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        setText(String.valueOf(seconds));
        if (seconds == 0) {
            if (listener != null) {
                listener.run();
            }
            return;
        }
        postDelayed(() -> start(seconds - 1), 1000);
    }
}
