/*
 * Lets the user pick up to 100 pictures, choose one of three compression modes and an output
 * format, then writes a compressed copy of every picked picture. The adapter's list is the shared
 * state: the picker result replaces it, item clicks remove from it, and startCompress reads it on
 * a worker thread. The radio group decides which mode's panel is visible, and startCompress reads
 * the same checked state to pick the compression call. The format popup sets both the extension
 * text in tvFormat and compressFormat, which startCompress uses together for each output file.
 */
package image.edit.ntwo.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.apnpbi.poiahn.zanai.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter

import com.qmuiteam.qmui.util.QMUIDisplayHelper

import image.edit.ntwo.App
import image.edit.ntwo.ViewIds
import image.edit.ntwo.ad.BaseActivity
import image.edit.ntwo.adapter.CompressAdapter
import image.edit.ntwo.adapter.CompressFormatAdapter
import image.edit.ntwo.util.PermissionHelper

import kotlin.concurrent.thread

class CompressActivity : BaseActivity() {

    /**
     * Holds the picked pictures; its data is both what the picker preselects and what
     * startCompress iterates.
     */
    private var adapter: CompressAdapter? = null
    private var pickLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Built on the first click of llFormat and reused for every later click.
     */
    private var popup: QMUIPopup? = null
    /**
     * Changed only by the format popup, which gives WEBP for its third entry and JPEG for the
     * other two.
     */
    private var compressFormat = Bitmap.CompressFormat.JPEG

    override fun getLayoutId(): Int {
        return R.layout.activity_fun_compress
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("压缩")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        showBannerAd(findViewById(ViewIds.adContainer), findViewById(ViewIds.adContainer2))

        initAdapter()
        bindListeners()
    }

    private fun initAdapter() {
        // The picker is launched with the current list preselected, and a successful result
        // replaces the whole list rather than appending to it, so the count is refreshed
        // afterwards.
        pickLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isSuccess()) {
                adapter?.setList(result.resultData)
                refreshCount()
            }
        }
        adapter = CompressAdapter()
        // Tapping iv_item2 on a picture removes that picture from the selection and updates the
        // count label.
        adapter!!.addChildClickViewIds(R.id.iv_item2)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            adapter.removeAt(position)
            refreshCount()
        }

        // A horizontal list, so the selected pictures scroll sideways in one row.
        findViewById<RecyclerView>(ViewIds.rvPicture).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.rvPicture).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.rvPicture).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // Exactly one of the three mode panels is visible at a time, matching the checked radio
        // button.
        findViewById<RadioGroup>(ViewIds.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_type1 -> {
                    findViewById<ConstraintLayout>(ViewIds.layoutType1).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.layoutType2).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutType3).visibility = View.GONE
                }
                R.id.rb_type2 -> {
                    findViewById<ConstraintLayout>(ViewIds.layoutType1).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutType2).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.layoutType3).visibility = View.GONE
                }
                R.id.rb_type3 -> {
                    findViewById<ConstraintLayout>(ViewIds.layoutType1).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutType2).visibility = View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutType3).visibility = View.VISIBLE
                }
            }
        }
        // The label adds 10 to the raw progress, so progress 0 shows 10; startCompress adds the
        // same 10 when it reads this bar as the size value.
        findViewById<SeekBar>(ViewIds.skbProgress2).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(ViewIds.tvProgress2).text = "${progress + 10}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        // Shown as a percentage with the same offset of 10, so progress 0 reads "10%" and progress
        // 90 reads "100%".
        findViewById<SeekBar>(ViewIds.skbProgress1).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(ViewIds.tvProgress1).text = "${progress + 10}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        findViewById<LinearLayout>(ViewIds.llPick).setOnClickListener {
            // Caps the selection at 100 pictures and passes the current list so already picked
            // pictures start out selected.
            pickLauncher?.launch(PickerMediaParameter().apply {
                picture()
                max(100)
                setSelectedData(adapter?.data)
            })
        }

        findViewById<LinearLayout>(ViewIds.llFormat).setOnClickListener {
            if (popup == null) {
                showFormatPopup()
            }
            popup?.show(findViewById<TextView>(ViewIds.tvFormat))
        }

        // Compression needs at least one picture; in width and height mode both fields must also
        // be non-empty, though their text is only parsed later by toFloat. Every mode then goes
        // through the same permission request before startCompress.
        findViewById<TextView>(ViewIds.tvCompress).setOnClickListener {
            if (adapter?.itemCount ?: 0 > 0) {
                if (findViewById<RadioButton>(ViewIds.radioType1).isChecked) {
                    if (findViewById<EditText>(ViewIds.etWidth).text.toString().isEmpty()) {
                        showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请输入压缩宽")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(ViewIds.etHeight).text.toString().isEmpty()) {
                        showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请输入压缩高")
                        return@setOnClickListener
                    }
                    PermissionHelper.requestPermissions(
                        this,
                        { startCompress() },
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                } else {
                    PermissionHelper.requestPermissions(
                        this,
                        { startCompress() },
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                }
            } else {
                showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "请选择图片")
            }
        }
    }

    /**
     * Shows a progress dialog, then compresses each picture in turn; each output goes to
     * picturesPath under a random file name with the extension taken from tvFormat's text, and the
     * path is passed to MediaUtils.refreshMedia.
     */
    private fun startCompress() {
        showTipDialog("正在压缩...")
        thread {
            // This block runs on a worker thread. dismissTipDialog, the toast and finish are posted
            // back through runOnUiThread once every file has been written.
            if (findViewById<RadioButton>(ViewIds.radioType1).isChecked) {
                // Width and height mode: each picture goes through ImageUtils.compressBySize with
                // the two field values parsed as floats.
                adapter?.data?.forEach {
                    val path =
                        App.getInstance().picturesPath + "/" + FileUtils.getRandomFileName() + "." +
                                findViewById<TextView>(ViewIds.tvFormat).text
                    ImageUtils.compressBySize(
                        it.path,
                        findViewById<EditText>(ViewIds.etWidth).text.toString().toFloat(),
                        findViewById<EditText>(ViewIds.etHeight).text.toString().toFloat(),
                        compressFormat,
                        path
                    )
                    MediaUtils.refreshMedia(this, path)
                }
            } else {
                // In the size mode (radioType2) the rate stays 1 and the size comes from
                // skbProgress2 plus 10, so progress 30 gives size 40; in the rate mode the size is
                // fixed at 90.
                val rate: Float
                val size: Int
                if (findViewById<RadioButton>(ViewIds.radioType2).isChecked) {
                    rate = 1f
                    size = findViewById<SeekBar>(ViewIds.skbProgress2).progress + 10
                } else {
                    // The rate is the percentage the label shows, progress plus 10, so progress 40
                    // gives 0.5.
                    rate = (findViewById<SeekBar>(ViewIds.skbProgress1).progress + 10) / 100f
                    size = 90
                }
                adapter?.data?.forEach {
                    val path =
                        App.getInstance().picturesPath + "/" + FileUtils.getRandomFileName() + "." +
                                findViewById<TextView>(ViewIds.tvFormat).text
                    ImageUtils.compress(it.path, rate, compressFormat, size, path)
                    MediaUtils.refreshMedia(this, path)
                }
            }
            // The activity closes only after every picture has been processed.
            runOnUiThread {
                dismissTipDialog()
                Toast.makeText(this, "压缩完成~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Entries "jpg" and "jpeg" both give JPEG and differ only in the extension written to
     * tvFormat; only position 2, "webp", switches the format to WEBP.
     */
    private fun showFormatPopup() {
        val arr = arrayOf("jpg", "jpeg", "webp")
        val adapter = CompressFormatAdapter(this, arr.toList())
        val listener: AdapterView.OnItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                findViewById<TextView>(ViewIds.tvFormat).text = adapter.getItem(position)
                compressFormat =
                    if (position == 2) Bitmap.CompressFormat.WEBP else Bitmap.CompressFormat.JPEG
                popup?.dismiss()
            }
        // Kept in the field so the click handler can show it again and the item listener can
        // dismiss it.
        popup = QMUIPopups
            .listPopup(
                this,
                QMUIDisplayHelper.dpToPx(97),
                QMUIDisplayHelper.dpToPx(100),
                adapter,
                listener
            )
            .apply {
                bgColor(Color.WHITE)
                radius(QMUIDisplayHelper.dpToPx(8))
                shadow(true)
                offsetX(QMUIDisplayHelper.dpToPx(15))
                offsetYIfBottom(QMUIDisplayHelper.dpToPx(15))
                edgeProtection(QMUIDisplayHelper.dpToPx(16))
            }
    }

    /**
     * With 3 pictures the label reads "已选择3张图片"; with none it is cleared to an empty string.
     */
    private fun refreshCount() {
        val count = adapter?.itemCount ?: 0
        findViewById<TextView>(ViewIds.tvCount).text = if (count > 0) "已选择${count}张图片" else ""
    }
}
