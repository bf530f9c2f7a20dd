/*
 * Shows recommended package offers with vehicle series and model, shop name, member and market
 * prices, and the distance to the user when both positions are known. Each row's image comes from
 * the first source that has it: a same-named file in external storage, then the in-memory bitmap
 * cache, then a DownloadImageTask that fills the cache and sets the image. The image view is
 * tagged with the image URL before loading, so a late download only lands in a row that still
 * shows that item.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.TodayRecommendedActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.ComboSearchItem;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;

import java.io.File;

public class TodayRecommendedAdapter extends BaseListAdapter2<ComboSearchItem> {

	private ImageLoader imageLoader;
	private TodayRecommendedActivity	activity;
	private LocationInfo2 userLocation;
	/**
	 * 8 MB budget (8 × 1024 × 1024 bytes), counted by BitmapSizeCache from each bitmap's pixel
	 * bytes.
	 */
	private final int imageCacheSize = 1024 * 1024 * 8;
	/**
	 * Package-visible so that DownloadImageTask can store finished downloads here.
	 */
	final LruCache<String, Bitmap> bitmapCache = new BitmapSizeCache(this, imageCacheSize);

	public TodayRecommendedAdapter(ImageLoader imageLoader,
			TodayRecommendedActivity tra) {
		this.imageLoader = imageLoader;
		this.activity = tra;

	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ComboSearchItem comboSearchItem = items.get(position);
		TodayRecommendedViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.todayrecommentlist_item,
					null);
			holder = new TodayRecommendedViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.todayrecommentlist_item_image);
			holder.serial = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_serail);
			holder.model = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_model);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_shopname);
			holder.memberPrice = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_memberprice);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_marketprice);
			holder.position = (TextView) convertView
					.findViewById(R.id.todayrecommentlist_item_position);
			convertView.setTag(holder);
		} else {
			holder = (TodayRecommendedViewHolder) convertView.getTag();
		}


		Log.d("driverInfo", "position:"+ comboSearchItem.shopImg);
		// The suffix is appended to the shop image path, and the result serves as the cache key,
		// the image view's tag and the download path.
		String url = comboSearchItem.shopImg + "12080";
		holder.image.setTag(url);
		// The file name is the text after the last slash; with no slash, lastIndexOf gives -1 and
		// the whole string is used.
		String imgeName = url.substring(url.lastIndexOf("/") + 1, url.length());
		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + imgeName);


		if (f.exists()) {
			Uri uri = Uri.fromFile(f);
			holder.image.setImageURI(uri);
			System.out.println("使用SD卡缓存图片");
		} else {
			// On a cache miss a new task is started for this row; it gets the row view so it can
			// reach the holder through the view's tag.
			if (bitmapCache.get(url) != null) {
				Bitmap bitmap = bitmapCache.get(url);
				holder.image.setImageBitmap(bitmap);
			} else {
				DownloadImageTask downloadImageTask = new DownloadImageTask(this, url, convertView);
				downloadImageTask.execute(new String[]{url});
			}
		}


		holder.serial.setText(comboSearchItem.serialText);
		holder.model.setText(comboSearchItem.modelText);
		holder.shopName.setText(comboSearchItem.shopName);
		holder.memberPrice.setText(comboSearchItem.memberPrice);
		holder.marketPrice.setText(comboSearchItem.marketPrice);
		// The user location is read from the application session on each bind. An item latitude or
		// longitude of exactly 0 counts as unknown, and the distance text is then left unset.
		userLocation = MyApplication.session;
		if (userLocation != null && comboSearchItem.latitude != 0 && comboSearchItem.longitude != 0){
				String dis = AppUtils.getDistance(comboSearchItem.latitude, comboSearchItem.longitude, userLocation.latitude, userLocation.longitude);

				holder.position.setText(dis+ "");
			
		}
		return convertView;
	}

	class TodayRecommendedViewHolder {
		ImageView image;
		TextView serial;
		TextView model;
		TextView shopName;
		TextView memberPrice;
		TextView marketPrice;
		TextView position;
	}
}
