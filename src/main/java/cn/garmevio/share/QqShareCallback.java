/*
 * Turns a Tencent share result code into a toast for a SharePage. Code 1001 deducts credits, shows
 * success and records a QQ-friend statistic that depends on isVipUser. Code 1002 shows cancelled,
 * and any other code shows failure.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.statistics.MyBeautyStat;

import my.zaldeZo.R;

class QqShareCallback implements TencentShareHelper.ShareCallback
{
    final SharePage page;

    QqShareCallback(SharePage tar)
    {
        page = tar;
    }

    @Override
    public void onResult(int ret)
    {
        // Results that arrive after the page is inactive are ignored, so no toast is shown and no
        // credit is deducted.
        if(!page.isActive)
            return;
        // Only 1001 counts as success, so credits are deducted on that code alone.
        if(ret == 1001)
        {
            ShareManager.deductCredits(page.getContext());
            Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_succeeded), Toast.LENGTH_LONG).show();
            if(page.isVipUser)
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ好友, R.string.当天内该模板成功分享的次数);
            else
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ好友, R.string.分享成功的次数);
        }
        else if(ret == 1002)
            Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_cancelled), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(page.getContext(), page.getContext().getResources().getString(R.string.share_failed), Toast.LENGTH_LONG).show();
    }
}
