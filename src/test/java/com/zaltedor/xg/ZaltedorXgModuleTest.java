/*
 * Tests the push module by calling the push service's static hooks and watching the broadcasts
 * caught by a receiver registered in setUp for the register-success and notification actions. The
 * shadow ActivityManager's task list decides which activity counts as on top. The tests cover
 * token registration, notifying and broadcasting text messages, and notification clicks that
 * either broadcast or launch the app's activity.
 */
package com.zaltedor.xg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.android.tpush.XGPushService;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZaltedorXgModuleTest
{
	/**
	 * Intents caught by the receiver, in arrival order; the tests assert on its size and contents.
	 */
	private final List<Intent> received = new ArrayList<>();
	private TiApplication app;
	private ZaltedorXgModule module;

	@Before
	public void setUp()
	{
		app = (TiApplication) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(Activity.class).setup();
		IntentFilter filter = new IntentFilter(ZaltedorXgModule.ACTION_REGISTER_SUCCESS);
		filter.addAction(ZaltedorXgModule.ACTION_NOTIFACTION);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				received.add(intent);
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		module = (ZaltedorXgModule) KrollProxy.createProxy(ZaltedorXgModule.class, null, new Object[0], null);
	}

	private void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void onTop(String activityClass)
	{
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), activityClass);
		// This becomes the only running task, and its top activity decides whether the app counts
		// as in the foreground.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void registersWithOneTokenAndFailureSendsNothing()
	{
		// Registration at app start yields one success broadcast carrying a token.
		ZaltedorXgModule.onAppCreate(app);
		idle();
		assertEquals(1, received.size());
		assertEquals(ZaltedorXgModule.ACTION_REGISTER_SUCCESS, received.get(0).getAction());
		String token = received.get(0).getStringExtra("token");
		assertNotNull(token);
		// Calling regiserPush again broadcasts the same token.
		module.regiserPush();
		idle();
		assertEquals(2, received.size());
		assertEquals(token, received.get(1).getStringExtra("token"));

		// With no active network the third registration fails and broadcasts nothing.
		// onRegisterResult is still logged for all three attempts.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		module.regiserPush();
		idle();
		assertEquals(2, received.size());
		assertEquals(3, ShadowLog.getLogsForTag(PushReceiver.TAG).stream()
			.filter(l -> l.msg.startsWith("onRegisterResult")).count());
	}

	@Test
	public void textMessagesNotifyAndBroadcastOnlyWhileOnTop()
	{
		XGPushService.pushTextMessage(app, "News", "first", "{\"a\":1}");
		idle();
		// With no task reported, the message still produces a notification but no broadcast.
		assertTrue(received.isEmpty());
		onTop("android.app.Activity");
		// The null title is shown as "SBT", as the sorted title check below confirms.
		XGPushService.pushTextMessage(app, null, "second", "{\"b\":2}");
		idle();
		assertEquals(1, received.size());
		assertEquals(ZaltedorXgModule.ACTION_NOTIFACTION, received.get(0).getAction());
		assertEquals("second", received.get(0).getStringExtra("content"));
		assertEquals("{\"b\":2}", received.get(0).getStringExtra("customContent"));

		NotificationManager manager = app.getSystemService(NotificationManager.class);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Both messages produce a notification, whether or not the app was on top.
		assertEquals(2, shown.size());
		String[] titles = { shown.get(0).extras.getString(Notification.EXTRA_TITLE),
			shown.get(1).extras.getString(Notification.EXTRA_TITLE) };
		Arrays.sort(titles);
		assertEquals("News", titles[0]);
		assertEquals("SBT", titles[1]);

		module.clearLocalNotifications();
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void clickBroadcastsWhileRunningElseLaunchesAndClearOnlyLogs()
	{
		onTop("android.app.Activity");
		XGPushService.notificationAction(app, XGPushService.NOTIFICATION_CLICKED, "c1", "x1");
		idle();
		assertEquals(1, received.size());
		assertEquals("c1", received.get(0).getStringExtra("content"));
		assertEquals("x1", received.get(0).getStringExtra("customContent"));
		assertNull(shadowOf(app).getNextStartedActivity());

		// With the push activity on top instead of the app's, a click launches the app's activity
		// with the notification action and the same extras, and broadcasts nothing.
		onTop("com.tencent.android.tpush.XGPushActivity");
		XGPushService.notificationAction(app, XGPushService.NOTIFICATION_CLICKED, "c2", "x2");
		idle();
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, "android.app.Activity"), launch.getComponent());
		assertEquals(ZaltedorXgModule.ACTION_NOTIFACTION, launch.getAction());
		assertEquals("c2", launch.getStringExtra("content"));
		assertEquals("x2", launch.getStringExtra("customContent"));

		XGPushService.notificationAction(app, XGPushService.NOTIFICATION_CLEARED, "c3", "x3");
		idle();
		// A cleared notification neither broadcasts, since the count stays at 1, nor starts an
		// activity.
		assertEquals(1, received.size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
