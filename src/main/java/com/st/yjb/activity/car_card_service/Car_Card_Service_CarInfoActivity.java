/*
 * Lets the user type a car's plate type, plate number and identification code on one of two
 * swipeable pages, then runs either a vehicle info query or a year check query. onCreate builds
 * the tab buttons, binds their listeners and fills the ViewPager, then opens the page named by the
 * "postion" intent extra. Each page has its own spinner, fields and submit button, all routed to
 * one onClick. That method validates the input, packs it into a CarInfo and starts the matching
 * network task. A page-change listener keeps the title and a sliding indicator image in step with
 * the page shown.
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
import android.widget.Spinner;

import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.adapter.StringSpinnerAdapter;
import com.st.yjb.bean.CarInfo;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 车务中心
 */
public class Car_Card_Service_CarInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * Index in this list is the page number: 0 is the car info page, 1 the year check page.
	 */
	private List pageViews = new ArrayList();
	private Button tabButton1;
	private Button tabButton2;
	private Button submitButton;
	// 动画图片
	private ImageView tabIndicator;
	// 动画图片偏移量
	private int selfOffset = 0;
	// 当前页卡编号
	int currentPage = 0;
	private Spinner spinner1, spinner2;
	EditText car_Plate_ID1, car_Plate_ID2;
	private EditText car_identification_code1, car_identification_code2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabViews();
		bindTabListeners();
		initViewPager();
		// The extra holds the id of the menu button that opened this screen; an id other than the
		// two handled, or no extra, leaves the pager on page 0.
		switch (getIntent().getIntExtra("postion", R.id.bt_carCard_service_1)) {
		case R.id.bt_carCard_service_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.bt_carCard_service_2:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * screenW and indexW are set once in initTabViews and reused by every indicator animation.
	 */
	private int screenW;
	// 根据屏幕尺寸动态设置选择下标宽度
	private int indexW;

	private void initTabViews() {
		tabButton1 = (Button) findViewById(R.id.bt1_car_card_item1);
		tabButton2 = (Button) findViewById(R.id.bt2_car_card_item2);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabIndicator = (ImageView) findViewById(R.id.img_tab_now);
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		selfOffset = CommonUtils.convertDip2Px(this, 5);
		tabButton1.setPadding(selfOffset * 2, 0, selfOffset * 2, 0);
		tabButton2.setPadding(selfOffset * 2, 0, selfOffset * 2, 0);
		// The indicator fills half the screen minus a margin on each side; with a 1080 px screen
		// and a 15 px selfOffset (5 dp at density 3), indexW is 540 - 30 = 510.
		indexW = screenW / 2 - 2 * selfOffset;
		tabIndicator.getLayoutParams().width = indexW;
		// A zero-length move to x = selfOffset, kept by fillAfter, parks the indicator under the
		// first tab before any page change.
		Animation mAnimation = new TranslateAnimation(selfOffset, selfOffset,
				0, 0);
		mAnimation.setFillAfter(true);// True:图片停在动画结束位置
		tabIndicator.startAnimation(mAnimation);
	}

	/**
	 * Pages are inflated with attachToRoot false because myAdapter adds and removes them itself.
	 */
	private void initViewPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 初始化车辆信息查询页
		View carInfoPage = inflater.inflate(
				R.layout.view_car_card_service__car_info_query_, viewPager,
				false);
		spinner1 = (Spinner) carInfoPage
				.findViewById(R.id.spinner_car_Plate_type_1);
		setupPlateSpinner(spinner1);
		car_Plate_ID1 = (EditText) carInfoPage
				.findViewById(R.id.et_car_plate_id_1);
		car_identification_code1 = (EditText) carInfoPage
				.findViewById(R.id.et_identification_code_1);
		submitButton = (Button) carInfoPage.findViewById(R.id.submit1);
		submitButton.setOnClickListener(this);

		// 初始化车辆年检查询页
		View yearCheckPage = inflater.inflate(
				R.layout.view_car_card_service__car_year_check_query_,
				viewPager, false);
		spinner2 = (Spinner) yearCheckPage
				.findViewById(R.id.spinner_car_Plate_type_2);
		setupPlateSpinner(spinner2);
		car_Plate_ID2 = (EditText) yearCheckPage
				.findViewById(R.id.et_car_plate_id_2);
		car_identification_code2 = (EditText) yearCheckPage
				.findViewById(R.id.et_identification_code_2);
		// The field is overwritten and ends up holding the second page's button; both buttons
		// still reach onClick, which tells them apart by id.
		submitButton = (Button) yearCheckPage.findViewById(R.id.submit2);
		submitButton.setOnClickListener(this);

		pageViews.add(carInfoPage);
		pageViews.add(yearCheckPage);
		final PagerAdapter adapter = new myAdapter();
		viewPager.setAdapter(adapter);
	}

	/**
	 * Each spinner gets its own adapter and listener, built from the same plate-type string array.
	 */
	private void setupPlateSpinner(Spinner spinner) {
		String[] data = getResources().getStringArray(
				R.array.spinner_car_Plate_type);
		spinner.setAdapter(new StringSpinnerAdapter(data, this));
		spinner.setPrompt("请选择号牌种类");
		CarInfoSpinnerListener listener = new CarInfoSpinnerListener(this);
		spinner.setOnItemSelectedListener(listener);
	}

	public class myAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the container and stays in pageViews, so
			// instantiateItem later re-adds the same instance and typed input survives.
			container.removeView((View) pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView((View) pageViews.get(position));
			return pageViews.get(position);
		}
	}

	/**
	 * 绑定监听器
	 */
	public void bindTabListeners() {
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new mOnPageChangerListener());
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_carcard__service_carinfo);
	}

	@Override
	public void onClick(View v) {
		// A new CarInfo is built on every click but is filled only in the two submit branches.
		CarInfo carInfo = new CarInfo();
		switch (v.getId()) {
		case R.id.bt1_car_card_item1:
			// 切换到第一页
			viewPager.setCurrentItem(0);
			break;
		case R.id.bt2_car_card_item2:
			// 切换到第二页
			viewPager.setCurrentItem(1);
			break;
		case R.id.submit1:
			// The selected item id is used as the plate-type position; position 0 is rejected by
			// validateInput.
			int selectPosition = (int) spinner1.getSelectedItemId();
			String plateID = car_Plate_ID1.getText().toString().trim();
			String identCode = car_identification_code1.getText().toString()
					.trim();
			// Nothing is sent unless every check passes; a failed check has already shown its
			// toast.
			if (validateInput(selectPosition, plateID, identCode)) {
				// 号牌种类
				carInfo.setCar_Plate_type(CommonUtils
						.formatNumber(selectPosition));
				// 车牌号
				carInfo.setCar_Plate_ID(plateID);
				// 识别码
				carInfo.setCar_identification_code(identCode);
				queryCarInfo(carInfo);
			}
			break;
		case R.id.submit2:
			int selectPosition1 = (int) spinner2.getSelectedItemId();
			String plateID1 = car_Plate_ID2.getText().toString().trim();
			String identCode1 = car_identification_code2.getText().toString()
					.trim();
			if (validateInput(selectPosition1, plateID1, identCode1)) {
				// 号牌种类
				carInfo.setCar_Plate_type(CommonUtils
						.formatNumber(selectPosition1));
				// 车牌号
				carInfo.setCar_Plate_ID(plateID1);
				// 识别码
				carInfo.setCar_identification_code(identCode1);
				queryYearCheck(carInfo);
			}
			break;
		}
	}

	/**
	 * Unlike the picker path, only the typed CarInfo is passed; the cast hands the array over as
	 * the varargs argument.
	 */
	private void queryYearCheck(CarInfo carInfo) {
		new CarYearCheckByInputTask(this,this).runIfNetworkAvailable((Object[]) new CarInfo[]{carInfo});
	}

	/**
	 * 查询车辆信息
	 */
	private void queryCarInfo(CarInfo carInfo) {
		new CarInfoQueryByInputTask(this,this).runIfNetworkAvailable((Object[]) new CarInfo[]{carInfo});
	}

	/**
	 * 输入检验 false:不通过---信息有不正确的 true:通过--信息正确
	 */
	private boolean validateInput(int selectPosition, String plateID,
			String identCode) {
		// Checks run in order and stop at the first failure, so only one toast shows per attempt;
		// the strings arrive trimmed, so whitespace-only input counts as blank.
		boolean currentResult = false;
		if (selectPosition == 0) {
			PromptManager.showToast(Car_Card_Service_CarInfoActivity.this,
					"请选择一个号牌种类！");
		} else if (StringUtils.isBlank(plateID)) {
			PromptManager.showToast(Car_Card_Service_CarInfoActivity.this,
					"车牌号不能为空");
		} else if (StringUtils.isBlank(identCode)) {
			PromptManager.showToast(Car_Card_Service_CarInfoActivity.this,
					"车驾号不能为空");
		} else if (identCode.length() < 6) {
			PromptManager.showToast(Car_Card_Service_CarInfoActivity.this,
					"请输入车驾号后6位");
		} else {
			currentResult = true;
		}
		return currentResult;
	}

	/**
	 * ViewPager 页面变更监听器 当页面切换完成之后移动下标动画
	 * onPageSelected：切换完成之后调用
	 * onPageScrollStateChanged：正在切换时候调用
	 */
	public class mOnPageChangerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {// 当前页卡编号
			case 0:
				titleView.setText(R.string.car_card_item1);
				break;
			case 1:
				titleView.setText(R.string.car_card_item2);
				break;
			}
			// Adjacent tabs are indexW plus both margins apart; with indexW 510 and selfOffset 15
			// that is 540, so moving from page 0 to page 1 slides from x = 15 to x = 555.
			int one = selfOffset * 2 + indexW;// 相邻页卡之间的偏移量
			// currentPage为被切换的页卡的编号
			int from = one * currentPage + selfOffset;
			// 设置移动动画的移动区间
			int to = one * position + selfOffset;
			Animation mAnimation = new TranslateAnimation(from, to, 0, 0);
			mAnimation.setFillAfter(true);
			// 动画效果时间
			mAnimation.setDuration(150);
			// currentPage is updated only after from has read it, so the next change starts from
			// this page's position.
			tabIndicator.startAnimation(mAnimation);
			// 保存被切换的页卡编码
			currentPage = position;
		}
	}
}
