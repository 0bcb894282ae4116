/*
 * Binds the PhotoData list given to the constructor, one item_pic row per photo, with no selection
 * state or click handling in this class.
 */
package image.edit.ntwo.adapter;

import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hw.photomovie.model.PhotoData;

import java.util.ArrayList;

/**
 * Shows each PhotoData item as an image in item_pic, loaded by Glide from item.getUri().
 */
public class PicAdapter extends BaseQuickAdapter<PhotoData, BaseViewHolder> {

    public PicAdapter(ArrayList<PhotoData> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoData item) {
        ImageView imageView = helper.getView(R.id.img);
        // Loads by URI rather than by file path, unlike the MediaModel adapters, which load
        // getPath().
        Glide.with(getContext()).load(item.getUri()).into(imageView);
    }
}
