/*
 * View proxy that JavaScript creates through the utils module. createView wraps a
 * TiCompositeLayout whose arrangement comes from the proxy's layout property and makes it fill its
 * parent in both directions. The message property is fixed: the getter returns a constant, while
 * the setter and printMessage only log.
 */
package com.zaltedor.utils;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

// This proxy can be created by calling Timoduleutils.createExample({message: "hello world"})
@Kroll.proxy(creatableInModule=TimoduleutilsModule.class)
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String TAG = "ExampleProxy";
	
	// Constructor
	public ExampleProxy()
	{
		super();
	}

	@Override
	public TiUIView createView(Activity activity)
	{
		TiUIView view = new ExampleView(this);
		// Auto-fill on both axes makes the view take its parent's full width and height unless
		// sizes are given.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}
	
	// Handle creation options
	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);

		// A message creation option is only logged; it doesn't change getMessage.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	// Methods
	@Kroll.method
	public void printMessage(String message)
	{
		Log.d(TAG, "printing message: " + message);
	}

	// Properties
	@Kroll.getProperty
	public String getMessage()
	{
		// Constant no matter what setMessage received.
		return "Hello World from my module";
	}
	
	@Kroll.setProperty
	public void setMessage(String message)
	{
		// The value is logged and dropped.
		Log.d(TAG, "Tried setting module message to: " + message);
	}
	
	// View inner-class
	private class ExampleView extends TiUIView
	{
		public ExampleView(TiViewProxy proxy)
        {
            super(proxy);
            // Stays DEFAULT unless layout is exactly "horizontal" or "vertical"; the match is
            // case-sensitive, so "Horizontal" gives DEFAULT.
            TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
            
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
				if (layoutProperty.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
        }
		
		@Override
		public void processProperties(KrollDict d)
		{
			// Adds nothing beyond the base handling of properties.
			super.processProperties(d);
		}
	}
}
