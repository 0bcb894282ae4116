package image.edit.ntwo.entity;

import com.apnpbi.poiahn.zanai.R;

import java.util.Arrays;
import java.util.List;

import g.d.a.b;

/**
 * The transitions the album maker offers between two photos.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    private final b.b_2 type;

    public TurnModel(int icon, String title, b.b_2 type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public static List<TurnModel> getTurnModel() {
        return Arrays.asList(new TurnModel(R.mipmap.ic_turn_horizontal, "左右", b.b_2.HORIZONTAL_TRANS),
                new TurnModel(R.mipmap.ic_turn_vertical, "上下", b.b_2.VERTICAL_TRANS),
                new TurnModel(R.mipmap.ic_turn_scale, "缩放", b.b_2.SCALE),
                new TurnModel(R.mipmap.ic_turn_gradient, "渐变", b.b_2.GRADIENT));
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public b.b_2 getType() {
        return type;
    }
}
