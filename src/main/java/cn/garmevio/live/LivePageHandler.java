/*
 * Runs a live capture page's UI work on a given looper by switching on message codes, each of
 * which reads or changes fields and calls methods on the shared page. Focus handling spans several
 * codes: one turns a touch rectangle into a focus point, one draws a focus rectangle and schedules
 * a ring fade five seconds later, and one locks focus so that fade is skipped. Slider codes show
 * the slider and can queue its hide three seconds later. Tab codes close panels and mark the page
 * busy before posting a tab runnable, and the remaining codes pass message arguments into the
 * page's beauty data and beauty switch.
 */
package cn.garmevio.live;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.dynamicSticker.DynamicStickerLoader;
import cn.garmevio.statistics.MyBeautyStat;

import com.elnenor.gl.filter.data.beauty.IBeautyData;

import my.zaldeZo.R;

class LivePageHandler extends Handler
{
    /**
     * The field is final, so one handler serves one page, and every case reads or writes this
     * page's views and state.
     */
    final LivePage page;

    LivePageHandler(LivePage page, Looper looper)
    {
        // Messages are handled on the thread of the given looper, so the page view calls in the
        // cases run there.
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int what = msg.what;
        switch(what) {
            case 100:{
                // guide is optional; when present it is reset before the controls are hidden.
                if(page.guide != null) {
                    page.guide.reset();
                }
                page.setControlsVisible(false);
                break;
            }
            case 101:{
                // Loads the sticker for the page's current stickerId; a null result means nothing
                // is applied.
                String sticker = DynamicStickerLoader.load(page.getContext(), page.stickerId);
                if(sticker != null) {
                    page.applySticker(sticker);
                }
                break;
            }
            case 102:{
                // obj is optional here; a null obj means no rectangle, and that is the case that
                // clears the focus state below.
                RectF rect = null;
                if(msg.obj != null) {
                    rect = (RectF) msg.obj;
                }
                // focusState acts as a 0/1 flag. A null rectangle while it is 1 resets it to 0 and
                // stops. A rectangle while it is 0 and focus is unlocked sets it to 1 and draws
                // focus. Any other combination does nothing.
                if(page.focusState == 1 && rect == null) {
                    page.focusState = 0;
                    return;
                }
                if(page.focusState == 0 && rect != null && !page.focusLocked) {
                    page.focusState = 1;
                    // The bottom-right corner is used as a single point and is passed below as
                    // both corners of a zero-size focus rectangle.
                    float x = rect.right, y = rect.bottom;
                    // map the point back when the preview is wider than 16:9
                    if(page.aspectRatio > 16f / 9) {
                        // Example: aspectRatio 2.0 gives scale 0.8889. With viewWidth 1080 and x
                        // 500, x becomes 444.4 + 60 = 504.4, shifted by half the unused width.
                        float scale = 16f / 9 / page.aspectRatio;
                        x = x * scale + page.viewWidth * (1 - scale) / 2;
                    }
                    page.setFocusRect(false, false, x, y, x, y);
                }
                break;
            }
            case 103:{
                // Clearing the flag lets the next rectangle sent with code 102 draw focus again.
                page.focusState = 0;
                break;
            }
            case 104: {
                // This is skipped while focus is locked, so a lock arriving within five seconds of
                // code 108 keeps the ring active.
                if(page.focusRing != null && !page.focusLocked) {
                    page.focusRing.setActive(false);
                }
                break;
            }
            case 106: {
                page.setControlsVisible(true);
                break;
            }
            case 107: {
                if(page.countdown != null) {
                    page.countdown.finish();
                }
                break;
            }
            case 108: {
                RectF rect = (RectF) msg.obj;
                // A null rectangle skips the draw and the scheduled fade, but the slider reset
                // below still runs.
                if(rect != null) {
                    // Focus is unlocked before drawing; the delayed code 104 then fades the ring
                    // unless code 111 locks focus first.
                    page.focusLocked = false;
                    page.setFocusRect(true, false, rect.left, rect.top, rect.right, rect.bottom);
                    sendEmptyMessageDelayed(104, 5 * 1000);
                }
                // When pendingFocus is nonzero, both the optional slider view and the page's
                // stored slider value go back to 0.
                if(page.pendingFocus != 0) {
                    if(page.slider != null) {
                        page.slider.setValue(0);
                    }
                    page.setSliderValue(0);
                }
                break;
            }
            case 109: {
                // obj must be a non-null Boolean, because it is unboxed here.
                boolean autoHide = (boolean) msg.obj;
                page.slider.setVisibility(View.VISIBLE);
                if(autoHide != false) {
                    // Queues code 110 on the page's handler, which hides the slider three seconds
                    // after it was shown.
                    page.handler.sendMessageDelayed(Message.obtain(page.handler, 110), 3 * 1000);
                }
                break;
            }
            case 110:{
                page.slider.setVisibility(View.GONE);
                break;
            }
            case 111: {
                // setCameraFocusState(false) runs only on the change from unlocked to locked;
                // repeated lock messages skip it.
                if(!page.focusLocked) {
                    page.setCameraFocusState(false);
                }
                page.focusLocked = true;
                RectF rect = (RectF) msg.obj;
                if(rect != null) {
                    // Unlike code 108, the second flag is true here and no ring fade is scheduled.
                    page.setFocusRect(true, true, rect.left, rect.top, rect.right, rect.bottom);
                }
                if(page.pendingFocus != 0) {
                    if(page.slider != null) {
                        page.slider.setValue(0);
                    }
                    page.setSliderValue(0);
                }
                break;
            }
            case 112:{
                if(page.indicator != null) {
                    page.indicator.setVisibility(View.GONE);
                }
                break;
            }
            case 113:{
                if(page.indicator != null) {
                    page.indicator.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 114:{
                if(page.levelView != null) {
                    // arg1 carries the level value.
                    page.levelView.setLevel(msg.arg1);
                }
                break;
            }
            case 115: {
                // An open panel is closed first. Only when no panel is open is the option view
                // shown, and only if it is hidden.
                if(page.isPanelShown()) {
                    page.setPanelShown(false);
                } else if(!page.isOptionShown()) {
                    page.setOptionShown(true);
                }
                break;
            }
            case 116: {
                if(page.isPanelShown()) {
                    page.setPanelShown(false);
                }
                boolean beautyChanged = false;
                // If the page was not busy, it is marked busy and the tab runnable waits 300 ms.
                // If it was already busy, an open option view is closed and the runnable is posted
                // without delay.
                if(!page.isBusy()) {
                    page.setBusy(true);
                    beautyChanged = true;
                } else if(page.isOptionShown()) {
                    page.setOptionShown(false);
                }
                // The runnable is given this handler and is posted here, so it runs on the same
                // looper.
                postDelayed(new SetTabOneRunnable(this), beautyChanged ? 300l : 0l);
                break;
            }
            case 117: {
                if(page.isPanelShown()) {
                    page.setPanelShown(false);
                }
                // Same steps as code 116, but SetTabTwoRunnable is posted.
                boolean beautyChanged = false;
                if(!page.isBusy()) {
                    page.setBusy(true);
                    beautyChanged = true;
                } else if(page.isOptionShown()) {
                    page.setOptionShown(false);
                }
                postDelayed(new SetTabTwoRunnable(this), beautyChanged ? 300l : 0l);
                break;
            }
            case 118: {
                if(page.isPanelShown()) {
                    page.setPanelShown(false);
                }
                // Same steps as code 116, but SetTabFourRunnable is posted.
                boolean beautyChanged = false;
                if(!page.isBusy()) {
                    page.setBusy(true);
                    beautyChanged = true;
                } else if(page.isOptionShown()) {
                    page.setOptionShown(false);
                }
                postDelayed(new SetTabFourRunnable(this), beautyChanged ? 300l : 0l);
                break;
            }
            case 119: {
                if(page.beautyData != null) {
                    // arg1 and arg2 select the beauty parts that are applied to the page; nothing
                    // happens when beautyData is null.
                    IBeautyData parts = page.beautyData.getBeautyData(msg.arg1, msg.arg2);
                    page.applyBeautyData(parts);
                }
                break;
            }
            case 120: {
                // Codes 120 to 122 each store arg1 as one camera id in beautyData, and each skips
                // when beautyData is null.
                if(page.beautyData != null) {
                    page.beautyData.setCameraFilterId(msg.arg1);
                }
                break;
            }
            case 121: {
                if(page.beautyData != null) {
                    page.beautyData.setCameraShapeId(msg.arg1);
                }
                break;
            }
            case 122: {
                if(page.beautyData != null) {
                    page.beautyData.setCameraBeautyId(msg.arg1);
                }
                break;
            }
            case 123: {
                int composeIndex = msg.arg1;
                // An arg2 of 1 means pressed and any other value means not pressed; obj is
                // unboxed, so it must be a non-null Boolean.
                boolean pressed = msg.arg2 == 1;
                boolean select = (Boolean) msg.obj;
                if(page.beautyData != null) {
                    page.beautyData.setCameraShapeSubOpen(composeIndex, pressed);
                }
                break;
            }
            case 124: {
                int composeIndex = msg.arg1;
                int subId = msg.arg2;
                // obj must be a non-null Integer, because it is unboxed into the progress value.
                int progress = (int) msg.obj;
                if(page.beautyData != null) {
                    // The shape data for the index, sub id and progress is cast to FaceShapeData
                    // and applied to the page.
                    FaceShapeData shape = (FaceShapeData) page.beautyData.getShapeData(
                            composeIndex, subId, progress);
                    page.applyFaceShape(shape);
                }
                break;
            }
            case 150: {
                // An arg1 of 0 records one click stat and turns beauty on, an arg1 of 2 records
                // another and turns beauty off, and other values are ignored.
                if(msg.arg1 == 0) {
                    MyBeautyStat.onClickByRes(R.string.摄像头美颜面板_点击取消以对比美颜前后);
                    page.setBeautyEnabled(true);
                } else if(msg.arg1 == 2) {
                    MyBeautyStat.onClickByRes(R.string.摄像头美颜面板_松手以开启美颜效果);
                    page.setBeautyEnabled(false);
                }
                break;
            }
        }
    }

}
