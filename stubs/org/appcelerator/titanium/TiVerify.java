/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium;

import java.util.Arrays;

/** The host's access to the app's packed asset data. */
public class TiVerify
{
	/** Keeps only the range of data from offset, length bytes long. */
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
