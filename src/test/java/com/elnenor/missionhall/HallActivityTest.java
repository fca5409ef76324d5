package com.elnenor.missionhall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.ui.activities.HallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.garmevio.taskCenter.TaskCenterState;
import stubs.mission.MissionServer;

/**
 * The mission hall, opened from the home's menu through the task centre, lists the server's missions that are still
 * available, with their counts and awards.
 */
@RunWith(RobolectricTestRunner.class)
public class HallActivityTest
{
	private MissionServer server;
	private String savedDebugUrl;

	@Before
	public void setUp() throws Exception
	{
		server = new MissionServer();
		server.start();
		long now = System.currentTimeMillis();
		server.addMission(7, "Share a selfie", 3, 10, now - 1000, now + 86400000L * 2, 2, 50, 3, 0);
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

	@Test
	public void theHallListsTheAvailableMissions() throws Exception
	{
		// The home's menu opens the hall through the task centre.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TaskCenterState.getInstance().openTaskHall(host, "100001", true, null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		HallActivity hall = Robolectric.buildActivity(HallActivity.class, intent).setup().get();
		RecyclerView list = hall.findViewById(R.id.rv_hall);
		for(int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, list.getAdapter().getItemCount());
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
		assertEquals("Share a selfie", ((TextView)row.itemView.findViewById(R.id.tv_missionname)).getText().toString());
		assertEquals("数量 3/10", ((TextView)row.itemView.findViewById(R.id.tv_remaincount)).getText().toString());
		assertEquals("剩余2天", ((TextView)row.itemView.findViewById(R.id.tv_remaindays)).getText().toString());
		assertEquals("50分", ((TextView)row.itemView.findViewById(R.id.tv_integration_item)).getText().toString());
		assertEquals(android.view.View.GONE, row.itemView.findViewById(R.id.mission_cash_linear).getVisibility());
	}
}
