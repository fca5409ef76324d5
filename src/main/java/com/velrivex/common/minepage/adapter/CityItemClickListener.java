/*
 * Click handler for a city row that reports the row to the adapter's listener, if one is set.
 */
package com.velrivex.common.minepage.adapter;

import android.view.View;

class CityItemClickListener implements View.OnClickListener
{
	final CityListAdapter adapter;
	final int position;

	CityItemClickListener(CityListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (adapter.listener == null) return;
		// The flag is true only for a non-null, non-empty child list, e.g. false when child has
		// size 0.
		adapter.listener.onCityClick(position, adapter.cities.get(position), adapter.cities.get(position).child != null && adapter.cities.get(position).child.size() > 0);
	}
}
