/*
 * Robolectric tests of the main screen: tabs switch pages, a typed plan reaches the show page and
 * survives a new activity, and ButterKnife's click debounce and unbinder behave as the code relies
 * on. The helpers start the activity, tap a view and look up pages by the tag FragmentPagerAdapter
 * gives each fragment. SettingFragmentTest reuses them.
 */
package com.dordazo.shizhong.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordazo.shizhong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @After
  public void idle() {
    // Draining the looper after each test runs any posted work, including ButterKnife's
    // re-enabling of clicks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static MainActivity startMain() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Taps a tab, then lets butterknife's debouncing re-enable clicks. */
  static void tap(MainActivity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Fragment page(MainActivity activity, int position) {
    // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the position;
    // a page not yet created gives null.
    return activity.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
  }

  @Test
  public void eachTabShowsItsPage() {
    MainActivity activity = startMain();
    tap(activity, R.id.img_setting);
    assertEquals(MainActivity.PAGE_SETTING, activity.viewPager.getCurrentItem());
    assertTrue(page(activity, MainActivity.PAGE_SETTING) instanceof SettingFragment);
    tap(activity, R.id.img_edit_plan);
    assertEquals(MainActivity.PAGE_EDIT_PLAN, activity.viewPager.getCurrentItem());
    assertTrue(page(activity, MainActivity.PAGE_EDIT_PLAN) instanceof EditPlanFragment);
    tap(activity, R.id.img_show_plan);
    assertEquals(MainActivity.PAGE_SHOW_PLAN, activity.viewPager.getCurrentItem());
    assertTrue(page(activity, MainActivity.PAGE_SHOW_PLAN) instanceof ShowPlanFragment);
  }

  @Test
  public void typedPlanShowsAndIsKeptAcrossRestarts() {
    MainActivity activity = startMain();
    TextView shown = (TextView) page(activity, MainActivity.PAGE_SHOW_PLAN).getView();
    assertEquals(activity.getString(R.string.plan_empty), shown.getText().toString());

    tap(activity, R.id.img_edit_plan);
    ((EditText) page(activity, MainActivity.PAGE_EDIT_PLAN).getView()).setText("Run at six\nRead at nine");
    tap(activity, R.id.img_show_plan);
    // The show page's view was fetched earlier and now holds the new text, because the page
    // refreshes when it becomes visible.
    assertEquals("Run at six\nRead at nine", shown.getText().toString());

    // A fresh activity reads the plan back from shared preferences, which shows it was stored and
    // not only held in a view.
    MainActivity again = startMain();
    TextView shownAgain = (TextView) page(again, MainActivity.PAGE_SHOW_PLAN).getView();
    assertEquals("Run at six\nRead at nine", shownAgain.getText().toString());
    tap(again, R.id.img_edit_plan);
    assertEquals("Run at six\nRead at nine",
        ((EditText) page(again, MainActivity.PAGE_EDIT_PLAN).getView()).getText().toString());
  }

  @Test
  public void bindingRunsAnImmediateSecondTapOnceAndUnbindsOnce() {
    MainActivity activity = startMain();
    activity.findViewById(R.id.img_setting).performClick();
    // This second tap lands before the posted re-enable runs, so the debounce drops it and the
    // pager stays on settings.
    activity.findViewById(R.id.img_edit_plan).performClick();
    assertEquals(MainActivity.PAGE_SETTING, activity.viewPager.getCurrentItem());
    idle();

    // Binding again returns a new unbinder; unbinding nulls the bound fields, and a second unbind
    // throws IllegalStateException.
    Unbinder unbinder = ButterKnife.bind(activity);
    unbinder.unbind();
    assertNull(activity.viewPager);
    assertNull(activity.llTabGroup);
    try {
      unbinder.unbind();
      fail("a second unbind() must throw");
    } catch (IllegalStateException expected) {
    }
  }
}
