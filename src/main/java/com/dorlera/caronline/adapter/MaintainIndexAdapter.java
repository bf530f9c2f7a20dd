/*
 * Builds the rows of a list that mixes a car model header, maintenance shops and a placeholder for
 * any other item, choosing the layout in getView by each item's runtime type. isEnabled keeps the
 * header and String rows from being clicked. Binding a header stores the model's value in
 * maintainId. Each shop row with a positive combo price gets a PackageClickListener, which reads
 * that field and the activity when clicked to open the shop's package list.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.MaintainIndexActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.CarModel;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.ImageDownloader;

/**
 * 保养/美容/维修首页适配器
 */
public class MaintainIndexAdapter extends BaseListAdapter2 {

	private ImageLoader imageLoader;
	/**
	 * Package-visible so PackageClickListener can start the next screen through it; it also
	 * supplies the resources used to measure the header text.
	 */
	MaintainIndexActivity activity;
	/**
	 * Reloaded from MyApplication.session on every shop row bind, so distances use the position
	 * stored at bind time.
	 */
	private LocationInfo2 location;
	/**
	 * Value of the most recently bound CarModel header. It stays empty until a header row is
	 * drawn, and PackageClickListener leaves it out of the bundle while it is empty.
	 */
	String maintainId = "";

	public MaintainIndexAdapter(ImageLoader imageLoader, MaintainIndexActivity activity) {
		this.imageLoader = imageLoader;
		this.activity = activity;
	}

	class TopHolder {
		/**
		 * 品牌车型logo
		 */
		ImageView carImage;
		/**
		 * 品牌名称
		 */
		TextView carBrand;
		/**
		 * 车系名称
		 */
		TextView carSerial;
		/**
		 * 车型
		 */
		TextView carModel;
		/**
		 * 车年款
		 */
		TextView carYear;
	}

	/**
	 * Views of one shop row; the combo button is only made visible for shops whose minimum combo
	 * price is above zero.
	 */
	class ServiceHolder {
		/**
		 * 店铺logo
		 */
		ImageView shopImage;
		/**
		 * 铺名称
		 */
		TextView shopName;
		/**
		 * 店铺标签
		 */
		TextView label;
		/**
		 * 店铺地址
		 */
		TextView address;
		/**
		 * 参考价
		 */
		TextView marketPrice;
		/**
		 * 会员价
		 */
		TextView memberPrice;

		/**
		 * 距离
		 */
		TextView position;

		/**
		 * 套餐按钮
		 */
		RelativeLayout comboLayout;

		/**
		 * 套餐价格
		 */
		TextView comboPrice;

		TextView comboText;
	}

	/**
	 * Header (CarModel) and String rows cannot be selected; every other row defers to the base
	 * adapter.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (items.get(position) instanceof CarModel
				|| items.get(position) instanceof String) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view is inflated for every row, whatever recycled view is passed in, so a view of
		// one layout is never rebound as another.
		Object object = items.get(position);
		if (object instanceof CarModel) {
			view = inflater.inflate(R.layout.maintainindex_top, null);
			TopHolder topHolder = new TopHolder();
			topHolder.carImage = (ImageView) view
					.findViewById(R.id.maintainindex_img);
			topHolder.carBrand = (TextView) view
					.findViewById(R.id.maintainindex_carbrand);
			topHolder.carSerial = (TextView) view
					.findViewById(R.id.maintainindex_carserial);
			topHolder.carModel = (TextView) view
					.findViewById(R.id.maintainindex_carmodel);
			topHolder.carYear = (TextView) view
					.findViewById(R.id.maintainindex_caryear);
			CarModel carModel = (CarModel) object;
			if (carModel != null) {
				DisplayMetrics outMetrics = new DisplayMetrics();
				int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
				// Pixels kept for the rest of the header beside the model name: 221 dp at the
				// current density, for example 663 px at density 3.
				int dip221 = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 221, activity
								.getResources().getDisplayMetrics());
				float textSize = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 13, activity
								.getResources().getDisplayMetrics());
				Paint textPaint = new Paint();
				textPaint.setTextSize(textSize);
				float l = textPaint.measureText(carModel.modelText);
				String str = "";
				// 车型名称过长时按单词换行
				if (dip221 + l > widthPixels) {
					// Greedy wrap: a word, with a leading space, joins the current line while 221
					// dp plus the line width stays under the screen width; otherwise it starts a
					// new line and the running width resets to that word alone. At width 1080 with
					// 663 reserved, words of 200 and 150 px fit (863, 1013), while a third word of
					// 120 px gives 1133 and moves down.
					String[] string = carModel.modelText.split(" ");
					float abs = 0;
					for (int i = 0; i < string.length; i++) {
						if (dip221 + abs
								+ textPaint.measureText(" " + string[i]) < widthPixels) {
							str += " " + string[i];
							abs += textPaint.measureText(" " + string[i]);
						} else {
							str += "\n" + string[i];
							abs = textPaint.measureText(string[i]);
						}
					}
				} else {
					str = carModel.modelText;
				}
				maintainId = carModel.modelValue;
				topHolder.carBrand.setText(carModel.brandText);
				topHolder.carModel.setText(str);
				topHolder.carSerial.setText(carModel.serialText);
				topHolder.carYear.setText(carModel.groupName);

				// A null or empty picture path shows the bundled no_pic drawable instead of
				// calling the loader.
				if (carModel.modelPic == null
						|| "".equals(carModel.modelPic)) {
					topHolder.carImage.setImageResource(R.drawable.no_pic);

				} else {
					imageLoader.displayImage(carModel.modelPic + "", topHolder.carImage);
				}
			}
			view.setTag(topHolder);
		} else if (object instanceof MaintainShop) {
			MaintainShop shop = (MaintainShop) object;
			view = inflater.inflate(R.layout.maintainindex_list_basicsitem,
					null);
			ServiceHolder serviceHolder = new ServiceHolder();
			serviceHolder.shopImage = (ImageView) view
					.findViewById(R.id.basicsItem_img);
			serviceHolder.shopName = (TextView) view
					.findViewById(R.id.basicsItem_shopname);
			serviceHolder.address = (TextView) view
					.findViewById(R.id.basicsItem_address);
			serviceHolder.marketPrice = (TextView) view
					.findViewById(R.id.basicsItem_marketprice);
			serviceHolder.memberPrice = (TextView) view
					.findViewById(R.id.basicsItem_memberprice);
			serviceHolder.position = (TextView) view
					.findViewById(R.id.basicsItem_postion);
			serviceHolder.comboLayout = (RelativeLayout) view
					.findViewById(R.id.basicisItem_combobtn_layout);
			serviceHolder.comboPrice = (TextView) view
					.findViewById(R.id.basicsItem_comboprice);
			serviceHolder.comboText = (TextView) view.findViewById(R.id.basicisItem_comboText);
			view.setTag(serviceHolder);
			view.requestLayout();
			if (shop != null) {
				serviceHolder.address.setText(shop.address);
				serviceHolder.marketPrice.setText(shop.marketPrice);
				serviceHolder.memberPrice.setText(shop.memberPrice);
				// Distance is shown only when a session position exists and the shop has non-zero
				// latitude and longitude; otherwise the position text keeps its layout value.
				location = MyApplication.session;
				if (location != null && shop.latitude != 0
						&& shop.longitude != 0) {
					String distance = AppUtils.getDistance(shop.latitude, shop.longitude,
							location.latitude, location.longitude);
					serviceHolder.position.setText(distance + "");
				}
				serviceHolder.shopName.setText(shop.shopName);
				serviceHolder.shopImage.setTag(shop.shopImg);
				ImageDownloader.loadImage(shop.shopImg + "", serviceHolder.shopImage);
				// The combo button is shown and wired only for a positive minimum combo price. The
				// listener keeps this adapter and the shop so a click can read maintainId and
				// shopId.
				if (Integer.valueOf(shop.minComboPrice) > 0) {
					serviceHolder.comboLayout.setVisibility(View.VISIBLE);
					serviceHolder.comboPrice.setText(shop.minComboPrice + "");
					serviceHolder.comboLayout
							.setOnClickListener(new PackageClickListener(this, shop));
				}
			}
		} else {

			// Any other item, including the String rows disabled in isEnabled, gets the no_service
			// layout with its label cleared and set as the tag.
			view = inflater.inflate(R.layout.no_service, null);
			TextView label = (TextView) view.findViewById(R.id.no_service);
			label.setText("");
			view.setTag(label);
		}
		return view;
	}
}
