/*
 * Reacts to a WeChat result for a share logged under the 微信好友 blog type. Success deducts credits,
 * shows a toast and logs a stat, and codes -4 and -2 only show a toast. Afterwards the listener
 * unregisters from WxResultDispatcher.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;
import my.zaldeZo.wxapi.WxResultDispatcher;

class WxFriendShareListener implements WxResultDispatcher.WxResultListener
{
    final SharePage owner;

    WxFriendShareListener(SharePage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int wxResultCode) {

        // An inactive page returns before removeListener, so the listener stays registered and
        // gets the next result.
        if(!owner.active) {
            return;
        }

        switch(wxResultCode) {
            // success
            case 0:

                ShareManager.deductCredits(owner.getContext());
                Toast.makeText(owner.getContext(), owner.hostContext.getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
                // The two counter string ids differ only by useAltStat; the blog type is the same
                // either way.
                if(owner.useAltStat) {
                    MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, R.string.当天内该模板成功分享的次数);
                }
                else {
                    MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.微信好友, R.string.分享成功的次数);
                }
                break;

            // auth denied
            case -4:
                Toast.makeText(owner.getContext(), owner.hostContext.getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
                break;

            // user cancel
            case -2:
                Toast.makeText(owner.getContext(), owner.hostContext.getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
                break;
        }

        // Codes other than 0, -4 and -2 show nothing but still reach this unregister step.
        WxResultDispatcher.removeListener(this);
    }
}
