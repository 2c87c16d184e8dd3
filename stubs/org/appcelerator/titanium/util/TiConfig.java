/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.util;

/** The older name of the host's build settings. */
public class TiConfig extends org.appcelerator.kroll.common.TiConfig
{
}
