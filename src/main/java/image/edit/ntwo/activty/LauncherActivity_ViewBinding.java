/*
 * Finds splash_container in the given root and assigns it to LauncherActivity's container field,
 * failing if it is missing or not a FrameLayout; unbind leaves the field set.
 */
package image.edit.ntwo.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apnpbi.poiahn.zanai.R;

public class LauncherActivity_ViewBinding implements Unbinder {

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  public void unbind() {
  }
}
