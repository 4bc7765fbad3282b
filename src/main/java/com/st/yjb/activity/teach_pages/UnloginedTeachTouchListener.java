package com.st.yjb.activity.teach_pages;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.st.yjb.R;
import com.st.yjb.activity.main.Main_UnLoginActivity;

/**
 * The down event that begins a touch opens the logged-out main page; the rest of that touch is
 * consumed.
 */
class UnloginedTeachTouchListener implements View.OnTouchListener {

    final TeachPage_UnloginedActivity activity;

    UnloginedTeachTouchListener(TeachPage_UnloginedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Intent i = new Intent(activity, Main_UnLoginActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.scale_in,R.anim.scale_out);
            activity.finish();
        }
        // Consumes the event so no other handler processes the touch.
        return true;
    }
}
