package com.st.yjb.activity.illegal_query;

import android.content.DialogInterface;
import android.content.Intent;

import com.st.yjb.activity.bind.BindLicenseActivity;

/**
 * The task's activity field is the deal activity used to start the bind screen.
 */
class BindLicenseDialogListener implements DialogInterface.OnClickListener {
    final BindQueryTask task;

    BindLicenseDialogListener(BindQueryTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.task.activity,
                BindLicenseActivity.class);
        this.task.activity.startActivity(intent);
    }
}
