/* Stand-in for Titanium's Rhino runtime (no registry serves it): only the members the generated bindings call. */
package org.appcelerator.kroll.runtime.rhino;

/** Where the generated prototype classes report that they made their shared prototype. */
public class KrollGeneratedBindings
{
	/** Titanium keeps these to dispose of them when its runtime is torn down; this host never tears it down. */
	public static void registerUsedPrototypeClass(Class<?> prototypeClass)
	{
	}
}
