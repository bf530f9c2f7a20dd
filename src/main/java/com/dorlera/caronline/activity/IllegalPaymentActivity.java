/*
 * Shows a vehicle's violations without penalty points together with the fees for settling them,
 * and lets the user pay. Data comes either from intent extras, which initIntentFilter packs into
 * the same map shape that showResult reads, or from PaymentOrderTask when a non-empty "orderNum"
 * extra is present, whose result goes to PaymentLoadCallback. The pay button is handled by
 * PayButtonClickListener; once a PayMethodPopup exists it receives activity results and has its
 * receiver unregistered on destroy.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.IllegalPaymentAdapter;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ParamsHolder;
import com.dorlera.caronline.util.PayMethodPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IllegalPaymentActivity extends BaseActivity {
	
	private TextView titleText;
	private TextView allPayCountText;
	private TextView finePayCountText;
	private TextView serverNumText;
	private Button payButton;
	private TextView countText;
	private TextView carBoardCodeText;
	private TextView numText;
	private ListView illegalList;
	private RelativeLayout shareLayout;
	private IllegalPaymentAdapter illegalAdapter;
	private TextView centerMessageText;
	private BaseAsyncTask<String, Integer, Map<String, Object>> loadTask;
	
	ViolationApi2 paymentModel;
	String orderNum = "";
	PayMethodPopup payMethodPopup = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.illegalpayment_main_layout);
		super.onCreate(savedInstanceState);	
		initIntentFilter();
	}
	
	public void initIntentFilter() {
		paymentModel = new ViolationApi2();
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);	
		titleText.setText("无扣分违章代办");
		allPayCountText = (TextView) this.findViewById(R.id.illegal_allpaycount);
		finePayCountText = (TextView) this.findViewById(R.id.illegal_finepaycount);	
		serverNumText = (TextView) this.findViewById(R.id.illegal_server_num);
		countText = (TextView) this.findViewById(R.id.illegal_count);
		carBoardCodeText = (TextView) this.findViewById(R.id.illegal_car_board_code);
	    numText = (TextView) this.findViewById(R.id.illegal_num_text);
	    payButton = (Button) this.findViewById(R.id.illegal_pay_btn);
	    payButton.setOnClickListener(new PayButtonClickListener(this));
	    illegalList = (ListView) this.findViewById(R.id.illegal_list);	   
		illegalAdapter = new IllegalPaymentAdapter();
		illegalList.setAdapter(illegalAdapter);
		// When "list" is present the "ordermap" extra must be a ParamsHolder too, since its params
		// are read without a null check.
		if(intent.getSerializableExtra("list") != null){
			List<Map<String, String>> resultList = (List<Map<String, String>>)intent.getSerializableExtra("list");
			String hphm = intent.getStringExtra("hphm");
			String message = intent.getStringExtra("message");
			Map<String, String> orderMap = ((ParamsHolder)intent.getSerializableExtra("ordermap")).getParams();
			// The keys hphm, list, ordermap and message match what showResult reads, so both data
			// paths share one display routine.
			Map<String, Object> resultMap = new HashMap<String, Object>();
			resultMap.put("hphm", hphm);
			resultMap.put("list", resultList);
			resultMap.put("ordermap", orderMap);
			resultMap.put("message", message);
			showResult(resultMap);
		}
		
		// Both paths can run for the same intent: extras are shown at once, and the task may later
		// deliver its own result.
		if(intent.getStringExtra("orderNum") != null && intent.getStringExtra("orderNum").length() > 0){
			loadTask = new PaymentOrderTask(this, taskListener);
			loadTask.execute();
		}
		
		shareLayout = (RelativeLayout)findViewById(R.id.share_btn);
		shareLayout.setVisibility(View.VISIBLE);

		shareLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {	
				showShareDialog();
			}					
		});
		
		
	}

	private BaseAsyncTask.ResultListener taskListener = new PaymentLoadCallback(this);
	
	/**
	 * Fills the screen from a map holding hphm, list, ordermap and message; hphm is required
	 * because it is read with toString, and the others may be absent.
	 */
	@SuppressWarnings("deprecation")
	public void showResult(Map<String, Object> result){
		if(result != null){
			if(result.get("message") != null && result.get("message").toString().length() > 0){
				// A message containing "首次" is shown inline in the centre text view; any other
				// non-empty message opens a modal dialog closed through DialogCancelListener.
				if(result.get("message").toString().indexOf("首次") >= 0){
					centerMessageText = (TextView)findViewById(R.id.illegal_center_message);
					centerMessageText.setVisibility(View.VISIBLE);
					centerMessageText.setText(result.get("message").toString());
				}else{
					final Dialog dialog = new Dialog(context,R.style.scheduleDialog);
				    dialog.setContentView(R.layout.schedule_twodialog);
				    TextView text = (TextView)dialog.findViewById(R.id.sdialog_two_content);	
				    Button btn = (Button)dialog.findViewById(R.id.sdialog_two_ok);
				    text.setText(result.get("message").toString());
				    btn.setOnClickListener(new DialogCancelListener(this, dialog));
					dialog.show();
				}
			}
			carBoardCodeText.setText(result.get("hphm").toString());
			List<Map<String, String>> list = (List<Map<String, String>>)result.get("list");
			if(list != null){
				// With three entries the count reads "3" and the summary reads 含3条无扣分违章 with the 3
				// in red; the adapter receives the same list.
				countText.setText("" + list.size());
				numText.setText(Html.fromHtml("含<font color=#c1392b>" + list.size() + "</font>条无扣分违章"));			
				illegalAdapter.setItems(list);		
			}			
			Map<String, String> orderMap = (Map<String, String>)result.get("ordermap");
			if(orderMap != null){
				allPayCountText.setText(orderMap.get("totalPrice"));
				finePayCountText.setText(orderMap.get("wzPrice"));
				serverNumText.setText(orderMap.get("procedurePrice"));
				// orderNum is kept for the payment step; without an order map it keeps its earlier
				// value, which starts as the empty string.
				orderNum = (String)orderMap.get("orderNum");
				
			}else{
				// No order map means nothing to pay: every amount shows 0 and the pay button takes
				// the no_order_btn background and is disabled.
				allPayCountText.setText("0");
				finePayCountText.setText("0");
				serverNumText.setText("0");
				payButton.setBackgroundResource(R.drawable.no_order_btn);
				payButton.setEnabled(false);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only once a pay popup has been created; before that they are
		// ignored.
		if(payMethodPopup != null)
		payMethodPopup.handlePayResult(requestCode, resultCode, data);
	}
	
			
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(payMethodPopup != null)
		payMethodPopup.unregisterPayReceiver();
	}
}
