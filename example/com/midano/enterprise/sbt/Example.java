package com.midano.enterprise.sbt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zaltedor.utils.ExampleProxy;
import com.zaltedor.utils.TimoduleutilsModule;

import java.time.Duration;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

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
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String deployType : new String[] {"development", "production"}) {
			System.setProperty("ti.deploytype", deployType);
			for (String path : new String[] {"app.js", "_app_props_.json", "no/such.js"}) {
				String asset = crypt.readAsset(path);
				print("assets", deployType + " " + path + ": " + (asset == null ? "null" : asset.length() + " characters"));
			}
		}
		System.clearProperty("ti.deploytype");
	}

	private void utils(Activity activity)
	{
		// the flip and the scale start from AsyncTasks: run their background step in place
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TimoduleutilsModule utils = (TimoduleutilsModule) KrollProxy.createProxy(TimoduleutilsModule.class, null, null, null);
		KrollDict options = new KrollDict();
		options.put("message", "hi");
		options.put("layout", "horizontal");
		ExampleProxy vp = (ExampleProxy) KrollProxy.createProxy(ExampleProxy.class, null, new Object[] {options}, null);
		View nv = vp.getOrCreateView().getNativeView();
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(nv);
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
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			List<Animation> started = shadowOf(nv).getAnimations();
			Animation a = started.get(started.size() - 1);
			print("utils", names[i] + ": " + a.getClass().getSimpleName() + " of " + a.getDuration() + " ms after "
				+ a.getStartOffset() + " ms, " + a.getInterpolator().getClass().getSimpleName() + "; then the view is "
				+ (nv.getVisibility() == View.VISIBLE ? "visible" : "gone"));
		}
		utils.setNoClip(vp);
		print("utils", "setNoClip: clips children " + ((ViewGroup) nv).getClipChildren());
		ShadowPausedAsyncTask.overrideExecutor(null);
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
