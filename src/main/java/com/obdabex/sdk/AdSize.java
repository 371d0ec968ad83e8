package com.obdabex.sdk;

/**
 * The ad formats; getValue() is the number sent to the core as "adSize" (a content feed sends 10).
 */
public enum AdSize {
	/**
	 * Each number is what the core receives. Keep the numbers when reordering or adding sizes.
	 */
	Banner(0), Interstitial(1), NativeAds(2), AdVancedApiAds(3);

	private final int value;

	AdSize(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
