/*
 * Switches MaintainIndexActivity to the annual combo tab when clicked. It sets both titles, flips
 * the two tab buttons, and swaps in the package adapter and its item click listener. It then
 * starts a QueryFeeTask with the shared static query type and value, so the combo list reloads on
 * every click.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.QueryFeeTask;

class AnnualComboTabListener implements View.OnClickListener {
    final MaintainIndexActivity activity;

    AnnualComboTabListener(MaintainIndexActivity maintainIndexActivity) {
        this.activity = maintainIndexActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleView.setText("年度套餐保养");
        // pageTitle is read later by OpenMaintainMapListener and passed on as "maintaintitle".
        this.activity.pageTitle = "年度套餐保养地图";
        this.activity.basicsButton.setSelected(false);
        this.activity.packageButton.setSelected(true);
        this.activity.listView.setAdapter(this.activity.packageAdapter);
        this.activity.listView.setOnItemClickListener(this.activity.new PackageItemClickListener());
        this.activity.maintainListTask = new QueryFeeTask(this.activity.maintainErrorCallback, this.activity.maintainModel);
        this.activity.maintainListTask.execute(new String[]{MaintainIndexActivity.queryType, MaintainIndexActivity.queryValue});
        // OpenMaintainMapListener sends this static value as "maintaintype", so the map opens for
        // the tab chosen last.
        MaintainIndexActivity.currentTab = "combos";
    }
}
