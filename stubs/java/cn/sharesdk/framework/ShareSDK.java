// Stand-in for ShareSDK's ShareSDK entry point: the outside share service is not rebuilt, so
// starting and stopping it only records whether it is running.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static volatile boolean started;

	public static void initSDK(Context context) {
		started = true;
	}

	public static void stopSDK(Context context) {
		started = false;
	}

	public static boolean isStarted() {
		return started;
	}
}
