/*
 * Connects beauty-panel events to the live page. Each callback passes the chosen filter, shape or
 * beauty data to LivePage for rendering and copies the values into the FaceDrawHelper singleton.
 * Shape picks take effect at once only when the preview is ready and shape is enabled; otherwise
 * pendingShapeCount is raised. The page fields currentFilter and filterInitialized are shared
 * state: getSelectedFilter reads currentFilter back, and filterInitialized decides whether a
 * no-filter pick is recorded as a click statistic.
 */
package cn.garmevio.live;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.ShapeConfig;
import cn.garmevio.camera3.beauty.data2.ListenerAdapter;
import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.live.events.FaceDrawHelper;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.MyBeautyStat;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

class BeautyCallback extends ListenerAdapter {
    final LivePage page;

    BeautyCallback(LivePage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // Both the state refresh and the re-apply are skipped while the page has no beautyHelper.
        if (page.beautyHelper != null) {
            page.refreshBeautyState();
            page.beautyHelper.applyAll(page.getContext());
        }
    }

    @Override
    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        FaceDrawHelper.getInstance().setSelectedIds(selectedIds);
    }

    /**
     * Unlike onRefresh, this refreshes the page state even when beautyHelper is null; only the
     * helper reset is guarded.
     */
    @Override
    public void onReset() {
        MyBeautyStat.onClickByRes(2131823073);
        page.refreshBeautyState();
        if (page.beautyHelper != null) {
            page.beautyHelper.resetAll(page.getContext());
        }
    }

    @Override
    public FilterRes getSelectedFilter() {
        return page.currentFilter;
    }

    @Override
    public void onValueChanged(int tabIndex, int cur) {
        super.onValueChanged(tabIndex, cur);
        // Only value 2 triggers a face check, and the tip appears only when no face is detected.
        if (cur == 2) {
            if (!page.checkFaceDetected()) {
                page.showFaceTip();
            }
        }
    }

    @Override
    public void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem s, IShapeData data) {
        page.applyShapeData(data);
        if (s != null) {
            ShapeConfig.getInstance(page.getContext()).saveSelectedType(s.shapeType);
            FaceDrawHelper.getInstance().setShapeType(s.shapeType);
            // Shape type 16 skips copying sub-item values to FaceDrawHelper; every other type
            // pushes each sub-item's value, truncated to int.
            if (s.shapeType != 16) {
                for (ShapeExAdapter.ItemHolder item : s.subItems) {
                    FaceDrawHelper.getInstance().setShapeValue(item.type, (int) s.getValue(item.type));
                }
            }

        }

        // When both conditions hold, the shape is updated, applied and refreshed in that order;
        // otherwise the pick is only counted in pendingShapeCount. The face check after this runs
        // in both cases, and its result is not used here.
        if (page.isPreviewReady() && page.isShapeEnabled()) {
            page.updateShape();
            page.applyShape();
            page.refreshShape();
        } else {
            page.pendingShapeCount++;
        }
        page.checkFaceDetected();
    }

    @Override
    public void onShapeChanged(int index, @Nullable ShapeExAdapter.ShapeItem s, IShapeData data) {
        page.applyShapeData(data);
        if (s != null) {
            ArrayList<ShapeExAdapter.ItemHolder> holder = s.subItems;
            if (holder != null) {
                // A negative index means every sub-item changed, so all are copied; a non-negative
                // index must lie inside subItems or get() throws.
                if (index > -1) {
                    ShapeExAdapter.ItemHolder item = holder.get(index);
                    FaceDrawHelper.getInstance().setShapeValue(item.type, (int) s.getValue(item.type));
                } else {
                    for (ShapeExAdapter.ItemHolder item : holder) {
                        FaceDrawHelper.getInstance().setShapeValue(item.type, (int) s.getValue(item.type));
                    }
                }
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onBeautyDataChanged(int index, IBeautyData data) {
        page.applyBeautyData(data);
        int value = 0;
        if (data instanceof BeautyData2) {
            BeautyData2 beautyData = (BeautyData2) data;
            // Only indices 15, 16 and 17 read a UI value, taking argument 0 of that same index;
            // any other index sends 0 to FaceDrawHelper. Data that is not BeautyData2 sends
            // nothing.
            switch (index) {
                case 15:
                    value = (int) beautyData.getArgs_UI_Value(15, 0);
                    break;
                case 16:
                    value = (int) beautyData.getArgs_UI_Value(16, 0);
                    break;
                case 17:
                    value = (int) beautyData.getArgs_UI_Value(17, 0);
                    break;
            }
            FaceDrawHelper.getInstance().setBeautyValue(index, value);
        }

    }

    @Override
    public void onFilterChecked(FilterRes res, boolean apply) {
        if (res != null) {
            page.setColorFilter(res);
            if (apply) {
                // Filter id 0 shows a fixed string resource instead of the filter's own name.
                page.showFilterName(res.m_id == 0 ? page.getContext().getString(2131821438) : res.m_name);
            }
            FaceDrawHelper.getInstance().setFilterId(res.m_id);

            // With no earlier filter, the flag is cleared so this first pick records no statistic.
            // Trace: first call, currentFilter null, flag false, no stat, then flag set true; a
            // later pick of id 0 does record it.
            if (page.currentFilter == null) {
                page.filterInitialized = false;
            }
            if (page.filterInitialized) {
                if (res.m_id == 0) {
                    MyBeautyStat.onClickByRes(2131823072);
                }
            }
        }
        // These lines also run when res is null, so a null pick clears currentFilter and still
        // marks the filter as initialized.
        page.setUsedStickerFilter(false);
        page.currentFilter = res;
        page.filterInitialized = true;
    }

    @Override
    public void onFilterSelected(FilterRes res, int type) {
        FaceDrawHelper.getInstance().setFilter(res, type);
    }

    @Override
    public void onRecommendLoaded(ArrayList<RecommendRes> data) {
        MyBeautyStat.onClickByRes(2131823074);
        page.showRecommendList(data, ResType.FILTER.GetValue());
    }

    @Override
    public void onStateChanged(boolean isShow, int model) {
        page.showBeautyPanel(isShow);
    }

    @Override
    public void onShapeAction(boolean needShow, boolean isEffect, int pivotPos, ShapeExAdapter.ShapeItem s) {

    }
}
