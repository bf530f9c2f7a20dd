/*
 * Builds the ad carousel on the UI thread after AdListCallback has filled MyMainActivity.dataList
 * and posted a message. Each entry gets a center-cropped ImageView, which loads the entry's "pic"
 * URL through ImageLoader and gets an AdClickListener bound to that index. The views then go to
 * MyImgScroll.setup with a 3000 ms interval and the dot indicator layouts and drawables.
 */
package com.dorlera.caronline.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.ImageLoader;
import com.dorlera.caronline.view.MyImgScroll;

import java.util.ArrayList;
import java.util.List;

class AdHandler extends Handler {

	final MyMainActivity activity;

	AdHandler(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List<View> views = new ArrayList<View>();
		activity.imageScroll = (MyImgScroll) activity.findViewById(R.id.main_viewPager);
		LinearLayout viewGroup = (LinearLayout) activity.findViewById(R.id.main_vb);
		if (activity.dataList != null){
			activity.loadingImage.setVisibility(View.GONE);
			activity.topZone.setVisibility(View.GONE);
			activity.loadingImage.clearAnimation();

			for (int i = 0; i < activity.dataList.size(); i++) {
				ImageView iv = new ImageView(activity.activity);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(new Gallery.LayoutParams(
						android.widget.Gallery.LayoutParams.FILL_PARENT,
						android.widget.Gallery.LayoutParams.WRAP_CONTENT));
				Log.d("MyMain", activity.dataList.get(i).get("pic"));
				// Appends a random query value, so "x.jpg" becomes "x.jpg?id=" plus a random
				// double; the tag holds the same URL given to ImageLoader.
				String url = activity.dataList.get(i).get("pic") + "?id=" + Math.random();

				iv.setTag(url);

				ImageLoader.display(url, iv);

				iv.setOnClickListener(new AdClickListener(this, i));
				views.add(iv);
			}
		}
		// Runs even when dataList is null, passing an empty view list.
		activity.imageScroll.setup(activity.activity, views,3000, viewGroup, R.layout.ad_bottom_item,
				R.id.ad_item_v, R.drawable.dot_focused,
				R.drawable.dot_normal);
	}

}
