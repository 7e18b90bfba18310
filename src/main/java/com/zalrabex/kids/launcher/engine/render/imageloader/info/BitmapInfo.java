package com.zalrabex.kids.launcher.engine.render.imageloader.info;

/**
 * Details of a bitmap the image loader delivered (see BitmapCallback.onBitmapReadyDetailed).
 */
public class BitmapInfo {
}
