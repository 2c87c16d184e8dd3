/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** Makes script objects for native proxies from their generated prototype classes. */
public class ProxyFactory
{
	/**
	 * A script object for the proxy class named (x.y.ViewProxy uses x.y.ViewProxyPrototype) whose
	 * prototype is the shared one, with its native half made from the converted arguments.
	 */
	public static Scriptable createRhinoProxy(Context context, Scriptable scope, String proxyClassName, Object[] args)
	{
		Class<? extends Proxy> prototypeClass;
		try {
			prototypeClass = Class.forName(proxyClassName + "Prototype").asSubclass(Proxy.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No prototype for " + proxyClassName, e);
		}
		getPrototype(scope, prototypeClass);
		Proxy object = newInstance(prototypeClass);
		object.setParentScope(ScriptableObject.getTopLevelScope(scope));
		Object[] javaArgs = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			javaArgs[i] = TypeConverter.jsObjectToJavaObject(args[i], scope);
		}
		object.attachProxy(proxyClassName, javaArgs);
		return object;
	}

	/** The shared prototype of a prototype class, made the first time with its parents. */
	static Proxy getPrototype(Scriptable scope, Class<? extends Proxy> prototypeClass)
	{
		Proxy prototype;
		try {
			prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(prototypeClass.getName(), e);
		}
		if (prototype == null) {
			// The first exact instance registers itself as the shared prototype.
			prototype = newInstance(prototypeClass);
			prototype.setParentScope(ScriptableObject.getTopLevelScope(scope));
			if (prototype.getMaxPrototypeId() > 0) {
				prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
			}
			if (prototype.getParent() != null) {
				getPrototype(scope, prototype.getParent());
			} else {
				prototype.setPrototype(ScriptableObject.getObjectPrototype(scope));
			}
		}
		return prototype;
	}

	private static Proxy newInstance(Class<? extends Proxy> prototypeClass)
	{
		try {
			return prototypeClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(prototypeClass.getName(), e);
		}
	}
}
