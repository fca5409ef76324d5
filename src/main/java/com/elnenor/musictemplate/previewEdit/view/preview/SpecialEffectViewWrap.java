/*
 * Wraps a SpecialEffectView in a centered FrameLayout and manages one text effect at a time:
 * applying it by title, sizing it to a picture ratio, and choosing what drives its animation time.
 * Outside editing, setCurTime passes an external clock through. setEditMode(true) or
 * setEffectByTitle starts a PlaybackThread that loops the first item's animation by posting times
 * to the main thread, and external times are ignored until stopPlayback. Texts edited in a session
 * are cached per effect title. saveState and restoreSavedState copy the first item's texts and
 * transform through the static savedState so an effect survives leaving the page.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.video.data.EffectManager;
import cn.garmevio.character.special_effect.BaseDrawView;
import cn.garmevio.character.special_effect.SpecialEffectItem;
import cn.garmevio.character.special_effect.SpecialEffectView;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.character.special_effect.layer.StyledLayer;
import cn.garmevio.character.special_effect.layer.TextLayer;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.R;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has only a Context constructor, so it can be built from code but not inflated from XML; the lint
 * warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class SpecialEffectViewWrap extends FrameLayout {
    //用于在切换页面后保留原来的效果
    public static EffectManager.EffectConfig savedState = new EffectManager.EffectConfig();

    /**
     * Set only by setFrame; updateFrameSize chooses its sizing branch from it, so setFrame has to
     * run first.
     */
    public PictureRatio ratio;

    //播放相关变量
    private PlaybackThread playbackThread;
    //宽度值，默认为屏幕宽度
    private int frameWidth = ScreenUtils.screenWidth;
    //基本的宽度值，为屏幕宽度
    private int baseWidth = frameWidth;
    //当前宽度
    private int curWidth = baseWidth;
    //当前高度
    private int curHeight = baseWidth;
    //当前的效果标题
    public String currentTitle = null;
    /**
     * While false, setCurTime ignores external times, so the effect stays on its last frame.
     */
    private boolean reflash = true;

    /**
     * True from startPlayback until stopPlayback; while set, the PlaybackThread alone drives the
     * effect time and setCurTime is ignored.
     */
    private boolean editing = false;

    WrapCallback wrapCallback;

    private FrameLayout.LayoutParams layoutParams;

    //缓存临时出现过的字符串
    private HashMap<String, ArrayList<String>> tempTexts = new HashMap<>();

    /**
     * Created square at screen width in initViews, then resized by setFrame and updateFrameSize.
     */
    SpecialEffectView effectView;

    /**
     * Handed to effectView inside initViews, so it has to exist before that call.
     */
    private BaseDrawView.ControlListener controlCallback;

    public SpecialEffectViewWrap(Context context) {
        super(context);
        // initCallbacks must run before initViews, which passes controlCallback to the effect
        // view; reversed, the view would receive a null listener.
        initCallbacks();
        initViews();

        initEmpty();
    }

    public interface WrapCallback {
        void onChanged();
    }

    /**
     * 清除临时文本缓存
     */
    private void clearTempTexts() {
        tempTexts.clear();
    }

    /**
     * Snapshots the current effect's texts under its title when editing begins, so reapplying the
     * same effect later in that session brings them back; with no effect nothing is stored.
     */
    private void getFirstTempString() {
        if (currentTitle != null) {
            ArrayList<String> texts = getCurTexts();
            tempTexts.put(currentTitle, texts);
        }
    }

    /**
     * Starts the effect view square at screen width, centered, read-only and with no item selected
     * (index -1); setFrame later gives it the picture's proportions.
     */
    private void initViews() {
        effectView = new SpecialEffectView(getContext(), ScreenUtils.screenWidth, ScreenUtils.screenWidth);
        effectView.setEditable(false);
        effectView.setCurSelItemIndex(-1);
        effectView.setControlCallback(controlCallback);
        effectView.setEditRes(R.drawable.ic_preview_text_edit);
        effectView.setRotateRes(R.drawable.ic_preview_text_move);
        layoutParams = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, ScreenUtils.screenWidth);
        layoutParams.gravity = Gravity.CENTER;
        addView(effectView, layoutParams);
    }


    private void initCallbacks() {
        controlCallback = new SpecialEffectCallback(this);
    }


    /**
     * Reapplies texts cached for this title during the current edit session; a title without an
     * entry keeps the effect's own texts.
     */
    private void setCurTempString(String currentTitle) {
        if (currentTitle == null) return;
        ArrayList<String> curSaved = this.tempTexts.get(currentTitle);
        if (curSaved != null) {
            setCurTexts(curSaved);
        }
    }

    //停止当前动画
    public void stopAnimation() {
        effectView.release();
    }

    /**
     * 恢复之前离开界面保留的效果
     */
    public void restoreSavedState() {
        // Always starts from an empty canvas and no title, so with no saved name the view ends up
        // without any effect.
        effectView.clearEffects();
        currentTitle = null;
        if (savedState == null) return;
        if (savedState.name != null) {
            currentTitle = savedState.name;
            GroupLayer effect = EffectManager.createEffect(getContext(), savedState.name);
            applyEffect(effect, currentTitle);

            java.util.List<SpecialEffectItem> allText = effectView.getAllText();
            if (allText != null && allText.size() > 0) {

                //用保存的文字修改当前文字
                ArrayList<String> tags = savedState.tags;
                // Tags are applied by text index in the order saveState collected them; item 0 is
                // selected only around each updateText and deselected afterwards, so the view is
                // left without a selection.
                for (int i = 0; i < tags.size(); i++) {
                    effectView.setCurSelItemIndex(0);
                    effectView.updateText(i, tags.get(i));
                    effectView.setCurSelItemIndex(-1);
                }


                // Undoes saveState's mapping: savedState.scaleX and scaleY hold the item's
                // translateX and translateY, and alpha and brightness hold its scaleX and scaleY,
                // so the two methods must be changed together.
                SpecialEffectItem firstItem = allText.get(0);
                firstItem.translateX = savedState.scaleX;
                firstItem.translateY = savedState.scaleY;
                firstItem.rotation = savedState.rotation;
                firstItem.scaleX = savedState.alpha;
                firstItem.scaleY = savedState.brightness;

            }
        }

        // Runs after the snapshot has been read, whether or not a name was present.
        savedState.reset();

    }

    //开始进行效果循环，单个动画区间的循环播放
    public void startPlayback() {
        // Set before anything else so external setCurTime calls stop at once, even when no loop
        // gets started below.
        editing = true;

        // Asks any earlier loop to end so that two threads do not post alternating times.
        if (playbackThread != null) {
            playbackThread.interrupt();
        }

        java.util.List<SpecialEffectItem> items = effectView.getAllText();
        if (items.size() > 0) {
            // getSelectStartTime reads the selected item, so item 0 is selected first; the loop
            // spans one default animation length from that start, e.g. start 2000 and length 1000
            // loop over 2000 to 3000.
            effectView.setCurSelItemIndex(0);
            long time1 = effectView.getSelectStartTime();
            long time2 = effectView.getSelectStartTime() + effectView.getDefaultAnimTime();
            // When either bound is -1 no loop starts, yet editing stays true, so external time
            // remains ignored until stopPlayback.
            if (time1 != -1 && time2 != -1) {
                playbackThread = new PlaybackThread(time1, time2);
                playbackThread.start();
            }

        }
    }

    //停止效果播放，停止播放线程
    public void stopPlayback() {
        // editing is cleared before the interrupt so external time takes over immediately; the
        // thread ends at its next loop check or sleep.
        editing = false;
        if (playbackThread != null) {
            playbackThread.interrupt();
        }
    }

    public int getCurHeight() {
        return curHeight;
    }

    /**
     * 0 means no effect; otherwise the effect's EffectManager index plus one, the same
     * one-position shift TextSelectAdapter has between its positions and items.
     */
    public int getCurIndex() {
        if (currentTitle == null) {
            return 0;
        } else {
            return EffectManager.indexOf(currentTitle) + 1;
        }
    }

    /**
     * 返回当前特效文字内容
     */
    public ArrayList<String> getCurTexts() {
        // Reads only the first effect item and returns its TextLayer contents in layer order,
        // skipping other layer types; null when there is no item, and an empty list when the item
        // has no text layers.
        java.util.List<SpecialEffectItem> allText = effectView.getAllText();
        if (allText != null && allText.size() > 0) {
            SpecialEffectItem specialEffectItem = allText.get(0);
            ArrayList<String> result = new ArrayList<>();
            ArrayList<StyledLayer> layers = specialEffectItem.effectData.layers;
            for (int j = 0; j < layers.size(); j++) {
                final StyledLayer styledLayer = layers.get(j);
                if (styledLayer instanceof TextLayer) {
                    String content = ((TextLayer) styledLayer).content;
                    result.add(content);
                }
            }
            return result;
        } else {
            return null;
        }
    }


    public String getCurTitle() {
        // Never null: with no effect the title is an empty string.
        return currentTitle == null ? "" : currentTitle;
    }

    public int getCurWidth() {
        return curWidth;
    }

    public SpecialEffectView getSpecialEffectView() {
        return effectView;
    }


    public void setCurTexts(ArrayList<String> texts) {
        // Texts are written by index into item 0, which stays selected afterwards; the same list
        // is then cached under the current title, and with no title it is not cached.
        if (texts == null) return;
        effectView.setCurSelItemIndex(0);

        for (int i = 0; i < texts.size(); i++) {
            effectView.updateText(i, texts.get(i));
        }

        saveTempTexts(currentTitle, texts);
    }


    public void setCurTime(long curTime) {
        // External clock path, skipped while reflash is off or the edit loop owns the time, so the
        // two time sources never interleave.
        if (reflash && !editing) {
            effectView.setCurTime(curTime);
        }
    }

    public void setCurTimeInEditStatus(final long curTime) {
        // Called from the PlaybackThread: the editing check runs on that thread, and the update is
        // posted to the main looper because the view has to be changed on the UI thread; a post
        // already queued still runs after stopPlayback.
        if (editing) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    effectView.setCurTime(curTime);
                }
            });
        }
    }


    public void setEffectByTitle(String title) {
        // A null title keeps the current effect; otherwise the new effect replaces it, cached
        // texts for that title are reapplied, and startPlayback sets editing, so external
        // setCurTime is ignored until stopPlayback.
        if (title == null) return;
        GroupLayer effect = EffectManager.createEffect(getContext(), title);
        applyEffect(effect, title);
        //应用后启动播放
        startPlayback();

    }

    public void setFrame(PictureRatio ratio) {
        //修改ratio
        this.ratio = ratio;
        // scale is width over height; a null ratio throws NullPointerException in ratioToScale's
        // switch.
        float scale = ratioToScale(ratio);
        //根据当前比例和宽度计算高度,横图以宽为准,竖图以高为准
        if (scale <= 1) {
            curHeight = baseWidth;
            curWidth = (int) (curHeight * scale);
        } else {
            curWidth = frameWidth;
            curHeight = (int) (curWidth / scale);
        }
        // The drawing size and the layout params are both updated, and the params are set again so
        // the parent lays the view out at the new size.
        effectView.resize(curWidth, curHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
        layoutParams.height = curHeight;
        layoutParams.width = curWidth;
        layoutParams.gravity = Gravity.CENTER;
        effectView.setLayoutParams(layoutParams);
    }

    public void setReflash(boolean reflash) {
        this.reflash = reflash;
    }

    public void setSpecialEffectViewWrapCallback(WrapCallback callback) {
        this.wrapCallback = callback;
    }

    public void setVisibility(boolean b) {
        // Hides only the inner effect view, using GONE, not this wrapper; it overloads View's
        // int-based setVisibility.
        effectView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 将效果做为图层应用到当前的画布里
     */
    private void applyEffect(GroupLayer layer, String title) {
        // Both branches clear the canvas first, so at most one effect is shown; a non-null title
        // needs a non-null layer, which is added over its whole duration from time 0.
        if (title == null) {
            currentTitle = null;
            effectView.clearEffects();
        } else {
            currentTitle = title;
            effectView.clearEffects();
            effectView.addEffect(layer, 0, layer.getTotalDuration());
            //应用效果时如果之前有临时保存则应用上保存的文字
            setCurTempString(title);

        }
    }

    public void clearEffect() {
        effectView.clearEffects();
        currentTitle = null;
    }

    /**
     * With fitScreen, fits ScreenUtils' frame bounds by comparing the frame's own width-to-height
     * proportion with the target's to pick the limiting side; without it, recomputes the setFrame
     * size. The fitScreen path leaves curWidth and curHeight untouched, so their getters still
     * report the setFrame size.
     */
    public void updateFrameSize(boolean fitScreen) {
        if (fitScreen) {
            if (ratio == PictureRatio.RATIO_WH_1_1) {
                //宽高比 1:1
                effectView.resize(ScreenUtils.screenWidth, ScreenUtils.screenWidth);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                layoutParams.height = layoutParams.width = ScreenUtils.screenWidth;
                layoutParams.gravity = Gravity.CENTER;
                effectView.setLayoutParams(layoutParams);
            } else if (ratio == PictureRatio.RATIO_WH_3_4) {
                //宽高比 3:4
                if ((float) ScreenUtils.frameMaxWidth / (float) ScreenUtils.frameMaxHeight < 3f / 4f) {
                    //宽度为限制边
                    effectView.resize(ScreenUtils.frameMaxWidth, ScreenUtils.frameMaxWidth / 3 * 4);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.width = ScreenUtils.frameMaxWidth;
                    // Integer division happens before the multiply, so the height is a multiple of
                    // 4: width 1000 gives 333 × 4 = 1332 rather than 1333.
                    layoutParams.height = layoutParams.width / 3 * 4;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                } else {
                    //高度限制边
                    effectView.resize(ScreenUtils.frameMaxHeight / 4 * 3, ScreenUtils.frameMaxHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    // Height-limited case: a frame 1600 high gives 1600 / 4 × 3 = 1200 wide.
                    layoutParams.width = ScreenUtils.frameMaxHeight / 4 * 3;
                    layoutParams.height = ScreenUtils.frameMaxHeight;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                }
            } else if (ratio == PictureRatio.RATIO_WH_9_16) {
                //宽高比 9:16
                if ((float) ScreenUtils.frameMaxWidth / (float) ScreenUtils.frameMaxHeight < (float) 9 / (float) 16) {
                    // A frame narrower than 9:16 is width-limited: 1080 wide gives 1080 / 9 × 16 =
                    // 1920 high.
                    effectView.resize(ScreenUtils.frameMaxWidth, ScreenUtils.frameMaxWidth / 9 * 16);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.width = ScreenUtils.frameMaxWidth;
                    layoutParams.height = layoutParams.width / 9 * 16;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                } else {
                    //高度限制边
                    effectView.resize(ScreenUtils.frameMaxHeight / 16 * 9, ScreenUtils.frameMaxHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    // Height-limited case: 1920 high gives 1920 / 16 × 9 = 1080 wide.
                    layoutParams.width = ScreenUtils.frameMaxHeight / 16 * 9;
                    layoutParams.height = ScreenUtils.frameMaxHeight;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                }
            } else if (ratio == PictureRatio.RATIO_WH_16_9) {
                //宽高比 16:9
                if ((float) ScreenUtils.frameMaxWidth / (float) ScreenUtils.frameMaxHeight < (float) 9 / (float) 16) {
                    effectView.resize(ScreenUtils.frameMaxWidth / 9 * 16, ScreenUtils.frameMaxWidth);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.width = ScreenUtils.frameMaxWidth / 9 * 16;
                    layoutParams.height = ScreenUtils.frameMaxWidth;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                } else {
                    //高度限制边
                    effectView.resize(ScreenUtils.frameMaxHeight, ScreenUtils.frameMaxHeight / 16 * 9);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.height = ScreenUtils.frameMaxHeight / 16 * 9;
                    layoutParams.width = ScreenUtils.frameMaxHeight;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                }
            } else if (ratio == PictureRatio.RATIO_WH_235_1) {
                //宽高比 2.35:1
                if ((float) ScreenUtils.frameMaxWidth / (float) ScreenUtils.frameMaxHeight < 1f / 2.35f) {
                    effectView.resize((int) (ScreenUtils.frameMaxWidth * 2.35f), ScreenUtils.frameMaxWidth);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.width = (int) (ScreenUtils.frameMaxWidth * 2.35f);
                    layoutParams.height = ScreenUtils.frameMaxWidth;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                } else {
                    //高度限制边
                    effectView.resize(ScreenUtils.frameMaxHeight, (int) (ScreenUtils.frameMaxHeight / 2.35f));
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
                    layoutParams.height = (int) (ScreenUtils.frameMaxHeight / 2.35f);
                    layoutParams.width = ScreenUtils.frameMaxHeight;
                    layoutParams.gravity = Gravity.CENTER;
                    effectView.setLayoutParams(layoutParams);
                }
            }
        } else {
            //按当前比例恢复默认尺寸
            float scale = ratioToScale(ratio);
            // Same computation as setFrame, and it also updates curWidth and curHeight.
            if (scale <= 1) {
                curHeight = baseWidth;
                curWidth = (int) (curHeight * scale);
            } else {
                curWidth = frameWidth;
                curHeight = (int) (curWidth / scale);
            }
            effectView.resize(curWidth, curHeight);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) effectView.getLayoutParams();
            layoutParams.height = curHeight;
            layoutParams.width = curWidth;
            layoutParams.gravity = Gravity.CENTER;
            effectView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Entering snapshots the current texts first, then makes the view editable with item 0
     * selected and starts the loop; leaving stops the loop before deselecting and empties the text
     * cache, so cached texts last only for one edit session.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            //开启编辑
            getFirstTempString();
            effectView.setEditable(true);
            effectView.setCurSelItemIndex(0);

            startPlayback();

        } else {
            //停止编辑线程
            stopPlayback();
            //取消编辑
            effectView.setEditable(false);
            effectView.setCurSelItemIndex(-1);

            //清除指定文本缓存
            clearTempTexts();
        }
    }

    /**
     * Returns width divided by height, e.g. 3:4 gives 0.75 and 2.35:1 gives 2.35; any other value
     * gives -1.
     */
    private float ratioToScale(PictureRatio ratio) {
        switch (ratio) {
            case RATIO_WH_1_1:
                return 1f;
            case RATIO_WH_3_4:
                return 3f / 4f;
            case RATIO_WH_9_16:
                return 9f / 16f;
            case RATIO_WH_16_9:
                return 16f / 9f;
            case RATIO_WH_235_1:
                return 2.35f;
            default:
                return -1f;
        }
    }

    public void saveState() {
        // Snapshots only item 0 of the current effect; with no title or no items the saved name
        // becomes null, so restoreSavedState then only clears the canvas.
        if (currentTitle != null) {
            List<SpecialEffectItem> allText = effectView.getAllText();
            if (allText != null && allText.size() > 0) {

                //保存当前文字
                SpecialEffectItem specialEffectItem = allText.get(0);
                savedState.name = currentTitle;
                savedState.scaleX = specialEffectItem.translateX;
                savedState.scaleY = specialEffectItem.translateY;
                savedState.rotation = specialEffectItem.rotation;
                savedState.alpha = specialEffectItem.scaleX;
                savedState.brightness = specialEffectItem.scaleY;

                //获取效果对应标签
                savedState.tags = new ArrayList<>();
                // Tags are TextLayer contents in layer order, the order restoreSavedState applies
                // them by index; a fresh list is built each time so an older snapshot is never
                // appended to.
                ArrayList<StyledLayer> layers = specialEffectItem.effectData.layers;
                for (int j = 0; j < layers.size(); j++) {
                    final StyledLayer styledLayer = layers.get(j);
                    if (styledLayer instanceof TextLayer) {
                        String tag = ((TextLayer) styledLayer).content;
                        savedState.tags.add(tag);
                    }
                }

            } else {
                savedState.name = null;
            }
        } else {
            savedState.name = null;
        }
    }

    /**
     * Loops a time range by advancing an offset by 200 ms per step and passing start + offset to
     * setCurTimeInEditStatus; as an inner class it calls the wrapper directly.
     */
    private class PlaybackThread extends Thread {
        private long startTime = 0;
        private long endTime = 0;
        private long elapsed;

        /**
         * Set when sleep is interrupted, because that exception clears the interrupt flag and the
         * isInterrupted check alone would keep looping.
         */
        private boolean stopped = false;

        //两个时间区间起点和终点，区间为 startTime——endTime
        public PlaybackThread(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.elapsed = 0;
        }

        //cancel the loop to stop thread after sleep exception
        @Override
        public void run() {
            while (!isInterrupted() && !stopped) {
                setCurTimeInEditStatus(elapsed + startTime);
                elapsed += 200;
                // Wraps back to the start once the next time would pass endTime. Example: start
                // 1000 and end 1500 post 1000, 1200, 1400, then 1000 again; endTime itself is
                // posted only when it lies a multiple of 200 after the start.
                if (elapsed + startTime > endTime) {
                    elapsed = 0;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    stopped = true;
                }
            }
        }
    }


    //保存当前临时字符串集合,结构类似HashMap<effectTitle,ArrayList<String>>
    //比如:{"abc",["up","abc","def"]} effect名为abc,text为3个:["up","abc","def"]
    private void saveTempTexts(String effect, ArrayList<String> texts) {
        // A null title is not cached; the list itself is stored, so later changes to that list
        // also show in the cache.
        if (effect == null) {
            return;
        }
        tempTexts.put(effect, texts);
    }

    private void initEmpty(){

    }

}
