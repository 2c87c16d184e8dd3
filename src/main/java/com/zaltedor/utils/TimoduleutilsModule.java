/*
 * Exposes view animation helpers to JavaScript that act on the native Android view behind a
 * TiViewProxy. Slide and fade methods build TranslateAnimation and AlphaAnimation objects from a
 * direction and an effect name and start them on the view from the calling thread, doing nothing
 * when the view hasn't been created. flip and scale pass their arguments unchanged to a new
 * FlipTask or ScaleTask built and started inside runOnUiThread. setNoClip turns off child and
 * padding clipping on a ViewGroup so its children can draw outside its bounds while they move.
 */
package com.zaltedor.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.zaltedor.utils.animation.FlipTask;
import com.zaltedor.utils.animation.ScaleTask;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.module(name = "Timoduleutils", id = "com.zaltedor.utils")
public class TimoduleutilsModule extends KrollModule
{
	// Standard debugging variables
	private static final String TAG = "TimoduleutilsModule";

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		// Only logs; nothing is set up at app start.
		Log.d(TAG, "inside onAppCreate");
	}
	
	@Kroll.method
    public  void flip(final TiViewProxy vp
    		, final long duration
    		, final long delay
    		, final int[] flipParam
    		, final boolean flipUpSideDown
    		, final boolean fillAfter
    		, final String effect)
    {
		// The activity is used only to reach its UI thread.
		Activity activity = TiApplication.getAppRootOrCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
               
               	// A new task per call, with init called before execute so the task has its
               	// parameters when it starts.
               	FlipTask ft = new FlipTask();
               	ft.init(vp, duration, delay, flipParam, flipUpSideDown, fillAfter, effect);
                ft.execute("go!");
            }
        });

    }
	
	@Kroll.method
    public  void setNoClip(final TiViewProxy vp)
    {
		Activity activity = TiApplication.getAppRootOrCurrentActivity();
        // Runs on the UI thread because it changes native view flags.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                TiUIView v = vp.peekView();
                // Does nothing if the view is not created yet, because peekView does not create one.
                if (v == null || v.getNativeView() == null) {
                    return;
                }
                final View nv = v.getNativeView();

                // Only ViewGroups have clipping flags; for any other view the call just logs its
                // class.
                if (nv instanceof ViewGroup) {

                	Log.i(TAG, "setClipChildren: false.");
                	
                	((ViewGroup) nv).setClipChildren(false);
                	((ViewGroup) nv).setClipToPadding(false);
                	((ViewGroup) nv).invalidate();
                }

                Log.i(TAG, "setNoClip called!" + nv.getClass().toString());
            }
        });
		

	}

	
	@Kroll.method
    public  void slideInFrom(final String direction, TiViewProxy vp, long duration, long delay, String effect)
    {
		// Runs on the calling thread, unlike flip; an uncreated view makes this a no-op.
		TiUIView v = vp.peekView();
        if (v != null && v.getNativeView() != null) {
            final View nv = v.getNativeView();
            // The translation runs from an offset one parent size away back to 0; an unknown
            // direction slides in from the left.
            Animation anim = getAnimcationBaseOnDirection(direction, "in");
            
            anim.setInterpolator(getInterpolatorBaseOn(effect)); 
            anim.setDuration(duration); 
            // The delay is a start offset in milliseconds; e.g. delay 200 with duration 300 moves
            // the view from 200 to 500 ms.
            anim.setStartOffset(delay);
            nv.startAnimation(anim);
        }
    }
	@Kroll.method
    public  void slideOutTo(final String direction, TiViewProxy vp, long duration, long delay, String effect)
    {
		
		TiUIView v = vp.peekView();
        if (v != null && v.getNativeView() != null) {
            final View nv = v.getNativeView();
            // The translation runs from 0 out to one parent size away; an unknown direction slides
            // out to the left.
            Animation anim = getAnimcationBaseOnDirection(direction, "out");
            anim.setInterpolator(getInterpolatorBaseOn(effect));
            anim.setDuration(duration);
            anim.setStartOffset(delay);
            nv.startAnimation(anim);
        }
    }
	
	/**
	 * Matches the interpolator class name, ignoring case, so "bounceinterpolator" gives
	 * BounceInterpolator; null or any other name falls back to LinearInterpolator.
	 */
	private Interpolator getInterpolatorBaseOn(String effect)
	{
		if ("AccelerateDecelerateInterpolator".equalsIgnoreCase(effect)) {
			return new AccelerateDecelerateInterpolator();
		} else if ("AccelerateInterpolator".equalsIgnoreCase(effect)) {
			return new AccelerateInterpolator();
		} else if ("AnticipateInterpolator".equalsIgnoreCase(effect)) {
			return new AnticipateInterpolator();
		} else if ("AnticipateOvershootInterpolator".equalsIgnoreCase(effect)) {
			return new AnticipateOvershootInterpolator();
		} else if ("BounceInterpolator".equalsIgnoreCase(effect)) {
			return new BounceInterpolator();
		} else if ("CycleInterpolator".equalsIgnoreCase(effect)) {
			// Repeats the motion over 3 cycles within the animation's duration.
			return new CycleInterpolator(3.0f);
		} else if ("DecelerateInterpolator".equalsIgnoreCase(effect)) {
			return new DecelerateInterpolator();
		} else if ("LinearInterpolator".equalsIgnoreCase(effect)) {
			return new LinearInterpolator();
		} else if ("OvershootInterpolator".equalsIgnoreCase(effect)) {
			return new OvershootInterpolator();
		} else {
			return new LinearInterpolator();
		}
	}
	
	/**
	 * With RELATIVE_TO_PARENT, values are fractions of the parent's size: -1.0 on X is one parent
	 * width to the left, 0 is the view's own place. The four value pairs are fromX, toX, fromY,
	 * toY.
	 */
	private Animation getAnimcationBaseOnDirection(String direction, String action)
	{
		// Only "in", ignoring case, takes this branch; any other action, null included, is handled
		// as out.
		if ("in".equalsIgnoreCase(action)) {
			if ("left".equalsIgnoreCase(direction)) {
	            return new TranslateAnimation(    
	                    Animation.RELATIVE_TO_PARENT,    
	                    -1.0f,    	//X轴起始位置	
	                    Animation.RELATIVE_TO_PARENT,    
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,    
	                    0.0f,    	//Y轴起始位置	
	                    Animation.RELATIVE_TO_PARENT,    	//Y轴结束位置	
	                    0.0f);
            } else if ("right".equalsIgnoreCase(direction)) {
	            // From the right: X starts one parent width to the right and ends at 0.
	            return new TranslateAnimation(
	                    Animation.RELATIVE_TO_PARENT,
	                    1.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f);
            } else if ("top".equalsIgnoreCase(direction)) {
	            // From the top: Y starts one parent height above and ends at 0.
	            return new TranslateAnimation(
	            		Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    -1.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f);
            }
	        // Any other direction, such as "bottom" or null, slides in from the left.
	        return new TranslateAnimation(    
                    Animation.RELATIVE_TO_PARENT,    
                    -1.0f,    	//X轴起始位置	
                    Animation.RELATIVE_TO_PARENT,    
                    0.0f,
                    Animation.RELATIVE_TO_PARENT,    
                    0.0f,    	//Y轴起始位置	
                    Animation.RELATIVE_TO_PARENT,    	//Y轴结束位置	
                    0.0f);
          
		} else {
			if ("left".equalsIgnoreCase(direction)) {
	            // To the left: X moves from 0 to one parent width left.
	            return new TranslateAnimation(    
	                    Animation.RELATIVE_TO_PARENT,    
	                    0.0f,    	//X轴起始位置	
	                    Animation.RELATIVE_TO_PARENT,    
	                    -1.0f,
	                    Animation.RELATIVE_TO_PARENT,    
	                    0.0f,    	//Y轴起始位置	
	                    Animation.RELATIVE_TO_PARENT,    	//Y轴结束位置	
	                    0.0f);
            } else if ("right".equalsIgnoreCase(direction)) {
	            // To the right: X moves from 0 to one parent width right.
	            return new TranslateAnimation(
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    1.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f);
            } else if ("top".equalsIgnoreCase(direction)) {
	            // To the top: Y moves from 0 to one parent height above.
	            return new TranslateAnimation(
	            		Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    0.0f,
	                    Animation.RELATIVE_TO_PARENT,
	                    -1.0f);
            }
	        // Any other direction slides out to the left.
	        return new TranslateAnimation(    
                    Animation.RELATIVE_TO_PARENT,    
                    0.0f,    	//X轴起始位置	
                    Animation.RELATIVE_TO_PARENT,    
                    -1.0f,
                    Animation.RELATIVE_TO_PARENT,    
                    0.0f,    	//Y轴起始位置	
                    Animation.RELATIVE_TO_PARENT,    	//Y轴结束位置	
                    0.0f);
		}
		
	}
	
	private Animation fadeInAnimation(final long duration, final long delay) {
		// Fades from transparent to opaque and slows toward the end.
		Animation fadeIn = new AlphaAnimation(0, 1); 	//初始化为全透明	
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(duration);
		fadeIn.setStartOffset(delay);
		return fadeIn;
	}

	private Animation fadeOutAnimation( final long duration, final long delay) {
	    // Fades from opaque to transparent and speeds up toward the end.
	    Animation fadeOut = new AlphaAnimation(1, 0); 	//初始化为不透明	
	    fadeOut.setInterpolator(new AccelerateInterpolator());
	    fadeOut.setStartOffset(delay);
	    fadeOut.setDuration(duration);
		return fadeOut;
	}
	
	/**
	 * Keeps the view VISIBLE at start and end, so a hidden view shows while it fades in.
	 */
	private Animation fadeInAnimation( final View view, final long duration, final long delay) {
		Animation animation = fadeInAnimation(duration, delay);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		return animation;
	}

	/**
	 * Shows the view at start so a hidden view can still be seen fading, then sets GONE so it
	 * leaves the layout once transparent.
	 */
	private Animation fadeOutAnimation( final View view, final long duration, final long delay) {
		Animation animation = fadeOutAnimation(duration, delay);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		return animation;
	}
	@Kroll.method
    public  void fadeOut(TiViewProxy vp, long duration, long delay)
    {
		// Runs on the calling thread; no-op when the view isn't created yet.
		TiUIView v = vp.peekView();
        if (v != null && v.getNativeView() != null) {
            final View nv = v.getNativeView();
            nv.startAnimation(fadeOutAnimation(nv, duration, delay));
        }
    }
	
	@Kroll.method
    public  void fadeIn(TiViewProxy vp, long duration, long delay)
    {
		// Same thread and null rules as fadeOut.
		TiUIView v = vp.peekView();
        if (v != null && v.getNativeView() != null) {
            final View nv = v.getNativeView();
            nv.startAnimation(fadeInAnimation(nv, duration, delay));
        }
    }
	
	@Kroll.method
    public  void fadeInThenOut(TiViewProxy vp, long duration, long delay)
    {
		TiUIView v = vp.peekView();
        if (v != null && v.getNativeView() != null) {
            final View nv = v.getNativeView();
            // Made visible first so a GONE view is drawn and the fade-in can be seen.
            nv.setVisibility(View.VISIBLE);
            // Passing true makes the child animations use the set's interpolator rather than their
            // own.
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(fadeInAnimation(duration, delay));
            // The fade-out starts where the fade-in ends; with duration 300 and delay 100, fade-in
            // runs 100–400 ms and fade-out 400–700 ms, then the view becomes GONE.
            animation.addAnimation(fadeOutAnimation(duration, duration+delay));
            animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
					nv.setVisibility(View.VISIBLE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					nv.setVisibility(View.GONE);
				}
			});
            nv.startAnimation(animation);
        }
    }
	
	@Kroll.method
    public void scale(final TiViewProxy vp
    		, final long duration
    		, final long delay
    		, final float[] scaleParam
    		, final boolean fillAfter
    		, final String effect)
    {
		// Same pattern as flip: a new ScaleTask per call, built and started on the UI thread.
		Activity activity = TiApplication.getAppRootOrCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
               
            	ScaleTask st = new ScaleTask();
               	// The task gets scaleParam as passed in, with no checks here on its length or
               	// values.
               	st.init(vp, duration, delay, scaleParam, fillAfter, effect);
               	st.execute("go scale!");
            }
        });

    }

}
