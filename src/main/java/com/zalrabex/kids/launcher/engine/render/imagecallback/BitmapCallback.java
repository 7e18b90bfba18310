/*
 * Callback contract notified when a bitmap for a view is ready, in a plain form and in a form
 * carrying extra BitmapInfo.
 */
package com.zalrabex.kids.launcher.engine.render.imagecallback;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrabex.kids.launcher.engine.render.imageloader.info.BitmapInfo;

public interface BitmapCallback {
  void onBitmapReady(View imageAware, Bitmap bitmap);
  
  void onBitmapReadyDetailed(View imageAware, Bitmap bitmap, BitmapInfo info);
}
