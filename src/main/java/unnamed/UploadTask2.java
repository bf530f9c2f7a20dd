/*
 * Base for upload tasks, holding a task id and the UploaderExtra parameters for subclasses, plus
 * static helpers that write an UploaderExtra to a JSON string and read one back. Both helpers
 * return null for null or empty input; a JSONException is printed and also leads to null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadTask2 {
    protected final String taskId;
    protected final UploaderExtra params;

    public UploadTask2(String taskId, UploaderExtra params) {
        this.taskId = taskId;
        this.params = params;
    }

    //判断是否有文件路径
    public boolean hasFilePath(UploaderExtra extra) {
        // False for a null extra as well as for an empty path.
        return !(extra == null || TextUtils.isEmpty(extra.getFilePath()));
    }

    public static String toJson(UploaderExtra extra) {
        if (extra != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                String value;
                // Text fields are written only when non-empty, while the booleans and numbers
                // below are always written.
                if (!TextUtils.isEmpty(value = extra.getUserAgent())) {
                    jsonObject.put("user_agent", value);
                }
                if (!TextUtils.isEmpty(value = extra.getToken())) {
                    jsonObject.put("token", value);
                }
                if (!TextUtils.isEmpty(value = extra.getFilePath())) {
                    jsonObject.put("file_path", value);
                }
                if (!TextUtils.isEmpty(value = extra.getUpId())) {
                    jsonObject.put("up_id", value);
                }
                jsonObject.put("ismediaid", extra.isMediaId());
                jsonObject.put("up_id_x", extra.getUpIdx());
                jsonObject.put("up_frag", extra.getUpFrag());
                value = extra.getMimeType();
                if (value != null && value.length() > 0) {
                    jsonObject.put("mime_type", value);
                }
                jsonObject.put("u_ip", extra.getUip());
                jsonObject.put("is_private", extra.isPrivate());
                // Extra parameters nest under "params" as one JSON object, which is left out when
                // the map is null or empty.
                Map<String, String> params = extra.getParas();
                if (params != null && !params.isEmpty()) {
                    JSONObject ex = new JSONObject();
                    Set<Map.Entry<String, String>> entrySet = params.entrySet();
                    Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> e = iter.next();
                        ex.put(e.getKey(), e.getValue());
                    }
                    jsonObject.put("params", ex);
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static UploaderExtra fromJson(String text) {
        UploaderExtra extra = null;
        if (text != null && text.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                extra = new UploaderExtra();
                // A missing token stays null, while optString without a default gives "" for a
                // missing file_path, up_id or mime_type.
                extra.setToken(jsonObject.optString("token", null));
                extra.setFilePath(jsonObject.optString("file_path"));
                extra.setUpId(jsonObject.optString("up_id"));
                // Missing numbers read as 0, and a missing is_private reads as false.
                extra.setUpIdx(jsonObject.optInt("up_id_x"));
                extra.setUpFrag(jsonObject.optInt("up_frag"));
                extra.setUip(jsonObject.optLong("u_ip"));
                extra.setMimeType(jsonObject.optString("mime_type"));
                extra.setPrivate(jsonObject.optBoolean("is_private"));
                // ismediaid defaults to true when absent, so text without the key reads as a media
                // id.
                extra.setMediaId(jsonObject.optBoolean("ismediaid", true));
                JSONObject params = jsonObject.optJSONObject("params");
                if (params != null) {
                    Iterator<String> iter = params.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // Each nested value is read as a string, e.g. a number 5 becomes "5".
                        extra.putParam(key, params.optString(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extra;
    }
}
