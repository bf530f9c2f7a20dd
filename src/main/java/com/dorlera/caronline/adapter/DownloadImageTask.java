/*
 * Fetches one image over HTTP off the main thread, decodes it to a bitmap and stores it in the
 * adapter's shared byte-limited cache under the row's URL. Back on the main thread, it sets the
 * bitmap on the row's image only if that image is still tagged with the same URL. If the row was
 * recycled for another item, it will carry a different tag, and the late result is not shown.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dorlera.caronline.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadImageTask extends AsyncTask {

	final TodayRecommendedAdapter adapter;
	final String url;
	final View view;
	private TodayRecommendedAdapter.TodayRecommendedViewHolder holder;

	DownloadImageTask(TodayRecommendedAdapter adapter, String url,View view) {
		this.adapter = adapter;
		this.url = url;
		this.view =view;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The first execute argument is the relative image path; downloadBitmap resolves it
		// against the server address.
		return downloadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object s) {
		showBitmap((Bitmap)s);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	private Bitmap downloadBitmap(String... param) {
		Bitmap bitmap = null;

		try {
			URL urlConnection = new URL(AppUtils.serverUrl(param[0]));

			HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
			connection.connect();
			connection.getContentLength();
			InputStream is = connection.getInputStream();
			int len;
			// The response is read in 1 KB chunks into memory until end of stream, so the whole
			// image can be decoded in one call.
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((len = is.read(buffer)) != -1){
				baos.write(buffer, 0, len);
			}
			byte[] data = baos.toByteArray();

			if (data != null){
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}


			// The put is made under the cache's lock, and only for a known URL and a bitmap that
			// decoded successfully.
			synchronized (adapter.bitmapCache) {
				if (url != null && bitmap != null) {
					adapter.bitmapCache.put(url, bitmap);
				}
			}

			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns null when the URL is malformed, the connection or read fails, or the bytes do
		// not decode as an image.
		return bitmap;
	}

	private void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		Log.d("driverInfo", "img:"+url);
		holder = adapter.new TodayRecommendedViewHolder();
		if(url!=null&&url.length()>0){
			// The view's tag holds the row holder; findViewWithTag returns that holder's image
			// only while its tag equals this task's URL, otherwise null, and then nothing is
			// shown.
			holder.image=(ImageView)((TodayRecommendedAdapter.TodayRecommendedViewHolder) view.getTag()).image.findViewWithTag(url);
			if(holder.image!=null){
				Log.d("driverInfo", "bigmap");
				holder.image.setImageBitmap(bitmap);
			}
		}
	}
}
