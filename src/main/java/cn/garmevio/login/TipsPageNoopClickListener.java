/*
 * Click listener whose handler does nothing, for views that should take clicks without any action.
 */
package cn.garmevio.login;

import android.view.View;

class TipsPageNoopClickListener implements View.OnClickListener {

    final TipsPage page;

    TipsPageNoopClickListener(TipsPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }

}
