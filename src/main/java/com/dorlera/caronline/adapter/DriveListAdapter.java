/*
 * Lists drivers below a fixed banner image, so list position 0 is the banner and position n shows
 * item n-1. Null items are rendered as section header rows instead of drivers. Each driver row
 * shows the photo, name, formatted distance, driving years, trip count and good-rating percentage,
 * plus a call button. The button opens the next screen through the hosting activity.
 */
package com.dorlera.caronline.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.DriveActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.Driver;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DriveListAdapter extends BaseListAdapter2<Driver> {

	DriveActivity activity;
	private WeakReference<Activity> activityRef;

	private ImageLoader imageLoader;
	

	public DriveListAdapter(ImageLoader imageLoader, DriveActivity context) {
		this.imageLoader = imageLoader;
		this.activity = context;
		this.activityRef = new WeakReference<Activity>(context);
	}

	public int getCount() {
		// One extra row for the banner at position 0.
		return this.items.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The banner is inflated fresh on each call and never bound to data.
		if (position == 0) {
			View view = inflater.inflate(R.layout.driver_top_img,
					null);
			return view;
		}

		// The callback wraps the last-called driver in two null rows: its header and the header of
		// the drivers nearby.
		if (items.get(position - 1) == null) {
			View header = inflater.inflate(R.layout.driver_last_sf, null);
			((TextView) header.findViewById(R.id.last_text)).setText(position == 1 ? "上次呼叫的司机" : "附近的司机");
			return header;
		}

		// Driver rows are inflated anew on every call and convertView is not reused, so the holder
		// tagged here lives only as long as this view.
		DriveViewHolder holder = new DriveViewHolder();

		View v = inflater.inflate(R.layout.drive_main_list_item_new, null);

		holder.photo = (ImageView) v
				.findViewById(R.id.drive_main_list_item_photo);
		holder.name = (TextView) v.findViewById(R.id.drive_main_list_item_name);
		holder.position = (TextView) v
				.findViewById(R.id.drive_main_list_item_position);

		holder.driveYear = (TextView) v
				.findViewById(R.id.drive_main_list_item_driveyear);
		holder.count = (TextView) v.findViewById(R.id.drive_main_list_item_count);
		holder.phoneImage = (ImageView) v
				.findViewById(R.id.drive_main_list_item_phoneimg);
		holder.driverButton = (TextView) v.findViewById(R.id.driver_btn);
		holder.hp = (TextView) v.findViewById(R.id.drive_main_list_item_hp);
		v.setTag(holder);

		Driver driver = items.get(position - 1);

		imageLoader.displayImage(driver.pic, holder.photo);

		holder.name.setText(driver.name);
		// Distances below 1 are multiplied by 1000 and truncated, e.g. 0.4567 shows 456. Values
		// from 1 up to 10 keep one decimal, e.g. 3.26 shows 3.3. Values of 10 or more are rounded
		// to a whole number, e.g. 12.6 shows 13. A non-numeric value makes Double.valueOf throw.
		if(driver.juli!=null && !driver.juli.equals("")){
			double juli = Double.valueOf(driver.juli);
			if(juli<1){
				juli *= 1000;
				int meters = (int)juli;
				Log.d("driverInfo", "juli:"+meters);
				CharSequence text = Html.fromHtml(meters+"");
				holder.position.setText(text);
			}else if(juli<10){
					Log.d("driverInfo", "doubjuli:"+juli);
					// US symbols force '.' as the decimal separator, so Double.valueOf can parse
					// the formatted text back in any default locale.
					DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
					double doubleText = Double.valueOf(format.format(juli));
					CharSequence text =Html.fromHtml(doubleText+"");
					holder.position.setText(text);
			}else{
				DecimalFormat format = new DecimalFormat("0");
				int doubleText = Integer.parseInt(format.format(juli));
				CharSequence text =Html.fromHtml(doubleText+"");
				holder.position.setText(text);
			}
			
		}
		
		holder.driveYear.setText(driver.jialin + "");
		holder.count.setText(driver.cishu + "");
		// A new listener is made for each row; it does not receive the driver, so every row's
		// button behaves the same.
		holder.driverButton.setOnClickListener(new PhoneButtonClickListener(this));
		holder.hp.setText(driver.goodrate + "%");
		return v;
	}

	class DriveViewHolder {
		ImageView photo;
		TextView name;
		TextView position;
		TextView driveYear;
		TextView count;
		ImageView phoneImage;
		TextView hp;
		TextView driverButton;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the banner row is enabled for item clicks; driver rows still handle taps on their
		// own call button.
		return (position == 0);
	}

}
