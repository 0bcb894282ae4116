/*
 * Lists the album maker's transitions. Each one pairs an icon and a title with the photo-movie
 * library's MovieType. A new list is built on each getTurnModel call.
 */
package image.edit.ntwo.entity;

import com.apnpbi.poiahn.zanai.R;

import java.util.Arrays;
import java.util.List;

import com.hw.photomovie.PhotoMovieFactory;

/**
 * The transitions the album maker offers between two photos.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    /**
     * Only type selects the movement between photos; icon and title just label the choice.
     */
    private final PhotoMovieFactory.MovieType type;

    public TurnModel(int icon, String title, PhotoMovieFactory.MovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public static List<TurnModel> getTurnModel() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove transitions.
        return Arrays.asList(new TurnModel(R.mipmap.ic_turn_horizontal, "左右", PhotoMovieFactory.MovieType.HORIZONTAL_TRANS),
                new TurnModel(R.mipmap.ic_turn_vertical, "上下", PhotoMovieFactory.MovieType.VERTICAL_TRANS),
                new TurnModel(R.mipmap.ic_turn_scale, "缩放", PhotoMovieFactory.MovieType.SCALE),
                new TurnModel(R.mipmap.ic_turn_gradient, "渐变", PhotoMovieFactory.MovieType.GRADIENT));
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PhotoMovieFactory.MovieType getType() {
        return type;
    }
}
