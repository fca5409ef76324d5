/*
 * Handles taps on the color glass list. Two reserved ids go elsewhere: -14 opens the download-more
 * page for glass, and -15 shows the first recommended resource carried by the item. Any other item
 * is handled only if it is not the color glass already selected. A ready item is applied to the
 * pendant view with its color, alpha, mode and icon. An item that needs download either shows the
 * matching unlock recommendation or starts a download whose result goes to ColorDownloadCallback.
 */
package cn.garmevio.filterPendant;

import android.graphics.Bitmap;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupConfig;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

class FilterItemClickListener implements AbsAdapter.ItemListener {
    final FilterPendantPage page;

    FilterItemClickListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AbsAdapter.ItemData item_data, int position) {
        // Every branch requires uiEnabled, so taps made while it is false do nothing.
        if (page.uiEnabled && item_data.id == -14) {
            StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_下载更多);
            page.openDownloadMore(ResType.GLASS);
        } else if (page.uiEnabled && item_data.id == -15) {
            RecommendRes res = null;
            // For the -15 item, extra holds the recommendation list. A null or empty list, or a
            // missing adRecoController, shows nothing.
            ArrayList<RecommendRes> list = (ArrayList<RecommendRes>) ((RecommendAdapter.ItemInfo) item_data).extra;
            if (list != null && list.size() > 0) {
                res = list.get(0);
            }
            if (res != null && page.adRecoController != null)
                page.showRecommendView(page.adRecoController, res, ResType.GLASS.GetValue());
        } else if (page.uiEnabled && page.selectedColorGlassId != item_data.id) {
            RecommendAdapter.ItemInfo info = (RecommendAdapter.ItemInfo) item_data;
            switch (info.style) {
                case NORMAL:
                case NEW:
                    // clickedGlassId records each tapped item, including downloads, while
                    // selectedColorGlassId is set only for items ready to apply.
                    page.selectedColorGlassId = item_data.id;
                    page.clickedGlassId = page.selectedColorGlassId;
                    // Id 0 is the no-glass item. It clears slot 0, the slot that onGlassRemoved
                    // reports as p == 0 for color glass.
                    if (page.selectedColorGlassId == 0) {
                        page.pendantView.clearGlass(0);
                        //底部还原
                        page.colorGlassBtn.setCircleIcon(null);
                    } else {
                        // A new glass starts with no pendant selected and with the color picker
                        // back on its first entry.
                        page.selectedPendantIndex = -1;
                        if (page.colorGlassColorLayout != null) {
                            page.colorGlassColorLayout.setSelectedPosition(0);
                        }
                        page.colorGlassDefaultColor = ((GlassRes) info.extra).m_color;
                        page.colorGlassColor = page.colorGlassDefaultColor;
                        // The colors are set before setGlass. The alpha that setGlass returns is
                        // then pushed to both the view and the alpha bar, so the slider matches
                        // the glass.
                        page.pendantView.setGlassColor(page.colorGlassColor, page.grayGlassColor);
                        int alpha = page.pendantView.setGlass((GlassRes) info.extra);
                        // Every newly applied glass starts with reverse mode off.
                        page.reverseMode = false;
                        page.pendantView.setGlassAlpha(alpha);
                        page.alphaBar.setProgress(alpha);
                        page.pendantView.setReverseMode(page.reverseMode);
                        // If decoding fails, the tab button keeps its previous icon. On success, a
                        // copy scaled to ScreenUtils.toPx(34) square becomes the button icon, and
                        // the unscaled bitmap goes to onGlassIconDecoded.
                        Bitmap icon = Utils.DecodeImage(page.getContext(), ((GlassRes) info.extra).m_icon, 0, -1.0f, -1, -1);
                        if (icon != null) {
                            page.colorGlassBtn.setCircleIcon(BitmapScaler.scale(icon, ScreenUtils.toPx(34), ScreenUtils.toPx(34), 512, 0, Bitmap.Config.ARGB_8888));
                            page.onGlassIconDecoded(icon, true);
                        }
                    }
                    break;
                case NEED_DOWNLOAD:
                    // If the item is locked and its theme_unlock_id_ flag is set, no download
                    // starts. Instead, the first lock entry with this id and a nonzero share type
                    // is shown in the recommend view.
                    if (info.isLock && PreferenceUtils.isFlagSet(page.getContext(), (Object) ("theme_unlock_id_" + info.id))) {
                        ArrayList<LockRes> list = MakeupConfig.getInstance().getLockList();
                        if (list != null) {
                            for (LockRes item : list) {
                                if (item.m_id == info.id && item.m_shareType != 0 && PreferenceUtils.isFlagSet(page.getContext(), (Object) ("theme_unlock_id_" + item.m_id))) {
                                    page.showRecommendView(page.adRecoController, item, 0);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    // In every other case, record the tap, start the download with a callback
                    // bound to this listener, and mark the item as loading.
                    page.clickedGlassId = info.id;
                    MaterialConfig.getInstance().loadAppendWrapped((GlassRes) info.extra, new ColorDownloadCallback(FilterItemClickListener.this));
                    page.colorGlassAdapter.setItemStyle(info.id, RecommendAdapter.ItemInfo.Style.LOADING);
                    break;
            }
        }
    }

    /**
     * Press and long-press events are not used by this list.
     */
    @Override
    public void onItemPressed(AbsAdapter.ItemData item_data, int position) {
    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData item_data, int position) {
    }
}
