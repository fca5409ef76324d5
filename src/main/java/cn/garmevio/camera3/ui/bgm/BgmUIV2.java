/*
 * Builds, in code, a background-music picker of the same shape: a top bar with two status buttons
 * separated by a spacer, a horizontal list of ResourceItem tracks at the bottom, and a hidden
 * volume panel stacked over that list. It holds no audio player, and the selected item is read
 * back from the adapter through getMusicInfo. The list, buttons and seek bars report to listener
 * objects constructed with this view, and the host registers a BgmUIV2Callback. setBgmUIType can
 * hide either button, and touching a disabled volume bar shows a hint toast.
 */
package cn.garmevio.camera3.ui.bgm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.decoration.BgmItemDecoration;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.filterPendant.MyStatusButton;

import my.zaldeZo.R;

public class BgmUIV2 extends FrameLayout {


    /**
     * May stay null, and nothing in this class calls it directly.
     */
    BgmUIV2Callback callback;

    /**
     * A 68-unit gap between the buttons, shown only while both buttons are visible.
     */
    private Space spacer;
    
    /**
     * setBtnStatus and setFold update only one of these two buttons, chosen by useSideButton.
     */
    MyStatusButton centerButton;
    MyStatusButton sideButton;

    /**
     * Hidden at first and placed exactly over listContainer. It is added after the list, so it
     * covers it once visible.
     */
    FrameLayout panel;

    /** 控制原声和字幕音量的面板 */
    private FrameLayout recordSeekContainer;
    private FrameLayout musicSeekContainer;

    // 原声音量调节控件
    ColorSeekBar recordSeekBar;
    // 音乐字幕音量调节控件
    ColorSeekBar musicSeekBar;

    /**
     * Holds the horizontal track list, 232 units tall on the 1280 scale, at the bottom.
     */
    FrameLayout listContainer;
    private RecyclerView recyclerView;
    private BgmAdapterV2 adapter;

    private String musicPath;


    /**
     * Holds the last values passed to setBgmUIType. Both start true, matching the initial
     * visibility of the buttons and spacer.
     */
    private boolean centerVisible = true;
    private boolean sideVisible = true;

    /**
     * Mirrored into the adapter by setBtnClickable.
     */
    boolean btnClickable = true;
    /**
     * While false, the list's dispatchTouchEvent override rejects every touch.
     */
    boolean uiEnable = true;
    /**
     * Starts true and is updated by setFold.
     */
    protected boolean folded = true;
    /**
     * False by default, so the center button is the one driven.
     */
    boolean useSideButton = false;

    /**禁用的音量条被触摸时的提示toast**/
    private Toast hintToast;

    /**
     * Built lazily by getToast. It is separate from hintToast, which showToast manages.
     */
    private Toast toast;

    /**
     * Field initializers run before the constructor body, so these three listener objects exist
     * when initViews and initAdapter attach them.
     */
    private BgmAdapterV2.VideoBgmSelectionListener adapterListener = new BgmUIV2Listener(BgmUIV2.this);

    private ColorSeekBar.ColorSeekBarListener seekListener = new BgmUIV2SeekBarListener(BgmUIV2.this);
    private View.OnClickListener clickListener = new BgmUIV2ClickListener(BgmUIV2.this);

    public MyStatusButton getBmgCenterBtn() {
        return centerButton;
    }

    /**
     * Returns the adapter's selected item, or null if no adapter exists.
     */
    public ResourceItem getMusicInfo() {
        if (adapter != null) {
            return adapter.getSelectedBgmInfo();
        }
        return null;
    }

    public String getMusicPath() {
        return musicPath;
    }

    /**
     * For example, (true, false) keeps the center button but hides the side button and the spacer,
     * and the bar's centre gravity then centres the lone button. (false, false) hides all three.
     */
    public void setBgmUIType(boolean centerVisible,boolean sideVisible){
        this.centerVisible = centerVisible;
        this.sideVisible = sideVisible;

        centerButton.setVisibility(centerVisible ? VISIBLE : GONE);

        sideButton.setVisibility(sideVisible ? VISIBLE : GONE);

        spacer.setVisibility(centerVisible && sideVisible ? VISIBLE : GONE);
    }

    /**
     * Stores the flag and forwards it to the adapter.
     */
    public void setBtnClickable(boolean clickable) {
        btnClickable = clickable;
        if (adapter != null) {
            adapter.setClickEnabled(clickable);
        }
    }

    /**
     * Keeps the driven button's current checked value and replaces only the second argument with
     * open.
     */
    public void setBtnStatus(boolean open) {
        if (useSideButton) {
            sideButton.setBtnStatus(sideButton.isBtnChecked(), open);
        } else {
            centerButton.setBtnStatus(centerButton.isBtnChecked(), open);
        }
    }

    public void setCallback(BgmUIV2Callback callback) {
        this.callback = callback;
    }

    /**
     * Does the same button update as setBtnStatus and also records folded. onFoldChanged is not
     * called from here.
     */
    public void setFold(boolean fold) {
        this.folded = fold;
        if (useSideButton) {
            sideButton.setBtnStatus(sideButton.isBtnChecked(), fold);
        } else {
            centerButton.setBtnStatus(centerButton.isBtnChecked(), fold);
        }
    }

    /**
     * A disabled bar is forced to 0, so (70, false) shows 0. The tag keeps the enabled flag as a
     * Boolean, and the row dims to 40% opacity.
     */
    public void setMusicSeekBar(int progress, boolean enable) {
        if (musicSeekBar != null) {
            musicSeekBar.setProgress(enable ? progress : 0);
            musicSeekBar.setEnabled(enable);
            musicSeekBar.setTag(enable);
        }
        if (musicSeekContainer != null) {
            musicSeekContainer.setAlpha(enable ? 1 : 0.4f);
        }
    }

    /**
     * Follows the same rules as the music bar: (70, false) shows 0 and the row dims to 40%.
     */
    public void setRecordSeekBar(int progress, boolean enable) {
        if (recordSeekBar != null) {
            recordSeekBar.setProgress(enable ? progress : 0);
            recordSeekBar.setEnabled(enable);
            recordSeekBar.setTag(enable);
        }
        if (recordSeekContainer != null) {
            recordSeekContainer.setAlpha(enable ? 1 : 0.4f);
        }
    }

    /**
     * Only stores the flag, which takes effect at the list's next touch dispatch.
     */
    public void setUiEnable(boolean enable) {
        this.uiEnable = enable;
    }

    /**
     * Builds the whole view tree at once, so all child views and the adapter exist when the
     * constructor returns.
     */
    public BgmUIV2(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * selectBgm is the call that registers the selection listener with the adapter. It must run
     * after initViews creates recyclerView.
     */
    private void initAdapter() {
        adapter = new BgmAdapterV2(getContext());
        adapter.selectBgm(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each bar runs 0 to 100, starts at 0 tagged true, and shares seekListener. The override calls
     * showToast for every touch event a disabled bar receives, then still passes the event on to
     * the normal handling.
     */
    private ColorSeekBar getDefaultSeekBar() {
        ColorSeekBar seekBar = new ColorSeekBar(getContext()){
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (!isEnabled()) {
                    showToast(getContext().getString(2131820794));
                }
                return super.onTouchEvent(event);
            }
        };
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setTag(true);
        seekBar.setOnSeekBarChangeListener(seekListener);
        return seekBar;
    }

    /**
     * Carries the same three seek events as BgmUI's listener, without isSeekable.
     */
    protected interface BgmUIV2SeekListener {
        void onProgressChanged(ColorSeekBar seekBar, int progress, boolean fromUser);

        void onStartTracking(ColorSeekBar seekBar, int progress, boolean fromUser);

        void onStopTracking(ColorSeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Has no volume or finish hooks, and this view holds no player.
     */
    public interface BgmUIV2Callback extends BgmUIV2SeekListener {

        void onPlayPrepared();

        void onMusicSelected(ResourceItem bgmItem);

        void onMusicInfo(ResourceItem item);

        void onFoldChanged(boolean fold);

        boolean isPlaying();
    }

    /**
     * Built once with the application context and a custom TextView with fixed text, so every
     * caller gets the same centred message.
     */
    @NonNull
    final Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
            TextView texView = new TextView(getContext());
            texView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            texView.setTextColor(0xffffffff);
            texView.setText(R.string.bgm_tab_toast);
            texView.setGravity(Gravity.CENTER);
            texView.setBackgroundResource(R.drawable.gif_edit_toast_bk);
            texView.getBackground().setAlpha((int) (255 * 0.8f));
            texView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ScreenAdapter.scaleFor1280(80))
            );
            toast.setView(texView);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    /**
     * Adds children in order: top bar, list, then panel, so the panel draws over the list when
     * visible. The buttons have no margins of their own, and only the spacer separates them.
     */
    private void initViews(Context context) {
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundColor(0xffffffff);
        bottomBar.setGravity(Gravity.CENTER);
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(88));
        ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addView(bottomBar, ll);

        centerButton = new MyStatusButton(context);
        centerButton.setOnClickListener(clickListener);
        centerButton.setData(R.drawable.bgm_center_icon, getContext().getString(R.string.bgm_button_text));
        centerButton.setBtnStatus(true, false);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bottomBar.addView(centerButton, btnLp);

        // The spacer's 68-unit width on the 720 scale is the only gap between the buttons.
        spacer = new Space(context);
        btnLp = new LinearLayout.LayoutParams(ScreenAdapter.scaleFor720(68), LinearLayout.LayoutParams.MATCH_PARENT);
        bottomBar.addView(spacer, btnLp);

        sideButton = new MyStatusButton(context);
        sideButton.setOnClickListener(clickListener);
        sideButton.setData(R.drawable.video_preview_vol_logo, getContext().getString(R.string.bgm_volume_text));
        sideButton.setBtnStatus(false, false);
        btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bottomBar.addView(sideButton, btnLp);

        listContainer = new FrameLayout(getContext());
        listContainer.setBackgroundColor(0xe6f0f0f0);
        ll = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(232));
        ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(listContainer, ll);

        recyclerView = new RecyclerView(context){
            @Override
            public boolean dispatchTouchEvent(MotionEvent e) {
                // Returning false drops the whole gesture, so neither the list nor its items react
                // while uiEnable is false.
                if (!uiEnable) {
                    return false;
                }
                return super.dispatchTouchEvent(e);
            }
        };
        // The layout manager also receives this view.
        BgmUIV2LayoutManager gLayoutManager = new BgmUIV2LayoutManager(BgmUIV2.this, context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gLayoutManager);
        recyclerView.addItemDecoration(new BgmItemDecoration());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Together with the cast above, changed items are rebound with no change animation and
        // zero duration.
        recyclerView.getItemAnimator().setChangeDuration(0);

        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listContainer.addView(recyclerView, rlp);

        initAdapter();

        panel = new FrameLayout(getContext());
        panel.setBackgroundColor(0xe6f0f0f0);
        panel.setVisibility(GONE);
        ll = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor1280(232));
        ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(panel, ll);

        // Creates two 50-unit rows, 46 and 136 units below the panel's top on the 1280 scale, with
        // the record row first.
        recordSeekContainer = new FrameLayout(getContext());
        ll = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(50));
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.topMargin = ScreenAdapter.scaleFor1280(46);
        panel.addView(recordSeekContainer, ll);

        musicSeekContainer = new FrameLayout(getContext());
        ll = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenAdapter.scaleFor720(50));
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        ll.topMargin = ScreenAdapter.scaleFor1280(136);
        panel.addView(musicSeekContainer, ll);

        // Reads the label text by numeric resource id. Its measured width also sets the seek bar
        // offset below.
        String recordString = getContext().getString(2131822367);
        TextView recordLabel = new TextView(getContext());
        recordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        recordLabel.setTypeface(Typeface.DEFAULT);
        recordLabel.setTextColor(0xe6333333);
        recordLabel.setText(recordString);
        recordLabel.setGravity(Gravity.END);
        // The width is measured in pixels at the 11dip size set above, truncated and padded by 1,
        // so 37.6 becomes 38.
        int recordLabelWidth = (int) recordLabel.getPaint().measureText(recordString) + 1;

        String musicString = getContext().getString(2131822366);
        TextView musicLabel = new TextView(getContext());
        musicLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        musicLabel.setTypeface(Typeface.DEFAULT);
        musicLabel.setTextColor(0xe6333333);
        musicLabel.setText(getContext().getString(2131822366));
        musicLabel.setGravity(Gravity.END);
        int musicLabelWidth = (int) musicLabel.getPaint().measureText(musicString) + 1;

        recordSeekBar = getDefaultSeekBar();
        FrameLayout.LayoutParams recordSeekBarLayoutParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(488), FrameLayout.LayoutParams.MATCH_PARENT);
        // Both bars use this offset, so they start at one x position whichever label is wider.
        recordSeekBarLayoutParams.leftMargin = ScreenAdapter.scaleFor720(94) + Math.max(recordLabelWidth, musicLabelWidth);
        recordSeekBarLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        recordSeekContainer.addView(recordSeekBar, recordSeekBarLayoutParams);

        musicSeekBar = getDefaultSeekBar();
        FrameLayout.LayoutParams musicSeekBarLayoutParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(488), ViewGroup.LayoutParams.MATCH_PARENT);
        musicSeekBarLayoutParams.leftMargin = ScreenAdapter.scaleFor720(94) + Math.max(recordLabelWidth, musicLabelWidth);
        musicSeekBarLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        musicSeekContainer.addView(musicSeekBar, musicSeekBarLayoutParams);

        // 较短的标签右移宽度差的一半，与较长的标签居中对齐
        int recordMarginLeft = ScreenAdapter.scaleFor720(48);
        int musicMarginLeft = recordMarginLeft;
        // For example, a 60 px record label and a 40 px music label give diff 20, moving the music
        // label 10 px right. A diff of 21 also gives 10 through integer division.
        int diff = Math.abs(recordLabelWidth - musicLabelWidth);
        if (recordLabelWidth > musicLabelWidth) {
            musicMarginLeft += (diff / 2);
        } else {
            recordMarginLeft += (diff / 2);
        }
        FrameLayout.LayoutParams recordLabelLayoutParams = new FrameLayout.LayoutParams(recordLabelWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        recordLabelLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        recordLabelLayoutParams.leftMargin = recordMarginLeft;
        recordSeekContainer.addView(recordLabel, recordLabelLayoutParams);

        FrameLayout.LayoutParams musicLabelLayoutParams = new FrameLayout.LayoutParams(musicLabelWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        musicLabelLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        musicLabelLayoutParams.leftMargin = musicMarginLeft;
        musicSeekContainer.addView(musicLabel, musicLabelLayoutParams);
    }

    /**
     * Creates one Toast on the first call with the application context and reuses it afterwards.
     * Later calls replace its text and duration before showing it again, so repeated touches on a
     * disabled bar keep using that single instance.
     */
    private void showToast(String str){
        if(hintToast == null)
        {
            hintToast = Toast.makeText(getContext().getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        else
        {
            hintToast.setText(str);
            hintToast.setDuration(Toast.LENGTH_SHORT);
        }
        hintToast.show();
    }
    
}
