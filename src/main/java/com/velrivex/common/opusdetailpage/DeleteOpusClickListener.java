/*
 * Delete item of the work's bottom menu: it closes the menu and shows a confirmation dialog in its
 * alternate style with the delete tip.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomManageMemberDialog;

class DeleteOpusClickListener implements View.OnClickListener {

    final OpusDetailActivity    activity;
    final BottomDialog          menu;

    DeleteOpusClickListener(OpusDetailActivity activity, BottomDialog menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        CustomManageMemberDialog dialog = new CustomManageMemberDialog(activity.getActivityContext());
        dialog.setAlternateStyle(true);
        dialog.setMessage("", activity.getString(R.string.opus_detail_delete_opus_tips_text));
        // Both button listeners get this object, and ConfirmDeleteOpusListener reads the activity
        // through it; the cancel listener's onClick is empty.
        dialog.setConfirm(activity.getActivityContext().getString(R.string.ensure), new ConfirmDeleteOpusListener(this));
        dialog.setCancel(activity.getActivityContext().getString(R.string.cancel), new CancelClickListener(this));
        dialog.show();
    }
}
