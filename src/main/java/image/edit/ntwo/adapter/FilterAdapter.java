package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.f.a.g.b.a;

import java.util.Arrays;

public class FilterAdapter extends SelectableAdapter<g.f.a.h.b.c.b, BaseViewHolder> {

    public FilterAdapter() {
        // Uses all of a.a including the first entry, unlike CameraFilterAdapter, so position 0 is
        // a.a[0] and starts selected.
        super(R.layout.item_filter, Arrays.asList(a.a));
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, g.f.a.h.b.c.b item) {
        helper.setImageResource(R.id.iv_item, g.f.a.g.b.b.b(item));
        helper.setText(R.id.tv_item, g.f.a.g.b.b.a(item));
        helper.setBackgroundResource(R.id.fl_item, getItemPosition(item) == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
