/*
 * Copies six string fields of a car model straight from a JSON object, matching key names, with no
 * list parsing or conversion.
 */
package com.dorlera.caronline.model;

import org.json.JSONObject;

import com.dorlera.caronline.util.AppUtils;

public class CarModel {

    public String brandText;
    public String modelPic;
    public String modelText;
    public String modelValue;
    public String serialText;
    public String groupName;

    /**
     * Each field is read with AppUtils.getString under a key spelled exactly like the field, so a
     * new field needs one matching line here.
     */
    public static CarModel fromJson(JSONObject json) {
        CarModel model = new CarModel();
        model.brandText = AppUtils.getString(json, "brandText");
        model.modelPic = AppUtils.getString(json, "modelPic");
        model.modelText = AppUtils.getString(json, "modelText");
        model.modelValue = AppUtils.getString(json, "modelValue");
        model.serialText = AppUtils.getString(json, "serialText");
        model.groupName = AppUtils.getString(json, "groupName");
        return model;
    }
}
