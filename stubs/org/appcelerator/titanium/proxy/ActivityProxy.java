/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;

/** A script's handle on an activity. */
public class ActivityProxy extends KrollProxy
{
	private final Activity wrapped;

	public ActivityProxy(Activity activity)
	{
		wrapped = activity;
	}

	@Override
	public Activity getActivity()
	{
		return wrapped;
	}
}
