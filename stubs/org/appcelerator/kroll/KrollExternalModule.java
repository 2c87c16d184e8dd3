/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

/** Entry point that the host's module loader calls for a native module. */
public interface KrollExternalModule
{
	void bootstrap();
}
