/*
 * Reacts to a Tencent share result for SharePage and logs success under the QQ空间 blog type;
 * nothing is shown if the page is no longer active.
 */
package cn.garmevio.share;

import android.widget.Toast;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class QzoneShareListener implements TencentShareHelper.ShareCallback
{
    final SharePage owner;

    QzoneShareListener(SharePage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) {

        if(!owner.active) {
            return;
        }

        // 1001 deducts credits, shows the success toast and logs a stat whose counter id depends
        // on useAltStat. 1002 shows the cancel toast. Every other value, such as -1, shows the
        // failure toast.
        if(result == 1001) {
            ShareManager.deductCredits(owner.getContext());
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
            if(owner.useAltStat) {
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ空间, R.string.当天内该模板成功分享的次数);
            }
            else {
                MyBeautyStat.onShareSuccess(MyBeautyStat.BlogType.QQ空间, R.string.分享成功的次数);
            }
        }
        else if(result == 1002) {
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.share_fail), Toast.LENGTH_LONG).show();
        }
    }
}
