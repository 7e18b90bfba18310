/*
 * TextView that always reports itself focused, so behaviour TextView runs only for a focused view,
 * such as marquee scrolling, runs without real focus.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MScrollViewTextView extends TextView {
    public MScrollViewTextView(Context context) {
        super(context);
    }

    public MScrollViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 是否获取焦点，始终返回true即可
     **/
    @Override
    public boolean isFocused() {
        return true;
    }
}
