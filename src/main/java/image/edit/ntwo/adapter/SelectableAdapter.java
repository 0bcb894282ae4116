/*
 * Adds a single selected index to BaseQuickAdapter; subclasses set its start value and compare it
 * with each row's position in convert, while selectPosition moves it and redraws the two affected
 * rows.
 */
package image.edit.ntwo.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public SelectableAdapter(int layoutResId, List<T> datas) {
        super(layoutResId, datas);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        // Returns null outside 0..count-1, for example at JigsawAdapter's starting -1.
        return (selectedPosition >= 0 && selectedPosition < getItemCount()) ? getItem(selectedPosition) : null;
    }

    public boolean selectPosition(int position) {
        //already selected, do nothing
        if (selectedPosition == position) {
            return false;
        }
        //position beyond the last item
        if (position > getItemCount() - 1) {
            return false;
        }
        // Keeps the old index so both rows are rebound; moving from 2 to 4 with 6 items redraws
        // rows 2 and 4.
        int pre = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(pre);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
