package g.f.a.g.b;

import com.zero.magicshow.R;

/**
 * Stand-in for MagicShow's filter type helper (not served): each type's thumbnail (b) and name (a)
 * as resource ids.
 */
public class b {
    private static final int[] THUMBS = {R.mipmap.filter_thumb_none, R.mipmap.filter_thumb_warm, R.mipmap.filter_thumb_cool,
            R.mipmap.filter_thumb_gray, R.mipmap.filter_thumb_sepia, R.mipmap.filter_thumb_invert, R.mipmap.filter_thumb_bright,
            R.mipmap.filter_thumb_vivid};
    private static final int[] NAMES = {R.string.filter_none, R.string.filter_warm, R.string.filter_cool, R.string.filter_gray,
            R.string.filter_sepia, R.string.filter_invert, R.string.filter_bright, R.string.filter_vivid};

    public static int b(g.f.a.h.b.c.b type) {
        return THUMBS[type.ordinal()];
    }

    public static int a(g.f.a.h.b.c.b type) {
        return NAMES[type.ordinal()];
    }
}
