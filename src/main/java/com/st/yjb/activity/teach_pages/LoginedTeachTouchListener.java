package com.st.yjb.activity.teach_pages;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.st.yjb.R;
import com.st.yjb.activity.main.Main_LoginedActivity;

/**
 * The down event that begins a touch leaves the guide page; the rest of that touch is consumed.
 */
class LoginedTeachTouchListener implements View.OnTouchListener {

    final TeachPage_LoginedActivity activity;

    LoginedTeachTouchListener(TeachPage_LoginedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Intent i = new Intent(activity,Main_LoginedActivity.class);
            // Copies the incoming intent's extras so the logged-in main page receives them.
            i.putExtras(activity.getIntent());
            activity.startActivity(i);
            activity.finish();
            activity.overridePendingTransition(R.anim.scale_in,R.anim.scale_out);
        }
        // Returning true consumes the touch so no other handler sees it.
        return true;
    }
}
