/*
 * Binds one order per row of an order list, reusing row views through a holder kept in each view's
 * tag. Each row shows the shop image through the shared ImageLoader, the shop name, the package
 * description, an HTML-rendered address and status, a date derived from the creation time, and the
 * price. The order's maintenance-type code decides the extra handling: type "1" makes the status
 * view visible, types "0" and "6" show the HTML reminder text, and types "2", "3" and "4" blank
 * the package description.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AllOrdersAdapter extends BaseListAdapter2<OrderInfo> {
	private ImageLoader imageLoader;

	/**
	 * The loader is passed in by the caller, so image caching is shared with whatever created this
	 * adapter.
	 */
	public AllOrdersAdapter(ImageLoader il){
		this.imageLoader=il;
	}
	@Override
	public boolean isEnabled(int position) {
		
		return super.isEnabled(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh holder is made on every call, but it is replaced by the tagged holder whenever a
		// row is reused.
		AllOrdersViewHolder holder=new AllOrdersViewHolder();
		OrderInfo orderInfo=items.get(position);
		
		// Views are looked up only when a new row is inflated; a reused row already carries its
		// looked-up views in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.all_orders_list_item,null);
			holder.shopPhoto = (ImageView) convertView.findViewById(R.id.allorder_shopInfo_shopphoto);
			holder.shopName = (TextView) convertView.findViewById(R.id.allorder_shopInfo_shopname);
			holder.comboName=(TextView)convertView.findViewById(R.id.allorder_shopInfo_Comboname);
			holder.address = (TextView) convertView.findViewById(R.id.allorder_shopInfo_address);
			holder.date = (TextView) convertView.findViewById(R.id.allorder_shopInfo_date);
			holder.price = (TextView) convertView.findViewById(R.id.allorder_shopInfo_price);
			holder.status=(TextView) convertView.findViewById(R.id.allorder_shopInfo_status);
			holder.baseStatus=(TextView) convertView.findViewById(R.id.allorder_shopInfo_baseStatus);
			convertView.setTag(holder);
		}else {
			holder = (AllOrdersViewHolder) convertView.getTag();
		}
		
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("");
		// createTime is read as seconds since the epoch and multiplied by 1000 to get
		// milliseconds, e.g. "1000" becomes 1,000,000 ms; a null or non-numeric value makes
		// Long.valueOf throw.
		Date createDate=new Date(Long.valueOf(orderInfo.createTime)*1000);
		String date=simpleDateFormat.format(createDate);
		imageLoader.displayImage(orderInfo.shopImg, holder.shopPhoto);
		holder.shopName.setText(orderInfo.shopName);
		holder.comboName.setText(orderInfo.typeDepict);
		CharSequence text =Html.fromHtml(orderInfo.address);
		
		holder.address.setText(text);
		holder.date.setText(date+"");
		holder.price.setText(orderInfo.price+"");
		// maintainType is compared with equals on the field itself, so a null type throws here.
		if(orderInfo.maintainType.equals("1")){
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(orderInfo.statusDepict);
		}
		// The status is set again from HTML for every order, whatever its type, so this rendered
		// form is what the row finally shows.
		CharSequence Status =Html.fromHtml(orderInfo.statusDepict);
		holder.status.setText(Status);
		Log.d("TAG", "order.maintainType="+orderInfo.maintainType);
		Log.d("TAG", "order.remind1="+orderInfo.remind);
		// Cleared first so that a reused row does not keep the reminder of a previous order.
		if(holder.baseStatus!=null) holder.baseStatus.setText("");
		if(orderInfo.maintainType.equals("0")||orderInfo.maintainType.equals("6")){
			if(holder.baseStatus!=null&&orderInfo.remind!=null){
				Log.d("TAG", "order.remind="+orderInfo.remind);
				holder.baseStatus.setText(Html.fromHtml(orderInfo.remind));
			}
		}else if(orderInfo.maintainType.equals("2")||orderInfo.maintainType.equals("3")||orderInfo.maintainType.equals("4")){
			// For these types the package description is blanked after it was set above.
			holder.comboName.setText("");
		}
		return convertView;
	}
	
	class AllOrdersViewHolder{
		ImageView shopPhoto;
		TextView shopName;
		TextView comboName;
		TextView address;
		TextView date;
		TextView price;
		TextView status;
		TextView baseStatus;
	}
}
