/*
 * Screen for adding a VIP user: it looks up phone, password and repeat-password inputs and a
 * submit button from the layout, gives the button a touch shadow and an AddVipClickListener, and
 * addVip runs a RegisterCheckTask for a UserInfo only when the network is available.
 */
package com.st.yjb.activity.vip;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.utils.TouchViewUtils;

public class Add_VIP_Activity extends BaseActivity {

	/**
	 * Package-private, like the two password inputs, so other classes in this package can read
	 * what was typed.
	 */
	EditText phoneInput;

	EditText passwordInput;

	EditText rePasswordInput;

	private Button submitButton;

	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) this.getApplication();
		initViews();
		// Must run after initViews, because initListeners dereferences submitButton.
		initListeners();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_vip_add);
	}

	/**
	 * 给submit button添加监听器
	 */
	private void initListeners() {
		TouchViewUtils touchUtils = new TouchViewUtils();
		touchUtils.setViewShadowListener(submitButton);

		submitButton.setOnClickListener(new AddVipClickListener(this));

	}

	/**
	 * 添加VIP用户
	 */
	public void addVip(UserInfo userInfo) {
		// The activity fills both of the first two constructor arguments, and the same user is
		// passed again as the task's single argument.
		RegisterCheckTask regTask = new RegisterCheckTask(this, this, userInfo);
		regTask.runIfNetworkAvailable((Object[]) new UserInfo[] { userInfo });

	}

	/**
	 * 识别控件
	 */
	private void initViews() {
		this.phoneInput = (EditText) findViewById(R.id.et_User_tel_add_vip);
		this.passwordInput = (EditText) findViewById(R.id.et_User_Pwd_add_vip);
		this.rePasswordInput = (EditText) findViewById(R.id.et_User_rePwd_add_vip);
		this.submitButton = (Button) findViewById(R.id.bt_submit_add_vip);

	}

}
