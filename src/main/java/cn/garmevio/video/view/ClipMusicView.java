/*
 * Shows a panel for choosing which stretch of an audio track to keep. It has a top bar with a
 * button and caption, and below it a horizontally scrolling strip that slides behind a fixed,
 * centered clip frame, with translucent masks on both sides and a time label. setFrequencyInfo
 * must be called before the strip is usable: computeWidths turns the track's durations into pixel
 * widths and a pixels-per-second step, then layoutViews applies them and defers the initial scroll
 * to onGlobalLayout. Afterwards ScrollListenerAdapter turns scroll offsets back into a start
 * second held in progress, and PlayClickListener toggles folded; both report through callback.
 */
package cn.garmevio.video.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.PressedButton;

import my.zaldeZo.R;

import java.util.Formatter;
import java.util.Locale;

public class ClipMusicView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null until setFrequencyInfo; layoutViews reads it without a check, which works because
     * layoutViews is only called after this field is assigned.
     */
    protected FrequencyInfo frequencyInfo;
    /**
     * Toggled by PlayClickListener; isFolded prefers foldButton's own state when that button
     * exists.
     */
    boolean folded;
    Callback2 callback;

    private FrameLayout scrollContainer;
    protected ClipHorizontalScrollView scrollView;
    protected ClipAreaView clipArea;
    protected PressedButton playButton;
    protected MyStatusButton foldButton;
    TextView timeText;

    /**
     * Multiplied by progress in onGlobalLayout to turn the starting second into a scroll offset.
     */
    protected int scrollStepPx; // 滑动一秒等于多少px
    /**
     * Width given to the middle content view; it exceeds clipWidth only for repeatable tracks
     * longer than the clip, and only then is a scroll listener attached.
     */
    protected int contentWidth;

    /**
     * Inner width of the clip frame, without its two borders; layoutViews adds the borders back
     * when it sizes clipArea.
     */
    protected int clipWidth = ScreenAdapter.scaleFor720(354) - ClipAreaView.BORDER_WIDTH * 2;
    protected int clipHeight = ScreenAdapter.scaleFor720(84);
    /**
     * Shared, together with clipHeight, by the scroll view, both masks and the clip frame so they
     * line up vertically.
     */
    protected int topMargin = ScreenAdapter.scaleFor1280(88);

    /**
     * Start of the selected range in seconds; set from startOffset, then rewritten by
     * ScrollListenerAdapter as the strip moves.
     */
    protected int progress = 0;
    /**
     * Space between each screen edge and the clip frame, used for the spacer views and both masks.
     */
    protected int sideMargin;

    private View leftHandle;
    private View rightHandle;
    private Formatter formatter;
    private StringBuilder formatBuilder;

    private ClipHorizontalScrollView.ScrollViewListener scrollListener = new ScrollListenerAdapter(this);

    /**
     * Field initializers run before the constructor calls initViews, so this listener already
     * exists when the play button is built.
     */
    protected View.OnClickListener clickListener = new PlayClickListener(this);


    public ClipMusicView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Applies the widths from computeWidths to the views built in initViews, so it must run after
     * computeWidths. The global layout listener registered first performs the initial scroll once
     * the new sizes have been laid out.
     */
    private void layoutViews() {
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // With no scroll range (contentWidth equal to clipWidth) no listener is set, so
            // ScrollListenerAdapter never divides by a zero range.
            scrollView.setScrollViewListener(contentWidth > clipWidth ? scrollListener : null);
            // 调整边空的大小
            LinearLayout content = (LinearLayout) scrollView.getChildAt(0);
            if (content != null) {
                // 头尾两个模拟的边空
                for (int i = 0; i < content.getChildCount(); i++) {
                    View view = content.getChildAt(i);
                    if (view != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        if (params != null) {
                            // Children are the leading spacer, the LineView and the trailing
                            // spacer; spacers of sideMargin let the content's ends line up with
                            // the centered clip frame at the scroll limits.
                            switch (i) {
                                case 1:
                                    params.width = contentWidth;
                                    break;
                                case 0:
                                case 2:
                                default:
                                    params.width = sideMargin;
                                    break;
                            }
                        }
                    }
                }
                content.requestLayout();
            }
        }
        // 调整剪裁框左右的遮罩
        if (leftHandle != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) leftHandle.getLayoutParams();
            if (params != null) {
                params.width = sideMargin;
            }
        }
        if (rightHandle != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightHandle.getLayoutParams();
            if (params != null) {
                params.width = sideMargin;
            }
        }
        // 调整剪裁框宽度
        if (clipArea != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clipArea.getLayoutParams();
            if (params != null) {
                // Adds both borders back so the frame's inner opening is exactly clipWidth.
                params.width = clipWidth + ClipAreaView.BORDER_WIDTH * 2;
            }
        }
        if (timeText != null) {
            // Shows the range as if it started at second zero; onGlobalLayout later replaces it
            // with the range at progress. Example: clipDuration 15 gives 00:00 - 00:15.
            String[] time = formatTimeRange(0, frequencyInfo.clipDuration);
            timeText.setText(time[0] + " - " + time[1]);
        }
        // 提交布局修改
        if (scrollContainer != null) {
            // The layout parameter widths changed above only take effect after a new layout pass.
            scrollContainer.requestLayout();
        }
    }

    public FrequencyInfo getFrequencyInfo() {
        return frequencyInfo;
    }

    /**
     * Runs once after layoutViews: it unregisters itself, scrolls to progress seconds and shows
     * that range. Example: a 15 px step and startOffset 10 give scrollX 150 and, for a 15-second
     * clip, the label 00:10 - 00:25. setScrollX does not go through the touch-driven listener, so
     * the label is set here directly.
     */
    @Override
    public void onGlobalLayout() {
        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            scrollView.setScrollX(scrollStepPx * progress);
        }
        if (frequencyInfo != null) {
            String[] time = formatTimeRange(progress, progress + frequencyInfo.clipDuration);
            if (timeText != null) {
                timeText.setText(time[0] + " - " + time[1]);
            }
        }
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Pushes the state to foldButton, keeping that button's current status value, and stores it
     * locally; unlike a play button click, this notifies no callback.
     */
    public void setFold(boolean fold) {
        if (foldButton != null) {
            foldButton.setBtnStatus(foldButton.getBtnStatus(), fold);
        }
        folded = fold;
    }

    /**
     * Returns early on null despite the annotation; computeWidths must run before layoutViews
     * because layoutViews reads the widths it computes.
     */
    public void setFrequencyInfo(@NonNull FrequencyInfo info) {
        if (info == null) {
            return;
        }
        frequencyInfo = info;
        computeWidths();
        layoutViews();
    }

    public void setOnCallBack(Callback2 callBack2) {
        this.callback = callBack2;
    }

    /**
     * Derives scrollStepPx, contentWidth, progress and sideMargin from frequencyInfo, which must
     * already be set.
     */
    private void computeWidths() {
        if (frequencyInfo.repeatable && frequencyInfo.clipDuration < frequencyInfo.duration) {
            // 需要重复的音频,scrollView的总滑动范围
            scrollStepPx = ScreenAdapter.scaleFor720(15);
            // Each second beyond the clip adds one step of scroll range: duration 60 and
            // clipDuration 15 give contentWidth = clipWidth + 45 steps, so a full scroll moves the
            // start from 0 to 45 seconds.
            contentWidth = clipWidth + scrollStepPx * (frequencyInfo.duration - frequencyInfo.clipDuration);
        } else {
            // 不需要重复, scrollView的总滑动范围与剪裁框的宽度相等
            contentWidth = clipWidth;
            // Integer division: a 350 px clip over a 60-second track gives a step of 5, and a
            // duration of zero throws ArithmeticException here.
            scrollStepPx = contentWidth / frequencyInfo.duration;
        }
        progress = frequencyInfo.startOffset;
        // Half of the leftover screen width, rounded: a screen width of 720 and a clipWidth of 350
        // give 185.
        sideMargin = (int) (1.0F * (ScreenUtils.screenWidth - clipWidth) / 2.0f + 0.5f);
    }

    /**
     * Builds the view tree once; sizes given as 10 or 50 are placeholders that layoutViews
     * overwrites after setFrequencyInfo.
     */
    private void initViews() {
        // 添加顶部信息栏
        FrameLayout topContainer = new FrameLayout(this.getContext());
        topContainer.setBackgroundColor(0xFFFFFFFF);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(88));
        containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        containerParams.bottomMargin = ScreenAdapter.scaleFor1280(232);
        // Clickable, so touches on the bar are consumed here instead of reaching views behind it.
        topContainer.setClickable(true);
        this.addView(topContainer, containerParams);

        // 添加播放按钮
        playButton = new PressedButton(getContext());
        playButton.setButtonImage(R.drawable.ic_music_play, R.drawable.ic_music_play, ImageUtils2.getThemeColor(), 1.0f);
        playButton.setOnClickListener(clickListener);
        FrameLayout.LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        topContainer.addView(playButton, buttonParams);

        // 添加描述容器
        LinearLayout descContainer = new LinearLayout(getContext());
        descContainer.setOrientation(LinearLayout.HORIZONTAL);
        descContainer.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams descContainerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        descContainerParams.gravity = Gravity.CENTER;
        topContainer.addView(descContainer, descContainerParams);

        // 添加描述前的icon
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(R.mipmap.ic_pager_clip);
        ImageUtils2.applyThemeTint(getContext(), iconView);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descContainer.addView(iconView, iconParams);

        // 添加描述文本
        TextView descView = new TextView(getContext());
        descView.setText(getContext().getString(R.string.clip_music));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setTextColor(ImageUtils2.themeColorOr(0xFFE75988));
        descView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        descContainer.addView(descView, descParams);

        // 添加分割线
        View line = new View(getContext());
        line.setBackgroundColor(0xFFF0F0F0);
        FrameLayout.LayoutParams lineParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(1));
        lineParams.gravity = Gravity.BOTTOM;
        topContainer.addView(line, lineParams);

        //添加下方剪裁框所在容器
        scrollContainer = new FrameLayout(getContext());
        scrollContainer.setBackgroundColor(0xFFFFFFFF);
        LayoutParams scrollContainerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(232));
        scrollContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.addView(scrollContainer, scrollContainerParams);

        // 添加ScrollView
        scrollView = new ClipHorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        LayoutParams scrollViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, clipHeight);
        scrollViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        scrollViewParams.topMargin = topMargin;
        scrollContainer.addView(scrollView, scrollViewParams);

        // 添加滑动内容区域
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        // 暂不指定宽度,由内部逻辑调整
        FrameLayout.LayoutParams contentViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(contentView, contentViewParams);
        // 头尾各存在一个空白View,宽度在layoutViews中调整
        contentView.addView(new View(getContext()), new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT));
        // 中间的内容View
        View frameView = new LineView(getContext());
        frameView.setLayoutParams(new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.MATCH_PARENT));
        // Children are added in index order 0, 1, 2, and layoutViews relies on that order to size
        // the spacers and this middle view.
        contentView.addView(frameView);
        contentView.addView(new View(getContext()), new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT));

        // 添加剪裁框左侧遮罩
        leftHandle = new View(getContext());
        leftHandle.setBackgroundColor(0xFFFFFFFF);
        // Translucent white masks dim the parts of the strip outside the clip frame.
        leftHandle.setAlpha(0.8f);
        FrameLayout.LayoutParams leftHandleParams = new LayoutParams(10, clipHeight);
        leftHandleParams.gravity = Gravity.START | Gravity.TOP;
        leftHandleParams.topMargin = topMargin;
        scrollContainer.addView(leftHandle, leftHandleParams);

        // 添加剪裁框右侧遮罩
        rightHandle = new View(getContext());
        rightHandle.setBackgroundColor(0xFFFFFFFF);
        rightHandle.setAlpha(0.8f);
        FrameLayout.LayoutParams rightHandleParams = new LayoutParams(10, clipHeight);
        rightHandleParams.gravity = Gravity.END | Gravity.TOP;
        rightHandleParams.topMargin = topMargin;
        scrollContainer.addView(rightHandle, rightHandleParams);

        clipArea = new ClipAreaView(getContext());
        LayoutParams areaParams = new LayoutParams(50, clipHeight);
        areaParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        areaParams.topMargin = topMargin;
        // Added after the masks, so the frame is drawn above them and above the strip.
        scrollContainer.addView(clipArea, areaParams);

        // 时间窗口
        timeText = new TextView(getContext());
        timeText.setTextColor(ImageUtils2.getThemeColor());
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        timeText.setMinHeight(ScreenAdapter.scaleFor1280(25));
        timeText.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams timeTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeTextParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        timeTextParams.bottomMargin = ScreenAdapter.scaleFor1280(158);
        scrollContainer.addView(timeText, timeTextParams);
    }

    public boolean isFolded() {
        if (foldButton != null) {
            return foldButton.isFold();
        } else {
            return folded;
        }
    }

    /**
     * computeWidths and formatTimeRange read the durations and the offset as whole seconds;
     * repeatable defaults to true, so a track longer than the clip can scroll unless the flag is
     * cleared.
     */
    public static class FrequencyInfo {
        public int type;
        public String path;
        public int start;
        public int duration;
        public int clipDuration;
        public String title;
        public int startOffset;
        public boolean repeatable = true;
    }

    /**
     * onScrolling and onScrollSettled receive progress, the start second, from
     * ScrollListenerAdapter; onFoldChanged comes from PlayClickListener.
     */
    public interface Callback2 {
        void onScrollSettled(int time);

        void onFoldChanged(boolean folded);

        void onScrolling(int time);
    }

    /**
     * Formats two second counts as mm:ss, or as h:mm:ss once an hour is reached: 75 gives 01:15
     * and 3725 gives 1:02:05. Minutes wrap at 60 because hours are shown separately.
     */
    final String[] formatTimeRange(int startSec, int endSec) {
        String[] result = new String[2];

        int second = startSec % 60, minute = (startSec / 60) % 60, hour = startSec / 3600;
        if (formatBuilder == null) formatBuilder = new StringBuilder();
        // The builder and the formatter are created on first use and reused across calls.
        if (formatter == null) formatter = new Formatter(formatBuilder, Locale.CHINA);
        // Formatter appends to the builder and toString returns all of it, so the builder is
        // cleared before each format to keep the two results separate.
        formatBuilder.setLength(0);
        result[0] = hour > 0 ? formatter.format("%d:%02d:%02d", hour, minute, second).toString()
                : formatter.format("%02d:%02d", minute, second).toString();

        second = endSec % 60;
        minute = (endSec / 60) % 60;
        hour = endSec / 3600;
        formatBuilder.setLength(0);
        result[1] = hour > 0 ? formatter.format("%d:%02d:%02d", hour, minute, second).toString()
                : formatter.format("%02d:%02d", minute, second).toString();

        return result;
    }
}
