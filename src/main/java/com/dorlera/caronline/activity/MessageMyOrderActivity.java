/*
 * Shows the user's orders in three swipeable pages, maintenance, insurance and commission, each
 * backed by its own AllOrdersAdapter. initIntentFilter builds the tabs and pages through initTabs,
 * attaches them to the ViewPager, picks the starting page from the launching intent and binds one
 * click listener per tab. selectTab keeps tab highlighting and the current page in step, and tabs
 * and pages share the index order 0 maintenance, 1 insurance, 2 commission. Each onResume starts a
 * new ListShopsTask reporting to OrderLoadCallback, and onDestroy cancels the latest one.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AllOrdersAdapter;
import com.dorlera.caronline.pager.ViewListPagerAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.task.ListShopsTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageMyOrderActivity extends BaseActivity {
    private TextView titleText;
    //容纳tab的数组
    List<RelativeLayout> tabs;
    private List<View> pages;
    //缺省页按钮
    private Button orderButton;

    /*保养面初始化控件*/
    private View maintainPage;
    ListView maintainList;
    AllOrdersAdapter maintainAdapter;
    RelativeLayout maintainEmptyLayout;
    private RelativeLayout maintainTab;

    private Button agencyBtn;

    /*代办管理初始化控件*/
    private View commissionPage;
    ListView commissionList;
    AllOrdersAdapter commissionAdapter;
    RelativeLayout commissionEmptyLayout;
    private RelativeLayout commissionTab;

    /*保险初始化控件*/
    private View insurePage;
    ListView insureList;
    AllOrdersAdapter insureAdapter;
    RelativeLayout insureEmptyLayout;
    private RelativeLayout insureTab;

    /*去比价*/
    private Button comparePriceBtn;
    private RelativeLayout emptyLayout;
    private ViewPager viewPager;

    private ListShopsTask orderTask;
    private ResultListener orderTaskCallback = new OrderLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_order);
        super.onCreate(savedInstanceState);
        initIntentFilter();
    }

    private void initIntentFilter() {
        ((TextView) findViewById(R.id.nav_bar_txt)).setText("我的订单");
        ((ImageView) findViewById(R.id.layout_back)).setOnClickListener(new MessageOrderMessageCenterClickListener(this));
        tabs = new ArrayList<RelativeLayout>();
        pages = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.order_viewpager);
        viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
        // initTabs must run before the pages are added, because it inflates maintainPage,
        // insurePage and commissionPage, which are null until then.
        initTabs();
        // Page order must match the tab order built in initTabs, since selectTab uses one index
        // for both the tab list and the pager.
        pages.add(maintainPage);
        pages.add(insurePage);
        pages.add(commissionPage);
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        // A wzOrder launch opens index 2, the commission page, and marks its tab directly. The
        // tabs were just built, so none is selected yet and selectTab's clearing loop is not
        // needed.
        boolean isIllegalOrder = intent.getBooleanExtra("wzOrder", false);
        if (isIllegalOrder) {
            viewPager.setCurrentItem(2);
            if (tabs != null && tabs.size() > 2) {
                tabs.get(2).setSelected(true);
            }
        } else {
            // The type extra defaults to 0, the maintenance page. It must be 0, 1 or 2, or
            // tabs.get in selectTab throws IndexOutOfBoundsException.
            int type = intent.getIntExtra("type", 0);
            selectTab(type);
        }
        // These listeners can only be attached here, after initTabs has assigned the three tab
        // layouts.
        maintainTab.setOnClickListener(new OrderTabZeroClickListener(this));
        insureTab.setOnClickListener(new OrderTabOneClickListener(this));
        commissionTab.setOnClickListener(new OrderTabTwoClickListener(this));

    }

    /**
     * Clears the selected state on every tab, then selects the one at tabIndex and moves the pager
     * there. For example, selectTab(1) leaves only the insurance tab selected and shows the
     * insurance page.
     */
    void selectTab(int tabIndex) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(false);
        }
        tabs.get(tabIndex).setSelected(true);
        viewPager.setCurrentItem(tabIndex);
    }

    private void initTabs() {
        // The image loader is prepared first because each AllOrdersAdapter below is constructed
        // with it.
        initImageLoader(200);
        maintainTab = (RelativeLayout) findViewById(R.id.order_maintain_layout);
        insureTab = (RelativeLayout) findViewById(R.id.order_insure_layout);
        commissionTab = (RelativeLayout) findViewById(R.id.order_commission_layout);

        tabs.add(maintainTab);
        tabs.add(insureTab);
        tabs.add(commissionTab);

        // All three pages inflate the same layout with no parent. Ids are looked up on each
        // inflated page rather than on the activity, so the three copies of the list, empty layout
        // and button stay separate.
        maintainPage = layoutInflater.inflate(R.layout.my_order_maintain, null);
        maintainEmptyLayout = (RelativeLayout) maintainPage.findViewById(R.id.no_order_maintain_layout);
        maintainList = (ListView) maintainPage.findViewById(R.id.order_listview);
        maintainAdapter = new AllOrdersAdapter(imageLoader);
        maintainList.setAdapter(maintainAdapter);
        maintainList.setOnItemClickListener(new MaintainOrderItemClickListener(this));
        orderButton = (Button) maintainPage.findViewById(R.id.no_order_maintain_btn);
        orderButton.setOnClickListener(new MaintainClickListener(this));

        // Uses the same layout as the maintenance page; only the empty-state button text and its
        // click target differ.
        insurePage = layoutInflater.inflate(R.layout.my_order_maintain, null);
        insureEmptyLayout = (RelativeLayout) insurePage.findViewById(R.id.no_order_maintain_layout);
        insureList = (ListView) insurePage.findViewById(R.id.order_listview);
        insureAdapter = new AllOrdersAdapter(imageLoader);
        insureList.setAdapter(insureAdapter);
        insureList.setOnItemClickListener(new OrderBannerItemClickListener(this));
        comparePriceBtn = (Button) insurePage.findViewById(R.id.no_order_maintain_btn);
        comparePriceBtn.setText("去比价");
        comparePriceBtn.setOnClickListener(new InsuranceParityClickListener(this));

        commissionPage = layoutInflater.inflate(R.layout.my_order_maintain, null);
        commissionEmptyLayout = (RelativeLayout) commissionPage.findViewById(R.id.no_order_maintain_layout);
        commissionList = (ListView) commissionPage.findViewById(R.id.order_listview);
        commissionAdapter = new AllOrdersAdapter(imageLoader);
        commissionList.setAdapter(commissionAdapter);
        agencyBtn = (Button) commissionPage.findViewById(R.id.no_order_maintain_btn);
        agencyBtn.setText("去代办");
        agencyBtn.setOnClickListener(new DbClickListener(this));
        commissionList.setOnItemClickListener(new OrderListItemClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new task per resume reloads the orders whenever the screen returns to the front.
        orderTask = new ListShopsTask(orderTaskCallback);
        orderTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (orderTask != null) {
            AppUtils.cancelTask(orderTask);
        }
        super.onDestroy();
    }
}
