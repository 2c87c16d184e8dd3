/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.kroll;

/** What a script object's native half is. */
public interface KrollProxySupport
{
}
