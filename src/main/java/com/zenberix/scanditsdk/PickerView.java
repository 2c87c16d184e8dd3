/*
 * Wraps a barcode picker inside a Titanium composite layout and forwards scanning, overlay and
 * text settings to it. The constructor builds only the layout, and no picker exists until init
 * runs, so every forwarding method checks for null and does nothing before init. mIsScanning
 * records whether scanning was requested, and mOnResumeHappened tracks whether the activity is
 * resumed. onPause, onResume and setOrientation combine the two flags to decide whether the camera
 * actually runs, so the requested state survives pauses and picker rebuilds.
 */
package com.zenberix.scanditsdk;

import android.hardware.Camera;

import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

import org.appcelerator.titanium.TiC;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

public class PickerView extends TiUIView {
	private ScanditSDKBarcodePicker mPicker = null;
	private String mAppKey = null;
	private int mCameraFacingPreference = Camera.CameraInfo.CAMERA_FACING_BACK;
	private ScanditSDKListener mListener = null;
	/**
	 * Set true by startScanning and false by stopScanning. Pausing leaves it unchanged, so
	 * onResume can tell whether to restart the camera.
	 */
	private boolean mIsScanning = false;
	private boolean mSearchBarShown = false;
	/**
	 * False after construction and after onPause, true after onResume. This keeps repeated
	 * lifecycle calls from stopping or starting the camera twice.
	 */
	private boolean mOnResumeHappened;

	public PickerView(final TiViewProxy proxy) {
		super(proxy);
		LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
		// A missing layout property, or any value other than horizontal or vertical, keeps
		// DEFAULT.
		if (proxy.hasProperty(TiC.PROPERTY_LAYOUT)) {
			String layout = TiConvert.toString(proxy.getProperty(TiC.PROPERTY_LAYOUT));
			if (layout.equals(TiC.LAYOUT_HORIZONTAL)) {
				arrangement = LayoutArrangement.HORIZONTAL;
			} else if (layout.equals(TiC.LAYOUT_VERTICAL)) {
				arrangement = LayoutArrangement.VERTICAL;
			}
		}
		// This layout is the native view. init adds the picker to it later.
		mLayout = new TiCompositeLayout(proxy.getActivity(), arrangement);
		setNativeView(mLayout);
		mOnResumeHappened = false;
	}
	private TiCompositeLayout mLayout;

	public void onPause() {
		// If onPause comes without a preceding onResume, the flag is false and stopScanning is
		// skipped.
		if (mPicker != null && mOnResumeHappened && mIsScanning) {
			mPicker.stopScanning();
		}
		mOnResumeHappened = false;
	}

	public void onResume() {
		// A second onResume in a row finds the flag already true and does not restart the camera.
		if (mPicker != null && !mOnResumeHappened && mIsScanning) {
			mPicker.startScanning();
		}
		mOnResumeHappened = true;
	}

	protected void init(String appKey, int cameraFacingPreference, ScanditSDKListener listener) {
		mAppKey = appKey;
		mCameraFacingPreference = cameraFacingPreference;
		mListener = listener;
		// init does not remove an existing picker from mLayout. setOrientation removes the old one
		// before calling here.
		mPicker = new ScanditSDKBarcodePicker(this.proxy.getActivity(), appKey, cameraFacingPreference);
		// These two symbologies are switched on for every new picker. After a rebuild, QR and Data
		// Matrix are on again even if they were turned off before.
		mPicker.setQrEnabled(true);
		mPicker.setDataMatrixEnabled(true);
		mPicker.getOverlayView().addListener(listener);
		mLayout.addView(mPicker);
		// Starts scanning as startScanning does, so onPause and onResume stop and restart this
		// picker.
		startScanning();
	}

	/**
	 * With no picker, neither the flag nor the camera changes, so a request made before init is
	 * not remembered.
	 */
	protected void startScanning() {
		if (mPicker != null) {
			mIsScanning = true;
			mPicker.startScanning();
		}
	}

	protected void stopScanning() {
		if (mPicker != null) {
			mIsScanning = false;
			mPicker.stopScanning();
		}
	}

	protected void reset() {
		if (mPicker != null) {
			mPicker.reset();
		}
	}

	protected void setOrientation(int orientation) {
		// Only values 1 to 4 are acted on. The value itself is not passed on: the picker is
		// rebuilt from the stored key, facing and listener. Settings made on the old picker are
		// lost, except whether scanning was requested and the search bar state.
		if (mPicker != null && orientation > 0 && orientation < 5) {
			boolean scanning = mIsScanning;
			mPicker.stopScanning();
			mLayout.removeView(mPicker);
			// init calls startScanning, which sets mIsScanning to true. That is why the saved
			// value is written back afterwards.
			init(mAppKey, mCameraFacingPreference, mListener);
			// The new picker scans only if scanning was requested and the activity is resumed.
			mIsScanning = scanning;
			// Example: paused with scanning requested. init starts the camera, the next line stops
			// it, and mIsScanning stays true, so the following onResume restarts it.
			if (!mOnResumeHappened || !mIsScanning) {
				mPicker.stopScanning();
			}
			// The search bar state is reapplied to the new overlay from the stored flag.
			showSearchBar(mSearchBarShown);
		}
	}

	protected void setSize(int width, int height) {
	}

	protected void set1DScanningEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.set1DScanningEnabled(enabled);
		}
	}

	protected void set2DScanningEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.set2DScanningEnabled(enabled);
		}
	}

	protected void setEan13AndUpc12Enabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setEan13AndUpc12Enabled(enabled);
		}
	}

	protected void setEan8Enabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setEan8Enabled(enabled);
		}
	}

	protected void setUpceEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setUpceEnabled(enabled);
		}
	}

	protected void setCode39Enabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setCode39Enabled(enabled);
		}
	}

	protected void setCode128Enabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setCode128Enabled(enabled);
		}
	}

	protected void setItfEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setItfEnabled(enabled);
		}
	}

	protected void setQrEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setQrEnabled(enabled);
		}
	}

	protected void setDataMatrixEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setDataMatrixEnabled(enabled);
		}
	}

	protected void setInverseRecognitionEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setInverseRecognitionEnabled(enabled);
		}
	}

	protected void setMicroDataMatrixEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.setMicroDataMatrixEnabled(enabled);
		}
	}

	protected void force2dRecognition(boolean enabled) {
		if (mPicker != null) {
			mPicker.force2dRecognition(enabled);
		}
	}

	protected void switchTorchOn(boolean on) {
		if (mPicker != null) {
			mPicker.switchTorchOn(on);
		}
	}

	/**
	 * Both coordinates are passed to the picker unchanged, without range checks.
	 */
	protected void setScanningHotSpot(float scanningHotSpotX, float scanningHotSpotY) {
		if (mPicker != null) {
			mPicker.setScanningHotSpot(scanningHotSpotX, scanningHotSpotY);
		}
	}

	protected void setScanningHotSpotHeight(float height) {
		if (mPicker != null) {
			mPicker.setScanningHotSpotHeight(height);
		}
	}

	protected void ignorePreviewAspectRatio() {
		if (mPicker != null) {
			mPicker.ignorePreviewAspectRatio();
		}
	}

	/**
	 * mSearchBarShown is updated only when a picker exists. A call before init therefore is not
	 * reapplied by a later rebuild.
	 */
	protected void showSearchBar(boolean show) {
		if (mPicker != null) {
			mPicker.getOverlayView().showSearchBar(show);
			mSearchBarShown = show;
		}
	}

	protected void showToolBar(boolean show) {
	}

	/**
	 * The offset becomes the overlay's info banner Y value unchanged.
	 */
	protected void setInfoBannerOffset(float offset) {
		if (mPicker != null) {
			mPicker.getOverlayView().setInfoBannerY(offset);
		}
	}

	protected void resetGUI() {
		if (mPicker != null) {
			mPicker.getOverlayView().resetGUI();
		}
	}

	protected void setBeepEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.getOverlayView().setBeepEnabled(enabled);
		}
	}

	protected void setVibrateEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.getOverlayView().setVibrateEnabled(enabled);
		}
	}

	protected void setTorchEnabled(boolean enabled) {
		if (mPicker != null) {
			mPicker.getOverlayView().setTorchEnabled(enabled);
		}
	}

	protected void setTorchButtonRelativePositionAndSize(boolean enabled) {
	}

	protected void setTextForInitializingCamera(String text) {
	}

	protected void setTextForInitialScanScreenState(String text) {
		if (mPicker != null) {
			mPicker.getOverlayView().setTextForInitialScanScreenState(text);
		}
	}

	protected void setTextForBarcodePresenceDetected(String text) {
		if (mPicker != null) {
			mPicker.getOverlayView().setTextForBarcodePresenceDetected(text);
		}
	}

	protected void setTextForBarcodeDecodingInProgress(String text) {
		if (mPicker != null) {
			mPicker.getOverlayView().setTextForBarcodeDecodingInProgress(text);
		}
	}

	protected void setSearchBarActionButtonCaption(String text) {
	}

	protected void setSearchBarCancelButtonCaption(String text) {
	}

	protected void setSearchBarPlaceholderText(String text) {
		if (mPicker != null) {
			mPicker.getOverlayView().setSearchBarPlaceholderText(text);
		}
	}

	protected void setToolBarButtonCaption(String text) {
	}

	/**
	 * Width and height go to the overlay's viewfinder dimension as given.
	 */
	protected void setViewfinderSize(float width, float height) {
		if (mPicker != null) {
			mPicker.getOverlayView().setViewfinderDimension(width, height);
		}
	}

	protected void drawStaticViewfinder(boolean enabled) {
	}

	protected void drawViewfinderTextHook(boolean enabled) {
		if (mPicker != null) {
			mPicker.getOverlayView().drawViewfinderTextHook(enabled);
		}
	}

	protected void setMinSearchBarBarcodeLength(int minLength) {
	}

	protected void setMaxSearchBarBarcodeLength(int maxLength) {
	}
}
