/*
 * Handles link taps inside a text row. The first callback parameter's string form must be
 * non-empty, and the login check must pass; only then is that string passed to the row handler's
 * onFileSend.
 */
package com.velrivex.common.news.chat.module;

import android.text.TextUtils;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.garnefen.circle.CircleLoginFacade;

class TypeRightTextItemClickListener implements ClickCallback {
    final TypeRightText view;

    TypeRightTextItemClickListener(TypeRightText view) {
        this.view = view;
    }

    @Override
    public void onClick(View view, Object... params) {
        if (TextUtils.isEmpty(params[0].toString())) {
            return;
        }
        // The check gets the activity and an integer resource id; a false result ends the tap
        // here.
        if (!(CircleLoginFacade.checkLoginById(this.view.activity, R.integer.好朋友_话题页))) {
            return;
        }
        if (this.view.chatListener != null) {
            this.view.chatListener.onFileSend(params[0].toString());
        }

    }
}
