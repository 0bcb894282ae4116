/*
 * Shows the entries from TurnModel.getTurnModel() as icon-and-title rows, with the first entry
 * selected at start and the selected row tinted.
 */
package image.edit.ntwo.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import image.edit.ntwo.entity.TurnModel;

public class TurnAdapter extends SelectableAdapter<TurnModel, BaseViewHolder> {

    public TurnAdapter() {
        super(R.layout.item_turn, TurnModel.getTurnModel());
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnModel item) {
        ImageView icon = helper.getView(R.id.iv_item1);
        TextView textView = helper.getView(R.id.tv_item);
        icon.setImageResource(item.getIcon());
        textView.setText(item.getTitle());
        // One tint serves both icon and text: #7333E3 for the selected row, white for the rest.
        int tint = getItemPosition(item) == selectedPosition ? Color.parseColor("#7333E3") : Color.WHITE;
        icon.setColorFilter(tint);
        textView.setTextColor(tint);
    }
}
