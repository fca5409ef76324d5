/*
 * Click listener bound to one grid cell of the segment view. It first runs the item's own action
 * with the user id and hides the cell's badge. For WALLET, CHAT and COMMENT items it then stops
 * with a toast when no network is available. Otherwise it reports the tap to the segment view
 * callback, as an item click for tagged items and as a type click for all others.
 */
package cn.garmevio.featuremenu.widget;

import android.view.View;
import android.widget.Toast;

import cn.garmevio.tianutils.NetworkUtils;
import cn.garmevio.featuremenu.cell.FeatureCell;
import cn.garmevio.featuremenu.model.FeatureItem;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.model.TaggedFeatureItem;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.setting.SettingManager;
import my.zaldeZo.R;

class FeatureItemClickHandler implements View.OnClickListener {
    private final SegmentView.GridAdapter listener;
    private final FeatureItem item;
    private final FeatureCell cell;

    FeatureItemClickHandler(SegmentView.GridAdapter listener, FeatureItem item, FeatureCell cell) {
        this.listener = listener;
        this.item = item;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            FeatureItem.ClickHandler action = item.getAction();
            if (action != null) {
                // The action receives the user id from SettingManager only when LoginChecker
                // reports a login; otherwise it receives an empty string.
                String ps = LoginChecker.isUserLogin(listener.segmentView.getContext(), null) ?
                        SettingManager.getInstance(listener.segmentView.getContext()).getUserId(false) : "";
                action.handle(ps);
                cell.hideBadge();
            }
            // The network check runs after the action, so the action and the badge hiding happen
            // even when offline.
            if (item.getType() == FeatureType.WALLET || item.getType() == FeatureType.CHAT || item.getType() == FeatureType.COMMENT) {
                if (!NetworkUtils.isNetworkAvailable(listener.segmentView.getContext())) {
                    Toast.makeText(listener.segmentView.getContext(), R.string.network_disconnected, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        if (listener.segmentView.callback != null) {
            // Tagged items go to onItemClick, where SegmentSelectHandler reports their tag as a
            // URL.
            if (item instanceof TaggedFeatureItem) {
                listener.segmentView.callback.onItemClick(v, (TaggedFeatureItem) item);
            } else {
                listener.segmentView.callback.onTypeClick(v, item.getType());
            }
        }
    }
}
