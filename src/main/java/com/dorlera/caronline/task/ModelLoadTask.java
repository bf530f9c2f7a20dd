/*
 * doInBackground fetches the car models of one serial value through getCarModels on the
 * CarCatalogService passed in by the caller and returns the DictItem list. Errors end up in the
 * inherited response field rather than being thrown.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.DictItem;

import java.util.List;

/**
 * params[0] is the serial value whose car models are loaded.
 */
public class ModelLoadTask extends BaseAsyncTask<String, Object, List<DictItem>> {
    private CarCatalogService modelService;

    public ModelLoadTask(ResultListener listener, CarCatalogService modelService) {
        super(listener);
        this.modelService = modelService;
    }

    @Override
    protected List<DictItem> doInBackground(String... params) {
        // If the inherited response is already set, the lookup is skipped and the result is null.
        if (response != null) {
            return null;
        }
        List<DictItem> models = null;
        try {
            models = modelService.getCarModels(params[0]);
        } catch (AppException e) {
            // The AppException's code and message become the response, and models stays null;
            // other exception types are not caught here.
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
            e.printStackTrace();
        }
        return models;
    }
}
