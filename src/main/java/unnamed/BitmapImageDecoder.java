package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.request.RequestInputStream;

/**
 * Decodes any format BitmapFactory knows; the type is not needed.
 */
class BitmapImageDecoder implements ImageDecoder {
    @Override
    public BitmapDrawable decode(RequestInputStream data, Resources resources, String url, String type, String key) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(data);
        return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
    }
}
