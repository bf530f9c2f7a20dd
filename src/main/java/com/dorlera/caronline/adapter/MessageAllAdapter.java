/*
 * Backs an expandable list whose groups are title strings and whose children are lists of mixed
 * objects. The group title decides how a child row is built, from system messages, orders,
 * car-info labels, maintenance shops or car-wash coupon maps. childList must line up with
 * groupList index by index, since getChildrenCount and getChild look up a group's children by the
 * group's position. Every group and child view is inflated anew, and its group and child positions
 * are stored as tags.
 */
package com.dorlera.caronline.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.MessageAllActivity;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.CarInfo;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageAllAdapter extends BaseExpandableListAdapter{

	private LayoutInflater inflater;
	private List<String> groupList;
	private List<List<?>> childList;
	private ImageLoader imageLoader;
	/**
	 * Refreshed from the application session each time a shop row is built, and read only for the
	 * distance text.
	 */
	private LocationInfo2 currentLocation;
	/**
	 * Left package-visible so PackageListClickListener can start activities through it.
	 */
	MessageAllActivity activity;
	public MessageAllAdapter(LayoutInflater inflater,ImageLoader imageLoader,MessageAllActivity activity) {
		this.inflater = inflater;
		this.imageLoader = imageLoader;
		this.activity = activity;
		groupList = new ArrayList<String>();
		childList = new ArrayList<List<?>>();
	}
	/**
	 * Copies the given elements into new lists, so later changes to the caller's lists do not
	 * reach the adapter. The first log always prints 0 because the new list is still empty.
	 */
	public void updateData(List<String> parent,List<List<?>> children){
		this.groupList = new ArrayList<String>();
        this.childList = new ArrayList<List<?>>();
        Log.d("MyMain", "this.parentlist:"+groupList.size());
        groupList.addAll(parent);
        childList.addAll(children);
        Log.d("MyMain", "parentlist:"+groupList.size());
        notifyDataSetChanged();
	}
	@Override
	public Object getChild(int parentPosition, int childPostion) {
		// Throws IndexOutOfBoundsException if either position is outside the stored lists.
		return childList.get(parentPosition).get(childPostion);
		
	}

	@Override
	public long getChildId(int parentPosition, int childPosition) {
		
		return childPosition;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// 消息中心
		if(groupList.get(groupPosition).equals("")){
			 // System-message rows: each child is a SystemMessage whose content is rendered as
			 // HTML.
			 List<?> row = childList.get(groupPosition);
			 MessageHolder holder = new MessageHolder();
			 convertView = inflater.inflate(R.layout.message_list_item, null);
			 holder.content = (TextView)convertView.findViewById(R.id.message_item_content);
			 holder.date = (TextView)convertView.findViewById(R.id.message_item_date);
			 holder.unreadIcon = (TextView)convertView.findViewById(R.id.message_isread_icon);
			 holder.content.setText(Html.fromHtml(((SystemMessage)row.get(childPosition)).content));
			 // A flag of 1 swaps the marker for the read drawable, and any other flag leaves the
			 // layout's default.
			 if(((SystemMessage)row.get(childPosition)).flag==1){
				 holder.unreadIcon.setBackgroundResource(R.drawable.msg_read);
			 }
			 // createTime is parsed as a decimal count of seconds, and Long.valueOf throws
			 // NumberFormatException on any other text.
			 long datess = Long.valueOf(((SystemMessage)row.get(childPosition)).createTime);
			 // Elapsed seconds, for example now 1000000 and created 994600 gives 5400.
			 long timestamp=System.currentTimeMillis()/1000-datess;
			 String time;
			 // Over 432000 seconds (five days) shows a formatted date. Otherwise the largest whole
			 // unit of days, hours, minutes or seconds is shown as a bare truncated number: 5400
			 // is below 86400 but at least 3600, so 5400/3600 = 1.
			 if (timestamp>60*60*24*5) {
				 SimpleDateFormat timeFormat = new SimpleDateFormat("");
				 // Multiplying by 1000L turns seconds into the milliseconds Date expects, in long
				 // arithmetic.
				 time = timeFormat.format(new Date(1000L*datess));
			} else if (60*60*24<=timestamp) {
				timestamp=timestamp/(60*60*24);
				time=""+(int)timestamp;
			}else if (60*60<=timestamp) {
				timestamp=timestamp/(60*60);
				time=""+(int)timestamp;
			} else if (60<=timestamp) {
				timestamp=timestamp/(60);
				time=""+(int)timestamp;
			} else if (1<timestamp) {
				time=""+(int)timestamp;
			} else {
				// One second or less, including a createTime in the future that gives a negative
				// difference, ends here with a fixed text.
				time = "\u521a\u521a";
			}
			 holder.date.setText(time);
		}
		//订单中心
		else if(groupList.get(groupPosition).equals("")){
			 // Order rows: each child is an OrderInfo whose createTime, in seconds, is formatted
			 // the same way as the message dates.
			 OrderInfo rowOrder = (OrderInfo) childList.get(groupPosition).get(childPosition);
			 OrderHolder holder = new OrderHolder();
			 convertView =  inflater.inflate(R.layout.all_orders_list_item, null);
			 holder.photo = (ImageView)convertView.findViewById(R.id.allorder_shopInfo_shopphoto);			 //门店图片
			 holder.shopName = (TextView)convertView.findViewById(R.id.allorder_shopInfo_shopname);			 //门店名称
			 holder.comboName = (TextView)convertView.findViewById(R.id.allorder_shopInfo_Comboname);			 //服务套餐
			 holder.address = (TextView)convertView.findViewById(R.id.allorder_shopInfo_address);			 	 //门店地址
			 holder.date = (TextView)convertView.findViewById(R.id.allorder_shopInfo_date);			 	 		 //订单日期
			 holder.price = (TextView)convertView.findViewById(R.id.allorder_shopInfo_price);			 	 	 //订单金额
			 holder.status = (TextView)convertView.findViewById(R.id.allorder_shopInfo_status);			 	 	 //订单状态
			 holder.baseStatus = (TextView)convertView.findViewById(R.id.allorder_shopInfo_baseStatus);			 	 	 //基础保养提醒
			 
			 Long createTime = Long.valueOf(rowOrder.createTime);
			 SimpleDateFormat timeFormat = new SimpleDateFormat("");
			 String time = timeFormat.format(new Date(1000L*createTime));
			 imageLoader.displayImage(rowOrder.shopImg,holder.photo);				//门店图片
			 holder.shopName.setText(rowOrder.shopName);			 
			 holder.comboName.setText(rowOrder.typeDepict);
			 holder.address.setText(Html.fromHtml(rowOrder.address));
			 holder.price.setText(""+rowOrder.price);
			 holder.date.setText(""+time);
			 holder.status.setText(Html.fromHtml(rowOrder.statusDepict));
			 // Types 0 and 6 show the remind text as HTML when both the view and the text exist,
			 // types 2, 3 and 4 clear the combo name, and other types keep typeDepict.
			 // maintainType must be non-null here.
			 if(rowOrder.maintainType.equals("0")||rowOrder.maintainType.equals("6")){          
				 if (holder.baseStatus!=null && rowOrder.remind!=null) {
					 holder.baseStatus.setText(Html.fromHtml(rowOrder.remind));
				}
			 }else if (rowOrder.maintainType.equals("2")||rowOrder.maintainType.equals("3")||rowOrder.maintainType.equals("4")) {
				 holder.comboName.setText("");
			 }
		}
		//个人中心-登录-车辆信息列表
		else if(groupList.get(groupPosition).equals("")){
			// Car-info rows: the child is a label string. The item text is filled from the car
			// model only when the user type is positive, user info exists and the check state is
			// 1.
			String row = (String) childList.get(groupPosition).get(childPosition);
			PersonInfoHolder holder = new PersonInfoHolder();
			convertView =  inflater.inflate(R.layout.personinfo_list_item, null);
			holder.itemText = (TextView)convertView.findViewById(R.id.info_item_text);
			holder.remarksText = (TextView)convertView.findViewById(R.id.info_item_remarks);
			if(MyApplication.getUserType() > 0 && MyApplication.getUserInfo() !=null &&  MyApplication.getCheckState() == 1 ){
			CarInfo cars = MyApplication.getUserInfo().carModel;
				// The label is compared with fixed strings to pick which car-model field fills the
				// item text.
				if("".equals(row))
					holder.itemText.setText(cars.carBoardCode);		//车牌号码
				else if("".equals(row))
					holder.itemText.setText(cars.carType);			//车型
				else if("".equals(row))
					holder.itemText.setText(cars.carId);				//vin码
				else if("".equals(row)){
					holder.itemText.setText(cars.engineCode);		//发动机号
				}
			}
			// The remarks text is set whether or not the item text was filled.
			holder.remarksText.setText(row);						// 备注
		}
		//保养中心
		else if(groupList.get(groupPosition).equals("")){
			 // Maintenance-shop rows: each child is a MaintainShop whose image, name, address and
			 // prices fill the row, with the divider forced visible.
			 MaintainShop shop = (MaintainShop) childList.get(groupPosition).get(childPosition);
			 BasicsHolder holder = new BasicsHolder();
			 convertView =  inflater.inflate(R.layout.maintainindex_list_basicsitem, null);
			 holder.photo = (ImageView)convertView.findViewById(R.id.basicsItem_img);	//门店图片
			 holder.shopName = (TextView)convertView.findViewById(R.id.basicsItem_shopname);	//门店名称
			 holder.address = (TextView)convertView.findViewById(R.id.basicsItem_address);		//门店地址
			 holder.marketPrice = (TextView)convertView.findViewById(R.id.basicsItem_marketprice);//基础保养市场价
			 holder.memberPrice = (TextView)convertView.findViewById(R.id.basicsItem_memberprice);//基础保养会员价
			 holder.position = (TextView)convertView.findViewById(R.id.basicsItem_postion);		//距离
			 holder.comboPrice = (TextView)convertView.findViewById(R.id.basicsItem_comboprice);	//套餐最低价
			 holder.comboLayout = (RelativeLayout)convertView.findViewById(R.id.basicisItem_combobtn_layout);//套餐按钮
			 holder.comboText = (TextView)convertView.findViewById(R.id.basicisItem_comboText);	//套餐字样
			 holder.divider = (TextView)convertView.findViewById(R.id.maintain_basic_line);			//虚线
			 
			 holder.divider.setVisibility(View.VISIBLE);//设置虚线可见
			 imageLoader.displayImage(shop.shopImg, holder.photo);	
			 holder.shopName.setText(shop.shopName);	
			 holder.address.setText(shop.address);	
			 holder.memberPrice.setText(shop.memberPrice);	
			 currentLocation = MyApplication.session;
			 // A zero latitude or longitude skips the distance, leaving the position text as
			 // inflated.
			 if (shop.latitude!=0 && shop.longitude!=0) {
				 String firstText  = AppUtils.calculateDistance(shop.latitude,shop.longitude,currentLocation.latitude,currentLocation.longitude);
				 holder.position.setText(""+firstText);
			 }
			 holder.marketPrice.setText(shop.marketPrice);
			 // minComboPrice is parsed as an integer string. A positive value shows the combo
			 // button with that price and links it to the shop's package list. Zero or less leaves
			 // the button's layout visibility unchanged.
			 if(Integer.valueOf(shop.minComboPrice)>0){
				 holder.comboLayout.setVisibility(View.VISIBLE);
				 holder.comboPrice.setText(""+shop.minComboPrice);
				 holder.comboText.bringToFront();
				 holder.comboLayout.setOnClickListener(new PackageListClickListener(this, shop));
			 }
		}
		else if(groupList.get(groupPosition).equals("")){     
			convertView = null;
		}
		//洗车券
		else if(groupList.get(groupPosition).equals("")){
			// Car-wash coupon rows: the child is a map with "message", "startTime", "endTime" and
			// "status" entries, and the dates are reformatted to yyyy.MM.dd and joined with a
			// hyphen.
			convertView = inflater.inflate(R.layout.msg_carwash_item, null);
			CarwashHolder holder = new CarwashHolder();
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.carwash_layout);
			holder.isUsed = (TextView)convertView.findViewById(R.id.carwash_isuse);
			holder.useDate = (TextView)convertView.findViewById(R.id.carwash_use_date);
			holder.useText = (TextView)convertView.findViewById(R.id.carwash_use_text);
			@SuppressWarnings("unchecked")
			Map<String,Object> map = (Map<String, Object>) childList.get(groupPosition).get(childPosition);
			if(map != null){
				holder.useText.setText((CharSequence) map.get("message"));
				String startTime = DateUtil.formatDate((String)map.get("startTime"), "yyyy.MM.dd");
				String endTime = DateUtil.formatDate((String)map.get("endTime"), "yyyy.MM.dd");
				holder.useDate.setText(startTime+"-"+endTime);
				// A status of "0" gives the in-use coupon look, while "1" and "2" share the used
				// look. A missing or other status keeps the layout defaults, and each check
				// repeats the null test before the cast to String.
				boolean isUseable = (map.get("status")!=null);
				if(isUseable && ((String)map.get("status")).equals("0")){
					holder.isUsed.setText("");
					holder.layout.setBackgroundResource(R.drawable.carwash_quan_using);
					holder.useDate.setTextColor(0xFFFBC11D);
					holder.useDate.setBackgroundResource(R.drawable.carwash_date_bg);
				}else {
					isUseable = (map.get("status")!=null);
					if(isUseable && ((String)map.get("status")).equals("1")){
						holder.layout.setBackgroundResource(R.drawable.carwash_quan_used_bg);
						holder.isUsed.setText("");
						holder.useDate.setBackgroundColor(0xFFE2E2E2);
						holder.useDate.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
					}else {
						isUseable = (map.get("status")!=null);
						if(isUseable && ((String)map.get("status")).equals("2")){
							holder.layout.setBackgroundResource(R.drawable.carwash_quan_used_bg);
							holder.isUsed.setText("");
							holder.useDate.setBackgroundColor(0xFFE2E2E2);
							holder.useDate.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
						}
					}
				}
			}
			
			
		}
		if(!groupList.get(groupPosition).equals("")){
			convertView.setBackgroundResource(R.drawable.order_selector);
		}
		// The two drawable ids serve only as tag keys. Child views store their real child index,
		// while getGroupView stores -1, which marks a view as a group header.
		convertView.setTag(R.drawable.msg_unread, Integer.valueOf(groupPosition));
		convertView.setTag(R.drawable.msg_read, Integer.valueOf(childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
			
		// Fails if childList has no entry for this group index.
		return childList.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		
		return groupList.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return groupList.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
		View convertView, ViewGroup parent) {
		View v;
		GroupHolder holder = new GroupHolder();
		
		// The group title selects between the header layout that shows the title and a plain
		// info-row layout.
		if(!groupList.get(groupPosition).equals("")){
			v = inflater.inflate(R.layout.msgcent_parent_item, null);
			holder.title = (TextView)v.findViewById(R.id.msg_msg_title);
			holder.title.setText(groupList.get(groupPosition));
		}else{
			v = inflater.inflate(R.layout.personinfo_list_item, null);
			v.setBackgroundColor(0xffffff);
		}
		
		// 第一组不显示
		TextView writeText = (TextView)v.findViewById(R.id.msg_msg_write);
		// Only layouts that contain this view are affected: it is hidden for group 0 and shown for
		// every other group.
		if(writeText != null){
			if(groupPosition == 0){
				writeText.setVisibility(View.GONE);
			}else {
				writeText.setVisibility(View.VISIBLE);
			}
			
		}
		v.setTag(holder);
		v.setTag(R.drawable.msg_unread, Integer.valueOf(groupPosition));
		v.setTag(R.drawable.msg_read, Integer.valueOf(-1));
		return v;
	}
	@Override
	public boolean hasStableIds() {
		
		// Ids are positions, which change when the data is replaced, so they are reported as
		// unstable.
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Every child accepts selection, so taps on any child row reach the list's child click
		// listener.
		return true;
	}
	class MessageHolder{
		TextView content;
		TextView date;
		TextView unreadIcon;
	}
	class GroupHolder{
		TextView title;
	}
	class OrderHolder{
		ImageView photo;		//门店图标
		TextView shopName;		//门店名称
		TextView comboName;		//服务套餐
		TextView address;		//门店地址
		TextView date;			//订单日期
		TextView price;			//订单金额
		TextView status;		//订单状态
		TextView baseStatus;	//基础保养状态
	}
	class PersonInfoHolder{
		TextView itemText;		
		TextView remarksText;
	}
	class BasicsHolder{	//基础保养
		ImageView photo;			//门店图片
		TextView shopName;			//门店名称
		TextView address;			//门店地址
		TextView marketPrice;		//基础保养市场价
		TextView memberPrice;		//基础保养会员价
		TextView position;			//距离
		TextView priceLabel;
		TextView comboPrice; 		//套餐最低价
		TextView title;
		TextView comboText;         //套餐字样
		TextView divider;			//虚线
		RelativeLayout comboLayout; //套餐按钮
		
	}
	class CarwashHolder{
		RelativeLayout layout;
		TextView isUsed; //是否可用
		TextView useDate;//使用日期
		TextView useText;//信息
	}

}
