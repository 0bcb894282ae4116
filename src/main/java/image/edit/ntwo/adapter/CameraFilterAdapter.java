package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.f.a.g.b.a;

import java.util.Arrays;

public class CameraFilterAdapter extends SelectableAdapter<g.f.a.h.b.c.b, BaseViewHolder> {

    public CameraFilterAdapter(int position) {
        // Skips the first entry of a.a, so adapter position 0 maps to a.a[1] and position 2 to
        // a.a[3]; the position passed in uses this shifted index.
        super(R.layout.item_camera_filter, Arrays.asList(a.a).subList(1, a.a.length));
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, g.f.a.h.b.c.b item) {
        helper.setImageResource(R.id.iv_item1, g.f.a.g.b.b.b(item));
        helper.setText(R.id.tv_item, g.f.a.g.b.b.a(item));
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
