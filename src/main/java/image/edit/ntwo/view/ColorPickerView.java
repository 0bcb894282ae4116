/*
 * Draws a rounded bar filled with a horizontal gradient through colors, plus a white ring as the
 * thumb, and turns touches into a position from 0 to 1. getColor interpolates between the two
 * colours on either side of that position, so the result matches the gradient under the thumb. The
 * gradient shader is built lazily in onDraw and dropped whenever the colours or the size change,
 * so it is rebuilt for the new values. The listener hears the start of a drag, each change and the
 * stop.
 */
package image.edit.ntwo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar: a gradient through the given colours with a thumb the user drags along it; the
 * colour under the thumb is the picked one.
 */
public class ColorPickerView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Red at both ends closes the hue circle; with seven colours, each of the six segments spans a
     * sixth of the bar.
     */
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    // thumb position along the bar, 0 at the start and 1 at the end
    private float position = 0.5f;
    private OnColorPickerChangeListener listener;

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTracking(ColorPickerView picker);

        void onStopTracking(ColorPickerView picker);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * getColor reads colors[index + 1], so it needs at least two colours. Clearing the shader
     * makes onDraw rebuild the gradient from the new array.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        barPaint.setShader(null);
        invalidate();
    }

    public int getColor() {
        // With the default seven colours, position 0.5 gives scaled 3.0, index 3 and fraction 0,
        // which is CYAN. Position 0.6 gives scaled 3.6, index 3 and fraction 0.6, 60% of the way
        // from cyan to blue.
        float scaled = position * (colors.length - 1);
        // At position 1, scaled equals length-1, and to would read past the array. Capping the
        // index at length-2 keeps index+1 in range and makes fraction 1, which gives the last
        // colour.
        int index = Math.min((int) scaled, colors.length - 2);
        float fraction = scaled - index;
        int from = colors[index];
        int to = colors[index + 1];
        // Each channel, alpha included, is a linear blend from the from colour to the to colour,
        // rounded to an int.
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb circle is as tall as the view, so its radius is half the height.
        float radius = getHeight() / 2f;
        if (barPaint.getShader() == null) {
            // The gradient spans from radius to width minus radius, the same range the thumb
            // centre moves over, so the colour drawn under the thumb matches getColor; CLAMP fills
            // both ends with the end colours.
            barPaint.setShader(new LinearGradient(radius, 0, getWidth() - radius, 0, colors, null, Shader.TileMode.CLAMP));
        }
        // The bar fills the middle half of the height, with corners rounded by a quarter of the
        // height.
        canvas.drawRoundRect(new RectF(0, getHeight() / 4f, getWidth(), getHeight() * 3 / 4f), radius / 2, radius / 2, barPaint);
        // radius - 2 keeps the 4 px stroke, half of which lies outside the circle's edge, inside
        // the view.
        canvas.drawCircle(radius + position * (getWidth() - 2 * radius), radius, radius - 2, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The old shader was laid out for the old width.
        barPaint.setShader(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        // Converts x to a fraction of the thumb's track. Example: width 300 and height 40 give
        // radius 20, so x 20 gives 0, x 150 gives 0.5 and x 280 gives 1. Math.max(1, …) avoids a
        // zero or negative divisor when the view is no wider than it is tall. The clamp keeps the
        // thumb on the bar when the finger slides past an end.
        position = Math.max(0, Math.min(1, (event.getX() - radius) / Math.max(1, getWidth() - 2 * radius)));
        invalidate();
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onStartTracking(this);
            }
            listener.onColorChanged(this, getColor());
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onStopTracking(this);
            }
        }
        // Claiming the gesture keeps the move and up events coming to this view.
        return true;
    }
}
