/*
 * Handles taps on the mosaic page's cancel, confirm, rubber and paint buttons, and acts only while
 * page.uiEnabled is true. Cancel and confirm log statistics, then either leave the page or hand
 * the output bitmap to the button listener or, failing that, to the site. The rubber and paint
 * buttons toggle the page's shared flags rubberOn, paintOn and rubberSelected, then bring the
 * icons, buttons and brush size into line. Before switching, each of them reapplies the selected
 * mosaic type to the view when rubber mode is on and the type list is ready.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.resource.MosaicRes;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.HashMap;

import my.zaldeZo.R;

class MosaicClickListener extends ScaleTouchListener {
    final MosaicPage page;

    MosaicClickListener(MosaicPage page) {
        this.page = page;
    }

    /**
     * The press callbacks are left empty, so only onClick reacts.
     */
    @Override
    public void onPressStateChanged(View v) {
    }

    @Override
    public void onPressed(View v) {
    }

    @Override
    public void onClick(View v) {
        if (page.uiEnabled) {
            if (v == page.cancelBtn) {
                if (page.detailPanel != null && page.detailPanel.isViewVisible()) {
                    page.detailPanel.setViewVisible(true);
                } else {
                    MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_取消);
                    StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_取消);
                    // With unsaved changes (modified) the exit dialog asks the user; otherwise the
                    // page cancels at once.
                    if (page.modified) {
                        page.showExitDialog();
                    } else {
                        page.doCancel();
                    }
                }
            } else if (v == page.okBtn) {
                MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_确认);
                StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_确认);
                // beforeApply and then onApply run before the output bitmap is fetched. When
                // m_btnListener is set, it takes precedence over site.
                page.beforeApply();
                page.onApply();
                if (page.m_btnListener != null) {
                    page.m_btnListener.onComplete(page.mosaicView.getOutSaveBmp());
                } else if (page.site != null && page.mosaicView != null) {
                    // The site gets the page's back-animation parameters plus the output under the
                    // key "img", which overwrites any "img" entry from getBackAnimParam.
                    HashMap<String, Object> params = new HashMap<>();
                    params.putAll(page.getBackAnimParam());
                    params.put("img", page.mosaicView.getOutSaveBmp());
                    page.site.onSave(page.getContext(), params);
                }
            } else if (v == page.rubberBtn) {
                // When rubber mode is on and the list is ready, the selected item's setting is
                // reapplied first. Id 1066816 gets a doodle source rebuilt from the current output
                // through FaceBeautyFilter.applyMosaic; other items use element 1 of their int[]
                // extra as the mosaic type.
                if (page.rubberOn) {
                    if (page.typeReady) {
                        RecommendAdapter.ItemInfo info = (RecommendAdapter.ItemInfo) page.adapter.
                                getItemById(page.selectedId);
                        if (info != null) {
                            if (page.selectedId == 1066816) {
                                Bitmap left = FaceBeautyFilter.applyMosaic(page.mosaicView.getOutBmp());
                                MosaicRes res = (MosaicRes) info.extra;
                                page.mosaicView.setDoodleType(left, res);
                            } else {
                                int[] param = (int[]) info.extra;
                                page.mosaicView.setMosaicType(param[1]);
                            }
                        }
                    }
                }


                // Coming from paint mode, the rubber is switched on outright with the rubber size;
                // otherwise the button toggles rubberOn.
                if (page.paintOn && !page.rubberSelected) {
                    page.paintOn = false;
                    page.rubberSelected = true;
                    page.rubberOn = true;
                    page.switchMode(true);
                    page.updateModeIcons(page.rubberOn, page.paintOn);
                    page.setDrawPaintSize(page.rubberSize);
                    page.mosaicView.setRubberMode(true);
                    MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_切换橡皮擦);
                    StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_切换橡皮擦);
                } else {
                    page.rubberSelected = true;
                    page.rubberOn = !page.rubberOn;
                    page.mosaicView.setRubberMode(page.rubberOn);
                    if (page.rubberOn) {
                        page.paintOn = false;
                    }
                    // rubberSelected is set true before updateButtons and cleared after it when
                    // the rubber turned off, so the buttons are always drawn with it set.
                    page.updateButtons(page.rubberSelected, page.rubberOn);
                    page.updateModeIcons(page.rubberOn, page.paintOn);
                    if (!page.rubberOn) {
                        page.rubberSelected = false;
                    }
                    page.setDrawPaintSize(page.rubberOn ? page.rubberSize : page.paintSize);

                    // The tracker event is logged only when the rubber is turned off, while
                    // MyBeautyStat logs every toggle.
                    if (!page.rubberOn) {
                        StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_切换橡皮擦);
                    }
                    MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_切换橡皮擦);
                }
            } else if (v == page.paintBtn) {
                // This is the same reapply step as in the rubber branch.
                if (page.rubberOn) {
                    if (page.typeReady) {
                        RecommendAdapter.ItemInfo info = (RecommendAdapter.ItemInfo) page.adapter.
                                getItemById(page.selectedId);
                        if (info != null) {
                            if (page.selectedId == 1066816) {
                                Bitmap left = FaceBeautyFilter.applyMosaic(page.mosaicView.getOutBmp());
                                MosaicRes res = (MosaicRes) info.extra;
                                page.mosaicView.setDoodleType(left, res);
                            } else {
                                int[] param = (int[]) info.extra;
                                page.mosaicView.setMosaicType(param[1]);
                            }
                        }
                    }
                }

                // When the rubber was selected and paint is off, paint is forced on with the paint
                // size; otherwise the button toggles paintOn. Rubber mode ends up off in both
                // paths.
                if (page.rubberSelected && !page.paintOn) {
                    page.paintOn = true;
                    page.rubberSelected = false;
                    page.rubberOn = false;
                    page.switchMode(false);
                    page.updateModeIcons(page.rubberOn, page.paintOn);
                    page.setDrawPaintSize(page.paintSize);
                    page.mosaicView.setRubberMode(false);
                    MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_切换画笔);
                    StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_切换画笔);
                } else {
                    page.rubberSelected = false;
                    page.paintOn = !page.paintOn;
                    page.mosaicView.setRubberMode(false);
                    if (page.paintOn) {
                        page.rubberOn = false;
                    }
                    // updateButtons receives paintOn here, where the rubber branch passes
                    // rubberOn.
                    page.updateButtons(page.rubberSelected, page.paintOn);
                    page.updateModeIcons(page.rubberOn, page.paintOn);
                    page.setDrawPaintSize(page.paintSize);
                    page.mosaicView.showPaintSize(false);
                    if (!page.paintOn) {
                        StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_马赛克_切换画笔);
                    }

                    MyBeautyStat.onClickByRes(R.string.美颜美图_马赛克页面_主页面_切换画笔);
                }
            }
        }
    }
}
