/*
 * Drives the wallet screen under Robolectric against a local MissionServer, whose address replaces
 * the three debug base URLs for each test. Each test seeds the server (an award, coupons, a
 * withdraw account or an agreement) and opens the wallet the way the task centre does, through
 * openWallet. It then clicks through the views and polls with waitFor until the asynchronous
 * replies reach them, before asserting on the views and on what the server recorded. setUp and
 * tearDown must run in pairs, because the URLs and the model flag are static and shared by every
 * test in the process.
 */
package com.elnenor.missionhall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.DialogWithdrawErrorV3;
import com.elnenor.missionhall.ui.fragments.WalletHomepageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cn.garmevio.taskCenter.TaskCenterState;
import stubs.mission.MissionServer;

/**
 * The wallet, opened by the task centre for the signed-in user, shows the balance that the user's missions earned on
 * the server, lists the user's coupons (one deleted leaves the server too) and asks for a withdrawal, which stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest
{
	/**
	 * A new server for each test, started in setUp and stopped in tearDown after the URLs are
	 * restored.
	 */
	private MissionServer server;
	/**
	 * The three debug base URLs as they were before setUp, in the order base, wallet, coupon;
	 * tearDown writes them back by index.
	 */
	private String[] saved;

	@Before
	public void setUp() throws Exception
	{
		server = new MissionServer();
		server.start();
		saved = new String[]{HttpConstant.BASE_URL_DEBUG, HttpConstant.BASE_WALLET_URL_DEBUG, HttpConstant.BASE_COUPON_URL_DEBUG};
		// The chained assignment gives all three bases the same server address, so base, wallet
		// and coupon requests all reach the one server.
		HttpConstant.BASE_URL_DEBUG = HttpConstant.BASE_WALLET_URL_DEBUG = HttpConstant.BASE_COUPON_URL_DEBUG = server.address();
		// Set to true for the whole test and back to false in tearDown.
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

	/**
	 * Polls up to 750 times. Each round sleeps 20 ms of real time so background requests can
	 * finish, then advances the paused main looper 100 ms so posted callbacks and delayed UI work
	 * run, which bounds the wait at about 15 s real and 75 s of looper time. It never fails by
	 * itself; the caller's assertion after it reports a timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 750 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private WalletActivity openWallet()
	{
		// A plain host activity that only receives the start intent; the wallet intent is read
		// back from its shadow, not launched.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TaskCenterState.getInstance().openWallet(host, "100001", null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Built from the captured intent, so the wallet gets exactly the extras the task centre
		// put in for user 100001.
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wallet;
	}

	@Test
	public void theWalletShowsTheBalance() throws Exception
	{
		server.award("100001", 0, 12);
		WalletActivity wallet = openWallet();
		// The money tab loads its figures asynchronously; the wait ends once the remaining-money
		// text is non-empty.
		wallet.findViewById(R.id.ll_wallet_money).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> wallet.findViewById(R.id.remaining_tv_money) != null
				&& ((TextView)wallet.findViewById(R.id.remaining_tv_money)).getText().length() > 0);
		// The 12 awarded above, shown with two decimals.
		assertEquals("12.00", ((TextView)wallet.findViewById(R.id.remaining_tv_money)).getText().toString());
	}

	@Test
	public void aCouponDeletedLeavesTheWallet() throws Exception
	{
		server.addCoupon("100001", 31, "Five off", 5, 50, "available");
		server.addCoupon("100001", 32, "Ten off", 10, 100, "available");
		WalletActivity wallet = openWallet();
		wallet.findViewById(R.id.ll_wallet_coupon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> wallet.findViewById(R.id.recycler_view_coupon_slide_mh) != null
				&& ((RecyclerView)wallet.findViewById(R.id.recycler_view_coupon_slide_mh)).getAdapter() != null
				&& ((RecyclerView)wallet.findViewById(R.id.recycler_view_coupon_slide_mh)).getAdapter().getItemCount() == 2);
		RecyclerView list = wallet.findViewById(R.id.recycler_view_coupon_slide_mh);
		assertEquals(2, list.getAdapter().getItemCount());
		// The RecyclerView creates view holders only after measure and layout; without these two
		// steps, findViewHolderForAdapterPosition(0) returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		// Position 0 is coupon 31, the first added, so after the confirmed delete the server's
		// available list keeps only 32.
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete_coupon).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_coupon_dialog_delete_confirmed).performClick();
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals(Collections.singletonList(32), server.couponIds("100001", "available"));
	}

	@Test
	public void aWithdrawalAskedForStaysUnpaid() throws Exception
	{
		server.award("100001", 0, 12);
		server.bindWithdrawAccount("100001", "user@example.com", "Li Lei");
		WalletActivity wallet = openWallet();
		wallet.findViewById(R.id.ll_wallet_money).performClick();
		waitFor(() -> wallet.findViewById(R.id.remaining_tv_money) != null
				&& ((TextView)wallet.findViewById(R.id.remaining_tv_money)).getText().length() > 0
				&& wallet.findViewById(R.id.ll_parentof_money_withdrawal).getVisibility() == android.view.View.VISIBLE);
		wallet.findViewById(R.id.rl_withdrawal_remian_wallet).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The amount is checked once the withdrawal rules have come (the times left are shown).
		waitFor(() -> wallet.findViewById(R.id.withdraw_tv_times) != null && ((TextView)wallet.findViewById(R.id.withdraw_tv_times)).getText().length() > 0);
		((EditText)wallet.findViewById(R.id.tv_cashToWithdraw)).setText("5");
		// 5 of a balance of 12 is within range, so the request goes out and the success view
		// appears.
		wallet.findViewById(R.id.bt_withdraw).performClick();
		waitFor(() -> wallet.findViewById(R.id.withdraw_success_money) != null);
		assertEquals(1, server.withdrawals("100001").size());
		assertEquals("PROCESSING", server.withdrawals("100001").get(0).getString("status"));
		assertEquals(5.0, server.withdrawals("100001").get(0).getDouble("withdrawCount"), 0);
		// The balance stays at 12: the request is recorded as PROCESSING, with nothing taken from
		// the cash.
		assertEquals(12, server.cash("100001"));
	}

	@Test
	public void anAmountAboveABalanceAtTheMaximumIsRefusedBeforeItIsSent() throws Exception
	{
		server.award("100001", 0, 200);
		server.bindWithdrawAccount("100001", "user@example.com", "Li Lei");
		WalletActivity wallet = openWallet();
		wallet.findViewById(R.id.ll_wallet_money).performClick();
		waitFor(() -> wallet.findViewById(R.id.ll_parentof_money_withdrawal) != null
				&& wallet.findViewById(R.id.ll_parentof_money_withdrawal).getVisibility() == View.VISIBLE);
		wallet.findViewById(R.id.rl_withdrawal_remian_wallet).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> wallet.findViewById(R.id.withdraw_tv_times) != null && ((TextView)wallet.findViewById(R.id.withdraw_tv_times)).getText().length() > 0);
		((EditText)wallet.findViewById(R.id.tv_cashToWithdraw)).setText("300");
		// 300 is above the balance of 200; the test waits until the error dialog is the latest one
		// shown.
		wallet.findViewById(R.id.bt_withdraw).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogWithdrawErrorV3);
		// 200 is both the balance and the stand-in's maximum: the app's own over-maximum prompt shows.
		assertEquals(DialogWithdrawErrorV3.CODE_MAX, ((DialogWithdrawErrorV3)ShadowDialog.getLatestDialog()).getTypeCode());
	}

	/** The phone turned within half a second of opening the help from the wallet's more sheet: the help lists the rules. */
	@Test
	public void theHelpTurnedAtOnceListsTheRules() throws Exception
	{
		server.setAgreement("First rule\n\nSecond rule", "");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TaskCenterState.getInstance().openWallet(host, "100001", null);
		// The controller is kept, not just the activity, so recreate() can rebuild the wallet as a
		// rotation would.
		ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		Fragment home = controller.get().getSupportFragmentManager().getFragments().get(0);
		// Read by reflection: the home fragment's private data field becomes non-null once the
		// rules have loaded, and the help is opened only after that.
		Field rules = WalletHomepageFragment.class.getDeclaredField("data");
		rules.setAccessible(true);
		waitFor(() -> { try { return rules.get(home) != null; } catch(IllegalAccessException e) { throw new AssertionError(e); } });
		controller.get().findViewById(R.id.ib_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_help).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// idle() runs only the tasks already due and does not move the clock, so the recreation
		// follows the help's opening with no time passing.
		controller.recreate();
		waitFor(() -> ((RecyclerView)controller.get().findViewById(R.id.recycler_walletRule)).getAdapter() != null);
		// The agreement set at the start holds two rules with a blank line between them; the
		// rebuilt help list must show exactly two items.
		assertEquals(2, ((RecyclerView)controller.get().findViewById(R.id.recycler_walletRule)).getAdapter().getItemCount());
	}
}
