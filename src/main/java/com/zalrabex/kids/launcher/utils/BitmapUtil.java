/*
 * Bitmap helpers that load an image from assets, write a Bitmap as a PNG file, close streams while
 * ignoring errors, and scale a Bitmap to an exact size. saveBitmapPng relies on closeQuietly to
 * release its file stream on every path.
 */
package com.zalrabex.kids.launcher.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 和Bitmap有关的工具类
 *
 */
public class BitmapUtil {

	/**
	 * 从Assets中加载需要的图片
	 *
	 * @param context
	 *            当前的上下文环境
	 * @param file
	 *            资源文件名称
	 * @return 加载好的Bitmap
	 */
	public static Bitmap loadAssetBitmap(Context context, String file) {
		Bitmap originalBitmap = null;
		AssetManager assetManager = context.getResources().getAssets();
		// Any failure, such as a missing asset or data that cannot be decoded, leaves the result
		// null, so callers must check it.
		try {
			InputStream is = assetManager.open(file);
			originalBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
		}
		return originalBitmap;
	}

	/**
	 * 保存Bitmap
	 *
	 * @param bmp
	 *            Bitmap对象
	 * @param fileName
	 *            保存后的文件名
	 * @return true：保存成功 false：保存失败
	 */
	public static boolean saveBitmapPng(Bitmap bmp, String fileName) {
		boolean result = false;
		if (bmp != null) {
			if (bmp != null) {
				BufferedOutputStream bufferedOutputStream = null;
				try {
					bufferedOutputStream = new BufferedOutputStream(
							new FileOutputStream(fileName), 8192);
					// PNG is lossless, so compress ignores the quality value 90. The result is
					// false when bmp is null, the file cannot be opened or compress fails.
					result = bmp.compress(Bitmap.CompressFormat.PNG, 90,
							bufferedOutputStream);
				} catch (Exception e) {
					result = false;
				} finally {
					closeQuietly(bufferedOutputStream);
				}
			}
		}
		return result;

	}
	/**
	 * 关闭流
	 *
	 * @param closeable
	 *            关闭的流对象
	 */
	public static void closeQuietly(Closeable... closeable) {
		// A null array, null entries and exceptions from close are all tolerated, so this can sit
		// in a finally block without hiding an earlier error.
		if (closeable != null) {
			if (closeable.length > 0) {
				for (Closeable cs : closeable) {
					try {
						if (cs != null) {
							cs.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
	/**
	 * 按指定宽高缩放图片
	 * @param bm	需要改变的bitmap对象
	 * @param newWidth	新的宽
	 * @param newHeight	新的高
	 * @return	缩放后的bitmap对象
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Each axis scales on its own, so proportions can change: 200x100 scaled to 100x100 gives
		// 0.5 horizontally and 1.0 vertically. The final true asks for filtering while resampling.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return   Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
}
