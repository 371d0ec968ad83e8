package com.obdabex.sdk;

import com.obdabex.sdk.shell.Logger;

import org.json.JSONObject;

/**
 * Turns the core's AdView events into AdvancedApiListener calls. The core sends its ad data, and
 * later the landing page's end, as onEvent JSON told apart by "event".
 */
final class AdvancedApiAdapter implements AdView.AdViewListener {
	private final AdvancedApi api;

	AdvancedApiAdapter(AdvancedApi api) {
		this.api = api;
	}

	@Override
	public void onAdReady(AdView adView) {
		// Set before the listener call, so the flag already holds while onAdReady runs.
		api.initialized = true;
		api.listener.onAdReady(api.getSelf());
	}

	@Override
	public void onAdFailed(String error) {
		// error must be JSON text. Anything else is only logged, and the listener hears nothing.
		try {
			api.listener.onAdFailed(new JSONObject(error));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void onAdShow() {
		// Show and click carry no details, so the listener gets an empty object, never null.
		api.listener.onAdShow(new JSONObject());
	}

	@Override
	public void onAdClick() {
		api.listener.onAdClick(new JSONObject());
	}

	@Override
	public void onEvent(String eventData) {
		try {
			JSONObject event = new JSONObject(eventData);
			// optString gives "" when "event" is absent, so such messages match neither name and
			// are dropped.
			String name = event.optString("event");
			if ("onAdData".equals(name)) {
				// getJSONArray throws when "ads" is missing or not an array. The catch then logs
				// it, and adData keeps its old value.
				api.adData = event.getJSONArray("ads");
			} else if ("onAdLPFinish".equals(name)) {
				api.listener.onAdLPFinish(event);
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
