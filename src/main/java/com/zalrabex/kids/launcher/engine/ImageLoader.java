/*
 * Puts bitmaps into ImageViews through one process-wide instance, which pairs a memory cache with
 * three worker threads. displayImage records the url each view wants and shows the cached bitmap,
 * or clears the view. On a miss it queues a LoadTask, which fetches the bytes through
 * UriByteLoader, decodes and caches them, then posts itself to the main thread. There it sets the
 * bitmap only if the view still wants that url.
 */
package com.zalrabex.kids.launcher.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.zalrabex.kids.launcher.engine.render.byteloader.ByteLoader;
import com.zalrabex.kids.launcher.engine.render.byteloader.UriByteLoader;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from http, file: or plain paths in ImageViews. Bytes are loaded off the main
 * thread; bitmaps are kept by url. Call displayImage on the main thread.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final ByteLoader byteLoader = new UriByteLoader();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The budget is one eighth of the heap limit, counted in bitmap bytes by sizeOf; for example,
	 * a 256 MB limit gives a 32 MB cache.
	 */
	private final BitmapCache cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
	/** Last url asked for each view, so a recycled view shows only its latest image */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void displayImage(ImageView imageView, String url) {
		viewUrls.put(imageView, url);
		Bitmap bitmap = url == null ? null : cache.get(url);
		// Setting null on a miss keeps a recycled view from showing its old image while the new
		// one loads.
		imageView.setImageBitmap(bitmap);
		if (bitmap == null && url != null) {
			executor.execute(new LoadTask(imageView, url));
		}
	}

	private static class BitmapCache extends LruCache<String, Bitmap> {
		BitmapCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	}

	/**
	 * Loads and decodes on a worker thread, then shows the bitmap on the main thread.
	 */
	private class LoadTask implements Runnable {
		private final ImageView imageView;
		private final String url;
		private Bitmap bitmap;

		LoadTask(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		public void run() {
			// The same task runs twice. First it runs on a worker with bitmap null and loads;
			// then, after handler.post, it runs on the main thread with bitmap set and displays.
			if (bitmap == null) {
				byte[] bytes = byteLoader.loadBytes(url);
				bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				// When loading or decoding fails, nothing is cached or posted and the view stays
				// blank, so a later displayImage tries again.
				if (bitmap != null) {
					cache.put(url, bitmap);
					handler.post(this);
				}
			} else if (url.equals(viewUrls.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
