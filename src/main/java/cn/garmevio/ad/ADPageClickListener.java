/*
 * Handles the ad page's cancel and OK buttons. Cancel wipes ADPage's static saved state and calls
 * onCancel. OK advances the page flow: adRes.GetNext takes the class of the current page data and
 * returns the page that follows. That page either becomes curPageData with a rebuilt UI, starts
 * beautification on the current output bitmap, or ends the flow through onComplete. firstStep lets
 * the first press advance from any page type; later presses only advance from frame or decorate
 * pages.
 */
package cn.garmevio.ad;

import android.graphics.Bitmap;
import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

class ADPageClickListener extends ScaleTouchListener {

    final ADPage page;

    ADPageClickListener(ADPage page) {
        this.page = page;
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while uiEnabled is false.
        if (page.uiEnabled) {
            if (v == page.cancelBtn) {
                // Saved index, image, list and data are all reset before onCancel, so no saved
                // state outlives the cancelled session.
                ADPage.sSavedIndex = -1;
                ADPage.sSavedImage = null;
                if (ADPage.sSavedList != null) {
                    ADPage.sSavedList.clear();
                }
                ADPage.sSavedData = null;
                page.onCancel();
            } else if (v == page.okBtn) {
                if (page.firstStep) {
                    // Cleared before branching, so every later press takes the page-type branches
                    // below.
                    page.firstStep = false;
                    if (page.curPageData != null) {
                        AbsChannelAdRes.PageData data2 = page.adRes.GetNext(page.curPageData.getClass());
                        if (data2 instanceof AbsChannelAdRes.DecoratePageData) {
                            page.curPageData = data2;
                            page.updatePageUI(page.curPageData);
                            // After switching to a decorate or frame page, the new page's resId is
                            // selected so the list starts on that item.
                            page.selectItem(((AbsChannelAdRes.DecoratePageData) page.curPageData).resId);
                        } else if (data2 instanceof AbsChannelAdRes.FramePageData) {
                            page.curPageData = data2;
                            page.updatePageUI(page.curPageData);
                            page.selectItem(((AbsChannelAdRes.FramePageData) page.curPageData).resId);
                        } else if (data2 instanceof AbsChannelAdRes.BeautifyPageData) {
                            page.startBeautify(page.beautifyView.getOutputBitmap());
                        } else {
                            page.onComplete();
                        }
                    } else {
                        // With no current page data there is nothing to advance from, so the flow
                        // completes.
                        page.onComplete();
                    }
                } else if (page.curPageData instanceof AbsChannelAdRes.FramePageData) {
                    // From a frame page, only a decorate or beautify page continues the flow. Any
                    // other result, including null, completes it.
                    AbsChannelAdRes.PageData data2 = page.adRes.GetNext(page.curPageData.getClass());
                    if (data2 instanceof AbsChannelAdRes.DecoratePageData) {
                        page.curPageData = data2;
                        page.updatePageUI(page.curPageData);
                        page.selectItem(((AbsChannelAdRes.DecoratePageData) page.curPageData).resId);
                    } else if (data2 instanceof AbsChannelAdRes.BeautifyPageData) {
                        page.startBeautify(page.beautifyView.getOutputBitmap());
                    } else {
                        page.onComplete();
                    }
                } else if (page.curPageData instanceof AbsChannelAdRes.DecoratePageData) {
                    AbsChannelAdRes.PageData data2 = page.adRes.GetNext(page.curPageData.getClass());
                    if (data2 instanceof AbsChannelAdRes.FramePageData) {
                        // Merge the decorations into the image before moving on to the frame page
                        Bitmap bitmap = page.beautifyView.getMergedBitmap();
                        page.beautifyView.setImage(page.imgInfo, bitmap);
                        // The decorations are now part of the merged image, so the selection and
                        // overlay decorations are cleared to avoid drawing them a second time on
                        // the frame page.
                        page.beautifyView.clearSelection();
                        page.beautifyView.clearDecorations();
                        page.beautifyView.refresh();
                        page.curPageData = data2;
                        page.updatePageUI(page.curPageData);
                        page.selectItem(((AbsChannelAdRes.FramePageData) page.curPageData).resId);
                    } else if (data2 instanceof AbsChannelAdRes.BeautifyPageData) {
                        page.startBeautify(page.beautifyView.getOutputBitmap());
                    } else {
                        page.onComplete();
                    }
                } else {
                    // After the first step, any page type other than frame or decorate completes
                    // the flow.
                    page.onComplete();
                }
            }
        }
    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
