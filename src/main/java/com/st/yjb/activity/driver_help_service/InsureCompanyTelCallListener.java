package com.st.yjb.activity.driver_help_service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.st.yjb.utils.LogUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Calls the number that the adapter put in the button's tag. ACTION_CALL is used (CALL_PHONE is in
 * the manifest); if the call permission is refused, the dialer is opened with the number instead.
 * A button without a number does nothing.
 */
class InsureCompanyTelCallListener implements View.OnClickListener {
	final InsureCompanyTelActivity.CompanyTelAdapter adapter;

	InsureCompanyTelCallListener(InsureCompanyTelActivity.CompanyTelAdapter companyTelAdapter) {
		adapter = companyTelAdapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		String number = tag != null ? tag.toString().trim() : null;
		if (StringUtils.isBlank(number)) {
			return;
		}
		Context context = v.getContext();
		Uri uri = Uri.fromParts("tel", number, null);
		try {
			context.startActivity(newIntent(context, Intent.ACTION_CALL, uri));
		} catch (SecurityException e) {
			LogUtil.info("没有拨号权限，打开拨号界面：" + number);
			try {
				context.startActivity(newIntent(context, Intent.ACTION_DIAL, uri));
			} catch (ActivityNotFoundException e1) {
				LogUtil.info("无法拨打电话：" + number);
			}
		} catch (ActivityNotFoundException e) {
			LogUtil.info("无法拨打电话：" + number);
		}
	}

	private static Intent newIntent(Context context, String action, Uri uri) {
		Intent intent = new Intent(action, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
