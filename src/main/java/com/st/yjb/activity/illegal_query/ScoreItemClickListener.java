package com.st.yjb.activity.illegal_query;

import android.view.View;
import android.widget.AdapterView;

import com.st.yjb.adapter.DriverLicenseAdapter;
import com.st.yjb.bean.DriverLicenseDetails;

/**
 * Handles license selection on the deal-next screen. It shows a row's alert when that license's
 * remaining points fall short of activity.score.
 */
class ScoreItemClickListener implements AdapterView.OnItemClickListener {
    private View checkedView;
    final Illegal_queryDealNextActivity activity;

    ScoreItemClickListener(Illegal_queryDealNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DriverLicenseAdapter.DriverLicenseViewHolder holder = (DriverLicenseAdapter.DriverLicenseViewHolder) view
                .getTag();
        holder.checkBox.toggle();
        if (holder.checkBox.isChecked()) {
            // The static selectedPosition set here is what DealSubmitClickListener reads later.
            DriverLicenseAdapter.selectedPosition = position;
            this.activity.adapter.notifyDataSetChanged();
            // points left on the license out of the 12-point maximum
            Double remainingScore = Double.valueOf(12.0D
                    - ((DriverLicenseDetails) this.activity.adapter
                    .getItem(position)).getTotalScore());
            // Example: a totalScore of 9 leaves 3 points. With activity.score at 4, 3 is less than
            // 4, so the alert is shown.
            if (remainingScore >= activity.score) {
                holder.alertView.setVisibility(View.GONE);
            } else {
                holder.alertView.setVisibility(View.VISIBLE);
            }
        }
        // The previously clicked view's alert is hidden, unless it is the view just clicked and
        // that view is now checked.
        if (this.checkedView != null) {
            if (this.checkedView != view || !holder.checkBox.isChecked())
                ((DriverLicenseAdapter.DriverLicenseViewHolder) this.checkedView.getTag()).alertView
                        .setVisibility(View.GONE);
        } else {
            // On the first click there is no previous view, so row 0 is rebuilt with getView(0,
            // null, parent). That view is not attached to the list. When it is checked, the
            // clicked row is row 0: its alert was set above while checked, and is hidden once
            // unchecked.
            DriverLicenseAdapter.DriverLicenseViewHolder firstHolder = (DriverLicenseAdapter.DriverLicenseViewHolder) this.activity.adapter
                    .getView(0, null, parent).getTag();
            if (firstHolder.checkBox.isChecked()) {
                if (!holder.checkBox.isChecked())
                    holder.alertView
                            .setVisibility(View.GONE);
            } else {
                firstHolder.alertView
                        .setVisibility(View.GONE);
            }
        }
        this.checkedView = view;
    }
}
