/*
 * Plays one video with a title bar and a banner ad. start puts the title and the video source into
 * intent extras; initViews reads them, sets up a native NiceVideoPlayer with a
 * TxVideoPlayerController, and starts playback at once. The shared player is released in
 * onDestroy, and the back key first leaves full screen before it closes the screen.
 */
package image.edit.ntwo.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import image.edit.ntwo.ad.BaseActivity;

public class SimplePlayer extends BaseActivity {
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The rawId extra goes to videoPlayer.setUp as the video source; VideoActivity passes an
     * item's url here.
     */
    public static void start(Context context,String title,String rawId) {
        Intent intent=new Intent(context,SimplePlayer.class);
        intent.putExtra("title",title);
        intent.putExtra("rawId",rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initViews() {
        String title=getIntent().getStringExtra("title");
        String rawId=getIntent().getStringExtra("rawId");

        topBar.setTitle(title);
        // The back action sits on the right side of the top bar and uses a back icon.
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        // The second argument is passed as null.
        videoPlayer.setUp(rawId,null);
        TxVideoPlayerController controller=new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
        showBannerAd(bannerView, bannerView2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the annotated fields through SimplePlayer_ViewBinding.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the activity's own teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    /**
     * When the player exists and is full screen, the back key leaves full screen instead of
     * closing the screen. The null check covers a call before the views are bound.
     */
    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }


}
