package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
	
	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The whole packed width spec, mode bits included, is shifted to form the height spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度由宽度的测量值右移一位得出
		heightMeasureSpec = widthMeasureSpec >> 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
