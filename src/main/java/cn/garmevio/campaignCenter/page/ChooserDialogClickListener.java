/*
 * Dialog click handler that sends the chosen picture source to the page's site object.
 */
package cn.garmevio.campaignCenter.page;

import android.content.DialogInterface;

class ChooserDialogClickListener implements DialogInterface.OnClickListener {
    final CampaignCenterWebViewPage page;

    ChooserDialogClickListener(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked item index picks the source: 0 opens the camera, 1 the album, and any other
        // index does nothing.
        switch (which) {
            case 0:
                this.page.site.openCamera(this.page.getContext());
                break;
            case 1:
                this.page.site.openAlbum(this.page.getContext());
                break;
        }
    }
}
