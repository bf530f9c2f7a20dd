/*
 * Shows a delivery address form in one of two modes chosen by intent extras. With "update", the
 * fields are filled from the extras and the save button is shown at once. With "add", a text
 * watcher follows the four inputs and a different save listener submits a new address. Province,
 * city and area are kept in static fields shared with the area picker, which reports back through
 * the "action.getareaaction" broadcast. The static instance field points to the live activity
 * until onDestroy clears it.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;

/**
 * 收货地址
 */
public class DeliveryAddressActivity extends BaseActivity implements View.OnFocusChangeListener {

    private RelativeLayout cityLayout;
    EditText streetEdit;
    public EditText cityEdit;
    /**
     * These static values are shared across instances and outlive the activity. They are
     * overwritten only in update mode or by whatever handles the area broadcast.
     */
    public static String province="",city="",area="";

    EditText nameEdit, phoneEdit;
    TextView cityHint, streetHint, phoneHint, nameHint;
    private TextView titleText;
    Button saveButton;
    ProgressDialog progressDialog;

    private BroadcastReceiver areaSelectReceiver = new AreaSelectReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.delivery_address);
        super.onCreate(savedInstanceState);

        IntentFilter areaIntentFilter = new IntentFilter();
        areaIntentFilter.addAction("action.getareaaction");
        // This is a global receiver registered in onCreate, and it must be unregistered in
        // onDestroy so it does not outlive the activity.
        registerReceiver(areaSelectReceiver, areaIntentFilter);
        initIntentFilter();
        instance = this;
    }

    public void initIntentFilter() {

        cityEdit = (EditText) findViewById(R.id.deli_city);
        streetEdit = (EditText) findViewById(R.id.deli_street);
        nameEdit = (EditText) findViewById(R.id.deli_name);
        phoneEdit = (EditText) findViewById(R.id.deli_phone);
        cityHint = (TextView) findViewById(R.id.deli_hintcity);
        streetHint = (TextView) findViewById(R.id.deli_hintstreet);
        nameHint = (TextView) findViewById(R.id.deli_hintname);
        phoneHint = (TextView) findViewById(R.id.deli_hintphone);
        cityLayout = (RelativeLayout) findViewById(R.id.deli_city_layout);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        titleText.setText("地址管理");
        saveButton = (Button) findViewById(R.id.deli_save_btn);
        cityLayout.setOnClickListener(new OpenProvinceListener(this));
        //保存送车地址
        if (intent.getBooleanExtra("update", false)) {
            province=intent.getStringExtra("addressprovince");
            city=intent.getStringExtra("addresscity");
            area=intent.getStringExtra("addressarea");
            // Joins the parts with no separator. Example: province "A", city "B" and area "C"
            // appear as "ABC".
            cityEdit.setText(province+city+area);
            streetEdit.setText(intent.getStringExtra("addressvillage"));
            nameEdit.setText(intent.getStringExtra("addressname"));
            phoneEdit.setText(intent.getStringExtra("addressphone"));
            cityHint.setVisibility(View.VISIBLE);
            streetHint.setVisibility(View.VISIBLE);
            nameHint.setVisibility(View.VISIBLE);
            phoneHint.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(new SaveAddressListener(this));
        }
        //添加收货地址
        else if (intent.getBooleanExtra("add", false)) {
            // inputWatcher is set when the object is built, so it is non-null here even though it
            // is declared further down.
            cityEdit.addTextChangedListener(inputWatcher);
            streetEdit.addTextChangedListener(inputWatcher);
            nameEdit.addTextChangedListener(inputWatcher);
            phoneEdit.addTextChangedListener(inputWatcher);
            saveButton.setOnClickListener(new SubmitAddressListener(this));
        }

    }


    /**
     * Watches all four inputs in add mode.
     */
    private TextWatcher inputWatcher = new AddressTextWatcher(this);


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The save button is shown only when all four fields contain something other than
        // whitespace. Example: city, street and name filled with the phone blank hides the button.
        boolean hasAll = true;
        if (cityEdit.getText() == null || cityEdit.getText().toString().trim().equals("")) {
            hasAll &= false;
        }
        if (streetEdit.getText() == null || streetEdit.getText().toString().trim().equals("")) {
            hasAll &= false;
        }
        if (nameEdit.getText() == null || nameEdit.getText().toString().trim().equals("")) {
            hasAll &= false;
        }
        if (phoneEdit.getText() == null || phoneEdit.getText().toString().trim().equals("")) {
            hasAll &= false;
        }

        if (hasAll) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
    }


    BaseAsyncTask.ResultListener provinceCallback = new ModifyAddressCallback(this);

    BaseAsyncTask.ResultListener areaCallback = new AddAddressCallback(this);

    public static DeliveryAddressActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only when it still points to this activity, so a newer
        // instance that has replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        if (areaSelectReceiver != null) {
            unregisterReceiver(areaSelectReceiver);
        }
    }
}
