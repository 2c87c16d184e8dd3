/* Stand-in for the barcode picker SDK, which is bound to a camera (no registry serves it): only the members PickerView calls. */
package com.zenberix.scanditsdk;

import android.content.Context;
import android.view.View;

import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's overlay: its texts, viewfinder and buttons. What its buttons would bring comes in
 * through searchTyped (only while the search bar shows) and cancelPressed.
 */
public class ScanditSDKOverlay extends View
{
	final List<ScanditSDKListener> listeners = new ArrayList<ScanditSDKListener>();
	private boolean searchBarShown;
	private float infoBannerY;
	private boolean beepEnabled = true;
	private boolean vibrateEnabled = true;
	private boolean torchEnabled = true;
	private String textForInitialScanScreenState;
	private String textForBarcodePresenceDetected;
	private String textForBarcodeDecodingInProgress;
	private String searchBarPlaceholderText;
	private float viewfinderWidth;
	private float viewfinderHeight;
	private boolean viewfinderTextHook = true;

	public ScanditSDKOverlay(Context context)
	{
		super(context);
	}

	public void addListener(ScanditSDKListener listener)
	{
		listeners.add(listener);
	}

	/** The search bar's action button, pressed with the text typed in it. */
	public void searchTyped(String text)
	{
		if (searchBarShown) {
			for (ScanditSDKListener listener : listeners) {
				listener.onSearchTyped(text);
			}
		}
	}

	/** The cancel button. */
	public void cancelPressed()
	{
		for (ScanditSDKListener listener : listeners) {
			listener.onCancel();
		}
	}

	public void showSearchBar(boolean show)
	{
		searchBarShown = show;
	}

	public void setInfoBannerY(float y)
	{
		infoBannerY = y;
	}

	/** Puts the overlay back in its first state; with nothing drawn here there is nothing to put back. */
	public void resetGUI()
	{
	}

	public void setBeepEnabled(boolean enabled)
	{
		beepEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled)
	{
		vibrateEnabled = enabled;
	}

	public void setTorchEnabled(boolean enabled)
	{
		torchEnabled = enabled;
	}

	public void setTextForInitialScanScreenState(String text)
	{
		textForInitialScanScreenState = text;
	}

	public void setTextForBarcodePresenceDetected(String text)
	{
		textForBarcodePresenceDetected = text;
	}

	public void setTextForBarcodeDecodingInProgress(String text)
	{
		textForBarcodeDecodingInProgress = text;
	}

	public void setSearchBarPlaceholderText(String text)
	{
		searchBarPlaceholderText = text;
	}

	public void setViewfinderDimension(float width, float height)
	{
		viewfinderWidth = width;
		viewfinderHeight = height;
	}

	public void drawViewfinderTextHook(boolean enabled)
	{
		viewfinderTextHook = enabled;
	}
}
