/*
 * Lists picked media in item_compress rows, each showing a Glide thumbnail from the path, the
 * name, and a line of size and dimensions.
 */
package image.edit.ntwo.adapter;

import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CompressAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public CompressAdapter() {
        super(R.layout.item_compress);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel media) {
        ImageView iv_item1 = holder.getView(R.id.iv_item1);
        Glide.with(getContext()).load(media.getPath()).into(iv_item1);
        holder.setText(R.id.tv_item1, media.getName());
        // Joins size, a full-width comma and width*height, so size 2048 at 800 by 600 reads
        // 2048，800*600.
        holder.setText(R.id.tv_item2, media.getSize() + "，" + media.getWidth() + "*" + media.getHeight());
    }
}
