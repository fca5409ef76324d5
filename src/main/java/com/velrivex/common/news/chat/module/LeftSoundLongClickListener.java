/*
 * Long press on a received sound hides the soft keyboard and shows a bottom dialog with one delete
 * button, handled by DeleteSoundClickListener2.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class LeftSoundLongClickListener implements View.OnLongClickListener {
    final TypeLeftSound sound;

    LeftSoundLongClickListener(TypeLeftSound sound) {
        this.sound = sound;
    }

    public boolean onLongClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) this.sound.getContext());
        BottomDialog dialog = new BottomDialog(this.sound.activity);
        dialog.addButton(this.sound.getContext().getString(R.string.community_delete), true, new DeleteSoundClickListener2(this, dialog));
        dialog.show(this.sound);

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
