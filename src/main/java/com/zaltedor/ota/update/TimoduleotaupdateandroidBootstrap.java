/*
 * Startup hook: bootstrap simply forwards to the native nativeBootstrap method.
 */
package com.zaltedor.ota.update;

import org.appcelerator.kroll.KrollExternalModule;

public class TimoduleotaupdateandroidBootstrap implements KrollExternalModule
{

	public void bootstrap() 
	{
		nativeBootstrap();
	}
	private native void nativeBootstrap();
}
