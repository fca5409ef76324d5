/*
 * Holds its CircleFragment, but onClick has an empty body, so clicks have no effect.
 */
package com.velrivex.common.circle.main;

import android.view.View;

class CircleFragmentClickListener implements android.view.View.OnClickListener {

    final CircleFragment fragment;

    CircleFragmentClickListener(CircleFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {

    }
}
