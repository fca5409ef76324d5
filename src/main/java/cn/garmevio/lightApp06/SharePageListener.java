/*
 * Share callback that opens QQ when it is installed and otherwise shows a long toast saying it is
 * not; isShareOut is not consulted.
 */
package cn.garmevio.lightApp06;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import my.zaldeZo.R;

class SharePageListener implements BeautyVideoSharePage.ShareActionCallback {

    final ShareClickListener owner;

    SharePageListener(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isShareOut) {
        // The helper is created once, on first use, and kept on the page for later shares.
        if (owner.page.tencentShare == null) {
            owner.page.tencentShare = new TencentShareHelper(owner.page.getContext());
        }
        if (owner.page.tencentShare.isQqInstalled()) {
            owner.page.tencentShare.openQQ();
        } else {
            Toast.makeText(owner.page.getContext(), owner.page.getContext().getResources().getString(R.string.qqnotinstalled), Toast.LENGTH_LONG).show();
        }
    }

}
