/*
 * Checks the community library's login guard. With no stored user, checkLoginById returns false
 * and shows a dialog with the login prompt message and a login button. Once a user id and token
 * are stored through UserPrefs, it returns true and shows no dialog. CircleConfig.init must run
 * before the first check.
 */
package com.garnefen.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleLoginGuardTest {
	/**
	 * Searches the view tree depth first for a TextView whose text equals the given string
	 * exactly; contentEquals also accepts styled text.
	 */
	private static boolean showsText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (showsText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A signed-out user's follow on someone's page (a statistics id) is stopped with the login prompt; signed in it goes on. */
	@Test
	public void aSignedOutUserIsAskedToLogIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CircleConfig.init(activity, 1, "/community", "sns");

		assertFalse(CircleLoginFacade.checkLoginById(activity, R.integer.被别人访问的主页_关注));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertTrue(showsText(prompt.getWindow().getDecorView(), "登录后\n才能查看和操作更多哦！"));
		assertTrue(showsText(prompt.getWindow().getDecorView(), "登录"));
		prompt.dismiss();
		// Clearing the latest dialog lets the later assertNull show that the signed-in check
		// opened none.
		ShadowDialog.reset();

		UserPrefs.setUserId(activity, "1001");
		UserPrefs.setToken(activity, "token-1001");
		assertTrue(CircleLoginFacade.checkLoginById(activity, R.integer.被别人访问的主页_关注));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
