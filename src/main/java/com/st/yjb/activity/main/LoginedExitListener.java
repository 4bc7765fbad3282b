/*
 * Handles the logged-in main screen's exit dialog: whichever button it is set on, it closes every
 * tracked activity through closeAllActivities, then finishes Main_LoginedActivity itself with a
 * fade.
 */
package com.st.yjb.activity.main;

import android.content.DialogInterface;

import com.st.yjb.R;

class LoginedExitListener implements DialogInterface.OnClickListener {
    final Main_LoginedActivity activity;

    LoginedExitListener( Main_LoginedActivity main_LoginedActivity) {
        this.activity = main_LoginedActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.closeAllActivities();
        this.activity.finish();
        // Must come right after finish() for Android to use the fade animations on this exit.
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
