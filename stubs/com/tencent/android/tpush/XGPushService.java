/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

/**
 * The push service's side on the device: the one entry through which the push server and the
 * notification bar reach the app. Each event goes by broadcast to the app's push receiver (the one
 * its manifest registers for these actions), which hands it to its callbacks.
 */
public class XGPushService
{
	/** Action type of a notification that was clicked. */
	public static final long NOTIFICATION_CLICKED = 0;
	/** Action type of a notification that was cleared. */
	public static final long NOTIFICATION_CLEARED = 2;

	static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	static final String EXTRA_TYPE = "type";
	static final String TYPE_REGISTER = "register";
	static final String TYPE_CLICKED = "clicked";
	static final String TYPE_SHOWED = "showed";

	/** The push server sends the app a text message. */
	public static void pushTextMessage(Context context, String title, String content, String customContent)
	{
		deliver(context, new Intent(ACTION_PUSH_MESSAGE).putExtra("title", title)
			.putExtra("content", content).putExtra("customContent", customContent));
	}

	/** The notification bar reports that the user clicked or cleared a notification. */
	public static void notificationAction(Context context, long actionType, String content, String customContent)
	{
		deliver(context, new Intent(ACTION_FEEDBACK).putExtra(EXTRA_TYPE, TYPE_CLICKED)
			.putExtra("actionType", actionType).putExtra("content", content)
			.putExtra("customContent", customContent));
	}

	static void deliver(Context context, Intent intent)
	{
		intent.setPackage(context.getPackageName());
		XGPushConfig.log("deliver " + intent.getAction() + " " + intent.getExtras());
		context.sendBroadcast(intent);
	}
}
