/*
 * Handles the exit dialog on the main screen shown before login: any button it is set on runs
 * closeAllActivities, then finishes Main_UnLoginActivity with the fade pair, ignoring which button
 * was pressed.
 */
package com.st.yjb.activity.main;

import android.content.DialogInterface;

import com.st.yjb.R;

class UnLoginExitListener implements DialogInterface.OnClickListener {
    final Main_UnLoginActivity activity;

    UnLoginExitListener( Main_UnLoginActivity main_UnLoginActivity) {
        this.activity = main_UnLoginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.closeAllActivities();
        this.activity.finish();
        // Called right after finish() so the exit uses the fade animations instead of the default
        // transition.
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
