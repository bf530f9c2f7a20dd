/*
 * Binds shop maps to recycled rows showing the shop picture, name, address, distance, comment
 * count and praise count. The coupon label appears only for status "1". The praise icon switches
 * to its used form when the row's userId matches the value from MyApplication.getUserType().
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.view.CustomTextView;

import java.util.Map;

/**
 * Item maps are expected to carry shopPic, shopName, address, km, commentCount, praiseCount, status and
 * userId.
 */
public class CarWashShopAdapter extends BaseListAdapter2<Map<String, String>> {
	private ImageLoader imageLoader;

	/**
	 * The caller supplies the loader, which fetches each row's shopPic into its image view.
	 */
	public CarWashShopAdapter(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	private LocationInfo2 location;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder;
		// Rows are recycled through ShopViewHolder; a new one is inflated only when convertView is
		// null.
		if (convertView == null) {
			holder = new ShopViewHolder();

			convertView = inflater.inflate(R.layout.carwash_shop_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.carwash_shop_img);
			holder.name = (CustomTextView) convertView.findViewById(R.id.carwash_shop_name);
			holder.address = (TextView) convertView.findViewById(R.id.carwash_shop_address);
			holder.distance = (TextView) convertView.findViewById(R.id.carwash_shop_dis);
			holder.comment = (TextView) convertView.findViewById(R.id.carwash_shop_comment);
			holder.zanIcon = (ImageView) convertView.findViewById(R.id.carwash_shop_zan_img);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.carwash_shop_zan);
			holder.zanLayout = (RelativeLayout) convertView.findViewById(R.id.carwash_shop_zan_layout);
			holder.couponText = (TextView) convertView.findViewById(R.id.carwash_shop_quan_txt);

			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		Map<String, String> bean = this.items.get(position);

		// A null item leaves a recycled row showing the previous shop.
		if (bean != null) {
			imageLoader.displayImage((String) bean.get("shopPic"), holder.image);
			holder.name.setText((String) bean.get("shopName"));
			holder.address.setText((String) bean.get("address"));

			location = MyApplication.session;
			// km is shown as given between a prefix and a unit, so "1.2" reads "距离 1.2km"; a
			// missing value shows as "null".
			holder.distance.setText("距离 " + (String) bean.get("km") + "km");

			holder.comment.setText("评论：" + (String) bean.get("commentCount"));
			holder.praiseCount.setText("" + (String) bean.get("praiseCount"));

			// Both branches set visibility, so a recycled row never keeps a coupon label from
			// another shop.
			if (bean.get("status") != null && ((String) bean.get("status")).equals("1")) {
				holder.couponText.setVisibility(View.VISIBLE);
			} else {
				holder.couponText.setVisibility(View.GONE);
			}

			// The user type is turned into a string before comparing, so userId "2" matches a user
			// type of 2.
			if ((bean.get("userId") != null) && (((String) bean.get("userId")).equals(MyApplication.getUserType() + ""))) {
				holder.zanIcon.setImageDrawable(MyApplication.appContext.getResources().getDrawable(R.drawable.zan_used));
			} else {
				holder.zanIcon.setImageDrawable(MyApplication.appContext.getResources().getDrawable(
					R.drawable.carwash_good_using));
			}
		}

		return convertView;
	}

	class ShopViewHolder {
		ImageView image, zanIcon;
		CustomTextView name;
		TextView address, distance, comment, praiseCount, couponText;
		RelativeLayout zanLayout;
	}
}
