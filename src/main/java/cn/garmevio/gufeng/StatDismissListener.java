/*
 * Ends the adjust-page close statistic whenever the dialog this listener is attached to is
 * dismissed, by any means.
 */
package cn.garmevio.gufeng;

import android.content.DialogInterface;

import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

class StatDismissListener implements DialogInterface.OnDismissListener {
    final GuFengFacePage page;

    StatDismissListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MyBeautyStat.onPageEndByRes(R.string.faceu_adjust_page_close);
    }
}
