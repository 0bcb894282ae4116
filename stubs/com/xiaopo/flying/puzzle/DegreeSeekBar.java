package com.xiaopo.flying.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Puzzle library's degree bar (not served): a scale the user drags sideways; the
 * value under the centre mark stays within the range and goes to the listener.
 */
public class DegreeSeekBar extends View {
    private static final float STEP = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int min;
    private int max = 100;
    private float lastX;
    private float remainder;
    private ScrollingListener listener;

    public interface ScrollingListener {
        void onScrollStart();

        void onScrollEnd();

        void onScroll(int currentDegrees);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentDegrees(int degrees) {
        current = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        this.min = min;
        this.max = max;
        setCurrentDegrees(current);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        for (int value = min; value <= max; value++) {
            float x = centre + (value - current) * STEP;
            float length = value % 5 == 0 ? getHeight() / 3f : getHeight() / 6f;
            canvas.drawLine(x, getHeight() - length, x, getHeight(), paint);
        }
        canvas.drawText(String.valueOf(current), centre, paint.getTextSize(), paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                remainder = 0;
                if (listener != null) {
                    listener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                remainder += lastX - event.getX();
                lastX = event.getX();
                int steps = (int) (remainder / STEP);
                if (steps != 0) {
                    remainder -= steps * STEP;
                    setCurrentDegrees(current + steps);
                    if (listener != null) {
                        listener.onScroll(current);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                return true;
            default:
                return false;
        }
    }
}
