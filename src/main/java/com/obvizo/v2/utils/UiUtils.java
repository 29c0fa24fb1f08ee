package com.obvizo.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;

public class UiUtils {

	/**
	 * Replaces the colour's alpha by opacity (0 transparent .. 1 opaque).
	 */
	public static int addOpacity(int color, float opacity) {
		int alpha = Math.round(Math.max(0f, Math.min(1f, opacity)) * 255);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * A copy of the bitmap whose non-transparent pixels take the colour, each keeping its own
	 * alpha. A null bitmap gives null.
	 */
	public static Bitmap createColoredBitmap(Bitmap bitmap, int color) {
		if (bitmap == null)
			return null;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int alpha = Color.alpha(pixels[i]);
			if (alpha != 0)
				pixels[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	public static int convertDpToPixel(float dp, Context context) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
