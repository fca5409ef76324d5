/*
 * Handles a tap on a nearby-place row, reports the pick to the page's pickCallback, then closes
 * the page. Row 0 is reported as code -100 with zero coordinates and empty strings. Other rows
 * send the POI's coordinates, title, a built address and city with code 0.
 */
package com.velrivex.common.gaode;

import android.view.View;
import android.widget.AdapterView;

class NearItemClickListener implements AdapterView.OnItemClickListener {
    final SearchNearPage page;

    NearItemClickListener(SearchNearPage searchNearPage) {
        page = searchNearPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (page.pickCallback != null && page.poiItems.size() > 0) {
            if (position < page.poiItems.size()) {
                if (position == 0) {
                    page.pickCallback.onPick(0, 0, "", "", -100, "");
                } else {
                    String city = page.poiItems.get(position).getCityName();
                    String address = page.poiItems.get(position).getAdName();
                    String snippet = page.poiItems.get(position).getSnippet();
                    // Null parts become empty text, so city null, adName "Y" and snippet null give
                    // "Y". When the snippet equals adName, it appears once.
                    if(snippet != null && snippet.equals(address))
                        address = (city == null ? "" : city) + snippet;
                    else
                        address = (city == null ? "" : city) + (address == null ? "" : address) + (snippet == null ? "" : snippet);
                    page.pickCallback.onPick(page.poiItems.get(position).getLatLonPoint().getLatitude(), page.poiItems.get(position).getLatLonPoint().getLongitude(),
                            page.poiItems.get(position).getTitle(), address, 0, page.poiItems.get(position).getCityName());
                }
                // The page closes after row 0 as well, but not when the tap was ignored.
                page.close();
            }
        }
    }

}
