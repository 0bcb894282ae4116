/*
 * Lists the album maker's filters as icon and title pairs and turns a chosen icon into a colour
 * filter. initFilter compares the icon with each resource id in turn, so the icon is the filter's
 * identity.
 */
package image.edit.ntwo.entity;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.apnpbi.poiahn.zanai.R;

import java.util.Arrays;
import java.util.List;

/**
 * The filters the album maker offers; a filter is known by its icon.
 */
public class FilterModel {
    private final int icon;
    private final String title;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public static List<FilterModel> getAlbumModel() {
        return Arrays.asList(new FilterModel(R.mipmap.ic_filter_none, "原图"), new FilterModel(R.mipmap.ic_filter_gray, "黑白"),
                new FilterModel(R.mipmap.ic_filter_old, "怀旧"), new FilterModel(R.mipmap.ic_filter_cool, "冷色"));
    }

    // the colour filter the photos are drawn through; null draws them as they are
    public static ColorFilter initFilter(int icon) {
        ColorMatrix matrix = new ColorMatrix();
        if (icon == R.mipmap.ic_filter_gray) {
            // Saturation 0 gives red, green and blue the same weighted sum of the input, which
            // makes the picture gray.
            matrix.setSaturation(0);
        } else if (icon == R.mipmap.ic_filter_old) {
            // Each output colour channel is a weighted sum of the input red, green and blue with
            // no offset; alpha passes through unchanged.
            matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
        } else if (icon == R.mipmap.ic_filter_cool) {
            // Scales red by 0.85, green by 0.95 and blue by 1.2; a blue of 200 becomes 240, and
            // results above 255 are clamped.
            matrix.setScale(0.85f, 0.95f, 1.2f, 1);
        } else {
            // The first entry, and any unknown icon, draws with no filter.
            return null;
        }
        return new ColorMatrixColorFilter(matrix);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
