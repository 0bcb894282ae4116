package com.zero.magicshow.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for MagicShow's crop view (not served): shows the bitmap stretched to the view with a
 * crop frame; a touch near a corner resizes the frame, elsewhere it moves it, free or at the
 * fixed aspect ratio; getCroppedImage() gives the framed part of the bitmap.
 */
public class CropImageView extends ImageView {
    private static final float MIN_SIZE = 40;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private float aspectRatio = 1;
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here the bitmap is stretched to fill the view, so the frame maps to it by separate x and
        // y scales; the cropper this stands in for keeps the picture's aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetFrame();
    }

    public void setAspectRatio(int x, int y) {
        aspectRatio = (float) x / y;
        resetFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFrame();
    }

    // the largest frame of the ratio centred in the view, or the whole view when free
    private void resetFrame() {
        float width = getWidth();
        float height = getHeight();
        if (fixedAspectRatio) {
            if (width / height > aspectRatio) {
                width = height * aspectRatio;
            } else {
                height = width / aspectRatio;
            }
        }
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        float scaleX = (float) bitmap.getWidth() / getWidth();
        float scaleY = (float) bitmap.getHeight() / getHeight();
        int left = Math.max(0, Math.round(frame.left * scaleX));
        int top = Math.max(0, Math.round(frame.top * scaleY));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scaleX));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scaleY));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch within 60 px of the bottom-right corner resizes in this stub; the
            // cropper it stands in for lets every corner and edge be dragged.
            resizing = Math.hypot(x - frame.right, y - frame.bottom) < 60;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - lastX;
            float dy = y - lastY;
            if (resizing) {
                float right = Math.min(getWidth(), Math.max(frame.left + MIN_SIZE, frame.right + dx));
                float bottom = Math.min(getHeight(), Math.max(frame.top + MIN_SIZE, frame.bottom + dy));
                if (fixedAspectRatio) {
                    float width = Math.min(right - frame.left, (getHeight() - frame.top) * aspectRatio);
                    right = frame.left + width;
                    bottom = frame.top + width / aspectRatio;
                }
                frame.right = right;
                frame.bottom = bottom;
            } else {
                frame.offset(Math.max(-frame.left, Math.min(getWidth() - frame.right, dx)),
                        Math.max(-frame.top, Math.min(getHeight() - frame.bottom, dy)));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
