/*
 * A plain stand-in for the ad service's core, which the SDK shell loads by name through
 * ShellLoader. It is no ad service: it answers each request with items made from that request's
 * own fields, through the callback the shell hands it, on the main looper, and reaches no network.
 */
package com.obdabex.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.obdabex.sdk.AdSize;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {
	/** The "adSize" of a content feed request. */
	private static final int CONTENT = 10;

	/** What the shell last pushed to the core, kept for whoever reads the stand-in. */
	public static List<?> blackList;
	public static String channel;
	public static JSONObject preLoadInfo;
	public static JSONObject contentPreLoadInfo;
	public static boolean xmainClosed;
	private static final List<String> servedChannels = new ArrayList<String>();

	public boolean bannerCarousel = true;
	public int bannerTime;
	private final JSONObject adInfo;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler.Callback callback;

	public AdView(Context context, JSONObject adInfo) {
		this(context, adInfo, null);
	}

	public AdView(Context context, JSONObject adInfo, Handler.Callback callback) {
		super(context);
		this.adInfo = adInfo;
		this.callback = callback;
		String adId = adInfo.optString("adid");
		int adSize = adInfo.optInt("adSize");
		if (adSize == CONTENT) {
			answerContent(adInfo.optString("channel_code"), adInfo.optInt("start"), adId);
		} else if (adId.isEmpty()) {
			send("onAdFailed", json("error", "no adid"));
		} else {
			if (adSize == AdSize.AdVancedApiAds.getValue()) {
				JSONObject ad = json("title", adId, "desc1", "About " + adId,
						"imgurl", URLEncoder.encode(adId + ".png"),
						"logour", URLEncoder.encode(adId + "-logo.png"),
						"Interaction_type", adInfo.optInt("advancedSize"));
				send("onEvent", json("event", "onAdData", "ads", new JSONArray().put(ad)));
			}
			send("onAdReady", adInfo);
		}
	}

	private void answerContent(String channelCode, int start, String adId) {
		if (channelCode.isEmpty()) {
			send("onContentFailed", json("adid", adId));
			return;
		}
		if (!servedChannels.contains(channelCode)) {
			servedChannels.add(channelCode);
		}
		JSONArray contents = new JSONArray();
		for (int i = start; i < start + adInfo.optInt("content_size"); i++) {
			contents.put(json("id", channelCode + "-" + i, "channel_code", channelCode,
					"channel_id", channelCode, "title", channelCode + " " + i,
					"tags", new JSONArray().put(channelCode).put(adId)));
		}
		JSONObject ad = json("title", channelCode + " ad", "account", adId,
				"nativeAdInfo", json("channel_code", channelCode, "position", start));
		send("onContentReady", json("contents", contents, "nativeAds", new JSONArray().put(ad)));
	}

	public static void setBlackList(List<?> list) {
		blackList = list;
	}

	public static void setChannel(String name) {
		channel = name;
	}

	public static void onPreLoad(Context context, JSONObject info) {
		preLoadInfo = info;
	}

	public static void closeXmain() {
		xmainClosed = true;
	}

	public static void onPreLoadContent(Context context, JSONObject info) {
		contentPreLoadInfo = info;
	}

	public void setListener(Handler.Callback callback) {
		this.callback = callback;
	}

	public void setBannerCarousel(boolean carousel) {
		bannerCarousel = carousel;
	}

	public void setBannerTime(int seconds) {
		bannerTime = seconds;
	}

	public void invokeNonStatic(Context context, JSONObject data) {
		if ("showInterstialAd".equals(data.optString("method"))) {
			setVisibility(VISIBLE);
			send("onAdShow", adInfo);
		}
	}

	public void register(Context context, View view, final Integer type) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send("onAdClick", adInfo);
				if (type == AdSize.AdVancedApiAds.getValue()) {
					send("onEvent", json("event", "onAdLPFinish", "adid", adInfo.optString("adid")));
				}
			}
		});
	}

	public void nativeAdExposured(View view, Integer visibleDur, String clickPos) {
		send("onAdShow", json("visibleDur", visibleDur, "clickPos", clickPos));
	}

	public void nativeAdClick(View view, Integer visibleDur, String clickPos) {
		send("onAdClick", json("visibleDur", visibleDur, "clickPos", clickPos));
	}

	public void nativeAdsRegister(Context context, View view, Integer visibleDur, String clickPos) {
		register(context, view, adInfo.optInt("adSize"));
	}

	public List<String> getChlIds() {
		return new ArrayList<String>(servedChannels);
	}

	public void registerContent(Context context, View view, String id, String channelId) {
		onClickSend(view, "onContentClick", json("id", id, "channel_id", channelId));
	}

	public void registerContentAd(Context context, View view, JSONObject nativeAdInfo) {
		onClickSend(view, "onContentEvent", nativeAdInfo);
	}

	private void onClickSend(View view, final String event, final JSONObject data) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send(event, data);
			}
		});
	}

	/** Hands one event to the callback that is set when the main looper runs it. */
	private void send(final String event, final JSONObject data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("event", event);
				bundle.putString("data", data.toString());
				Message msg = Message.obtain();
				msg.setData(bundle);
				callback.handleMessage(msg);
			}
		});
	}

	private static JSONObject json(Object... pairs) {
		try {
			JSONObject object = new JSONObject();
			for (int i = 0; i < pairs.length; i += 2) {
				object.put((String) pairs[i], pairs[i + 1]);
			}
			return object;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
