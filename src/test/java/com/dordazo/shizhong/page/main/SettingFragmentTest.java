/*
 * Robolectric test that opens the settings tab, taps each entry and checks the action and data of
 * the intent it starts; links are compared as parsed URIs.
 */
package com.dordazo.shizhong.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.dordazo.shizhong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
  @Test
  public void eachEntryStartsItsIntent() {
    MainActivity activity = MainActivityTest.startMain();
    // Tapping the tab first puts the settings page on screen so its entries can be found and
    // clicked.
    MainActivityTest.tap(activity, R.id.img_setting);

    assertStarts(activity, R.id.tv_wifi, new Intent(Settings.ACTION_WIFI_SETTINGS));
    assertStarts(activity, R.id.tv_app_manager, new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    assertStarts(activity, R.id.tv_qr_code, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    assertStarts(activity, R.id.tv_douban_movie_poster, web("https://movie.douban.com"));
    assertStarts(activity, R.id.tv_music_poster, web("https://music.douban.com"));
    assertStarts(activity, R.id.tv_android_links, web("https://developer.android.com"));
  }

  private static Intent web(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
  }

  private static void assertStarts(MainActivity activity, int entryId, Intent expected) {
    MainActivityTest.tap(activity, entryId);
    // Activities started from the fragment are recorded on the application's shadow, so the next
    // one is read there; each read removes it from the queue.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(expected.getAction(), started.getAction());
    // Only action and data are compared; extras and flags are not.
    assertEquals(expected.getData(), started.getData());
  }
}
