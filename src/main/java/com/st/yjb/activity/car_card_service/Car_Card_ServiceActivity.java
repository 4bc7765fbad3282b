/*
 * Shows the vehicle and license service menu and sends each of its five entries to a query.
 * onCreate binds every button and its surrounding layout to onClick, then starts a bind-info query
 * for a logged-in user. Entries 1 and 2 work on carInfos and entries 3 to 5 on driverLicenses.
 * When the matching list is empty, the click opens the manual query screen for that entry.
 * Otherwise it shows a dialog listing the bound items, whose listeners can call back into the
 * package-private query methods. Each of those methods starts a network task for one car or
 * license.
 */
package com.st.yjb.activity.car_card_service;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.bean.BindInfo;
import com.st.yjb.bean.BindInfoQueryResult;
import com.st.yjb.bean.CarInfo;
import com.st.yjb.bean.DriverLicense;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.utils.TouchViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车务中心
 */
public class Car_Card_ServiceActivity extends BaseActivity implements
		View.OnClickListener {
	private App app;
	private TextView serviceButton1;
	private TextView serviceButton2;
	private TextView serviceButton3;
	private TextView serviceButton4;
	private TextView serviceButton5;
	private LinearLayout serviceLayout1;
	private LinearLayout serviceLayout3;
	private LinearLayout serviceLayout2;
	private LinearLayout serviceLayout4;
	private LinearLayout serviceLayout5;
	/**
	 * Replaced each time a picker dialog opens, so it only ever holds the adapter of the latest
	 * dialog.
	 */
	private BaseAdapter adapter;
	BindInfoQueryResult bindInfoResult;
	/**
	 * Lists handed to BindInfoAdapter. Empty means onClick skips the picker dialog and opens a
	 * manual query screen directly.
	 */
	List<BindInfo> driverLicenses = new ArrayList<BindInfo>();
	List<BindInfo> carInfos = new ArrayList<BindInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		initViews();
		initListeners();

		// Both checks must pass, so a guest or a stored user who is not logged in starts no bind
		// query from here.
		if (app.getUserInfo() != null && app.isLoggedIn()) {
			queryUserCars();
		}
	}

	/**
	 * These lookups need the layout from setLayout to be in place already; before setContentView,
	 * findViewById returns null and the listener setup below would fail.
	 */
	private void initViews() {
		serviceButton1 = (TextView) findViewById(R.id.bt_carCard_service_1);
		serviceButton2 = (TextView) findViewById(R.id.bt_carCard_service_2);
		serviceButton3 = (TextView) findViewById(R.id.bt_carCard_service_3);
		serviceButton4 = (TextView) findViewById(R.id.bt_carCard_service_4);
		serviceButton5 = (TextView) findViewById(R.id.bt_carCard_service_5);
		serviceLayout1 = (LinearLayout) findViewById(R.id.ll_carCard_service_1);
		serviceLayout2 = (LinearLayout) findViewById(R.id.ll_carCard_service_2);
		serviceLayout3 = (LinearLayout) findViewById(R.id.ll_carCard_service_3);
		serviceLayout4 = (LinearLayout) findViewById(R.id.ll_carCard_service_4);
		serviceLayout5 = (LinearLayout) findViewById(R.id.ll_carCard_service_5);
	}

	/**
	 * Each service has a text button and a wrapping layout that share this activity as listener,
	 * so tapping either one takes the same onClick path; only the buttons get the darken-on-touch
	 * effect.
	 */
	private void initListeners() {
		// 车务服务点击事件
		serviceButton1.setOnClickListener(this);
		serviceButton2.setOnClickListener(this);
		serviceButton3.setOnClickListener(this);
		serviceButton4.setOnClickListener(this);
		serviceButton5.setOnClickListener(this);
		serviceLayout1.setOnClickListener(this);
		serviceLayout2.setOnClickListener(this);
		serviceLayout3.setOnClickListener(this);
		serviceLayout4.setOnClickListener(this);
		serviceLayout5.setOnClickListener(this);
		// 车务服务点击变暗事件
		TouchViewUtils listener = new TouchViewUtils();
		listener.setViewShadowListener(serviceButton1);
		listener.setViewShadowListener(serviceButton2);
		listener.setViewShadowListener(serviceButton3);
		listener.setViewShadowListener(serviceButton4);
		listener.setViewShadowListener(serviceButton5);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_carcard__service);
	}

	@Override
	protected void initData() {
		showLayout(R.layout.view_car_card_service_item);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Ids are grouped by which list they depend on: entries 1 and 2 use cars, entries 3 to 5
		// use driver licenses.
		switch (v.getId()) {
		case R.id.ll_carCard_service_1:
		case R.id.bt_carCard_service_1:
		case R.id.ll_carCard_service_2:
		case R.id.bt_carCard_service_2:
			// With no cars, the inner switch picks the manual screen by id (entry 1 vehicle info,
			// entry 2 year check), and the early return skips the dialog.
			if (carInfos == null || carInfos.size() == 0) {
				switch (v.getId()) {
				case R.id.ll_carCard_service_1:
				case R.id.bt_carCard_service_1:
					intent.setClass(this, VehicleInfoQueryActivity.class);
					break;
				case R.id.ll_carCard_service_2:
				case R.id.bt_carCard_service_2:
					intent.setClass(this, VehicleYearCheakQueryActivity.class);
					break;
				}
				startActivity(intent);
				return;
			} else if (carInfos.size() >= 1) {
				// The picker dialog gets a fresh list view each time; adapter mode 1 is used for
				// cars, and the clicked view is handed to the item and manual-query listeners so
				// they can tell which of the two services was chosen.
				View view = LayoutInflater.from(this).inflate(
						R.layout.view_dialog_listview, null);
				ListView listView = (ListView) view.findViewById(R.id.listView);
				adapter = new com.st.yjb.adapter.BindInfoAdapter(carInfos, 1, this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new CarItemClickListener(this,
						v));
				new AlertDialog.Builder(this).setMessage("请选择要查询的车辆：").setTitle(
						"VIP 自动查询功能").setIcon(R.drawable.ic_vip_huangguan)
						.setView(view)
						.setPositiveButton("手动查询", new CarQueryDialogListener(this, v))
						.setNegativeButton("取消", new CarDialogDismissListener(this))
						.show();
			}
			break;

		case R.id.ll_carCard_service_3:
		case R.id.bt_carCard_service_3:
		case R.id.ll_carCard_service_4:
		case R.id.bt_carCard_service_4:
		case R.id.ll_carCard_service_5:
		case R.id.bt_carCard_service_5:
			// Same pattern for licenses: entry 3 license info, entry 4 license year check, entry 5
			// score query, each used only when no license is listed.
			if (driverLicenses == null || driverLicenses.size() == 0) {
				switch (v.getId()) {
				case R.id.ll_carCard_service_3:
				case R.id.bt_carCard_service_3:
					intent.setClass(Car_Card_ServiceActivity.this,
							LicenseInfoQueryActivity.class);
					break;
				case R.id.ll_carCard_service_4:
				case R.id.bt_carCard_service_4:
					intent.setClass(Car_Card_ServiceActivity.this,
							LicenseYearCheckQueryActivity.class);
					break;
				case R.id.ll_carCard_service_5:
				case R.id.bt_carCard_service_5:
					intent.setClass(Car_Card_ServiceActivity.this,
							LicenseSoreQueryActivity.class);
					break;
				}
				startActivity(intent);
				return;
			} else if (driverLicenses.size() >= 1) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.view_dialog_listview, null);
				ListView listView = (ListView) view.findViewById(R.id.listView);
				// Mode 2 is passed here instead of the mode 1 used for the car list.
				adapter = new com.st.yjb.adapter.BindInfoAdapter(driverLicenses, 2,
						this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new LicenseItemClickListener(
						this, v));
				new AlertDialog.Builder(this).setMessage("请选择要查询的驾驶证：").setTitle(
						"VIP 自动查询功能").setIcon(R.drawable.ic_vip_huangguan)
						.setView(view)
						.setPositiveButton("手动查询",new LicenseQueryDialogListener(this, v))
						.setNegativeButton("取消", new LicenseDialogDismissListener(this)).show();
			}
			break;
		}
	}

	/**
	 * Casting the one-element array to Object[] makes Java pass it as the varargs array itself, so
	 * the task receives the user info as its single argument rather than an array wrapped in
	 * another array.
	 */
	private void queryUserCars() {
		new BindInfoQueryTask(this, this)
				.runIfNetworkAvailable((Object[]) new UserInfo[]{app.getUserInfo()});
	}

	/**
	 * These query methods have package access and all follow one shape: the task gets this
	 * activity twice plus the selected item, and the item is also passed as the single varargs
	 * argument.
	 */
	void queryCarInfo(CarInfo item) {
		new CarInfoQueryTask(this, this, item)
				.runIfNetworkAvailable((Object[]) new CarInfo[]{item});
	}

	void queryCarYearCheck(CarInfo item) {
		new CarYearCheckTask(this, this, item)
				.runIfNetworkAvailable((Object[]) new CarInfo[]{item});
	}

	void queryLicenseInfo(DriverLicense license) {
		new DriverLicenseDetailsTask(this, this, license)
				.runIfNetworkAvailable((Object[]) new DriverLicense[]{license});
	}

	void queryLicenseYearCheck(DriverLicense license) {
		new DriverLicenseYearCheckTask(this, this, license)
				.runIfNetworkAvailable((Object[]) new DriverLicense[]{license});
	}

	final void querySoreLicense(DriverLicense license) {
		new DriverLicenseScoreTask(this,this,license).runIfNetworkAvailable((Object[]) new DriverLicense[]{license});
	}
}
