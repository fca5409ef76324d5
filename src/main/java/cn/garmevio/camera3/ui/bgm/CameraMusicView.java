/*
 * Hosts the camera's music panels inside one frame: a BgmUIV3 for tracks and volumes, a
 * full-height SelectMusicPage, a ClipMusicView for trimming, and a CirclePanel bubble that shows a
 * seek bar's value. Each panel is created lazily and parked below its slot by setting translationY
 * to its own height. It is then slid in or out by a 300 ms translationY animation. A panel counts
 * as shown only when it is visible, at translation 0 and not folded. setData must supply a
 * BgmConfig before the track panel can be built, because ensureBgmUI creates nothing without it.
 * Panel and track events go to one CameraMusicListenerAdapter.
 */
package cn.garmevio.camera3.ui.bgm;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.mgr.StyleManager;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.music.SelectMusicPage;
import cn.garmevio.video.view.ClipMusicView;

import java.util.ArrayList;
import java.util.List;

public class CameraMusicView extends FrameLayout {
    private static final String TAG = CameraMusicView.class.getName();
    private CirclePanel circlePanel;
    private int panelHeight;
    private int bgmHeight;
    private int clipHeight;
    /**
     * Used both as the circle size passed to CirclePanel and as the vertical gap between the music
     * and record bubble positions.
     */
    private float panelOffset;
    private long animDuration = 300L;
    /**
     * Holds items added through addBgmInfo; it is created on the first add and set to null by
     * release.
     */
    private List<ResourceItem> bgmInfoList;
    private BgmUIV3.BgmCallback bgmUICallback;
    private SelectMusicPage.MusicSelectListener selectMusicListener;
    private ClipMusicView.Callback2 clipMusicListener;
    /**
     * Both volumes start at 60 and are overwritten by setData when a config is given.
     */
    int recordVolume;
    int musicVolume;
    boolean musicSeekEnabled = true;
    boolean recordSeekEnabled = true;

    public CameraMusicView(@NonNull Context context) {
        super(context);
        initDimens();
        initListeners();
    }

    /**
     * panelHeight is the full screen height, so the select page starts one screen below its place.
     * The other sizes go through ScreenAdapter with 1280 and 720 bases.
     */
    private void initDimens() {
        musicVolume = recordVolume = 60;
        panelHeight = ScreenUtils.screenHeight;
        bgmHeight = ScreenAdapter.scaleFor1280(320);
        clipHeight = ScreenAdapter.scaleFor1280(320);
        panelOffset = ScreenAdapter.scaleFor720(55);
    }

    /**
     * Each listener is built only while its field is still null, so repeated calls keep the first
     * instances. Each one receives this view.
     */
    private void initListeners() {
        if (bgmUICallback == null) {
            bgmUICallback = new CameraMusicViewCallback(this);
        }
        if (selectMusicListener == null) {
            selectMusicListener = new SelectMusicListener(this);
        }
        if (clipMusicListener == null) {
            clipMusicListener = new ClipMusicListener(this);
        }
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public int getRecordVolume() {
        return recordVolume;
    }

    public ResourceItem getSelBgmInfo() {
        if (bgmUI != null) {
            return bgmUI.getSelBgmInfo();
        }
        return null;
    }

    public void setCameraMusicListener(CameraMusicListenerAdapter listener) {
        this.listener = listener;
    }

    BgmUIV3 bgmUI;
    BgmConfig config;

    /**
     * Copies four config values into the volume and seek-enabled fields; with a null config those
     * fields keep their values. setIncludeHidden(true) on the StyleManager runs in both cases.
     */
    public void setData(BgmConfig musicListener) {
        config = musicListener;
        if (config != null) {
            recordVolume = config.isShowVolume();
            musicVolume = config.isShowTrim();
            musicSeekEnabled = config.isAllowPause();
            recordSeekEnabled = config.isAllowResume();
        }
        StyleManager.getInstance().setIncludeHidden(true);
    }

    /**
     * While true, addBgmInfo and removeBgmById return at once.
     */
    private boolean musicLocked;

    public void setLockMusic(boolean lock) {
        musicLocked = lock;
    }

    public void setMusicSeekBar(int progress, boolean enableTrim) {
        if (bgmUI != null) {
            bgmUI.setMusicSeekBar(progress, enableTrim);
        }
    }

    public void setRecordSeekBar(int progress, boolean enableTrim) {
        if (bgmUI != null) {
            bgmUI.setRecordSeekBar(progress, enableTrim);
        }
    }

    /**
     * Empties and drops the track list, then releases the track panel and the select page; views
     * that were never created are skipped.
     */
    public void release() {
        if (bgmInfoList != null) {
            bgmInfoList.clear();
            bgmInfoList = null;
        }
        if (bgmUI != null) {
            bgmUI.release();
        }
        if (selectMusicPage != null) {
            selectMusicPage.release();
        }
    }

    boolean animating;
    CameraMusicListenerAdapter listener;

    private void resetTabState() {

    }

    private void resetPanelState() {

    }

    /**
     * In silent mode the page is built once, but every call hands it to SiteLauncher.addView with
     * the layout params stored on it. Otherwise it is built and added as a child of this frame
     * once, and later calls return at once. Either way it starts folded and one panelHeight below
     * its place.
     */
    final void showSelectMusicPage() {
        if (config.isSilentMode()) {
            if (selectMusicPage == null) {
                selectMusicPage = new SelectMusicPage(getContext(), selectMusicListener);
                selectMusicPage.setFold(true);
                selectMusicPage.setClickable(true);
                selectMusicPage.setTranslationY(panelHeight);
                LayoutParams selectLp = new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
                selectLp.gravity = Gravity.CENTER;
                selectMusicPage.setLayoutParams(selectLp);
            }
            SiteLauncher.addView(getContext(), selectMusicPage, (LayoutParams) selectMusicPage.getLayoutParams());
        } else {
            if (selectMusicPage != null) {
                return;
            }
            selectMusicPage = new SelectMusicPage(getContext(), selectMusicListener);
            selectMusicPage.setFold(true);
            selectMusicPage.setClickable(true);
            selectMusicPage.setTranslationY(panelHeight);
            LayoutParams selectLp = new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
            selectLp.gravity = Gravity.CENTER;
            addView(selectMusicPage, selectLp);
        }
    }

    SelectMusicPage selectMusicPage;

    ClipMusicView.FrequencyInfo clipInfo;

    private void hideClipMusicView() {
        if (clipMusicView != null) {
            clipMusicView.setVisibility(GONE);
        }
    }

    private void resetClipInfo() {
        clearClipInfo();
    }

    final void clearClipInfo() {
        clipInfo = null;
    }

    final void hideCirclePanel() {
        if (circlePanel != null) {
            circlePanel.hide();
        }
    }

    /**
     * Builds the track panel once, and only when config is set; without a config bgmUI stays null.
     * The callback is set before any track is added, so the tabs already hold it. The circle panel
     * is added after bgmUI, so it draws above it.
     */
    private void ensureBgmUI() {
        if (bgmUI == null && config != null) {
            bgmUI = new BgmUIV3(getContext());
            bgmUI.setBackgroundColor(0xE6F0F0F0);
            bgmUI.setCallback(bgmUICallback);
            bgmUI.setFold(true);
            bgmUI.setClickable(true);
            bgmUI.setTranslationY(bgmHeight);
            bgmUI.setBgmUIType(config.getMusicSeekMax(), config.getRecordSeekMax());
            bgmUI.setRecordSeekBar(config.isShowVolume(), config.isAllowPause());
            bgmUI.setMusicSeekBar(config.isShowTrim(), config.isAllowResume());
            // Each configured track is added through addBgmInfo, then clearBgmTab calls the tab's
            // refreshAdapter once for the whole list.
            List<ResourceItem> items = config.getMusicList();
            if (items != null) {
                for (ResourceItem item : items) {
                    bgmUI.addBgmInfo(item);
                }
            }
            bgmUI.clearBgmTab();
            LayoutParams bgmUiLp = new LayoutParams(LayoutParams.MATCH_PARENT, bgmHeight);
            bgmUiLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            addView(bgmUI, bgmUiLp);

            ensureCirclePanel();
        }
    }

    private void ensureCirclePanel() {
        if (circlePanel == null) {
            circlePanel = new CirclePanel(getContext());
            // The bubble area is 220 tall on the 1280 base and sits 156 above the bottom.
            LayoutParams panelLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(220));
            panelLp.gravity = Gravity.BOTTOM;
            panelLp.bottomMargin = ScreenAdapter.scaleFor1280(156);
            addView(circlePanel, panelLp);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * A page mid-slide has a non-zero translation and so counts as hidden here.
     */
    public boolean isSelectMusicShown() {
        return selectMusicPage != null && selectMusicPage.getVisibility() == VISIBLE && selectMusicPage.getTranslationY() == 0 && !selectMusicPage.isFolded();
    }

    public boolean isAnyPanelShown() {
        return isBgmPanelShown() || isSelectMusicShown() || isClipPanelShown();
    }

    public void resetAll() {
        resetTabState();
        resetClipInfo();
        resetPanelState();
    }

    /**
     * Guards the internal overload, which builds no panel without a config.
     */
    public void showBgmPanel() {
        if (config == null) {
            Log.e(TAG, "the config can not be null");
            return;
        }
        showBgmPanel(true);
    }

    /**
     * Ignored while a slide runs. Showing slides from panelHeight to 0 and reports
     * onSelectMusicShown; hiding slides back and reports onBgmPanelHidden. The fold flag is set
     * before the animation starts, so isSelectMusicShown turns false as soon as hiding begins.
     */
    final void animateSelectMusic(final boolean selectMusic) {
        if (animating) return;
        showSelectMusicPage();
        selectMusicPage.setFold(!selectMusic);
        if (listener != null) {
            if (selectMusic) {
                listener.onSelectMusicShown();
            } else {
                listener.onBgmPanelHidden();
            }
        }
        int start = selectMusic ? panelHeight : 0;
        int end = selectMusic ? 0 : panelHeight;
        Animator animator = createTranslationAnimator(selectMusicPage, start, end, animDuration);
        animator.addListener(new PanelAnimatorListener(this, !selectMusic));
        animator.start();
    }

    public boolean isClipPanelShown() {
        return clipMusicView != null && clipMusicView.getVisibility() == VISIBLE && clipMusicView.getTranslationY() == 0 && !clipMusicView.isFolded();
    }

    // Folds the topmost shown panel; returns false when none is shown.
    public boolean onBackPressed() {
        if (isSelectMusicShown()) {
            animateSelectMusic(false);
            return true;
        }
        if (isClipPanelShown()) {
            showClipMusicView(false);
            return true;
        }
        if (isBgmPanelShown()) {
            showBgmPanel(false);
            return true;
        }
        return false;
    }

    /**
     * When the page goes GONE, the StyleManager's selected item is reported only if isValid is
     * true. Any other visibility reports null to the listener.
     */
    public void onSelectMusicVisibilityChanged(int visibility) {
        if (visibility == GONE) {
            ResourceItem item = StyleManager.getInstance().getSelected(getContext());
            if (item.isValid()) {
                if (listener != null) {
                    listener.onBgmSelected(item);
                }
            }
        } else {
            if (listener != null) {
                listener.onBgmSelected(null);
            }
        }
    }

    /**
     * Converts milliseconds to seconds. A getCurrentDuration of 12345 gives 12 by integer
     * division, and a track duration of 95500 gives 96 after 95.5 is rounded. A non-positive item
     * duration falls back to the listener's getBgmDuration. Without a listener, start and duration
     * stay 0; a null item gives null.
     */
    ClipMusicView.FrequencyInfo buildClipInfo(ResourceItem info) {
        if (info != null) {
            int start = 0;
            int duration = 0;
            if (listener != null) {
                start = Math.round(listener.getCurrentDuration() / 1000L);
                duration = Math.round((info.getDuration() > 0 ? info.getDuration() : listener.getBgmDuration()) / 1000f);
            }
            ClipMusicView.FrequencyInfo clipInfo = new ClipMusicView.FrequencyInfo();
            clipInfo.type = info.getType();
            clipInfo.path = info.getLocalPath(getContext());
            clipInfo.duration = duration;
            clipInfo.startOffset = start;
            // getMode is divided by 1000 as an integer, dropping any remainder.
            clipInfo.clipDuration = info.getMode() / 1000;
            clipInfo.repeatable = info.isLoop();
            return clipInfo;
        }
        return null;
    }

    ClipMusicView clipMusicView;

    /**
     * The first call creates the view folded and parked clipHeight below. Later calls hide it,
     * swap in the new info and show it again. Neither path slides it in; showClipMusicView does
     * that.
     */
    void applyClipInfo(ClipMusicView.FrequencyInfo clipInfo) {
        hideClipMusicView();
        if (clipMusicView == null) {
            clipMusicView = new ClipMusicView(getContext());
            clipMusicView.setFrequencyInfo(clipInfo);
            clipMusicView.setFold(true);
            clipMusicView.setClickable(true);
            clipMusicView.setBackgroundColor(0xFFFFFFFF);
            clipMusicView.setOnCallBack(clipMusicListener);
            clipMusicView.setTranslationY(clipHeight);
            LayoutParams clipLp = new LayoutParams(LayoutParams.MATCH_PARENT, clipHeight);
            clipLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            addView(clipMusicView, clipLp);
        } else {
            clipMusicView.setFrequencyInfo(clipInfo);
            clipMusicView.setVisibility(VISIBLE);
        }
    }

    public boolean isBgmPanelShown() {
        return bgmUI != null && bgmUI.getVisibility() == VISIBLE && bgmUI.getTranslationY() == 0 && !bgmUI.isFolded();
    }

    /**
     * Does nothing until applyClipInfo has created the view, or while a slide runs. As with the
     * other panels, the fold flag is set before the slide starts.
     */
    void showClipMusicView(boolean clipMusic) {
        if (clipMusicView == null || animating) return;

        clipMusicView.setFold(!clipMusic);
        if (listener != null) {
            if (clipMusic) {
                listener.onClipPanelShown();
            } else {
                listener.onClipPanelHidden();
            }
        }
        int start = clipMusic ? clipHeight : 0;
        int end = clipMusic ? 0 : clipHeight;
        Animator animator = createTranslationAnimator(clipMusicView, start, end, animDuration);
        animator.addListener(new AnimatingFlagListener(this));
        animator.start();
    }

    /**
     * Gives no-op defaults for panel events. Subclasses must implement onSelectionChanged and
     * every CameraMusicCallback method.
     */
    public abstract static class CameraMusicListenerAdapter implements CameraMusicCallback {
        public void onBgmPanelShown() {
        }

        public void onBgmPanelHidden() {
        }

        public void onSelectMusicShown() {
        }

        public abstract void onSelectionChanged();

        public void onClipPanelShown() {
        }

        public void onClipPanelHidden() {
        }
    }

    /**
     * Places the value bubble over the seek bar thumb. x is the bar's screen x, plus half the
     * circle, plus progress/100 of the bar width minus one circle. A bar at x 100, 500 wide, with
     * a 40 circle at progress 50 gives 100 + 20 + 0.5 × 460 = 350. y is the panel's middle, moved
     * half of panelOffset down for the music bar and up for the record bar.
     */
    final void updateCirclePanel(boolean isMusic, ColorSeekBar seekBar, int progress) {
        if (seekBar == null || circlePanel == null) return;
        int[] location = new int[2];
        seekBar.getLocationOnScreen(location);
        float circleWidth = seekBar.getCircleWith();
        float width = seekBar.getWidth();
        width -= circleWidth;
        float circleX = location[0] + circleWidth / 2f;
        float circleY;
        CirclePanel circlePanel = this.circlePanel;
        if (isMusic) {
            circleY = circlePanel.getHeight() * 1 / 2f + panelOffset / 2;
        } else {
            circleY = circlePanel.getHeight() * 1 / 2f - panelOffset / 2;
        }
        circleX += (progress / 100f) * width;
        circlePanel.setCircle(circleX, circleY, panelOffset);
        circlePanel.setText(String.valueOf(progress));
        circlePanel.show();
    }

    /**
     * The list is only checked for some item of that type. The item then removed from the panel
     * and the list is the one StyleManager returns for that type, and nothing is removed if it
     * returns null.
     */
    public void removeBgmById(int type) {
        if (musicLocked) return;
        if (bgmInfoList != null && bgmInfoList.size() > 0) {
            ResourceItem removeItemInfo = null;
            for (ResourceItem info : bgmInfoList) {
                if (info != null && info.getType() == type) {
                    removeItemInfo = info;
                    break;
                }
            }
            if (removeItemInfo != null) {
                ensureBgmUI();
                ResourceItem info = StyleManager.getInstance().findItemById(getContext(), type);
                if (info != null) {
                    bgmUI.removeBgmInfo(info);
                    bgmInfoList.remove(info);
                }
            }
        }
    }

    /**
     * Ignored while a slide runs. Showing reports onBgmPanelShown; hiding reports
     * onSelectionChanged rather than a hidden event. The panel slides between bgmHeight and 0.
     */
    void showBgmPanel(final boolean show) {
        if (animating) return;
        ensureBgmUI();
        bgmUI.setFold(!show);
        if (listener != null) {
            if (show) {
                listener.onBgmPanelShown();
            } else {
                listener.onSelectionChanged();
            }
        }
        int start = show ? bgmHeight : 0;
        int end = show ? 0 : bgmHeight;
        Animator animator = createTranslationAnimator(bgmUI, start, end, animDuration);
        animator.addListener(new UiLockAnimatorListener(this));
        animator.start();
    }

    /**
     * When StyleManager knows the item's type, the item goes through addBgmInfo; otherwise it goes
     * through selectBgmInfo. Either way it is appended to bgmInfoList, with no check for
     * duplicates.
     */
    public void addBgmInfo(ResourceItem info) {
        if (musicLocked) return;
        if (info != null) {
            ensureBgmUI();
            ResourceItem configured = StyleManager.getInstance().findItemById(getContext(), info.getType());
            if (configured != null) {
                bgmUI.addBgmInfo(info);
            } else {
                bgmUI.selectBgmInfo(info);
            }
            if (bgmInfoList == null) {
                bgmInfoList = new ArrayList<>();
            }
            bgmInfoList.add(info);
        }
    }

    /**
     * ObjectAnimator drives setTranslationY by property name, with the int end points widened to
     * float.
     */
    private Animator createTranslationAnimator(View target, int start, int end, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Events the owner must handle; the two duration getters are read as milliseconds by
     * buildClipInfo.
     */
    public interface CameraMusicCallback {
        void onBgmSelected(ResourceItem item);
        void onVolumeChanged(float volume, boolean isMusic);
        long getCurrentDuration();
        long getBgmDuration();
        void onMusicVolume(int percentage);
    }
}
