/*
 * Shows a picture with a live filter preview, lets the user pick filters from a horizontal list,
 * and saves the filtered result. It runs in one of two modes: with a picture path extra, the image
 * is loaded through Glide and filtered results are written to the pictures folder with an
 * undo/redo history in recordBitmaps. Without the extra, it edits BitmapHolder.bitmap, which the
 * caller must have set, and reports RESULT_OK. Filters at list position 3 or higher are parked in
 * pendingFilterIndex and only applied in onAdClosed.
 */
package image.edit.ntwo.activty

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.core.filter.utils.MagicFilterType
import image.edit.ntwo.App
import image.edit.ntwo.R
import image.edit.ntwo.ad.BaseActivity
import image.edit.ntwo.adapter.FilterAdapter
import image.edit.ntwo.util.BitmapHolder
import kotlinx.android.synthetic.main.activity_ps_filter.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class PsFilterActivity : BaseActivity() {
    private lateinit var filterAdapter: FilterAdapter

    private val recordBitmaps = arrayListOf<Bitmap>()
    private var hasPicture = false

    companion object {
        private const val EXTRA_PICTURE = "Picture"

        /**
         * A null context is skipped by the safe call, so nothing is launched.
         */
        fun start(context: Context?, picture: String) {
            context?.startActivity<PsFilterActivity>(EXTRA_PICTURE to picture)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_filter
    }

    override fun initViews() {
        topbar.setTitle("滤镜")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.addRightTextButton("保存", R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            saveFilteredImage()
        }
        // This must run before the check below, because it is what sets hasPicture. In path mode
        // the image views are sized later, once Glide delivers the bitmap.
        loadInitialPicture()

        if (!hasPicture) {
            if (BitmapHolder.bitmap == null) {
                finish()
                return
            }
            initImageView()
        }

        filterAdapter = FilterAdapter().apply {
            // Tapping the selected filter again does nothing. Positions from 3 up are applied only
            // in onAdClosed, after showAd.
            setOnItemClickListener { _, _, position ->
                if (selectedPosition == position) {
                    return@setOnItemClickListener
                }
                // the first three filters apply at once, the others go through showAd first
                if (position < 3) {
                    selectPosition(position)
                    magic_image.setFilter(getItem(position))
                } else {
                    pendingFilterIndex = position

                    showAd()

                }

            }
        }
        findViewById<RecyclerView>(R.id.ps_rv).run {
            layoutManager = LinearLayoutManager(
                this@PsFilterActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = filterAdapter
        }
        showBannerAd(bannerView, bannerView2)

    }

    private fun initImageView() {
        magic_image.run {
            setZOrderOnTop(false)
            // Posting waits until layout has run, so fl_container reports real sizes. The image is
            // then fitted inside the container at its own aspect ratio. For example, a 1080x1920
            // container (ratio 0.5625) with a 4000x3000 bitmap (ratio 1.333) gives 1080x810. A
            // 1000x4000 bitmap (ratio 0.25) gives 480x1920.
            fl_container.post {
                magic_image.layoutParams.apply {
                    val displayWidth = fl_container.width
                    val displayHeight = fl_container.height
                    val bw = BitmapHolder.bitmap!!.width
                    val bh = BitmapHolder.bitmap!!.height
                    val bwbhRatio = bw.toFloat() / bh
                    val displayWidthHeightRatio = displayWidth.toFloat() / displayHeight
                    if (bwbhRatio > displayWidthHeightRatio) {
                        width = displayWidth
                        height = (displayWidth / bwbhRatio).toInt()
                    } else {
                        width = (displayHeight * bwbhRatio).toInt()
                        height = displayHeight
                    }
                    magic_image.layoutParams = this
                    magic_image.setImageBitmap(BitmapHolder.bitmap)


                    // iv_compare gets the same size and the unfiltered BitmapHolder.bitmap, so
                    // showing it over magic_image gives a before/after view.
                    iv_compare.run {
                        layoutParams.apply {
                            width = magic_image.layoutParams.width
                            height = magic_image.layoutParams.height
                            this@run.layoutParams = this
                            this@run.setImageBitmap(BitmapHolder.bitmap)
                        }
                    }
                }


            }

        }
    }

    /**
     * Adds a new history entry. If currentIndex is not the last entry, the entries after it are
     * taken out first, so the new bitmap becomes the end of the history. For example, with size 4
     * and currentIndex 1, two entries go, then the append leaves size 3 and currentIndex 2.
     */
    private fun recordBitmap(bitmap: Bitmap) {
        if (currentIndex < recordBitmaps.size - 1) {
            val subs = recordBitmaps.subList(currentIndex + 1, recordBitmaps.size)
            recordBitmaps.removeAll(subs)
        }
        recordBitmaps.add(bitmap)
        currentIndex = recordBitmaps.size - 1
        qib_undo.isEnabled = true
        qib_redo.isEnabled = false
    }

    private fun loadInitialPicture() {
        val widthPicture = intent.getStringExtra(EXTRA_PICTURE)

        // A null or empty extra means the activity works on BitmapHolder.bitmap instead.
        hasPicture = !(widthPicture == null || widthPicture.isEmpty())
        if (hasPicture) {


            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }

            showTipDialog("")


            Glide.with(this).asBitmap().load(widthPicture)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)

                        dismissTipDialog()
                        showTip(topbar, "图片错误")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }


                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        dismissTipDialog()
                        // The loaded bitmap must be stored before initImageView, which reads
                        // BitmapHolder.bitmap with !!. It also becomes history entry 0, which
                        // matches the starting currentIndex.
                        BitmapHolder.bitmap = resource
                        recordBitmaps.add(resource)
                        setupControls()
                        initImageView()
                    }

                })


        }

    }

    override fun onAdClosed() {
        super.onAdClosed()

        // -1 means the ad was not opened for a filter choice, so there is nothing to apply.
        if (pendingFilterIndex == -1) {
            return
        }
        topbar.post {
            filterAdapter.selectPosition(pendingFilterIndex)
            magic_image.setFilter(filterAdapter.getItem(pendingFilterIndex))
            // Resetting to -1 keeps a later ad close from applying the same filter again.
            pendingFilterIndex = -1

        }

    }


    /**
     * -1 when no filter is waiting; otherwise the adapter position chosen before showAd.
     */
    private var pendingFilterIndex: Int = -1
    /**
     * Index into recordBitmaps of the bitmap currently shown; undo and redo move it, and
     * recordBitmap puts it at the end.
     */
    private var currentIndex = 0
    /**
     * There are four outcomes. In path mode with a filter, the filter is baked in, recorded, saved
     * and the activity finishes. In path mode without a filter, the current history entry is saved
     * and the activity stays open. Without a path and with a filter, the result goes back through
     * BitmapHolder.bitmap with RESULT_OK. Otherwise it just finishes.
     */
    private fun saveFilteredImage() {

        if (hasPicture) {
            // Nothing to save until the picture has loaded.
            if (recordBitmaps.isEmpty()) {
                return
            }

            if (magic_image.getFilterType() != MagicFilterType.NONE) {
                showTipDialog("")


                // applyFilter() runs off the main thread, and the bitmap is read only after a fixed
                // one-second pause. The dialog, view and history work go back to the UI thread.
                thread {
                    magic_image.applyFilter()
                    Thread.sleep(1000)
                    runOnUiThread {
                        dismissTipDialog()
                        // The filtered bitmap is recorded, so savedBitmap becomes the newest
                        // history entry.
                        val originBitmap = magic_image.getBitmap()
                        recordBitmap(originBitmap)
                        BitmapHolder.savedBitmap = recordBitmaps[currentIndex]
                        ImageUtils.saveBitmap(
                            this,
                            BitmapHolder.savedBitmap,
                            App.getInstance().getPicturesPath()
                        )
                        val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
                        toast.show()
                        finish()
                    }
                }
                return
            }
            // With no filter active, the entry at currentIndex is saved. After an undo, this can
            // be an earlier entry than the newest.
            BitmapHolder.savedBitmap = recordBitmaps[currentIndex]
            ImageUtils.saveBitmap(
                this,
                BitmapHolder.savedBitmap,
                App.getInstance().getPicturesPath()
            )

            val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
            toast.show()


        } else if (magic_image.getFilterType() != MagicFilterType.NONE) {
            showTipDialog("")


            thread {
                magic_image.applyFilter()
                Thread.sleep(1000)
                // The filtered bitmap replaces the shared BitmapHolder.bitmap, which is how the
                // caller receives the edit.
                BitmapHolder.bitmap = magic_image.getBitmap()
                runOnUiThread {
                    dismissTipDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            return

        }
        // No result is set here, so the caller gets the default RESULT_CANCELED.
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupControls() {

        qib_contrast.visibility = View.VISIBLE
        qib_undo.visibility = View.VISIBLE
        qib_redo.visibility = View.VISIBLE
        // Constrains the image area below the control row that has just been made visible.
        fl_container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = R.id.qib_contrast
        }


        qib_undo.isEnabled = false
        qib_redo.isEnabled = false
        // Undo moves one entry back and disables itself at index 0. For example, from index 2 of 3
        // it goes to 1, then to 0, where it is disabled. clearFilter shows the stored entry
        // unfiltered. Bounds depend on the enabled states kept by these handlers and by
        // recordBitmap.
        qib_undo.setOnClickListener {
            currentIndex--
            if (currentIndex == 0) {
                qib_undo.isEnabled = false
            }
            qib_redo.isEnabled = true

            magic_image.setImageBitmap(recordBitmaps[currentIndex])
            magic_image.clearFilter()
        }
        // Redo moves forward and disables itself at the last entry. Undo is enabled again because
        // there is now at least one entry before currentIndex.
        qib_redo.setOnClickListener {
            currentIndex++
            if (currentIndex == recordBitmaps.size - 1) {
                qib_redo.isEnabled = false
            }
            qib_undo.isEnabled = true
            magic_image.setImageBitmap(recordBitmaps[currentIndex])
            magic_image.clearFilter()
        }
        // The original shows only while the button is pressed. Returning false leaves the event
        // unconsumed, so the button still gets its normal touch handling.
        qib_contrast.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                iv_compare.visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                iv_compare.visibility = View.GONE
            }
            return@setOnTouchListener false
        }
    }
}
