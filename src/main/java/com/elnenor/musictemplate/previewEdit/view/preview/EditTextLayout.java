/*
 * Builds a full-screen text-editing overlay: a title bar, a bottom panel holding a horizontal list
 * of text effects above a finish button, and a full-size input layer on top that stays hidden
 * until requested. The effect list comes from the preview activity, and the current index and
 * texts are read from the preview's effect view. The constructor wires listener objects before
 * building views, and those views receive them. setVisibility(boolean, boolean) slides the panel
 * and fades the title bar, and it hides or restores the player's control buttons. showInput and
 * finishInput open and close the input layer and pass confirmed texts to EditTextCallback.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;
import app.util.toast.ToastUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import com.elnenor.videotemplatelibs.R;

import java.util.ArrayList;

/**
 * 左右滑动的输入文字框
 */
@SuppressLint("ViewConstructor")
public class EditTextLayout extends RelativeLayout {
    /**
     * Owner of the player control view, the effect view and the activity that this overlay reads
     * from and toggles.
     */
    PreViewLayout previewLayout;
    private RecyclerView recyclerView;
    private TextSelectAdapter adapter;

    private EditCurTextInputLayout inputLayout;
    private View.OnClickListener finishClickListener;
    private TextSelectAdapter.TextSelectListener adapterCallback;
    private EditCurTextInputLayout.EditCurTextLayoutCallback inputCallback;


    /**
     * Both are animated separately when the overlay is shown or hidden: titleBar fades and
     * editPanel slides.
     */
    RelativeLayout titleBar, editPanel;
    TextView finishButton;

    /**
     * Receives confirmed texts from finishInput; it may stay null, in which case results are
     * dropped.
     */
    EditTextCallback callback;

    /**
     * initCallbacks must run before initViews, because initViews passes adapterCallback,
     * finishClickListener and inputCallback to the widgets it creates; in the reverse order they
     * would get null.
     */
    public EditTextLayout(final Context c, PreViewLayout previewLayout) {
        super(c);
        this.previewLayout = previewLayout;
        initCallbacks();
        initViews();
    }

    /**
     * Reused for each child in initViews; each block assigns a new instance before addView, so no
     * child shares another's params.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Lets refreshSelection skip the smooth scroll on its first call, when the list may not have
     * laid out any children yet.
     */
    private boolean isInited = false;

    private void initViews() {
        // The overlay starts hidden and only appears through setVisibility(boolean, boolean).
        setVisibility(GONE);
        titleBar = new RelativeLayout(getContext());
        titleBar.setBackgroundColor(0xFF1A1A1A);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(98));
        addView(titleBar, params);

        TextView title = new TextView(getContext());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setText(R.string.preview_edit_text_title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleBar.addView(title, params);

        editPanel = new RelativeLayout(getContext());
        editPanel.setBackgroundColor(0xFF232323);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel starts below the title bar plus a band as tall as the screen is wide, so the
        // area between them is a screen-width square left uncovered by the panel.
        params.topMargin = ScreenScale.scaleWidth1280(98) + ScreenUtils.screenWidth;
        addView(editPanel, params);


        recyclerView = new RecyclerView(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new TextItemDecoration(this));

        adapter = new TextSelectAdapter(getContext());

        recyclerView.setAdapter(adapter);
        // Items are loaded once here; the list is not refreshed if the activity's effect items
        // change later.
        adapter.setItems(previewLayout.activity.getEffectItems());
        adapter.setListener(adapterCallback);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(140));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Lifts the list above the divider (108) and the finish button (108 tall), leaving a
        // 30-unit scaled gap.
        params.bottomMargin = ScreenScale.scaleWidth1280(138);
        editPanel.addView(recyclerView, params);

        View divider = new View(getContext());
        divider.setBackgroundColor(0x66666666);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenScale.scaleWidth1280(108);
        editPanel.addView(divider, params);

        finishButton = new TextView(getContext());
        finishButton.setGravity(Gravity.CENTER);
        finishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        finishButton.setTextColor(0xFFDCB86E);
        finishButton.setOnClickListener(finishClickListener);
        finishButton.setText(R.string.preview_text_edit_finish);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(108));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editPanel.addView(finishButton, params);

        // Added last, so it draws above the title bar and panel and covers the whole overlay when
        // visible.
        inputLayout = new EditCurTextInputLayout(getContext());
        inputLayout.setVisibility(GONE);
        inputLayout.setEditCurTextLayoutCallback(inputCallback);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(inputLayout, params);
    }

    public void setEditTextLayoutCallback(EditTextCallback callback) {
        this.callback = callback;
    }

    /**
     * show=true with anim fades the title bar in over 180 ms and slides the panel up from one
     * panel height below over 360 ms. show=false with anim runs the reverse; here the overlay's
     * own visibility is not set, so the hide listeners attached to the animations are what end it.
     * Without anim the change is immediate, and the player's control buttons are hidden while
     * shown and restored when hidden.
     */
    public void setVisibility(boolean show, boolean anim) {
        if (show) {
            if (anim) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(180);
                animation.setAnimationListener(new ShowAnimationListener(this));
                titleBar.clearAnimation();
                titleBar.startAnimation(animation);

                TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                animation2.setDuration(360);
                editPanel.clearAnimation();
                animation2.setAnimationListener(new HintShowAnimationListener(this));
                // setAnimation, unlike startAnimation, only schedules the slide; it runs once the
                // panel is drawn, which the VISIBLE call just below makes possible.
                editPanel.setAnimation(animation2);

                setVisibility(View.VISIBLE);
                previewLayout.playerControlView.setControlBnVisibility(false);
            } else {
                setVisibility(VISIBLE);
                previewLayout.playerControlView.setControlBnVisibility(false);
            }
        } else {
            if (anim) {
                AlphaAnimation animation = new AlphaAnimation(1, 0);

                animation.setDuration(180);
                animation.setAnimationListener(new EditTextHideListener(this));

                titleBar.clearAnimation();
                titleBar.startAnimation(animation);

                TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                animation2.setDuration(360);
                animation2.setAnimationListener(new ControlsHideListener(this));
                editPanel.clearAnimation();
                editPanel.setAnimation(animation2);
                // Keeps the panel visible while it slides out, so the animation has something to
                // draw.
                editPanel.setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
                previewLayout.playerControlView.setControlBnVisibility(true);
            }
        }
    }

    private void initCallbacks() {
        adapterCallback = new TextSelectCallback(this);

        finishClickListener = new FinishClickListener(this);
        inputCallback = new LayoutCallback(this);
    }

    /**
     * With no current texts it shows an "error" toast and leaves the input layer closed, so
     * setTexts never gets an empty list.
     */
    public void showInput() {//显示软键盘布局
        ToastUtils2.onEvent(getContext(), R.string.照片视频标题_编辑标题);

        ArrayList<String> texts = previewLayout.specialEffectView.getCurTexts();
        if (texts.size() < 1) {
            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
            return;
        }
        inputLayout.setTexts(texts);
        inputLayout.setVisibility(true, true);
    }

    /**
     * Marks the current effect in the adapter. From the second call on it also smooth-scrolls that
     * item to the centre. Every call then jumps the layout manager to the same position.
     */
    public void refreshSelection() {
        adapter.setSelectedIndex(previewLayout.specialEffectView.getCurIndex());
        if (isInited)
            scrollToIndex(previewLayout.specialEffectView.getCurIndex());
        isInited = true;


        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(previewLayout.specialEffectView.getCurIndex());
        }
    }

    /**
     * Time of the last accepted finishInput. Starting at Integer.MAX_VALUE (about 2.1 billion ms)
     * still lets the first call through, since current epoch time in milliseconds is far larger.
     */
    long lastSwichTime = Integer.MAX_VALUE;

    /**
     * 完成编辑
     */
    public void finishInput(ArrayList<String> result) {//关闭软键盘布局，回调编辑好的文字
        // Any call within 800 ms of the last accepted one is ignored completely, input layer
        // included, so a double tap closes it and reports results once. Only accepted calls move
        // lastSwichTime.
        if (System.currentTimeMillis() - lastSwichTime > 800) {
            lastSwichTime = System.currentTimeMillis();
            inputLayout.setVisibility(false, true);
            // A null result, as passed by onBackPressed, closes the input without reporting texts.
            if (result != null && callback != null) {
                callback.onTextConfirmed(result);
            }
        }
    }

    /**
     * Returns true when the back press was used to close the open input layer, and false otherwise
     * so the caller can handle it.
     */
    public boolean onBackPressed() {//返回键处理
        if (inputLayout.getVisibility() == VISIBLE) {
            finishInput(null);
            return true;
        }
        return false;
    }

    /**
     * Scrolls so item target is centred on screen, using the first visible child as a ruler and
     * assuming each step is child width plus scaleHeight720(20). Example: first visible 2, its
     * left -40, width 200, step 220, target 5, screen 1080: -40 + 3*220 - 540 + 100 = 180, so the
     * list moves 180 px and item 5's centre (620 + 100 = 720) lands at 540.
     */
    void scrollToIndex(int target) {//滑动到编辑好文字的位置
        if (recyclerView != null) {

            // The cast holds because initViews installs a LinearLayoutManager.
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

            int offset = 0;
            int current = lm.findFirstVisibleItemPosition();

            // With no laid-out child there is nothing to measure, so no scroll happens.
            if (recyclerView.getChildAt(0) != null) {

                offset = recyclerView.getChildAt(0).getLeft() - (current - target) * (recyclerView.getChildAt(0).getWidth() + ScreenScale.scaleHeight720(20))
                        - ScreenUtils.screenWidth / 2 + recyclerView.getChildAt(0).getWidth() / 2;
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }

    public interface EditTextCallback {
        void onFinish();

        void onTextConfirmed(ArrayList<String> texts);
    }
}
