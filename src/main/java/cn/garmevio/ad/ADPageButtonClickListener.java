/*
 * Click handler for the delete button: while the page accepts input, it removes the beautify
 * view's selected decoration and refreshes the view so the removal is drawn.
 */
package cn.garmevio.ad;

import android.view.View;

class ADPageButtonClickListener implements View.OnClickListener {

    final ADPage page;

    ADPageButtonClickListener(ADPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.uiEnabled) {
            if (v == page.deleteBtn) {
                if (page.beautifyView != null) {
                    page.beautifyView.deleteSelectedDecoration();
                    page.beautifyView.refresh();
                }
            }
        }
    }
}
