/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

/** The prototype every module's prototype chains to. */
public class KrollModulePrototype extends Proxy
{
	private static KrollModulePrototype krollModulePrototype;

	public KrollModulePrototype()
	{
		if (krollModulePrototype == null && getClass().equals(KrollModulePrototype.class)) {
			krollModulePrototype = this;
		}
	}

	public static KrollModulePrototype getProxyPrototype()
	{
		return krollModulePrototype;
	}

	@Override
	public String getClassName()
	{
		return "KrollModule";
	}
}
