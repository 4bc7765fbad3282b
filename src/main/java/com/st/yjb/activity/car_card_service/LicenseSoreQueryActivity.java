/*
 * Runs a single-screen driver's licence score query. initViews binds the record and licence fields
 * and the submit button from the layout set in setLayout. Pressing submit trims both values and
 * validates them; only when neither is blank is a DriverLicense filled and handed to a
 * LicenseScoreTask.
 */
package com.st.yjb.activity.car_card_service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.bean.DriverLicense;
import com.st.yjb.utils.PromptManager;
import com.st.yjb.utils.TouchViewUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 车辆服务--> 驾照计分查询
 */

public class LicenseSoreQueryActivity extends BaseActivity implements View.OnClickListener {

	private EditText recordIdEdit;
	EditText licenseIdEdit;

	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {

		// Uses the same ids as the score page of the tabbed licence screen, the third page there.
		recordIdEdit = (EditText) findViewById(R.id.et_license_record_ID_3);
		licenseIdEdit = (EditText) findViewById(R.id.et_license_ID_3);
		submitButton = (Button) findViewById(R.id.submit5);

		submitButton.setOnClickListener(this);

		TouchViewUtils tv = new TouchViewUtils();
		tv.setViewShadowListener(submitButton);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_license_sore_query);

	}

	/**
	 * Reacts only to the submit5 id; any other clicked view falls through to default and does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		DriverLicense driverLicense = new DriverLicense();
		String mDriverLicense_ID;
		String mDriverLicense_record_ID;
		switch (v.getId()) {
		case R.id.submit5:
			mDriverLicense_ID = licenseIdEdit.getText().toString().trim();
			mDriverLicense_record_ID = recordIdEdit.getText().toString().trim();
			if (validateInput(mDriverLicense_ID, mDriverLicense_record_ID)) {
				driverLicense.setDriverLicense_ID(mDriverLicense_ID);
				driverLicense.setDriverLicense_record_ID(mDriverLicense_record_ID);
				queryScore(driverLicense);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 输入校验
	 */
	private boolean validateInput(String mDriverLicense_ID, String mDriverLicense_record_ID) {
		boolean validate = false;

		// A blank licence number short-circuits the record-number check, so only one empty-field
		// toast is shown.
		if (StringUtils.isBlank(mDriverLicense_ID)) {
			PromptManager.showToast(this, "驾驶证号不能为空");
		} else if (StringUtils.isBlank(mDriverLicense_record_ID)) {
			PromptManager.showToast(this, "驾驶证档案号不能为空");
		} else {

			validate = true;
		}
		return validate;
	}

	/**
	 * 计分查询
	 */
	private void queryScore(DriverLicense driverLicense) {
		// Starts a new LicenseScoreTask for every valid click, with the licence as the only
		// element of its argument array.
		new LicenseScoreTask(this, this).runIfNetworkAvailable((Object[]) new DriverLicense[] { driverLicense });

	}

}
