/*
 * Builds a photo slideshow movie, previews it on a GL texture view, and exports it as an mp4 file.
 * Photos come from the "medias" intent extra or from the picker opened by the add button, and both
 * paths append to mediaItems and then call rebuildFromItems. That method generates a PhotoMovie
 * with the current transitionType, attaches music when the file exists, and prepares the player,
 * whose prepared callback starts playback. Filter taps go straight to the renderer, and transition
 * taps regenerate the movie from its existing photo source. Saving requests a permission and shows
 * an ad, and onAdClosed then posts recordVideo; pickingMedia tells onResume not to prepare the
 * player a second time.
 */
package image.edit.ntwo.activty

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.apnpbi.poiahn.zanai.R
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.render.GLTextureView
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResult
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaModel
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import image.edit.ntwo.App
import image.edit.ntwo.ViewIds
import image.edit.ntwo.ad.BaseActivity
import image.edit.ntwo.adapter.MusicAdapter
import image.edit.ntwo.adapter.PicAdapter
import image.edit.ntwo.adapter.TurnAdapter
import image.edit.ntwo.adapter.VideoFilterAdapter
import image.edit.ntwo.util.PermissionHelper
import image.edit.ntwo.entity.FilterModel
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.ArrayList

/**
 * 电子相册制作页，拼装转场+滤镜+配乐并预览。
 */
class MakeAlbumActivity : BaseActivity(), IMovieTimer.MovieListener {

    /**
     * The last generated movie. rebuildMovie and recordVideo read its photoSource with !!, so they
     * rely on rebuildFromItems having run first; loadIntentMedia always runs it during initViews.
     */
    private var movieSource: PhotoMovie<Any>? = null
    private var moviePlayer: PhotoMoviePlayer? = null
    private var renderer: GLSurfaceMovieRenderer? = null
    /**
     * Used by every generatePhotoMovie call in this class and replaced only by a tap in the
     * transition list.
     */
    private var transitionType = PhotoMovieFactory.MovieType.HORIZONTAL_TRANS
    /**
     * The tab button that is currently selected. bindTabButtons assigns it, and every tab handler
     * first deselects it, so a handler must not run before that assignment.
     */
    private lateinit var currentView: View
    private var pickLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Set when a rebuild, which already calls prepare(), will come before the next onResume.
     * onResume clears it after reading it.
     */
    private var pickingMedia = false
    private var musicPath: String? = null
    private var musicList: ArrayList<MediaModel>? = null
    private var mediaAdapter: PicAdapter? = null
    private var musicAdapter: MusicAdapter? = null
    /**
     * Ordered photo list that feeds both PhotoSource and the thumbnail adapter. It is appended to
     * by the intent load and by picks, shrunk by the remove dialog, and cleared in onDestroy.
     */
    private val mediaItems = arrayListOf<PhotoData>()

    override fun getLayoutId(): Int = R.layout.activity_make_album

    /**
     * Order matters here. The picker launcher is registered during setup, and initMovieViews
     * creates moviePlayer before loadIntentMedia's rebuild uses it. initRecyclerViews creates
     * mediaAdapter, which onResume fills later.
     */
    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.qtl_main).setTitle("电子相册制作")
        findViewById<QMUITopBarLayout>(ViewIds.qtl_main).addLeftBackImageButton().setOnClickListener { onBackClicked(it) }
        pickLauncher = registerForActivityResult(PickerMediaContract()) { onPickResult(it) }
        initMovieViews()
        bindTabButtons()
        initRecyclerViews()
        loadIntentMedia()
        showBannerAd(findViewById<FrameLayout>(ViewIds.ad_container), findViewById<FrameLayout>(ViewIds.banner_container))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Posting queues recordVideo on the UI thread so it runs after this ad callback has
        // returned.
        findViewById<QMUITopBarLayout>(ViewIds.qtl_main).post { recordVideo() }
    }

    /**
     * These callbacks do nothing; the activity is passed to setMovieListener only to take part as
     * the listener.
     */
    override fun onMovieStarted() {}
    override fun onMoviedPaused() {}
    override fun onMovieResumed() {}
    override fun onMovieEnd() {}
    override fun onMovieUpdate(elapsedTime: Int) {}

    override fun onPause() {
        super.onPause()
        // The GL view is paused and resumed together with the activity.
        findViewById<GLTextureView>(ViewIds.texture_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refills the thumbnail strip from mediaItems, so additions made by picks show on return.
        mediaAdapter?.setList(mediaItems)
        mediaAdapter?.notifyDataSetChanged()
        findViewById<GLTextureView>(ViewIds.texture_view).onResume()
        // Playback resumes only when there are items, the player exists and isn't playing. It is
        // also skipped when pickingMedia is set, because the pick result or the intent load has
        // already called rebuildFromItems, which ends in prepare().
        if (mediaItems.isNotEmpty() && !pickingMedia && moviePlayer != null && !moviePlayer!!.isPlaying) {
            moviePlayer?.prepare()
        }
        pickingMedia = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback before the list is emptied.
        moviePlayer?.stop()
        mediaItems.clear()
    }

    private fun initMovieViews() {
        val textureView = findViewById<GLTextureView>(ViewIds.texture_view)
        renderer = GLTextureMovieRender(textureView)
        // The player uses the application context, draws through the texture renderer and loops
        // the movie. Each prepare() ends in onPrepared, which posts start() to the UI thread, so
        // playback starts only after preparation.
        moviePlayer = PhotoMoviePlayer(App.getContext()).apply {
            setMovieRenderer(renderer)
            setMovieListener(this@MakeAlbumActivity)
            setLoop(true)
            setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
                override fun onError(player: PhotoMoviePlayer?) {}
                override fun onPrepared(player: PhotoMoviePlayer?, prepared: Int, total: Int) {
                    runOnUiThread { moviePlayer?.start() }
                }

                override fun onPreparing(player: PhotoMoviePlayer?, progress: Float) {}
            })
        }
    }

    private fun bindTabButtons() {
        findViewById<LinearLayout>(ViewIds.ll_toggle).setOnClickListener { toggleFilterPanel(it) }

        val filterRecycler = findViewById<RecyclerView>(ViewIds.recycler_filter)
        // The filter panel and filter tab start out shown and selected; the other panels rely on
        // their layout defaults until a tab is clicked.
        filterRecycler.visibility = View.VISIBLE
        currentView = findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).apply {
            isSelected = true
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).setOnClickListener { onFilterTabClicked(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_turn).setOnClickListener { onTurnTabClicked(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_music).setOnClickListener { onMusicTabClicked(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_add).setOnClickListener { onAddClicked(it) }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_save).setOnClickListener { onNextClicked(it) }
    }

    private fun toggleFilterPanel(view: View) {
        // Replays a slide-in on whichever of the filter or transition panels is visible. When the
        // music panel is showing, the method returns without animating.
        val recycler = if (findViewById<RecyclerView>(ViewIds.recycler_filter).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(ViewIds.recycler_filter)
        } else if (findViewById<RecyclerView>(ViewIds.recycler_turn).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(ViewIds.recycler_turn)
        } else {
            return
        }
        slideInPanel(recycler)
    }

    private fun onFilterTabClicked(view: View) {
        // Each tab handler moves the selected state to its own button, then leaves only its panel
        // visible.
        currentView.isSelected = false
        currentView = findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).apply {
            isSelected = true
        }
        showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_filter))
    }

    private fun onTurnTabClicked(view: View) {
        currentView.isSelected = false
        currentView = findViewById<QMUIAlphaImageButton>(ViewIds.qib_turn).apply {
            isSelected = true
        }
        showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_turn))
    }

    private fun onMusicTabClicked(view: View) {
        currentView.isSelected = false
        currentView = findViewById<QMUIAlphaImageButton>(ViewIds.qib_music).apply {
            isSelected = true
        }
        showOnlyPanel(findViewById<RecyclerView>(ViewIds.recycler_music))
    }

    private fun onAddClicked(view: View) {
        // The flag is set before launching so the onResume that follows the picker skips its own
        // prepare(). onPickResult clears it again when nothing was picked.
        pickingMedia = true
        val launcher = pickLauncher ?: return
        val data = PickerMediaParameter()
        data.picture()
        // At most 20 pictures per pick, images only. Each pick adds to the photos already in the
        // list.
        data.max(20)
        // onPickResult branches on this same id via result.requestCode, so the two must stay equal.
        data.requestCode(R.id.qib_add)
        launcher.launch(data)
    }

    private fun onNextClicked(view: View) {
        // Needs at least one photo. Once the permission is granted an ad is shown, and recording
        // starts only when that ad closes.
        if (mediaItems.isNotEmpty()) {
           PermissionHelper.requestPermissions(this@MakeAlbumActivity, {
                   showAd()
               }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            showTip(findViewById<QMUITopBarLayout>(ViewIds.qtl_main), "未选择图片")
        }
    }

    private fun initRecyclerViews() {
        // Starts with no items; onResume supplies mediaItems.
        mediaAdapter = PicAdapter(null)
        findViewById<RecyclerView>(ViewIds.recycler_pic).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_pic).adapter = mediaAdapter
        mediaAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mediaAdapter!!.getItem(position)
            com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示信息：")
                .setMessage("确定要移除这张照片吗？")
                .addAction("取消") { dialog, index -> dialog.dismiss() }
                .addAction(0, "确定", 2) {
                        dialog, _ ->
                    mediaAdapter!!.remove(bean)
                    mediaAdapter!!.notifyDataSetChanged()
                    mediaItems.remove(bean)
                    // Also rebuilt when the last photo goes, so the preview drops it.
                    rebuildFromItems()
                    Toast.makeText(
                        activity,
                        "移除成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
                .show()
        }

        musicAdapter = MusicAdapter(null)
        // Loads device audio into the music list; a null result leaves the list empty.
        MediaUtils.loadAudios(activity) {
            if (it != null) {
                musicAdapter!!.setNewInstance(it)
                musicList = it
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_music).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_music).adapter = musicAdapter
        musicAdapter!!.setOnMusicSelectedListener { music ->
            if (music != null) {
                // Only records the path. The running preview keeps its old music until the next
                // rebuild, and recordVideo reads this path when saving.
                musicPath = music.path
            }
        }

        val filterAdapter = VideoFilterAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            if (filterAdapter.selectPosition(position)) {
                renderer?.setMovieFilter(FilterModel.initFilter(filterAdapter.getItem(position).icon))
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_filter).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_filter).adapter = filterAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_filter).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { adapter, view, position ->
            if (turnAdapter.selectPosition(position)) {
                transitionType = turnAdapter.getItem(position).getType()
                // The rebuild is skipped while there are no photos, because rebuildMovie
                // dereferences movieSource. The new type still applies to the next
                // rebuildFromItems.
                if (mediaItems.isNotEmpty()) {
                    rebuildMovie()
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_turn).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_turn).adapter = turnAdapter
        (findViewById<RecyclerView>(ViewIds.recycler_turn).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun loadIntentMedia() {
        // Reads the list that start() put under "medias". Each path becomes a SimplePhotoData, and
        // the flag is set only when at least one item exists.
        val list = intent.getParcelableArrayListExtra<MediaModel>("medias")
        if (list != null) {
            for (item in list) {
                mediaItems.add(SimplePhotoData(this, item.path, 2))
                pickingMedia = true
            }
        }
        // Runs even when the list is empty, so movieSource is never null after initViews.
        rebuildFromItems()
    }

    private fun rebuildFromItems() {
        // Wraps the current photo list and generates a movie with the selected transition. The
        // movie replaces the player's data source, and the music is attached only if the file is
        // still on disk.
        val source = PhotoSource(mediaItems)
        movieSource = PhotoMovieFactory.generatePhotoMovie(source, transitionType)
        moviePlayer?.setDataSource(movieSource)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
    }

    private fun onPickResult(result: PickerMediaResult) {
        if (result.isSuccess()) {
            when (result.requestCode) {
                R.id.qib_add -> {
                    // stop() is called only when a movie is already loaded. New picks are appended
                    // after the existing items.
                    if (mediaItems.isNotEmpty()) {
                        // The running movie is stopped before its photo list is changed and
                        // regenerated.
                        moviePlayer?.stop()
                    }
                    for (item in result.resultData) {
                        mediaItems.add(SimplePhotoData(this, item.path, 2))
                    }
                    rebuildFromItems()
                }

                R.id.qib_music -> {
                    // Only the first returned item is used as the music path.
                    musicPath = (result.resultData[0] as MediaModel).path
                    moviePlayer?.setMusic(musicPath)
                    if (mediaItems.isNotEmpty()) {
                        moviePlayer?.prepare()
                    }
                }
            }
        } else {
            // Nothing was rebuilt, so the next onResume resumes playback itself.
            pickingMedia = false
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun slideInPanel(view: View) {
        // Slides the panel in from the top over 200 ms.
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun showOnlyPanel(view: View) {
        // All three panels are hidden first, so exactly one panel is visible afterwards.
        findViewById<RecyclerView>(ViewIds.recycler_filter).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recycler_turn).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.recycler_music).visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    private fun rebuildMovie() {
        // Stops before swapping the data source; prepare() then restarts playback through
        // onPrepared.
        moviePlayer?.stop()
        // Keeps the photos of movieSource and only swaps in the new transitionType.
        movieSource = PhotoMovieFactory.generatePhotoMovie(movieSource!!.photoSource, transitionType)
        moviePlayer?.setDataSource(movieSource)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) {
            moviePlayer?.setMusic(musicPath)
        }
        moviePlayer?.prepare()
    }

    /**
     * 将当前相册与配乐导出为视频文件。
     */
    private fun recordVideo() {
        // Pauses the preview while the export runs; after a successful save the activity finishes.
        moviePlayer?.pause()
        showTipDialog("正在保存视频...")
        val record = GLMovieRecorder(this)
        // The file is named video_ plus FileUtils.getRandomFileName() plus .mp4, under the app save path.
        val output = FileUtils.createFile(App.getContext().getSavePath() + "/video_" + FileUtils.getRandomFileName() + ".mp4")
        val view = findViewById<GLTextureView>(ViewIds.texture_view)
        // Chooses 8_000_000 when the view area is over 1,500,000 pixels and 4_000_000 otherwise.
        // For example, a 1080 by 1920 view gives 2,073,600 pixels and 8_000_000, while 720 by 1280
        // gives 921,600 and 4_000_000.
        val resolution = if (view.width * view.height > 1500000) 8_000_000 else 4_000_000
        record.configOutput(view.width, view.height, resolution, 30, 1, output.absolutePath)
        // Recording gets its own source and renderer, built from the same photos and transitionType
        // as the preview.
        val source = PhotoMovieFactory.generatePhotoMovie(movieSource!!.photoSource, transitionType)
        // The recording renderer is built from the preview renderer and given the separate source.
        val recordRenderer = GLSurfaceMovieRenderer(renderer)
        recordRenderer.setPhotoMovie(source)
        // Music is added only when a path is set.
        if (!TextUtils.isEmpty(musicPath)) {
            record.setMusic(musicPath)
        }
        record.setDataSource(recordRenderer)
        record.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordProgress(value: Int, total: Int) {
                // Logs progress as a whole percent; for example, value 30 of total 120 gives 25.
                println("onRecordProgress: " + (value.toFloat() / total * 100).toInt())
            }

            override fun onRecordFinish(success: Boolean) {
                dismissTipDialog()
                // A recorder error counts as failure even when success is true.
                if (record.error != null) {
                    showTip(
                        findViewById<QMUITopBarLayout>(ViewIds.qtl_main),
                        "视频创建失败"
                    )
                    return
                }
                if (success) {
                    Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT)
                        .show()
                    // Makes the new file known to the media index, then leaves the screen.
                    MediaUtils.refreshMedia(context, output.absolutePath)
                    finish()
                } else {
                    showTip(
                        findViewById<QMUITopBarLayout>(ViewIds.qtl_main),
                        "视频创建失败"
                    )
                }
            }
        })
    }

    companion object {
        /**
         * 提供启动入口，传送待拼接图片列表。
         */
    fun start(context: Context, photos: ArrayList<MediaModel>) {
        context.startActivity<MakeAlbumActivity>("medias" to photos)
    }
    }
}
