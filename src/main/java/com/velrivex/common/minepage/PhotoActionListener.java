package com.velrivex.common.minepage;

import com.velrivex.common.topicpage.adapter.MineEditAvatarAdapter;
import com.velrivex.ctrls.CustomGenericDialog;

/**
 * 个人资料 - 相册格子点击: the empty cell adds a photo, a failed upload (state 7) asks to upload it
 * again, a photo being uploaded (state 6) does nothing, and any other photo opens the preview.
 */
class PhotoActionListener implements MineEditAvatarAdapter.AvatarActionListener {
    final MineEditActivity activity;

    PhotoActionListener(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(int position, boolean isEmptyHolder, int state) {
        if (isEmptyHolder) {
            activity.showAvatarPicker(MineEditActivity.MEDIA_UPDATE_MOMENTS);
        } else if (state == 7) {
            CustomGenericDialog dialog = new CustomGenericDialog(activity.context);
            dialog.setMessage("", "上传失败，是否重新上传？");
            dialog.setCancelButton("取消", null);
            dialog.setConfirmButton("重新上传", new DialogDeleteClickListener(this, position, dialog));
            dialog.show();
        } else if (state != 6) {
            activity.openAlbumPreview(position);
        }
    }
}
