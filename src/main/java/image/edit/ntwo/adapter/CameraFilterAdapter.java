package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zero.magicshow.common.utils.Constants;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends SelectableAdapter<MagicFilterType, BaseViewHolder> {

    public CameraFilterAdapter(int position) {
        // Skips the first entry of Constants.FILTER_TYPES, so adapter position 0 maps to
        // FILTER_TYPES[1] and position 2 to FILTER_TYPES[3]; the position passed in uses this
        // shifted index.
        super(R.layout.item_camera_filter, Arrays.asList(Constants.FILTER_TYPES).subList(1, Constants.FILTER_TYPES.length));
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicFilterType item) {
        helper.setImageResource(R.id.iv_item1, FilterTypeHelper.FilterType2Thumb(item));
        helper.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
