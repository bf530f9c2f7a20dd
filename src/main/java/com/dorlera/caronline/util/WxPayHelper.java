/*
 * Holds one lazily created WeChat API instance for the application context and uses it to register
 * the app and share plain text to a chat or to the timeline.
 */
package com.dorlera.caronline.util;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayHelper {

	private static IWXAPI api;
	//	微信时间轴支持的最低版本
	private static final int WX_TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	public static IWXAPI getApi()
	{
		// Created on first use and reused by every later call in this class.
		if(api == null) {
			api = WXAPIFactory.createWXAPI(MyApplication.appContext,"",false);
		}
		return api;
	}
	
	public static void registerApp2() {
		getApi().registerApp("");
	}

	/**
	 * 分享微信纯文本
	 * @param text 	文本
	 * @param timeline	是否时间轴
	 */
	public static void shareText(String text, boolean timeline)
	{
		IWXAPI wxapi = getApi();
		// Timeline sharing needs an installed API level of at least WX_TIMELINE_SUPPORTED_VERSION;
		// below it only a toast is shown and nothing is sent.
		if(timeline && wxapi.getWXAppSupportAPI() < WX_TIMELINE_SUPPORTED_VERSION){
			//判断当前版本是否支持朋友圈
			AppUtils.showToast(MyApplication.appContext,MyApplication.appContext.getString(R.string.wx_version_too_low));
		}else{
			//初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;

			//用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;

			//构造一个Req  
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = timeline ?
					SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
			//调用api接口发送数据到微信
			getApi().sendReq(req);
		}
		
	}
	
	private static String buildTransaction(final String type) {
		// Adds the current milliseconds to the type, e.g. "text" at 12345 ms gives "text12345"; a
		// null type yields the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	

}
