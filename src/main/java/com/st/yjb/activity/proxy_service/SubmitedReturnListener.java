package com.st.yjb.activity.proxy_service;

import android.content.Intent;
import android.view.View;

import com.st.yjb.activity.main.Main_LoginedActivity;
import com.st.yjb.activity.main.Main_UnLoginActivity;

/**
 * Return button on the submitted screen. It picks the main page that matches the login state.
 */
class SubmitedReturnListener implements View.OnClickListener {

    final  Proxy_Service_SubmitedActivity activity;

    SubmitedReturnListener(Proxy_Service_SubmitedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i =new Intent();
        if(activity.app.isLoggedIn())
            i.setClass(activity, Main_LoginedActivity.class);
        else
            i.setClass(activity, Main_UnLoginActivity.class);


        // This screen is finished here, so back on the main page does not return to it.
        activity.startActivity(i);
        activity.finish();
    }
    
}
