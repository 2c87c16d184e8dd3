/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

/** A script function handed to native code; calling it calls back into the script. */
public interface KrollFunction
{
	Object call(Object thisObject, Object[] args);
}
