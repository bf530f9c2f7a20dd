/*
 * Builds a brand picker list. Row 0 is a fixed "常见车型" header, and row 1 is a three-column grid of
 * recommended brands. Every later row is either a letter header or a brand from the grouped data.
 * setData fills beGroup, and getCount, getItemAt and getPositionOfLetter all walk the same sorted
 * key order, so they agree on row numbering. setClickListener must be called before the grid row
 * is built, because each recommended tile takes the listener when it is created.
 */
package com.dorlera.caronline.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.model.CarBrand;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 车型列表
 * 
 */
public class CarBrandAdapter extends BaseListAdapter2<CarBrand> {
	private List<CarBrand> data;
	private RelativeLayout commend;
	private List<CarBrand> commends;
	private View.OnClickListener l;
	private ImageLoader imageLoader;

	/**
	 * Maps the first character of a brand's text to the brands sharing it; HashMap order is
	 * arbitrary, so every reader sorts the keys first.
	 */
	private HashMap<String, List<CarBrand>> beGroup = new HashMap<String, List<CarBrand>>();

	public CarBrandAdapter(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setClickListener(View.OnClickListener l) {
		this.l = l;
	}

	/**
	 * beGroup is not cleared here, so each call adds brands to the groups left by earlier calls.
	 * Brands whose text has two or fewer characters are kept out of the groups, matching the
	 * display code, which shows text from index 2 onward.
	 */
	public void setData(List<CarBrand> commends, List<CarBrand> data) {
		this.commends = commends;
		this.data = data;

		// 分组
		String text = null;
		String letter = null;
		for (CarBrand b : data) {
			text = b.text;
			if (text == null || text.length() <= 2) {
				continue;
			}
			letter = text.substring(0, 1);
			if (letter == null || letter.length() <= 0) {
				continue;
			}
			List<CarBrand> l = beGroup.get(letter);
			if (l == null) {
				l = new ArrayList<CarBrand>();
				beGroup.put(letter, l);
			}
			l.add(b);

		}
		notifyDataSetChanged();
	}

	// 每个字母一行标题，加上每个品牌一行，再加“常见车型”标题一行和推荐一行
	@Override
	public int getCount() {
		// Each group adds its brands plus one letter header, and the two extra rows are the top
		// header and the recommended grid. Groups A with 3 brands and B with 2 give 4 + 3 + 2 = 9.
		int count = 0;
		for (List<CarBrand> g : beGroup.values()) {
			count += g.size() + 1;
		}
		return data == null ? 0 : count + 2;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : data.get(position - 1);
	}

	/**
	 * Adds up the section sizes (brands plus header) of the sorted letters before the target, then
	 * adds one. With A = 3 and B = 2, "B" gives 4 + 1 = 5. A letter without a group returns -1.
	 */
	public int getPositionOfLetter(String letter) {
		int res = -1; // 要返回的下标

		List<String> l = new ArrayList<String>();
		l.addAll(beGroup.keySet());
		Collections.sort(l);

		if (l.contains(letter)) {
			int i = 0;
			for (String s : l) {
				if (s == null || s.equals(letter)) {
					break;
				}
				i = i + beGroup.get(s).size() + 1;
			}
			res = i + 1;
		}

		return res;
	}

	// 可以获得position处item的内容，注意若该处是item, 则返回的是model, 若是header，则返回字母，找不到时返回null
	public Object getItemAt(int position) {
		List<String> l = new ArrayList<String>();
		l.addAll(beGroup.keySet());
		Collections.sort(l);
		for (String s : l) {
			List<CarBrand> cands = beGroup.get(s);
			int section = cands.size() + 1;
			if (position == 0) {
				return s;
			}

			if (position < section && position > 0) {
				return cands.get(position - 1);
			}

			position = position - section;
		}
		return null;
	}

	class CarBrandViewHolder {

		ImageView image;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (position == 0) {
			v = inflater.inflate(R.layout.carmodels_list_parent, null);
			((TextView) v.findViewById(R.id.carmodels_list_item)).setText("常见车型");
		} else if (position == 1) {
			commend = new RelativeLayout(MyApplication.appContext);
			commend.setBackgroundColor(0xFFffffff);

			// Three equal tiles share the screen width minus 40 pixels, so a 1080-pixel screen
			// gives w = 346. Tile i sits in row i / 3 and column i % 3, 2 pixels apart.
			int w = (AppUtils.getScreenWidth() - 10 - 10 - 20) / 3;
			for (int i = 0; i < commends.size(); i++) {
				CarBrand brand = commends.get(i);
				CarBrandViewHolder holder = new CarBrandViewHolder();
				View commendView = inflater.inflate(R.layout.carbrand_commend, null);

				holder.image = (ImageView) commendView.findViewById(R.id.carbrand_commend_img);
				holder.name = (TextView) commendView.findViewById(R.id.carbrand_commend_text);
				// Each tile is tagged with its CarBrand so the shared click listener can tell
				// which brand was tapped.
				commendView.setTag(brand);
				commendView.setOnClickListener(l);

				String name = null;

				if (brand.text == null || brand.text.length() <= 2) {
				} else {
					name = brand.text.substring(2, brand.text.length());
				}

				holder.name.setText(name);

				String imgurl = brand.brandImage + "!carbrand5";
				imageLoader.displayImage(imgurl, holder.image);

				int h = 0;
				// Tiles in the last row are 5 dp taller; with 7 brands, only the tile at index 6
				// is in that row.
				if (i / 3 == (commends.size() - 1) / 3) {
					h = 5;
				}

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,
						AppUtils.dip2px(75 + h));
				params.topMargin = AppUtils.dip2px(5 + 80 * (i / 3));
				params.leftMargin = 5 + (w + 2) * (i % 3);
				commend.addView(commendView, params);
			}
			v = commend;
		} else {
			CarBrand item = null;
			// Positions after the first two rows map onto the grouped sections, so position 2 is
			// the first letter header.
			Object obj = getItemAt(position - 2);
			if (obj instanceof CarBrand) {
				item = (CarBrand) obj;
				CarBrandViewHolder holder = new CarBrandViewHolder();
				v = inflater.inflate(R.layout.carbrand_list_item, null);
				holder.image = (ImageView) v.findViewById(R.id.carbrand_img);
				holder.name = (TextView) v.findViewById(R.id.carbrand_name);
				v.setTag(holder);

				if (item != null) {
					Log.d("driverInfo", "driverInfo=" + item.brandImage + "?id=300");
					imageLoader.displayImage(item.brandImage + "?id=300", holder.image);

					String name = null;

					if ((item.text == null) || (item.text.length() <= 2)) {
						name = null;
					} else {
						name = item.text.substring(2, item.text.length());
					}

					holder.name.setText(name);
				}
			} else if (obj instanceof String) {
				// 此时是字母
				v = inflater.inflate(R.layout.carmodels_list_parent, null);
				((TextView) v.findViewById(R.id.carmodels_list_item)).setText((String) obj);
			} else {
				// Positions past the last group get an empty header row.
				v = inflater.inflate(R.layout.carmodels_list_parent, null);
			}
		}
		return v;
	}
}
