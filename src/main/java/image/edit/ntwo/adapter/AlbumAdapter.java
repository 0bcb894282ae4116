/*
 * Binds each picked MediaModel to an item_album row by loading the file at its path into the
 * rounded image view with Glide; rows hold only the image, with no text or selection state.
 */
package image.edit.ntwo.adapter;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AlbumAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public AlbumAdapter() {
        super(R.layout.item_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView2 = helper.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(imageView2);
    }

}
