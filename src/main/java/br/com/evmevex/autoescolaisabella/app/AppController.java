/*
 * Keeps the running Application in a static field that onCreate sets, so getInstance returns null
 * until the app has been created. The first call to getImageLoader builds one Volley queue and one
 * ImageLoader, and every later caller shares them. The loader keeps bitmaps in memory by URL.
 */
package br.com.evmevex.autoescolaisabella.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Application do app: guarda a fila de requisições do Volley e o ImageLoader das linhas com
 * imagem da rede.
 */
public class AppController extends Application {
	private static AppController instancia;

	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instancia = this;
	}

	public static synchronized AppController getInstance() {
		return instancia;
	}

	public ImageLoader getImageLoader() {
		// The loader is created on the first call. Later calls return the same loader and the same
		// request queue.
		if (imageLoader == null) {
			RequestQueue fila = Volley.newRequestQueue(getApplicationContext());
			imageLoader = new ImageLoader(fila, new ImageLoader.ImageCache() {
				// sizeOf is not overridden, so the LruCache counts entries, not bytes: it holds 20
				// bitmaps, and storing a 21st evicts the least recently used one.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}
}
