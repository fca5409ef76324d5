/*
 * Closes the fragment's popup when the back key arrives and returns true to consume it; any other
 * key returns false and is left for normal handling.
 */
package com.velrivex.common.minepage;

import android.view.KeyEvent;
import android.view.View;

class FragmentKeyListener implements View.OnKeyListener {
    final MineFragment fragment;

    FragmentKeyListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
