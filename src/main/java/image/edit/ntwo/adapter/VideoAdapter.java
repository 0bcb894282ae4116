/*
 * Binds VideoModel entries to item_video rows: a Glide image from item.img, with ic_empty shown
 * while it loads, and the title text.
 */
package image.edit.ntwo.adapter;

import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import image.edit.ntwo.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> list) {
        super(R.layout.item_video, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        // The title view id comes from the banner library's R class, not the app's.
        holder.setText(com.youth.banner.R.id.title, item.title);
    }
}
