/*
 * Builds, entirely in code, a background-music picker: a white bar along the top with two status
 * buttons, a horizontal track list along the bottom, and a hidden volume panel of the same size
 * stacked over that list. The list, the buttons and both seek bars report to listener objects
 * constructed with this view, and the host registers a BgmUICallback for playback and selection
 * events. Audio comes from one lazily created, looping SoundPlayer. setMusicPath loads an asset or
 * a file into it, or releases it on an empty path, and startPlayback starts it at the callback's
 * volume.
 */
package cn.garmevio.camera3.ui.bgm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.beauty.view.ColorSeekBar;
import cn.garmevio.camera3.model.StickerItem;
import cn.garmevio.camera3.ui.decoration.BgmItemDecoration;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.AssetPathUtils;
import cn.garmevio.dynamicSticker.SoundPlayer;
import cn.garmevio.filterPendant.MyStatusButton;

import java.io.File;

import my.zaldeZo.R;

public class BgmUI extends FrameLayout{

    /**
     * Host-supplied hooks that may stay null, in which case startPlayback plays at volume 1 and
     * skips onPlayPrepared.
     */
    BgmUICallback callback;

    /**
     * setBtnStatus and setFold drive only one of these two buttons, chosen by useSideButton. The
     * center button starts checked and the side button unchecked.
     */
    MyStatusButton centerButton;
    MyStatusButton sideButton;

    /**
     * Hidden at first and laid out with the same height and bottom gravity as listContainer. It is
     * added after the list, so once visible it draws over it.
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
     * Holds the horizontal track list, 232 units tall on the 1280 scale, pinned to the bottom of
     * this view.
     */
    FrameLayout listContainer;
    private RecyclerView recyclerView;
    private BgmAdapter adapter;

    /**
     * Null until initPlayer or a non-empty setMusicPath creates it, and reset to null when
     * setMusicPath gets an empty path. Every method here that uses it checks for null first.
     */
    private SoundPlayer player;

    /**
     * Stored exactly as passed, before any loading, so it reflects the last request even when that
     * path could not be opened.
     */
    private String musicPath;


    /**
     * Mirrored into the adapter by setBtnClickable.
     */
    boolean btnClickable = true;
    /**
     * While false, the list's dispatchTouchEvent override rejects every touch.
     */
    boolean uiEnable = true;
    /**
     * Starts true and is updated by setFold together with the driven button's status.
     */
    protected boolean folded = true;
    String pendingPath;

    /**
     * Created on the first getToast call and reused afterwards.
     */
    private Toast toast;

    /**
     * Field initializers run before the constructor body, so this listener and the three below
     * already exist when initViews and initAdapter attach them.
     */
    private BgmAdapter.BgmAdapterItemListener adapterListener = new BgmUIAdapterListener(this);


    /**
     * False by default, so setBtnStatus and setFold act on the center button.
     */
    boolean useSideButton = false;

    /**
     * Receives the SoundPlayer's events once initPlayer attaches it.
     */
    private SoundPlayer.PlayerListener playerListener = new BgmUIMediaListener(this);

    /**
     * One listener instance is shared by both seek bars.
     */
    private ColorSeekBar.ColorSeekBarListener seekListener = new BgmUISeekBarListener(BgmUI.this);
    private View.OnClickListener clickListener = new BgmUIClickListener(BgmUI.this);


    public MyStatusButton getBmgCenterBtn() {
        return centerButton;
    }

    /**
     * Returns the duration as the player reports it, or 0 when no player exists, for example after
     * setMusicPath was given an empty path.
     */
    public long getMusicDuration(){
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public String getMusicPath() {
        return musicPath;
    }

    /**
     * Stores the flag and forwards it to the list adapter, which exists from the constructor on.
     */
    public void setBtnClickable(boolean clickable) {
        btnClickable = clickable;
        if (adapter != null) {
            adapter.setClickEnabled(clickable);
        }
    }

    /**
     * Keeps the driven button's current checked value as the first argument and replaces only the
     * second with open.
     */
    public void setBtnStatus(boolean open) {
        if (useSideButton) {
            sideButton.setBtnStatus(sideButton.isBtnChecked(), open);
        } else {
            centerButton.setBtnStatus(centerButton.isBtnChecked(), open);
        }
    }

    public void setCallback(BgmUICallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored when no player exists.
     */
    public void setCurrentPosition(int position) {
        if (player!=null) {
            player.setPosition(position);
        }
    }

    /**
     * Does the same button update as setBtnStatus and also records the folded flag. The callback's
     * onFoldChanged is not called from here.
     */
    public void setFold(boolean fold){
        this.folded = fold;
        if (useSideButton) {
            sideButton.setBtnStatus(sideButton.isBtnChecked(), fold);
        } else {
            centerButton.setBtnStatus(centerButton.isBtnChecked(), fold);
        }
    }

    public void setMusicPath(String path){
        musicPath = path;

        try {
            if (!TextUtils.isEmpty(path)) {

                if (player == null) { initPlayer(); }
                AssetFileDescriptor fd = null;

                if (AssetPathUtils.isAssetPath(getContext(), path)) {
                    String[] temp = path.split("file:///android_asset/");
                    if (temp.length == 2) {
                        fd = getContext().getAssets().openFd(temp[1]);
                        player.playAsset(fd);
                    }
                }
                else if (new File(path).exists()) {
                    Uri uri = Uri.parse(path);
                    player.setSource(uri);
                }
            }
            else {
                // An empty or null path releases and drops the player. Afterwards getMusicDuration
                // returns 0 and startPlayback does nothing until a new path is set.
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        }
        catch (Throwable e) {}
    }

    /**
     * A disabled bar is forced to 0 whatever progress is passed, so (70, false) shows 0. The tag
     * stores the enabled flag as a Boolean, and the row is dimmed to 40% opacity.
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
     * Unlike the music bar, this bar keeps the given progress when disabled, so (70, false) still
     * shows 70. The tag and the 40% dimming work the same way.
     */
    public void setRecordSeekBar(int progress, boolean enable) {
        if (recordSeekBar != null) {
            recordSeekBar.setProgress(progress);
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
     * Has no effect without a player. startPlayback later overwrites the volume with the
     * callback's value.
     */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Builds the whole view tree at once, so every child view and the adapter exist as soon as the
     * constructor returns.
     */
    public BgmUI(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Must run after initViews creates recyclerView, since the new adapter is attached to it.
     */
    private void initAdapter() {
        adapter = new BgmAdapter(getContext());
        adapter.setItemListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each bar spans 0 to 100, starts at 0 with its tag set to true, and uses the shared seek
     * listener.
     */
    private ColorSeekBar getDefaultSeekBar() {
        ColorSeekBar seekBar = new ColorSeekBar(getContext());
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setTag(true);
        seekBar.setOnSeekBarChangeListener(seekListener);
        return seekBar;
    }

    protected interface BgmUISeekListener {

        void onProgressChanged(ColorSeekBar seekBar, int progress, boolean fromUser);

        void onStartTracking(ColorSeekBar seekBar, int progress, boolean fromUser);

        void onStopTracking(ColorSeekBar seekBar, int progress, boolean fromUser);

        boolean isSeekable();
    }

    /**
     * startPlayback applies the value from getVolume to both channels.
     */
    public interface BgmUICallback extends BgmUISeekListener{

        void onPlayFinished();

        void onPlayPrepared();

        void onMusicSelected(StickerItem item);

        void onMusicInfo(StickerItem item);

        void onFoldChanged(boolean fold);

        boolean isPlaying();

        float getVolume();
    }

    /**
     * Built once with the application context and a custom TextView whose text is fixed, so every
     * caller gets the same message centred on screen.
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
            // Sets the background alpha to 255 * 0.8 = 204, about 80% opaque.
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
     * Returns early when there is no player or it is already playing, so onPlayPrepared fires only
     * when this call actually starts playback. The volume falls back to 1 when there is no
     * callback.
     */
    public void startPlayback() {
        if (player == null || player.isPlaying()) {
            return;
        }
        float volume = callback != null ? callback.getVolume() : 1f;
        player.setVolume(volume, volume);
        player.startPlayback();
        if (callback != null) {
            callback.onPlayPrepared();
        }
    }

    /**
     * Adds the children in order: the top bar (88 units on the 1280 scale), then the list, then
     * the panel. Because the panel shares the list's place, it draws above the list when visible.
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
        // The buttons are separated by this right margin plus the side button's left margin, 14 +
        // 54 units on the 720 scale.
        btnLp.rightMargin = ScreenAdapter.scaleFor720(14);
        bottomBar.addView(centerButton, btnLp);

        sideButton = new MyStatusButton(context);
        sideButton.setOnClickListener(clickListener);
        sideButton.setData(R.drawable.video_preview_vol_logo, getContext().getString(R.string.bgm_volume_text));
        sideButton.setBtnStatus(false, false);
        btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btnLp.leftMargin = ScreenAdapter.scaleFor720(54);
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
        BgmUILayoutManager gLayoutManager = new BgmUILayoutManager(BgmUI.this, context, LinearLayoutManager.HORIZONTAL, false);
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

        // Creates two 50-unit rows inside the panel, 46 and 136 units from its top on the 1280
        // scale, with the record row first.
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

        // Reads the label text by numeric resource id. Its measured width also feeds the seek bar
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
        // The bar starts 94 scaled units past the left edge plus the wider label's width.
        recordSeekBarLayoutParams.leftMargin = ScreenAdapter.scaleFor720(94) + Math.max(recordLabelWidth, musicLabelWidth);
        recordSeekBarLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        recordSeekContainer.addView(recordSeekBar, recordSeekBarLayoutParams);

        musicSeekBar = getDefaultSeekBar();
        FrameLayout.LayoutParams musicSeekBarLayoutParams = new FrameLayout.LayoutParams(ScreenAdapter.scaleFor720(488), ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the same offset as the record bar, so both bars start at one x position whichever
        // label is wider.
        musicSeekBarLayoutParams.leftMargin = ScreenAdapter.scaleFor720(94) + Math.max(recordLabelWidth, musicLabelWidth);
        musicSeekBarLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        musicSeekContainer.addView(musicSeekBar, musicSeekBarLayoutParams);

        // 较短的标签右移宽度差的一半，与较长的标签居中对齐
        int recordMarginLeft = ScreenAdapter.scaleFor720(48);
        int musicMarginLeft = recordMarginLeft;
        // For example, a 60 px record label and a 40 px music label give diff 20, moving the music
        // label 10 px further right. An odd diff of 21 also gives 10 through integer division.
        int diff = Math.abs(recordLabelWidth - musicLabelWidth);
        if (recordLabelWidth > musicLabelWidth) {
            musicMarginLeft += (diff / 2);
        } else {
            recordMarginLeft += (diff / 2);
        }
        // Each label is exactly as wide as its measured text, so its left margin alone places it.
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
     * Creates the player only once, and later calls do nothing. The player loops the track and
     * sends its events to playerListener.
     */
    public void initPlayer() {
        if (player == null) {
            player = new SoundPlayer(getContext());
            player.setLooping(true);
            player.setPlayerListener(playerListener);
        }
    }
}
