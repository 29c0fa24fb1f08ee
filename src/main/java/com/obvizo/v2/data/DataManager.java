package com.obvizo.v2.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches what the sections show: feeds, images and fonts, from http: or file: URLs.
 */
public class DataManager {

	private static final String TAG = DataManager.class.getSimpleName();
	private static final int TIMEOUT_MS = 10000;
	private static final int ITEM_IMAGES_CACHE_BYTES = 8 * 1024 * 1024;

	private static DataManager sInstance;

	private final Map<String, Typeface> mTypefaces = new HashMap<String, Typeface>();
	private final Map<String, Bitmap> mSettingsBitmaps = new HashMap<String, Bitmap>();
	private final LruCache<String, Bitmap> mItemImages = new LruCache<String, Bitmap>(ITEM_IMAGES_CACHE_BYTES) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static synchronized DataManager instance() {
		if (sInstance == null)
			sInstance = new DataManager();
		return sInstance;
	}

	private InputStream open(String url) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection.getInputStream();
	}

	/**
	 * The font at url, fetched once; Typeface.DEFAULT when the url is empty or the font can't be
	 * had.
	 */
	public synchronized Typeface getTypeface(String url) {
		if (!Utils.isStringValid(url))
			return Typeface.DEFAULT;
		Typeface typeface = mTypefaces.get(url);
		if (typeface == null) {
			typeface = Typeface.DEFAULT;
			try {
				File file = File.createTempFile("font", ".ttf");
				InputStream in = open(url);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
				out.close();
				in.close();
				typeface = Typeface.createFromFile(file);
			} catch (Exception e) {
				GBLog.w(TAG, "unable to get font " + url + " : " + e.getMessage());
			}
			mTypefaces.put(url, typeface);
		}
		return typeface;
	}

	/**
	 * An image named by the settings (such as a default thumbnail), fetched once; null when the
	 * url is empty or the image can't be had.
	 */
	public synchronized Bitmap getSettingsBitmap(String url) {
		if (!mSettingsBitmaps.containsKey(url))
			mSettingsBitmaps.put(url, getBitmap(url));
		return mSettingsBitmaps.get(url);
	}

	/**
	 * Fetches the image at url now, off the main thread; null when it can't be had.
	 */
	public Bitmap getBitmap(String url) {
		if (!Utils.isStringValid(url))
			return null;
		try {
			InputStream in = open(url);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			GBLog.w(TAG, "unable to get image " + url + " : " + e.getMessage());
			return null;
		}
	}

	public Bitmap getBitmapFromResources(int resId) {
		return BitmapFactory.decodeResource(GBApplication.getAppResources(), resId);
	}

	/**
	 * Shows the image at url at once when it was fetched before; else the default image at once
	 * and the image once fetched in the background, if the view still shows that url by then.
	 */
	public void loadItemImage(final String url, final ImageView imageView, Bitmap defaultBitmap) {
		imageView.setTag(url);
		Bitmap fetched = Utils.isStringValid(url) ? mItemImages.get(url) : null;
		imageView.setImageBitmap(fetched != null ? fetched : defaultBitmap);
		if (fetched != null || !Utils.isStringValid(url))
			return;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return getBitmap(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap == null)
					return;
				mItemImages.put(url, bitmap);
				if (url.equals(imageView.getTag()))
					imageView.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The articles of the feed at url ({"items": [...]}), empty when it can't be had. Runs off the
	 * main thread.
	 */
	public ArrayList<GBItem> getArticles(String url) {
		ArrayList<GBItem> items = new ArrayList<GBItem>();
		try {
			InputStream in = open(url);
			JsonNode feed = new ObjectMapper().readTree(in);
			in.close();
			for (JsonNode item : feed.path("items"))
				items.add(new GBArticle(item));
		} catch (Exception e) {
			GBLog.w(TAG, "unable to get feed " + url + " : " + e.getMessage());
		}
		return items;
	}
}
