/*
 * Renders each comment as a row holding its text, its creation date formatted as year-month-day,
 * and the author's name. Row views are reused through a holder kept in the view's tag.
 */
package com.dorlera.caronline.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.DateUtil;

@SuppressLint("SimpleDateFormat")
public class BasicsReviewAdapter extends BaseListAdapter2<Comment> {
	 

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BasicsReviewViewHolder holder;
		
		if(convertView==null){
			holder=new BasicsReviewViewHolder();
			convertView=inflater.inflate(R.layout.basicsmaintain_review_item,null);
			holder.content=(TextView)convertView.findViewById(R.id.basics_review_content);
			holder.date=(TextView)convertView.findViewById(R.id.basics_review_date);
			holder.name=(TextView)convertView.findViewById(R.id.basics_review_name);
			convertView.setTag(holder);
		}else{
			holder=(BasicsReviewViewHolder)convertView.getTag();
		}
		Comment allCommentItem=items.get(position);
		// A null entry skips all binding and leaves the row's texts as they were.
		if(allCommentItem!=null){
			// The date stays empty when createTime is empty, so DateUtil is only called with a
			// non-empty value.
			String dataA="";
			if(AppUtils.isNotEmpty(allCommentItem.createTime)){
				dataA = DateUtil.formatTimestamp(allCommentItem.createTime, "yyyy-MM-dd");
			}
			holder.content.setText(allCommentItem.comment);
			holder.date.setText(dataA);
			// The name is cleared explicitly for an empty user name, so a recycled row does not
			// keep another author's name.
			if(AppUtils.isNotEmpty(allCommentItem.userName)){
				holder.name.setText(allCommentItem.userName);
			}else{
				holder.name.setText("");
			}
		}
		return convertView;
	}
	
	class BasicsReviewViewHolder {
		TextView content;
		TextView date;
		TextView name;
	}

}
