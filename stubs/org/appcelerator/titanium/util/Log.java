/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.util;

/** The older name of the host's log. */
public class Log extends org.appcelerator.kroll.common.Log
{
}
