/*
 * Handles taps on the share frame's submit control. A tap is ignored while the frame is animating;
 * otherwise two statistics events are recorded first. With no network a toast is shown; otherwise
 * tracking data from the page's share info is sent and the share begins.
 */
package cn.garmevio.share;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.utils.MediaUtils;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

class ShareSubmitListener extends ScaleTouchListener {

    final ShareFrame frame;

    ShareSubmitListener(ShareFrame host) {
        super();
        this.frame = host;
    }

    @Override
    public void onClick(View v) {
        if (frame.animating)
            return;
        // The events are recorded before the network check, so taps made while offline are counted
        // too.
        MyBeautyStat.recordEvent(2131823283);
        StatTracker.trackResId(frame.getContext(), R.integer.分享到在一起);
        if (!NetworkUtils.isNetworkAvailable(frame.context)) {
            Toast.makeText(frame.context, frame.context.getResources().getText(R.string.filter_beautify_no_network), Toast.LENGTH_LONG).show();
        } else {

            if (frame.sharePage.shareInfo != null) {
                MediaUtils.sendTracking(frame.getContext(), frame.sharePage.shareInfo.trackingData);

            }

            // 10006 is the share target type passed to every share call below
            if (frame.showAdFlag) {
                // With showAdFlag set, a single shareWithContent call carries the save path and
                // optional content, and sendShare is not called.
                frame.sharePage.shareWithContent(frame.getShareSavePath(), frame.sharePage.shareInfo != null ? frame.sharePage.shareInfo.content : null, 10006);
            } else {
                String desc = null;
                // desc stays null when either shareInfo or its content is null, which gives the
                // same result as the ternary in the other branch.
                if (frame.sharePage.shareInfo != null && frame.sharePage.shareInfo.content != null) {
                    desc = frame.sharePage.shareInfo.content;
                }
                // The content and picture are stored on the page before startShare is called.
                // sendShare then runs with the frame's adUrl and the same save path.
                frame.sharePage.setContentAndPic(desc, frame.getShareSavePath());
                frame.sharePage.startShare(10006);

                frame.sendShare(frame.adUrl, frame.getShareSavePath(), 10006);
            }
        }
    }

    @Override
    public void onPressed(View v) {
    }

    @Override
    public void onPressStateChanged(View v) {
    }
}
