/*
 * Callback for an action on an opus item, given the view, the opus id and a type code.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

public interface OpusItemListener {
    void onItemAction(View view, String opusId, int type);
}
