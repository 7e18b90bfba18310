/*
 * FrameLayout that stays square by measuring with the width spec for both dimensions, so its
 * height follows its width.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**为保证正方形背景，需要自动以正方形FrameLayout控件*/
public class MonospacedFrameLayout extends FrameLayout{

    public MonospacedFrameLayout(Context context) {
        super(context);
    }

    public MonospacedFrameLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: given an exact 300-pixel width, the frame measures 300 by
        // 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
