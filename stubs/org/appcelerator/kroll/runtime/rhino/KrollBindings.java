/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

/** The script-side bindings of proxy classes. */
public class KrollBindings
{
	/** The constructor of a proxy class: its prototype's constructor, usable with `new`. */
	public static Object getProxyBinding(Context context, Scriptable scope, String proxyClassName,
		Class<? extends Proxy> prototypeClass)
	{
		Proxy prototype = ProxyFactory.getPrototype(scope, prototypeClass);
		IdFunctionObject constructor = (IdFunctionObject) prototype.get("constructor", prototype);
		constructor.markAsConstructor(prototype);
		return constructor;
	}
}
