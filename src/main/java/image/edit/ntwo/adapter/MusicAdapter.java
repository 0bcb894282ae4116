/*
 * Lists music files by name with an icon that marks the chosen row; taps go through onItemClick,
 * which updates selectedPosition, redraws rows and reports a new choice to the listener set by
 * setOnMusicSelectedListener.
 */
package image.edit.ntwo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public MusicAdapter(List<MediaModel> list) {
        super(R.layout.item_music, list);
    }

    private void onItemClick(int position, MediaModel item, View v) {
        int pre = this.selectedPosition;
        // Tapping the selected row again clears the selection and redraws every row; the listener
        // is not told of the deselection.
        if (pre == position) {
            this.selectedPosition = -1;
            notifyDataSetChanged();
        } else {
            this.selectedPosition = position;
            // Redraws only the old and new rows, then reports the item; for example moving from
            // row 1 to row 3 rebinds rows 1 and 3.
            notifyItemChanged(pre);
            notifyItemChanged(this.selectedPosition);
            if (musicSelectedListener != null) {
                musicSelectedListener.onMusicSelected(item);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item, item.getName());
        ImageView iv_item = helper.getView(R.id.iv_item1);
        int position = getItemPosition(item);
        iv_item.setImageResource(position == selectedPosition ? R.mipmap.music_sel_iten_icon : R.mipmap.music_nor_item_icon);
        helper.itemView.setOnClickListener(v -> onItemClick(position, item, v));
    }

    private OnMusicSelectedListener musicSelectedListener;

    public interface OnMusicSelectedListener {
        void onMusicSelected(MediaModel item);
    }

    public MusicAdapter setOnMusicSelectedListener(OnMusicSelectedListener listener) {
        this.musicSelectedListener = listener;
        return this;
    }

}
