/*
 * Runs a camera screen that saves its shooting settings (aspect ratio, front or back lens, filter
 * and countdown) in a preference store under spName and restores them on start. initViews loads
 * those settings, builds the filter list and binds the buttons. It then starts the camera if
 * camera and storage permissions are granted; otherwise it shows an empty view whose button asks
 * for them. A shot goes from the shutter button, through the countdown view when a countdown is
 * set, to the engine's takePicture and then the take-photo listener. That listener saves the
 * bitmap, opens PsActivity with the saved path and re-enables the shutter that takePhoto disabled.
 */
package image.edit.ntwo.activty

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.apnpbi.poiahn.zanai.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zero.magicshow.core.filter.utils.MagicFilterType
import image.edit.ntwo.App
import image.edit.ntwo.ViewIds
import image.edit.ntwo.ad.BaseActivity
import image.edit.ntwo.adapter.CameraFilterAdapter
import image.edit.ntwo.util.PermissionHelper
import image.edit.ntwo.util.SpUtils

/**
 * cameraSizeMode only ever takes 0, 2 or 3 in this class, and countdownSeconds only 0 or 3 through
 * the toggle. Both fields mirror what is stored under keyCameraSize and keyCountDown, and each
 * change writes straight back to spUtils.
 */
@SuppressLint("all")
class CameraActivity : BaseActivity() {

    //滤镜列表
    private lateinit var filterAdapter: CameraFilterAdapter

    //镜头view
    private var cameraView: MagicCameraView2? = null

    //拍摄比例  0 为 9:16  2 为 3:4  3 为 1:1
    private var cameraSizeMode = 0

    //倒计时时间  3 秒 或 0
    private var countdownSeconds = 0

    //本地保存
    private lateinit var spUtils: SpUtils

    //————————————————— 本地  key ————————————————————————————————————
    private val spName = "sp_camear"

    //拍摄比例存储
    private val keyCameraSize = "camera_size"

    //前后摄像头存储
    private val keyIsBackCamera = "camera_is_back"

    //当前选中的滤镜 存储
    private val keyFilter = "camera_filter"

    //倒计时时间  3 秒 或 0
    private val keyCountDown = "camera_count_down"


    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * The order matters: initCameraSettings creates spUtils, which is lateinit, before
     * initFilterList reads it. startCamera also needs both spUtils and filterAdapter, so it must
     * come after both; reading either lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun initViews() {
        showBannerAd(findViewById(ViewIds.adContainer), findViewById(ViewIds.adContainerSecondary))
        initCameraSettings()

        initFilterList()
        bindClickListeners()
        // This accepts the camera permission plus either of the two storage permissions. The
        // request at the button below asks only for CAMERA and MANAGE_EXTERNAL_STORAGE.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA") && (XXPermissions.isGranted(
                this,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            ) || XXPermissions.isGranted(
                this, "android.permission.WRITE_EXTERNAL_STORAGE"
            ))
        ) {
            startCamera()
        } else {
            // The empty view covers the screen until startCamera hides it. Its action button runs
            // the permission request, and the request's success callback starts the camera.
            findViewById<QMUIEmptyView>(ViewIds.emptyView).show(false, "未授予相机权限和储存权限，无法使用", "", "去授权"
            ) {
                PermissionHelper.requestPermissions(
                    this@CameraActivity, {
                        startCamera()
                    }, "android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            }
        }
    }

    override fun startCamera() {
        findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
        super.startCamera()
        // post defers the work until the preview layout has been measured, so the container's size
        // is known when the ratio is computed. For example, a 1080×1920 container gives 1920 /
        // 1080 ≈ 1.78.
        findViewById<FrameLayout>(ViewIds.previewLayout).post {
            // Clearing the container first keeps a second startCamera call (from the request
            // callback and from onPermissionsGranted) from stacking two camera views.
            findViewById<FrameLayout>(ViewIds.cameraContainer).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            cameraView?.setRatio(findViewById<FrameLayout>(ViewIds.cameraContainer).height.toFloat() / findViewById<FrameLayout>(
                ViewIds.cameraContainer
            ).width)
            cameraView?.setIsBackCamera(
                spUtils.getBoolean(
                    keyIsBackCamera, true
                )
            )
            // When the camera sets up its filters, this reapplies the saved filter position. A
            // stored -1 means no filter, so nothing is applied.
            cameraView?.setInitFilterListener {
                val savePosition = spUtils.getInt(
                    keyFilter, -1
                )
                if (savePosition != -1) {
                    cameraView?.setFilter(filterAdapter.getItem(savePosition))
                }
            }
            // UI changes are wrapped in runOnUiThread so this listener may be called from any
            // thread; the save with ImageUtils.saveBitmap runs between the two UI blocks.
            cameraView?.setTakePhotoListener { bitmap ->
                runOnUiThread {
                    // After each shot the flash button is shown as off again.
                    findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected = false
                    findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setImageResource(R.mipmap.ic_camera_flash_off)
                }
                val savePath = ImageUtils.saveBitmap(this, bitmap, App.instance.picturesPath)
                runOnUiThread {
                    // This re-enables the shutter that takePhoto made unclickable. If a countdown
                    // is set, its label is reset to the seconds value for the next shot.
                    findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).isClickable = true
                    if (countdownSeconds > 0) {
                        findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdownSeconds.toString())
                    }
                    PsActivity.launcher.start(this, savePath)
                }
            }
            findViewById<FrameLayout>(ViewIds.cameraContainer).addView(cameraView)
        }
    }

    /**
     * This check needs CAMERA and MANAGE_EXTERNAL_STORAGE together, so WRITE_EXTERNAL_STORAGE
     * alone does not start the camera here.
     */
    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        if (XXPermissions.isGranted(
                this,
                "android.permission.CAMERA",
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        ) startCamera()
    }

    /**
     * Back first closes an open filter panel and leaves the screen only when the panel is already
     * hidden.
     */
    override fun onBackPressed() {
        if (findViewById<ConstraintLayout>(ViewIds.filterPanel).visibility == View.VISIBLE) {
            setBottomBarVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 设置拍摄比例
     * ratio 前面 width   后面 height
     * 默认 9 16
     * 3/4  宽高
     * 1/1  宽高
     */
    private fun setPreviewRatio(width: Int, height: Int, resId: Int) {
        // The camera takes height over width, so (3, 4) gives 4 / 3 ≈ 1.33 and (1, 1) gives 1.0.
        cameraView?.setRatio(height.toFloat() / width)
        val layoutParams = findViewById<FrameLayout>(ViewIds.previewLayout).layoutParams as ConstraintLayout.LayoutParams
        // Pinned to the parent's top and bottom, so the preview is centred vertically.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // For example, setPreviewRatio(3, 4, …) sets the string "3:4", which ConstraintLayout
        // reads as width:height.
        layoutParams.dimensionRatio = "$width:$height"
        // MATCH_CONSTRAINT lets dimensionRatio set the height from the width.
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(ViewIds.previewLayout).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setImageResource(resId)
    }

    /**
     * 将拍摄比例为16*9的手机尺寸
     */
    private fun set916Ratio() {
        // 16 / 9 is height over width for a 9:16 frame, matching the convention used in
        // setPreviewRatio.
        cameraView?.setRatio(16f / 9f)
        val layoutParams = findViewById<FrameLayout>(ViewIds.previewLayout).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // UNSET drops the bottom constraint, so the 9:16 preview hangs from the top instead of
        // being centred.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        layoutParams.dimensionRatio = "9:16"
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(ViewIds.previewLayout).layoutParams = layoutParams
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * If the flash is on, performClick runs toggleFlash, which turns it off and also hides the
     * filter panel. Otherwise the panel is hidden directly, so both branches close the panel.
     */
    private fun switchCamera() {
        if (findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).performClick()
        } else {
            setBottomBarVisible(false)
        }
        // Stores the opposite of switchCamera(); with no camera view the stored value is true.
        spUtils.putBoolean(keyIsBackCamera, !(cameraView?.switchCamera() == true))
    }

    private fun setBottomBarVisible(visible: Boolean) {
        findViewById<ConstraintLayout>(ViewIds.filterPanel).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The button is asked for the opposite of its current state, and its selected flag takes
     * whatever setFlash returns. If there is no camera view or engine, the flag falls back to
     * false, and the icon then follows that flag.
     */
    private fun toggleFlash() {
        setBottomBarVisible(false)
        findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected =
            cameraView?.cameraEngine2?.setFlash(
                !findViewById<QMUIAlphaImageButton>(
                    ViewIds.flashButton
                ).isSelected
            ) ?: false
        if (findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setImageResource(R.mipmap.ic_camera_flash_on)
        } else {
            findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setImageResource(R.mipmap.ic_camera_flash_off)
        }
    }

    /**
     * 拍照保存图片
     */
    private fun takePhoto() {
        setBottomBarVisible(false)
        // The shutter stays unclickable until the take-photo listener re-enables it, which blocks
        // a second capture while one is pending.
        findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).isClickable = false
        //----------------------------------倒计时-----------------------------------------
        if (countdownSeconds > 0) findViewById<CountdownView>(ViewIds.countdownView).start(
            countdownSeconds
        ) else {
            // With no countdown the picture is taken at once. Otherwise the countdown view's
            // listener calls takePicture when it finishes.
            cameraView?.cameraEngine2?.takePicture()
        }
    }


    //----------------------------------- 基础设置 ------------------------------------------
    /**
     * 读取本地拍摄设置
     */
    private fun initCameraSettings() {
        //本地 key
        spUtils = SpUtils(this, spName)
        // If no size has been stored, the current value 0 (9:16) is used as the default.
        cameraSizeMode = spUtils.getInt(
            keyCameraSize, cameraSizeMode
        )
        // Mode 0, and any value other than 2 or 3, leaves the preview with the layout's own
        // sizing; set916Ratio is not called at startup.
        when (cameraSizeMode) {
            2 -> setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        // The countdown defaults to 0 (off) when nothing is stored.
        countdownSeconds = spUtils.getInt(
            keyCountDown, countdownSeconds
        )
        // Only a stored value of 3 puts a label on the countdown view. takePhoto still counts down
        // for any positive value.
        if (countdownSeconds == 3) {
            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdownSeconds.toString())
        }
        //预览界面点击事件
        findViewById<FrameLayout>(ViewIds.cameraContainer).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Any touch on the preview closes the filter panel, even before a camera view
                // exists.
                setBottomBarVisible(false)
                if (cameraView != null) {
                    // Focus is shown at the touch point and requested from the engine using the
                    // focus view's size. The callback hides the indicator again.
                    findViewById<CameraFocusView>(ViewIds.focusView).showFocus(event.x, event.y)
                    cameraView?.cameraEngine2?.focusOnTouch(
                        findViewById<CameraFocusView>(
                            ViewIds.focusView
                        ).width,
                        findViewById<CameraFocusView>(
                            ViewIds.focusView
                        ).height,
                        event.x,
                        event.y
                    ) { findViewById<CameraFocusView>(ViewIds.focusView).hideFocus() }
                }
            }
            // Returning false leaves the touch unconsumed, so only the ACTION_DOWN of each gesture
            // reaches this listener.
            false
        }
    }

    /**
     * 倒计时开关
     */
    private fun toggleCountdown() {
        setBottomBarVisible(false)
        // The toggle flips between 0 and 3 only. Any other stored positive value turns it off on
        // the first press.
        if (countdownSeconds == 0) {
            countdownSeconds = 3
            findViewById<CountdownView>(ViewIds.countdownView).setSecond(countdownSeconds.toString())
        } else {
            countdownSeconds = 0
            findViewById<CountdownView>(ViewIds.countdownView).setSecond("")
        }
        // The new value is saved at once, so the next launch restores it in initCameraSettings.
        spUtils.putInt(keyCountDown, countdownSeconds)
    }

    private fun showSizePopup() {
        setBottomBarVisible(false)
        // The quick-action popup is 60 by 70 dp and white with 5 dp rounded corners. It lists the
        // three ratio choices in the order 9:16, 3:4, 1:1.
        val action = QMUIPopups.quickAction(
            context, QMUIDisplayHelper.dp2px(context, 60), QMUIDisplayHelper.dp2px(
                context, 70
            )
        )
        action.borderColor(Color.WHITE)
        action.bgColor(Color.WHITE)
        action.radius(QMUIDisplayHelper.dp2px(context, 5))
        action.skinManager(QMUISkinManager.defaultInstance(context))
        action.arrow(false)
        val action916 = QMUIQuickAction.Action()
        action916.icon(R.mipmap.ic_camera_size1)
        action916.text("9:16")
        action916.onClick { quickAction, _, _ ->
            quickAction.dismiss()
            // Choosing the ratio already in use only closes the popup, with no relayout or save.
            if (cameraSizeMode == 0) return@onClick
            cameraSizeMode = 0
            spUtils.putInt(keyCameraSize, 0)
            set916Ratio()
        }
        action.addAction(action916)
        val action34 = QMUIQuickAction.Action()
        action34.icon(R.mipmap.ic_camera_size2)
        action34.text("3:4")
        action34.onClick { quickAction, _, _ ->
            quickAction.dismiss()
            if (cameraSizeMode == 2) return@onClick
            cameraSizeMode = 2
            spUtils.putInt(keyCameraSize, 2)
            setPreviewRatio(3, 4, R.mipmap.ic_camera_size2)
        }
        action.addAction(action34)
        val action11 = QMUIQuickAction.Action()
        action11.icon(R.mipmap.ic_camera_size3)
        action11.text("1:1")
        action11.onClick { quickAction, _, _ ->
            quickAction.dismiss()
            if (cameraSizeMode == 3) return@onClick
            cameraSizeMode = 3
            spUtils.putInt(keyCameraSize, 3)
            setPreviewRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        action.addAction(action11)
        // The popup is anchored to the size button.
        action.show(findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton))
    }

    private fun bindClickListeners() {
        //拍摄比例选择
        findViewById<QMUIAlphaImageButton>(ViewIds.sizeButton).setOnClickListener {
            showSizePopup()
        }

        //倒计时开关
        findViewById<QMUIAlphaImageButton>(ViewIds.countdownButton).setOnClickListener {
            toggleCountdown()
        }
        //倒计时操作
        findViewById<CountdownView>(ViewIds.countdownView).setListener {
            // This fires when the countdown started in takePhoto runs out.
            cameraView?.cameraEngine2?.takePicture()
        }
        //闪光灯开关
        findViewById<QMUIAlphaImageButton>(ViewIds.flashButton).setOnClickListener {
            toggleFlash()
        }
        //前后摄像头切换
        findViewById<QMUIAlphaImageButton>(ViewIds.switchCameraButton).setOnClickListener {
            switchCamera()
        }
        //操作返回
        findViewById<QMUIAlphaImageButton>(ViewIds.backButton).setOnClickListener { onBackPressed() }
        //九宫格开关
        findViewById<QMUIAlphaImageButton>(ViewIds.gridButton).setOnClickListener {
            // Each press toggles the grid overlay between visible and gone. This setting is not
            // saved.
            findViewById<ImageView>(ViewIds.gridImage).visibility =
                if (findViewById<ImageView>(ViewIds.gridImage).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //拍摄按钮
        findViewById<QMUIAlphaImageButton>(ViewIds.shutterButton).setOnClickListener { takePhoto() }

        //滤镜开关
        findViewById<QMUIAlphaImageButton>(ViewIds.filterButton).setOnClickListener {
            // The filter button opens the panel when it is hidden and closes it otherwise.
            setBottomBarVisible(findViewById<ConstraintLayout>(ViewIds.filterPanel).visibility != View.VISIBLE)
        }
    }

    private fun initFilterList() {
        // The saved filter position becomes the adapter's initial selection; -1 means no filter is
        // selected.
        val savePosition = spUtils.getInt(
            keyFilter, -1
        )
        filterAdapter = CameraFilterAdapter(savePosition)
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            if (filterAdapter.selectPosition(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<QMUIRadiusImageView2>(ViewIds.noFilterMark).visibility = View.GONE
                spUtils.putInt(keyFilter, position)
            }
        }
        findViewById<RecyclerView>(ViewIds.filterList).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<RecyclerView>(ViewIds.filterList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.filterList).adapter = filterAdapter
        // A saved filter means the no-filter mark starts hidden.
        if (savePosition != -1) {
            findViewById<QMUIRadiusImageView2>(ViewIds.noFilterMark).visibility = View.GONE
        }
        // The no-filter button clears the adapter's selection with -1 and sets
        // MagicFilterType.NONE. It saves -1 so the init-filter listener in startCamera skips
        // restoring a filter.
        findViewById<QMUIRadiusImageView2>(ViewIds.noFilterButton).setOnClickListener {
            findViewById<QMUIRadiusImageView2>(ViewIds.noFilterMark).visibility = View.VISIBLE
            filterAdapter.selectPosition(
                -1
            )
            cameraView?.setFilter(MagicFilterType.NONE)
            spUtils.putInt(
                keyFilter, -1
            )
        }
    }


}
