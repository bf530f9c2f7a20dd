/*
 * Lists Expert entries with avatar, name, bracketed status and info text, reusing each row's
 * holder from its tag and loading the avatar through the ImageLoader given at construction.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.imageutil.RecyclingImageView;
import com.dorlera.caronline.model.Expert;

public class ExpertListAdapter extends BaseListAdapter2<Expert> {

	private ImageLoader imageLoader;

	public ExpertListAdapter(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertHolder holder;
		// Views are looked up only when a new row is inflated; the holder stored in the tag serves
		// every later reuse.
		if (convertView == null) {
			holder = new ExpertHolder();
			convertView = inflater.inflate(R.layout.expert_list_item,
					null);
			holder.avatarView = (RecyclingImageView) convertView
					.findViewById(R.id.expert_list_item_avatar);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.expert_list_item_name);

			holder.statusView = (TextView) convertView
					.findViewById(R.id.expert_list_item_status);

			holder.infoView = (TextView) convertView
					.findViewById(R.id.expert_list_item_info);

			convertView.setTag(holder);
		} else {
			holder = (ExpertHolder) convertView.getTag();
		}

		// A null entry skips binding, so a recycled row keeps the previous expert's text and
		// avatar.
		Expert expert = (Expert) items.get(position);

		if (expert != null) {
			imageLoader.display(expert.avatar, holder.avatarView);
			holder.nameView.setText(expert.name);
			// A null status shows as (null).
			holder.statusView.setText("(" + expert.status + ")");
			holder.infoView.setText(expert.info);
		}

		return convertView;
	}

	class ExpertHolder {
		RecyclingImageView avatarView;
		TextView nameView;
		TextView infoView;
		TextView statusView;
		TextView spareView;
	}
}
