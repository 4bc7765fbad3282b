/*
 * Built on PushService's inner AsyncTask base. doInBackground fetches, filters and stores public
 * messages for the UserInfo in params[0], and onPostExecute hands the result to
 * PushService.showAlertMessages only when the fetch succeeded. Each surviving message gets
 * messageType 0, the current receive time and the user's phone, and its database row id is then
 * read back into it.
 */
package com.st.yjb.receiver;

import com.st.yjb.MsgType;
import com.st.yjb.bean.AlertMessage;
import com.st.yjb.bean.AlertMessageQueryResult;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.alert.AlertMessageFetcher;
import com.st.yjb.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches Msg_11 messages without a user filter. It keeps only those with no phone, drops IDs
 * already stored for this user and saves them with messageType 0.
 */
class PushServiceCommonTask extends PushService.PushTask {

	final PushService service;

	PushServiceCommonTask(PushService service) {
		// The qualified super call ties this task to the given PushService, whose inner PushTask
		// class it extends.
		service.super();
		this.service = service;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryAlertMessages((UserInfo[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleQueryResult(((AlertMessageQueryResult) result));
	}

	protected AlertMessageQueryResult queryAlertMessages(UserInfo... params) {

		AlertMessageFetcher fetcher = new AlertMessageFetcher();
		AlertMessageQueryResult result = fetcher.getMessages(MsgType.Msg_11.getId());
		// Any non-zero status returns null, so nothing is shown.
		if (result.getStatusResult().getResult() == 0) {

			List<AlertMessage> messages = result
					.getMessages();
			// 判断数据库是否有同样的ID
			FinalDb db = FinalDb.create(service, "Alert_Msg");
			// Single quotes in the phone are doubled so the text stays a valid SQL string literal.
			List<AlertMessage> messagesDB = db.findAllByWhere(
					AlertMessage.class,
					" mobilephone= '" + String.valueOf(params[0].getTel()).replace("'", "''") + "' and typeId = '"
							+ MsgType.Msg_11.getId() + "' ");
			for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
				AlertMessage m = (AlertMessage) iterator.next();
				// 带手机号码的消息不在此处保存
				if (StringUtils.isNotBlank(m.getMobilephone())) {
					iterator.remove();
					continue;
				}
				
				if (m != null) {
					String mId = m.getMessageId();
					// Each incoming message is compared with every stored row; the first matching
					// messageId removes it and ends the inner loop.
					for (AlertMessage msgDB : messagesDB) {
						if (msgDB != null) {
							if (mId.equals(msgDB.getMessageId().trim())) {
								iterator.remove();
								break;
							}
						}
					}
				}
			}
			for (int i = 0; i < messages.size(); i++) {
				AlertMessage msg = messages.get(i);
				msg.setMessageType(0);
				// The time is taken per message, so messages saved in the same second share a
				// receiveTime; the read-back therefore also matches on messageId.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String receiveTime = dateFormat.format(new Date());
				msg.setReceiveTime(receiveTime);
				// The current user's phone is always set, so the duplicate query by phone finds
				// these rows on later runs.
				msg.setMobilephone(params[0].getTel()); // 手机号码
				// The id is then filled from a read-back of the saved row rather than from save()
				// itself.
				db.save(msg);
				LogUtil.info("保存了消息。。。。。ID="+msg.getMessageId());
				// 查回刚保存的记录以取得数据库中的id
				List<AlertMessage> dbMsg = db.findAllByWhere(
						AlertMessage.class,
						" messageId= '" + String.valueOf(msg.getMessageId()).replace("'", "''")
								+ "' and receiveTime='" + receiveTime + "'");
				if (dbMsg.size() > 0) {
					// If several rows share messageId and receiveTime, the last one returned
					// supplies the id.
					AlertMessage dbMessage = dbMsg.get(dbMsg.size() - 1);
					LogUtil.info("当前消息的在数据库中的id ="+dbMessage.getId());
					if (dbMessage != null) {
						msg.setId(dbMessage.getId());
					}
				}

			}
			// The list now holds only the newly saved messages and may be empty; showAlertMessages
			// is still called with it.
			result.setMessages(messages);
			return result;
		}
		return null;
	}

	protected void handleQueryResult(AlertMessageQueryResult result) {
		if (result != null)
			service.showAlertMessages(result);
	}
}
