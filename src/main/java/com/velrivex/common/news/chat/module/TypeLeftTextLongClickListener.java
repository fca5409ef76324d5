/*
 * Handles a long press on a left-side chat text item. It hides the soft keyboard, then shows a
 * bottom dialog anchored to the text with one delete button, whose handler gets this listener and
 * the dialog.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class TypeLeftTextLongClickListener implements View.OnLongClickListener {
    final TypeLeftText text;

    TypeLeftTextLongClickListener(TypeLeftText text) {
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast requires the text view's context to be an Activity; any other context throws
        // ClassCastException.
        CommonUtils.hideSoftKeyboard((Activity) text.getContext());
        BottomDialog dialog = new BottomDialog(text.getContext());
        dialog.addButton(text.getContext().getString(R.string.community_delete), true, new DeleteItemClickListener(this, dialog));
        dialog.show(text);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
