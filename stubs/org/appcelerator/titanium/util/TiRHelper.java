/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.util;

import android.content.Context;

import org.appcelerator.titanium.TiApplication;

/** Finds the app's resources by name. */
public class TiRHelper
{
	public static class ResourceNotFoundException extends Exception
	{
		public ResourceNotFoundException(String resource)
		{
			super("Resource not found: " + resource);
		}
	}

	/** The id of an app resource named as "type.name", such as "string.dialog_ok". */
	public static int getApplicationResource(String path) throws ResourceNotFoundException
	{
		Context app = TiApplication.getInstance();
		int dot = path.indexOf('.');
		int id = dot < 0 ? 0
			: app.getResources().getIdentifier(path.substring(dot + 1), path.substring(0, dot), app.getPackageName());
		if (id == 0) {
			throw new ResourceNotFoundException(path);
		}
		return id;
	}
}
