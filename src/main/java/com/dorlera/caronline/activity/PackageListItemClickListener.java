/*
 * Opens PackageMaintainActivity for the package combo in the tapped row of the package list.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.MaintainCombo;

class PackageListItemClickListener implements AdapterView.OnItemClickListener {

    final PackageListActivity activity;

    PackageListItemClickListener(PackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list's item at the tapped position must be a MaintainCombo; only its maintainId
        // travels to the next screen, under the key maintainId.
        MaintainCombo shop = (MaintainCombo) activity.packageList
                .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("maintainId", shop.maintainId);
        activity.startActivityWithAnim(PackageMaintainActivity.class, bundle);
    }

}
