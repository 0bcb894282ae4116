/*
 * Shows a filter picker in which each MagicFilterType gets a thumbnail and name from
 * FilterTypeHelper, and the selection kept by SelectableAdapter decides each row's frame
 * background.
 */
package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class FilterAdapter extends SelectableAdapter<MagicFilterType, BaseViewHolder> {

    public FilterAdapter() {
        // Uses all of Constants.FILTER_TYPES including the first entry, unlike
        // CameraFilterAdapter, so position 0 is FILTER_TYPES[0] and starts selected.
        super(R.layout.item_filter, Arrays.asList(Constants.FILTER_TYPES));
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // The selected row takes ic_filter_item_bg1 and every other row ic_filter_item_bg, so a
        // row rebound after selectPosition swaps its background.
        helper.setBackgroundResource(R.id.fl_item, getItemPosition(item) == selectedPosition ? R.mipmap.ic_filter_item_bg1 : R.mipmap.ic_filter_item_bg);
    }
}
