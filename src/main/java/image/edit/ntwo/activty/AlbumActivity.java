/*
 * Shows the app's saved pictures in a four-column grid and opens a zoomable preview of the tapped
 * image. initViews sets up the top bar, adapter and RecyclerView. If either storage permission is
 * already granted, it loads at once. Otherwise the empty view shows a prompt whose button requests
 * MANAGE_EXTERNAL_STORAGE and, once granted, shows a loading message and loads.
 * MediaUtils.loadImages passes the list to onAlbumsLoaded, which fills the adapter and hides the
 * empty view.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.apnpbi.poiahn.zanai.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.MediaModel;

import image.edit.ntwo.App;
import image.edit.ntwo.ViewIds;
import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.adapter.AlbumAdapter;
import image.edit.ntwo.util.PermissionHelper;

import java.util.ArrayList;

public final class AlbumActivity 
extends BaseActivity
{
    /**
     * Set in initViews before any load or click can happen, so onAlbumsLoaded and onItemClick can
     * use it without a null check.
     */
    private AlbumAdapter adapter;

    @Override
    protected int getLayoutId() 
    {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews()
    {
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).setTitle("我的作品");
        ((QMUITopBarLayout) findViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> this.onBackClick(v));
        adapter = new AlbumAdapter();
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> this.onItemClick(baseAdapter, itemView, position));
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) findViewById(ViewIds.recyclerView)).setAdapter(adapter);
        // Either permission is enough to load. This path shows no loading message first, unlike
        // startLoading, so the empty view stays hidden until the list arrives.
        if (
                XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")
                        || XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) loadAlbums();
        else ((QMUIEmptyView) findViewById(ViewIds.emptyView))
                .show(
                        false,
                        "未授予访问存储权限，无法访问本地" + getTitle() + "！",
                        "",
                        "去授权",
                        v1 -> this.onPermissionClick(v1)
                );
        // Comes after the permission branch, so the banner shows whether the list loads or the
        // permission prompt is up.
        showBannerAd((FrameLayout) findViewById(ViewIds.bannerView), (FrameLayout) findViewById(ViewIds.bannerView2));
    }

    @Override
    protected void onAdClosed()
    {
        super.onAdClosed();
    }

    private void startLoading()
    {
        ((QMUIEmptyView) findViewById(ViewIds.emptyView))
                .show(true, "正在加载...", null, null, null);
        loadAlbums();
    }

    private void loadAlbums()
    {
        // Reads images under the app's pictures path and returns nothing directly. The list
        // arrives later through the callback, which calls onAlbumsLoaded.
        MediaUtils.loadImages(
                this,
                App.getInstance().getPicturesPath(),
                false,
                list -> onAlbumsLoaded(list)
        );
    }

    /**
     * Replaces the adapter contents with the loaded list and takes the loading message away.
     */
    private void onAlbumsLoaded(final ArrayList<MediaModel> list)
    {
        adapter.setList(list);
        ((QMUIEmptyView) findViewById(ViewIds.emptyView)).hide();
    }

    private void onBackClick(View v)
    {
        finish();
    }

    /**
     * Only MANAGE_EXTERNAL_STORAGE is requested here, although initViews also accepts
     * WRITE_EXTERNAL_STORAGE. On success, loading restarts through startLoading.
     */
    private void onPermissionClick(View v)
    {
        PermissionHelper.requestPermissions(
                this,
                () -> this.startLoading(),
                "android.permission.MANAGE_EXTERNAL_STORAGE"
        );
    }

    private void onItemClick(
            com.chad.library.adapter.base.BaseQuickAdapter baseAdapter,
            View itemView,
            int position
    )
    {
        ImagePreview preview = ImagePreview.getInstance();
        preview.setContext(this.activity);
        // The position comes from the same adapter the grid shows, so getItem returns the model of
        // the tapped cell. Its path becomes the single image to preview.
        preview.setImage(adapter.getItem(position).getPath());
        preview.setShowDownButton(true);
        preview.setZoomTransitionDuration(500);
        preview.start();
    }
}
