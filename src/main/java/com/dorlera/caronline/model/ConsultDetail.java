/*
 * Parses a consultation response by reading its nested "data" object and handing its "info",
 * "issueList" and "serviceCenter" parts to the ExpertInfo, CommonIssue and Banner parsers.
 */
package com.dorlera.caronline.model;

import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

/**
 * 咨询详情
 */
public class ConsultDetail extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public ExpertInfo info;
    public List<CommonIssue> issueList;
    public List<Banner> serviceCenter;

    public static ConsultDetail fromJson(JSONObject json) {
        // All three parts are read from "data", never from the top-level json.
        JSONObject data = AppUtils.getObject(json, "data");
        ConsultDetail detail = new ConsultDetail();
        detail.info = ExpertInfo.fromJson(AppUtils.getObject(data, "info"));
        detail.issueList = CommonIssue.parseList(AppUtils.getArray(data, "issueList"));
        detail.serviceCenter = Banner.listFromJson(AppUtils.getArray(data,
                "serviceCenter"));
        return detail;
    }
}
