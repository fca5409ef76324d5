/*
 * Cancel handler for the file chooser dialog that answers any pending upload callback with null.
 */
package cn.garmevio.campaignCenter.page;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final CampaignCenterWebViewPage page;

    FileChooserCancelListener(CampaignCenterWebViewPage campaignCenterWebViewPage) {
        this.page = campaignCenterWebViewPage;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.page.uploadCallback != null) {
            // Null reports that no file was chosen, and clearing the field afterwards keeps the
            // same callback from being answered twice; each of the two callbacks is checked on its
            // own.
            this.page.uploadCallback.onReceiveValue(null);
            this.page.uploadCallback = null;
        }
        if (this.page.filePathCallback != null) {
            this.page.filePathCallback.onReceiveValue(null);
            this.page.filePathCallback = null;
        }
    }
}
