/*
 * Lists the records in a query result that can be handled here: from the "details" extra it keeps
 * those whose deal status is not "1", whose fine is at most 300 and whose score is at most 3,
 * shows each time as its day, sorts them newest first and shows their count. The totals line sums
 * score and fine over the static selectedRecords list. loadRecords clears the three record lists
 * and then either fetches through BindQueryTask or asks the user to log in first.
 */
package com.st.yjb.activity.illegal_query;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.adapter.IllegalQueryDealAdapter;
import com.st.yjb.bean.IllegalInfoDetails;
import com.st.yjb.bean.IllegalQueryResult;
import com.st.yjb.bean.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Illegal_queryDealActivity extends BaseActivity {
	
	private Button nextButton;
	private ListView recordList;
	private Bundle intentExtras;
	private TextView carPlateIdText;
	private TextView recordCountText;
	IllegalQueryDealAdapter recordAdapter;
	private List illegalRecords = new ArrayList();
	private App app;
	private TextView totalInfoText;
	/**
	 * Sums over the selected records; reset and rebuilt on each updateTotals call.
	 */
	int totalScore = 0;
	int totalFine = 0;
	List carRecords = new ArrayList();
	List driverRecords = new ArrayList();
	/**
	 * Public and static, so its contents outlive this activity instance and are summed again when
	 * a new one opens.
	 */
	public static List selectedRecords = new ArrayList();
	List dealRecords = new ArrayList();
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_illegal_query_deal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App)getApplication();
		intentExtras = getIntent().getExtras();
		// initViews must run first, since showRecords writes into the views it looks up.
		initViews();
		showRecords();
	}

	private void showRecords() {
		
		// A plate number takes priority in the header; the record number is shown only when no
		// plate number is given.
		String plateId = intentExtras.getString("Car_Plate_ID");
		String recordId = intentExtras.getString("RecordID");
		IllegalQueryResult details = (IllegalQueryResult) intentExtras.getSerializable("details");
		details.getIllegalRecordNum();
		if ( StringUtils.isNotBlank(plateId) ) {
			carPlateIdText.setText("车牌号：" + plateId);
		} else
		if ( StringUtils.isNotBlank(recordId) ) {
			carPlateIdText.setText("档案编号：" + recordId );
		}
		List illegalInfoList = details.getIllegalInfoList();
		if ( illegalInfoList != null ) {
			for (int i = 0; i < illegalInfoList.size(); i++) {
				String dealStatus = ((IllegalInfoDetails) illegalInfoList.get(i)).getIllegalDealStatus();
				double fine = ((IllegalInfoDetails) illegalInfoList.get(i)).getIllegalMoney();
				double score = ((IllegalInfoDetails) illegalInfoList.get(i)).getIllegalScore();
				// Example: an unhandled record with fine 200 and score 3 is kept; one with fine
				// 500, or with status "1", is left out.
				if ( !"1".equals(dealStatus) && fine <= 300.0 && score <= 3.0 ) {
					// Each time is shown as its day; the sort only compares.
					((IllegalInfoDetails) illegalInfoList.get(i)).setIllegalTime(com.st.yjb.utils.StringUtils.formatDateString2Day(((IllegalInfoDetails) illegalInfoList.get(i)).getIllegalTime()));
					illegalRecords.add( (IllegalInfoDetails) illegalInfoList.get(i) );
				}
			}
			try {
				final DateComparator dc = new DateComparator();
				// Reversing DateComparator puts the latest day first; a sort failure is only
				// logged and the list is still shown.
				Collections.sort(illegalRecords, Collections.reverseOrder(dc));
			} catch (Exception e) {
				System.out.println("按日期排序失败！");
			}
		}
		
		recordCountText.setText( Html.fromHtml( "可处理违章：共<font color='#ff0000'>" + illegalRecords.size() + "</font>  条" ) );
		recordAdapter = new IllegalQueryDealAdapter(illegalRecords,this);
		recordList.setAdapter(recordAdapter);
		
		recordList.setOnItemClickListener(new DealItemClickListener(this) );
		// Totals start from whatever selectedRecords already holds, not from an empty selection.
		updateTotals( selectedRecords );
		nextButton.setOnClickListener(new DealClickListener(this));
	}
	
	void updateTotals( List records ) {
		totalScore = 0;
		totalFine = 0;
		for (int i = 0; i < records.size(); i++) {
			IllegalInfoDetails record = (IllegalInfoDetails) records.get(i);
			// Compound assignment narrows each running double sum to int: fines 200.5 then 100.5
			// give 200, then 300 rather than 301.
			totalScore += record.getIllegalScore();
			totalFine += record.getIllegalMoney();
		}
		// Shows the selected count over the kept count, then both totals.
		totalInfoText.setText( Html.fromHtml( "已经选中：<font color='#ff0000'>" + records.size() + "</font>/" + illegalRecords.size() + "条&nbsp;&nbsp;合计扣分：<font color='#ff0000'>" + totalScore + "</font>  分&nbsp;&nbsp;合计罚款：<font color='#ff0000'>" + totalFine + "</font>  元"  ) );
	}

	private void initViews() {
		recordList = (ListView)findViewById(R.id.lv_illegalDeal);
		nextButton = (Button)findViewById(R.id.bt_next);
		carPlateIdText = (TextView)findViewById(R.id.tv_car_plate_id);
		recordCountText = (TextView)findViewById(R.id.tv_illegal_record_num);
		totalInfoText = (TextView)findViewById(R.id.tv_totalInfo);
	}
	
	/**
	 * All three lists are cleared before fetching. Without a login, the retry listener is passed
	 * to showLoginDialog.
	 */
	final void loadRecords() {
		driverRecords.clear();
		carRecords.clear();
		dealRecords.clear();
		if ( app.getUserInfo() != null && app.isLoggedIn() ) {
			fetchRecords();
		} else {
			showLoginDialog( new DealRetryListener(this) );
		}
	}

	final void fetchRecords() {
		new BindQueryTask(Illegal_queryDealActivity.this, Illegal_queryDealActivity.this)
		.runIfNetworkAvailable((Object[]) new UserInfo[] { app.getUserInfo() });
	}
	
	class DateComparator implements Comparator {  
	  
		@Override
		public int compare(Object o1, Object o2) {
			// 日期的比较  
			return compareByDate( (IllegalInfoDetails)o1, (IllegalInfoDetails)o2);  
			
		}  
		  
		public int compareByDate(IllegalInfoDetails o1,IllegalInfoDetails o2) {  
		  
			// Nulls and unreadable times compare as equal either way round, so the sort keeps its
			// contract.
			if(o1==null||o2==null){  
		  
				return 0;  
			}  
			  
			String date1 = o1.getIllegalTime().replace("T", " ");  
			String date2 = o2.getIllegalTime().replace("T", " ");  
			  
			// Parsing with yyyy-MM-dd reads only the leading date, so any time of day after it is
			// ignored and records on the same day compare equal.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
			try {  
		  
				Date dt1 = formatter.parse(date1);  
				Date dt2 = formatter.parse(date2);  
				
				return dt1.compareTo(dt2);  
			}  
		  
			catch (ParseException e) {  
		  
				e.printStackTrace();  
				System.out.println("日期转换失败！");  
			}  
			  
			return 0;  
		}  
	}
}
