/*
 * Handles actions from the share view for one SharePopup. A selected share item is sent through
 * CommunityManager only when the network is available, and closing dismisses the popup.
 */
package com.velrivex.common.share;

import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

class ShareActionHandler implements ShareActionListener {

    final SharePopup popup;

    ShareActionHandler(SharePopup sharePopup) {
        this.popup = sharePopup;
    }


    @Override
    public void onItemSelected(final int position, final ShareInfo info) {
        // Without a network connection, a short tip is shown and no share message is dispatched.
        if (!CommonUtils.isNetworkAvailable(popup.context)) {
            DialogUtils.showShortTips(popup.context, popup.context.getString(R.string.network_dead_try_again));
            return;
        }
        // The share is routed through dispatch as an "ON_SHARE" message carrying the chosen item
        // and its position.
        CommunityManager.getInstance().dispatch(new CommunityMessage("ON_SHARE", popup.context, info, Integer.valueOf(position)));

    }

    @Override
    public void onClose() {
        // Does nothing if the popup was never shown; otherwise the dismiss triggers
        // ShareDialogDismissListener, which does the cleanup.
        popup.dismissPopup();
    }
}
