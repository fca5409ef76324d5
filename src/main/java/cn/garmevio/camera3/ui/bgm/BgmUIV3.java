/*
 * Builds a bottom music panel in code: a white top bar holding a music button and a volume button
 * with a spacer between them, a thin divider under the bar, and two overlapping bottom-aligned
 * tabs, a BgmTabView for tracks and a VolumeTabView for levels. Only the track tab starts visible.
 * Outside calls are forwarded to whichever tab owns the data, and each returns null or does
 * nothing when that tab is absent. One BgmCallback set through setCallback is pushed into both
 * tabs. The folded flag and useVolumeButton decide which button shows the fold state.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.model.FrequencyInfo;

import my.zaldeZo.R;

public class BgmUIV3 extends FrameLayout {
    private Space spacer;
    MyStatusButton bgmButton;
    MyStatusButton volumeButton;
    BgmTabView bgmTab;
    VolumeTabView volumeTab;
    /**
     * Starts true. Field initializers run before the constructor body, so initViews already reads
     * true when it sets the volume button's selected state to !folded, which is false.
     */
    protected boolean folded = true;

    /**
     * Chooses which button setFold and setBtnStatus update. It is false by default, so the music
     * button gets the fold flag.
     */
    boolean useVolumeButton = false;
    BgmCallback callback;

    public BgmUIV3(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ResourceItem getSelBgmInfo() {
        if (bgmTab != null) {
            return bgmTab.getSelBgmInfo();
        }
        return null;
    }

    /**
     * The spacer shows only when both buttons do, so a lone button is not offset by empty space.
     * For example, (true, false) hides both the volume button and the spacer.
     */
    public void setBgmUIType(boolean musicVolume, boolean recordVolume) {
        bgmButton.setVisibility(musicVolume ? VISIBLE : GONE);
        volumeButton.setVisibility(recordVolume ? VISIBLE : GONE);
        spacer.setVisibility((musicVolume && recordVolume) ? VISIBLE : GONE);
    }

    /**
     * As a field initializer this is built before initViews runs in the constructor, so both
     * buttons receive a non-null listener. The listener is given this view.
     */
    private View.OnClickListener clickListener = new BgmTabClickListener(this);

    /**
     * Stores the flag in clickable and forwards it to the track tab only; the volume tab is not
     * told.
     */
    public void setBtnClickable(boolean ui) {
        clickable = ui;
        if (bgmTab != null) {
            bgmTab.setBtnClickable(ui);
        }
    }

    /**
     * Unlike setFold, this leaves the folded field unchanged and only repaints the chosen button,
     * keeping its current selected state.
     */
    public void setBtnStatus(boolean floded) {
        if (useVolumeButton) {
            volumeButton.setBtnStatus(volumeButton.isBtnSelected(), floded);
        } else {
            bgmButton.setBtnStatus(bgmButton.isBtnSelected(), floded);
        }
    }

    boolean clickable = true;

    public void setCallback(BgmCallback callback) {
        this.callback = callback;
        if (bgmTab != null) bgmTab.setCallback(callback);
        if (volumeTab != null) volumeTab.setCallback(callback);
    }

    /**
     * Records the state for isFolded, then passes it to one button as its second status argument
     * while keeping that button's selected state.
     */
    public void setFold(boolean folded) {
        this.folded = folded;
        if (useVolumeButton) {
            volumeButton.setBtnStatus(volumeButton.isBtnSelected(), folded);
        } else {
            bgmButton.setBtnStatus(bgmButton.isBtnSelected(), folded);
        }
    }

    public void setMusicSeekBar(int progress, boolean enabled) {
        if (volumeTab != null) {
            volumeTab.setMusicSeekBar(progress, enabled);
        }
    }

    public void setRecordSeekBar(int progress, boolean enabled) {
        if (volumeTab != null) {
            volumeTab.setRecordSeekBar(progress, enabled);
        }
    }

    public void setUiEnable(boolean enable) {
        if (bgmTab != null) {
            bgmTab.setUiEnable(enable);
        }
        if (volumeTab != null) {
            volumeTab.setUiEnable(enable);
        }
    }

    /**
     * Each event carries the seek bar itself, so a handler can tell the music bar from the record
     * bar and read its position on screen.
     */
    protected interface SeekBarListener {
        void onStartTracking(ColorSeekBar colorSeekBar, int progress, boolean fromTouch);

        void onProgressChanged(ColorSeekBar colorSeekBar, int progress, boolean fromTouch);

        void onStopTracking(ColorSeekBar colorSeekBar, int progress, boolean fromTouch);
    }

    /**
     * Combines seek tracking with track selection, deselection, tab closing and fold events;
     * isBgmEnabled is the only member that returns a value.
     */
    public interface BgmCallback extends SeekBarListener {
        void onBgmSelected(ResourceItem item);

        void onBgmDeselected(ResourceItem itemInfo);

        void onBgmTabClosed();

        void onFoldChanged(boolean folded);

        boolean isBgmEnabled();
    }

    public ResourceItem removeBgmInfo(ResourceItem info) {
        if (bgmTab != null) {
            return bgmTab.removeBgm(info);
        }
        return null;
    }

    /**
     * Delegates to the tab's refreshBgm and returns the item it yields, or null when there is no
     * tab.
     */
    public ResourceItem addBgmInfo(ResourceItem itemInfo) {
        if (bgmTab != null) {
            return bgmTab.refreshBgm(itemInfo);
        }
        return null;
    }

    public void clearBgmTab() {
        if (bgmTab != null) {
            bgmTab.refreshAdapter();
        }
    }

    /**
     * Children are added in drawing order: top bar, divider, then the two tabs. The volume tab
     * comes last, so it draws over the track tab once made visible. Both tabs share the same
     * bottom-aligned 231 height and so occupy one slot.
     */
    private void initViews(Context context) {
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(0xFFFFFFFF);
        topBar.setGravity(Gravity.CENTER);
        // Bar height 88 matches the divider's top margin below, so the divider sits directly under
        // the bar.
        LayoutParams topBarLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(88));
        topBarLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(topBar, topBarLp);


        bgmButton = new MyStatusButton(context);
        bgmButton.setOnClickListener(clickListener);
        bgmButton.setData(R.drawable.bgm_center_icon,
                getContext().getString(R.string.bgm_button_text));
        // The music button starts selected, with a false fold flag.
        bgmButton.setBtnStatus(true, false);
        LinearLayout.LayoutParams leftBt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        topBar.addView(bgmButton, leftBt);

        spacer = new Space(context);
        LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(68), LayoutParams.MATCH_PARENT);
        topBar.addView(spacer, spacerLp);

        volumeButton = new MyStatusButton(context);
        volumeButton.setOnClickListener(clickListener);
        volumeButton.setData(R.drawable.video_preview_vol_logo,
                getContext().getString(R.string.bgm_volume_text));
        volumeButton.setBtnStatus(!folded, false);
        LinearLayout.LayoutParams rightVolumeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        topBar.addView(volumeButton, rightVolumeLp);

        View divider = new View(getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(1));
        dividerLp.topMargin = ScreenAdapter.scaleFor1280(88);
        addView(divider, dividerLp);


        bgmTab = new BgmTabView(getContext());
        bgmTab.setBackgroundColor(0xFFFFFFFF);
        LayoutParams bgmLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(231));
        bgmLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(bgmTab, bgmLp);

        volumeTab = new VolumeTabView(getContext());
        volumeTab.setBackgroundColor(0xFFFFFFFF);
        // Hidden at start so the track tab is the one showing.
        volumeTab.setVisibility(GONE);
        LayoutParams volumeLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(231));
        volumeLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(volumeTab, volumeLp);
    }

    /**
     * True only when the tab exists and reports a default track; the tab's visibility plays no
     * part.
     */
    public boolean isBgmTabShown() {
        return bgmTab != null && bgmTab.hasDefaultBgm();
    }

    public boolean isFolded() {
        return folded;
    }

    public ResourceItem getBgmInfoByFrequency(FrequencyInfo frequencyInfo, int index) {
        if (bgmTab != null) {
            return bgmTab.applyVideoBgmAt(frequencyInfo, index);
        }
        return null;
    }

    public ResourceItem findBgmInfo(FrequencyInfo frequencyInfo) {
        if (bgmTab != null) {
            return bgmTab.addVideoBgm(frequencyInfo);
        }
        return null;
    }

    public ResourceItem selectBgmInfo(ResourceItem info) {
        if (bgmTab != null) {
            return bgmTab.selectBgm(info);
        }
        return null;
    }

    /**
     * Releases the track tab, cancels any pending toast on the volume tab, and drops this view's
     * callback reference.
     */
    public void release() {
        if (bgmTab != null) {
            bgmTab.release();
        }
        if (volumeTab != null) {
            volumeTab.cancelToast();
        }
        callback = null;
    }
}
