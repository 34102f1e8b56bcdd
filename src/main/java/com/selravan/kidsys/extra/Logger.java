/*
 * Writes messages to the Android log at info level under the tag kidsys.
 */
package com.selravan.kidsys.extra;

import android.util.Log;

public class Logger {
	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void log(String msg) {
		Log.i("kidsys", msg);
	}
}
