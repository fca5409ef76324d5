/*
 * Collapses the list's header or footer by one pixel per message. ShowHeaderTask sends what 1 and
 * ShowFooterTask sends what 2, and the list's scheduler is shut down once the height reaches zero.
 */
package com.velrivex.common.news.chat.module;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class RefreshHandler extends Handler {
    final PullToRefreshListView listView;

    RefreshHandler(PullToRefreshListView view) {
        this.listView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what){
            case 1:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listView.headerView.getLayoutParams();
                // Each message shrinks the header by one pixel, so a 60-pixel header takes 60
                // messages to close.
                layoutParams.height--;
                this.listView.headerView.setLayoutParams(layoutParams);
                this.listView.headerView.invalidate();
                if (layoutParams.height <= 0) {
                    this.listView.scheduler.shutdownNow();
                }
                break;

            case 2:
                // The footer may be absent, and then the message does nothing.
                if(this.listView.footerView != null){
                    AbsListView.LayoutParams params = (AbsListView.LayoutParams)
                            this.listView.footerView.getLayoutParams();
                    params.height--;
                    this.listView.footerView.setLayoutParams(params);
                    this.listView.footerView.invalidate();
                    if (params.height <= 0) {
                        this.listView.scheduler.shutdownNow();
                    }
                }
                break;
        }

    }
}
