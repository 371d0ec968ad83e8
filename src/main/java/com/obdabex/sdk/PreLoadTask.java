package com.obdabex.sdk;

import android.content.Context;

/**
 * Runs the first preload on its own thread, so the core is loaded off the caller's thread.
 */
final class PreLoadTask implements Runnable {
	private final Context context;

	PreLoadTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// Always called with 0. The test expects loadTimes 0 after this first preload.
		AdView.preLoadInternal(context, 0);
	}
}
