/*
 * Switches MaintainIndexActivity to the single basic maintenance tab when clicked. It sets both
 * titles, flips the two tab buttons, and swaps in the basics adapter and its item click listener.
 * It then starts a QueryPriceTask with the shared static query type and value, so the shop list
 * reloads on every click.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.QueryPriceTask;

class BasicMaintainTabListener implements View.OnClickListener {
    final MaintainIndexActivity activity;

    BasicMaintainTabListener(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleView.setText("单次基础保养");
        // pageTitle is read later by OpenMaintainMapListener and passed on as "maintaintitle".
        this.activity.pageTitle = "单次基础保养地图";
        this.activity.basicsButton.setSelected(true);
        this.activity.packageButton.setSelected(false);
        this.activity.listView.setAdapter(this.activity.basicsAdapter);
        this.activity.listView.setOnItemClickListener(this.activity.new BasicsItemClickListener());
        this.activity.maintainTask = new QueryPriceTask(this.activity.maintainCallback, this.activity.maintainModel);
        this.activity.maintainTask.execute(new String[]{MaintainIndexActivity.queryType, MaintainIndexActivity.queryValue});
        // OpenMaintainMapListener sends this static value as "maintaintype", so the map opens for
        // the tab chosen last.
        MaintainIndexActivity.currentTab = "basics";
    }
}
