package com.xiao.nicevideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer (not served): plays the video at the URL with Android's MediaPlayer
 * on a surface, under the controller; isFullScreen() says whether it is full screen, exitFullScreen()
 * leaves it.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_NATIVE = 222;
    private final SurfaceView surface;
    private MediaPlayer mediaPlayer;
    private String url;
    private NiceVideoPlayerController controller;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int type) {
    }

    // the video's URL and request headers
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        NiceVideoPlayerManager.instance().set(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (controller != null) {
                controller.showError();
            }
            return true;
        });
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (controller != null) {
                controller.showError();
            }
        }
    }

    // whether the player fills the screen
    public boolean isFullScreen() {
        return fullScreen;
    }

    // leaves full screen
    public void exitFullScreen() {
        fullScreen = false;
    }

    void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
