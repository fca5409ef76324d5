/*
 * On click, dismisses the keyword page while its dismissible flag is set, then clears the flag so
 * it happens once.
 */
package com.velrivex.common.gaode;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SearchKeyWordPage page;

    ToggleClickListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onClick(View v) {
        if (page.dismissible) {
            page.dismiss();
            page.dismissible = false;
        }
    }
}
