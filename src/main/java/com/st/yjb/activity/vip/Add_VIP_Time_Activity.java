/*
 * Lets a logged-in user buy VIP time: five plan buttons each set a price per bound vehicle and a
 * month count, three check boxes pick a payment type, and a wheel offers how many vehicles to
 * bind. The fields price, months, payType and bindCount hold the current choice, and the amount
 * shown, announced and paid is always price times bindCount. Submitting goes through startPay,
 * which starts an OrderPayment only for payType 1003. The payment result comes back in
 * onActivityResult and is forwarded with a VipTimePayCallback. requestUserEndTime posts the chosen
 * price, months and bind count to the server.
 */
package com.st.yjb.activity.vip;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.yjb.App;
import com.st.yjb.R;
import com.st.yjb.activity.BaseActivity;
import com.st.yjb.pay.unionpay.OrderPayment;
import com.st.yjb.utils.LogUtil;
import com.st.yjb.utils.PromptManager;
import com.st.yjb.utils.TouchViewUtils;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.WheelView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.lang3.StringUtils;

public class Add_VIP_Time_Activity extends BaseActivity implements
		View.OnClickListener {
	// 底部条按钮
	private Button timeButton1;
	private Button timeButton2;
	private Button timeButton3;
	private Button timeButton4;
	private Button timeButton5;

	// '已选择图标标记' V
	private ImageView selectedIcon;
	private ImageView iconMethod1;
	private ImageView iconMethod2;
	private ImageView iconMethod3;
	private ImageView iconMethod4;
	private ImageView iconMethod5;

	// 在线支付方式
	private CheckedTextView unionPayBox;
	private CheckedTextView alipayBox;
	private CheckedTextView caifutongBox;

	// '最大绑定数量'选择器
	private WheelView bindNumWheel;

	private Drawable uncheckedMarkDrawable;
	private BitmapDrawable checkedMarkDrawable;
	// '应付款金额显示'
	TextView payMoneyText;
	TextView bindMaxText;

	// '确定'"按钮"
	private Button submitButton;

	private OrderPayment payManager;

	/**
	 * Price per bound vehicle for the chosen plan; the defaults match the first plan, 24 for 6
	 * months.
	 */
	int price = 24;
	int months = 6;
	/**
	 * Payment type code: 1001 for alipayBox, 1002 for caifutongBox, 1003 for unionPayBox, as
	 * mapped on submit; 1003 is the default.
	 */
	int payType = 1003;

	private TouchViewUtils touchUtils = new TouchViewUtils();

	// 最大绑定车辆数量
	int bindCount = 1;
	// 最大绑定车辆上限
	private int maxBindTotal = 2000;
	// 绑定车辆数量选择数字列表
	Integer[] bindOptions = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) this.getApplication();
		initViews();
		initListeners();
	}

	private void initListeners() {
		submitButton.setOnClickListener(this);
		timeButton1.setOnClickListener(this);
		timeButton2.setOnClickListener(this);
		timeButton3.setOnClickListener(this);
		timeButton4.setOnClickListener(this);
		timeButton5.setOnClickListener(this);
		unionPayBox.setOnClickListener(this);
		alipayBox.setOnClickListener(this);
		caifutongBox.setOnClickListener(this);

		// View 点击效果
		touchUtils.setViewShadowListener(submitButton);
		touchUtils.setViewShadowListener(timeButton1);
		touchUtils.setViewShadowListener(timeButton2);
		touchUtils.setViewShadowListener(timeButton3);
		touchUtils.setViewShadowListener(timeButton4);
		touchUtils.setViewShadowListener(timeButton5);

	}

	private void initViews() {

		// 期限选择
		timeButton1 = (Button) findViewById(R.id.bt_pay_time_method_1);
		timeButton2 = (Button) findViewById(R.id.bt_pay_time_method_2);
		timeButton3 = (Button) findViewById(R.id.bt_pay_time_method_3);
		timeButton4 = (Button) findViewById(R.id.bt_pay_time_method_4);
		timeButton5 = (Button) findViewById(R.id.bt_pay_time_method_5);

		iconMethod1 = (ImageView) findViewById(R.id.iv_pay_time_method_1);
		iconMethod2 = (ImageView) findViewById(R.id.iv_pay_time_method_2);
		iconMethod3 = (ImageView) findViewById(R.id.iv_pay_time_method_3);
		iconMethod4 = (ImageView) findViewById(R.id.iv_pay_time_method_4);
		iconMethod5 = (ImageView) findViewById(R.id.iv_pay_time_method_5);
		selectedIcon = iconMethod1;

		// 支付方式选择"按钮"
		unionPayBox = (CheckedTextView) findViewById(R.id.rb_pay_method_0);
		alipayBox = (CheckedTextView) findViewById(R.id.rb_pay_method_1);
		caifutongBox = (CheckedTextView) findViewById(R.id.rb_pay_method_2);

		// load icon checked

		Bitmap bitmap0 = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_vip_pay);
		// Two drawables from one decoded bitmap, so the color filter below can be set on the
		// unchecked mark alone while the checked mark keeps the plain bitmap.
		uncheckedMarkDrawable = new BitmapDrawable(getResources(), bitmap0);
		checkedMarkDrawable = new BitmapDrawable(getResources(), bitmap0);

		// Each row gives one output channel: red, green and blue become 0.2 times the input plus
		// 50.8, and alpha is halved, so an opaque white pixel (255) becomes about 101.8 in each
		// color at alpha 127.5, a faded grey mark.
		float[] hueMatrix = new float[] {//
		// red //green//blue // alpha
		0.2f, 0f, 0f, 0f, 50.8f,//
				0f, 0.2f, 0f, 0f, 50.8f,//
				0f, 0f, 0.2f, 0f, 50.8f,//
				0f, 0f, 0f, .5f, 0f//
		};

		uncheckedMarkDrawable.setColorFilter(new ColorMatrixColorFilter(
				hueMatrix));
		// 选择支付宝选项
		alipayBox.setCheckMarkDrawable(uncheckedMarkDrawable);
		// 选择财付通选项
		caifutongBox.setCheckMarkDrawable(uncheckedMarkDrawable);
		// 应付款显示
		payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
		// 提交
		submitButton = (Button) findViewById(R.id.bt_pay_submit);

		bindNumWheel = (WheelView) findViewById(R.id.BindNum);

		bindMaxText = (TextView) findViewById(R.id.tv_bindMax);

		// 添加listener
		bindNumWheel
				.setAdapter(new ArrayWheelAdapter<Integer>(bindOptions));
		// The wheel is rebuilt again by updateBindOptions inside selectDefaultMethod below, so
		// these settings mainly fix its look: three rows, cyclic.
		bindNumWheel.setCurrentItem(0);
		bindNumWheel.setVisibleItems(3);
		bindNumWheel.setCyclic(true);
		bindNumWheel.addChangingListener(new VipTimeWheelListener(this));

		 // Written once at start; nothing else in this class updates this text.
		 String s = "最大绑定数量： <font color='#00ff00'>"+bindCount+"</font>";
		 bindMaxText.setText(Html.fromHtml(s));

		// Must run last: it writes payMoneyText and rebuilds bindNumWheel, both looked up above.
		selectDefaultMethod();
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_vip__add__time);
	}

	/**
	 * 选择支付方式
	 */
	private void selectDefaultMethod() {
		// 支付方式选择
		unionPayBox.setSelected(true);
		// Same state as pressing the first plan button, without changing any check mark drawables.
		payType = 1003;

		// 调整支付方式显示
		// 调整支付价格显示
		price = 24;
		months = 6;
		String priceText = "应付金额： <font color='#ff0000'>"
				+ (price * bindCount) + "</font> 元";
		payMoneyText.setText(Html.fromHtml(priceText));

		selectedIcon = iconMethod1;
		showSelectedIcon();

		updateBindOptions(price);
	}

	@Override
	public void onClick(View v) {

		// Repaints the amount before dispatch, so any click, including a payment box, shows price
		// times the current bindCount, e.g. 48 × 3 = 144, picking up bindCount changes made since
		// the last click.
		String priceText = "应付金额： <font color='#ff0000'>"
				+ (price * bindCount) + "</font> 元";
		payMoneyText.setText(Html.fromHtml(priceText));

		switch (v.getId()) {

		// 选择方案
		case R.id.bt_pay_time_method_1:

			// 调整支付方式显示
			// 调整支付价格显示
			price = 24;
			months = 6;
			String priceText0 = "应付金额： <font color='#ff0000'>"
					+ (price * bindCount) + "</font> 元";
			payMoneyText.setText(Html.fromHtml(priceText0));

			selectedIcon = iconMethod1;
			showSelectedIcon();

			// Resets the wheel to its first item; bindCount itself is not changed here.
			updateBindOptions(price);

			break;
		case R.id.bt_pay_time_method_2:

			price = 48;
			months = 12;
			String priceText1 = "应付金额： <font color='#ff0000'>"
					+ (price * bindCount) + "</font> 元";
			payMoneyText.setText(Html.fromHtml(priceText1));

			selectedIcon = iconMethod2;
			showSelectedIcon();

			updateBindOptions(price);

			break;
		case R.id.bt_pay_time_method_3:

			price = 80;
			months = 24;
			String priceText2 = "应付金额： <font color='#ff0000'>"
					+ (price * bindCount) + "</font> 元";
			payMoneyText.setText(Html.fromHtml(priceText2));

			selectedIcon = iconMethod3;
			showSelectedIcon();

			updateBindOptions(price);

			break;
		case R.id.bt_pay_time_method_4:

			price = 100;
			months = 36;
			String priceText3 = "应付金额： <font color='#ff0000'>"
					+ (price * bindCount) + "</font> 元";
			payMoneyText.setText(Html.fromHtml(priceText3));

			selectedIcon = iconMethod4;
			showSelectedIcon();

			updateBindOptions(price);

			break;
		case R.id.bt_pay_time_method_5:

			price = 160;
			months = 60;
			String priceText4 = "应付金额： <font color='#ff0000'>"
					+ (price * bindCount) + "</font> 元";
			payMoneyText.setText(Html.fromHtml(priceText4));

			selectedIcon = iconMethod5;
			showSelectedIcon();

			updateBindOptions(price);

			break;
		// 选择在线支付方式
		case R.id.rb_pay_method_1:
			// 支付方式选择
			payType = 1001;

			// 选择支付宝为支付方式
			unionPayBox.setChecked(false);
			unionPayBox.setCheckMarkDrawable(uncheckedMarkDrawable);

			alipayBox.setChecked(true);
			alipayBox.setCheckMarkDrawable(checkedMarkDrawable);

			caifutongBox.setChecked(false);
			caifutongBox.setCheckMarkDrawable(uncheckedMarkDrawable);

			break;

		case R.id.rb_pay_method_2:
			// 支付方式选择
			payType = 1002;

			unionPayBox.setChecked(false);
			unionPayBox.setCheckMarkDrawable(uncheckedMarkDrawable);
			alipayBox.setChecked(false);
			alipayBox.setCheckMarkDrawable(uncheckedMarkDrawable);

			caifutongBox.setChecked(true);
			caifutongBox.setCheckMarkDrawable(checkedMarkDrawable);

			break;
		case R.id.rb_pay_method_0:
			// 支付方式选择
			payType = 1003;

			unionPayBox.setChecked(true);
			unionPayBox.setCheckMarkDrawable(checkedMarkDrawable);
			alipayBox.setChecked(false);
			alipayBox.setCheckMarkDrawable(uncheckedMarkDrawable);
			caifutongBox.setChecked(false);
			caifutongBox.setCheckMarkDrawable(uncheckedMarkDrawable);

			break;
		// 提交支付
		case R.id.bt_pay_submit:

			// Guards the toast below, which dereferences getUserInfo().getTel().
			if (app.getUserInfo() == null
					|| StringUtils.isBlank(app.getUserInfo().getTel())) {
				PromptManager.showToast(getApplicationContext(), "读取用户信息失败！");
				return;
			}

			String payTypeName = "未选择";

			switch (payType) {
			case 1001:
				payTypeName = "支付宝";
				break;
			case 1002:
				payTypeName = "财付通";
				break;
			case 1003:
				payTypeName = "银联支付";
				break;
			}

			// Summary before paying, e.g. the third plan with 5 vehicles shows 80 × 5 = 400.
			PromptManager.showToastTest(getApplicationContext(), 
					"用户：" + app.getUserInfo().getTel() + " \n应支付 :"
							+ (price * bindCount) + " 元 \n支付方式："
							+ payTypeName + " \n最大绑定数量：" + bindCount);

			// Passes the total, not the per-vehicle price, together with the plan's months.
			startPay((price * bindCount), months, bindCount);

			break;
		default:
			break;
		}

	}

	/**
	 * 动态生成当前绑定数量选择器的数据
	 */
	private void updateBindOptions(int price) {
		/* 传入价格的最大数量值 */
		int maxvalue = maxBindTotal / price;

		// A new array and a new adapter are built on each call rather than editing the old ones.
		Integer[] tmp = new Integer[maxvalue];

		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = i + 1;
		}

		bindOptions = tmp;

		LogUtil.info("选择器列表：" + bindOptions.toString());

		bindNumWheel
				.setAdapter(new ArrayWheelAdapter<Integer>(bindOptions));
		bindNumWheel.setCurrentItem(0);
	}

	private void startPay(int price, int month, int bindCount) {

		// Only 1003 starts a real payment; 1001 and 1002 just show a dialog saying that method is
		// not supported yet.
		switch (payType) {
		case 1001: {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setMessage("抱歉，当前暂不支持支付宝支付")
					.setTitle("支付宝支付失败")
					.setPositiveButton("确定", null).show();
		}
			break;
		case 1002: {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_alert)
					.setMessage("抱歉，当前暂不支持财富通支付")
					.setTitle("财富通支付失败")
					.setPositiveButton("确定", null).show();
		}
			break;
		case 1003:
			if ((app.isLoggedIn() && app.getUserInfo() != null)) {
				// Kept in a field so onActivityResult can hand it the result of the payment
				// screen; this is the only place it is assigned.
				payManager = new OrderPayment(this, app.getUserInfo());
				payManager.beginPayment(price, month, bindCount);

			} else {
				PromptManager.showToast(this, "请先登录后才可以完成操作");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Built on every result, even when no payment was started; each payType case forwards the
		// same way and only if a payManager exists, so a result arriving after the user switched
		// boxes is still forwarded.
		VipTimePayCallback passwardCallBack = new VipTimePayCallback(this, data);
		switch (payType) {
		case 1001:
			if (payManager != null)
				payManager.onPayResult(requestCode, resultCode, data,
						passwardCallBack);
			break;
		case 1002:
			if (payManager != null)
				payManager.onPayResult(requestCode, resultCode, data,
						passwardCallBack);

			break;
		case 1003:
			if (payManager != null)
				payManager.onPayResult(requestCode, resultCode, data,
						passwardCallBack);
			break;
		}
	}

	/**
	 * 请求vip用户续期
	 */
	final void requestUserEndTime(int price, int month) {

		// All values are sent as strings; bindCount goes out twice, as maxbindcars and
		// maxbinddrives.
		AjaxParams params = new AjaxParams();
		params.put("phoneNumber", app.getUserInfo().getTel());
		params.put("price", price + "");
		params.put("month", month + "");
		params.put("maxbindcars", bindCount + "");
		params.put("maxbinddrives", bindCount + "");
		FinalHttp fh = new FinalHttp();
		// Server base comes from App.serverUrl; the full query string is logged before posting.
		String url = App.serverUrl + "/yjbYl/queryUserEndTime.action";
		LogUtil.info("*****请求参数：" + FinalHttp.getUrlWithQueryString(url, params));

		// The reply is handled by VipTimeAjaxCallback, which receives the same price and month
		// that were posted.
		fh.post(url, params, new VipTimeAjaxCallback(this, price, month));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies tick visibility on each return to the screen, using the plan icon last
		// chosen.
		showSelectedIcon();
	}

	/**
	 * "已选择图标标记" V
	 */
	private void showSelectedIcon() {

		// 方案图标全部隐藏
		ImageView[] icons = { iconMethod1, iconMethod2, iconMethod3,
				iconMethod4, iconMethod5 };
		// The null check covers each plan icon, but selectedIcon is not checked, so it must be set
		// before this runs; initViews sets it first.
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = icons[i];
			if (icon != null) {
				icon.setVisibility(View.INVISIBLE);
			}

		}

		selectedIcon.setVisibility(View.VISIBLE);

	}
}
