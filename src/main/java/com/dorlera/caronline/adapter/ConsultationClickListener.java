/*
 * Reads the "url" entry of one row's map and starts WebViewActivity with it in a bundle under
 * "url", through the activity held by the adapter.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.WebViewActivity;

import java.util.Map;

class ConsultationClickListener implements View.OnClickListener {
  final ConsultationAdapter adapter;
  final Map item;

  ConsultationClickListener(ConsultationAdapter adapter, Map item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle= new Bundle();
    bundle.putString("url", (String) item.get("url"));
    adapter.activity.startActivityWithAnim(WebViewActivity.class, bundle);
  }
}
