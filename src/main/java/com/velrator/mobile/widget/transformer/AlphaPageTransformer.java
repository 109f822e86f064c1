/*
 * Fades ViewPager pages by their distance from the centre, keeping the centred page fully opaque
 * and blending the others between minAlpha and full opacity.
 */
package com.velrator.mobile.widget.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {

	public static float minScale;
	public static float minAlpha;

	@Override
	public void transformPage(View page, float position) {
		if (position == 0) {
			page.setAlpha(1);
		} else if (position <= 1 || position > 0) {
			float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
			// The alpha rescales scaleFactor from the range minScale to 1 onto minAlpha to 1. With
			// minScale 0, minAlpha 0.5 and position 0.5, scaleFactor is 0.5 and alpha is 0.75.
			float alpha = minAlpha + (1 - minAlpha)
					* ((scaleFactor - minScale) / (1 - minScale));
			// Fade the page out as it moves away from the center
			page.setAlpha(alpha);
		}
	}
}
