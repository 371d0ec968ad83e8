/*
 * Sends SDK messages to Logcat under one tag: debug lines have their parts joined by spaces, and
 * errors are logged with their stack trace.
 */
package com.obdabex.sdk.shell;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's log, to android.util.Log.
 */
public final class Logger {
	private static final String TAG = "obdabex";

	public static void log(Object... parts) {
		Log.d(TAG, TextUtils.join(" ", parts));
	}

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logError(String message, Throwable e) {
		Log.e(TAG, message, e);
	}
}
