/*
 * Turns a share result code into a toast after closing the wait dialog that ShareItemClickHandler
 * opened. The Object is unboxed to int, so data must be an Integer. Codes outside the listed cases
 * close the dialog without a message.
 */
package cn.garmevio.featuremenu.page;

import android.widget.Toast;

import cn.garmevio.campaignCenter.utils.ToastUtils2;
import cn.garmevio.share.ShareManager;
import my.zaldeZo.R;

class ShareResultHandler implements ShareManager.ShareCallback {
    private final FeatureMenuPage page;

    ShareResultHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Object data) {
        page.dismissWaitDialog();
        int error = (Integer) data;
        switch (error) {
            // Several codes share one message through fall-through; for example, 1001 gives the
            // same success toast as 0.
            case 0:
            case 1001:
                ToastUtils2.show(page.getContext(), page.getResources().getString(R.string.share_success));
                break;
            // Codes 2, -4 and 1003 all show the ok string with a plain short Toast instead of
            // ToastUtils2.
            case 2:
                Toast.makeText(page.getContext(), page.getContext().getString(R.string.ok), Toast.LENGTH_SHORT).show();
                break;
            case -2:
            case 1:
            case 1002:
                ToastUtils2.show(page.getContext(), page.getResources().getString(R.string.sharing));
                break;
            case -4:
            case 1003:
                Toast.makeText(page.getContext(), page.getContext().getString(R.string.ok), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
