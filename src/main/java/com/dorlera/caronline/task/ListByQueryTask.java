/*
 * Returns MaintenanceApi.getCarMaintainCombos(params[0]) as an Object from a String-typed task, so
 * no parameter copy is needed. It returns null when response was already set.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.MaintenanceApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Shop;

import java.util.ArrayList;
import java.util.List;

public class ListByQueryTask extends BaseAsyncTask<String, Integer, Object> {
    private MaintenanceApi valueService = new MaintenanceApi();

    @Override
    protected Object doInBackground(String... params) {
        return listByQuery(params);
    }

    public ListByQueryTask(ResultListener listener) {
        super(listener);
    }

    protected Object listByQuery(String... params) {
        if (response != null) {
            return null;
        }
        // This empty list never becomes the result, because it is either replaced by the call's
        // list or the call throws with no catch around it.
        List<Shop> brandList = new ArrayList<>();

        brandList = valueService.getCarMaintainCombos(params[0]);


        return brandList;
    }
}
