/*
 * Click handler that finishes the held context when it is a CommunityCenterActivity; for any other
 * context the click does nothing.
 */
package com.garnefen.circle;

import android.content.Context;
import android.view.View;

import com.velrivex.common.CommunityImpl.CommunityCenterActivity;

final class CloseClickListener implements View.OnClickListener {
    final Context context;

    CloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof CommunityCenterActivity) {
            ((CommunityCenterActivity) context).finish();
        }
    }
}
