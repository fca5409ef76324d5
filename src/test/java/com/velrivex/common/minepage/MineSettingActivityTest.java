/*
 * Drives the settings screen under Robolectric, with one click on each of two rows, and reads each
 * started intent from the shadow's queue in click order. The message row must open the web page
 * with a UserSettingPage request and the 消息管理 title. The privacy row must open its own screen,
 * which is then built from that same intent.
 */
package com.velrivex.common.minepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.webpage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {
	@Test
	public void theSettingsRowsOpenTheMessageManagerWebPageAndThePrivacyPage() {
		// The page table that CircleConfig.init fills when the community starts.
		ActivityLoader.registerActivities();
		MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();

		settings.findViewById(R.id.messageLayout).performClick();
		Intent web = shadowOf(settings).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("request"), web.getStringExtra("request").contains("?r=WebView/UserSettingPage&req="));
		assertEquals("消息管理", web.getStringExtra("TITLE_KEY"));

		settings.findViewById(R.id.privateLayout).performClick();
		Intent privacy = shadowOf(settings).getNextStartedActivity();
		assertEquals(PrivateManagerActivity.class.getName(), privacy.getComponent().getClassName());
		// Setting up the privacy screen from the captured intent asserts nothing further, so it
		// checks only that creating it does not throw.
		Robolectric.buildActivity(PrivateManagerActivity.class, privacy).setup();
	}
}
