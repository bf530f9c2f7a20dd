/*
 * Click listener for the single-article card in ConsultationExpandableAdapter. A click passes the
 * article map's "url" to WebViewActivity in a Bundle, using the adapter's startActivityWithAnim.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.WebViewActivity;

import java.util.Map;

class SingleItemClickListener implements View.OnClickListener {
				final Map map;
				final ConsultationExpandableAdapter adapter;
				
				SingleItemClickListener(ConsultationExpandableAdapter adapter,Map map) {
					this.adapter = adapter;
					this.map = map;
				}
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("url", (String) map.get("url"));
					adapter.activity.startActivityWithAnim(WebViewActivity.class,bundle);
				}
			}
