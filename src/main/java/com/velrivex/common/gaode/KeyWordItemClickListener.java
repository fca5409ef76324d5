/*
 * Handles a tap on a keyword-search result. If the POI has coordinates, it builds an address,
 * reports the pick to the page's pickCallback with code 0 and closes the page. Otherwise it starts
 * an asynchronous geocode of the POI's snippet plus title, limited to its area code, and leaves
 * the reply to whatever listens on the page's geocodeSearch.
 */
package com.velrivex.common.gaode;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.geocoder.GeocodeQuery;

class KeyWordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchKeyWordPage page;

    KeyWordItemClickListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps are ignored when there are no results, when the position is past the list, or when
        // no pickCallback is set.
        if (page.poiItems != null && page.poiItems.size() > 0) {
            if (position < page.poiItems.size() && page.pickCallback != null) {
                if (page.poiItems.get(position).getLatLonPoint() != null) {
                    String city = page.poiItems.get(position).getCityName();
                    String address = page.poiItems.get(position).getAdName();
                    String snippet = page.poiItems.get(position).getSnippet();
                    // The address is city, district and snippet, with the district dropped when it
                    // equals the snippet. For example, city "X", adName "Y" and snippet "Y" give
                    // "XY", not "XYY".
                    if(snippet != null && snippet.equals(address))
                        address = city + snippet;
                    else
                        address = city + (address == null ? "" : address) + (snippet == null ? "" : snippet);
                    page.pickCallback.onPick(page.poiItems.get(position).getLatLonPoint().getLatitude(), page.poiItems.get(position).getLatLonPoint().getLongitude(),
                            page.poiItems.get(position).getTitle(), address, 0, page.poiItems.get(position).getCityName());
                    if (page.closeListener != null) {
                        page.closeListener.onClose(null);
                    }
                } else {
                    GeocodeQuery query = new GeocodeQuery(page.poiItems.get(position).getSnippet() + page.poiItems.get(position).getTitle(), page.poiItems.get(position).getAdCode());
                    page.geocodeSearch.getFromLocationNameAsyn(query);
                }
            }
        }
    }
}
