/*
 * Click listener for the compact article rows in ConsultationExpandableAdapter. It puts the map's
 * "url" string into a Bundle and opens WebViewActivity through the adapter's activity.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.WebViewActivity;

import java.util.Map;

class QtItemClickListener implements View.OnClickListener {
					final Map map;
					final ConsultationExpandableAdapter adapter;
					
					QtItemClickListener(ConsultationExpandableAdapter adapter,Map map) {
						this.adapter = adapter;
						this.map = map;
					}
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The map's "url" value is cast to String, so a non-String value there
						// throws ClassCastException.
						bundle.putString("url", (String) map.get("url"));
						adapter.activity.startActivityWithAnim(WebViewActivity.class,bundle);
					}
				}
