/*
 * Handles a Facebook share result for a SharePage. It closes the progress dialog, then either
 * shows an alert for result type 2 or, for any other type, deducts share credits and records a
 * success statistic that depends on isVipUser.
 */
package cn.garmevio.share;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class FacebookShareCallback implements FacebookShare.ShareCallback
{
    final SharePage page;

    FacebookShareCallback(SharePage tar)
    {
        page = tar;
    }

    @Override
    public void onResult(int type, String data)
    {
        if(page.progressDialog != null)
        {
            // If a progress dialog exists but is no longer showing, the result is dropped
            // entirely: no alert, no credit deduction and no statistic.
            if(!page.progressDialog.isShowing())
                return;
            page.progressDialog.dismiss();
        }
        // For type 2, data holds the message shown in the alert; every other type is treated as
        // success.
        if(type == 2)
        {
            AlertDialog dialog;
            dialog = new AlertDialog.Builder(page.context).create();
            dialog.setTitle(page.context.getResources().getString(2131821416));
            dialog.setMessage(data);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, (CharSequence)page.context.getResources().getString(R.string.ensure), (DialogInterface.OnClickListener)null);
            dialog.show();
        }
        else
        {
            // Credits are deducted before the statistic is recorded, and only on the success path.
            ShareManager.deductCredits(page.getContext());
            if(page.isVipUser)
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, R.string.当天内该模板成功分享的次数);
            else
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.Facebook, R.string.分享成功的次数);

        }
    }
}
