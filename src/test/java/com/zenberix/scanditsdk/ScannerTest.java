/*
 * Runs Rhino script against the scanner module to check what reaches the script's callbacks. setUp
 * binds the module as "scanditsdk" in the global scope. Its script makes a picker, sets callbacks
 * that push into the array got and count cancels, and starts scanning. Tests feed decoded codes
 * straight into the native picker view found under the view proxy, move the activity through the
 * controller, and read got back as joined text.
 */
package com.zenberix.scanditsdk;

import static com.zenberix.scanditsdk.ScanditSDKBarcodePicker.CODE128;
import static com.zenberix.scanditsdk.ScanditSDKBarcodePicker.EAN13;
import static com.zenberix.scanditsdk.ScanditSDKBarcodePicker.EAN8;
import static com.zenberix.scanditsdk.ScanditSDKBarcodePicker.QR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.view.ViewGroup;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest
{
	private ActivityController<Activity> activity;
	/**
	 * A Rhino context is tied to the thread that entered it, so enter in setUp and exit in
	 * tearDown must both run on the test thread.
	 */
	private Context cx;
	private Scriptable scope;

	// The script runs while the activity is made, as the app's scripts do, and the activity then resumes.
	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).create();
		cx = Context.enter();
		scope = RhinoRuntime.getGlobalScope();
		ScriptableObject.putProperty(scope, "scanditsdk",
			ProxyFactory.createRhinoProxy(cx, scope, "com.zenberix.scanditsdk.ScanditsdkModule", new Object[0]));
		run("var got = [], cancels = 0;"
			+ "var picker = scanditsdk.createView({width: '100%', height: '100%'});"
			+ "picker.init('test-key', 0);"
			+ "picker.setSuccessCallback(function (e) { got.push(typeof e == 'string' ? e : e.barcode + '/' + e.symbology); });"
			+ "picker.setCancelCallback(function () { cancels++; });"
			+ "picker.setOrientation(1);"
			+ "picker.startScanning();");
		activity.start().resume();
	}

	@After
	public void tearDown()
	{
		Context.exit();
	}

	private String run(String script)
	{
		// Evaluates in the shared global scope and converts the result to a script string, such as
		// the output of got.join().
		return Context.toString(cx.evaluateString(scope, script, "test", 1, null));
	}

	private ScanditSDKBarcodePicker picker()
	{
		return picker("picker");
	}

	private ScanditSDKBarcodePicker picker(String name)
	{
		ViewProxy proxy = (ViewProxy) ((Proxy) scope.get(name, scope)).getProxy();
		// The picker is the first child of the proxy's native view. It is looked up fresh on every
		// call because orientation changes replace it.
		return (ScanditSDKBarcodePicker) ((ViewGroup) proxy.peekView().getNativeView()).getChildAt(0);
	}

	@Test
	public void codesReachTheScriptOnlyWhileScanningAndEnabled()
	{
		// The first two codes reach the script. Once EAN13 is disabled, the EAN13 code is dropped
		// while EAN8 passes, and after stopScanning nothing passes.
		picker().codeDecoded("4006381333931", EAN13);
		picker().codeDecoded("hello", QR);
		run("picker.setEan13AndUpc12Enabled(false)");
		picker().codeDecoded("4006381333931", EAN13);
		picker().codeDecoded("96385074", EAN8);
		run("picker.stopScanning()");
		picker().codeDecoded("96385074", EAN8);
		assertEquals("4006381333931/EAN13,hello/QR,96385074/EAN8", run("got.join()"));
	}

	@Test
	public void activityPauseAndResumeStopAndRestartThePicker()
	{
		activity.pause();
		// The code sent while paused is dropped; only the one after resume arrives.
		picker().codeDecoded("1", CODE128);
		activity.resume();
		picker().codeDecoded("2", CODE128);
		assertEquals("2/CODE128", run("got.join()"));
	}

	// A picker made in a resumed activity scans from init on, and stops while the activity is paused.
	@Test
	public void pickerInitedAfterResumeStopsWhilePaused()
	{
		run("var late = scanditsdk.createView({}); late.init('test-key', 0);"
			+ "late.setSuccessCallback(function (e) { got.push('late ' + e.barcode); });");
		picker("late").codeDecoded("1", CODE128);
		activity.pause();
		picker("late").codeDecoded("2", CODE128);
		activity.resume();
		picker("late").codeDecoded("3", CODE128);
		// "late 2" is missing because it was sent while the activity was paused.
		assertEquals("late 1,late 3", run("got.join()"));
	}

	@Test
	public void orientationKeepsThePickerStoppedWhilePausedOrStopped()
	{
		activity.pause();
		// Changing orientation while paused must not restart scanning.
		run("picker.setOrientation(2)");
		picker().codeDecoded("1", CODE128);
		activity.resume();
		picker().codeDecoded("2", CODE128);
		// After stopScanning, an orientation change must not restart scanning either.
		run("picker.stopScanning(); picker.setOrientation(3)");
		picker().codeDecoded("3", CODE128);
		assertEquals("2/CODE128", run("got.join()"));
	}

	@Test
	public void orientationRebuildsThePickerKeepingTheSearchBar()
	{
		run("picker.showSearchBar(true)");
		ScanditSDKBarcodePicker old = picker();
		// The orientation change builds a new picker, and the search bar survives, since the typed
		// text below reaches the script through the new overlay.
		run("picker.setOrientation(3)");
		assertNotSame(old, picker());
		picker().getOverlayView().searchTyped("typed");
		picker().codeDecoded("3", CODE128);
		old = picker();
		run("picker.handleSetOrientation()");
		assertNotSame(old, picker());
		picker().getOverlayView().cancelPressed();
		// Search text arrives as a plain string and the code as barcode/symbology; the single
		// cancel press raises the count to 1.
		assertEquals("typed,3/CODE128 1", run("got.join() + ' ' + cancels"));
	}

	@Test
	public void wrongArgumentsComeBackAsScriptErrors()
	{
		// Wrong argument types and counts surface as script exceptions whose message is the Java
		// exception's text.
		assertEquals("java.lang.IllegalArgumentException: Invalid value, expected type Boolean, got: yes|"
			+ "java.lang.IllegalArgumentException: init: Invalid number of arguments. Expected 2 but got 1",
			run("var errors = [];"
				+ "try { picker.showSearchBar('yes'); } catch (e) { errors.push(e.message); }"
				+ "try { picker.init('key'); } catch (e) { errors.push(e.message); }"
				+ "errors.join('|')"));
	}

	@Test
	public void viewBindingMakesViewProxies()
	{
		// Constructing scanditsdk.View with new yields a view proxy that keeps the width it was
		// given.
		assertEquals("true", run("var v = new scanditsdk.View({width: '50%'}); v instanceof scanditsdk.View"));
		assertEquals("50%", ((ViewProxy) ((Proxy) scope.get("v", scope)).getProxy()).getProperty("width"));
	}
}
