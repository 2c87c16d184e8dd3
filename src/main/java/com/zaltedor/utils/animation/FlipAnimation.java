package com.zaltedor.utils.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D from one angle to another over the animation's run, about the vertical axis
 * through (centerX, centerY), or about the horizontal one when flipping upside down.
 */
public class FlipAnimation extends Animation {
	/** How the view's size changes while it turns. */
	public enum ScaleUpDownEnum {
		/** The size stays as it is. */
		SCALE_NONE
	}

	private final Camera camera = new Camera();
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final boolean flipUpSideDown;

	/**
	 * scale is the size change that scaleType applies; SCALE_NONE, the only type there is, keeps the
	 * size, so scale is not used.
	 */
	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float scale, ScaleUpDownEnum scaleType, boolean flipUpSideDown) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.flipUpSideDown = flipUpSideDown;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two angles: from 0 to 180, interpolatedTime 0.5 gives 90.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save and restore leave the camera unturned between frames, so each frame turns by
		// degrees alone instead of adding to the last.
		camera.save();
		if (flipUpSideDown) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// turn about the center rather than the view's top left corner
		matrix.preTranslate(-centerX, -centerY);
		// Done after the camera so the translations wrap the turn: center to origin first, back
		// afterward.
		matrix.postTranslate(centerX, centerY);
	}
}
