/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The app: it follows its activities for the modules. */
public class TiApplication extends Application implements Application.ActivityLifecycleCallbacks
{
	private static TiApplication instance;

	private Activity rootActivity;
	private Activity currentActivity;
	private final AppInfo appInfo = new AppInfo();

	/** What the app's build says of itself. */
	public static class AppInfo
	{
		/** The setting ti.deploytype: development, test or production. */
		public String getDeployType()
		{
			// This stub reads a JVM system property; Titanium takes the deploy type from the app's
			// build.
			return System.getProperty("ti.deploytype", "development");
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public AppInfo getAppInfo()
	{
		return appInfo;
	}

	/** The activity on top, or null when none is. */
	public Activity getCurrentActivity()
	{
		return currentActivity;
	}

	/** The app's first activity while it lives, else the current one. */
	public static Activity getAppRootOrCurrentActivity()
	{
		return instance.rootActivity != null ? instance.rootActivity : instance.currentActivity;
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		if (rootActivity == null) {
			rootActivity = activity;
		}
		currentActivity = activity;
	}

	public void onActivityStarted(Activity activity)
	{
	}

	public void onActivityResumed(Activity activity)
	{
		currentActivity = activity;
	}

	public void onActivityPaused(Activity activity)
	{
	}

	public void onActivityStopped(Activity activity)
	{
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
	}

	public void onActivityDestroyed(Activity activity)
	{
		if (activity == rootActivity) {
			rootActivity = null;
		}
		if (activity == currentActivity) {
			currentActivity = null;
		}
	}
}
