/*
 * On click, shows the soft keyboard for the page's search field and then empties the field, so a
 * new keyword can be typed at once.
 */
package com.velrivex.common.gaode;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class ClearTextClickListener implements View.OnClickListener {
    final SearchKeyWordPage page;

    ClearTextClickListener(SearchKeyWordPage searchKeyWordPage) {
        page = searchKeyWordPage;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showSoftInput(page.searchEdit);
        page.searchEdit.setText("");
    }
}
