/*
 * Fetches a MaintainCombo list from MaintainListApi.getPackageMaintainListByShop using params[0]
 * and params[1], with a MaintainListApi built per task.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.api.MaintainListApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.MaintainCombo;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordsTask extends
        BaseAsyncTask<String, Object, List<MaintainCombo>> {

    public SearchRecordsTask(ResultListener resultListener) {
        super(resultListener);
    }

    private MaintainListApi service = new MaintainListApi();

    @Override
    protected List<MaintainCombo> doInBackground(String... params) {
        // A response that is already set skips the request and returns null.
        if (response != null) {
            return null;
        } else {
            // Returned empty if the call throws, with the error code and message stored in
            // response; a null from the service is returned unchanged.
            List<MaintainCombo> result = new ArrayList<MaintainCombo>();
            try {
                result = service
                        .getPackageMaintainListByShop(params[0], params[1]);
            } catch (AppException e) {
                e.printStackTrace();
                response = new ApiResponse(e.getErrorCode(), e.getMessage());
            }
            return result;
        }
    }
}
