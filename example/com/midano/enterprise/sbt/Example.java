package com.midano.enterprise.sbt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.zaltedor.ota.update.TimoduleotaupdateandroidModule;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import update.server.UpdateServer;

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

	private void otaUpdate(Activity activity) throws Exception
	{
		File dir = Files.createTempDirectory("update-server").toFile();
		Files.write(new File(dir, "app-5.apk").toPath(), new byte[100000]);
		Files.writeString(new File(dir, "home-android.json").toPath(),
			"{\"versionCode\":5,\"updateInfo\":\"Version 5: faster sync.\",\"packageUrl\":\"/app-5.apk\"}");
		UpdateServer server = new UpdateServer(dir, 0);
		TimoduleotaupdateandroidModule ota = (TimoduleotaupdateandroidModule) KrollProxy.createProxy(
			TimoduleotaupdateandroidModule.class, null, null, null);
		print("ota", "example() = " + ota.example() + ", exampleProp = " + ota.getExampleProp());
		AlertDialog[] seen = { ShadowAlertDialog.getLatestAlertDialog() };
		Supplier<AlertDialog> next = () -> {
			for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == seen[0]; i++) {
				shadowOf(getMainLooper()).idle();
				LockSupport.parkNanos(10000000);
			}
			seen[0] = ShadowAlertDialog.getLatestAlertDialog();
			print("ota", "dialog: " + shadowOf(seen[0]).getTitle() + " / " + shadowOf(seen[0]).getMessage());
			return seen[0];
		};
		ota.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		next.get().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).runOneTask();
		ProgressDialog progress = (ProgressDialog) next.get();
		AlertDialog install = next.get();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		print("ota", "progress reached " + progress.getProgress() + "; installer started: " + intent.getAction() + " "
			+ intent.getData() + " " + intent.getType() + " (" + new File(intent.getData().getPath()).length() + " bytes)");
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		print("ota", "install pressed: dialog still showing " + install.isShowing() + ", installer started again "
			+ (shadowOf(activity).getNextStartedActivity() != null));
		server.stop();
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
