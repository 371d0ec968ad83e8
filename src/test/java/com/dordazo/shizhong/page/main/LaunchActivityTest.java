/*
 * Robolectric test that starts the app through the launcher intent and follows it into the main
 * screen. It checks that the manifest points the launcher at LaunchActivity and that both slogan
 * images show with drawables. It then checks that idling the main looper for two seconds starts
 * MainActivity and finishes the launch screen, and that the main screen opens on the show plan
 * page. Each screen is printed to the console as an indented view tree.
 */
package com.dordazo.shizhong.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and follows it into the main screen, printing each screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
  @Test
  public void launcherShowsSlogansThenOpensMainScreen() {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

    LaunchActivity launchActivity = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
    print("Launch screen", launchActivity.getWindow().getDecorView());
    assertTrue(launchActivity.imgSlogan01.isShown() && launchActivity.imgSlogan02.isShown());
    assertNotNull(launchActivity.imgSlogan01.getDrawable());
    assertNotNull(launchActivity.imgSlogan02.getDrawable());

    // Two seconds matches SLOGAN_MILLIS; advancing less would leave the delayed start still
    // pending.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent next = shadowOf(launchActivity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(launchActivity.isFinishing());

    // The recorded intent is used to build the main screen, as the system would do.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    print("Main screen", main.llRoot);
    assertEquals(MainActivity.PAGE_SHOW_PLAN, main.viewPager.getCurrentItem());
  }

  /** Prints the shown views under root, with each text, indented by depth. */
  private static void print(String title, View root) {
    System.out.println("== " + title);
    print(root, "");
  }

  private static void print(View view, String indent) {
    // Hidden views and their whole subtree are skipped, since isShown is false for any child of a
    // hidden parent.
    if (!view.isShown()) {
      return;
    }
    // getResourceEntryName throws for NO_ID, so views without an id print no name.
    String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), indent + "  ");
      }
    }
  }
}
