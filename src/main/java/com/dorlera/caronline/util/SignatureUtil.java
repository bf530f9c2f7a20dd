/*
 * Builds a signature package for a web page: a UUID nonce and a Unix-seconds timestamp are joined
 * with the ticket and url, hashed with SHA-1 and returned together in a map; printSample prints
 * each entry of one such package.
 */
package com.dorlera.caronline.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p> 微信JSAPI JS-SDK 签名工具</p>
 */
public class SignatureUtil {

    /**
     * 示例
     */
    public static void printSample(String[] args){
        System.out.println("");
        for(Map.Entry<String,String> arg : buildSignature(
                                                "",
                                                ""
                                        ).entrySet()){
            System.out.println(arg.getKey()+", "+arg.getValue());
        }

    }

    /**
     * 构造签名
     * @param jsapi jsapi_ticket
     * @param url 调用jssdk手机的页面url
     * @return 签名包
     */
    public static Map<String,String> buildSignature(String jsapi, String url){
        Map<String,String> sign = new HashMap<String,String>();
        String nonceStr = SignatureUtil.generateNonce();
        String timestamp = SignatureUtil.currentTimestamp();

        // The string is the ticket followed by "&noncestr=", "&timestamp=" and "&url=" parts, e.g.
        // "T&noncestr=<uuid>&timestamp=12345&url=U"; changing the field order changes the hash.
        String content = "";
        content+=jsapi;
        content+="&noncestr="+nonceStr;
        content+="&timestamp="+timestamp;
        content+="&url="+url;
        System.out.println(111);
        System.out.println(content);
        // Stays empty if SHA-1 or UTF-8 is unavailable, in which case the map still carries the
        // other three entries.
        String signature="";
        try{
            MessageDigest md=MessageDigest.getInstance("SHA-1");
            md.reset();
            md.update(content.getBytes("UTF-8"));
            // 对接后的字符串进行加密
            signature=toHex(md.digest());

        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        // The map returns the same nonce and timestamp that went into the hash, so a caller can
        // reproduce it.
        sign.put("url",url);
        sign.put("nonceStr",nonceStr);
        sign.put("timestamp",timestamp);
        sign.put("signature",signature);

        return sign;
    }

    /*
        字节流转换成十六进制字符串
     */
    private static String toHex(byte[] hash){
        Formatter formatter=new Formatter();
        for(byte b:hash){
            formatter.format("",b);
        }
        String result=formatter.toString();
        formatter.close();
        return result;
    }

    /*
       生成随机字符串
     */
    private static String generateNonce(){
        return UUID.randomUUID().toString();
    }

    /*
        获取当前时间戳
     */
    private static String currentTimestamp(){
        // Divides milliseconds by 1000 to get whole seconds, e.g. 12345678 ms gives "12345".
        return Long.toString(System.currentTimeMillis()/1000);
    }
}
