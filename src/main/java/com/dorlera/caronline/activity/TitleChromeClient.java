/*
 * Updates the navigation bar title as the web view reports page titles, and records each title in
 * titleMap under currentUrl.
 */
package com.dorlera.caronline.activity;

import android.text.Html;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlera.caronline.R;

class TitleChromeClient extends WebChromeClient {
    final WebViewActivity activity;
    TitleChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        TextView txt = (TextView) activity.activity.findViewById(R.id.nav_bar_txt);
        if (txt != null) {
            // Action buttons are refreshed on every title, but only when the title view exists.
            activity.setupActionButtons();
            // A title under 15 characters is shown as HTML. A null title, or one of 15 or more
            // characters such as a 20-character title, shows the fixed fallback text.
            if(title!=null&&title.length()<15){
                txt.setText(Html.fromHtml(title));
            }else{
                txt.setText(Html.fromHtml("汽车服务"));
            }
            // The raw title is stored even when the fallback was displayed.
            activity.titleMap.put(activity.currentUrl, title);
        }
    }
}
