package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's GL image view (a renderer, not served): shows the bitmap through the
 * chosen filter's colour matrix, drawn in software; applyFilter() renders the filtered bitmap
 * that getBitmap() returns.
 */
public class MagicImageView extends ImageView {
    private Bitmap source;
    private Bitmap rendered;
    private MagicFilterType filterType = MagicFilterType.NONE;

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rendered = null;
        super.setImageBitmap(bitmap);
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        rendered = null;
        setColorFilter(type == MagicFilterType.NONE ? null : new ColorMatrixColorFilter(type.getColorMatrix()));
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    // renders the picture through the filter
    public void applyFilter() {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filterType.getColorMatrix()));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        rendered = out;
    }

    public Bitmap getBitmap() {
        return rendered != null ? rendered : source;
    }

    // shows the picture as it is, without the filter
    public void clearFilter() {
        setFilter(MagicFilterType.NONE);
    }
}
