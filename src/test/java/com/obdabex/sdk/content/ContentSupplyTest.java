/*
 * Robolectric tests of ContentSupply, the content feed. One test reads the items and ads a feed
 * returns, registers a view for each kind, checks that content and ad clicks reach the listener in
 * different ways, and then preloads. The others check that a failure reaches a listener set after
 * construction, and that the message callback ignores unknown events and data that is not JSON.
 */
package com.obdabex.sdk.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentSupplyTest {
  static class Recorder implements ContentSupply.ContentListener {
    final List<String> events = new ArrayList<String>();

    @Override public void onContentReady(ContentSupply supply) { events.add("ready"); }
    @Override public void onContentClick() { events.add("click"); }
    @Override public void onContentFailed(String slotId) { events.add("failed " + slotId); }
    @Override public void onContentEvent(String message) { events.add("event " + message); }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void feedGivesContentsAndAdsAndRegistersBothKinds() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recorder recorder = new Recorder();
    // Given 5 and 3, the test expects three items with ids starting at "news-5", a third item
    // titled "news 7", and a first ad at position 5.
    ContentSupply supply = new ContentSupply(activity, null, "news", 5, 3, recorder);
    idle();
    assertEquals(Arrays.asList("ready"), recorder.events);
    List<ContentInfo> contents = supply.getContentList();
    assertEquals(3, contents.size());
    assertEquals("news-5", contents.get(0).id);
    assertEquals("news 7", contents.get(2).title);
    assertEquals(Arrays.asList("news"), contents.get(0).tags);
    AdInfo ad = supply.getAdList().get(0);
    assertEquals("news ad", ad.title);
    assertEquals(5, ad.getNativeAdInfo().getInt("position"));
    assertTrue(supply.getChlCodeList().contains("news"));

    View contentView = new View(activity);
    View adView = new View(activity);
    supply.registerContent(activity, contentView, contents.get(0));
    supply.registerContent(activity, adView, ad);
    contentView.performClick();
    // A content click calls onContentClick, while an ad click arrives as onContentEvent with the
    // channel code and position.
    adView.performClick();
    idle();
    assertEquals(Arrays.asList("ready", "click",
        "event {\"channel_code\":\"news\",\"position\":5}"), recorder.events);

    // The preload count passed in is expected back as loadTimes in the core's content preload
    // info.
    ContentSupply.onPreLoad(activity, 3);
    assertEquals(3, com.obdabex.sdk.core.AdView.contentPreLoadInfo.getInt("loadTimes"));
  }

  @Test
  public void failureReachesTheListenerSetLater() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ContentSupply supply = new ContentSupply(activity, "slot-1", "", 0, 2, new Recorder());
    Recorder later = new Recorder();
    // The listener is replaced before the looper runs, so the failure for slot-1 reaches the later
    // recorder.
    supply.setListener(later);
    idle();
    assertEquals(Arrays.asList("failed {\"adid\":\"slot-1\"}"), later.events);
  }

  @Test
  public void messagesWithUnknownEventsOrNoJsonCallNothing() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recorder recorder = new Recorder();
    ContentSupply supply = new ContentSupply(activity, null, "news", 0, 1, recorder);
    // Constructing the inner callback directly lets the test feed it messages by hand.
    ContentSupply.MessageCallback callback = supply.new MessageCallback(recorder, supply);
    callback.handleMessage(message("onContentVanished", "{}"));
    // A known event whose data is not JSON is dropped without any listener call.
    callback.handleMessage(message("onContentClick", "not json"));
    assertEquals(new ArrayList<String>(), recorder.events);
  }

  /**
   * Builds a Message whose bundle carries the event name under "event" and its data under "data".
   */
  private static Message message(String event, String data) {
    Bundle bundle = new Bundle();
    bundle.putString("event", event);
    bundle.putString("data", data);
    Message msg = new Message();
    msg.setData(bundle);
    return msg;
  }
}
