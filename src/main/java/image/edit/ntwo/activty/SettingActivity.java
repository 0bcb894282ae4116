/*
 * Settings screen with links to two privacy pages, a feedback screen and an on/off switch for
 * personalized recommendations, whose value is stored through NoticeSetting. The switch icon shows
 * the stored flag at start and after each click. Clicks reach viewClick through the handlers set
 * in SettingActivity_ViewBinding.
 */
package image.edit.ntwo.activty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.apnpbi.poiahn.zanai.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import image.edit.ntwo.ad.BaseActivity;
import image.edit.ntwo.ad.NoticeSetting;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        if (NoticeSetting.isNoticeEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // Hidden by default and shown only when the channel string resource is "vivo", "xiaomi" or
        // "baidu". Comparing from the literal side copes with a null channel.
        qib_user_notice.setVisibility(View.GONE);
        String channel = getString(R.string.channel);
        if ("vivo".equals(channel) || "xiaomi".equals(channel) || "baidu".equals(channel)) {
            qib_user_notice.setVisibility(View.VISIBLE);
        }
    }


    @OnClick
    public void viewClick(View view) {
        switch (view.getId()){
            case  R.id.policy:
                // The policy row passes 1 and the privacy row passes 0 to PrivacyActivity.start.
                PrivacyActivity.start(activity, 1);
                break;
            case  R.id.layoutPrivacy:
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user_notice:
                // Reads the current flag first, then flips the icon, the stored flag and the toast
                // together, so the icon always matches what is stored.
                if (NoticeSetting.isNoticeEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    NoticeSetting.setNoticeEnabled(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    NoticeSetting.setNoticeEnabled(true);
                    Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
        }

    }
}
