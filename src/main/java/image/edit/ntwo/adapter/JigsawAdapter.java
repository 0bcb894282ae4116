/*
 * Lists every puzzle layout from PuzzleUtils as a small preview tile, drawing each with a
 * SquarePuzzleView and coloring the tile by whether it is the one selected in SelectableAdapter.
 */
package image.edit.ntwo.adapter;

import android.graphics.Color;

import com.apnpbi.poiahn.zanai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

public class JigsawAdapter extends SelectableAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        // Starts with no tile selected, so getSelectedItem returns null until selectPosition is
        // called.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzleLayout item) {
        QMUIFrameLayout frameLayout = helper.findView(R.id.qfl_item);
        frameLayout.setRadius(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 5));
        PuzzleView view = (SquarePuzzleView) helper.getView(R.id.item_puzzle);
        view.setNeedDrawLine(true);
        view.setNeedDrawOuterLine(true);
        // Touch is off, so the preview only shows the layout's lines and can't be edited by hand.
        view.setTouchEnable(false);
        view.setPuzzleLayout(item);
        int lineColor;
        // Selected tile gets a yellow background with black lines, any other a dark background
        // with white lines.
        if (getItemPosition(item) == selectedPosition) {
            frameLayout.setBackgroundColor(Color.parseColor("#FFEC44"));
            lineColor = Color.BLACK;
        } else {
            frameLayout.setBackgroundColor(Color.parseColor("#412B5F"));
            lineColor = Color.WHITE;
        }
        view.setLineColor(lineColor);
    }
}
