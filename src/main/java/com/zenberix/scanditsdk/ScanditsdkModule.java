package com.zenberix.scanditsdk;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;

// Scripts reach it as the module's object; its View proxies are made by createView.
@Kroll.module(name = "Scanditsdk", id = "com.zenberix.scanditsdk")
public class ScanditsdkModule extends KrollModule
{
	/**
	 * Public and taking no arguments so the runtime can create it.
	 */
	public ScanditsdkModule()
	{
		super();
	}
}
