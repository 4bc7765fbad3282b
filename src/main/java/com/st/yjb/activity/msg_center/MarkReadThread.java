package com.st.yjb.activity.msg_center;

import com.st.yjb.bean.AlertMessage;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang3.StringUtils;

/**
 * Marks each message read in the database off the UI thread. Null entries are skipped.
 */
class MarkReadThread extends Thread {
	final MessageDetailsActivity activity;

	MarkReadThread(MessageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FinalDb db=FinalDb.create(activity, "Alert_Msg");
		for (int i = 0; i < activity.messages.size(); i++) {
			AlertMessage message = (AlertMessage) activity.messages.get(i);
			if (message != null) {
				// Single quotes are doubled so the messageId cannot close the SQL literal.
				String messageId = StringUtils.replace(String.valueOf(message.getMessageId()), "'", "''");
				if (StringUtils.isNotBlank(String.valueOf(message.getId()))) {
					message.setReadStatus(1);
					// Only the row matching both id and messageId is updated.
					db.update(message, " id=" + message.getId() + " and  messageId='" + messageId + "' ");
				} else {
					// 组内同ID消息全部已读
					message.setReadStatus(1);
					db.update(message,
							" messageId='" + messageId + "' and readStatus =0");
				}
			}
		}
	}
}
