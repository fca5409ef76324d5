/*
 * A share send callback that records a QQ好友 share statistic only when the result code is 1; every
 * other code is ignored.
 */
package cn.garmevio.filterBeautify.site;

import cn.garmevio.share.ShareSendUtil;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class QqShareCallback implements ShareSendUtil.SendCallback {
    final FilterBeautifyPageV3 this_;

    QqShareCallback(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 1:
                MyBeautyStat.onShare(MyBeautyStat.BlogType.QQ好友, R.string.当天内该模板成功分享的次数);
                break;
        }
    }
}
