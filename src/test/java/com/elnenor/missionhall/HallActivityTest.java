/*
 * Drives the mission hall screens under Robolectric against a local MissionServer. setUp seeds
 * three missions, points HttpConstant's debug base URL at the server and switches to the debug
 * model; tearDown restores both. openHall goes through TaskCenterState.openTaskHall and builds
 * HallActivity from the intent that call started. It waits for the list and lays it out so that a
 * row's view holder exists. The tests then click on into MissionInfoActivity and
 * MissionRecordActivity, using waitFor, which sleeps and advances the main looper, to let server
 * answers arrive.
 */
package com.elnenor.missionhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.HallActivity;
import com.elnenor.missionhall.ui.activities.MissionInfoActivity;
import com.elnenor.missionhall.ui.activities.MissionRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.garmevio.taskCenter.TaskCenterState;
import stubs.mission.MissionServer;

/**
 * The mission hall, opened from the home's menu through the task centre, lists the server's missions that are still
 * available, with their counts and awards; a mission opened shows its details, is taken and, its ad seen, done:
 * the server adds its award to the user's credits, and the user's records list it.
 */
@RunWith(RobolectricTestRunner.class)
public class HallActivityTest
{
	private MissionServer server;
	/**
	 * BASE_URL_DEBUG is static, so its old value is kept here and put back in tearDown.
	 */
	private String savedDebugUrl;

	@Before
	public void setUp() throws Exception
	{
		server = new MissionServer();
		server.start();
		long now = System.currentTimeMillis();
		// Mission 7 runs from a second ago to two days ahead. Its 3 and 10 appear as the count
		// 3/10, and 50 is the award shown and credited.
		server.addMission(7, "Share a selfie", 3, 10, now - 1000, now + 86400000L * 2, 2, 50, 3, 0);
		// Mission 8 ended a second ago and mission 9 has a count of 0. Neither is expected in the
		// hall, which shows only mission 7.
		server.addMission(8, "Ended", 3, 10, now - 5000, now - 1000, 2, 10);
		server.addMission(9, "Sold out", 0, 10, now - 1000, now + 86400000L, 3, 5);
		savedDebugUrl = HttpConstant.BASE_URL_DEBUG;
		HttpConstant.BASE_URL_DEBUG = server.address();
		HttpConstant.setModel(true);
	}

	@After
	public void tearDown()
	{
		HttpConstant.BASE_URL_DEBUG = savedDebugUrl;
		HttpConstant.setModel(false);
		server.stop();
	}

	/**
	 * Up to 250 passes, each sleeping 20 ms and advancing the main looper by 100 ms. It returns
	 * silently on timeout, leaving the caller's assertion to fail.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for(int i = 0; i < 250 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private RecyclerView.ViewHolder openHall() throws Exception
	{
		// User 100001 is the one whose credits the completion test checks.
		return openHall("100001");
	}

	private RecyclerView.ViewHolder openHall(String userId) throws Exception
	{
		// The home's menu opens the hall through the task centre.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TaskCenterState.getInstance().openTaskHall(host, userId, true, null);
		// openTaskHall starts the hall from the host, so the hall's intent is read from the host's
		// shadow.
		Intent intent = shadowOf(host).getNextStartedActivity();
		HallActivity hall = Robolectric.buildActivity(HallActivity.class, intent).setup().get();
		RecyclerView list = hall.findViewById(R.id.rv_hall);
		waitFor(() -> list.getAdapter().getItemCount() > 0);
		assertEquals(1, list.getAdapter().getItemCount());
		// Without measure and layout the RecyclerView attaches no rows, and
		// findViewHolderForAdapterPosition would return null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list.findViewHolderForAdapterPosition(0);
	}

	@Test
	public void theHallListsTheAvailableMissions() throws Exception
	{
		RecyclerView.ViewHolder row = openHall();
		assertEquals("Share a selfie", ((TextView)row.itemView.findViewById(R.id.tv_missionname)).getText().toString());
		assertEquals("数量 3/10", ((TextView)row.itemView.findViewById(R.id.tv_remaincount)).getText().toString());
		// An end time two days ahead gives 2 in the days text.
		assertEquals("剩余2天", ((TextView)row.itemView.findViewById(R.id.tv_remaindays)).getText().toString());
		assertEquals("50分", ((TextView)row.itemView.findViewById(R.id.tv_integration_item)).getText().toString());
		assertEquals(android.view.View.GONE, row.itemView.findViewById(R.id.mission_cash_linear).getVisibility());
	}

	@Test
	public void aMissionOpenedFromTheHallIsTakenAndDone() throws Exception
	{
		// Gives mission 7 a VIDEO link to the ad URL and its HTML description before the hall
		// loads it.
		server.setMissionLink(7, "VIDEO", "0", "http://127.0.0.1/ad", "<p>Watch the ad</p>");
		server.bindPhone("100001", "13800000000");
		Application app = RuntimeEnvironment.getApplication();
		RecyclerView.ViewHolder row = openHall();
		row.itemView.performClick();
		// The row's click starts the details screen through the application, so its intent is
		// taken from the application's shadow.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MissionInfoActivity.class.getName(), intent.getComponent().getClassName());
		// Both storage permissions are granted before the details activity is built.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		MissionInfoActivity info = Robolectric.buildActivity(MissionInfoActivity.class, intent).setup().get();
		TextView name = info.findViewById(R.id.tv_MissionName);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("Share a selfie", name.getText().toString());
		// The remaining count of 3 comes from the seeding in setUp.
		assertEquals("剩余 3 名", ((TextView)info.findViewById(R.id.tv_remainingCount_info)).getText().toString());
		Button go = info.findViewById(R.id.btn_receive_domisson_missioninfo);
		assertEquals("领取任务", go.getText().toString());

		// The first click takes the mission: the button changes to its second label, and no
		// credits are given yet.
		go.performClick();
		waitFor(() -> "去完成".contentEquals(go.getText()));
		assertEquals("去完成", go.getText().toString());
		assertEquals(0, server.credits("100001"));

		// The ad opens in the browser and the server is told that it was seen: the mission is done.
		go.performClick();
		// The second click opens the ad URL as the next started activity's data, and the server
		// credits the seeded award of 50.
		waitFor(() -> server.credits("100001") > 0);
		assertEquals("http://127.0.0.1/ad", shadowOf(info).getNextStartedActivity().getDataString());
		assertEquals(50, server.credits("100001"));

		// The user's records list it, done, under its day.
		android.os.Bundle data = new android.os.Bundle();
		data.putString("userId", "100001");
		data.putString("appName", "beauty_camera");
		// The records screen reads the user id and app name from a Bundle stored under the "data"
		// extra.
		MissionRecordActivity records = Robolectric.buildActivity(MissionRecordActivity.class, new Intent().putExtra("data", data)).setup().get();
		RecyclerView list = records.findViewById(R.id.id_rv_recode_list);
		// The mission's record is expected at position 1, so at least two items are waited for.
		waitFor(() -> list.getAdapter().getItemCount() >= 2);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		android.view.View record = list.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Share a selfie", ((TextView)record.findViewById(R.id.id_tv_record_name)).getText().toString());
		assertEquals("任务成功", ((TextView)record.findViewById(R.id.id_tv_record_state)).getText().toString());
	}

	@Test
	public void aGuestTakingAMissionIsAskedToLogInByTheTaskCentre() throws Exception
	{
		boolean[] asked = new boolean[1];
		// TaskCenterState.callback is static; it is saved here and put back in the finally block.
		TaskCenterState.Callback saved = TaskCenterState.callback;
		TaskCenterState.callback = new TaskCenterState.Callback()
		{
			@Override
			public void onNeedLogin()
			{
				asked[0] = true;
			}

			@Override
			public void onNeedBindPhone()
			{
			}
		};
		try
		{
			Application app = RuntimeEnvironment.getApplication();
			// A null user id opens the hall as a guest.
			openHall(null).itemView.performClick();
			MissionInfoActivity info = Robolectric.buildActivity(MissionInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
			TextView name = info.findViewById(R.id.tv_MissionName);
			waitFor(() -> name.getText().length() > 0);
			info.findViewById(R.id.btn_receive_domisson_missioninfo).performClick();
			waitFor(() -> asked[0]);
			// Passes only if onNeedLogin was called and the details activity is finishing.
			assertTrue("the hall asked the host for a login", asked[0] && info.isFinishing());
		}
		finally
		{
			TaskCenterState.callback = saved;
		}
	}
}
