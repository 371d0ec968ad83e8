/*
 * Robolectric tests of AdvancedApi through its listener. Before the ad is ready the readers return
 * empty strings and -1, and afterwards they return values the core derives from the ad id. A click
 * on a registered view reports a click and then the end of the landing page. Native and advanced
 * sizes never become ready, and a null ad id fails once with the "no adid" error.
 */
package com.obdabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvancedApiTest {
  static class Recorder implements AdvancedApi.AdvancedApiListener {
    final List<String> events = new ArrayList<String>();
    AdvancedApi readyApi;

    @Override public void onAdReady(AdvancedApi adApi) { readyApi = adApi; events.add("ready"); }
    @Override public void onAdFailed(JSONObject errorInfo) { events.add("failed " + errorInfo); }
    @Override public void onAdShow(JSONObject eventInfo) { events.add("show " + eventInfo); }
    @Override public void onAdClick(JSONObject eventInfo) { events.add("click " + eventInfo); }
    @Override public void onAdLPFinish(JSONObject eventInfo) { events.add("lpFinish " + eventInfo); }
  }

  @Test
  public void readersGiveDefaultsBeforeReadyAndTheAdsDecodedValuesAfter() {
    Context context = AdViewTest.activity();
    Recorder recorder = new Recorder();
    // The id's space and slash come back unchanged from every reader; only the JSON in the last
    // event escapes the slash as \/.
    AdvancedApi api = new AdvancedApi(context, "spring sale/1", AdSize.Banner, recorder);
    assertEquals("", api.getTitle());
    assertEquals("", api.getImgUrl());
    assertEquals(-1, api.getActionType());

    AdViewTest.idle();
    assertEquals(Arrays.asList("ready"), recorder.events);
    assertSame(api, recorder.readyApi);
    assertEquals("spring sale/1", api.getTitle());
    assertEquals("About spring sale/1", api.getDesc1());
    assertEquals("spring sale/1.png", api.getImgUrl());
    assertEquals("spring sale/1-logo.png", api.getLogoUrl());
    // The action type read back equals the Banner size value, 0.
    assertEquals(AdSize.Banner.getValue(), api.getActionType());

    View view = new View(context);
    api.register(context, view);
    view.performClick();
    AdViewTest.idle();
    // No show is reported for this banner; the click carries an empty object, and the landing-page
    // end carries the id.
    assertEquals(Arrays.asList("ready", "click {}",
        "lpFinish {\"event\":\"onAdLPFinish\",\"adid\":\"spring sale\\/1\"}"), recorder.events);
  }

  @Test
  public void refusedSizesStayUnreadyAndAFailureReachesTheListener() {
    Context context = AdViewTest.activity();
    Recorder recorder = new Recorder();
    AdvancedApi nativeAds = new AdvancedApi(context, "ad-1", AdSize.NativeAds, recorder);
    AdvancedApi advanced = new AdvancedApi(context, "ad-1", AdSize.AdVancedApiAds, recorder);
    AdvancedApi failing = new AdvancedApi(context, null, AdSize.Interstitial, recorder);
    AdViewTest.idle();
    assertEquals("", nativeAds.getTitle());
    assertEquals(-1, advanced.getActionType());
    assertEquals("", failing.getTitle());
    // Only one failure is recorded across the three objects, for the null id; the two refused
    // sizes call nothing.
    assertEquals(Arrays.asList("failed {\"error\":\"no adid\"}"), recorder.events);
  }
}
