/*
 * Click handler for a shop's combo button. It puts the shop's id under "shopId" in a bundle and
 * opens PackageListActivity through the adapter's activity.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.PackageListActivity;
import com.dorlera.caronline.model.MaintainShop;

class PackageListClickListener implements View.OnClickListener {
  final MessageAllAdapter adapter;
  final MaintainShop      shop;

  PackageListClickListener(MessageAllAdapter adapter, MaintainShop shop) {
    this.adapter = adapter;
    this.shop = shop;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle= new Bundle();
    bundle.putString("shopId", shop.shopId);
    adapter.activity.startActivityWithAnim(PackageListActivity.class, bundle);
    
  }
}
