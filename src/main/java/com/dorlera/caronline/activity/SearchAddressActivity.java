/*
 * Address search screen built on the Baidu map POI search. The search button's listener calls
 * doSearch, which sends the typed keyword as a search within the session's city, and
 * PoiSearchListener receives the results asynchronously. The list adapter starts with one blank
 * PoiInfo so the list has an entry before any search, and item taps go to
 * SearchAddressItemClickListener. onDestroy destroys the search object and hides the soft
 * keyboard.
 */
package com.dorlera.caronline.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.SearchAddressAdapter;
import com.dorlera.caronline.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity {

	EditText addressEdit;
	ListView addressList;
	SearchAddressAdapter addressAdapter;
	
	private TextView searchButton;
	private PoiSearch poiSearch;
	/**
	 * Left package-visible and created empty, so code outside this class in the same package can
	 * read or fill it.
	 */
	List<PoiInfo> poiResults = new ArrayList<PoiInfo>();
	private int pageIndex = 0;
	private int resultCount = 0;
	
	private OnGetPoiSearchResultListener poiListener = new PoiSearchListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.searchaddress);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		TextView textView = (TextView) findViewById(R.id.nav_bar_txt);
		textView.setText("搜索地址");
		searchButton = (TextView)findViewById(R.id.search_address_btn);
		addressEdit = (EditText)findViewById(R.id.search_address_edit);
		addressList = (ListView)findViewById(R.id.search_address_list);
		addressAdapter = new SearchAddressAdapter();
		List<PoiInfo> list = new ArrayList<PoiInfo>();
		// A single empty placeholder item appears before any search has run.
		list.add(new PoiInfo());
		addressAdapter.appendItems(list);
		addressList.setAdapter(addressAdapter);
		searchButton.setOnClickListener(new SearchAddressClickListener(this));
		addressList.setOnItemClickListener(new SearchAddressItemClickListener(this));
	}

	/**
	 * @描述:搜索
	 */		
	final void doSearch() {
		// The text is sent as typed, empty or not.
		String keyword = addressEdit.getText().toString();
		// The first search creates a PoiSearch and later searches reuse it. onDestroy destroys the
		// one currently held.
		if (poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(poiListener);
		}
		// The dialog opens before the request is sent, and the results arrive later through
		// poiListener.
		showProgressDialog();
		// Each page holds up to 20 results. No page number is set on the option.
		poiSearch.searchInCity((new PoiCitySearchOption()).city(MyApplication.session.city)
				.keyword(keyword).pageCapacity(20));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (poiSearch != null) {
			poiSearch.destroy();
		}
		// peekDecorView returns null when the window has no decor view yet, and in that case the
		// keyboard is left alone.
		View view = getWindow().peekDecorView();
		if (view != null) {
			com.umeng.socialize.utils.i.c("driverInfo", "view=" + view);
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	final void hideKeyboard() {
		// Uses the edit field's window token, whereas onDestroy uses the decor view's token.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
	}

}
