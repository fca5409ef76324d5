/*
 * Handles a Facebook share result for SharePage. An error code of 2 shows the message in an alert,
 * and every other code is treated as success.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class FacebookShareListener implements FacebookShare.ShareCallback
{
    final SharePage page;

    FacebookShareListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onResult(int error, String msg) {
        if(error == 2) {
            AlertDialog alert = new AlertDialog.Builder(page.hostContext).create();
            alert.setTitle(page.hostContext.getResources().getString(R.string.messagertc));
            alert.setMessage(msg);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, page.hostContext.getResources().getString(R.string.share_ok), (DialogInterface.OnClickListener)null);
            alert.show();
        }
        else {
            // Success path, taken for example by error 0: credits are deducted and a share-success
            // stat is logged. useAltStat chooses which of the two counter string ids is sent.
            ShareManager.deductCredits(page.getContext());
            if(page.useAltStat) {
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, R.string.当天内该模板成功分享的次数);
            }
            else {
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, R.string.分享成功的次数);
            }
        }
    }
}
