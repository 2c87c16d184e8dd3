/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll.common;

/** The host's build settings. */
public class TiConfig
{
	/** Debug logging, as a debug build of the runtime has it. */
	public static boolean LOGD = false;
}
