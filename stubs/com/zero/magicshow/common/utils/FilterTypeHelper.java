package com.zero.magicshow.common.utils;

import com.zero.magicshow.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's filter type helper (not served): each type's thumbnail (FilterType2Thumb) and name
 * (FilterType2Name)
 * as resource ids.
 */
public class FilterTypeHelper {
    private static final int[] THUMBS = {R.mipmap.filter_thumb_none, R.mipmap.filter_thumb_warm, R.mipmap.filter_thumb_cool,
            R.mipmap.filter_thumb_gray, R.mipmap.filter_thumb_sepia, R.mipmap.filter_thumb_invert, R.mipmap.filter_thumb_bright,
            R.mipmap.filter_thumb_vivid};
    private static final int[] NAMES = {R.string.filter_none, R.string.filter_warm, R.string.filter_cool, R.string.filter_gray,
            R.string.filter_sepia, R.string.filter_invert, R.string.filter_bright, R.string.filter_vivid};

    public static int FilterType2Thumb(MagicFilterType type) {
        return THUMBS[type.ordinal()];
    }

    public static int FilterType2Name(MagicFilterType type) {
        return NAMES[type.ordinal()];
    }
}
