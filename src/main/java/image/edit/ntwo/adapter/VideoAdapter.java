package image.edit.ntwo.adapter;

import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.a.a.a.a.a;

import image.edit.ntwo.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends a<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> list) {
        super(R.layout.item_video, list);
    }

    @Override
    protected void j(BaseViewHolder holder, VideoModel item) {
        Glide.with(q()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        // The title id comes from the R class of com.youth.banner, so item_video must use that
        // same id.
        holder.setText(com.youth.banner.R.id.title, item.title);
    }
}
