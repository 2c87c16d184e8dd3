package com.midano.enterprise.sbt;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Titanium's part for the app's native modules: it makes the app and an activity, creates each
 * module and proxy as Titanium would, calls their jobs with the example's own input and prints what
 * came back. Run it with: mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assets();
		utils(activity);
		otaUpdate(activity);
		weixin(activity);
		xg(activity);
		scanner(activity);
	}

	private static void print(String module, Object what)
	{
		System.out.println("[" + module + "] " + what);
	}

	private void assets()
	{
		// assets: to be written
	}

	private void utils(Activity activity)
	{
		// utils: to be written
	}

	private void otaUpdate(Activity activity)
	{
		// OTA update: to be written
	}

	private void weixin(Activity activity)
	{
		// WeChat: to be written
	}

	private void xg(Activity activity)
	{
		// XG push: to be written
	}

	private void scanner(Activity activity)
	{
		// scanner: to be written
	}
}
