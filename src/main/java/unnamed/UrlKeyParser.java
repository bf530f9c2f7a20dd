package unnamed;

import android.view.View;

import com.alibaba.doraemon.image.UrlParser;

/**
 * The url is its own key.
 */
class UrlKeyParser implements UrlParser {
    @Override
    public String url2Key(View view, String url) {
        return url;
    }
}
