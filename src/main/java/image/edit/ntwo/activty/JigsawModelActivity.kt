/*
 * Lets the user choose a puzzle template from a three-column grid, then pick exactly as many
 * pictures as the template has areas and hands both to JigsawActivity. The "下一步" button reads the
 * selected template into three local values, launches the picker, and the picker's result callback
 * forwards those same values before closing this screen.
 */
package image.edit.ntwo.activty

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.apnpbi.poiahn.zanai.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.xiaopo.flying.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.layout.straight.NumberStraightLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

import image.edit.ntwo.ViewIds
import image.edit.ntwo.ad.BaseActivity
import image.edit.ntwo.adapter.JigsawAdapter

class JigsawModelActivity : BaseActivity() {

    /**
     * Assigned only inside the RecyclerView post below, not during initViews itself.
     */
    private lateinit var adapter: JigsawAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_jigsaw_model
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("拼图")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        // Locals captured by both the button handler and the picker callback; the handler fills
        // them in before launching the picker, and they stay at -1 until a template is chosen.
        var puzzleType = -1
        var puzzlePieceSize = -1
        var puzzleThemeId = -1

        // On a successful pick, the chosen pictures and template values go to JigsawActivity and
        // this screen finishes; a cancelled pick leaves the user here.
        val pickerPicture =
            registerForActivityResult(PickerMediaContract()) { result ->
                if (result.isSuccess()) {
                    JigsawActivity.start(
                        this,
                        puzzleType,
                        puzzlePieceSize,
                        puzzleThemeId,
                        result.resultData
                    )
                    finish()
                }
            }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("下一步", R.id.topbar_right_btn).setOnClickListener {
            val template = adapter.getSelectedItem()
            if (template == null) {
                showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请先选择模板")
                return@setOnClickListener
            }
            // Only the two numbered layout types carry a theme; for any other template
            // puzzleThemeId keeps its earlier value.
            if (template is NumberSlantLayout) {
                puzzleThemeId = template.theme
            } else if (template is NumberStraightLayout) {
                puzzleThemeId = template.theme
            }
            // Slant layouts map to type 0 and every other layout to 1; the area count sets both
            // the picker's minimum and maximum, so a 4-area template needs exactly 4 pictures.
            puzzleType = if (template is SlantPuzzleLayout) 0 else 1
            puzzlePieceSize = template.areaCount

            pickerPicture.launch(PickerMediaParameter().apply {
                picture()
                setMinCount(puzzlePieceSize)
                max(puzzlePieceSize)
            })
        }

        // The grid and its adapter are set up in a post on the RecyclerView, so they run after the
        // current layout pass is queued.
        findViewById<RecyclerView>(ViewIds.rvModel).post {
            adapter = JigsawAdapter()
            // A tap marks that template as the selected one, which getSelectedItem later returns.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.selectPosition(position)
            }
            findViewById<RecyclerView>(ViewIds.rvModel).layoutManager = GridLayoutManager(this, 3)
            (findViewById<RecyclerView>(ViewIds.rvModel).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            findViewById<RecyclerView>(ViewIds.rvModel).adapter = adapter
        }

        showBannerAd(findViewById(ViewIds.adContainer), findViewById(ViewIds.adContainer2))
    }
}
