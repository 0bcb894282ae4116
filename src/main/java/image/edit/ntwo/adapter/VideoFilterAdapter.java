/*
 * Lists FilterModel entries with icon and title; the first starts selected, and only the selected
 * row shows the iv_item2 marker, redrawn through SelectableAdapter.selectPosition.
 */
package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.edit.ntwo.entity.FilterModel;

import java.util.List;

public class VideoFilterAdapter extends SelectableAdapter<FilterModel, BaseViewHolder> {

    public VideoFilterAdapter(List<FilterModel> list) {
        super(R.layout.item_filter_video, list);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
