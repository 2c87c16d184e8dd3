/*
 * Titanium module for XG push. It registers the app for push when the app is created and again
 * when JavaScript asks. It clears both XG local notifications and all of the app's status-bar
 * notifications. It also defines the broadcast actions that PushReceiver sends.
 */
package com.zaltedor.xg;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class ZaltedorXgModule extends KrollModule {

	// Standard Debugging variables
	private static final String LCAT = "ZaltedorXgModule";
	private static final boolean DBG = TiConfig.LOGD;

	public static final String ACTION_REGISTER_SUCCESS = "action_push_module_register_success";
	public static final String ACTION_NOTIFACTION = "action_push_module_notification";
	
	public ZaltedorXgModule() {
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
		// SDK debug output is turned on only when Titanium debug logging is enabled.
		if (DBG) {
			XGPushConfig.enableDebug(app, true);
		}
		XGPushManager.registerPush(app);
	}

	@Kroll.method
	public void regiserPush() {
		XGPushManager.registerPush(getActivity());
	}

	@Kroll.method
	public void clearLocalNotifications() {
		XGPushManager.clearLocalNotifications(getActivity());
		Activity a = getActivity();
		NotificationManager notificationManager = (NotificationManager)a.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	@Override
	public Activity getActivity() {
		Activity activity = super.getActivity();
		Log.i(LCAT, "activity1:" + activity);
		// When the module has no activity of its own, the activity proxy's activity is used
		// instead.
		if (activity == null) {
			activity = getActivityProxy().getActivity();
			Log.i(LCAT, "activity2:" + activity);
		}
		return activity;

	}

}
