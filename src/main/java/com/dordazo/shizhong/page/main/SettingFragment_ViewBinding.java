/*
 * Binds a settings fragment to a view tree that the caller passes in. A scroll view, a switch and
 * two text views are stored on the fragment, and six text views get debounced listeners that
 * forward every click to the fragment's onViewClick. There is no decor-view constructor here, so
 * the fragment must supply its own inflated root. Unbind clears the fields and listeners, and it
 * throws if it is repeated.
 */
package com.dordazo.shizhong.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordazo.shizhong.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * These references are kept for listener removal. Two of these views are also stored on the
   * fragment, while the other four are reached only through these fields.
   */
  private View tvDoubanMoviePosterView;
  private View tvMusicPosterView;
  private View tvAppManagerView;
  private View tvWifiView;
  private View tvQrCodeView;
  private View tvAndroidLinksView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_root_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    View view;
    // One lookup serves both the field and the listener. castView then checks that the same view
    // is a TextView, and its error message names the field rather than the method.
    view = Utils.findRequiredView(source, R.id.tv_douban_movie_poster, "field 'tvDoubanMoviePoster' and method 'onViewClick'");
    target.tvDoubanMoviePoster = Utils.castView(view, R.id.tv_douban_movie_poster, "field 'tvDoubanMoviePoster'", TextView.class);
    tvDoubanMoviePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_music_poster, "field 'tvMusicPoster' and method 'onViewClick'");
    target.tvMusicPoster = Utils.castView(view, R.id.tv_music_poster, "field 'tvMusicPoster'", TextView.class);
    tvMusicPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // From here on the views are only click targets: findRequiredView checks that they are present
    // but not their type, since no field receives them.
    view = Utils.findRequiredView(source, R.id.tv_app_manager, "method 'onViewClick'");
    tvAppManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi, "method 'onViewClick'");
    tvWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'onViewClick'");
    tvQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_android_links, "method 'onViewClick'");
    tvAndroidLinksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local before nulling it lets the later lines reach the fragment,
    // while the check still blocks a second unbind.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.switchCompat = null;
    target.tvDoubanMoviePoster = null;
    target.tvMusicPoster = null;

    // Removing each listener drops the anonymous listener, and with it the captured fragment
    // reference that the view held.
    tvDoubanMoviePosterView.setOnClickListener(null);
    tvDoubanMoviePosterView = null;
    tvMusicPosterView.setOnClickListener(null);
    tvMusicPosterView = null;
    tvAppManagerView.setOnClickListener(null);
    tvAppManagerView = null;
    tvWifiView.setOnClickListener(null);
    tvWifiView = null;
    tvQrCodeView.setOnClickListener(null);
    tvQrCodeView = null;
    tvAndroidLinksView.setOnClickListener(null);
    tvAndroidLinksView = null;
  }
}
