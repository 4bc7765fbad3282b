/*
 * Starts an ACTION_CALL with the clicked view's own context, dialing whatever the view's tag
 * holds; the tag is joined to "tel:" by string concatenation, so a null tag gives "tel:null".
 */
package com.st.yjb.activity.driver_help_service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the number that the adapter put in the button's tag (CALL_PHONE is in the manifest).
 */
class InsureCompanyTelCallListener implements View.OnClickListener {
	final InsureCompanyTelActivity.CompanyTelAdapter adapter;

	InsureCompanyTelCallListener(InsureCompanyTelActivity.CompanyTelAdapter companyTelAdapter) {
		adapter = companyTelAdapter;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + v.getTag())));
	}
}
