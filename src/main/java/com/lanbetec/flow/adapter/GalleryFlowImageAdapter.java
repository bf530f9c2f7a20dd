/*
 * Adapts a list of string maps to a Gallery of image views that wraps around: it reports
 * Integer.MAX_VALUE items and maps each position back onto the list by remainder. Each view is an
 * ImageView sized to the gallery width. It shows the map's "pic" URL through the supplied
 * ImageLoader, and a ViewHolder kept in the view's tag is reused when the view is recycled.
 */
package com.lanbetec.flow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dorlera.caronline.imageutil.ImageLoader;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class GalleryFlowImageAdapter extends BaseAdapter {
	
	public static class ViewHolder {
		ImageView image;
	}

	private static String tag = "GalleryFlowImageAdapter";

	private Context context;
	private List<Map<String, String>> items;
	private ImageLoader imageLoader;

	public GalleryFlowImageAdapter(Context context,List<Map<String, String>> items,ImageLoader imageLoader) {
		this.context = context;
		this.items=items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// Reporting the largest int lets the gallery keep scrolling past the list's end. The list
		// must be non-empty, since every position is reduced modulo items.size() and a size of
		// zero throws ArithmeticException.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With 3 items, position 7 gives 7 % 3 = 1, the second map.
		return items.get(position%items.size());
	}

	@Override
	public long getItemId(int position) {
		return position%items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		// New views are built only when nothing is recycled; otherwise the holder stored in the
		// tag is reused, so an ImageView is not created per position.
		if (convertView == null) {
			holder = new ViewHolder();
			
			ImageView img = new ImageView(context);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Gallery.LayoutParams lp = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(lp);
			
			holder.image=img;
			convertView=img;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is reduced here before indexing the list, the same remainder getItemId
		// returns, so ids repeat every items.size() positions.
		position = position%items.size();
		String url = items.get(position).get("pic");
		// A null or empty "pic" skips loading and clears the image a recycled view showed
		// before.
		if(url!=null&&url.length()>0)
			imageLoader.displayImage(url,holder.image);
		else
			holder.image.setImageDrawable(null);
		return convertView;
	}
}
