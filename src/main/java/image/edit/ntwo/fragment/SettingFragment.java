/*
 * Shows the personal page: initViews sets the top bar title, and viewClick routes taps on three
 * views. A tap on feedback starts FeedbackActivity. Taps on policy and layoutPrivacy both start
 * PrivacyActivity, with 1 and 0 respectively as the second argument.
 */
package image.edit.ntwo.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.activty.FeedbackActivity;
import image.edit.ntwo.activty.PrivacyActivity;
import image.edit.ntwo.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
    }

    /**
     * Receives clicks from SettingFragment_ViewBinding for the three listed ids. Any other id
     * falls through the switch without effect.
     */
    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                Intent starter = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(starter);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }
}
