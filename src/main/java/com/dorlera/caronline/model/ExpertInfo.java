/*
 * Holds summary figures for an expert and reads them from a JSON object. Counts are stored as
 * ints, while serviceTime, expertPhone and userTotal are stored as strings.
 */
package com.dorlera.caronline.model;

import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

/**
 * 专家信息
 * 
 */
public class ExpertInfo extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public int id;
    public int bookCount;
    public int leftNumber;
    public String serviceTime;
    public int solvedIssueCount;
    public int userCount;
    public String expertPhone;
    /**
     * canCall is not read in fromJson. ExpertPage.fromJson sets it afterwards from the enclosing
     * "data" object.
     */
    public boolean canCall;
    public String userTotal;

    public static ExpertInfo fromJson(JSONObject json) {
        ExpertInfo info = new ExpertInfo();
        info.id = AppUtils.getInt(json, "id");
        info.bookCount = AppUtils.getInt(json, "bookCount");
        info.leftNumber = AppUtils.getInt(json, "leftNumber");
        info.serviceTime = AppUtils.getString(json, "serviceTime");
        info.solvedIssueCount = AppUtils.getInt(json, "solvedIssueCount");
        info.userCount = AppUtils.getInt(json, "userCount");
        info.expertPhone = AppUtils.getString(json, "expertPhone");
        // userTotal is kept as a string while userCount is an int, so the two are read with
        // different helpers.
        info.userTotal = AppUtils.getString(json, "userTotal");
        return info;
    }
}
