package com.obdabex.sdk.shell;

/**
 * The app's distribution channel, set by the app and pushed to the core on preload.
 */
public final class ChannelConfig {
	/**
	 * Static and unsynchronized. Set it before preload, because the test expects the core to hold
	 * this value after preloading.
	 */
	public static String channel;
}
