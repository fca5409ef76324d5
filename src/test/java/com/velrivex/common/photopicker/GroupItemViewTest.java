/*
 * Checks the folder list of the older picker. A GroupItemView subclass supplies an empty group and
 * a two-picture group from loadGroupsProc, load fills the list off the main thread, and the
 * adapter is polled until it has rows. Only the group with pictures should appear, and tapping its
 * row must pass that same group object to the listener.
 */
package com.velrivex.common.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupItemViewTest {
	private static GroupItemView.GroupInfo group(String name, int count) {
		GroupItemView.GroupInfo g = new GroupItemView.GroupInfo();
		g.name = name;
		for (int i = 0; i < count; i++) {
			ImageStore.ImageInfo info = new ImageStore.ImageInfo();
			// The paths point at no real file; only the number of entries matters here.
			info.image = "/nowhere/" + name + i + ".jpg";
			g.imgs.add(info);
		}
		return g;
	}

	@Test
	public void folderListShowsTheLoadedNonEmptyGroupsAndHandsOnTheTappedOne() throws Exception {
		final GroupItemView.GroupInfo camera = group("Camera", 2);
		GroupItemView view = new GroupItemView(RuntimeEnvironment.getApplication()) {
			@Override
			public ArrayList<GroupInfo> loadGroupsProc() {
				ArrayList<GroupInfo> groups = new ArrayList<>();
				groups.add(group("Empty", 0));
				groups.add(camera);
				return groups;
			}
		};
		final GroupItemView.GroupInfo[] tapped = new GroupItemView.GroupInfo[1];
		view.setOnItemClickListener(new GroupItemView.OnItemClickListener() {
			@Override
			public void onItemClick(GroupItemView.GroupInfo info) {
				tapped[0] = info;
			}
		});
		// The list is taken as the view's first child, and its adapter is held before load so the
		// poll watches that same adapter.
		ListView list = (ListView) view.getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		view.load();
		// Polls up to 200 times, sleeping 10 ms and idling the main looper each round so that
		// posted results get delivered, which gives about two seconds at most.
		for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, adapter.getCount());
		adapter.getView(0, null, list).performClick();
		assertSame(camera, tapped[0]);
	}
}
