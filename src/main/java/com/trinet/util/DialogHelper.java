package com.trinet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Ready-made dialogs. */
public class DialogHelper {

	/** Shows a dialog asking to confirm, its texts given as resource ids. */
	public static void Confirm(Context context, int title, int message, int okText,
			DialogInterface.OnClickListener okListener, int cancelText,
			DialogInterface.OnClickListener cancelListener) {
		// getText keeps any styling in the resource strings; the texts then go to the CharSequence
		// form.
		Confirm(context, context.getText(title), context.getText(message), context.getText(okText), okListener,
				context.getText(cancelText), cancelListener);
	}

	/** Shows a dialog asking to confirm, with a positive and a negative button. */
	public static void Confirm(Context context, CharSequence title, CharSequence message, CharSequence okText,
			DialogInterface.OnClickListener okListener, CharSequence cancelText,
			DialogInterface.OnClickListener cancelListener) {
		// show() builds and shows at once and nothing is returned, so callers cannot dismiss it
		// themselves; clicking a button closes it.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.show();
	}
}
