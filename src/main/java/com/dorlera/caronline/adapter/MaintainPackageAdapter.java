/*
 * Builds the rows of a combo list that mixes a car model header, maintenance or service combos,
 * and a placeholder for any other item, picking the layout in getView by each item's runtime type.
 * Header and String rows are made unclickable in isEnabled, while combo rows stay selectable
 * through the base adapter. The header wraps long model names by word, measuring against resources
 * from MyApplication.appContext because this adapter holds no activity. Combo rows show the shop,
 * prices, services and, when a session position exists, the distance to the shop. None of these
 * rows sets a click listener.
 */
package com.dorlera.caronline.adapter;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.CarModel;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.MaintainCombo;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.ImageDownloader;

/**
 * 保养、维修、美容套餐列表适配器
 */
public class MaintainPackageAdapter extends BaseListAdapter2 {

	/**
	 * Used only for the header's model picture; combo images are loaded through ImageDownloader.
	 */
	private ImageLoader imageLoader;
	/**
	 * Reread from MyApplication.session on each combo bind rather than kept from construction.
	 */
	private LocationInfo2 location;

	public MaintainPackageAdapter(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * Header (CarModel) and String rows cannot be selected; combo rows use the base adapter's
	 * answer.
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
	 * Views of one combo row; created for each inflation and stored as the view's tag.
	 */
	class PackageHolder {

		/**
		 * 维保编号
		 */
		TextView maintainId;

		/**
		 * 套餐logo
		 */
		ImageView packageImage;

		/**
		 * 店铺名称
		 */
		TextView shopName;

		/**
		 * 店铺地址
		 */
		TextView address;

		/**
		 * 距离多远
		 */
		TextView position;
		
		/**
		 * 套餐类型
		 */
		TextView comboType;
		
		/**
		 * 旗舰店套餐参考价
		 */
		TextView marketPrice;
		
		/**
		 * 会员价
		 */
		TextView memberPrice;
		
		/**
		 * 服务项目
		 */
		TextView services;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Every row inflates a fresh view and ignores the recycled one, so the three layouts never
		// get mixed up.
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
				int widthPixels = MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
				// Width kept for the rest of the header: 221 dp converted to pixels with the
				// application's display metrics, for example 663 px at density 3.
				int dip221 = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 221, MyApplication.appContext
								.getResources().getDisplayMetrics());
				// The model name is measured with a Paint at 13 sp in pixels, so it can be
				// compared directly with widthPixels.
				float textSize = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_SP, 13, MyApplication.appContext
								.getResources().getDisplayMetrics());
				Paint textPaint = new Paint();
				textPaint.setTextSize(textSize);
				float l = textPaint.measureText(carModel.modelText);
				// Logs the reserved width and the measured text width under the tag driverInfo.
				Log.d("driverInfo", dip221 + "");
				Log.d("driverInfo", "textsize:" + l);
				String str = "";
				// 车型名称过长时按单词换行
				if (dip221 + l > widthPixels) {
					// Words are added one at a time with a leading space while 221 dp plus the
					// current line width stays below the screen width. Otherwise a newline is
					// inserted and the line width restarts from that word alone. With 1080 px and
					// 663 reserved, words of 200 and 150 px stay together (863, 1013), while a 120
					// px word would reach 1133 and moves to a new line.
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
				topHolder.carBrand.setText(carModel.brandText);
				topHolder.carModel.setText(str);
				topHolder.carSerial.setText(carModel.serialText);
				topHolder.carYear.setText(carModel.groupName);

				// A null or empty picture path falls back to the no_pic drawable.
				if (carModel.modelPic == null
						|| "".equals(carModel.modelPic)) {
					topHolder.carImage.setImageResource(R.drawable.no_pic);

				} else {
					imageLoader.displayImage(carModel.modelPic, topHolder.carImage);
				}
			}
			view.setTag(topHolder);
		} else if (object instanceof MaintainCombo) {
			view = inflater.inflate(R.layout.maintainindex_list_packageitem,
					null);
			PackageHolder packageHolder = new PackageHolder();
			packageHolder.maintainId = (TextView) view.findViewById(R.id.packageItem_maintainid);
			packageHolder.packageImage = (ImageView) view.findViewById(R.id.packageItem_img);
			packageHolder.shopName = (TextView) view.findViewById(R.id.packageItem_shopname);
			packageHolder.address = (TextView) view.findViewById(R.id.packageItem_address);
			packageHolder.comboType = (TextView) view.findViewById(R.id.packageItem_combotype);
			packageHolder.marketPrice = (TextView) view.findViewById(R.id.packageItem_marketprice);
			packageHolder.memberPrice = (TextView) view.findViewById(R.id.packageItem_memberprice);
			packageHolder.position = (TextView) view.findViewById(R.id.packageItem_postion);
			packageHolder.services = (TextView) view.findViewById(R.id.packageItem_services);
			// The holder is attached before binding, so the tag is set even when the combo is
			// null.
			view.setTag(packageHolder);
			MaintainCombo maintainCombo = (MaintainCombo) object;
			if(maintainCombo != null){
				ImageDownloader.loadImage(maintainCombo.shopImg + "", packageHolder.packageImage);
				packageHolder.maintainId.setText(maintainCombo.maintainId);
				packageHolder.address.setText(maintainCombo.address);
				packageHolder.comboType.setText(maintainCombo.comboType);
				// Prices are concatenated with an empty string before setText, so their raw values
				// are shown as text.
				packageHolder.marketPrice.setText(maintainCombo.marketPrice + "");
				packageHolder.memberPrice.setText(maintainCombo.memberPrice + "");
				location = MyApplication.session;
				// The distance is written only with a session position and non-zero combo
				// coordinates; otherwise the position view keeps its layout text.
				if (location != null && maintainCombo.latitude != 0 && maintainCombo.longitude != 0) {
					String distance = AppUtils.getDistance(maintainCombo.latitude,
							maintainCombo.longitude, location.latitude,
							location.longitude);
					packageHolder.position.setText(distance + "");
				}
				packageHolder.services.setText(maintainCombo.service);
				packageHolder.shopName.setText(maintainCombo.shopName);
			}
		} else {
			// Any other item, such as the disabled String rows, shows the no_service layout with
			// its label cleared.
			view = inflater.inflate(R.layout.no_service, null);
			TextView label = (TextView) view.findViewById(R.id.no_service);
			label.setText("");
			view.setTag(label);
		}
		return view;
	}

}
