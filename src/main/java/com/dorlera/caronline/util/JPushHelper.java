/*
 * Registers a user id as the push alias through JPushInterface; both public entry points pass no
 * tags, so only the alias is set.
 */
package com.dorlera.caronline.util;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.UserInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 极光推送助手
 */
public class JPushHelper {
    private static void setAliasAndTags(String alias, String tagsStr)
    {
    	if(TextUtils.isEmpty(alias)) return;
        Set<String> tags = new HashSet<String>();
        // Tags come from a comma-separated string; the first tag that fails isValidTag abandons
        // the whole call, so neither alias nor tags are registered.
        if(AppUtils.isNotEmpty(tagsStr))
        	for(String tag : tagsStr.split(",")){
        		if (!isValidTag(tag)) {
        			return;
        		}else {
        			tags.add(tag);
        		}
        	}
        JPushInterface.setAliasAndTags(MyApplication.appContext,
        		alias, tags);
    }
    
    public static boolean isValidTag(String tag) {
        Pattern p = Pattern.compile("");
        return p.matcher(tag).matches();
    }
    
    /**
     * 将user.id作为推送别名
     */
    public static void pushUserAlias(UserInfo user)
    {
    	// Ids of zero or below are skipped, e.g. 42 is registered as the alias "42".
    	if(user!=null&&user.userId>0){
    		Log.d("MyMain", "user.id:"+user.userId);
    		setAliasAndTags(String.valueOf(user.userId),null);
    	}
    }
    
    public static void pushAlias(String userId){
    	if(userId!=null&&userId.length()>0){
    		setAliasAndTags(userId,null);
    	}
    }	
}
