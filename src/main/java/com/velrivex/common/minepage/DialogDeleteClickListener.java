package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.common.bean.mine.UpLoadMediaInfo;
import com.velrivex.ctrls.CustomGenericDialog;

/**
 * 上传列表 - 对话框确认点击 (upload a failed photo again)
 */
class DialogDeleteClickListener implements View.OnClickListener {
    private final PhotoActionListener listener;
    private final int position;
    private final CustomGenericDialog dialog;

    DialogDeleteClickListener(PhotoActionListener listener, int position, CustomGenericDialog dialog) {
        this.listener = listener;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position was fixed when the dialog was built, so mediaList must still hold that item at
        // that index.
        UpLoadMediaInfo item = listener.activity.mediaList.get(position);
        // The state is set and the row redrawn before the item is uploaded again.
        item.state = 6;
        listener.activity.recyclerView.getAdapter().notifyItemChanged(position);
        listener.activity.mediaUploader.uploadMedia(item);
        dialog.dismiss();
    }
}
