/*
 * Reports a click on a view together with any number of untyped extra values.
 */
package com.velrivex.common.callbacks;

import android.view.View;

public interface ClickCallback {
    void onClick(View sender, Object... params);
}
