package com.st.yjb.activity.msg_center;

import android.content.DialogInterface;

/**
 * Opens the detail screen of the message at the positions MessageOptionsListener passes on.
 */
class ViewDetailListener implements DialogInterface.OnClickListener {
	final MessageOptionsListener listener;
	private final int groupPosition;
	private final int childPosition;

	ViewDetailListener(MessageOptionsListener listener, int groupPosition,
			int childPosition) {
		this.listener = listener;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.openMessageDetail(groupPosition, childPosition);
	}
}
