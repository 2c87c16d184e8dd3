/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * A script object with a native half. Each generated prototype class is both the shared prototype
 * (its first exact instance) and the class of every script object made for its proxy.
 */
public abstract class Proxy extends IdScriptableObject
{
	protected boolean isModule;
	private KrollProxySupport proxy;

	/** The native half, made by createProxy when the script object was made. */
	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	void attachProxy(String proxyClassName, Object[] args)
	{
		proxy = createProxy(proxyClassName, args);
	}

	/** The prototype class this one's shared prototype chains to; null ends the chain. */
	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	protected KrollProxySupport createProxy(String proxyClassName, Object[] args)
	{
		return null;
	}

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	/** A new script object of this class with its native half, as `new` on its binding makes it. */
	public Object jsConstructor(Scriptable scope, Object[] args)
	{
		String name = getClass().getName();
		return ProxyFactory.createRhinoProxy(Context.getCurrentContext(), scope,
			name.substring(0, name.length() - "Prototype".length()), args);
	}

	// Rhino asks for instance values without the object the lookup started from; this object is it.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}
}
