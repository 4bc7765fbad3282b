/*
 * Keeps one Add_Bind_Activity for its whole life and ignores which view was clicked, so every view
 * it is attached to triggers the same back handling.
 */
package com.st.yjb.activity.bind;

import android.view.View;

/**
 * Passes the click to the activity's handleBack().
 */
class BackClickListener implements View.OnClickListener {
	
	final Add_Bind_Activity activity;

	BackClickListener(Add_Bind_Activity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
