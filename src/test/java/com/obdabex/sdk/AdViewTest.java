/*
 * Robolectric tests of the ad view shell as seen from its listener. A Recorder logs each callback
 * as a line, so each test compares the whole call order. The tests cover a banner's ready and
 * click events, showing an interstitial, and preloading, first in the background and later on the
 * caller's thread. They also cover event forwarding, a missing ad id and a missing ad size.
 * Several assert on static fields of the core AdView, so the preload test first resets the shell
 * loader, the cached core class and the preload info.
 */
package com.obdabex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.obdabex.sdk.shell.ChannelConfig;
import com.obdabex.sdk.shell.ShellLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
  /** Records each listener call as a line. */
  static class Recorder implements AdView.AdViewListener {
    final List<String> events = new ArrayList<String>();
    /**
     * Keeps the view passed to onAdReady so a test can check it is the same object it built.
     */
    AdView readyView;

    @Override public void onAdReady(AdView adView) { readyView = adView; events.add("ready"); }
    @Override public void onAdFailed(String error) { events.add("failed " + error); }
    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdClick() { events.add("click"); }
    @Override public void onEvent(String eventData) { events.add("event " + eventData); }
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Activity activity() {
    return Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void bannerListenerHearsReadyThenClickOnRegisteredView() {
    Activity activity = activity();
    AdView banner = new AdView(activity, AdSize.Banner, "banner-1");
    Recorder recorder = new Recorder();
    banner.setListener(recorder);
    // Idling runs whatever the constructor posted; the listener is checked only after that.
    idle();
    assertEquals(Arrays.asList("ready"), recorder.events);
    assertSame(banner, recorder.readyView);

    View ad = new View(activity);
    // Registering with the banner's size value wires the plain view's clicks to the listener's
    // onAdClick.
    banner.register(activity, ad, AdSize.Banner.getValue());
    ad.performClick();
    idle();
    assertEquals(Arrays.asList("ready", "click"), recorder.events);
  }

  @Test
  public void interstitialShownReportsShowAndBannerIsNotShown() {
    Recorder recorder = new Recorder();
    AdView interstitial = new AdView(activity(), AdSize.Interstitial, "inter-1", recorder);
    idle();
    interstitial.showInterstialAd();
    idle();
    assertEquals(Arrays.asList("ready", "show"), recorder.events);

    Recorder bannerRecorder = new Recorder();
    AdView banner = new AdView(activity(), AdSize.Banner, "banner-1", bannerRecorder);
    // A banner's showInterstialAd must not report a show; only the ready event from construction
    // is expected.
    banner.showInterstialAd();
    idle();
    assertEquals(Arrays.asList("ready"), bannerRecorder.events);
  }

  @Test
  public void preLoadRunsInBackgroundUntilLoaderIsReadyThenAtOnce() throws Exception {
    // Resets static state so the first preload really loads: no loader, no cached class and no
    // preload info.
    ShellLoader.instance = null;
    Field implClass = AdView.class.getDeclaredField("implClass");
    implClass.setAccessible(true);
    implClass.set(null, null);
    com.obdabex.sdk.core.AdView.preLoadInfo = null;
    List<String> blackList = Arrays.asList("com.example.blocked");
    AdView.setBlackList(blackList);
    ChannelConfig.channel = "store";

    AdView.preLoad(RuntimeEnvironment.getApplication());
    // Polls up to 200 times at 10 ms each, about two seconds, for the background preload to
    // publish its info.
    for (int i = 0; i < 200 && com.obdabex.sdk.core.AdView.preLoadInfo == null; i++) {
      Thread.sleep(10);
    }
    assertEquals(0, com.obdabex.sdk.core.AdView.preLoadInfo.getInt("loadTimes"));

    Activity activity = activity();
    // Once the loader exists, preloads run on this thread, so the counts can be read straight
    // away; the second preload adds exactly one.
    AdvancedApi.preLoad(activity);
    int loadTimes = com.obdabex.sdk.core.AdView.preLoadInfo.getInt("loadTimes");
    assertTrue(loadTimes > 0);
    AdView.preLoad(activity);
    assertEquals(loadTimes + 1, com.obdabex.sdk.core.AdView.preLoadInfo.getInt("loadTimes"));
    assertSame(blackList, com.obdabex.sdk.core.AdView.blackList);
    assertEquals("store", com.obdabex.sdk.core.AdView.channel);
    // The activity-based preload is expected to request these three permissions in this order.
    assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION},
        shadowOf(activity).getLastRequestedPermission().requestedPermissions);

    AdView.closeXmain(activity);
    assertTrue(com.obdabex.sdk.core.AdView.xmainClosed);
  }

  @Test
  public void listenerIgnoresUnknownEventsAndFailsWithoutAdId() {
    Context context = activity();
    Recorder recorder = new Recorder();
    AdView adView = new AdView(context, AdSize.Banner, "", recorder);
    idle();
    assertEquals(Arrays.asList("failed {\"error\":\"no adid\"}"), recorder.events);

    // An unknown event name calls nothing; "onEvent" with null data reaches onEvent as an empty
    // JSON object.
    adView.notifyEvent("onAdVanished", null);
    adView.notifyEvent("onEvent", null);
    assertEquals(Arrays.asList("failed {\"error\":\"no adid\"}", "event {}"), recorder.events);
  }

  @Test
  public void missingAdSizeShowsToastAndLoadsNothing() {
    AdView adView = new AdView(activity(), null, "banner-1");
    // With no size the view shows a toast, adds no children and keeps adSize null.
    assertEquals("请填写adSize", ShadowToast.getTextOfLatestToast());
    assertEquals(0, adView.getChildCount());
    assertNull(adView.adSize);
  }
}
