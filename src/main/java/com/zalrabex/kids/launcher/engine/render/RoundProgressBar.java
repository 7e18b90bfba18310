/*
 * Square download button that covers its still-pending part with progressColor and clears a
 * clockwise wedge from the top centre as progress rises. setProgress and setMax guard the state
 * under the object lock, and setProgress clamps to max and posts a redraw. onDraw turns progress
 * into an angle, the angle into a point on the square's border, and fills the pending polygon
 * combined with a rounded rectangle; a download icon is centred on top at 0 and 100 percent.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.kids.launcher.R;

public class RoundProgressBar extends View {

    private int progressColor;// 进度条颜色
    private float roundWidth = 10;
    private int max = 100;// 进度的最大值
    private int progress;// 当前进度
    private Paint paint = new Paint();
    private String downloadingText;
    private String installText;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressColor = context.getResources().getColor(R.color.setting_content_text_normal);
        downloadingText = context.getString(R.string.app_download_ing);
        installText =context.getString(R.string.app_download_install);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height takes the width spec, keeping the view square, which onDraw relies on when it
        // uses getWidth for both axes.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 绘面进度条
         * 进度点沿正方形边框移动(周长为宽度的4倍)，与中心连线围出的区域按进度变化
         */
        int width = getWidth();
        int center = width>>1;
        int doubleWidth = width<<1;
        paint.setStrokeWidth(doubleWidth);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if(progress >= max){
            progress = max;
        }
        // Whole degrees swept, with integer division: progress 37 of 100 gives 13320 / 100 = 133.
        int angle = (progress*360)/max;
        // Distance along the border from the top centre, with a perimeter of 4 × width: width 200
        // and angle 180 give 800 × 180 / 360 = 400.
        int path_x = (doubleWidth+doubleWidth)*angle/360;

        Path path = new Path();
        path.reset();
        // Each branch covers one stretch of border and builds the pending polygon from the top
        // centre, through the centre, to the progress point, then round the remaining corners.
        // With width 200 and path_x 400, the 135 to 225 branch puts the point at x = 100 + 400 −
        // 400 = 100, the bottom centre, so the left half stays covered.
        if(angle>=0 && angle<45){
            path.moveTo(0, 0);
            path.lineTo(center, 0);
            path.lineTo(center,center);
            path.lineTo(center+path_x,0);
            path.lineTo(width,0);
            path.lineTo(width,width);
            path.lineTo(0,width);
        }else if(45 <= angle && angle < 135){
            path.moveTo(0, 0);
            path.lineTo(center, 0);
            path.lineTo(center,center);
            path.lineTo(width,path_x-center);
            path.lineTo(width,width);
            path.lineTo(0,width);
        }else if(135 <= angle && angle < 225){
            path.moveTo(0, 0);
            path.lineTo(center, 0);
            path.lineTo(center,center);
            path.lineTo(center+doubleWidth- path_x,width);
            path.lineTo(0,width);
        }else if(225 <= angle && angle < 315){
            path.moveTo(0, 0);
            path.lineTo(center, 0);
            path.lineTo(center,center);
            path.lineTo(0,width - (path_x-doubleWidth -center));
        }else if(315 <= angle && angle < 360){
            path.moveTo(center, 0);
            path.lineTo(center,center);
            path.lineTo(center+(path_x- doubleWidth - doubleWidth),0);
        }
        // Inverse even-odd paints where the path count is even: inside both the polygon and the
        // rounded rect (count 2) is painted, inside the rect only (1) stays clear, outside the
        // rect (0) is painted. At angle 360 no branch runs, so only the corners outside the
        // 20-pixel rounded rect get paint.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, 20, 20, Path.Direction.CW);
        canvas.drawPath(path, paint);

        /**
         * 根据当前进度决定是否绘制下载图标
         * */
        int percent = (int)(((float)progress / max)*100);   // 当前进度百分比
        String showText;//要显示的文本
        // percent is truncated: progress 1 of 300 gives 0, which picks downloadingText and so
        // still shows the icon.
        switch (percent){
            case 0:
                showText = downloadingText;
                break;
            case 100:
                showText = installText;
                break;
            default:
                showText = percent + "%";
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.download_btn);
        int left = (getWidth()>>1)-(bitmap.getWidth()>>1);
        // getWidth is used for the vertical centre as well because the view is square.
        int top = (getWidth()>>1)-(bitmap.getHeight()>>1);
        // The condition holds only when percent is 0 or 100, so the icon appears only at those two
        // values.
        if(showText.equals(downloadingText) ||showText.equals(installText) || percent ==100 ){
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }



    /**
     * 获取最大进度
     **/
    public synchronized int getMax() {
        return max;
    }
    /**
     * 设置最大进度
     **/
    public synchronized void setMax(int max) {
        // A negative max throws; the stored progress is not clamped here, since onDraw clamps it
        // to max when it draws.
        if(max < 0){
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }
    /**
     * 获取当前进度
     **/
    public synchronized int getProgress() {
        return progress;
    }
    /**
     * 设置当前进度
     **/
    public synchronized void setProgress(int progress) {
        // Negative values throw and values above max are stored as max; postInvalidate lets this
        // be called from a thread other than the UI thread.
        if(progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        if(progress > max){
            progress = max;
        }
        if(progress <= max){
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getProgressColor() {
        return progressColor;
    }

    /**
     * No redraw is requested, so the new colour shows on the next draw.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }


    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
