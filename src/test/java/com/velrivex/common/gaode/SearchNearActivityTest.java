/*
 * Opens SearchNearActivity with coordinates and a place name in its extras, then checks the list
 * it shows and the result it returns. Row 0 is "不显示位置" and row 1 the given place. Clicking row 1
 * finishes with RESULT_OK and a LocationBean under "location". The second test leaves out
 * ADDRESS_DETAIL.
 */
package com.velrivex.common.gaode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchNearActivityTest {
	/**
	 * First ListView found depth-first, whether shown or not; returns null if there is none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The place picker opens (its location client starts), lists the place it was given under "no place", and hands back a pick. */
	@Test
	public void thePlacePickerOpensAndHandsBackThePickedPlace() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNearActivity.class)
				.putExtra("LATITUDE", 23.13).putExtra("LONGITUDE", 113.32)
				.putExtra("ADDRESS_NAME", "广州·天河城").putExtra("ADDRESS_DETAIL", "天河路208号");
		SearchNearActivity activity = Robolectric.buildActivity(SearchNearActivity.class, intent).setup().visible().get();

		ListView list = findList(activity.getWindow().getDecorView());
		assertEquals("不显示位置", ((com.amap.api.services.core.PoiItem) list.getItemAtPosition(0)).getTitle());
		// The expected title drops the part of ADDRESS_NAME up to and including "·".
		assertEquals("天河城", ((com.amap.api.services.core.PoiItem) list.getItemAtPosition(1)).getTitle());

		// Passing a null view with position 1 and id 1 calls the item-click listener directly for
		// the given place's row.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		LocationBean picked = (LocationBean) shadowOf(activity).getResultIntent().getSerializableExtra("location");
		assertEquals("天河城", picked.locationName);
		// The latitude must be the LATITUDE extra, compared within 1e-9.
		assertEquals(23.13, picked.latitude, 1e-9);
	}

	/** A place given without an address line is picked and handed back as well. */
	@Test
	public void aPlaceWithoutAnAddressLineIsHandedBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNearActivity.class)
				.putExtra("LATITUDE", 23.13).putExtra("LONGITUDE", 113.32).putExtra("ADDRESS_NAME", "天河城");
		SearchNearActivity activity = Robolectric.buildActivity(SearchNearActivity.class, intent).setup().visible().get();

		// No ADDRESS_DETAIL is given, and row 1 is still the given place.
		findList(activity.getWindow().getDecorView()).performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("天河城", ((LocationBean) shadowOf(activity).getResultIntent().getSerializableExtra("location")).locationName);
	}
}
