/*
 * Turns JSON into Comment objects carrying comment text, creation time and user name, either from
 * one object or from a whole array.
 */
package com.dorlera.caronline.model;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public String comment;

    public String createTime;

    public String userName;

    public static Comment fromJson(JSONObject json) {
        Comment comment = new Comment();
        comment.comment = AppUtils.getString(json, "comment");
        comment.createTime = AppUtils.getString(json, "createTime");
        // The user name comes from the "wxUserName" key, not "userName", so the field and key
        // names differ.
        comment.userName = AppUtils.getString(json, "wxUserName");
        return comment;
    }

    public static List<Comment> fromJsonArray(JSONArray array) {
        List<Comment> comments = new ArrayList<Comment>();
        try {
            // A null array is allowed and yields an empty list. A JSONException stops parsing, and
            // the comments added before it are kept.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    comments.add(Comment.fromJson(json));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }
}
