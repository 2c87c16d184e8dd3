/*
 * Drives each of the app's native modules in one Robolectric run, in the order run calls them:
 * asset reading, view animations, the update flow, sharing, push messages and the barcode picker.
 * All of them share the one activity built in run and the main looper, which each step idles by
 * hand to let posted work finish. Every result goes through print, so the printed lines are the
 * output. Steps that change global state undo it before returning: the ti.deploytype property and
 * the AsyncTask executor override.
 */
package com.midano.enterprise.sbt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.tencent.android.tpush.XGPushService;
import com.zaltedor.ota.update.TimoduleotaupdateandroidModule;
import com.zaltedor.utils.ExampleProxy;
import com.zaltedor.utils.TimoduleutilsModule;
import com.zaltedor.weixin.ZaltedorWeixinModule;
import com.zaltedor.xg.ZaltedorXgModule;
import com.zenberix.scanditsdk.ScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ViewProxy;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
		// setup() takes the activity through create, start and resume. Its content view can then
		// hold the utils view, and it is the activity whose started intents the update step reads.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assets();
		utils(activity);
		otaUpdate(activity);
		weixin(activity);
		xg(activity);
		scanner(activity);
	}

	/**
	 * Each printed line starts with its step's tag in brackets, e.g. "[ota] dialog: ...".
	 */
	private static void print(String module, Object what)
	{
		System.out.println("[" + module + "] " + what);
	}

	private void assets()
	{
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		// The same three paths are read under both deploy types, so six lines are printed. The
		// last path names no asset and shows how a miss comes back; a null result prints as
		// "null".
		for (String deployType : new String[] {"development", "production"}) {
			System.setProperty("ti.deploytype", deployType);
			for (String path : new String[] {"app.js", "_app_props_.json", "no/such.js"}) {
				String asset = crypt.readAsset(path);
				print("assets", deployType + " " + path + ": " + (asset == null ? "null" : asset.length() + " characters"));
			}
		}
		// Cleared so the later steps run with no deploy type set.
		System.clearProperty("ti.deploytype");
	}

	private void utils(Activity activity)
	{
		// the flip and the scale start from AsyncTasks: run their background step in place
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Null creation arguments, as Titanium passes when it creates a module.
		TimoduleutilsModule utils = (TimoduleutilsModule) KrollProxy.createProxy(TimoduleutilsModule.class, null, null, null);
		KrollDict options = new KrollDict();
		options.put("message", "hi");
		options.put("layout", "horizontal");
		// The options dict is the single creation argument. The native view goes into the
		// activity's content so the animations run on an attached view.
		ExampleProxy vp = (ExampleProxy) KrollProxy.createProxy(ExampleProxy.class, null, new Object[] {options}, null);
		View nv = vp.getOrCreateView().getNativeView();
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(nv);
		// names and calls are parallel arrays, so index i labels call i in the printed output.
		String[] names = {"flip", "flip upside down", "scale", "slideInFrom left", "slideOutTo top", "fadeIn", "fadeOut", "fadeInThenOut"};
		Runnable[] calls = {
			() -> utils.flip(vp, 300, 100, new int[] {0, 180, 50, 50}, false, true, "BounceInterpolator"),
			() -> utils.flip(vp, 300, 100, new int[] {0, 180, 50, 50}, true, true, "BounceInterpolator"),
			() -> utils.scale(vp, 300, 0, new float[] {1, 2, 1, 2, 0.5f, 0.5f}, true, "LinearInterpolator"),
			() -> utils.slideInFrom("left", vp, 300, 100, "DecelerateInterpolator"),
			() -> utils.slideOutTo("top", vp, 300, 100, "AccelerateInterpolator"),
			() -> utils.fadeIn(vp, 300, 100),
			() -> utils.fadeOut(vp, 300, 100),
			() -> utils.fadeInThenOut(vp, 300, 100)};
		for (int i = 0; i < calls.length; i++) {
			calls[i].run();
			// One second covers each call's 300 ms duration plus its 100 ms offset, and lets the
			// main looper run what the call posted.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			List<Animation> started = shadowOf(nv).getAnimations();
			// The newest entry is the animation just started. This fails with an index error if a
			// call started no animation on nv.
			Animation a = started.get(started.size() - 1);
			print("utils", names[i] + ": " + a.getClass().getSimpleName() + " of " + a.getDuration() + " ms after "
				+ a.getStartOffset() + " ms, " + a.getInterpolator().getClass().getSimpleName() + "; then the view is "
				+ (nv.getVisibility() == View.VISIBLE ? "visible" : "gone"));
		}
		utils.setNoClip(vp);
		// Reads back the clip-children flag on the native view after setNoClip.
		print("utils", "setNoClip: clips children " + ((ViewGroup) nv).getClipChildren());
		// Clears the executor override set at the top of this step.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	private void otaUpdate(Activity activity) throws Exception
	{
		// Serves from a temporary directory: a 100000-byte package file and a version file
		// announcing version 5 with that package's path.
		File dir = Files.createTempDirectory("update-server").toFile();
		Files.write(new File(dir, "app-5.apk").toPath(), new byte[100000]);
		Files.writeString(new File(dir, "home-android.json").toPath(),
			"{\"versionCode\":5,\"updateInfo\":\"Version 5: faster sync.\",\"packageUrl\":\"/app-5.apk\"}");
		UpdateServer server = new UpdateServer(dir, 0);
		TimoduleotaupdateandroidModule ota = (TimoduleotaupdateandroidModule) KrollProxy.createProxy(
			TimoduleotaupdateandroidModule.class, null, null, null);
		print("ota", "example() = " + ota.example() + ", exampleProp = " + ota.getExampleProp());
		// The one-element array lets the lambda below update the last dialog it has seen.
		AlertDialog[] seen = { ShadowAlertDialog.getLatestAlertDialog() };
		Supplier<AlertDialog> next = () -> {
			// Waits for a dialog other than seen[0], at most 1000 rounds of 10 ms (about 10 s).
			// Each round idles the main looper, so the update threads' posted reports get
			// delivered.
			for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == seen[0]; i++) {
				shadowOf(getMainLooper()).idle();
				LockSupport.parkNanos(10000000);
			}
			seen[0] = ShadowAlertDialog.getLatestAlertDialog();
			print("ota", "dialog: " + shadowOf(seen[0]).getTitle() + " / " + shadowOf(seen[0]).getMessage());
			return seen[0];
		};
		// Current version 3 is below the served 5, so the check should report an update.
		ota.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		// Pressing the positive button of the update prompt.
		next.get().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs one queued main-looper task before waiting for the next dialog.
		shadowOf(getMainLooper()).runOneTask();
		ProgressDialog progress = (ProgressDialog) next.get();
		// After the progress dialog, the next new dialog is the one offering to install.
		AlertDialog install = next.get();
		// Nothing should have started yet; this line shows whether the installer was started
		// before the user agreed.
		print("ota", "progress reached " + progress.getProgress() + "; installer started before install is pressed: "
			+ (shadowOf(activity).getNextStartedActivity() != null));
		install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// getNextStartedActivity removes the intent it returns, so this is the first one started
		// after the click.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		print("ota", "install pressed: dialog still showing " + install.isShowing() + "; installer started: " + intent.getAction()
			+ " " + intent.getData() + " " + intent.getType() + " (" + new File(intent.getData().getPath()).length() + " bytes)");
		server.stop();
	}

	private void weixin(Activity activity) throws Exception
	{
		// WeChat stands in on the device: its package, signed with the certificate the SDK checks
		PackageInfo weChat = new PackageInfo();
		// The package the sharing code looks for on the device. Its signature comes from a test
		// resource, trimmed of surrounding whitespace.
		weChat.packageName = "com.tencent.mm";
		String hex = new String(getClass().getResourceAsStream("/wechat-certificate.hex").readAllBytes()).trim();
		weChat.signatures = new Signature[] { new Signature(hex) };
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		ShadowApplication device = shadowOf(activity.getApplication());
		// Clearing both lists first means only what this module sends is read below.
		device.clearBroadcastIntents();
		device.clearNextStartedActivities();
		ZaltedorWeixinModule module = (ZaltedorWeixinModule) KrollProxy
			.createProxy(ZaltedorWeixinModule.class, null, new Object[0], null);
		module.regToWx("wx0123456789abcdef");
		// regToWx sends its registration as broadcasts; each one's action and content extra are
		// printed.
		for (Intent registration : device.getBroadcastIntents()) {
			print("weixin", registration.getAction() + " " + registration.getStringExtra("_mmessage_content"));
		}
		// Shares a link to the timeline scene, with a thumbnail read from the app's assets.
		module.share(ZaltedorWeixinModule.WXSceneTimeline, "Title", "Text", "https://example.org/a",
			"file:///android_asset/weixin-thumb.png");
		Intent sent = device.getNextStartedActivity();
		// The thumbnail travels as bytes in the started intent. Decoding them back shows its size
		// in pixels.
		byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
		Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		print("weixin", sent.getComponent().flattenToShortString() + " title=" + sent.getStringExtra("_wxobject_title")
			+ " description=" + sent.getStringExtra("_wxobject_description") + " url="
			+ sent.getStringExtra("_wxwebpageobject_webpageUrl") + " scene=" + sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)
			+ " thumb=" + thumb.length + " bytes, " + bitmap.getWidth() + "x" + bitmap.getHeight() + " PNG");
	}

	private void xg(Activity activity)
	{
		// The cast needs the run's application to be a TiApplication.
		TiApplication app = (TiApplication) activity.getApplication();
		// One receiver hears both the registration result and the notification action the module
		// broadcasts.
		IntentFilter filter = new IntentFilter(ZaltedorXgModule.ACTION_REGISTER_SUCCESS);
		filter.addAction(ZaltedorXgModule.ACTION_NOTIFACTION);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				print("xg", "broadcast " + intent.getAction() + " " + intent.getExtras());
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		// Called before the module proxy is made, the same order the app's startup would use.
		ZaltedorXgModule.onAppCreate(app);
		ZaltedorXgModule xg = (ZaltedorXgModule) KrollProxy.createProxy(ZaltedorXgModule.class, null, new Object[0], null);
		xg.regiserPush();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		// The running-task list then shows this activity on top to any code that asks.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		XGPushService.pushTextMessage(app, "Hello", "A message from the push server", "{\"page\":\"news\"}");
		XGPushService.notificationAction(app, XGPushService.NOTIFICATION_CLICKED, "clicked", "{\"page\":\"news\"}");
		// Delivers the broadcasts and notifications queued by the two pushes above.
		shadowOf(getMainLooper()).idle();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			print("xg", "notification " + n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT));
		}
		xg.clearLocalNotifications();
		// Prints the notification count after clearLocalNotifications so it can be compared with
		// the list printed above.
		print("xg", "notifications after clearLocalNotifications: " + shadowOf(manager).getAllNotifications().size());
	}

	private void scanner(Activity activity)
	{
		// Every enter needs a matching exit on the same thread, hence the finally below.
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			Scriptable scope = RhinoRuntime.getGlobalScope();
			// Makes the module reachable from the script under the global name scanditsdk.
			scope.put("scanditsdk", scope, ProxyFactory.createRhinoProxy(cx, scope,
				"com.zenberix.scanditsdk.ScanditsdkModule", new Object[0]));
			// The script's last expression, picker, is its result, which comes back as the Rhino
			// wrapper of the ViewProxy.
			Object picker = cx.evaluateString(scope, "var received = 'nothing';"
				+ "var picker = scanditsdk.createView({width: '100%', height: '100%'});"
				+ "picker.init('example-key', 0);"
				+ "picker.setSuccessCallback(function (e) { received = e.barcode + ' (' + e.symbology + ')'; });"
				+ "picker.startScanning(); picker", "example", 1, null);
			// The picker stand-in gets a code as a camera frame would bring it.
			ViewProxy proxy = (ViewProxy) ((Proxy) picker).getProxy();
			((ScanditSDKBarcodePicker) ((ViewGroup) proxy.peekView().getNativeView()).getChildAt(0))
				.codeDecoded("4006381333931", "EAN13");
			// If the code reaches the success callback, received reads "4006381333931 (EAN13)";
			// otherwise it stays "nothing".
			print("scanner", "script received " + scope.get("received", scope));
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}
}
