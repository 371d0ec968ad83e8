/*
 * Wires a main screen to its layout using ButterKnife helpers. Four views are looked up and
 * assigned to the screen's fields, and three image views get debounced click listeners that all
 * forward to the screen's onViewClick, which must tell them apart by the clicked view. The three
 * clickable views are kept here only so unbind can detach their listeners. Unbind must follow the
 * constructor exactly once.
 */
package com.dordazo.shizhong.page.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordazo.shizhong.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These are held only to remove click listeners in unbind, because the screen itself has no
   * fields for these views.
   */
  private View imgShowPlanView;
  private View imgEditPlanView;
  private View imgSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type, and the message names the field.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llTabGroup = Utils.findRequiredViewAsType(source, R.id.ll_tab_group, "field 'llTabGroup'", ViewGroup.class);
    target.viewTabDivider = Utils.findRequiredView(source, R.id.view_tab_divider, "field 'viewTabDivider'");
    View view;
    view = Utils.findRequiredView(source, R.id.img_show_plan, "method 'onViewClick'");
    imgShowPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_plan, "method 'onViewClick'");
    imgEditPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClick'");
    imgSettingView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.viewPager = null;
    target.llTabGroup = null;
    target.viewTabDivider = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the screen.
    imgShowPlanView.setOnClickListener(null);
    imgShowPlanView = null;
    imgEditPlanView.setOnClickListener(null);
    imgEditPlanView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}
