/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.util;

import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;

import org.appcelerator.titanium.TiApplication;

/** The host's ready-made dialogs. */
public class TiUIHelper
{
	/** Shows a dialog on the current activity with one OK button. */
	public static void doOkDialog(String title, String message, OnClickListener listener)
	{
		new AlertDialog.Builder(TiApplication.getInstance().getCurrentActivity())
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, listener)
			.show();
	}
}
