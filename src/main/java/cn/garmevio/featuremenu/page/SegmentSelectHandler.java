/*
 * Routes taps from the segment grid to the page. Typed taps may first trigger a side effect and
 * are then reported as feature selections, while tagged items are reported as URL clicks.
 */
package cn.garmevio.featuremenu.page;

import android.view.View;

import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.model.TaggedFeatureItem;
import cn.garmevio.featuremenu.widget.SegmentView;

class SegmentSelectHandler implements SegmentView.SegmentViewCallback {
    private final FeatureMenuPage page;

    SegmentSelectHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onTypeClick(View view, FeatureType type) {
        // CHAT informs the feature manager and SHAREWITHFRIENDS opens the share dialog; in both
        // cases the callback below still receives the type.
        if (type == FeatureType.CHAT) {
            AppFeatureManager.getInstance().onChatSelected();
        } else if (type == FeatureType.SHAREWITHFRIENDS) {
            page.shareDialog.show();
        }
        // A null type skips the callback but has already passed the checks above without effect.
        if (page.callback != null && null != type) {
            page.callback.onFeatureSelected(type);
        }
    }

    @Override
    public void onItemClick(View view, TaggedFeatureItem item) {
        if (page.callback != null && item != null) {
            // Tagged items are reported by their tag, a link.
            page.callback.onUrlClick(item.getTag());
        }
    }
}
