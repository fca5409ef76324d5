/*
 * Click listener with an empty handler, for views that should take clicks without acting on them.
 */
package cn.garmevio.login;

import android.view.View;

class TipsPage2NoopClickListener implements View.OnClickListener {

    final TipsPage2 page;

    TipsPage2NoopClickListener(TipsPage2 page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }

}
