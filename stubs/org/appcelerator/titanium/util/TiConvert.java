/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.util;

/** The host's conversions of script values. */
public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}
}
