/*
 * Builds a vertical control for picking the video length: a hidden horizontal list of five lengths
 * (10, 15, 30, 60 and 180 s) above a toggle button that shows a label, a dot, the chosen length's
 * title and an arrow. The chosen length is read from the "camera_record_duration" preference,
 * defaulting to 10, and the list's adapter reads its items through a DurationItemSource rather
 * than holding the list itself. Tapping the toggle flips the expanded state, shows or hides the
 * list and restyles the button. Each tap also sets the UI observer's state to 1 and posts message
 * 0 to the main-looper handler 300 ms later.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.control.CameraPageInterface;
import cn.garmevio.camera3.control.StateObservable;
import cn.garmevio.camera3.ui.tab.PointView;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 拍摄时长选择布局
 */
public class CameraVideoDurationLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Starts GONE and is shown only while expanded; it is created in initViews before
     * initDurationList gives it an adapter.
     */
    private RecyclerView durationList;
    private LinearLayout toggleButton;
    private TextView labelText;
    private PointView pointView;
    private TextView durationText;
    private ImageView arrowIcon;

    /**
     * 列表背景边框
     */
    private BorderDrawable listBackground;

    /**
     * 按钮背景边框
     */
    private BorderDrawable buttonBackground;

    /**
     * 适配器
     */
    private DurationAdapter adapter;

    /**
     * 选中的时长
     */
    int selectedDuration;

    /**
     * Stays null when the stored length matches none of the five items; the button title is then
     * left unset and scrollToItem falls back to position 0.
     */
    DurationItem selectedItem;

    /**
     * 处理 UI 延时操作
     */
    private Handler handler;

    /**
     * Kept only so that setExpanded can pass the last value back into updateRatio.
     */
    private float ratio;

    /**
     * 适配器数据源
     */
    private DurationItemSource itemSource;

    /**
     * 当前展开状态
     */
    private boolean expanded;

    /**
     * 相机页监听
     */
    CameraPageInterface pageListener;

    /**
     * UI 状态通知
     */
    StateObservable uiObserver;

    /**
     * Holds the five items in ascending order; a list position here is the same position
     * scrollToItem scrolls to.
     */
    ArrayList<DurationItem> durationItems;

    public CameraVideoDurationLayout(Context context) {
        super(context);

        setOrientation(VERTICAL);

        // Must run before initDurationList, because the adapter built there is handed itemSource.
        initHandlers();
        listBackground = new BorderDrawable();
        buttonBackground = new BorderDrawable();
        // Creates durationList, so the adapter branch in initDurationList runs.
        initViews(context);
        initDurationList();
    }

    /**
     * 初始化数据源
     */
    private void initDurationList() {
        if (durationItems == null) {
            durationItems = new ArrayList<>();
        }

        // Items are added shortest first, so positions 0 to 4 map to 10, 15, 30, 60 and 180 s.
        DurationItem item = new DurationItem();
        item.setTitle(getContext().getString(R.string.bottom_control_duration_10));
        item.setDuration(10);
        durationItems.add(item);

        item = new DurationItem();
        item.setTitle(getContext().getString(R.string.bottom_control_duration_15));
        item.setDuration(15);
        durationItems.add(item);

        item = new DurationItem();
        item.setTitle(getContext().getString(R.string.bottom_control_duration_30));
        item.setDuration(30);
        durationItems.add(item);

        item = new DurationItem();
        item.setTitle(getContext().getString(R.string.bottom_control_duration_60));
        item.setDuration(60);
        durationItems.add(item);

        item = new DurationItem();
        item.setTitle(getContext().getString(R.string.bottom_control_duration_180));
        item.setDuration(180);
        durationItems.add(item);

        // On first use the preference is empty, so the default of 10 is written and saved, and
        // later reads find a stored value.
        boolean exist = !PreferenceUtils.isEmpty(getContext(), (Object) "camera_record_duration");
        int target = PreferenceUtils.getInt(getContext(), (Object) "camera_record_duration", 10);
        if (!exist) {
            PreferenceUtils.putString(getContext(), (Object) "camera_record_duration", String.valueOf(10));
            PreferenceUtils.getInstance().save(getContext());
        }

        int count = durationItems.size();
        // Picks the first item whose duration equals target. For example, 30 selects the third
        // item; 20 matches nothing, so selectedItem stays null and selectedDuration stays 0.
        for (int i = 0; i < count; i++) {
            DurationItem tmp = durationItems.get(i);
            if (tmp != null) {
                if (tmp.getDuration() == target) {
                    selectedItem = tmp;
                    selectedDuration = target;
                    break;
                }
            }
        }

        // 更新 UI 列表
        if (durationList != null) {
            durationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter's highlight starts at target even when no item matched, in which case
            // every row is drawn dimmed.
            adapter = new DurationAdapter(target, itemSource);
            durationList.setAdapter(adapter);
        }
    }


    private void initHandlers() {
        // The main looper makes the delayed message 0 run on the UI thread; the item callback is
        // bound to this layout.
        handler = new DurationLayoutHandler(this, Looper.getMainLooper());
        itemSource = new DurationItemCallback(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every clicked view, not only the toggle.
        notifyUiAction();

        if (v == toggleButton) {
            expanded = !expanded;
            if (expanded) {
                // The statistic is logged only when the list opens, not when it closes.
                MyBeautyStat.trackEvent(R.integer.拍照页统计_拍摄时长);
                // Opening the list while the page records calls enableUi on the page.
                if (pageListener != null && pageListener.isRecording())
                    pageListener.enableUi();
            }
            setExpanded(expanded, true);
        }
        // Posted after every click, whichever view it came from.
        sendDelayedMessage(300);
    }


    public void setCameraPageListener(CameraPageInterface listener) {
        pageListener = listener;
    }

    public void setRotate(int rotate) {
        // Stores the angle and rebinds every row, so each visible item text is rotated by it.
        if (adapter != null)
            adapter.setItemRotation(rotate);
    }

    public void setUIObserver(@NonNull StateObservable observable) {
        this.uiObserver = observable;
    }

    /**
     * 设置UI状态
     */
    final void notifyUiAction() {
        if (this.uiObserver != null) {
            this.uiObserver.setState(1);
        }
    }

    private void initViews(Context context) {
        // The list starts GONE; setExpanded toggles it.
        durationList = new RecyclerView(context);
        durationList.setBackground(listBackground);
        durationList.setOverScrollMode(OVER_SCROLL_NEVER);
        durationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Change animations are turned off so rebinding rows after a rotation or a selection
        // redraws them at once instead of cross-fading.
        SimpleItemAnimator animator = (SimpleItemAnimator) durationList.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        durationList.addItemDecoration(new DurationItemDecoration(this));
        durationList.getItemAnimator().setChangeDuration(0);
        durationList.setClickable(true);
        durationList.setLongClickable(true);
        durationList.setVisibility(GONE);
        // Sizes are scaled from 720-wide and 1280-high reference layouts: 541 by 100 reference
        // pixels.
        LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(
                ScreenAdapter.scaleFor720(541),
                ScreenAdapter.scaleFor1280(100)
        );
        // End gravity and the same 28 px right margin as the button keep the list and the button
        // aligned on the right edge.
        listParam.gravity = Gravity.END;
        listParam.rightMargin = ScreenAdapter.scaleFor720(28);
        addView(durationList, listParam);

        toggleButton = new LinearLayout(context);
        toggleButton.setBackground(buttonBackground);
        toggleButton.setOrientation(HORIZONTAL);
        toggleButton.setClickable(true);
        toggleButton.setLongClickable(true);
        toggleButton.setOnClickListener(this);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenAdapter.scaleFor1280(54)
        );
        buttonParam.gravity = Gravity.END;
        buttonParam.rightMargin = ScreenAdapter.scaleFor720(28);
        // Separates the button from the list that appears above it.
        buttonParam.topMargin = ScreenAdapter.scaleFor1280(20);
        addView(toggleButton, buttonParam);

        labelText = new TextView(context);
        labelText.setText(R.string.camera_bottom_title_video_duration);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        labelText.setTypeface(Typeface.DEFAULT_BOLD);
        labelText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        labelParam.gravity = Gravity.CENTER_VERTICAL;
        labelParam.leftMargin = ScreenAdapter.scaleFor720(14);
        toggleButton.addView(labelText, labelParam);

        pointView = new PointView(context);
        pointView.setPointRadius(ScreenAdapter.scaleFor720(4));
        pointView.setPointColor(0xFFFFFFFF, false);
        LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(
                ScreenAdapter.scaleFor720(26),
                ScreenAdapter.scaleFor720(10)
        );
        pointParam.gravity = Gravity.CENTER_VERTICAL;
        toggleButton.addView(pointView, pointParam);

        // Has no text until updateRatio copies the selected item's title into it.
        durationText = new TextView(context);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        durationText.setTypeface(Typeface.DEFAULT_BOLD);
        durationText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams durationParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        durationParam.gravity = Gravity.CENTER_VERTICAL;
        toggleButton.addView(durationText, durationParam);

        // Starts with the down arrow; updateRatio swaps in the up arrow while the list is
        // expanded.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.selector_camera_bottom_title_item_arrow_down);
        LinearLayout.LayoutParams arrowParam = new LinearLayout.LayoutParams(
                ScreenAdapter.scaleFor1080(17),
                ScreenAdapter.scaleFor1080(11)
        );
        arrowParam.gravity = Gravity.CENTER_VERTICAL;
        arrowParam.leftMargin = ScreenAdapter.scaleFor720(7);
        arrowParam.rightMargin = ScreenAdapter.scaleFor720(14);
        toggleButton.addView(arrowIcon, arrowParam);
    }

    private void sendDelayedMessage(long delay) {
        if (handler != null) {
            // A zero delay sends at once; otherwise the message is queued for later.
            if (delay == 0) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessageDelayed(0, delay);
            }
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Restyles the toggle button and stores ratio; apart from storing it, the value has no effect
     * on the result.
     */
    public void updateRatio(float ratio) {
        if (ratio != 4f / 3f && ratio != 16 / 9f) {
            int compare = ratio > 10 ? 1 : ratio == 10 ? 0 : -1;
        }
        this.ratio = ratio;

        // Logs the selected length on every call, so each toggle tap through setExpanded records
        // it again.
        trackDurationStat(this.selectedDuration);

        if (labelText != null) {
            labelText.setTextColor(Color.WHITE);
        }
        if (pointView != null) {
            pointView.setPointColor(0xFFFFFFFF, false);
            pointView.setPointVisible(true, true);
        }
        if (durationText != null) {
            // With no selected item the previous text is kept.
            if (selectedItem != null) {
                durationText.setText(selectedItem.getTitle());
            }
            durationText.setTextColor(Color.WHITE);
        }
        if (arrowIcon != null) {
            // The arrow points up while the list is open and down while it is closed.
            arrowIcon.setImageResource(expanded ? R.drawable.selector_camera_bottom_title_item_arrow_up : R.drawable.selector_camera_bottom_title_item_arrow_down);
        }
    }

    private void trackDurationStat(int selectedDuration) {
        // Only the five offered lengths log an event; any other value logs nothing.
        switch (selectedDuration) {
            case 10:
                MyBeautyStat.trackEvent(R.integer.拍照页统计_10s);
                break;

            case 15:
                MyBeautyStat.trackEvent(R.integer.拍照页统计_15s);
                break;
            case 30:
                MyBeautyStat.trackEvent(R.integer.拍照页统计_30s);
                break;
            case 60:
                MyBeautyStat.trackEvent(R.integer.拍照页统计_60s);
                break;
            case 180:
                MyBeautyStat.trackEvent(R.integer.拍照页统计_180s);
                break;
        }
    }

    /**
     * With updateUI false only the list's visibility changes, and the button's arrow keeps its old
     * direction until the next updateRatio.
     */
    protected void setExpanded(boolean isExpand, boolean updateUI) {
        expanded = isExpand;
        if (durationList != null)
            durationList.setVisibility(isExpand ? VISIBLE : GONE);
        if (updateUI) {
            updateRatio(ratio);
        }
    }

    /**
     * The list, when it opens again, starts at the selected length; the UI state is free again after the delay.
     */
    void scrollToItem(long delay) {
        // indexOf returns -1 when selectedItem is null or not in the list, and Math.max clamps
        // that to the first position; durationList must already exist.
        durationList.scrollToPosition(Math.max(0, durationItems.indexOf(selectedItem)));
        sendDelayedMessage(delay);
    }

    /**
     * Reads every item through source and compares each item's duration with selectedDuration to
     * choose its colour.
     */
    static class DurationAdapter extends RecyclerView.Adapter {

        int selectedDuration;

        DurationItemSource source;

        private ScaleTouchListener touchListener;

        private int rotation;

        public DurationAdapter(int defDuration, DurationItemSource source) {
            this.source = source;
            selectedDuration = defDuration;
            // One touch listener is shared by every row created by this adapter.
            touchListener = new DurationClickListener(this);
        }

        public void setItemRotation(int rotate) {
            this.rotation = rotate;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Without a source the list shows no rows.
            return (source != null) ? source.getCount() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            if (source != null) {
                // The cast holds because onCreateViewHolder only ever creates TextView rows.
                TextView textView = (TextView) holder.itemView;
                final DurationItem item = source.getItem(i);
                if (item != null) {
                    textView.setRotation(rotation);
                    // Stores the row's position on the view itself.
                    textView.setTag(i);
                    textView.setText(item.getTitle());
                    // The selected row is opaque white; the others are white with alpha 102 of
                    // 255, about 40 % opacity.
                    textView.setTextColor((item.getDuration() == selectedDuration) ? Color.WHITE : ColorUtils.setAlphaComponent(Color.WHITE, 102));
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView viewItem = new TextView(parent.getContext());
            viewItem.setOnTouchListener(touchListener);
            viewItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            viewItem.setTypeface(Typeface.DEFAULT_BOLD);
            viewItem.setGravity(Gravity.CENTER);
            // Each row is 104 reference pixels wide and takes the list's full height, so five rows
            // need 520 of the list's 541.
            viewItem.setLayoutParams(new RecyclerView.LayoutParams(
                    ScreenAdapter.scaleFor720(104),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new DurationViewHolder(this, viewItem);
        }
    }

    /**
     * Lets the adapter read the item count and items, and report a chosen item, without holding a
     * reference to the layout.
     */
    interface DurationItemSource {
        int getCount();

        DurationItem getItem(int position);

        void setSelectedItem(DurationItem item);
    }
}
