/*
 * Dialog action for a ShareClickListener's page. Whatever the flag, it tries to open Weibo and
 * shows a not-installed toast when that fails.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareLoginCheckB implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareLoginCheckB(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (!this.holder.page.openWeibo()) {
            android.widget.Toast.makeText(this.holder.page.getContext(), this.holder.page.getContext().getResources().getString(R.string.share_weibo_not_installed), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
