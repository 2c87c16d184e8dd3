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
		// Names are written out in full so this method needs no imports of its own.
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			org.mozilla.javascript.Scriptable scope = org.appcelerator.kroll.runtime.rhino.RhinoRuntime.getGlobalScope();
			scope.put("scanditsdk", scope, org.appcelerator.kroll.runtime.rhino.ProxyFactory.createRhinoProxy(cx, scope,
				"com.zenberix.scanditsdk.ScanditsdkModule", new Object[0]));
			Object picker = cx.evaluateString(scope, "var received = 'nothing';"
				+ "var picker = scanditsdk.createView({width: '100%', height: '100%'});"
				+ "picker.init('example-key', 0);"
				+ "picker.setSuccessCallback(function (e) { received = e.barcode + ' (' + e.symbology + ')'; });"
				+ "picker.startScanning(); picker", "example", 1, null);
			// The picker stand-in gets a code as a camera frame would bring it.
			com.zenberix.scanditsdk.ViewProxy proxy = (com.zenberix.scanditsdk.ViewProxy) ((org.appcelerator.kroll.runtime.rhino.Proxy) picker).getProxy();
			((com.zenberix.scanditsdk.ScanditSDKBarcodePicker) ((android.view.ViewGroup) proxy.peekView().getNativeView()).getChildAt(0))
				.codeDecoded("4006381333931", "EAN13");
			print("scanner", "script received " + scope.get("received", scope));
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}
}
