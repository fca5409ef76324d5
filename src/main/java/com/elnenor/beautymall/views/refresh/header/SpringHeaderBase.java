/*
 * Base SpringView listener that answers zero for the drag limit, maximum and spring heights,
 * leaving subclasses to supply the view and callbacks.
 */
package com.elnenor.beautymall.views.refresh.header;

import android.view.View;

import com.elnenor.beautymall.views.refresh.widget.SpringView;

public abstract class SpringHeaderBase implements SpringView.SpringViewListener {

    @Override
    public int getDragLimitHeight(View view) {
        return 0;
    }

    @Override
    public int getDragMaxHeight(View view) {
        return 0;
    }

    @Override
    public int getDragSpringHeight(View view) {
        return 0;
    }
}
