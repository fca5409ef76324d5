package com.elnenor.missionhall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.garmevio.taskCenter.TaskCenterState;
import stubs.mission.MissionServer;

/**
 * The wallet, opened by the task centre for the signed-in user, shows the balance that the user's missions earned on
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest
{
	private MissionServer server;
	private String[] saved;

	@Before
	public void setUp() throws Exception
	{
		server = new MissionServer();
		server.start();
		saved = new String[]{HttpConstant.BASE_URL_DEBUG, HttpConstant.BASE_WALLET_URL_DEBUG, HttpConstant.BASE_COUPON_URL_DEBUG};
		HttpConstant.BASE_URL_DEBUG = HttpConstant.BASE_WALLET_URL_DEBUG = HttpConstant.BASE_COUPON_URL_DEBUG = server.address();
		HttpConstant.setModel(true);
	}

	@After
	public void tearDown()
	{
		HttpConstant.BASE_URL_DEBUG = saved[0];
		HttpConstant.BASE_WALLET_URL_DEBUG = saved[1];
		HttpConstant.BASE_COUPON_URL_DEBUG = saved[2];
		HttpConstant.setModel(false);
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 250 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private WalletActivity openWallet()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TaskCenterState.getInstance().openWallet(host, "100001", null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wallet;
	}

	@Test
	public void theWalletShowsTheBalance() throws Exception
	{
		server.award("100001", 0, 12);
		WalletActivity wallet = openWallet();
		wallet.findViewById(R.id.ll_wallet_money).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> wallet.findViewById(R.id.remaining_tv_money) != null
				&& ((TextView)wallet.findViewById(R.id.remaining_tv_money)).getText().length() > 0);
		assertEquals("12.00", ((TextView)wallet.findViewById(R.id.remaining_tv_money)).getText().toString());
	}
}
