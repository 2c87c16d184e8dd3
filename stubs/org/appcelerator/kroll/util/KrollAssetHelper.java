/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll.util;

/** Reads the app's scripts for the host. */
public class KrollAssetHelper
{
	/** The app's class that holds its packed scripts. */
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
