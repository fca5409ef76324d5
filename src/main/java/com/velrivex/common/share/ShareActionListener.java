/*
 * Callbacks from the share view, for closing it and for picking a share item.
 */
package com.velrivex.common.share;

import com.velrivex.common.bean.ShareInfo;

public interface ShareActionListener {

    void onClose();

    void onItemSelected(int position , ShareInfo info);

}
