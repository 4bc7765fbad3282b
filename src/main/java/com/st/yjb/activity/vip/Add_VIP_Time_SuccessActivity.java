/*
 * Confirmation screen after a VIP time payment: it shows the UserTel string passed in the
 * launching Intent and gives the confirm button a touch shadow effect and a
 * SuccessManagerCenterClickListener.
 */
package com.st.yjb.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.utils.TouchViewUtils;

public class Add_VIP_Time_SuccessActivity extends BaseActivity {
	private Button confirmButton;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		confirmButton = (Button) findViewById(R.id.bt_pay_success);
		statusText = (TextView) findViewById(R.id.tv_pay_status);
		setupViews();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_add__vip__time_success);
	}

	/**
	 * 设置页面控件
	 */
	private void setupViews() {
		Intent intent = getIntent();
		// getStringExtra yields null when the launching Intent has no UserTel extra.
		statusText.setText(intent.getStringExtra("UserTel"));

		TouchViewUtils touchUtils = new TouchViewUtils();
		touchUtils.setViewShadowListener(confirmButton);

		confirmButton.setOnClickListener(new SuccessManagerCenterClickListener(
				this));

	}
}
