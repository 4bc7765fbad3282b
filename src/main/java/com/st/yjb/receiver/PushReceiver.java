package com.st.yjb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.st.yjb.App;

/**
 * 消息推送广播接收器
 */
public class PushReceiver extends BroadcastReceiver {

	private Handler handler;

	@Override
	public void onReceive(Context context, Intent intent) {
System.out.println("我接收到广播 了");
		// Passes the broadcast intent on as message 0 to the handler's thread. Bound to
		// App.currentActivity at the time of the broadcast, as the push services do.
		handler = new AlertHandler(App.currentActivity);
		final Message message = handler.obtainMessage(0, intent);
		handler.sendMessage(message);
	}
}
