// Stand-in for UnionPay's UPPayAssistEx (the payment plugin): a billing stand-in that never takes a
// payment. startPay answers through the activity's onActivityResult (requestCode 10, RESULT_OK,
// extra "pay_result") with "fail", unless a test has set the next answer with setNextResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	/** The requestCode the plugin's answer comes back with. */
	public static final int REQUEST_CODE = 10;
	/** The answer given when no test has set another one: not paid. */
	public static final String UNPAID_RESULT = "fail";

	private static String nextResult;

	/** For tests only: the pay_result of the next startPay ("success", "fail", "cancel"); used once. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	private static synchronized String takeResult() {
		String r = nextResult != null ? nextResult : UNPAID_RESULT;
		nextResult = null;
		return r;
	}

	/** Starts a payment for order tn; returns 0 (plugin present). The answer arrives on the main looper. */
	public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
		if (activity == null) {
			return -1;
		}
		final Intent data = new Intent();
		data.putExtra("pay_result", takeResult());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (java.lang.reflect.InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new RuntimeException(cause);
				} catch (Exception e) {
					Log.w("UPPayAssistEx", "cannot deliver the pay result: " + e);
				}
			}
		});
		return 0;
	}

	/** There is no plugin to install. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
