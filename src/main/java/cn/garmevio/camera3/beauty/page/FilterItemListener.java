/*
 * Turns clicks in the filter pager's expandable list into filter choices. onExItemClick sorts an
 * entry by its first child id into recommend, original, reset or a filter pick, finds a FilterRes
 * for it and hands that to applyFilter. applyFilter updates the pager's filter id, position and
 * refresh flags, then reports the choice to the pager's FilterListener. The plain item and seek
 * bar callbacks do nothing.
 */
package cn.garmevio.camera3.beauty.page;

import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.ResUtils;

import java.util.ArrayList;

class FilterItemListener implements FilterAdapter.ExAdapterListener {
    /**
     * All the state this listener reads and writes lives on this pager.
     */
    final FilterFramePager pager;


    FilterItemListener(FilterFramePager framePager) {
        this.pager = framePager;
    }


    @Override
    public void onItemLongPress(AbsAdapter.ItemData item, int position) {

    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData item, int position) {

    }

    @Override
    public void onItemClick(AbsAdapter.ItemData item, int position) {

    }

    @Override
    public void onExItemClick(BaseExAdapter.ExItem item, int select, int subSelect) {
        // 避免空引用
        if (item == null) return;

        FilterRes res = null;
        // Negative childIds[0] values mark special entries: -15 is the recommend list, -12 is the
        // original, and -14 is reset. Anything else is a filter or a group. childIds must have at least
        // one element.
        switch (item.childIds[0]) {
            // The recommend entry is cast to RecommendInfo, and its extra is passed on as a raw
            // list. The pager's filter fields are left unchanged.
            case -15: {
                // 推荐列表
                if (pager.listener instanceof FilterListener) {
                    ((FilterListener) pager.listener).onRecommendLoaded((ArrayList) ((FilterAdapter.RecommendInfo) item).extra);
                }
                break;
            }
            // 原片
            case -12: {
                // Prefers the FilterRes stored on an OriginalInfo, and otherwise takes entry 0 of
                // the full resource list from FilterResManager.
                if (item instanceof FilterAdapter.OriginalInfo && ((FilterAdapter.OriginalInfo) item).extra != null
                        && ((FilterAdapter.OriginalInfo) item).extra instanceof FilterRes) {
                    res = (FilterRes) ((FilterAdapter.OriginalInfo) item).extra;
                } else {
                    res = (FilterRes) ResUtils.getItem((ArrayList) FilterResManager.getInstance().getResList(pager.getContext(), null), 0);
                }

                // Nothing in the list stays selected.
                if (null != pager.filterAdapter) pager.filterAdapter.clearSelection();
                // applyFilter runs even when the lookup gave null, so the listener still hears of
                // the click.
                applyFilter(res);
                break;
            }
            // 重置
            case -14: {
                // Reset only notifies the listener; filterId, the filter position and the
                // selection stay as they were.
                if (pager.listener instanceof FilterListener) {
                    ((FilterListener) pager.listener).onReset();
                }
                break;
            }

            default: {
                // subSelect is 1-based. Sub-item n is m_group.get(n - 1) and childIds[n]; for example,
                // subSelect 2 reads m_group.get(1) or childIds[2]. A subSelect of 0 or less applies
                // nothing.
                if (subSelect > 0 && item.childIds.length > subSelect) {
                    // A group entry is resolved first through its FilterGroupRes list. The size
                    // check keeps subSelect - 1 inside that list, so a list of size 3 accepts
                    // subSelect 1 to 3.
                    if (item instanceof FilterAdapter.ItemInfo) {
                        //系列
                        Object obj =  ((FilterAdapter.ItemInfo) item).extra;
                        if (obj != null && obj instanceof FilterGroupRes) {

                            if (((FilterGroupRes) obj).m_group != null && ((FilterGroupRes) obj).m_group.size() >= subSelect) {
                                res = ((FilterGroupRes) obj).m_group.get(subSelect - 1);
                            }
                        }
                    }

                    // If the entry is not a group, or its list is too short, the child id at
                    // subSelect is looked up in the full resource list instead.
                    if (null == res) {
                        res = FilterResManager.getInstance().getResAt((ArrayList) FilterResManager.getInstance().getResList(pager.getContext(), null), item.childIds[subSelect]);
                    }

                    applyFilter(res);
                }
                break;
            }
        }
    }

    @Override
    public void onExItemLongPress(BaseExAdapter.ExItem item, int pos, int processSelect) {
    }

    @Override
    public void onExItemPressed(BaseExAdapter.ExItem item, int position, int processSelect) {

    }


    void applyFilter(FilterRes res) {
        // The old VIP flag is read before setVip resets it to defaultVip, so onFilterChecked
        // receives the value from before this call.
        final boolean isVip = this.pager.isVip;
        this.pager.setVip(pager.defaultVip);

        // The pager's state changes only for a new id or a pending refresh. For example, filterId
        // 7 with res.m_id 7 and both flags false leaves everything as is, while the listener below
        // is still called. Both flags are cleared once used.
        if (res != null && (pager.filterId != res.m_id || pager.needUpdate || pager.forceRefresh)) {
            pager.forceRefresh = false;
            pager.needUpdate = false;
            pager.filterId = res.m_id;
            pager.filterPosition = pager.findFilterPosition(pager.filterId);
        }

        if (pager.listener instanceof FilterListener) {
            ((FilterListener) pager.listener).onFilterChecked(res, isVip);
        }
    }

    public void onSeekBarStart(MySeekBar seekBar) {

    }

    public void onProgressChanged(MySeekBar seekBar, int value) {

    }

    public void onSeekBarStop(MySeekBar seekBar) {

    }

    public void onSeekBarClick(MySeekBar seekBar) {

    }

    public void onSeekBarToggled(MySeekBar seekBar, boolean press) {

    }
}
