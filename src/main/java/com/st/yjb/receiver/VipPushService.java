/*
 * Pushes VIP reminders once per start request. onStart waits until 06:00 if needed, then for every
 * user in the VIP_USER database starts a VipPushServiceQueryTask, which runs only when
 * NetworkUtil.applyProxy allows it. showAlertMessages folds a query result into one titled text
 * and one Intent, sent to the current activity through AlertHandler when this app's task is on
 * top, or else shown as a notification that opens MessageDetailsActivity.
 */
package com.st.yjb.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.st.yjb.App;
import com.st.yjb.MsgType;
import com.st.yjb.R;
import com.st.yjb.activity.msg_center.MessageDetailsActivity;
import com.st.yjb.bean.AlertMessage;
import com.st.yjb.bean.AlertMessageQueryResult;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.net.NetworkUtil;
import com.st.yjb.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 消息推送服务(VIP消息推送服务)
 */
public class VipPushService extends Service {

	private App app;

	/**
	 * Created along with the service on its main thread, so the delayed push also runs there.
	 */
	private Handler handler = new Handler();

	/**
	 * A started, not bound, service: binding clients get no interface.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The cast needs App to be the application class; any other type throws
		// ClassCastException.
		this.app = (App) this.getApplication();
		System.out.println("消息推送服务（VIP） -----创建了。。。");	
		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		System.out.println("消息推送服务（VIP） -----已经开启");
		
		// This is today at 06:00:00, and the milliseconds keep their current value.
		Calendar calender = Calendar.getInstance();//获取当前日历　
		calender.set(Calendar.HOUR_OF_DAY, 6);
		calender.set(Calendar.MINUTE, 00);
		calender.set(Calendar.SECOND, 00);
		// Read after the 06:00 calendar, so its milliseconds are equal or slightly later; at
		// exactly 06:00:00 diff is zero or a few ms and the push runs at once.
		Calendar now = Calendar.getInstance();
		
		// Positive after 06:00; at 08:30 it is 9,000,000 ms and the push is immediate.
		long diff = now.getTimeInMillis() - calender.getTimeInMillis();
		// At or after 06:00 the push runs at once; earlier, it waits the remaining time. At 05:00
		// the delay is 3,600,000 ms.
		if (diff >= 0) {
			pushScheduledVipMessages();
		} else {
			// Each start before 06:00 posts another runnable, so two early starts queue two
			// pushes; onDestroy's removeCallbacksAndMessages cancels any that wait.
			this.handler.postDelayed(new VipPushServiceRunnable(this), Math.abs(diff));
		}
		
	}

	/**
	 * Queries VIP messages for each user stored in the VIP_USER database; an empty table pushes
	 * nothing.
	 */
	final void pushScheduledVipMessages() {
		// Both paths reach this on the main thread, since onStart and the handler's runnable run
		// there, so the database read happens on it too.
		FinalDb db = FinalDb.create(VipPushService.this, "VIP_USER"); 
		List<UserInfo> result = db.findAll(UserInfo.class);
		for(int i=0;i<result.size();i++){
			 pushVipToUser(result.get(i));
			 LogUtil.info("获取推送消息 net 推送（VIP消息   会员提醒）。。。。"+SimpleDateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
		}
			
	}

	//VIP消息   VIP用户
	protected void pushVipToUser(UserInfo user) {
		// A new task is made for each user because an AsyncTask can be executed only once.
		new VipPushServiceQueryTask(this).executeIfConnected((Object[]) new UserInfo[]{user});
	}

	/**
	 * Base for per-user query tasks: doInBackground does nothing here, so subclasses supply the
	 * work while executeIfConnected gates the start on network setup.
	 */
	protected class VipPushTask extends AsyncTask<Object, Void, Object> {

		/**
		 * final, so every subclass keeps the same network gate; a started task returns itself.
		 */
		public final AsyncTask<Object, Void, Object> executeIfConnected(Object... params) {
			// When applyProxy returns false, nothing runs and null is returned.
			return (NetworkUtil.applyProxy(VipPushService.this) ? this.execute(params) : null);
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}
	}

	/**
	 * 显示通知消息
	 * @param result
	 */
	protected void showAlertMessages(AlertMessageQueryResult result) {
		// Receivers filtering on this action can recognise a new push; the whole result also
		// travels under the "AlertMessageQueryResult" extra.
		Intent intent = new Intent();
		intent.setAction("com.ys.NEW_PUSH_MSG");
		// The ID and title extras are overwritten for each message, so the last message's values
		// stay; the text lists every message.
		List<AlertMessage> messages = result.getMessages();

		intent.putExtra("AlertMessageQueryResult", result);
		// With messages of types 1 and 3, info reads "1.  " plus the Msg_1 title, the first
		// content, then "2.  " plus the Msg_3 title and the second content.
		String info = "";
		// A null or empty list neither shows nor sends anything.
		if (messages != null && messages.size() > 0) {
			for (int i = 0; i < messages.size(); i++) {
				// getTypeId() must hold digits with optional surrounding whitespace; null or other
				// text throws before anything is sent.
				AlertMessage message = messages.get(i);
				intent.putExtra("ID", message.getId());
				// The type id is trimmed and parsed as an int; type 2 and any unlisted type get
				// the default title.
				switch (Integer.parseInt(message.getTypeId().trim())) {
				case 0:
					intent.putExtra("title",MsgType.All.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.All.getTitle())+"\n";
					break;
				case 1:
					intent.putExtra("title",MsgType.Msg_1.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_1.getTitle())+"\n";
					break;
				case 3:
					intent.putExtra("title",MsgType.Msg_3.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_3.getTitle())+"\n";
					break;
				case 4:
					intent.putExtra("title",MsgType.Msg_4.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_4.getTitle())+"\n";
					break;
				case 5:
					intent.putExtra("title",MsgType.Msg_5.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_5.getTitle())+"\n";
					break;
				case 6:
					intent.putExtra("title",MsgType.Msg_6.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_6.getTitle())+"\n";
					break;
				case 7:
					intent.putExtra("title",MsgType.Msg_7.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_7.getTitle())+"\n";
					break;
				case 8:
					intent.putExtra("title",MsgType.Msg_8.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_8.getTitle())+"\n";
					break;
				case 9:
					intent.putExtra("title",MsgType.Msg_9.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_9.getTitle())+"\n";
					break;
				case 10:
					intent.putExtra("title",MsgType.Msg_10.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_10.getTitle())+"\n";
					break;
				case 11:
					intent.putExtra("title",MsgType.Msg_11.getTitle());
					info += ((i + 1) + ". " + " " + MsgType.Msg_11.getTitle())+"\n";
					break;					
				default:
					intent.putExtra("title","易驾宝消息中心");
					info += ((i + 1) + ". " + " " + "易驾宝消息中心")+"\n";
					break;
					
				}
				// Each entry is "n.  title", then the content indented by eight spaces, then a
				// blank line.
				info +="        "+message.getContent().trim()+"\n\n";
				
			}
			
			// With several messages, the generic title replaces the last message's type title.
			if(messages.size()>1){
				intent.putExtra("title","易驾宝消息中心");
			}
			
			// One string; three messages give three numbered entries, each followed by a blank
			// line.
			intent.putExtra("msg",info);
			// The foreground path hands the Intent to AlertHandler unchanged; the background path
			// first retargets it to MessageDetailsActivity.
			if(isAppInForeground()){  //判断app 在前台
				sendToHandler(intent);
			}else{
				showVipNotification(intent);
			}
		}
		
		
	}
	/**
	 * 发送到handle
	 * @param intent
	 */
	 private void sendToHandler(Intent intent) {		
		 // Bound to App.currentActivity at the time of sending; message 0 carries the intent.
		 AlertHandler handler = new AlertHandler(App.currentActivity);
		 Message mes = handler.obtainMessage(0, intent);
		 // The handler is not kept; the queued message refers to it until handled.
		 handler.sendMessage(mes);
		}

	 /**
	  * 显示通知
	  * @param intent
	  */
	 private void showVipNotification(Intent intent){
		 
		 // Retargeting keeps the action and every extra set in showAlertMessages, so
		 // MessageDetailsActivity receives the title, text, ID and result.
		 intent.setClass(this, MessageDetailsActivity.class);
			
			// SINGLE_TOP lets an open MessageDetailsActivity on top take the Intent through
			// onNewIntent instead of a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// ID comes from getId(). getIntExtra gives 0 unless it was stored as an int, and 0 is
			// then shared as request code and notification id.
			int num = intent.getIntExtra("ID", 0);
			LogUtil.info("*************消息ID="+num);
			// The same num reuses the PendingIntent with updated extras and replaces the shown
			// notification with that id.
			PendingIntent contentItent = PendingIntent.getActivity(this, num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			this.notification = new Notification();
			this.notification.icon = R.drawable.ic_launcher;
			this.notification.tickerText = "易驾宝VIP消息提醒";
			this.notification.setLatestEventInfo(this, intent.getStringExtra("title"), intent.getStringExtra("msg"), contentItent);
			this.notification.defaults |= Notification.DEFAULT_SOUND;
			this.notification.defaults |= Notification.DEFAULT_VIBRATE;
			this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			this.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			// The notification was just created, so number goes from 0 to 1 every time; counts
			// never add up across pushes.
			this.notification.number += 1;
			// Fetched again on every call; the field keeps only the latest manager for the notify
			// below.
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			this.notification.contentIntent = contentItent;
			this.notificationManager.notify(num, this.notification);
	 }
	 
	 /**
	  * 判断app 在前台
	  * @return
	  */
	 @SuppressWarnings("deprecation")
	private boolean isAppInForeground() {

	    ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	    // Compares the base activity of the most recent task with this package.
	    List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
	    // An empty list (no task of the app's own) means it is not in the foreground.
	    if (tasksInfo.isEmpty()) {
	        return false;
	    }
	    // The task's base activity decides, so a task started by this app counts as foreground
	    // whichever activity is on top.
	    ComponentName topActivity = tasksInfo.get(0).baseActivity;
	    return topActivity.getPackageName().equals(getPackageName());
	    }
	
	private NotificationManager notificationManager;
	private Notification notification;
	
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// A push still waiting for 06:00 is dropped with the service.
		this.handler.removeCallbacksAndMessages(null);
		LogUtil.info("消息推送服务 -----已经关闭（VIP）");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		LogUtil.info("消息推送服务 -----已经onStartCommand（VIP）");
		// super passes the call on to onStart, so every start request schedules one push.
		return super.onStartCommand(intent, flags, startId);
	}
	

	
}
