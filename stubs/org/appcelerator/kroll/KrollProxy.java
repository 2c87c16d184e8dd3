/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

import android.app.Activity;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.ActivityProxy;

/** The native half of a script object: its properties, its activity and its script object. */
public class KrollProxy implements KrollProxySupport
{
	protected KrollDict properties = new KrollDict();
	protected Object krollObject;
	private Activity activity;

	/** Makes a proxy of the given class, as a script creates it, and hands it its creation arguments. */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Object krollObject,
		Object[] creationArguments, String creationUrl)
	{
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			proxy.krollObject = krollObject;
			TiApplication app = TiApplication.getInstance();
			proxy.activity = app == null ? null : app.getCurrentActivity();
			if (creationArguments != null && creationArguments.length > 0
				&& creationArguments[0] instanceof KrollDict) {
				proxy.handleCreationDict((KrollDict) creationArguments[0]);
			}
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unable to create proxy " + proxyClass.getName(), e);
		}
	}

	public void handleCreationDict(KrollDict options)
	{
		if (options != null) {
			properties.putAll(options);
		}
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	/** The script object this proxy belongs to. */
	public Object getKrollObject()
	{
		return krollObject;
	}

	/** The activity the proxy was created in. */
	public Activity getActivity()
	{
		return activity;
	}

	/** The app's current activity. */
	public ActivityProxy getActivityProxy()
	{
		TiApplication app = TiApplication.getInstance();
		return new ActivityProxy(app == null ? null : app.getCurrentActivity());
	}
}
