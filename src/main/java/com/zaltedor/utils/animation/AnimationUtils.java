/*
 * Maps an effect name to a new Android interpolator, so the flip and scale tasks can choose a
 * timing curve from a string. The string is compared, ignoring case, with each interpolator
 * class's simple name, so "bounceinterpolator" yields a BounceInterpolator.
 */
package com.zaltedor.utils.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class AnimationUtils {
    /**
     * Checks run in order and the first match wins. A null, empty or unknown name falls through to
     * a linear interpolator, because equalsIgnoreCase returns false for null rather than throwing.
     */
    public static Interpolator getInterpolatorBaseOn(String effect){
        if(AccelerateDecelerateInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new AccelerateDecelerateInterpolator();
        }else if(AccelerateInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new AccelerateInterpolator();
        }else if(AnticipateInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new AnticipateInterpolator();
        }else if(AnticipateOvershootInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new AnticipateOvershootInterpolator();
        }else if(BounceInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new BounceInterpolator();
        }else if(CycleInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            // The argument 3 makes the curve repeat a sine wave three times over the animation's
            // duration.
            return new CycleInterpolator(3);
        }else if(DecelerateInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new DecelerateInterpolator();
        }else if(LinearInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new LinearInterpolator();
        }else if(OvershootInterpolator.class.getSimpleName().equalsIgnoreCase(effect)){
            return new OvershootInterpolator();
        }
        else{
            return new LinearInterpolator();
        }


    }
}
