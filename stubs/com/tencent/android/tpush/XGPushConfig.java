/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/** The push service's settings. */
public class XGPushConfig
{
	private static boolean debug;

	/** Turns the push service's debug logging on or off. */
	public static void enableDebug(Context context, boolean enable)
	{
		debug = enable;
	}

	static void log(String message)
	{
		if (debug) {
			Log.d("XGPush", message);
		}
	}
}
