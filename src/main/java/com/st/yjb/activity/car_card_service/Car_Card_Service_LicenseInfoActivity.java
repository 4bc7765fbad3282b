/*
 * Presents three driver's licence lookups (licence info, annual check and score) as pages of a
 * ViewPager, with three tab buttons and a sliding cursor image above them. onCreate must call
 * initViews first, because initListeners and initPageViews use the buttons and pager it finds;
 * only then does it pick the starting page from the "postion" intent extra. Each page has its own
 * submit button. A click on it checks the page's two fields with validateInput and, if both are
 * filled, starts a separate network task with a DriverLicense built from them. The page-change
 * listener shares currentPage, tabWidth and tabPadding with initViews to work out where the cursor
 * slides.
 */
package com.st.yjb.activity.car_card_service;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.bean.DriverLicense;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 车辆服务--> 驾照信息查询
 */

public class Car_Card_Service_LicenseInfoActivity extends BaseActivity
		implements View.OnClickListener {

	private Button tab1Button, tab2Button, tab3Button;
	private ViewPager viewPager;
	private ImageView tabCursor;
	/**
	 * tabWidth is the cursor width: one third of the screen minus the two side paddings of a tab.
	 */
	private int screenWidth, tabWidth;
	/**
	 * Index of the page the cursor currently sits under; onPageSelected reads it as the animation
	 * start before replacing it.
	 */
	int currentPage = 0;
	/**
	 * Holds 5dp converted to pixels, set in initViews; each tab slot is tabWidth plus two of these
	 * wide.
	 */
	private int tabPadding = 0;

	// page 0:驾驶证信息
	private EditText recordIdEdit1;
	EditText licenseIdEdit1;
	// page 1:年审信息查询
	private EditText recordIdEdit2;
	EditText licenseIdEdit2;
	// page 2:计分信息查询
	private EditText recordIdEdit3;
	EditText licenseIdEdit3;

	/**
	 * Reassigned once per page in initPageViews, so afterwards it holds only the third page's
	 * button; onClick tells the buttons apart by id instead of by this field.
	 */
	private Button submitButton;

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initListeners();
		initPageViews();

		// 打开该Activity 后直接打开的tab页
		int pos = this.getIntent().getIntExtra("postion", R.id.bt_carCard_service_3);

		switch (pos) {
		case R.id.bt_carCard_service_3:
			viewPager.setCurrentItem(0);
			break;
		case R.id.bt_carCard_service_4:
			viewPager.setCurrentItem(1);
			break;
		case R.id.bt_carCard_service_5:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Page views in tab order: index i must be the page for tab i and for case i in
	 * onPageSelected.
	 */
	private List pageViews = new ArrayList();

	private void initViews() {
		tab1Button = (Button) findViewById(R.id.bt1_car_card_item3);
		tab2Button = (Button) findViewById(R.id.bt2_car_card_item4);
		tab3Button = (Button) findViewById(R.id.bt3_car_card_item5);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabCursor = (ImageView) findViewById(R.id.img_tab_now);

		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// 设置button的padding值
		tabPadding = CommonUtils.convertDip2Px(this, 5);
		tab1Button.setPadding(tabPadding * 2, 0, tabPadding * 2, 0);
		tab2Button.setPadding(tabPadding * 2, 0, tabPadding * 2, 0);
		tab3Button.setPadding(tabPadding * 2, 0, tabPadding * 2, 0);

		// 平均分配按钮宽度
		tabWidth = screenWidth / 3 - tabPadding * 2;
		ViewGroup.LayoutParams lp = tabCursor.getLayoutParams();
		lp.width = tabWidth;
		// 设置初始位置，TranslateAnimation(abs_x1,abs_x2,0,0)偏移量
		Animation am = new TranslateAnimation(tabPadding, tabPadding, 0, 0);
		am.setFillAfter(true);// true：图片停在动画结束位置
		tabCursor.startAnimation(am);

	}

	private void initPageViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view;
		// 初始化三个页面
		view = inflater.inflate(R.layout.view_car_card_service__driverlicense_info_query_, viewPager, false);
		recordIdEdit1 = (EditText) view.findViewById(R.id.et_license_record_ID_1);
		licenseIdEdit1 = (EditText) view.findViewById(R.id.et_license_ID_1);
		submitButton = (Button) view.findViewById(R.id.submit3);

		submitButton.setOnClickListener(this);

		View yearCheckView = inflater.inflate(R.layout.view_car_card_service__driverlicense_year_check_query_, viewPager, false);
		recordIdEdit2 = (EditText) yearCheckView.findViewById(R.id.et_license_record_ID_2);
		licenseIdEdit2 = (EditText) yearCheckView.findViewById(R.id.et_license_ID_2);
		submitButton = (Button) yearCheckView.findViewById(R.id.submit4);

		submitButton.setOnClickListener(this);

		View scoreView = inflater.inflate(R.layout.view_car_card_service__driverlicense_score_query_, viewPager, false);
		recordIdEdit3 = (EditText) scoreView.findViewById(R.id.et_license_record_ID_3);
		licenseIdEdit3 = (EditText) scoreView.findViewById(R.id.et_license_ID_3);
		submitButton = (Button) scoreView.findViewById(R.id.submit5);

		submitButton.setOnClickListener(this);

		pageViews.add(view);
		pageViews.add(yearCheckView);
		pageViews.add(scoreView);

		// The adapter is set only after all three views are in pageViews, because getCount reads
		// the list size.
		viewPager.setAdapter(new myAdapter());

	}

	public void initListeners() {
		tab1Button.setOnClickListener(this);
		tab2Button.setOnClickListener(this);
		tab3Button.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new mOnPageChangerListener());

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_carcard__service_licenseinfo);

	}

	/**
	 * Tab buttons only switch pages. Each submit id reads its own page's fields, so every case id
	 * must stay paired with the right EditTexts and the right query method.
	 */
	@Override
	public void onClick(View v) {
		DriverLicense driverLicense = new DriverLicense();
		String mDriverLicense_ID;
		String mDriverLicense_record_ID;
		switch (v.getId()) {
		case R.id.bt1_car_card_item3:
			viewPager.setCurrentItem(0);
			break;
		case R.id.bt2_car_card_item4:
			viewPager.setCurrentItem(1);
			break;
		case R.id.bt3_car_card_item5:
			viewPager.setCurrentItem(2);
			break;
		case R.id.submit3:
			mDriverLicense_ID = licenseIdEdit1.getText().toString().trim();
			mDriverLicense_record_ID = recordIdEdit1.getText().toString().trim();

			// Both fields are trimmed first, so whitespace-only input counts as blank in
			// validateInput.
			if (validateInput(mDriverLicense_ID, mDriverLicense_record_ID)) {
				driverLicense.setDriverLicense_ID(mDriverLicense_ID);
				driverLicense.setDriverLicense_record_ID(mDriverLicense_record_ID);
				queryLicenseInfo(driverLicense);
			}

			break;
		case R.id.submit5:
			mDriverLicense_ID = licenseIdEdit3.getText().toString().trim();
			mDriverLicense_record_ID = recordIdEdit3.getText().toString().trim();
			if (validateInput(mDriverLicense_ID, mDriverLicense_record_ID)) {
				driverLicense.setDriverLicense_ID(mDriverLicense_ID);
				driverLicense.setDriverLicense_record_ID(mDriverLicense_record_ID);
				queryScore(driverLicense);
			}

			break;
		case R.id.submit4:
			mDriverLicense_ID = licenseIdEdit2.getText().toString().trim();
			mDriverLicense_record_ID = recordIdEdit2.getText().toString().trim();
			if (validateInput(mDriverLicense_ID, mDriverLicense_record_ID)) {
				driverLicense.setDriverLicense_ID(mDriverLicense_ID);
				driverLicense.setDriverLicense_record_ID(mDriverLicense_record_ID);
				queryYearCheck(driverLicense);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 计分查询
	 */
	private void queryScore(DriverLicense driverLicense) {
		// The licence is handed to the task as the only element of its argument array.
		new DriverLicenseScoreByInputTask(this, this).runIfNetworkAvailable((Object[]) new DriverLicense[] { driverLicense });

	}

	/**
	 * 年审信息查询
	 */
	private void queryYearCheck(DriverLicense driverLicense) {
		new DriverLicenseYearCheckByInputTask(this, this).runIfNetworkAvailable((Object[]) new DriverLicense[] { driverLicense });

	}

	/**
	 * 驾驶证查询
	 */
	private void queryLicenseInfo(DriverLicense driverLicense) {
		new DriverLicenseInfoTask(this, this).runIfNetworkAvailable((Object[]) new DriverLicense[] { driverLicense });
	}

	/**
	 * 输入校验
	 */
	private boolean validateInput(String mDriverLicense_ID, String mDriverLicense_record_ID) {
		// The licence number is checked first, so when both fields are blank only that toast
		// appears; StringUtils.isBlank treats null, empty and whitespace-only text alike.
		boolean validate = false;

		if (StringUtils.isBlank(mDriverLicense_ID)) {
			PromptManager.showToast(this, "驾驶证号不能为空");
		} else if (StringUtils.isBlank(mDriverLicense_record_ID)) {
			PromptManager.showToast(this, "驾驶证档案号不能为空");
		} else {

			validate = true;
		}
		return validate;
	}

	/**
	 * Keeps all three views in pageViews for the life of the screen. destroyItem only removes a
	 * view from the container, and instantiateItem re-adds the same object and returns it, which
	 * is why isViewFromObject can compare by identity.
	 */
	public class myAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) pageViews.get(position));
			return pageViews.get(position);
		}

	}

	/**
	 * Updates the title text and slides the cursor whenever a page becomes selected, whether by
	 * swipe or by setCurrentItem.
	 */
	public class mOnPageChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				titleView.setText(R.string.car_card_item3);
				break;
			case 1:
				titleView.setText(R.string.car_card_item4);
				break;
			case 2:
				titleView.setText(R.string.car_card_item5);
				break;
			default:
				break;
			}

			// Slot i starts at i*(tabWidth+2*tabPadding), and the cursor sits tabPadding into it.
			// With tabPadding 15 and tabWidth 330, moving from page 0 to page 2 animates x from 15
			// to 15*5+2*330 = 735.
			int from = tabPadding * (currentPage * 2 + 1) + currentPage * tabWidth;
			int to = tabPadding * (position * 2 + 1) + position * tabWidth;
			Animation am = new TranslateAnimation(from, to, 0, 0);
			am.setFillAfter(true);
			am.setDuration(150);
			tabCursor.startAnimation(am);
			// Updated only after from is computed, so the next selection starts where this
			// animation ends.
			currentPage = position;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

}
