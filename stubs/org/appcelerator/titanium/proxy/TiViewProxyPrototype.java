/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.runtime.rhino.Proxy;

/** The prototype every view proxy's prototype chains to. */
public class TiViewProxyPrototype extends Proxy
{
	private static TiViewProxyPrototype tiViewProxyPrototype;

	public TiViewProxyPrototype()
	{
		if (tiViewProxyPrototype == null && getClass().equals(TiViewProxyPrototype.class)) {
			tiViewProxyPrototype = this;
		}
	}

	public static TiViewProxyPrototype getProxyPrototype()
	{
		return tiViewProxyPrototype;
	}

	@Override
	public String getClassName()
	{
		return "TiViewProxy";
	}
}
