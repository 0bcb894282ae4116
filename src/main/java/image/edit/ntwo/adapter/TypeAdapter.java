/*
 * Shows each TypeModel as a single image in an item_ps row, using the drawable id in its ico
 * field; no text or selection is bound here.
 */
package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import image.edit.ntwo.entity.TypeModel;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {

    public TypeAdapter(List<TypeModel> list) {
        super(R.layout.item_ps, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeModel item) {
        holder.setImageResource(R.id.qib_item, item.ico);
    }
}
