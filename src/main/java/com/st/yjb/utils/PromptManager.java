package com.st.yjb.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.st.yjb.R;

/**
 * 提示工具：Toast、调试日志和进度对话框。
 * <p>
 * showDialog4Msg、showDialog4Msg_VIP 和 showProgressDialog 共用一个静态持有的对话框，
 * closeProgressDialog 关闭它；没有对话框时 closeProgressDialog 什么也不做。打开新的对话框前会先关闭旧的。
 * 在非 UI 线程调用时，操作会被转到主线程执行。
 */
public class PromptManager {

	private static final String TAG = "yjb_test";

	private static final String DEFAULT_PROGRESS_MSG = "正在加载，请稍等...";

	private static ProgressDialog dialog;

	/**
	 * 显示短时 Toast
	 */
	public static void showToast(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 测试用 Toast：显示较长时间并同时写入日志
	 */
	public static void showToastTest(final Context context, final String msg) {
		showLogTest(msg);
		if (context == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 测试用日志
	 */
	public static void showLogTest(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/**
	 * 显示带消息的进度对话框
	 * 
	 * @param msg
	 *            提示内容
	 * @param context
	 *            所在的 Activity
	 */
	public static void showDialog4Msg(String msg, Context context) {
		show(context, msg, false);
	}

	/**
	 * 显示会员风格（带会员图标和标题）的进度对话框
	 */
	public static void showDialog4Msg_VIP(String msg, Context context) {
		show(context, msg, true);
	}

	/**
	 * 显示默认提示内容的进度对话框
	 */
	public static void showProgressDialog(Context context) {
		show(context, DEFAULT_PROGRESS_MSG, false);
	}

	/**
	 * 关闭当前的进度对话框；没有对话框时什么也不做
	 */
	public static void closeProgressDialog() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrent();
			}
		});
	}

	private static void show(final Context context, final String msg, final boolean vip) {
		if (context == null) {
			return;
		}
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrent();
				if (context instanceof Activity && ((Activity) context).isFinishing()) {
					return;
				}
				try {
					ProgressDialog pd = new ProgressDialog(context);
					if (vip) {
						decorateVip(context, pd);
					}
					pd.setMessage(msg);
					pd.setIndeterminate(true);
					pd.setCanceledOnTouchOutside(false);
					pd.show();
					dialog = pd;
				} catch (RuntimeException e) {
					// 例如 Activity 已销毁时窗口无法添加
					LogUtil.info("进度对话框无法显示：" + e);
					dialog = null;
				}
			}
		});
	}

	/**
	 * 会员图标和应用名作为标题；资源缺少时只显示消息
	 */
	private static void decorateVip(Context context, ProgressDialog pd) {
		try {
			Drawable icon = context.getResources().getDrawable(R.drawable.ic_vip_huangguan);
			String title = context.getString(R.string.app_name_china);
			pd.setIcon(icon);
			pd.setTitle(title);
		} catch (Resources.NotFoundException e) {
			LogUtil.info("会员对话框资源缺失：" + e);
		}
	}

	private static void dismissCurrent() {
		ProgressDialog pd = dialog;
		dialog = null;
		if (pd != null) {
			try {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			} catch (RuntimeException e) {
				// 所属窗口已不存在
				LogUtil.info("进度对话框关闭失败：" + e);
			}
		}
	}

	private static void runOnMainThread(Runnable r) {
		Looper main = Looper.getMainLooper();
		if (Looper.myLooper() == main) {
			r.run();
			return;
		}
		new Handler(main).post(r);
	}
}
