/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.service.notification.StatusBarNotification;

import java.util.UUID;

/** The app's calls into the push service: registration and local notifications. */
public class XGPushManager
{
	/** Registration failed because the device has no network to reach the push server. */
	static final int ERROR_NO_NETWORK = 10002;

	private static final String PREFS = "com.tencent.android.tpush";
	private static final String CHANNEL = "xg_local";
	private static final String TAG = "xg_local";
	private static int nextId;

	/** Registers the device; the result goes to the app's push receiver, with the device's token. */
	public static void registerPush(Context context)
	{
		Intent result = new Intent(XGPushService.ACTION_FEEDBACK)
			.putExtra(XGPushService.EXTRA_TYPE, XGPushService.TYPE_REGISTER);
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
			.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			result.putExtra("errorCode", ERROR_NO_NETWORK);
		} else {
			result.putExtra("errorCode", 0).putExtra("token", token(context));
		}
		XGPushService.deliver(context, result);
	}

	private static String token(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			// This stub makes the token itself, as a random id kept in the app's preferences; the
			// real SDK gets the token from the push server.
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		return token;
	}

	/** Shows the message in the notification bar and tells the app's push receiver it was shown. */
	public static void addLocalNotification(Context context, XGLocalMessage message)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push",
			NotificationManager.IMPORTANCE_DEFAULT));
		int icon = context.getApplicationInfo().icon;
		Notification notification = new Notification.Builder(context, CHANNEL)
			.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
			.setContentTitle(message.getTitle())
			.setContentText(message.getContent())
			.setAutoCancel(true)
			.build();
		int id = ++nextId;
		manager.notify(TAG, id, notification);
		XGPushService.deliver(context, new Intent(XGPushService.ACTION_FEEDBACK)
			.putExtra(XGPushService.EXTRA_TYPE, XGPushService.TYPE_SHOWED).putExtra("notificationId", id)
			.putExtra("title", message.getTitle()).putExtra("content", message.getContent()));
	}

	/** Removes the local notifications this service has shown. */
	public static void clearLocalNotifications(Context context)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification shown : manager.getActiveNotifications()) {
			if (TAG.equals(shown.getTag())) {
				manager.cancel(TAG, shown.getId());
			}
		}
	}
}
