/* Stand-in for the barcode picker SDK, which is bound to a camera (no registry serves it): only the members PickerView calls. */
package com.zenberix.scanditsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera picker. With no camera here, a decoded code is handed to it by codeDecoded, as a
 * camera frame would bring it; it reaches the overlay's listeners only while scanning and only
 * when its symbology is enabled. The app key is kept as given.
 */
public class ScanditSDKBarcodePicker extends FrameLayout
{
	public static final String EAN13 = "EAN13", UPC12 = "UPC12", EAN8 = "EAN8", UPCE = "UPCE",
		CODE39 = "CODE39", CODE128 = "CODE128", ITF = "ITF", QR = "QR", DATAMATRIX = "DATAMATRIX";
	private static final List<String> TWO_D = Arrays.asList(QR, DATAMATRIX);

	private final String appKey;
	private final int cameraFacing;
	private final ScanditSDKOverlay overlay;
	// 1D symbologies start enabled, 2D ones disabled.
	private final Map<String, Boolean> enabled = new HashMap<String, Boolean>();
	private boolean oneDEnabled = true;
	private boolean twoDEnabled = true;
	private boolean scanning;
	private boolean inverseRecognition;
	private boolean microDataMatrix;
	private boolean force2d;
	private boolean torchOn;
	private float hotSpotX = 0.5f;
	private float hotSpotY = 0.5f;
	private float hotSpotHeight = 0.25f;
	private boolean previewAspectRatioIgnored;

	public ScanditSDKBarcodePicker(Context context, String appKey, int cameraFacing)
	{
		super(context);
		this.appKey = appKey;
		this.cameraFacing = cameraFacing;
		for (String symbology : new String[] { EAN13, UPC12, EAN8, UPCE, CODE39, CODE128, ITF }) {
			enabled.put(symbology, true);
		}
		overlay = new ScanditSDKOverlay(context);
		addView(overlay);
	}

	/** A code decoded from a camera frame. */
	public void codeDecoded(String code, String symbology)
	{
		boolean groupEnabled = TWO_D.contains(symbology) ? twoDEnabled : oneDEnabled;
		if (scanning && groupEnabled && Boolean.TRUE.equals(enabled.get(symbology))) {
			for (ScanditSDKListener listener : overlay.listeners) {
				listener.onCodeScanned(code, symbology);
			}
		}
	}

	public ScanditSDKOverlay getOverlayView()
	{
		return overlay;
	}

	public void startScanning()
	{
		scanning = true;
	}

	public void stopScanning()
	{
		scanning = false;
	}

	/** Forgets what the current scan has seen; with no camera there is nothing to forget. */
	public void reset()
	{
	}

	public void set1DScanningEnabled(boolean enabled)
	{
		oneDEnabled = enabled;
	}

	public void set2DScanningEnabled(boolean enabled)
	{
		twoDEnabled = enabled;
	}

	public void setEan13AndUpc12Enabled(boolean enabled)
	{
		this.enabled.put(EAN13, enabled);
		this.enabled.put(UPC12, enabled);
	}

	public void setEan8Enabled(boolean enabled)
	{
		this.enabled.put(EAN8, enabled);
	}

	public void setUpceEnabled(boolean enabled)
	{
		this.enabled.put(UPCE, enabled);
	}

	public void setCode39Enabled(boolean enabled)
	{
		this.enabled.put(CODE39, enabled);
	}

	public void setCode128Enabled(boolean enabled)
	{
		this.enabled.put(CODE128, enabled);
	}

	public void setItfEnabled(boolean enabled)
	{
		this.enabled.put(ITF, enabled);
	}

	public void setQrEnabled(boolean enabled)
	{
		this.enabled.put(QR, enabled);
	}

	public void setDataMatrixEnabled(boolean enabled)
	{
		this.enabled.put(DATAMATRIX, enabled);
	}

	public void setInverseRecognitionEnabled(boolean enabled)
	{
		inverseRecognition = enabled;
	}

	public void setMicroDataMatrixEnabled(boolean enabled)
	{
		microDataMatrix = enabled;
	}

	public void force2dRecognition(boolean enabled)
	{
		force2d = enabled;
	}

	public void switchTorchOn(boolean on)
	{
		torchOn = on;
	}

	public void setScanningHotSpot(float x, float y)
	{
		hotSpotX = x;
		hotSpotY = y;
	}

	public void setScanningHotSpotHeight(float height)
	{
		hotSpotHeight = height;
	}

	public void ignorePreviewAspectRatio()
	{
		previewAspectRatioIgnored = true;
	}
}
