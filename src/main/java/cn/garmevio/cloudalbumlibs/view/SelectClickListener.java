/*
 * Marks its AbsImageLayout as clicked when that view is clicked. The flag stays true until
 * setOnMyClickListener resets it.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final AbsImageLayout layout;

    SelectClickListener(AbsImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!layout.clicked) {
            layout.clicked = true;
        }
    }
}
