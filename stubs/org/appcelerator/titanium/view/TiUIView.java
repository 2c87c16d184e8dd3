/* Stand-in for the Titanium SDK (no registry serves it): only the members this app's modules call. */
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

/** The native side of a view proxy: it holds the proxy, its native view and its layout. */
public abstract class TiUIView
{
	protected TiViewProxy proxy;
	private View nativeView;
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	public TiCompositeLayout.LayoutParams getLayoutParams()
	{
		return layoutParams;
	}

	public View getNativeView()
	{
		return nativeView;
	}

	protected void setNativeView(View view)
	{
		nativeView = view;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Empty in this stub; Titanium's applies the common view properties.
	 */
	public void processProperties(KrollDict d)
	{
	}
}
