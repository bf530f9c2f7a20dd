/*
 * Builds one registered vehicle (plate, engine number, registration and licence dates, licence
 * photo) from a JSON object, reading each field by key through AppUtils. UserInfo.parse uses it
 * for its "carModel" object.
 */
package com.dorlera.caronline.model;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

public class CarInfo extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public int cid;
	public String name;// '车辆品牌与名称'
	public String carBoardCode;// '车牌号码'
	public String engineCode;// '发动机号'
	public String carBoardType;// '车牌类型'
	public String address;// '地址信息'
	public String carId;// '电子登记证号'
	public String userId;
	public String carType;// '车辆类型'
	public String userProperty;// '使用性质'
	public String registTime;// '初次登记时间'
	public String paperWorkTime;// '行驶证上的发证时间'
	public String certificatePic;// '行驶证图片'


	/**
	 * Fields are read one by one, so a missing key affects only its own field.
	 */
	public static CarInfo parse(JSONObject json) {
		CarInfo car = new CarInfo();
		car.carBoardType = AppUtils.getString(json, "carBoardType");
		car.address = AppUtils.getString(json, "address");
		car.name = AppUtils.getString(json, "name");
		car.carBoardCode = AppUtils.getString(json, "carBoardCode");
		car.cid = AppUtils.getInt(json, "cid");
		car.engineCode = AppUtils.getString(json, "engineCode");
		car.carId = AppUtils.getString(json, "carId");
		car.carType = AppUtils.getString(json, "carType");
		car.certificatePic = AppUtils.getString(json, "certificatePic");
		car.paperWorkTime = AppUtils.getString(json, "paperWorkTime");
		// registTime is read from the key "resgitTime", so this string must match the server's key
		// exactly or the field is not filled.
		car.registTime = AppUtils.getString(json, "resgitTime");
		car.userProperty = AppUtils.getString(json, "userProperty");
		car.userId = AppUtils.getString(json, "userId");
		return car;

	}
}
