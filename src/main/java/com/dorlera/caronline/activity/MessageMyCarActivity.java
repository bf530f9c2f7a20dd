/*
 * Edits the default car (licence number, brand, series and model) kept in the application's shared
 * preferences. fillFields loads the stored texts and values into the form, and each selector row
 * opens a chooser. onActivityResult applies the choice for request codes 1 (brand), 2 (series) and
 * 3 (model). A new brand clears series and model and a new series clears the model, which keeps
 * the three consistent; saveDefaults writes all fields back in one commit.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;

/**
 * 我的爱车：爱车信息编辑
 */
public class MessageMyCarActivity extends BaseActivity {
	private TextView brandText;
	private RelativeLayout brandLayout;
	private RelativeLayout serialLayout;
	private RelativeLayout modelLayout;
	private RelativeLayout engineLayout;
	private TextView serialText;
	private TextView modelText;
	private TextView engineText;
	private EditText licenseEdit;
	private Button saveButton;
	private Button uploadButton;
	String brandValue = null;
	String serialValue = null;
	private String modelValue = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_car);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		TextView title = (TextView) findViewById(R.id.nav_bar_txt);
		title.setText("我的爱车");
		brandLayout = (RelativeLayout) findViewById(R.id.mycar_carbrand_layout);
		serialLayout = (RelativeLayout) findViewById(R.id.mycar_carserial_layout);
		modelLayout = (RelativeLayout) findViewById(R.id.mycar_carmodel_layout);
		brandText = (TextView) findViewById(R.id.mycar_carbrand);
		serialText = (TextView) findViewById(R.id.mycar_carserial);
		modelText = (TextView) findViewById(R.id.mycar_carmodel);
		licenseEdit = (EditText) findViewById(R.id.mycar_carnum);
		saveButton = (Button) findViewById(R.id.mycar_commit);
		uploadButton = (Button) findViewById(R.id.mycar_uploadcertif);

		fillFields();
		brandLayout.setOnClickListener(new MessageMyCarBrandListener(this));
		serialLayout.setOnClickListener(new MyCarBrandClickListener(this));
		modelLayout.setOnClickListener(new MyCarSerialClickListener(this));
		saveButton.setOnClickListener(new MyCarSaveClickListener(this));
		uploadButton.setOnClickListener(new MyCarAuthClickListener(this));
	}

	private void fillFields() {
		// Stored texts are shown only when non-empty, so the layout's prompts remain otherwise;
		// the stored values below are copied unconditionally.
		if(AppUtils.isNotEmpty(MyApplication.getDefaultLicenseNum())){
			licenseEdit.setText(MyApplication.getDefaultLicenseNum());
		}
		if(AppUtils.isNotEmpty(MyApplication.getDefaultCarBrandText())){
			brandText.setText(MyApplication.getDefaultCarBrandText());
			// This colour marks a chosen value, while 0xffB5B5B6 is used with the "请选择" prompt.
			brandText.setTextColor(0xff4C4948);
		}
		if(AppUtils.isNotEmpty(MyApplication.getDefaultCarSerialText())){
			serialText.setText(MyApplication.getDefaultCarSerialText());
			serialText.setTextColor(0xff4C4948);
		}
		if(AppUtils.isNotEmpty(MyApplication.getDefaultCarModelText())){
			modelText.setText(MyApplication.getDefaultCarModelText());
			modelText.setTextColor(0xff4C4948);
		}
		brandValue = MyApplication.getDefaultCarBrandValue();
		serialValue = MyApplication.getDefaultCarSerialValue();
		modelValue = MyApplication.getDefaultCarModelValue();
	}

	   /**
     * 保存默认的爱车信息
     */
	final void saveDefaults() {
		// Saves each view's current text next to the held value, so a "请选择" prompt is stored as
		// text when nothing is chosen; commit writes synchronously.
		SharedPreferences.Editor editor = MyApplication.prefs.edit();
		editor.putString("default_licensenum", licenseEdit.getText().toString());
		editor.putString("default_carbrand_value", brandValue);
		editor.putString("default_carbrand_text", brandText.getText().toString());
		editor.putString("default_carserial_value", serialValue);
		editor.putString("default_carserial_text", serialText.getText().toString());
		editor.putString("default_carmodel_value", modelValue);
		editor.putString("default_carmodel_text", modelText.getText().toString());
		editor.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				String carBrand = data.getStringExtra("carBrand");
				// The result must carry "carBrand", since a null extra would throw here;
				// reselecting the same brand changes nothing.
				if(!carBrand.equals(brandValue)){
					brandValue = carBrand;
					String carBrandText = data.getStringExtra("carBrandText");
					if(AppUtils.isNotEmpty(carBrandText)){
						// Drops the first two characters of the returned text, e.g. "ABCD" shows
						// as "CD"; a text shorter than two characters would throw.
						String subCdText = carBrandText.substring(2, carBrandText.length());
						brandText.setText(subCdText);
					}
					brandText.setTextColor(0xff4C4948);
					// A new brand invalidates series and model, so both revert to the prompt and
					// an empty value.
					serialText.setText("请选择");
					serialText.setTextColor(0xffB5B5B6);
					serialValue = "";
					modelText.setText("请选择");
					modelText.setTextColor(0xffB5B5B6);
					modelValue = "";
				}
			}
			break;
		case 2:
			if (data != null) {
				Log.d("driverInfo", "serial="+data.getStringExtra("carSerial"));
				String carSerial = data.getStringExtra("carSerial");
				// Like the brand case: "carSerial" must be present, an unchanged series is
				// ignored, and otherwise only the model is reset.
				if(!carSerial.equals(serialValue)){
					serialValue = carSerial;
					serialText.setText(data.getStringExtra("carSerialText"));
					serialText.setTextColor(0xff4C4948);
					modelText.setText("请选择");
					modelText.setTextColor(0xffB5B5B6);
					modelValue = "";
				}
			}
			break;
		case 3:
			if (data != null) {
				// Logs the previous model value before it is replaced.
				Log.d("TAG", "carModel="+modelValue);
				// A model choice clears nothing else and is applied even when unchanged.
				modelValue = data.getStringExtra("carModel");
				modelText.setText(data.getStringExtra("carModelText"));
				modelText.setTextColor(0xff4C4948);
			}
			break;
		default:
			break;
		}
		// resultCode is checked for none of the requests; only a null data intent is skipped.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
