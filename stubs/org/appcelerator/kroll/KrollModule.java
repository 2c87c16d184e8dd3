/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

/** A native module: a proxy that scripts reach by its module id. */
public class KrollModule extends KrollProxy
{
}
