/*
 * Handles a pick from the chat's more-options list: index 1 opens the album picker and index 2
 * asks for camera permission, each only after its login check passes.
 */
package com.velrivex.common.news.chat;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.module.ChooseMoreList;
import com.velrivex.common.permission.PermissionUtils;
import com.garnefen.circle.CircleLoginFacade;

class ChooseMoreListener implements ChooseMoreList.OnItemChooseListener {

    final ChatActivity activity;

    ChooseMoreListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChoose(int index) {
        // Any other index does nothing, and a failed login check also ends without opening
        // anything.
        switch (index) {
            case 1:
                if (CircleLoginFacade.checkLoginById(activity.context, R.integer.聊天页_聊天窗口_相册)) {
                    activity.showAlbumPicker();
                }
                break;
            case 2:
                if (CircleLoginFacade.checkLoginById(activity.context, R.integer.聊天页_聊天窗口_相机)) {
                    // The camera picker is opened later from PermissionCallback.onSucceed, so
                    // nothing shows until the grant arrives.
                    PermissionUtils.requestPermissions(activity.getActivityContext(), com.yanzhenjie.permission.Permission.CAMERA, new PermissionCallback(this));
                }
                break;
        }
    }
}
