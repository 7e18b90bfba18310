/*
 * ImageView kept square, with height following width, plus a switch between a selected background
 * drawable and a plain normal colour.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrabex.kids.launcher.R;

/**为保证正方形背景，需要自动以正方形ImageView控件*/
public class MonospacedImageView extends ImageView{

    public MonospacedImageView(Context context){
        super(context);
    }

    public MonospacedImageView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the measured height equal the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * 设置背景
     * */
    public  void setBackgroundStyle(boolean isSelect){
        // true sets the monospaced_image_background drawable; false replaces it with the plain
        // monospaced_image_backround_normal colour.
        if(isSelect){
            this.setBackgroundResource(R.drawable.monospaced_image_background);
        }else{
            this.setBackgroundColor(getResources().getColor(R.color.monospaced_image_backround_normal));
        }
    }
}
