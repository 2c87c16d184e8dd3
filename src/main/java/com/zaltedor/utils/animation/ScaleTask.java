/*
 * Starts a ScaleAnimation on a Titanium view's native view. The AsyncTask's background step does
 * nothing, so the work happens in onPostExecute on the main thread, after init has supplied the
 * proxy, timing, fill and effect name.
 */
package com.zaltedor.utils.animation;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.ScaleAnimation;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class ScaleTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "TimoduleutilsModule";
	private long duration;
	private long delay;
	private String effect;
	private boolean fillAfter;
	private TiViewProxy vp;
	private float scaleParam[];

	@Override
	protected String doInBackground(String... params) {

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			TiUIView v = vp.peekView();
			// If the proxy has no view yet, or that view has no native view, nothing runs and
			// nothing is logged.
			if (v != null && v.getNativeView() != null) {
				View nv = v.getNativeView();
				// scaleParam needs six values: from-X, to-X, from-Y and to-Y, then pivot X and Y
				// as fractions of the view's own size. For example, 0.5 and 0.5 scale about the
				// center.
				ScaleAnimation animation = new ScaleAnimation(scaleParam[0],
						scaleParam[1], scaleParam[2], scaleParam[3],
						ScaleAnimation.RELATIVE_TO_SELF, scaleParam[4],
						ScaleAnimation.RELATIVE_TO_SELF, scaleParam[5]);
				animation.setFillAfter(fillAfter);
				animation.setDuration(duration);
				animation.setStartOffset(delay);
				animation.setInterpolator(AnimationUtils
						.getInterpolatorBaseOn(effect));
				nv.startAnimation(animation);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	public void init(TiViewProxy vp, long duration, long delay,
			float[] scaleParam, boolean fillAfter, String effect) {
		this.vp = vp;
		this.duration = duration;
		this.delay = delay;
		this.fillAfter = fillAfter;
		this.effect = effect;
		this.scaleParam = scaleParam;
	}

}
