package image.edit.ntwo.adapter;

import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Shows each g.d.a.e.b item as an image in item_pic, loaded by Glide from item.e().
 */
public class PicAdapter extends BaseQuickAdapter<g.d.a.e.b, BaseViewHolder> {

    public PicAdapter(ArrayList<g.d.a.e.b> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, g.d.a.e.b item) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(getContext()).load(item.e()).into(imageView);
    }
}
