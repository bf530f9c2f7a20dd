/*
 * Turns the consultation task's result into grouped rows for ConsultationActivity's expandable
 * list. In each result map, "date" becomes a group title and "list" becomes that group's children.
 * The adapter gets both lists, every group is expanded, and the list scrolls to its last row.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ConsultationDataCallback implements BaseAsyncTask.ResultListener {

    ConsultationDataCallback(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String s)
    {
        activity.showProgressDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object obj, Boolean success, String s)
    {
        // The progress dialog is closed before the success check, so it also closes on failure.
        activity.dismissProgressDialog();
        if(success.booleanValue())
        {
            List list = (List)obj;
            List<String> groups = new ArrayList<String>();
            List<List<Map<String, String>>> children = new ArrayList();
            if(list != null)
            {
                Map map;
                for(int i = 0; i < list.size(); i++)
                {
                    map = (Map)list.get(i);
                    groups.add((String)map.get("date"));
                    // groups and children grow in step, so index k of one matches index k of the
                    // other; two result maps give two titles and two child lists.
                    children.add((List)map.get("list"));
                }

                if(groups != null)
                {
                    if(children != null)
                    {
                        activity.consultationAdapter.setData(groups, children);
                    }
                }
                int j = activity.consultationAdapter.getGroupCount();
                for(int k = 0; k < j; k++)
                {
                    activity.expandList.expandGroup(k);
                }

                if(list.size() > 0)
                {
                    // getCount() - 1 counts expanded child rows too, so the selection lands on the
                    // very last row of the last group.
                    activity.expandList.setSelection(activity.expandList.getCount() - 1);
                }
            }
        }
    }

    final ConsultationActivity activity;
}
