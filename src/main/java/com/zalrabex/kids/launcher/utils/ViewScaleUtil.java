/*
 * Scales a view about its centre to the given factor and holds it there through fillAfter; only
 * the drawing changes, not the layout bounds.
 */
package com.zalrabex.kids.launcher.utils;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class ViewScaleUtil {
	public static void scaleView(View view,float scale){
		ScaleAnimation animation = new ScaleAnimation(scale, scale, scale, scale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}
}
