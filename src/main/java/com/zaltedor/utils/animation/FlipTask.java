/*
 * Starts a flip animation on a Titanium view through an AsyncTask whose background step only
 * passes its argument through, so the animation is built and started in onPostExecute on the main
 * thread. Call init before execute, because onPostExecute reads the fields that init sets.
 */
package com.zaltedor.utils.animation;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class FlipTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "TimoduleutilsModule";
	private long duration;
	private long delay;
	private String effect;
	private boolean fillAfter;
	private TiViewProxy vp;
	private int[] flipParam;
	private boolean flipUpSideDown;

	@Override
	protected String doInBackground(String... params) {

		// execute needs at least one string argument. The value is returned but never used
		// afterwards.
		return params[0];
	}

	@Override
	protected void onPostExecute(String result) {
		try {

			View nv = vp.peekView().getNativeView();

			// The first four flipParam entries are passed in order, together with a fixed 0.75 and
			// no scaling.
			Animation flip = new FlipAnimation(flipParam[0], flipParam[1],
					flipParam[2], flipParam[3], 0.75f,
					FlipAnimation.ScaleUpDownEnum.SCALE_NONE, flipUpSideDown);

			flip.setDuration(duration);
			flip.setFillAfter(fillAfter);
			flip.setInterpolator(AnimationUtils.getInterpolatorBaseOn(effect));
			flip.setStartOffset(delay);
			Log.d(TAG, "start start flip Animation in(ms):" + delay);
			nv.startAnimation(flip);
			Log.d(TAG, "flip called!" + nv.getClass().toString());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	public void init(TiViewProxy vp, long duration, long delay,
			int[] flipParam, boolean flipUpSideDown, boolean fillAfter,
			String effect) {
		this.vp = vp;
		this.duration = duration;
		this.delay = delay;
		this.flipParam = flipParam;
		this.flipUpSideDown = flipUpSideDown;
		this.fillAfter = fillAfter;
		this.effect = effect;
	}

}
