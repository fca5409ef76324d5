/*
 * Binds rows of the city adapter one at a time and checks two things per row: whether the arrow
 * shows, and what a tap reports. The arrow and the tap's hasChild flag both follow whether the
 * entry has a non-empty child list, with null and empty treated alike. The listener records each
 * tap as position, entry and flag, in tap order.
 */
package com.velrivex.common.minepage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.mine.CityInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityListAdapterTest {
	private final ArrayList<Object[]> taps = new ArrayList<>();

	/**
	 * Builds an entry with a name and a child list, which may be null.
	 */
	private static CityInfo city(String name, ArrayList<CityInfo> child) {
		CityInfo info = new CityInfo();
		info.location_name = name;
		info.child = child;
		return info;
	}

	/**
	 * Each call makes a fresh holder in a detached FrameLayout parent with view type 0, then binds
	 * the given position, so rows never share a view.
	 */
	private View row(CityListAdapter adapter, int position) {
		Context context = RuntimeEnvironment.getApplication();
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
		adapter.onBindViewHolder(holder, position);
		return holder.itemView;
	}

	@Test
	public void aRegionWithCitiesShowsTheArrowAndTheTapSaysItHasChildren() {
		ArrayList<CityInfo> cities = new ArrayList<>();
		// Three cases: a region holding one city, an entry with null children, and one with an
		// empty list.
		cities.add(city("广东", new ArrayList<>(Collections.singletonList(city("广州", null)))));
		cities.add(city("澳门", null));
		cities.add(city("香港", new ArrayList<CityInfo>()));
		CityListAdapter adapter = new CityListAdapter(RuntimeEnvironment.getApplication(), cities);
		adapter.setListener((position, info, hasChild) -> taps.add(new Object[]{position, info, hasChild}));

		View region = row(adapter, 0);
		View leaf = row(adapter, 1);
		View emptyRegion = row(adapter, 2);
		assertEquals("广东", ((TextView) region.findViewById(R.id.tvName)).getText().toString());
		assertEquals(View.VISIBLE, region.findViewById(R.id.ivArrow).getVisibility());
		assertEquals(View.GONE, leaf.findViewById(R.id.ivArrow).getVisibility());
		// An empty child list counts as having no children, exactly like null.
		assertEquals(View.GONE, emptyRegion.findViewById(R.id.ivArrow).getVisibility());

		region.performClick();
		leaf.performClick();
		emptyRegion.performClick();
		assertEquals(3, taps.size());
		assertEquals(0, taps.get(0)[0]);
		// The tap must hand back the same list object, not a copy.
		assertSame(cities.get(0), taps.get(0)[1]);
		assertEquals(true, taps.get(0)[2]);
		assertEquals(1, taps.get(1)[0]);
		assertEquals(false, taps.get(1)[2]);
		assertEquals(false, taps.get(2)[2]);
	}
}
