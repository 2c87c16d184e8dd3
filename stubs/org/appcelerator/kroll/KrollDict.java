/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

import java.util.HashMap;

/** A script object's properties, as the host hands them to a proxy. */
public class KrollDict extends HashMap<String, Object>
{
}
