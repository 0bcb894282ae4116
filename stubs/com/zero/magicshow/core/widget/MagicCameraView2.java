package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's camera preview (a device, not rebuilt): the preview is a plain colour,
 * different for the front and back camera; a photo is a bitmap of the preview's size in that
 * colour, taken through the chosen filter in software, and handed to the take-photo listener.
 */
public class MagicCameraView2 extends View {
    private final Engine cameraEngine2 = new Engine();
    private boolean backCamera = true;
    private MagicFilterType filter = MagicFilterType.NONE;
    private TakePhotoListener takePhotoListener;

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    public interface FocusCallback {
        void onFocused();
    }

    public MagicCameraView2(Context context) {
        super(context);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    // height over width of the preview
    public void setRatio(float ratio) {
        requestLayout();
    }

    public void setIsBackCamera(boolean back) {
        backCamera = back;
        invalidate();
    }

    // the filter listener runs once the camera is ready
    public void setInitFilterListener(Runnable listener) {
        post(listener);
    }

    public void setFilter(MagicFilterType type) {
        filter = type;
        invalidate();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    // switches between front and back camera and says whether the front one is on now
    public boolean switchCamera() {
        setIsBackCamera(!backCamera);
        return !backCamera;
    }

    public Engine getCameraEngine2() {
        return cameraEngine2;
    }

    private Paint scenePaint() {
        Paint paint = new Paint();
        paint.setColor(backCamera ? Color.rgb(70, 130, 180) : Color.rgb(205, 133, 63));
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), scenePaint());
    }

    public class Engine {
        private boolean flash;

        // turns the flash on or off and says whether it is on
        public boolean setFlash(boolean on) {
            flash = on;
            return flash;
        }

        // takes a photo on a worker thread, as a camera does
        public void takePicture() {
            Bitmap photo = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            new Canvas(photo).drawRect(0, 0, photo.getWidth(), photo.getHeight(), scenePaint());
            new Thread(() -> {
                if (takePhotoListener != null) {
                    takePhotoListener.onTakePhoto(photo);
                }
            }).start();
        }

        // focuses at the point of a view of the given size; a fixed-focus stand-in is done at once
        public void focusOnTouch(int width, int height, float x, float y, FocusCallback callback) {
            post(callback::onFocused);
        }
    }
}
