/*
 * Shows a two-column grid of videos. The "type" extra picks both the list and the title: 0 loads
 * VideoModel.getVideos and 1 loads getVideos1. Tapping an item opens SimplePlayer with that item's
 * title and url. A banner ad is shown below the list.
 */
package image.edit.ntwo.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.adapter.VideoAdapter;
import image.edit.ntwo.d.SpacingItemDecoration;
import image.edit.ntwo.entity.VideoModel;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private VideoAdapter adapter;
    /**
     * The last tapped item, read only right after it is set.
     */
    private VideoModel selectedVideo;

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context,int type){
        Intent intent=new Intent(context,VideoActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        // Two columns, with 15 dp for both spacings.
        list1.setLayoutManager(new GridLayoutManager(activity,2));
        list1.addItemDecoration(new SpacingItemDecoration(2,QMUIDisplayHelper.dp2px(activity,15),QMUIDisplayHelper.dp2px(activity,15)));
        // Starts with no data until setNewInstance fills it below.
        adapter = new VideoAdapter(null);

        // A missing extra counts as 0. Any value other than 0 or 1 leaves the title unset and the
        // list empty.
        int type=getIntent().getIntExtra("type",0);
        switch (type){
            case  0:
                topBar.setTitle("拍照技巧");
                adapter.setNewInstance(VideoModel.getVideos());
                break;
            case 1:
                topBar.setTitle("剪辑技巧");
                adapter.setNewInstance(VideoModel.getVideos1());
                break;
        }
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Uses the adapter field; the callback parameter of the same name hides it, hence
                // the qualified VideoActivity.this.adapter.
                selectedVideo = VideoActivity.this.adapter.getItem(position);
                SimplePlayer.start(activity,selectedVideo.title,selectedVideo.url);
            }
        });

        // The second banner container is looked up by id here, not bound as a field.
        showBannerAd(bannerView, (ViewGroup) findViewById(R.id.bannerView2));
    }


}
