package com.st.yjb.bindvip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.st.yjb.App;
import com.st.yjb.AppTestBase;
import com.st.yjb.bean.UserInfo;

import backend.Member;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the binding and VIP tests. */
abstract class BindVipBase extends AppTestBase {

	static App app() {
		return (App) RuntimeEnvironment.getApplication();
	}

	/** A member (as a paid order makes one) who is logged in, as a good login leaves the app. */
	static Member login(String tel, String pwd) {
		Member m = addMember(tel, pwd);
		UserInfo u = new UserInfo();
		u.setTel(tel);
		u.setPwd(pwd);
		u.setMaxbindcars(m.maxbindcars);
		u.setMaxbinddrives(m.maxbinddrives);
		u.setVipStartTime(m.startTime);
		u.setVipEndTime(m.endTime);
		app().setUserInfo(u);
		app().setLoggedIn(true);
		return m;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that the app has just asked for, checking its class. */
	static <T extends Activity> T follow(Class<T> type) {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Waits for a toast with that text, shown since the last one waited for. */
	static void waitToast(String text) {
		try {
			waitUntil(() -> ShadowToast.showedToast(text));
		} catch (AssertionError e) {
			assertEquals(text, ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
	}

	/** The showing alert dialog with that title, once it shows. */
	static AlertDialog dialog(String title) {
		final AlertDialog[] found = new AlertDialog[1];
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
					found[0] = (AlertDialog) d;
			return found[0] != null;
		});
		return found[0];
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}
}
