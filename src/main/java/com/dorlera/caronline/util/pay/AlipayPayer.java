package com.dorlera.caronline.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.dorlera.caronline.util.AppUtils;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 *	支付宝快捷支付订单串: 由服务端返回的订单号、金额、标题和回调地址拼成, 配置了商户私钥(alipay.rsa_private)时做RSA签名。
 */
public class AlipayPayer {

	/** The result does not pass through here: AlipayRunnable runs the SDK and posts to the handler. */
	public AlipayPayer(Activity activity, Handler handler) {
	}

	public String createSignedOrder(String tradeNo, String price, String subject, String body, String notifyUrl) {
		String orderInfo = "partner=\"" + AppUtils.getSetting("alipay.partner", "") + "\""
				+ "&seller_id=\"" + AppUtils.getSetting("alipay.seller", "") + "\""
				+ "&out_trade_no=\"" + tradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
		String key = AppUtils.getSetting("alipay.rsa_private", "");
		if (key.length() == 0) {
			return orderInfo;
		}
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
			signature.update(orderInfo.getBytes("UTF-8"));
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			return orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			throw new IllegalStateException("alipay.rsa_private is not a PKCS8 RSA key", e);
		}
	}
}
