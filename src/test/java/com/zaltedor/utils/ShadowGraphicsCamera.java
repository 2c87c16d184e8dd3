/* Stand-in for Android's native 3D camera (android.graphics.Camera), inert under Robolectric's legacy graphics. */
package com.zaltedor.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import java.util.ArrayDeque;
import java.util.Deque;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Turns the plane about X and Y and projects it as seen from 576 px (8 inches) in front. */
@Implements(Camera.class)
public class ShadowGraphicsCamera {
	private static final float DISTANCE = 576;
	/**
	 * Saved copies of the rotation. Calling restore with none saved throws, as ArrayDeque.pop does
	 * when empty.
	 */
	private final Deque<float[]> saved = new ArrayDeque<>();
	/**
	 * Row-major 3x3 rotation, starting as the identity.
	 */
	private float[] r = {1, 0, 0, 0, 1, 0, 0, 0, 1};

	@Implementation
	protected void save() {
		saved.push(r.clone());
	}

	@Implementation
	protected void restore() {
		r = saved.pop();
	}

	@Implementation
	protected void rotateX(float deg) {
		float c = (float) Math.cos(Math.toRadians(deg)), s = (float) Math.sin(Math.toRadians(deg));
		turn(new float[] {1, 0, 0, 0, c, -s, 0, s, c});
	}

	@Implementation
	protected void rotateY(float deg) {
		float c = (float) Math.cos(Math.toRadians(deg)), s = (float) Math.sin(Math.toRadians(deg));
		turn(new float[] {c, 0, s, 0, 1, 0, -s, 0, c});
	}

	private void turn(float[] m) {
		float[] p = new float[9];
		for (int i = 0; i < 9; i++) {
			for (int k = 0; k < 3; k++) {
				// p = r · m. Entry i is row i / 3 of r taken against column i % 3 of m.
				p[i] += r[i / 3 * 3 + k] * m[k * 3 + i % 3];
			}
		}
		r = p;
	}

	@Implementation
	protected void getMatrix(Matrix matrix) {
		// The z column is dropped, and the bottom row adds perspective over DISTANCE. For example,
		// rotateY(90) from identity gives r[6] = -1, so MPERSP_0 = -1/576.
		matrix.setValues(new float[] {r[0], r[1], 0, r[3], r[4], 0, r[6] / DISTANCE, r[7] / DISTANCE, 1});
	}
}
