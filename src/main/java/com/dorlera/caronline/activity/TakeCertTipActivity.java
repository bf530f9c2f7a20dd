/*
 * Shows three photo tips as swipeable pages. Each page pairs the drawable at one index of
 * tipImages with the string at the same index of the cert_tip_text_array resource. Pages are built
 * by createTipView and handed to a ViewPagerAdapter. Page changes go to
 * TakeCertTipPageChangeListener, which receives this activity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.ViewPagerAdapter;
import com.dorlera.caronline.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** 
 * @描述: 拍摄小技巧
 */
public class TakeCertTipActivity extends BaseActivity {
	
	private ViewPager viewPager;
	/**
	 * One indicator image per page, left package-visible alongside the page-change listener that
	 * receives this activity.
	 */
	ImageView firstIndicator,secondIndicator,thirdIndicator;
	private TextView titleText;
	
	private List<View> tipViews;
	/**
	 * The loop runs over this array's length, so the text array resource needs at least three
	 * entries or tipTexts[i] throws.
	 */
	private int[] tipImages = new int[]{R.drawable.skill1,R.drawable.skill2,R.drawable.skill3};
	private String[] tipTexts;
	private ViewPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cert_tip);
		super.onCreate(savedInstanceState);
		// Loaded after the content view is set and before the pages are built.
		tipTexts = getResources().getStringArray(R.array.cert_tip_text_array);
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		titleText.setText("拍摄小技巧");
		viewPager = (ViewPager)findViewById(R.id.cert_tip_viewpager);
		firstIndicator = (ImageView)findViewById(R.id.cert_tip_indicator_first);
		secondIndicator = (ImageView)findViewById(R.id.cert_tip_indicator_second);
		thirdIndicator = (ImageView)findViewById(R.id.cert_tip_indicator_third);
		// The listener is attached before the adapter is set.
		viewPager.setOnPageChangeListener(new TakeCertTipPageChangeListener(this));
		tipViews = new ArrayList<View>();
		for (int i = 0; i < tipImages.length; i++) {
			View tipView = createTipView(tipImages[i],tipTexts[i]);
			tipViews.add(tipView);
		}
		pagerAdapter = new ViewPagerAdapter(tipViews);
		viewPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * @描述:生成View
	 */	
	private View createTipView(int imageRes,String imageText){
		// Inflated with a null parent, so the item layout's root layout parameters are not
		// applied.
		View view = layoutInflater.inflate(R.layout.cert_tip_item, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.tip_item_image);
		TextView textView = (TextView)view.findViewById(R.id.tip_item_text);
		// The image is set as the background, so it stretches to the view's bounds.
		imageView.setBackgroundResource(imageRes);
		textView.setText(imageText);
		return view;
	}
	
}
