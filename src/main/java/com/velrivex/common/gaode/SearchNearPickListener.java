/*
 * Forwards a pick from the nearby search to the page's own pick callback, if one is set, and then
 * always closes the page.
 */
package com.velrivex.common.gaode;

class SearchNearPickListener implements PickResultCallback
{
    final SearchNearPage.SearchNearCallback callback;

    SearchNearPickListener(SearchNearPage.SearchNearCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onPick(double latitude, double longitude, String locationTitle, String locationAddress, int adCode, String city)
    {
        PickResultCallback cb = callback.page.pickCallback;
        if(cb != null)
        {
            // The ad code is forwarded as 0, not the adCode argument. The other values pass
            // through unchanged.
            cb.onPick(latitude, longitude, locationTitle, locationAddress, 0, city);
        }

        // This runs whether or not a callback was registered, so every pick ends the page.
        callback.page.closePage();
    }
}
