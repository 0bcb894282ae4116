package image.edit.ntwo.entity;

import com.apnpbi.poiahn.zanai.R;

import java.util.Arrays;
import java.util.List;

/**
 * The editors the picture editor offers, in the order of the editor types: graffiti, filter, crop.
 */
public class TypeModel {
    public int ico;

    public TypeModel(int ico) {
        this.ico = ico;
    }

    public static List<TypeModel> getmodels() {
        return Arrays.asList(new TypeModel(R.mipmap.ic_ps_graffiti), new TypeModel(R.mipmap.ic_ps_filter),
                new TypeModel(R.mipmap.ic_ps_crop));
    }
}
