/*
 * Shows one package-maintenance offer. onCreate inflates the layout, then initIntentFilter wires
 * the text views and a three-tab TabHost for the maintenance list, the company info and the
 * reviews. It also gives each list an empty adapter and starts a FetchCarTask with the
 * "maintainId" intent extra, which reports to detailCallback. The click, tab and result listeners
 * are all separate objects that receive this activity in their constructor, and most of the views
 * and adapters are package-visible fields. showReviews is where a loaded comment list enters the
 * reviews tab.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.BasicsMaintainChildAdapter;
import com.dorlera.caronline.adapter.BasicsReviewAdapter;
import com.dorlera.caronline.api.MaintainService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.ShopDetail;
import com.dorlera.caronline.task.FetchCarTask;
import com.dorlera.caronline.util.CreateTabUtil;

import java.util.List;
import java.util.Map;

//套餐保养
public class PackageMaintainActivity extends BaseActivity {
    MaintainService maintainService;

    ShopDetail shopDetail;
    String maintainId;
    private FetchCarTask fetchTask;
    BaseAsyncTask<Map<String, String>, Integer, List<Comment>> loadTask;

    private TextView titleText;
    ImageView shopPhoto;
    LocationInfo2 locationInfo;
    private TabHost tabHost;
    TextView shopNameText;
    TextView addressText;
    TextView positionText;
    TextView priceText;
    TextView fourSPriceText;
    TextView companyInfoText;
    private ListView maintainList;
    private ListView reviewList;
    Button onlineBookingButton;
    RelativeLayout callPhoneLayout;
    BasicsMaintainChildAdapter maintainAdapter;
    BasicsReviewAdapter reviewAdapter;
    EditText reviewEdit;
    private Button submitButton;

    private LinearLayout buttonLayout;
    private TextView homeText, consultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initIntentFilter runs, because every findViewById call
        // there looks up views in this layout.
        setContentView(R.layout.basicsmaintain);//basicsmaintain
        super.onCreate(savedInstanceState);
        initIntentFilter();
    }

    public void initIntentFilter() {
        initImageLoader(100);
        maintainService = new MaintainService();
        addressText = (TextView) findViewById(R.id.basics_address);
        companyInfoText = (TextView) findViewById(R.id.basics_companyInfo);
        fourSPriceText = (TextView) findViewById(R.id.basics_foursshopprice);
        positionText = (TextView) findViewById(R.id.basics_position);
        priceText = (TextView) findViewById(R.id.basics_price);
        shopNameText = (TextView) findViewById(R.id.basics_shopname);
        shopPhoto = (ImageView) findViewById(R.id.basics_shopphoto);
        maintainList = (ListView) findViewById(R.id.basics_maintain_list);
        reviewList = (ListView) findViewById(R.id.basics_Review_list);
        onlineBookingButton = (Button) findViewById(R.id.basics_onlineBooking_btn);
        callPhoneLayout = (RelativeLayout) findViewById(R.id.basics_callphone);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        titleText.setText("套餐保养");
        submitButton = (Button) findViewById(R.id.review_submit_btn);
        reviewEdit = (EditText) findViewById(R.id.review_edit);
        buttonLayout = (LinearLayout) findViewById(R.id.double_btn_layout);
        homeText = (TextView) findViewById(R.id.share);
        homeText.setText("首页");
        consultText = (TextView) findViewById(R.id.zx);
        // The shared nav bar's two-button strip is hidden by default in the layout and shown here.
        // Its left text is relabelled "首页", while the right one keeps its layout text.
        buttonLayout.setVisibility(View.VISIBLE);
        homeText.setOnClickListener(new PackageMaintainHomeClickListener(this));
        consultText.setOnClickListener(new PackageMaintainRefreshClickListener(this));
        // The company info TextView is a tab's content in its own right, so it needs a movement
        // method to scroll text that is taller than the view.
        companyInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());
        tabHost = (TabHost)findViewById(R.id.basics_tabhost);
        // A TabHost found through findViewById has to be set up before addTab, or adding tabs
        // throws.
        tabHost.setup();
        // Each tab uses its label as its tag, which is the string the tab-change listener
        // receives. Each content id names a view already in this layout. The first tab added is
        // the one shown at start.
        tabHost.addTab(tabHost.newTabSpec("保养内容").setIndicator(CreateTabUtil.createTabView("保养内容")).setContent(R.id.basics_maintain_list));
        tabHost.addTab(tabHost.newTabSpec("公司简介").setIndicator(CreateTabUtil.createTabView("公司简介")).setContent(R.id.basics_companyInfo));
        tabHost.addTab(tabHost.newTabSpec("用户评论").setIndicator(CreateTabUtil.createTabView("用户评论")).setContent(R.id.basics_review_layout));
        tabHost.setOnTabChangedListener(new PackageMaintainTabChangeListener(this));
        // Both adapters start empty and are filled later from the async callbacks, so the lists
        // show nothing until data arrives.
        maintainAdapter = new BasicsMaintainChildAdapter();
        maintainList.setAdapter(maintainAdapter);
        reviewAdapter = new BasicsReviewAdapter();
        reviewList.setAdapter(reviewAdapter);
        //通过id获取当前item对象，即保养id
        fetchTask = new FetchCarTask(detailCallback, maintainService);
        // If the intent has no "maintainId" extra, getStringExtra yields null, and that null is
        // passed to the task as is.
        fetchTask.execute(getIntent().getStringExtra("maintainId"));
        onlineBookingButton.setOnClickListener(new PackageMaintainBuyClickListener(this));
        callPhoneLayout.setOnClickListener(new PackageMaintainCopyClickListener(this));
        submitButton.setOnClickListener(new PackageMaintainCommentClickListener(this));
    }

    /**
     * A null list is ignored, so the reviews keep whatever they showed before. An empty list is
     * still passed to setData.
     */
    void showReviews(List<Comment> mLlist) {
        if (mLlist != null) {
            reviewAdapter.setData(mLlist);
        }
    }

    /**
     * ************************************加载用户评论回调函数****************************
     */
    BaseAsyncTask.ResultListener loadCallback = new PackageMaintainCommentsCallback(this);
    /**
     * Field initializers run when the activity is constructed, before onCreate, so detailCallback
     * is already set when initIntentFilter hands it to FetchCarTask.
     */
    private BaseAsyncTask.ResultListener detailCallback = new PackageMaintainDetailCallback(this);
}
