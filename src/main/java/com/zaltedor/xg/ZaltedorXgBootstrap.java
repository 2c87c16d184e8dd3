/*
 * Bootstrap hook for the Titanium runtime. bootstrap hands off directly to a native method.
 */
package com.zaltedor.xg;

import org.appcelerator.kroll.KrollExternalModule;

public class ZaltedorXgBootstrap implements KrollExternalModule
{
	public ZaltedorXgBootstrap() {
		
	}

	public void bootstrap() {
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
