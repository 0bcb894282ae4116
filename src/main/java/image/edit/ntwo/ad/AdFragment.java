package image.edit.ntwo.ad;

import image.edit.ntwo.base.BaseFragment;

/**
 * Base of the tabs that show a full-screen ad before an action; the action runs in onLoadData.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        AdSdkHelper.getInstance().showFullScreen(requireActivity(), this::onLoadData);
    }

    protected abstract void onLoadData();
}
