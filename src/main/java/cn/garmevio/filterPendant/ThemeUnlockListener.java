/*
 * Receives callbacks from the recommendation view. When a resource is chosen, its id is looked up
 * in the page's glassResList. A match with m_glassType 1 is unlocked in the gray adapter, and one
 * with 0 in the color adapter; the theme_unlock_id_ flag that FilterItemClickListener checks is
 * saved, and the row is redrawn. Closing the view starts login if the page has a site. The other
 * callbacks do nothing.
 */
package cn.garmevio.filterPendant;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.GlassRes;

class ThemeUnlockListener implements AdRecoController.ViewCallback {
    final FilterPendantPage page;

    ThemeUnlockListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onMode(int i) {

    }

    @Override
    public void onItemSelected(BaseRes res) {
        if (res != null) {
            GlassRes newRes = null;
            // Matching is by id only, and the first entry with that id wins.
            for (GlassRes item : page.glassResList) {
                if (item.m_id == res.m_id) {
                    newRes = item;
                    break;
                }
            }
            if (newRes != null) {
                if (newRes.m_glassType == 1) {
                    int index = page.grayGlassAdapter.findIndex(res.m_id);
                    // An id that the adapter does not hold is skipped, so no flag is saved for it.
                    if (index >= 0) {
                        page.grayGlassAdapter.unlockItem(res.m_id);
                        PreferenceUtils.setFlag(page.getContext(), "theme_unlock_id_" + res.m_id);
                        page.grayGlassAdapter.notifyItemChanged(index);
                    }
                } else if (newRes.m_glassType == 0) {
                    int index = page.colorGlassAdapter.findIndex(res.m_id);
                    if (index >= 0) {
                        page.colorGlassAdapter.unlockItem(res.m_id);
                        PreferenceUtils.setFlag(page.getContext(), "theme_unlock_id_" + res.m_id);
                        page.colorGlassAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onClose() {
        if (page.site != null)
            page.site.startLogin(page.getContext());
    }
}
