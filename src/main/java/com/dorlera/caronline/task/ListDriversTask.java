package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.AddressApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class ListDriversTask extends BaseAsyncTask {
    private AddressApi driverService = new AddressApi();

    @Override
    protected Object doInBackground(Object[] params) {
        return listDrivers(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public ListDriversTask(ResultListener listener) {
        super(listener);
    }

    /**
     * Needs params[0] for getAddressList, and an empty array throws outside the catch. On
     * AppException the empty list is returned and the error is recorded in response.
     */
    protected List<AddressInfo> listDrivers(String... params) {
        if (response != null) {
            return null;
        }

        List<AddressInfo> driverList = new ArrayList<AddressInfo>();
        try {
            driverList = driverService.getAddressList(params[0]);
        } catch (AppException e) {
            e.printStackTrace();
            response = new ApiResponse(e.getErrorCode(), e.getMessage());
        }

        return driverList;
    }
}
