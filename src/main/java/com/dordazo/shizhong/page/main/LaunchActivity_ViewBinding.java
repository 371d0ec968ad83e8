/*
 * Looks up the two slogan image views in a launch screen's view tree and stores them on that
 * screen's fields, then clears those fields again on unbind. The one-argument constructor searches
 * the window's decor view, and unbind may run only once per binding.
 */
package com.dordazo.shizhong.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordazo.shizhong.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.imgSlogan02 = Utils.findRequiredViewAsType(source, R.id.img_slogan_02, "field 'imgSlogan02'", ImageView.class);
    target.imgSlogan01 = Utils.findRequiredViewAsType(source, R.id.img_slogan_01, "field 'imgSlogan01'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second call fails the
    // check and throws instead of clearing twice.
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSlogan02 = null;
    target.imgSlogan01 = null;
  }
}
