/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/** The app's script runtime: one global scope with the standard objects. */
public class RhinoRuntime
{
	private static Scriptable globalScope;

	public static synchronized Scriptable getGlobalScope()
	{
		if (globalScope == null) {
			Context context = Context.enter();
			try {
				globalScope = context.initStandardObjects();
			} finally {
				Context.exit();
			}
		}
		return globalScope;
	}
}
