package com.obdabex.sdk;

import com.obdabex.sdk.shell.Logger;

import org.json.JSONObject;

/**
 * Posted on the main thread by showInterstialAd: asks the core to show the interstitial.
 */
final class InterstitialTask implements Runnable {
	private final AdView adView;

	InterstitialTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		// This runs as a posted task, so a failure is logged here instead of being thrown on the
		// main thread.
		try {
			adView.forwardNonStatic(adView.getContext(),
					new JSONObject().put("method", "showInterstialAd"));
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
