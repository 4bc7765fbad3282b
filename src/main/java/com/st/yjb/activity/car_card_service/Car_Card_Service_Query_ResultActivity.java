/*
 * Shows the outcome of one of five car or licence queries as a header line plus a list of
 * label/value rows. The "serialVersionUID" extra says which details class the "details" extra
 * holds, and loadDetails compares it with each class's serialVersionUID to pick the label array,
 * header text and values. StringListAdapter pairs keyNames and valueList by position, so every
 * branch must add values in the same order and number as its string array. initViews has to run
 * before loadDetails, because loadDetails writes into the header views, background image and list.
 * The title bar's right action shares text built around the "Query" extra.
 */
package com.st.yjb.activity.car_card_service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.adapter.StringListAdapter;
import com.st.yjb.bean.CarInfoDetails;
import com.st.yjb.bean.CarYearCheckDetails;
import com.st.yjb.bean.DriverLicenseDetails;
import com.st.yjb.bean.DriverLicenseScoreDetails;
import com.st.yjb.bean.DriverLicenseYearCheckDetails;
import com.st.yjb.utils.PromptManager;
import com.st.yjb.utils.StringUtils;

import java.util.ArrayList;

/**
 * 车辆服务查询结果
 */

public class Car_Card_Service_Query_ResultActivity extends BaseActivity {

	/**
	 * Display values, one per row; index i is shown against keyNames[i].
	 */
	private ArrayList valueList;

	private ListView resultList;
	private StringListAdapter resultAdapter;

	private TextView keyView;
	private TextView valueView;
	private String[] keyNames;
	private ImageView backgroundImage;

	/**
	 * Read once in onCreate and used by loadDetails without a null check.
	 */
	private Bundle extras = null;
	private long queryType;
	private String queryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = this.getIntent().getExtras();

		initViews();
		loadDetails();
	}

	private void loadDetails() {
		queryType = extras.getLong("serialVersionUID", -1);
		queryText = extras.getString("Query");

		valueList = new ArrayList();

		// The branches are told apart only by these long constants, so two details classes must
		// not share a serialVersionUID.
		if (queryType == CarInfoDetails.serialVersionUID) {
			keyNames = getResources().getStringArray(R.array.keys_CarInfoDetails);
			CarInfoDetails details = (CarInfoDetails) extras.getSerializable("details");

			// The header shows the plate number passed by the caller, not one taken from details.
			String carid = extras.getString("Car_Plate_ID");
			valueView.setText(carid);
			keyView.setText("车牌:");

			valueList.add(details.getCarInfo().getCarAdmin());
			valueList.add(details.getCarInfo().getCar_Plate_type());
			valueList.add(details.getCarInfo().getClpp());
			valueList.add(details.getCarInfo().getCar_Plate_ID());
			valueList.add(details.getCarInfo().getCar_FDJH_ID());
			valueList.add(details.getCarInfo().getClxh());
			valueList.add(details.getCarInfo().getCar_identification_code());
			valueList.add(details.getAlertMsg());

			// These three dates go through the project's formatDateString2Day, while most licence
			// dates below use formatDateShort.
			valueList.add(StringUtils.formatDateString2Day(details.getCheckValidDate()));
			valueList.add(StringUtils.formatDateString2Day(details.getCoerceScrapDate()));
			valueList.add(StringUtils.formatDateString2Day(details.getProtectStopDate()));

		} else if (queryType == CarYearCheckDetails.serialVersionUID) {
			keyNames = getResources().getStringArray(R.array.keys_CarYearCheckDetails);
			CarYearCheckDetails details = (CarYearCheckDetails) extras.getSerializable("details");

			String carid = extras.getString("Car_Plate_ID");
			valueView.setText(carid);
			keyView.setText("车牌:");

			String[] plateTypes = getResources().getStringArray(R.array.spinner_car_Plate_type);
			String car_type = details.getCarInfo().getCar_Plate_type();
			// Written out in full because the imported StringUtils is the project's own class. A
			// digits-only plate type is used as an index into spinner_car_Plate_type, e.g. "2"
			// selects plateTypes[2]; anything else, including blank, is shown as received.
			if (org.apache.commons.lang3.StringUtils.isNotBlank(car_type)
					&& org.apache.commons.lang3.StringUtils.isNumeric(car_type)) {

				int id = Integer.parseInt(car_type);
				valueList.add(plateTypes[id]);
			} else {
				valueList.add(car_type);
			}

			valueList.add(details.getCarInfo().getCar_Plate_ID());
			valueList.add(StringUtils.formatDateShort(details.getNextYearCheckDate()));
			valueList.add(StringUtils.formatDateString2Day(details.getUpdateDate()));
			// Only the two year-check branches swap the background image.
			backgroundImage.setImageResource(R.drawable.ad_vehicle_year_check_bg);
		} else if (queryType == DriverLicenseDetails.serialVersionUID) {
			keyNames = getResources().getStringArray(R.array.keys_DriverLicenseInfoDetails);
			keyView.setText("驾驶证号:");

			String licenceID = extras.getString("DriverLicense_ID");
			// The masked number from StarStart has its first five characters cut off by
			// substring(5) before display.
			valueView.setText(StringUtils.StarStart(licenceID, 6).substring(5));
			DriverLicenseDetails details = (DriverLicenseDetails) extras.getSerializable("details");

			valueList.add(details.getUserName());
			valueList.add(StringUtils.StarStart(details.getIdentityCard(), 6).substring(5));
			// The record id is masked the same way but keeps its full length.
			valueList.add(StringUtils.StarStart(details.getRecordID(), 6));
			valueList.add(details.getPermitVehicleType());
			// The Double score is cut to an int, so 11.5 shows as "11".
			valueList.add((int) details.getTotalScore().doubleValue() + "");
			valueList.add(details.getAlertMsg());
			valueList.add(StringUtils.formatDateShort(details.getObtainCardDate()));
			valueList.add(StringUtils.formatDateShort(details.getValidStartDate()));
			valueList.add(StringUtils.formatDateShort(details.getValidStopDate()));
			valueList.add(StringUtils.formatDateShort(details.getUpdateDate()));
			valueList.add(StringUtils.formatDateShort(details.getNextCheckDate()));
			valueList.add(details.getSignAddress());

		} else if (queryType == DriverLicenseYearCheckDetails.serialVersionUID) {
			keyNames = getResources().getStringArray(R.array.keys_DriverLicenseYearCheckDetails);
			keyView.setText("驾驶证号:");

			String licenceID = extras.getString("DriverLicense_ID");
			valueView.setText(StringUtils.StarStart(licenceID, 6).substring(5));

			DriverLicenseYearCheckDetails details = (DriverLicenseYearCheckDetails) extras
					.getSerializable("details");

			valueList.add(StringUtils.StarStart(details.getIdentityCard(), 6).substring(5));
			valueList.add(StringUtils.StarStart(details.getRecordID(), 6));
			valueList.add(StringUtils.formatDateShort(details.getNextYearCheckStopDate()));

			backgroundImage.setImageResource(R.drawable.ad_license_year_check_bg);
		} else if (queryType == DriverLicenseScoreDetails.serialVersionUID) {
			keyNames = getResources().getStringArray(R.array.keys_DriverLicenseScoreDetails);
			keyView.setText("驾驶证号:");

			String licenceID = extras.getString("DriverLicense_ID");
			valueView.setText(StringUtils.StarStart(licenceID, 6).substring(5));

			DriverLicenseScoreDetails details = (DriverLicenseScoreDetails) extras
					.getSerializable("details");

			valueList.add(StringUtils.StarStart(details.getIdentityCard(), 6).substring(5));
			valueList.add(StringUtils.StarStart(details.getRecordID(), 6));
			// This score is also truncated to an int before it becomes text.
			valueList.add((int) details.getTotalScore() + "");
			valueList.add(StringUtils.formatDateShort(details.getScoreClearDate()));
		}

		PromptManager.showLogTest(keyNames.toString());

		// Passing keyNames and valueList together is what ties each label to the value at the same
		// index.
		resultAdapter = new StringListAdapter(keyNames, valueList, this);  //把value值和key对应
		resultList.setAdapter(resultAdapter);

	}

	private void initViews() {
		resultList = (ListView) findViewById(R.id.LV_container_details);

		keyView = (TextView) findViewById(R.id.tv_title_key);
		valueView = (TextView) findViewById(R.id.tv_title_value);
		backgroundImage = (ImageView) this.findViewById(R.id.ad_car_card_query_result_bg);

		backgroundImage.setOnClickListener(new AddVipClickListener(this));
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_carcard__service_query_result);

	}

	@Override
	protected void initData() {

	}

	/**
	 * After the base class's handling, builds share_msg1, then the query text in curly quotation
	 * marks, then share_msg2, and passes the result to share.
	 */
	@Override
	protected void onRightClicked(View view) {
		super.onRightClicked(view);

		String shareText = "";
		String msg1 = this.getResources().getString(R.string.share_msg1);
		String msg2 = this.getResources().getString(R.string.share_msg2);
		shareText += msg1;
		shareText += "“" + queryText + "”";
		shareText += msg2;

		// 设置分享的内容
		share(shareText);

	}
}
