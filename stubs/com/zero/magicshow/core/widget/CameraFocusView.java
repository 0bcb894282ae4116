package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MagicShow's focus ring (not served): showFocus(x, y) shows the ring at the touch,
 * hideFocus() hides it once focusing is done.
 */
public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private boolean showing;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.YELLOW);
    }

    public void showFocus(float x, float y) {
        this.x = x;
        this.y = y;
        showing = true;
        invalidate();
    }

    public void hideFocus() {
        showing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showing) {
            canvas.drawCircle(x, y, 60, paint);
        }
    }
}
