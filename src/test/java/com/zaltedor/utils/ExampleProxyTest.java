/*
 * Builds the composite view of each of the two ExampleProxy classes under horizontal, vertical and
 * default layout. It adds two 10×10 children, measures and lays out at exactly 100×100, and checks
 * where the second child lands. It then calls the message methods by reflection and checks the
 * lines logged under the "ExampleProxy" tag.
 */
package com.zaltedor.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExampleProxyTest {
	@Test
	public void layoutArrangesChildrenAndMessageStaysFixed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] layouts = {"horizontal", "vertical", null};
		// Expected left,top of the second child: horizontal puts it after the first at x 10,
		// vertical puts it below at y 10, and with no layout both children stay at the origin.
		String[] secondChildAt = {"10,0", "0,10", "0,0"};
		// The two classes share a simple name but live in different packages, so their message
		// methods are reached through reflection.
		for (Class<? extends TiViewProxy> type : Arrays.asList(ExampleProxy.class, com.zaltedor.weixin.ExampleProxy.class)) {
			for (int i = 0; i < layouts.length; i++) {
				// The log is cleared on each pass so it holds only that pass's three messages.
				ShadowLog.clear();
				KrollDict options = new KrollDict();
				options.put("message", "hi");
				if (layouts[i] != null) {
					options.put("layout", layouts[i]);
				}
				TiViewProxy proxy = (TiViewProxy) KrollProxy.createProxy(type, null, new Object[] {options}, null);
				TiCompositeLayout layout = (TiCompositeLayout) proxy.getOrCreateView().getNativeView();
				View second = null;
				for (int k = 0; k < 2; k++) {
					layout.addView(second = new View(activity), new ViewGroup.LayoutParams(10, 10));
				}
				int exactly = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
				layout.measure(exactly, exactly);
				layout.layout(0, 0, 100, 100);
				assertEquals(secondChildAt[i], second.getLeft() + "," + second.getTop());

				type.getMethod("printMessage", String.class).invoke(proxy, "hi");
				type.getMethod("setMessage", String.class).invoke(proxy, "bye");
				// getMessage returns the same fixed text even after setMessage("bye"); the
				// setter's call shows up only as a log line.
				assertEquals("Hello World from my module", type.getMethod("getMessage").invoke(proxy));
				assertEquals(Arrays.asList("example created with message: hi", "printing message: hi",
						"Tried setting module message to: bye"),
					ShadowLog.getLogsForTag("ExampleProxy").stream().map(l -> l.msg).collect(Collectors.toList()));
			}
		}
	}
}
