/*
 * Startup hook: bootstrap forwards directly to the native nativeBootstrap method.
 */
package com.zaltedor.utils;

import org.appcelerator.kroll.KrollExternalModule;

public class TimoduleutilsBootstrap implements KrollExternalModule
{

	public void bootstrap() 
	{
		nativeBootstrap();
	}
	private native void nativeBootstrap();
}
