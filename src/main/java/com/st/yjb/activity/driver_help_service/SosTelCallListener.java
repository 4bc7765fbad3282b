/*
 * On each click, dials the clicked view's tag as a "tel:" uri through ACTION_CALL, started from
 * that view's context, so any view given this listener needs its number stored as its tag.
 */
package com.st.yjb.activity.driver_help_service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the number that the adapter put in the button's tag (CALL_PHONE is in the manifest).
 */
class SosTelCallListener implements View.OnClickListener {
	final SOS_TelsActivity.SosTelAdapter adapter;

	SosTelCallListener(SOS_TelsActivity.SosTelAdapter telAdapter) {
		adapter = telAdapter;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + v.getTag())));
	}
}
