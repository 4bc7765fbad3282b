/*
 * Builds a three-page illegal-record query screen: a ViewPager whose pages are a plate or
 * record-number query form, an illegal-code query form and a deal-guide list, switched by three
 * tab buttons under a sliding indicator. onCreate must call initTabs, initQueryPages and initPager
 * in that order, since each uses views or fields the one before set up. Form input is checked in
 * onClick and validateQueryInput, then handed to a new background task through
 * runIfNetworkAvailable. Two ad pagers page endlessly through three images, driven by tasks on one
 * shared Timer. The carList and driverList entries feed VIP pick dialogs shown whenever page 0 is
 * selected.
 */
package com.st.yjb.activity.illegal_query;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.loopj.android.image.SmartImageView;
import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.adapter.BindInfoAdapter;
import com.st.yjb.adapter.IllegalDealGuideAdapter;
import com.st.yjb.adapter.StringSpinnerAdapter;
import com.st.yjb.bean.BindInfoQueryResult;
import com.st.yjb.bean.CarInfo;
import com.st.yjb.bean.IllegalDealGuideItem;
import com.st.yjb.bean.UserInfo;
import com.st.yjb.utils.CommonUtils;
import com.st.yjb.utils.PromptManager;
import com.st.yjb.utils.TouchViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

public class Illegal_queryActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the three page views in tab order; myAdapter adds and removes these same objects, so a
	 * page keeps its input while paged out.
	 */
	private List pageViews = new ArrayList();
	/**
	 * Set in initPager; myAdsAdapter sizes its slot array from this when constructed, so both ad
	 * adapters must be built after it is assigned.
	 */
	private int[] adImageIds;
	ViewPager mainPager;
	private ViewPager queryAdPager;
	/**
	 * Pixel height of the decoded ad_illegal_code_query bitmap, applied to both ad pagers and to
	 * every ad image.
	 */
	private int adHeight;
	// Pages both ad pagers; cancelled in onDestroy.
	private Timer adTimer = new Timer();
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private int screenWidth;
	/**
	 * Width of one tab's indicator: a third of the screen less 2 × paddingPx, matching the padding
	 * put on each tab button.
	 */
	private int tabWidth;
	private ImageView tabIndicator;
	/**
	 * Index of the last selected page; onPageSelected starts the indicator slide from here before
	 * overwriting it, and onResume returns the pager to it.
	 */
	int currentPage = 0;
	private int paddingPx = 0;
	boolean dealGuideLoaded = false;
	private ListView dealGuideList;
	private IllegalDealGuideAdapter dealGuideAdapter;
	/**
	 * Reassigned for each of the three submit buttons, each wired before the next assignment, so
	 * only the last, the illegal-code button, stays referenced.
	 */
	private Button submitButton;
	LinearLayout dzyLayout;
	LinearLayout driverLayout;
	private Button dzyQueryButton;
	private Button driverQueryButton;
	private EditText plateIdInput;
	private EditText identCodeInput;
	EditText illegalCodeInput;
	private EditText recordIdInput;
    private ViewPager illegalCodeAdPager;
    private Spinner plateTypeSpinner;
    private App app;
	private List dealGuideItems;
	/**
	 * This and carList hold the bound entries shown in the VIP dialogs; while a list is empty its
	 * dialog is not shown.
	 */
	List driverList = new ArrayList();
	List carList = new ArrayList();
	private ProgressBar loadingProgress;
	TouchViewUtils touchUtils = new TouchViewUtils();
	/**
	 * Replaced with a fresh adapter each time either dialog opens.
	 */
	private BindInfoAdapter listAdapter;
	BindInfoQueryResult bindInfoResult;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_illegal_query);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		// Bind info is only requested for a logged-in user with user info; otherwise nothing here
		// fills carList or driverList.
		if ( app.getUserInfo() != null && app.isLoggedIn() ) {
			loadBindInfo();
		}
	    // initTabs finds mainPager, which initQueryPages uses as inflation parent and gives an
	    // adapter, and initQueryPages finds the two ad pagers that initPager wires.
	    initTabs();
	    initQueryPages();
		initPager();
	}
	
	private void initQueryPages() {
		// inJustDecodeBounds is false, so the full bitmap is decoded; only its outHeight is kept,
		// giving the scaled pixel height for the ad areas.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ad_illegal_code_query, options);
		this.adHeight = options.outHeight;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		
		// Pages are inflated against mainPager for layout params but not attached; myAdapter
		// attaches them when asked.
		View queryView = layoutInflater.inflate(R.layout.view_illegal_query__query_, mainPager, false);
		this.dzyQueryButton = (Button) queryView.findViewById(R.id.bt_dzy_query);
		this.driverQueryButton = (Button) queryView.findViewById(R.id.bt_driver_query);
		this.dzyLayout = (LinearLayout) queryView.findViewById(R.id.ll_dzy);
		// The form starts in plate mode: the plate fields show and the record-number fields are
		// hidden.
		this.dzyLayout.setVisibility(View.VISIBLE);
		this.driverLayout = (LinearLayout) queryView.findViewById(R.id.ll_driver);
		this.driverLayout.setVisibility(View.GONE);
		this.plateTypeSpinner = (Spinner)queryView.findViewById(R.id.spinner_car_plate_type);
		setupPlateTypeSpinner(plateTypeSpinner);
		this.plateIdInput = (EditText) queryView.findViewById(R.id.et_car_plate_ID);
		this.identCodeInput = (EditText) queryView.findViewById(R.id.et_car_identif_code);
		this.recordIdInput = (EditText) queryView.findViewById(R.id.et_record_id);
		this.queryAdPager = (ViewPager) queryView.findViewById(R.id.viewpager_vip_ad);
		this.queryAdPager.getLayoutParams().height = adHeight;
		this.dzyQueryButton.setOnClickListener(this);
		this.driverQueryButton.setOnClickListener(this);
		// Both submit buttons on this page, like the illegal-code one below, send clicks to
		// onClick, which tells them apart by view id.
		this.submitButton = (Button) queryView.findViewById(R.id.submit_driver_query);
		this.submitButton.setOnClickListener(this);
		this.touchUtils.setViewShadowListener(this.submitButton);
		this.submitButton = (Button) queryView.findViewById(R.id.submit_dzy_query);
		this.submitButton.setOnClickListener(this);
		this.touchUtils.setViewShadowListener(this.submitButton);

		View illegalCodeQueryView = layoutInflater.inflate(R.layout.view_illegal_code__query_, mainPager, false);
		this.illegalCodeInput = (EditText) illegalCodeQueryView.findViewById(R.id.et_illegal_code);
		this.illegalCodeAdPager = (ViewPager) illegalCodeQueryView.findViewById(R.id.viewpager_vip_ad);
		this.illegalCodeAdPager.getLayoutParams().height = adHeight;
		this.submitButton = (Button) illegalCodeQueryView.findViewById(R.id.submit_illegal_code);
		this.submitButton.setOnClickListener(this);
		this.touchUtils.setViewShadowListener(this.submitButton);

		View illegalDealGuideView = layoutInflater.inflate(R.layout.view_illegal_dealguide__query_, mainPager, false);
		setupDealGuide(illegalDealGuideView);
		
		pageViews.add(queryView);
		pageViews.add(illegalCodeQueryView);
		pageViews.add(illegalDealGuideView);
		// Page 0 is shown first; since the plate layout was just made visible, this reaches
		// showCarListDialog, which returns at once while carList is empty.
		mainPager.setAdapter(new myAdapter());
		mainPager.setCurrentItem(0);
		if ( mainPager.getCurrentItem() == 0 ) {
			if ( this.driverLayout.getVisibility() == View.VISIBLE ) {
				showDriverLicenseDialog();
			} else 
			if ( this.dzyLayout.getVisibility() == View.VISIBLE ) {
				showCarListDialog();
			}
		}
		
	}

	private void setupPlateTypeSpinner(Spinner plateTypeSpinner) {
		// validateQueryInput rejects a selected item id of 0, so that entry counts as no plate
		// type chosen.
		String[] plateType = getResources().getStringArray(R.array.spinner_car_Plate_type);
		plateTypeSpinner.setAdapter(new StringSpinnerAdapter(plateType, this) );
		plateTypeSpinner.setPrompt( "请选择号牌种类" );
		OnItemSelectedListener listener = new SpinnerItemSelectedListener(this);
		plateTypeSpinner.setOnItemSelectedListener( listener );
	}

	private void setupDealGuide(View illegalDealGuideView) {
		dealGuideList = (ListView)illegalDealGuideView.findViewById(R.id.lv_illegal_dealGuide);
		loadingProgress = (ProgressBar)illegalDealGuideView.findViewById(R.id.loading_progressBar);
		loadingProgress.setVisibility(View.VISIBLE);
		// Passed to the adapter in this order alongside the items built from the title array
		// below.
		int[] dealGuideImageIds = {
				R.drawable.ic_illegal_dealguide_itme1
				,R.drawable.ic_illegal_dealguide_itme2
				,R.drawable.ic_illegal_dealguide_itme3
				,R.drawable.ic_illegal_dealguide_itme4
				,R.drawable.ic_illegal_dealguide_itme5
				,R.drawable.ic_illegal_dealguide_itme6
				,R.drawable.ic_illegal_dealguide_itme8
				,R.drawable.ic_illegal_dealguide_itme7
		};
		
		dealGuideItems = new ArrayList();
		String[] titles = getResources().getStringArray(R.array.array_Illegal_deal_guide_Items);
		// Each title becomes an item whose id is its index in the array.
		for (int i = 0; i < titles.length; i++) {
			dealGuideItems.add( new IllegalDealGuideItem(i, titles[i]) );
		}
		dealGuideAdapter = new IllegalDealGuideAdapter(dealGuideImageIds, dealGuideItems, this);
		dealGuideList.setAdapter( dealGuideAdapter );
		dealGuideList.setDrawingCacheBackgroundColor(0);
		// The list is filled synchronously, so the progress bar is hidden again within this same
		// call.
		dealGuideAdapter.notifyDataSetChanged();
		loadingProgress.setVisibility(View.GONE);
		dealGuideLoaded = true;
		dealGuideList.setOnItemClickListener(new DealGuideItemClickListener(this));
	}

	private void initTabs() {
		this.tabButton1 = (Button) findViewById(R.id.bt1_illegal_query);
		this.tabButton2 = (Button) findViewById(R.id.bt2_illegal_query);
		this.tabButton3 = (Button) findViewById(R.id.bt3_illegal_query);
		this.mainPager = (ViewPager) findViewById(R.id.viewpager);
		this.tabIndicator = (ImageView) findViewById(R.id.img_tab_now);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.screenWidth = displayMetrics.widthPixels;
		// 5 dp in pixels; each tab gets twice this as left and right padding.
		this.paddingPx = CommonUtils.convertDip2Px(this, 5);
		this.tabButton1.setPadding(this.paddingPx * 2, 0, this.paddingPx * 2, 0);
		this.tabButton2.setPadding(this.paddingPx * 2, 0, this.paddingPx * 2, 0);
		this.tabButton3.setPadding(this.paddingPx * 2, 0, this.paddingPx * 2, 0);
		// Example: screenWidth 1080 and paddingPx 15 give 360 − 30 = 330 px per indicator.
		this.tabWidth = screenWidth / 3 - paddingPx * 2;
		this.tabIndicator.getLayoutParams().width = this.tabWidth;
		// Places the indicator at x = paddingPx, the offset onPageSelected computes for page 0;
		// fill-after keeps it there once the animation ends.
		TranslateAnimation indicatorAnimation = new TranslateAnimation(
				this.paddingPx, this.paddingPx, 0.0F, 0.0F);
		indicatorAnimation.setFillAfter(true);
		this.tabIndicator.startAnimation(indicatorAnimation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the pager back to the last selected page.
		this.mainPager.setCurrentItem(this.currentPage);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the shared timer drops both auto-scroll tasks so they stop paging once the
		// activity is gone.
		adTimer.cancel();
		super.onDestroy();
	}

	public void initPager() {
		this.tabButton1.setOnClickListener(this);
		this.tabButton2.setOnClickListener(this);
		this.tabButton3.setOnClickListener(this);
		this.mainPager.setOnPageChangeListener(new mOnPageChangerListener());

		// Must be set before the myAdsAdapter instances below are built, as their slot arrays read
		// its length.
		this.adImageIds = new int[] { R.drawable.ad_illegal_code_query, R.drawable.ad_vehicle_year_check_bg, R.drawable.ad_license_year_check_bg };
		// Each ad pager gets its own adapter instance and, below, its own timer task.
		this.queryAdPager.setAdapter(new myAdsAdapter());
		this.illegalCodeAdPager.setAdapter(new myAdsAdapter());
		
		this.queryAdPager.setCurrentItem(0);
		startAdAutoScroll(this.queryAdPager);
		this.queryAdPager.setCurrentItem(0);
		startAdAutoScroll(this.illegalCodeAdPager);
		
	}

	/**
	 * Each call adds its own task to adTimer. The task first runs after 2 s and then every 2 s.
	 */
	public void startAdAutoScroll( ViewPager adPager ) {
		AutoPageTimerTask autoPageTask = new AutoPageTimerTask(this, adPager );
		adTimer.scheduleAtFixedRate(autoPageTask, 2000L, 2000L);
	}

	/**
	 * Builds one ad page for an image index from 0 to 2: the image is sized to adHeight, backed by
	 * that drawable and given an AddVipClickListener. queryAdPager serves only as the inflation
	 * parent, so the view is also used for the other ad pager.
	 */
	public View createAdView(int imageIndex) {
		View adsView = LayoutInflater.from(this).inflate(R.layout.view_vip_ads, this.queryAdPager, false);
		SmartImageView adsImage = (SmartImageView)adsView.findViewById(R.id.iv_vip_ads);
		adsImage.getLayoutParams().height = adHeight;
		adsImage.setBackgroundResource(adImageIds[imageIndex]);
		adsImage.setOnClickListener(new AddVipClickListener(this));
		return adsView;
	}

	@Override
	public void onClick(View v) {
		// Every tab button, mode switch and submit button of this activity routes here and is told
		// apart by id.
		switch (v.getId()) {
		case R.id.bt1_illegal_query:
			mainPager.setCurrentItem(0);
			break;
		case R.id.bt2_illegal_query:
			mainPager.setCurrentItem(1);
			break;
		case R.id.bt3_illegal_query:
			mainPager.setCurrentItem(2);
			break;
			
		case R.id.submit_illegal_code:
			// Blank input is ignored without a prompt, unlike a blank record number below.
			String illegalCode = illegalCodeInput.getText().toString().trim();
			if ( StringUtils.isNotBlank(illegalCode) ) {
				queryIllegalCode(illegalCode);
			}
			break;
			
		// Plate mode: shows its fields, marks its button selected with its background and white
		// text, greys the other button, then offers the bound-car dialog.
		case R.id.bt_dzy_query:
			dzyLayout.setVisibility(View.VISIBLE);
			driverLayout.setVisibility(View.GONE);
			dzyQueryButton.setBackgroundResource(R.drawable.bg_swith_yes_l);
			dzyQueryButton.setTextColor(Color.WHITE );
			driverQueryButton.setBackgroundResource(R.drawable.bg_swith_no_r);
			driverQueryButton.setTextColor(Color.GRAY);
			showCarListDialog();
			break;
		// Record-number mode mirrors plate mode and ends by offering the bound-driver dialog.
		case R.id.bt_driver_query:
			driverLayout.setVisibility(View.VISIBLE);
			dzyLayout.setVisibility(View.GONE);
			driverQueryButton.setBackgroundResource(R.drawable.bg_swith_yes_r);
			driverQueryButton.setTextColor(Color.WHITE);
			dzyQueryButton.setBackgroundResource(R.drawable.bg_swith_no_l);
			dzyQueryButton.setTextColor(Color.GRAY);
			showDriverLicenseDialog();
			break;
		case R.id.submit_dzy_query:
			// The selected item id is narrowed to int; after validation CommonUtils.formatNumber
			// turns it into the car's plate type.
			int plateTypePosition = (int) plateTypeSpinner.getSelectedItemId();
			String plateId = plateIdInput.getText().toString().trim();
			String identCode = identCodeInput.getText().toString().trim();
			if ( validateQueryInput(plateTypePosition, plateId, identCode) ) {
			CarInfo car = new CarInfo();
			car.setCar_Plate_type( CommonUtils.formatNumber(plateTypePosition) );
			car.setCar_Plate_ID( plateId );
			car.setCar_identification_code( identCode );
			
			submitCarQuery(car);
			}
			break;
		case R.id.submit_driver_query:
			String recordId = recordIdInput.getText().toString().trim();
			// A blank record number gets a toast and no query.
			if ( StringUtils.isBlank(recordId) ) {
				PromptManager.showToast(Illegal_queryActivity.this, "档案编号不能为空！");
			} else {
			queryDriverLicense(recordId);
			}
			break;
			
		default:
			break;
		}
	}

	/**
	 * Each query method creates a new task and passes its input as the single element of the
	 * varargs array given to runIfNetworkAvailable.
	 */
	void queryDriverLicense(String recordId) {
		new RecordQueryTask(Illegal_queryActivity.this, Illegal_queryActivity.this, recordId)
		.runIfNetworkAvailable((Object[]) new String[] { recordId });
	}

	private void queryIllegalCode(String illegalCode) {
		new IllegalCodeQueryTask(Illegal_queryActivity.this, Illegal_queryActivity.this)
		.runIfNetworkAvailable((Object[]) new String[] { illegalCode });
	}

	void submitCarQuery(CarInfo car) {
		new CarQueryTask(Illegal_queryActivity.this, Illegal_queryActivity.this, car)
		.runIfNetworkAvailable((Object[]) new CarInfo[] { car });
	}

	/**
	 * Checks run in order and stop at the first failure with its toast: plate type id 0, blank
	 * plate number, blank identification code, then a code under 6 characters. Example: id 2,
	 * plate "A12345", code "12345" passes the first three and fails on length 5 < 6.
	 */
	private boolean validateQueryInput(int plateTypePosition, String plateId, String carIdentCode) {
		if ( plateTypePosition == 0 ) {
			PromptManager.showToast(Illegal_queryActivity.this, "请选择一个号牌种类！");
			return false;
		}
		if ( StringUtils.isBlank( plateId ) ) {
			PromptManager.showToast(Illegal_queryActivity.this, "车牌号不能为空");
			return false;
		}
		if ( StringUtils.isBlank( carIdentCode ) ) {
			PromptManager.showToast(Illegal_queryActivity.this, "车驾号不能为空");
			return false;
		}
		if (carIdentCode.length() < 6) {
			PromptManager.showToast(Illegal_queryActivity.this, "请输入车驾号后6位");
			return false;
		}

		return true;
	}
	
	/**
	 * Returns for a null or empty carList; otherwise lists the cars through BindInfoAdapter built
	 * with 1, with CarItemClickListener on rows and a manual-query button using
	 * DialogDismissListener.
	 */
	public void showCarListDialog() {
		if ( carList == null || carList.size() == 0 ) {
			return ;
		}
		if ( carList.size() < 1 ) {
			return ;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_dialog_listview, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listAdapter = new BindInfoAdapter(carList, 1, this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new CarItemClickListener(this));
		AlertDialog.Builder builder=new AlertDialog.Builder( this );
		builder.setMessage("请选择要查询的车辆：")
				.setTitle("VIP 自动查询功能")
				.setIcon(R.drawable.ic_vip_huangguan)
				.setView(view)
				.setPositiveButton("手动查询", new DialogDismissListener(this))
				.show();
	}

	/**
	 * Same as showCarListDialog but for driverList, with 2 passed to BindInfoAdapter and
	 * RecordItemClickListener on rows.
	 */
	public void showDriverLicenseDialog() {
		if ( driverList == null || driverList.size() == 0 ) {
			return ;
		}
		if ( driverList.size() < 1 ) {
			return ;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_dialog_listview, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listAdapter = new BindInfoAdapter(driverList, 2, this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		AlertDialog.Builder builder=new AlertDialog.Builder( this );
		builder.setMessage("请选择要查询的驾驶证：")
				.setTitle("VIP 自动查询功能")
				.setIcon(R.drawable.ic_vip_huangguan)
				.setView(view)
				.setPositiveButton("手动查询", new DialogDismissListener(this))
				.show();
	}
	
	/**
	 * Hands the current user info to BindInfoQueryTask; called only from onCreate after the login
	 * check.
	 */
	private void loadBindInfo() {
		new BindInfoQueryTask(this, this)
		.runIfNetworkAvailable((Object[]) new UserInfo[] { app.getUserInfo() });
	}
	
	 /**
	  * Serves the fixed pageViews list: instantiateItem attaches the stored view and returns it as
	  * the key, isViewFromObject compares by identity, and destroyItem detaches that same view, so
	  * pages are reused rather than rebuilt.
	  */
	 public class myAdapter extends PagerAdapter
	 {
		public myAdapter(){}
		
		public int getCount()
	    {
	      return pageViews.size();
	    }

	    public boolean isViewFromObject(View view, Object object)
	    {
	      return view==object;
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
	
	 // Endless pager that cycles through the ad images
	 public class myAdsAdapter extends PagerAdapter
	 { 
	    /**
	     * One slot per image index, holding the view last created for it so destroyItem can detach
	     * it; live pages whose positions share a remainder would share a slot, leaving only the
	     * newest.
	     */
	    private View[] lastViews = new View[adImageIds.length];

		public myAdsAdapter(){}
		
		public int getCount()
	    {
	      // Integer.MAX_VALUE lets positions keep growing; each is folded onto an image by
	      // position % adImageIds.length.
	      return Integer.MAX_VALUE;
	    }

	    public boolean isViewFromObject(View view, Object object)
	    {
	      return view==object;
	    }
	    
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        container.removeView(lastViews[position % adImageIds.length]);
	        lastViews[position % adImageIds.length] = null;
	    }
	    
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	    	// Example: position 7 with three images gives 7 % 3 = 1, the vehicle-year-check image,
	    	// stored in slot 1.
	    	View adsView = createAdView(position % adImageIds.length);
	        container.addView(adsView);
	        lastViews[position % adImageIds.length] = adsView;
	        return adsView;
	    }
	 }
	 
	 public class mOnPageChangerListener implements ViewPager.OnPageChangeListener
	  {
	    public mOnPageChangerListener()
	    {
	    }
	    
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Sets the screen title for the page; any position outside 0 to 2 leaves it unchanged.
			switch (position){
			case 0:
				titleView.setText( R.string.illegal_query_bottom_title1 );
				break;
			case 1:
				titleView.setText( R.string.illegal_query_bottom_title2);
				break;
			case 2:
				titleView.setText( R.string.illegal_query_dealguide_title);
				break;
			}
			
			// Slide the tab indicator from the previous tab to the selected one
			int startX = currentPage * 2 * paddingPx + paddingPx + currentPage * tabWidth;
			// A tab's left edge is index × (2 × paddingPx + tabWidth) + paddingPx; with paddingPx
			// 15 and tabWidth 330, going from page 0 to page 2 slides from 15 to 735.
			int endX=position*2*paddingPx+paddingPx+position*tabWidth;
			TranslateAnimation indicatorAnimation=new TranslateAnimation(startX,endX, 0.0F, 0.0F);
			indicatorAnimation.setFillAfter(true);
			indicatorAnimation.setDuration(150L);
			tabIndicator.startAnimation(indicatorAnimation);
			// Returning to page 0 offers the bound-item dialog for whichever mode is visible, as
			// on start.
			if ( position == 0 ) {
				if ( driverLayout.getVisibility() == View.VISIBLE ) {
					showDriverLicenseDialog();
				} else
				if ( dzyLayout.getVisibility() == View.VISIBLE ) {
					showCarListDialog();
				}
			}

			// Updated last so the animation above starts from the previous page.
			currentPage=position;
		}
	  }
	 
}
