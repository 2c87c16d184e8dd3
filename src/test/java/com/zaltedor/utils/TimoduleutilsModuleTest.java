/*
 * Tests the utils module's animation helpers on the native view of an ExampleProxy attached to an
 * activity's content view. Each test takes the last animation started on the view and checks its
 * class, duration, start offset and interpolator. It then samples the animation's Transformation
 * at chosen times to check matrix entries or alpha. ShadowGraphicsCamera is installed so that
 * android.graphics.Camera yields real rotation and perspective values under Robolectric, which the
 * flip checks read.
 */
package com.zaltedor.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import com.zaltedor.utils.animation.FlipAnimation;
import java.time.Duration;
import java.util.List;
import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGraphicsCamera.class)
public class TimoduleutilsModuleTest {
	private TimoduleutilsModule module;
	private ExampleProxy vp;
	private View nv;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// AsyncTask work runs on the calling thread, so each module call has taken effect before
		// the assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		module = (TimoduleutilsModule) KrollProxy.createProxy(TimoduleutilsModule.class, null, null, null);
		vp = (ExampleProxy) KrollProxy.createProxy(ExampleProxy.class, null, new Object[] {new KrollDict()}, null);
		nv = vp.getOrCreateView().getNativeView();
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(nv);
		shadowOf(getMainLooper()).idle();
	}

	private Animation last() {
		List<Animation> started = shadowOf(nv).getAnimations();
		// Animations are recorded in start order, so the last entry belongs to the most recent
		// module call.
		return started.get(started.size() - 1);
	}

	private Animation started(Class<?> type, long duration, long delay, Class<?> interpolator) {
		shadowOf(getMainLooper()).idle();
		Animation a = last();
		assertEquals(type, a.getClass());
		assertEquals(duration, a.getDuration());
		assertEquals(delay, a.getStartOffset());
		if (interpolator != null) {
			assertEquals(interpolator, a.getInterpolator().getClass());
		}
		return a;
	}

	private static Transformation at(Animation a, long time) {
		Transformation t = new Transformation();
		// The view is 100×100 and its parent 1000×1000. The parent size is the distance the slides
		// move.
		a.initialize(100, 100, 1000, 1000);
		// With start time 0 the sample time counts from the call, including the start offset. With
		// delay 100 and duration 300, the animation runs from 100 to 400.
		a.setStartTime(0);
		a.getTransformation(time, t);
		return t;
	}

	private static float[] values(Animation a, long time, int... which) {
		float[] v = new float[9], out = new float[which.length];
		at(a, time).getMatrix().getValues(v);
		for (int i = 0; i < which.length; i++) {
			out[i] = v[which[i]];
		}
		return out;
	}

	private float[] flipHalfway(boolean upSideDown) {
		// Time 250 is 150 ms into the 300 ms run that follows the 100 ms delay, which is halfway
		// in time.
		module.flip(vp, 300, 100, new int[] {0, 180, 50, 50}, upSideDown, true, "BounceInterpolator");
		Animation a = started(FlipAnimation.class, 300, 100, BounceInterpolator.class);
		assertTrue(a.getFillAfter());
		float[] center = {50, 50};
		at(a, 250).getMatrix().mapPoints(center);
		// The center point 50,50 maps to itself, which shows the turn is about the view's center.
		assertArrayEquals(new float[] {50, 50}, center, 1e-3f);
		return values(a, 250, Matrix.MPERSP_0, Matrix.MPERSP_1);
	}

	@Test
	public void flipTurnsAboutTheCenterOnYOrX() {
		// The perspective entries reveal the axis: a plain flip turns about Y, so only the x
		// perspective is non-zero. Upside-down turns about X, so only the y perspective is
		// non-zero.
		float[] aboutY = flipHalfway(false), aboutX = flipHalfway(true);
		assertNotEquals(0, aboutY[0], 1e-6f);
		assertEquals(0, aboutY[1], 0);
		assertEquals(0, aboutX[0], 0);
		assertNotEquals(0, aboutX[1], 1e-6f);
	}

	@Test
	public void scaleGrowsAboutThePivot() {
		// Scales from 1 to 2 on both axes about the pivot at 0.5 of the 100×100 view, the point
		// 50,50. At the end the translation is 50 − 2 × 50 = −50.
		module.scale(vp, 300, 0, new float[] {1, 2, 1, 2, 0.5f, 0.5f}, true, "LinearInterpolator");
		Animation a = started(ScaleAnimation.class, 300, 0, LinearInterpolator.class);
		assertTrue(a.getFillAfter());
		int[] which = {Matrix.MSCALE_X, Matrix.MSCALE_Y, Matrix.MTRANS_X, Matrix.MTRANS_Y};
		assertArrayEquals(new float[] {1, 1, 0, 0}, values(a, 0, which), 1e-3f);
		assertArrayEquals(new float[] {2, 2, -50, -50}, values(a, 300, which), 1e-3f);
	}

	@Test
	public void slidesMoveByTheParentSize() {
		String[] directions = {"left", "right", "top"};
		// The off-screen offsets equal the 1000-pixel parent size that at() passes in.
		float[][] away = {{-1000, 0}, {1000, 0}, {0, -1000}};
		float[] home = {0, 0};
		for (int i = 0; i < directions.length; i++) {
			// The test expects the unknown name "Wobble" to end up linear, and the lower-case
			// "bounceinterpolator" to match BounceInterpolator.
			module.slideInFrom(directions[i], vp, 300, 100, "Wobble");
			assertSlide(away[i], home, LinearInterpolator.class);
			module.slideOutTo(directions[i], vp, 300, 100, "bounceinterpolator");
			assertSlide(home, away[i], BounceInterpolator.class);
		}
	}

	private void assertSlide(float[] from, float[] to, Class<?> interpolator) {
		Animation a = started(TranslateAnimation.class, 300, 100, interpolator);
		// Positions are sampled at 100, when the delay ends, and at 400, when the run ends, within
		// 1 pixel.
		assertArrayEquals(from, values(a, 100, Matrix.MTRANS_X, Matrix.MTRANS_Y), 1);
		assertArrayEquals(to, values(a, 400, Matrix.MTRANS_X, Matrix.MTRANS_Y), 1);
	}

	@Test
	public void fadesEndVisibleOrGone() {
		nv.setVisibility(View.GONE);
		module.fadeIn(vp, 300, 100);
		assertFade(View.VISIBLE, 0, 1);
		module.fadeOut(vp, 300, 100);
		assertFade(View.GONE, 1, 0);
		module.fadeInThenOut(vp, 300, 100);
		assertFade(View.GONE, 0, 1, 0);
	}

	private void assertFade(int visibility, float... alphas) {
		// One second covers the 400 ms of delay and run, so each fade has ended before visibility
		// is checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		Animation a = last();
		assertEquals(visibility, nv.getVisibility());
		for (int i = 0; i < alphas.length; i++) {
			// Alpha is sampled at 100, 400 and 700. Expecting 0, 1, 0 for fadeInThenOut means it
			// spans two 300 ms halves after the delay.
			assertEquals(alphas[i], at(a, 100 + 300 * i).getAlpha(), 1e-3f);
		}
	}

	@Test
	public void setNoClipSwitchesClippingOff() {
		module.setNoClip(vp);
		assertFalse(((ViewGroup) nv).getClipChildren());
		assertFalse(((ViewGroup) nv).getClipToPadding());
	}

	@Test
	public void proxyWithoutViewIsLeftAlone() {
		// The proxy gets no creation arguments and never builds a view. Every call must skip it:
		// the view stays unmade and no error is logged.
		ExampleProxy bare = (ExampleProxy) KrollProxy.createProxy(ExampleProxy.class, null, null, null);
		module.slideInFrom("left", bare, 300, 0, null);
		module.slideOutTo("left", bare, 300, 0, null);
		module.fadeIn(bare, 300, 0);
		module.fadeOut(bare, 300, 0);
		module.fadeInThenOut(bare, 300, 0);
		module.scale(bare, 300, 0, new float[] {1, 2, 1, 2, 0.5f, 0.5f}, true, null);
		module.setNoClip(bare);
		shadowOf(getMainLooper()).idle();
		assertNull(bare.peekView());
		assertTrue(ShadowLog.getLogsForTag("TimoduleutilsModule").stream().noneMatch(l -> l.type == Log.ERROR));
	}
}
