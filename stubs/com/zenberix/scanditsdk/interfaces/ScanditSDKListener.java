/* Stand-in for the barcode picker SDK, which is bound to a camera (no registry serves it): only the members the module uses. */
package com.zenberix.scanditsdk.interfaces;

/** Told what the picker and its overlay bring: a scanned code, a typed search, a cancel. */
public interface ScanditSDKListener
{
	void onCodeScanned(String code, String symbology);

	void onSearchTyped(String text);

	void onCancel();
}
