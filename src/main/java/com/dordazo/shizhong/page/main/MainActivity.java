/*
 * Hosts three pages in a ViewPager and moves between them when one of three tab images is tapped.
 * The adapter maps positions 0, 1 and 2 to the show plan, edit plan and settings fragments, and
 * the click handler maps each tab id to the same position constants, so the two must stay in step.
 * Views are bound by ButterKnife in onCreate and unbound in onDestroy.
 */
package com.dordazo.shizhong.page.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordazo.shizhong.R;

/**
 * Main screen: a view pager of the show plan, edit plan and settings pages, switched by the tab
 * buttons below it.
 */
public class MainActivity extends AppCompatActivity {
  /**
   * Pager positions; getItem and onViewClick both rely on them running from 0 to getCount() - 1.
   */
  static final int PAGE_SHOW_PLAN = 0;
  static final int PAGE_EDIT_PLAN = 1;
  static final int PAGE_SETTING = 2;

  @BindView(R.id.ll_root) ViewGroup llRoot;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.ll_tab_group) ViewGroup llTabGroup;
  @BindView(R.id.view_tab_divider) View viewTabDivider;

  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    unbinder = ButterKnife.bind(this);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        switch (position) {
          case PAGE_SHOW_PLAN:
            return new ShowPlanFragment();
          case PAGE_EDIT_PLAN:
            return new EditPlanFragment();
          // Any position other than 0 or 1 gets the settings page, which with a count of 3 means
          // only position 2.
          default:
            return new SettingFragment();
        }
      }

      @Override
      public int getCount() {
        return 3;
      }
    });
  }

  @OnClick({R.id.img_show_plan, R.id.img_edit_plan, R.id.img_setting})
  void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.img_show_plan:
        viewPager.setCurrentItem(PAGE_SHOW_PLAN);
        break;
      case R.id.img_edit_plan:
        viewPager.setCurrentItem(PAGE_EDIT_PLAN);
        break;
      case R.id.img_setting:
        viewPager.setCurrentItem(PAGE_SETTING);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
