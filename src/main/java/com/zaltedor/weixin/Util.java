package com.zaltedor.weixin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util
{
	/**
	 * The bitmap compressed to PNG bytes; recycled afterward when needRecycle is set.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG ignores the quality value.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycled only after compressing; bmp can't be used afterward.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
