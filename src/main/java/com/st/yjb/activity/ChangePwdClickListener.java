package com.st.yjb.activity;

import android.view.View;
import android.widget.EditText;

import com.st.yjb.bean.UserInfo;

/**
 * 更改密码按钮的单机事件监听
 *
 */
class ChangePwdClickListener implements View.OnClickListener{
	/**
	 * Reads the three password fields on click. Nothing is submitted unless the activity's
	 * validation passes and a logged-in user is held.
	 */
	final Setting_PageActivity activity;
	private final EditText newPwdInput;
	private final EditText newPwd2Input;
	private final EditText oldPwdInput;
	ChangePwdClickListener(Setting_PageActivity activity, EditText pwdet,
						   EditText pwd2et, EditText oldPwdet){
		this.activity = activity;
		this.newPwdInput = pwdet;
		this.newPwd2Input = pwd2et;
		this.oldPwdInput = oldPwdet;
	}
	@Override
	public void onClick(View v) {
		String newPwd = newPwdInput.getText().toString().trim();
		String newPwd2 = newPwd2Input.getText().toString().trim();
		String oldPwd = oldPwdInput.getText().toString().trim();
		boolean validate = activity.validatePasswordChange(newPwd, newPwd2, oldPwd);
		if(validate) {
			if(activity.app.isLoggedIn() && activity.app.getUserInfo() != null){
				UserInfo info = new UserInfo();
				info.setTel(activity.app.getUserInfo().getTel());
				// Both entries are stored on a new user object, which is what updatePassword
				// receives; the app's user keeps its password unless the change succeeds.
				info.setPwd(newPwd);
				info.setTempPwd(newPwd2);
				activity.updatePassword(info);
			}
		}
	}

}
