/*
 * Parses an expert list page from the nested "data" object into one ExpertInfo and a list of
 * Expert entries.
 */
package com.dorlera.caronline.model;

import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

/**
 * 专家列表页面
 */
public class ExpertPage extends BaseResponse {

    private static final long serialVersionUID = 1L;
    public ExpertInfo info;
    public List<Expert> expertList;

    public static ExpertPage fromJson(JSONObject json) {
        ExpertPage page = new ExpertPage();
        JSONObject data = AppUtils.getObject(json, "data");
        page.info = ExpertInfo.fromJson(AppUtils.getObject(data, "info"));
        page.expertList = Expert.fromJsonArray(AppUtils.getArray(data, "expertList"));
        // This must run after page.info is assigned. canCall is read from "data" itself, not from
        // "info", with true passed as the third argument.
        page.info.canCall = AppUtils.getBoolean(data, "canCall", true);
        return page;
    }
}
