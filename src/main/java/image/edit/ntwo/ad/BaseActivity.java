package image.edit.ntwo.ad;

import android.view.ViewGroup;

import image.edit.ntwo.util.PermissionHelper;

/**
 * Base of the screens that carry ads: a banner at the bottom, and a full-screen ad before an
 * action, which then goes on in onAdClosed.
 */
public abstract class BaseActivity extends image.edit.ntwo.base.BaseActivity {

    protected void showBannerAd(ViewGroup bannerView, ViewGroup bannerView2) {
        AdSdkHelper.getInstance().loadBanner(this, bannerView);
    }

    protected void showAd() {
        AdSdkHelper.getInstance().showFullScreen(this, this::onAdClosed);
    }

    protected void onAdClosed() {
    }

    protected void startCamera() {
    }

    // the settings screen for all-files access has returned
    @Override
    protected void onSystemPermissionBack() {
        super.onSystemPermissionBack();
        onPermissionsGranted();
    }

    protected void onPermissionsGranted() {
        PermissionHelper.onSettingsClosed(this);
    }
}
