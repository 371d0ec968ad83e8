package com.obdabex.sdk.shell;

import android.content.Context;

/**
 * Loads the SDK's core classes by name. instance is made by the first load, and its being there
 * tells the shell that the core is ready.
 */
public final class ShellLoader {
	public static ShellLoader instance;

	private final ClassLoader classLoader;

	private ShellLoader(Context context) {
		classLoader = context.getClassLoader();
	}

	/** Returns loaded when the caller already holds the class, else loads name through instance. */
	public static Class<?> loadClass(Context context, Class<?> loaded, String name)
			throws ClassNotFoundException {
		// A class the caller already holds is returned as is and never goes through the loader
		// again.
		if (loaded != null) {
			return loaded;
		}
		if (instance == null) {
			// The first context's class loader is kept for every later load, whatever context is
			// passed then.
			instance = new ShellLoader(context);
		}
		return instance.classLoader.loadClass(name);
	}
}
