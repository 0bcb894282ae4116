// Stand-in for the views that Kotlin Android Extensions generated for activity_ps_filter (the
// plugin left Kotlin in 1.8): each view under its id's name.
package kotlinx.android.synthetic.main.activity_ps_filter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.apnpbi.poiahn.zanai.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.widget.MagicImageView

val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)
val Activity.magic_image: MagicImageView get() = findViewById(R.id.magic_image)
val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)
val Activity.iv_compare: ImageView get() = findViewById(R.id.iv_compare)
val Activity.qib_undo: QMUIAlphaImageButton get() = findViewById(R.id.qib_undo)
val Activity.qib_redo: QMUIAlphaImageButton get() = findViewById(R.id.qib_redo)
val Activity.qib_contrast: QMUIAlphaImageButton get() = findViewById(R.id.qib_contrast)
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.bannerView2: FrameLayout get() = findViewById(R.id.bannerView2)
