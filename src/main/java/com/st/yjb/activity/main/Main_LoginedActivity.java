package com.st.yjb.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.image.SmartImageView;
import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.activity.Setting_PageActivity;
import com.st.yjb.activity.car_card_service.Car_Card_ServiceActivity;
import com.st.yjb.activity.driver_help_service.Driver_Help_ServcieActivity;
import com.st.yjb.activity.illegal_query.Illegal_queryActivity;
import com.st.yjb.activity.msg_center.MessageCenterActivity;
import com.st.yjb.activity.vip.VIP_Manager_Center_Activity;
import com.st.yjb.bean.AlertMessage;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;
import com.st.yjb.utils.TouchViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录后的界面
 */
public class Main_LoginedActivity extends BaseActivity implements View.OnClickListener {

	// 页面切换的ViewPager
	ViewPager viewPager;

	// 相应的Pages
	private List pageViews = new ArrayList();

	// 当前的页
	int currentPage = 0;

	// 页码的点
	private ImageView dotPage0, dotPage1;

	// 天气图标
	SmartImageView weatherImage;
	TextView weatherCityText;
	TextView weatherInfoText;
	TextView weatherTempText;

	// 消息列表
	private ListView alertListView;
	// 消息列表的适配器
	private MessageAdapter messageAdapter;
	// 消息提示
	private TextView messageAlertText;
	// 消息信息列表
	List<AlertMessage> messages = new ArrayList<AlertMessage>();

	// 缓存总数
	int cacheMax = 0;
	// 缓存进度
	int cacheProgress = 0;

	// 清除缓存的对话框上的文本和进度条
	private TextView clearProgressText;
	private TextView clearFileNameText;
	private ProgressBar clearProgressBar;

	// 清除缓存对话框
	private AlertDialog clearDialog;

	private TextView userNameText;// 用户名
	SmartImageView userHeadImage;// 用户头像图片
	private ImageView vipIcon;
	private TextView illegalQueryText;// 车辆违章查询
	private TextView carCardText;// 车辆年审服务
	private TextView driverHelpText;// 驾驶员辅助查询服务
	private TextView proxyServiceText;// 代缴规费服务
	private SlidingDrawer settingDrawer;// 抽屉
	LinearLayout handleLayout;// 抽屉按钮布局
	View drawerClosedView;// 抽屉关闭时显示
	File headPicFile = null;
	App app;
	private LocationClient locationClient; // 定位客户端

	// 详细信息是否显示手机号
	boolean showingTel = true;
	// 调用百度定位服务次数
	int locationRetryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();

		// Order matters: initViews sets viewPager, which initPages uses as the inflate parent, and
		// initPages assigns the four service TextViews that bindListeners uses.
		initViews();
		initPages();
		bindListeners();
		startLocation();
		loadAlerts();
		// The receiver is started through the handler 5000 ms after creation, not during onCreate.
		handler.postDelayed(new ReceiverStartRunnable(Main_LoginedActivity.this), 5000);

	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		initLocation();
	}

	private void bindListeners() {
		illegalQueryText.setOnClickListener(this);
		carCardText.setOnClickListener(this);
		driverHelpText.setOnClickListener(this);
		proxyServiceText.setOnClickListener(this);

		TouchViewUtils viewUtils = new TouchViewUtils();
		viewUtils.setViewListener(illegalQueryText);
		viewUtils.setViewListener(carCardText);
		viewUtils.setViewListener(driverHelpText);
		viewUtils.setViewListener(proxyServiceText);
	}

	/**
	 * 加载未阅读消息数量
	 */
	protected void loadAlerts() {
		AlertLoader alertLoader = new AlertLoader(this);
		alertLoader.execute((Object[]) new UserInfo[] { app.getUserInfo() });
	}

	/**
	 * 显示未读消息
	 * 
	 * @param messages
	 *            消息列表
	 */
	protected void showMessages(List messages) {
		List messageContents = new ArrayList();
		// A null list leaves the current text and adapter unchanged.
		if (messages != null) {
			this.messages = messages;
			for (int i = 0; i < messages.size(); i++) {
				AlertMessage message = (AlertMessage) messages.get(i);
				messageContents.add(message.getContent());
			}
			messageAlertText.setText("你有 " + this.messages.size() + " 条消息未阅读");
			messageAdapter = new MessageAdapter(this);
			alertListView.setAdapter(messageAdapter);
			alertListView.setOnItemClickListener(new AlertItemClickListener(this));
		}
	}

	/**
	 * 加载天气预报信息
	 */
	final void loadWeather() {
		WeatherLoader loader = new WeatherLoader(this, this);
		loader.runIfNetworkAvailable((Object[]) new Void[0]);
	}

	/**
	 * 设置按钮监听方法
	 * 
	 * @param view
	 */
	public void setting(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// 修改个人信息
		case R.id.ll_vip_change_name:
			if (app.getUserInfo() == null || !app.isLoggedIn()) {
				PromptManager.showToast(getApplicationContext(), "你登录已经过期，请重新登录！");
				return;
			}
			// showingTel starts as true, so the first click shows the phone number. A blank or
			// "null" nickname leaves the text as it was, but the flag still flips.
			if (showingTel) { // 分别显示用户电话和用户昵称
				userNameText.setText(app.getUserInfo().getTel());
				userNameText.setHint(app.getUserInfo().getTel());
			} else {
				// A nickname of "null", in any letter case, counts as missing, the same as a blank
				// one.
				if (StringUtils.isNotBlank(app.getUserInfo().getNickName())
						&& !"null".equalsIgnoreCase(app.getUserInfo().getNickName())) {
					userNameText.setText(app.getUserInfo().getNickName());
					userNameText.setHint(app.getUserInfo().getNickName());
				}
			}
			// 标志位数据,用于控制单击后显示电话号码和用户昵称交替变化
			showingTel = !showingTel;
			return;
		case R.id.iv_user_head:
		case R.id.tv_setting_update_head_pic:
			if (app.getUserInfo() == null || !app.isLoggedIn()) {
				PromptManager.showToast(getApplicationContext(), "你登录已经过期，请重新登录！");
				return;
			}
			// This is the same yjb/<tel>.jpg path that clearCache adds for deletion.
			File updload = new File(Environment.getExternalStorageDirectory() + "/yjb");
			if (!updload.exists()) {
				updload.mkdirs();
			}
			headPicFile = new File(updload, app.getUserInfo().getTel() + ".jpg");
			showHeadPicDialog();
			return;
		case R.id.iv_user_vip:
			// 通过开启另外的activity实现充值模块
			intent.setClass(this, VIP_Manager_Center_Activity.class);
			break;
		// 查看消息管理
		case R.id.tv_setting_message_center:
			intent.setClass(this, MessageCenterActivity.class);
			break;
		// 绑定信息
		case R.id.tv_setting_info_bind:
			bindInfo();
			return;
		// 注销
		case R.id.tv_setting_logout:
			showLogoutDialog();
			return;
		case R.id.tv_setting_clear_cache:
			clearCache();
			return;
		case R.id.tv_setting_exit:
			showExitDialog();
			return;
		default:
			intent.setClass(this, Setting_PageActivity.class);
			intent.putExtra("SETTING", view.getId());
			break;
		}
		// Only branches that break reach this point, all with request code 1000; branches that
		// return open dialogs or nothing.
		startActivityForResult(intent, 1000);
	}

	private void showLogoutDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置属性
		builder.setIcon(R.drawable.ic_launcher2).setTitle(R.string.app_name_china)
				.setMessage("是否立即注销用户？") // 提示信息
				.setPositiveButton("确定", new LogoutClickListener(this))
				.setNegativeButton("取消", null);
		// 展示对话框
		builder.show();
	}

	/**
	 * 更新清除缓存的进度
	 */
	@Override
	protected void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1005) {
			String fileName = (String) message.obj;
			// Names of 15 characters or more are cut to their first 15 and "...." is appended, so
			// a 20-character name shows as 19 characters.
			String shownName = fileName != null && fileName.length() >= 15 ? fileName.substring(0, 15)
					+ "...." : fileName;
			int max = message.arg1;
			int progress = message.arg2;
			clearProgressBar.setMax(max);
			clearProgressBar.setProgress(progress);
			// Example: progress 3 of max 7 gives 3 / 7 * 100 = 42.857, cut to 42. With max 0 the
			// double division gives NaN or Infinity; the cast turns NaN into 0 and Infinity into
			// Integer.MAX_VALUE, which the next line caps at 100.
			int percent = (int) ((double) progress / max * 100.0);
			int shownPercent = percent > 100 ? 100 : percent;
			clearProgressText.setText(shownPercent + "/" + 100);
			clearFileNameText.setText(shownName);
			// Only an exact match of progress and max shows the toast and closes the dialog.
			if (max == progress) {
				PromptManager.showToast(this, "清除缓存完成");
				clearDialog.dismiss();
			}
		}
	}

	private void clearCache() {
		// 初始化缓存大小情况
		Random random = new Random();
		cacheMax = random.nextInt(500);
		cacheProgress = 0;
		// 所有缓存路径
		List cacheDirs = new ArrayList();
		cacheDirs.add(getCacheDir());
		// 获得外部存储路径
		cacheDirs.add(getExternalCacheDir());
		// 如果存储介质存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获得用户头像图片和下载的版本文件，并把他们添加进缓存目录中
			File userImgFile = app.getUserInfo() == null ? null : new File(
					Environment.getExternalStorageDirectory(), "yjb/" + app.getUserInfo().getTel() + ".jpg");
			// Both the .jpg and the .png head image are checked, and only the ones that exist are
			// added; without user info (login expired) there is no head image to add.
			File userImgFile2 = app.getUserInfo() == null ? null : new File(
					Environment.getExternalStorageDirectory(), "yjb/" + app.getUserInfo().getTel() + ".png");
			String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
			String savePath = SDPATH + "/yjb/download/version";
			File updataDir = new File(savePath);

			if (userImgFile != null && userImgFile.exists()) {
				cacheDirs.add(userImgFile);
			}
			if (userImgFile2 != null && userImgFile2.exists()) {
				cacheDirs.add(userImgFile2);
			}
			if (updataDir != null && updataDir.exists()) {
				cacheDirs.add(updataDir);
			}
		}
		// 构造清除缓存对话框
		View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_clear_cache, null);
		// These fields are replaced on every clearCache call, so progress messages update the most
		// recently built dialog.
		clearFileNameText = (TextView) view.findViewById(R.id.clear_cache_filename);
		clearProgressText = (TextView) view.findViewById(R.id.clear_cache_ProgressText);
		clearProgressBar = (ProgressBar) view.findViewById(R.id.clear_cache_ProgressBar);

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("清除缓存").setIcon(R.drawable.ic_launcher2).setView(view)
				.setMessage("正在清除缓存...");

		// clearDialog is assigned before the thread starts, so handleMessage can dismiss it when
		// progress reaches max.
		clearDialog = alert.show();
		CacheSizeThread cacheQueryThread = new CacheSizeThread(Main_LoginedActivity.this, cacheDirs);
		cacheQueryThread.start();

	}

	/**
	 * 绑定用户信息
	 */
	private void bindInfo() {
		BindQueryTask bindQueryTask = new BindQueryTask(this, this);
		bindQueryTask.runIfNetworkAvailable((Object[]) new UserInfo[] { app.getUserInfo() });
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUserName();
		// 如果用户未登录
		if (app.getUserInfo() == null && !app.isLoggedIn()) {
			// 开启重新连接Activity
			ReconnectListener reConnectRspListener = new ReconnectListener(
					Main_LoginedActivity.this);
			showLoginDialog(reConnectRspListener);

		}
		// 更新用户信息
		loadAlerts();
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 构造对话框
		builder.setIcon(R.drawable.ic_launcher2).setTitle(R.string.app_name_china)
				.setMessage("是否现在退出应用？") // 提示信息
				.setPositiveButton("确定", new LoginedExitListener(this))
				.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 跳转计算回送的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode switch and the requestCode switch both run, so a single result can be
		// handled by both.
		switch (resultCode) {
		// 初始化抽屉与用户交互的界面中的用户名
		case 1001:
			String nickname = data.getStringExtra("nickname");
			userNameText.setText(nickname);
			userNameText.setHint(app.getUserInfo().getTel());
			SharedPreferences settingRefData = getSharedPreferences("SET",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = settingRefData.edit();
			editor.putString("nickname", nickname);
			editor.putString("User", app.getUserInfo().getTel());
			// The nickname and the user's phone number are written together to the "SET"
			// preferences.
			editor.commit();
			break;
		}
		switch (requestCode) {
		case 1:
			// Whenever headPicFile is set, it is used in preference to the returned data.
			// setting() assigns it before showing the picture dialog. A cancelled camera crops
			// nothing.
			if (resultCode != RESULT_OK) {
				System.out.println("没有返回图片数据");
			} else if (headPicFile != null) {
				// 80 becomes outputX and outputY, giving an 80 x 80 crop at aspect 1:1.
				startCrop(Uri.fromFile(headPicFile), 80);
			} else if (data != null) {
				startCrop(data.getData(), 80);
			} else {
				System.out.println("没有返回图片数据");
			}
			break;
		case 2:
			// The gallery returns the picked picture in data; headPicFile is only the camera's output.
			// A cancelled picker crops nothing.
			if (resultCode != RESULT_OK) {
				System.out.println("没有返回图片数据");
			} else if (data != null && data.getData() != null) {
				startCrop(data.getData(), 80);
			} else if (headPicFile != null) {
				startCrop(Uri.fromFile(headPicFile), 80);
			} else {
				System.out.println("没有返回图片数据");
			}
			break;
		// Request code 3 is what startCrop uses, so this handles the cropped image.
		case 3:
			if (data != null) {
				handleCropResult(data);
			}
			break;

		default:
			break;
		}
	}

	/** 初始化 */
	private void initViews() {
		// 获得Viewpager对象
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 通过监听器监听点的改变
		viewPager.setOnPageChangeListener(new mOnPageChangerListener());
		// 获得点的ID
		dotPage0 = (ImageView) findViewById(R.id.iv_page0);
		dotPage1 = (ImageView) findViewById(R.id.iv_page1);
		// 得到界面的抽屉
		userNameText = (TextView) findViewById(R.id.tv_user_name);
		userHeadImage = (SmartImageView) findViewById(R.id.iv_user_head);
		vipIcon = (ImageView) findViewById(R.id.iv_user_vip);
		settingDrawer = (SlidingDrawer) findViewById(R.id.drawer_setting);
		// 获得抽屉上的按钮
		View vip_change_name = findViewById(R.id.ll_vip_change_name);
		View setting_message_center = findViewById(R.id.tv_setting_message_center);
		View setting_update_head_pic = findViewById(R.id.tv_setting_update_head_pic);
		View setting_update_nickname = findViewById(R.id.tv_setting_update_nickname);
		View setting_update_password = findViewById(R.id.tv_setting_update_password);
		View setting_info_bind = findViewById(R.id.tv_setting_info_bind);
		View setting_logout = findViewById(R.id.tv_setting_logout);
		View setting_clear_cache = findViewById(R.id.tv_setting_clear_cache);
		View setting_submit_advice = findViewById(R.id.tv_setting_submit_advice);
		View setting_about = findViewById(R.id.tv_setting_about);
		View setting_exit = findViewById(R.id.tv_setting_exit);
		// 设置抽屉上的按钮与响应式背景相匹配
		TouchViewUtils viewUtils = new TouchViewUtils();
		viewUtils.setViewShadowListener(userHeadImage);
		viewUtils.setViewColorListener(vip_change_name);
		viewUtils.setImageViewShadowListener(vipIcon);
		viewUtils.setViewColorListener(setting_message_center);
		viewUtils.setViewColorListener(setting_update_head_pic);
		viewUtils.setViewColorListener(setting_update_nickname);
		viewUtils.setViewColorListener(setting_update_password);
		viewUtils.setViewColorListener(setting_info_bind);
		viewUtils.setViewColorListener(setting_logout);
		viewUtils.setViewColorListener(setting_clear_cache);
		viewUtils.setViewColorListener(setting_submit_advice);
		viewUtils.setViewColorListener(setting_about);
		viewUtils.setViewColorListener(setting_exit);

		handleLayout = (LinearLayout) findViewById(R.id.handle_xx);
		drawerClosedView = findViewById(R.id.ll_main_logo);
		handleLayout.setOnTouchListener(new TouchForwarder(this));
		// 设置抽屉监听事件（关闭监听事件和打开监听事件）
		settingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		settingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		// 更新用户名
		updateUserName();
	}

	/**
	 * 更新用户名
	 */
	private void updateUserName() {
		// Without a user or a valid login, the name and head picture keep their current values.
		if (app.getUserInfo() == null) {
			return;
		}
		if (!app.isLoggedIn()) {
			return;
		}
		// 设置用户名和电话
		if (StringUtils.isBlank(app.getUserInfo().getNickName())
				|| "null".equalsIgnoreCase(app.getUserInfo().getNickName())) {
			userNameText.setText(app.getUserInfo().getTel());
			userNameText.setHint(app.getUserInfo().getTel());
		} else {
			userNameText.setText(app.getUserInfo().getNickName());
			userNameText.setHint(app.getUserInfo().getNickName());
		}
		loadHeadPicture();
	}

	/**
	 * 加载头像
	 */
	private void loadHeadPicture() {
		String headPic = app.getUserInfo().getPictureUrl();
		// A head URL of "null", in any letter case, is skipped, the same as a blank one.
		if (StringUtils.isNotBlank(headPic) && !"null".equalsIgnoreCase(headPic)) {
			// R.drawable.image_user_head is passed as the fallback image.
			userHeadImage.setImageUrl(headPic, R.drawable.image_user_head);
		}
	}

	/** 初始化数据 */
	private void initPages() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Passing viewPager with false takes its layout params without attaching; the adapter
		// attaches the view in instantiateItem.
		View view1 = layoutInflater.inflate(R.layout.view_main_logined_page1, viewPager,
				false);
		illegalQueryText = (TextView) view1.findViewById(R.id.tv_Illegal_query);
		carCardText = (TextView) view1.findViewById(R.id.tv_car_card_service);
		driverHelpText = (TextView) view1.findViewById(R.id.tv_driver_help_service);
		proxyServiceText = (TextView) view1.findViewById(R.id.tv_proxy_service);

		View view2 = layoutInflater.inflate(R.layout.view_main_logined_page2, viewPager,
				false);
		weatherImage = (SmartImageView) view2.findViewById(R.id.iv_weather);
		weatherCityText = (TextView) view2.findViewById(R.id.tv_weather_city);
		weatherInfoText = (TextView) view2.findViewById(R.id.tv_weather_info);
		weatherTempText = (TextView) view2.findViewById(R.id.tv_weather_temp);
		alertListView = (ListView) view2.findViewById(R.id.lv_alertInfo_logined);
		alertListView.setDrawingCacheBackgroundColor(0);
		messageAlertText = (TextView) view2.findViewById(R.id.tv_page2_msg_alert);
		messageAlertText.setText("你有 " + messages.size() + " 条消息未阅读");

		pageViews.add(view1);
		pageViews.add(view2);
		// 通过适配器设置显示的View
		viewPager.setAdapter(new myAdapter());

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// 车辆违章查询
		case R.id.tv_Illegal_query:
			intent.setClass(this, Illegal_queryActivity.class);
			startActivity(intent);
			break;
		// 代缴规费服务
		case R.id.tv_proxy_service:
			showProxyNotice();
			break;
		// 车辆年审服务
		case R.id.tv_car_card_service:
			intent.setClass(this, Car_Card_ServiceActivity.class);
			startActivity(intent);
			break;
		// 驾驶员辅助查询服务
		case R.id.tv_driver_help_service:
			intent.setClass(this, Driver_Help_ServcieActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// Viewpager的适配器
	public class myAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself.
			return view == object;
		}

		/**
		 * 移除页卡
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages live in pageViews and are only detached here, so the same views are reattached
			// later and never inflated again.
			container.removeView((View) pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) pageViews.get(position));
			return pageViews.get(position);
		}
	}

	// 自定义Listener实现OnPageChangeListener接口
	public class mOnPageChangerListener implements ViewPager.OnPageChangeListener {

		/** 滑动后的页码变化监听方法 */
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			// Only pages 0 and 1 have dots; any other position leaves both dots unchanged.
			switch (currentPage) {
			case 0:
				dotPage0.setBackgroundResource(R.drawable.dot_ok);
				dotPage1.setBackgroundResource(R.drawable.dot_no);
				break;
			case 1:
				dotPage0.setBackgroundResource(R.drawable.dot_no);
				dotPage1.setBackgroundResource(R.drawable.dot_ok);
				break;
			}
		}

		/**
		 * 正在滑动中的监听方法
		 * 
		 * @param position 当前页面
		 * @param positionOffset 页面偏移的百分比
		 * @param positionOffsetPixels 页面偏移的像素
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/** 滑动状态改变监听方法 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 改写返回键，弹出退出对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			// Returning true consumes Back, so the activity stays open unless the exit dialog ends
			// it.
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	class MessageAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public MessageAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The adapter reads the activity's messages field on every call, so the count follows
			// that list.
			return messages != null ? messages.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return messages != null ? messages.get(position).getContent()
					: "";
		}

		@Override
		public long getItemId(int position) {
			return messages != null ? position : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView messageText;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_main_page2_msg, parent, false);
				messageText = (TextView) convertView.findViewById(R.id.tv_page2_msg_Item);
				convertView.setTag(messageText);
			} else {
				messageText = (TextView) convertView.getTag();
			}
			// This reads the outer messages list directly rather than through getItem.
			String item = messages.get(position).getContent();
			String dest = com.st.yjb.utils.StringUtils.ToSBC(item.trim());
			messageText
					.setText(dest != null && dest.length() > 24 ? dest.substring(0, 15)
							+ "....." + dest.substring(dest.length() - 9) : dest);
			messageText.setTextSize(13F);
			return convertView;
		}
	}

	/**
	 * 代办服务提示
	 */
	private void showProxyNotice() {
		// 设置提示信息
		String Msg = getResources().getString(R.string.msg_update_proxy);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("即将推出").setMessage(Msg).setIcon(R.drawable.ic_launcher)
				.setNegativeButton("再等等看", new DialogDismissListener(this)).show();
	}

	private void startCrop(Uri uri, int size) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");

			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			// return-data true makes the crop return the Bitmap in the "data" extra that
			// handleCropResult reads.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			// Failures are posted to the handler with what -200 and a text, the same as in
			// handleCropResult.
			Message errorMessage = Message.obtain();
			errorMessage.obj = "图片太大无法设置为头像";
			errorMessage.what = -200;
			handler.sendMessage(errorMessage);
		}

	}

	// 处理截取返回的图片
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			try {
				Bitmap cropBitMap = (Bitmap) extras.getParcelable("data");
				// The upload runs on its own PicUploadThread, and the local image is shown without
				// waiting for it.
				BitmapDrawable cropDrawble = new BitmapDrawable(getResources(), cropBitMap);
				// 设置图片为头像
				uploadHeadPicture(cropBitMap);
				userHeadImage.setImageDrawable(cropDrawble);
				userHeadImage.postInvalidate();
			} catch (Exception e) {
				Message msg = Message.obtain();
				msg.obj = "图片太大无法设置为头像";
				msg.what = -200;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 上传头像图片
	 * 
	 * @param bitmap
	 */
	private void uploadHeadPicture(Bitmap bitmap) {
		PicUploadThread uploadThread = new PicUploadThread(Main_LoginedActivity.this,
				bitmap);
		uploadThread.start();
	}

	/**
	 * 显示头像选择对话框
	 */
	private void showHeadPicDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher2).setTitle("头像设置")
				.setPositiveButton("拍照", new CameraClickListener(this))
				.setNegativeButton("相册", new GalleryClickListener(this)).show();
	}

	/**
	 * 图片回调接口
	 */
	public interface BitmapCallback {
		public void onBitmapReady(Bitmap bitmap);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_main_logined);
	}

	/**
	 * 子类需要初始化界面首次加载的数据
	 */
	@Override
	protected void initData() {
	}

	/**
	 * 在Activity消亡的时候关闭定位请求数据
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient is created in onCreate through initLocation, so it is set by the time
		// this runs.
		locationClient.stop();
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.setAK("YOUR_BAIDU_AK");
		locationClient.registerLocationListener(new LocationReceiver());
		locationClient.start(); // 开始获取定位数据
		requestLocation(); // 请求定位
	}

	/**
	 * 请求定位服务
	 */
	private void requestLocation() {
		int locationStatus = 0;
		String locationStatusInfo = "";
		// If the client is not started, no request is sent and locationRetryCount stays the same.
		if (locationClient != null && locationClient.isStarted()) {
			// Options are set again before every request.
			setLocationOption(); // 定位设置（可以重复设置）
			// locationRetryCount starts at 0 and grows by one per request sent, so the first four
			// requests go to the network and the fifth and later ones request an offline fix.
			if (locationRetryCount > 3) {
				// 启动离线定位请求
				locationStatus = locationClient.requestOfflineLocation(); // 主动发起离线定位请求
			} else {
				// 启动网络定位请求
				locationStatus = locationClient.requestLocation(); // 主动发起网络定位请求
			}
			switch (locationStatus) {
			case 1:
				locationStatusInfo = "1：服务没有启动。";
				System.out.println();
				break;
			case 2:
				locationStatusInfo = "2：没有监听函数。";
				break;
			case 6:
				locationStatusInfo = "6：请求间隔过短。 前后两次请求定位时间间隔不能小于1000ms。";
				break;
			case 0:
				locationStatusInfo = "0：正常发起了定位。";
				break;
			default:
				break;
			}
			locationRetryCount++;
			System.out.println(locationStatusInfo);
			LogUtil.info(locationStatusInfo);
		}
	}

	/**
	 * 设定标准请求数据的格式
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
		option.setServiceName("com.baidu.location.service_v2.9"); // 设置定位服务的版本
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(10000);
		option.setPriority(2); // 设置网络优先
		option.setPoiNumber(1); // 最多返回POI个数
		option.disableCache(false); // 启用缓存定位
		locationClient.setLocOption(option);
	}

	/**
	 * 百度地图定位服务监听类
	 * 
	 */
	public class LocationReceiver implements BDLocationListener {
		final Main_LoginedActivity owner = Main_LoginedActivity.this;

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		/**
		 * 根据定位到的城市查询天气
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				int locType = location.getLocType();
				String cityName = location.getCity();
				if (StringUtils.isNotBlank(cityName)) {
					LogUtil.info("处理前的城市：" + cityName);
					// replace removes every "市" in the name, not only a trailing one.
					cityName = cityName.replace("市", "");
					LogUtil.info("处理后的城市：" + cityName);
					FinalHttp httpUtil = new FinalHttp();
					// 查询天气参数
					AjaxParams params = new AjaxParams();
					try {
						params.put("theCityName", cityName);
						String url = App.weatherQueryUrl.split("\\?")[0];
						String requestStr = FinalHttp.getUrlWithQueryString(url, params);
						System.out.println("请求：" + requestStr);
						// The callback gets this LocationReceiver, not the activity.
						httpUtil.get(url, params, new WeatherCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
						// If building or sending the request throws, weather is loaded through
						// WeatherLoader instead.
						loadWeather(); // 加载天气信息
					}
				} else {
					// A blank city name triggers another request, which also raises
					// locationRetryCount, so repeated blank results end up using offline location.
					requestLocation();
				}
			}
		}
	}

}
