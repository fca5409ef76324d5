package cn.garmevio.filterBeautify.site;

import cn.garmevio.share.ShareSendUtil;
import cn.garmevio.statistics.MyBeautyStat;

class TwitterShareCallback implements ShareSendUtil.SendCallback {
    final FilterBeautifyPageV3 this_;

    TwitterShareCallback(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    @Override
    public void onResult(int result) {
        // Records a Twitter share stat only for result 1; all other results are ignored.
        switch (result) {
            case 1:
                MyBeautyStat.onShare(MyBeautyStat.BlogType.Twitter, 2131822823);
                break;
        }
    }
}
