/*
 * Long press on a received image hides the soft keyboard and shows a bottom dialog with one delete
 * button, handled by DeleteMessageClickListener.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class LeftImageLongClickListener implements View.OnLongClickListener {
    final TypeLeftImage image;

    LeftImageLongClickListener(TypeLeftImage image) {
        this.image = image;
    }

    public boolean onLongClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) this.image.getContext());
        BottomDialog dialog = new BottomDialog(this.image.chatActivity);
        dialog.addButton(this.image.getContext().getString(R.string.community_delete), true, new DeleteMessageClickListener(this, dialog));
        dialog.show(this.image);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
