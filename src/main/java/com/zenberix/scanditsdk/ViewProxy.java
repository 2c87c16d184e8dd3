/*
 * Backs the picker view that scripts create through the module. createView builds a PickerView in
 * an activity and ties the view's resume and pause to that activity's lifecycle. Apart from init,
 * which makes the view if needed, every script method wraps one PickerView call and sends it
 * through handOn. handOn runs the call on the UI thread only if the view exists at that moment.
 * Orientation and size are also kept on the proxy so the handle methods can apply them again
 * later. The picker reports back through the ScanditSDKListener methods at the end, which call the
 * script functions stored by the two callback setters.
 */
package com.zenberix.scanditsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

// Created by scripts with Scanditsdk.createView({...}); every call reaches its PickerView on the UI thread.
@Kroll.proxy(creatableInModule = ScanditsdkModule.class)
public class ViewProxy extends TiViewProxy implements ScanditSDKListener
{
	/**
	 * Receives both scanned codes and typed search text. Until a script sets it, those events are
	 * dropped.
	 */
	private KrollFunction successCallback;
	private KrollFunction cancelCallback;
	/**
	 * Kept so handleSetOrientation and handleSetSize can reapply them; 0 until first set.
	 */
	private int orientation;
	private int width;
	private int height;

	public ViewProxy()
	{
		super();
	}

	/**
	 * The picker view; made in the app's current activity, it starts out resumed with it, and it
	 * follows its activity's pause and resume from now on.
	 */
	@Override
	public TiUIView createView(final Activity activity)
	{
		final PickerView view = new PickerView(this);
		// Only a view made in the current activity is resumed right away. Any other waits for its
		// activity's next onActivityResumed.
		if (activity == TiApplication.getInstance().getCurrentActivity()) {
			view.onResume();
		}
		// Each createView registers its own callback, which reacts only to the activity it was
		// made in.
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity a)
			{
				if (a == activity) {
					view.onResume();
				}
			}

			public void onActivityPaused(Activity a)
			{
				if (a == activity) {
					view.onPause();
				}
			}

			public void onActivityDestroyed(Activity a)
			{
				// Dropping the callback once its activity is gone stops the application from
				// keeping it and the view.
				if (a == activity) {
					activity.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}

			// Empty, but the interface requires every lifecycle method.
			public void onActivityCreated(Activity a, Bundle savedInstanceState)
			{
			}

			public void onActivityStarted(Activity a)
			{
			}

			public void onActivityStopped(Activity a)
			{
			}

			public void onActivitySaveInstanceState(Activity a, Bundle outState)
			{
			}
		});
		return view;
	}

	/**
	 * Lets each script method hand handOn a single action on the view.
	 */
	private interface PickerCall
	{
		void run(PickerView view);
	}

	/** Runs the call on the UI thread with the view, once the view is made. */
	private void handOn(final PickerCall call)
	{
		// The view is looked up when the runnable runs, not when it is posted. A view made by an
		// init posted earlier is therefore found.
		getActivity().runOnUiThread(new Runnable() {
			public void run()
			{
				PickerView view = (PickerView) peekView();
				// With no view yet, the call is dropped: startScanning before any init does
				// nothing.
				if (view != null) {
					call.run(view);
				}
			}
		});
	}

	/** Makes the view if it isn't made yet and starts its picker; the style is the camera facing. */
	@Kroll.method
	public void init(final String appKey, final int style)
	{
		// This is the only method that creates the view, through getOrCreateView, and it registers
		// this proxy as the picker's listener.
		getActivity().runOnUiThread(new Runnable() {
			public void run()
			{
				((PickerView) getOrCreateView()).init(appKey, style, ViewProxy.this);
			}
		});
	}

	@Kroll.method
	public void setSuccessCallback(KrollFunction callback)
	{
		// Stored on the calling thread; it is read when the picker reports a scan or search text.
		successCallback = callback;
	}

	@Kroll.method
	public void setCancelCallback(KrollFunction callback)
	{
		cancelCallback = callback;
	}

	@Kroll.method
	public void setOrientation(final int orientation)
	{
		// Stored before the hand-on so the value survives even when no view exists yet to receive
		// it.
		this.orientation = orientation;
		handOn(view -> view.setOrientation(orientation));
	}

	@Kroll.method
	public void handleSetOrientation()
	{
		// Sends the stored value again, for example after the view was made; it sends 0 if
		// setOrientation never ran.
		handOn(view -> view.setOrientation(orientation));
	}

	@Kroll.method
	public void setSize(final int width, final int height)
	{
		this.width = width;
		this.height = height;
		handOn(view -> view.setSize(width, height));
	}

	@Kroll.method
	public void handleSetSize()
	{
		// Same as handleSetOrientation, with the stored width and height, both 0 if never set.
		handOn(view -> view.setSize(width, height));
	}

	@Kroll.method
	public void showSearchBar(final boolean show)
	{
		handOn(view -> view.showSearchBar(show));
	}

	@Kroll.method
	public void stopScanning()
	{
		handOn(view -> view.stopScanning());
	}

	@Kroll.method
	public void force2dRecognition(final boolean enabled)
	{
		handOn(view -> view.force2dRecognition(enabled));
	}

	@Kroll.method
	public void setToolBarButtonCaption(final String text)
	{
		handOn(view -> view.setToolBarButtonCaption(text));
	}

	@Kroll.method
	public void setSearchBarActionButtonCaption(final String text)
	{
		handOn(view -> view.setSearchBarActionButtonCaption(text));
	}

	@Kroll.method
	public void setUpceEnabled(final boolean enabled)
	{
		handOn(view -> view.setUpceEnabled(enabled));
	}

	@Kroll.method
	public void drawStaticViewfinder(final boolean enabled)
	{
		handOn(view -> view.drawStaticViewfinder(enabled));
	}

	@Kroll.method
	public void setInverseRecognitionEnabled(final boolean enabled)
	{
		handOn(view -> view.setInverseRecognitionEnabled(enabled));
	}

	@Kroll.method
	public void setViewfinderSize(final float width, final float height)
	{
		handOn(view -> view.setViewfinderSize(width, height));
	}

	@Kroll.method
	public void setSearchBarCancelButtonCaption(final String text)
	{
		handOn(view -> view.setSearchBarCancelButtonCaption(text));
	}

	@Kroll.method
	public void ignorePreviewAspectRatio()
	{
		handOn(view -> view.ignorePreviewAspectRatio());
	}

	@Kroll.method
	public void drawViewfinderTextHook(final boolean enabled)
	{
		handOn(view -> view.drawViewfinderTextHook(enabled));
	}

	@Kroll.method
	public void setScanningHotSpot(final float x, final float y)
	{
		handOn(view -> view.setScanningHotSpot(x, y));
	}

	@Kroll.method
	public void setInfoBannerOffset(final float offset)
	{
		handOn(view -> view.setInfoBannerOffset(offset));
	}

	@Kroll.method
	public void setDataMatrixEnabled(final boolean enabled)
	{
		handOn(view -> view.setDataMatrixEnabled(enabled));
	}

	@Kroll.method
	public void reset()
	{
		handOn(view -> view.reset());
	}

	@Kroll.method
	public void setTorchButtonRelativePositionAndSize(final boolean enabled)
	{
		handOn(view -> view.setTorchButtonRelativePositionAndSize(enabled));
	}

	@Kroll.method
	public void setMinSearchBarBarcodeLength(final int minLength)
	{
		handOn(view -> view.setMinSearchBarBarcodeLength(minLength));
	}

	@Kroll.method
	public void setTorchEnabled(final boolean enabled)
	{
		handOn(view -> view.setTorchEnabled(enabled));
	}

	@Kroll.method
	public void resetGUI()
	{
		handOn(view -> view.resetGUI());
	}

	@Kroll.method
	public void setItfEnabled(final boolean enabled)
	{
		handOn(view -> view.setItfEnabled(enabled));
	}

	@Kroll.method
	public void setMicroDataMatrixEnabled(final boolean enabled)
	{
		handOn(view -> view.setMicroDataMatrixEnabled(enabled));
	}

	@Kroll.method
	public void setQrEnabled(final boolean enabled)
	{
		handOn(view -> view.setQrEnabled(enabled));
	}

	@Kroll.method
	public void setMaxSearchBarBarcodeLength(final int maxLength)
	{
		handOn(view -> view.setMaxSearchBarBarcodeLength(maxLength));
	}

	@Kroll.method
	public void setTextForInitializingCamera(final String text)
	{
		handOn(view -> view.setTextForInitializingCamera(text));
	}

	@Kroll.method
	public void setVibrateEnabled(final boolean enabled)
	{
		handOn(view -> view.setVibrateEnabled(enabled));
	}

	@Kroll.method
	public void setCode128Enabled(final boolean enabled)
	{
		handOn(view -> view.setCode128Enabled(enabled));
	}

	@Kroll.method
	public void setTextForInitialScanScreenState(final String text)
	{
		handOn(view -> view.setTextForInitialScanScreenState(text));
	}

	@Kroll.method
	public void setCode39Enabled(final boolean enabled)
	{
		handOn(view -> view.setCode39Enabled(enabled));
	}

	@Kroll.method
	public void setTextForBarcodePresenceDetected(final String text)
	{
		handOn(view -> view.setTextForBarcodePresenceDetected(text));
	}

	@Kroll.method
	public void startScanning()
	{
		// Like the other forwarding methods, this only has an effect once init has made the view.
		handOn(view -> view.startScanning());
	}

	@Kroll.method
	public void setSearchBarPlaceholderText(final String text)
	{
		handOn(view -> view.setSearchBarPlaceholderText(text));
	}

	@Kroll.method
	public void setBeepEnabled(final boolean enabled)
	{
		handOn(view -> view.setBeepEnabled(enabled));
	}

	@Kroll.method
	public void switchTorchOn(final boolean on)
	{
		handOn(view -> view.switchTorchOn(on));
	}

	@Kroll.method
	public void setTextForBarcodeDecodingInProgress(final String text)
	{
		handOn(view -> view.setTextForBarcodeDecodingInProgress(text));
	}

	@Kroll.method
	public void showToolBar(final boolean show)
	{
		handOn(view -> view.showToolBar(show));
	}

	@Kroll.method
	public void setEan13AndUpc12Enabled(final boolean enabled)
	{
		handOn(view -> view.setEan13AndUpc12Enabled(enabled));
	}

	@Kroll.method
	public void set2DScanningEnabled(final boolean enabled)
	{
		handOn(view -> view.set2DScanningEnabled(enabled));
	}

	@Kroll.method
	public void set1DScanningEnabled(final boolean enabled)
	{
		handOn(view -> view.set1DScanningEnabled(enabled));
	}

	@Kroll.method
	public void setEan8Enabled(final boolean enabled)
	{
		handOn(view -> view.setEan8Enabled(enabled));
	}

	@Kroll.method
	public void setScanningHotSpotHeight(final float height)
	{
		// Forwarding continues to the last picker setting; none of these values are kept on the
		// proxy.
		handOn(view -> view.setScanningHotSpotHeight(height));
	}

	public void onCodeScanned(String code, String symbology)
	{
		// The script gets one dict, e.g. code "4006381333931" and symbology "EAN13" arrive as
		// {barcode: "4006381333931", symbology: "EAN13"}.
		if (successCallback != null) {
			KrollDict event = new KrollDict();
			event.put("barcode", code);
			event.put("symbology", symbology);
			successCallback.call(getKrollObject(), new Object[] { event });
		}
	}

	public void onSearchTyped(String text)
	{
		if (successCallback != null) {
			// Uses the same success callback, but passes the bare text rather than a dict, so the
			// script function must handle both shapes.
			successCallback.call(getKrollObject(), new Object[] { text });
		}
	}

	public void onCancel()
	{
		// The cancel callback is called with no arguments, and only if a script has set one.
		if (cancelCallback != null) {
			cancelCallback.call(getKrollObject(), new Object[0]);
		}
	}
}
