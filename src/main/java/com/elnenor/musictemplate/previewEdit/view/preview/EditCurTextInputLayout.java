/*
 * Full-screen page for editing a template's text lines: a title bar with back and finish buttons
 * above a vertical RecyclerView with one editable item per string. setTexts supplies the list,
 * refreshes the adapter and registers a layout listener that focuses the first item. Showing
 * slides the page up by its own height. Hiding closes the soft keyboard and runs the slide only
 * after a 300 ms delay. Button clicks go through one InputClickListener, and results are reported
 * through EditCurTextLayoutCallback.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;

import com.elnenor.videotemplatelibs.R;

import java.util.ArrayList;

public class EditCurTextInputLayout extends RelativeLayout {
    ImageView backButton, finishButton;
    private RelativeLayout titleBar;
    private LayoutParams layoutParams;
    RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Read directly by the adapter; setTexts must supply it before the list is laid out, because
     * getItemCount calls texts.size().
     */
    ArrayList<java.lang.String> texts;
    private View.OnClickListener clickListener;
    /**
     * May be null until setEditCurTextLayoutCallback is called.
     */
    EditCurTextLayoutCallback callback;

    public interface EditCurTextLayoutCallback {
        // 返回状态
        void onBack();

        // 更新文字
        void onTextFinish(ArrayList<String> texts);
    }

    public void setEditCurTextLayoutCallback(EditCurTextLayoutCallback callback) {
        this.callback = callback;
    }

    public EditCurTextInputLayout(Context context) {
        super(context);
        initClickListener();
        initViews();
    }
    public void setVisibility(boolean visible, boolean animation) {
        if (visible) {
            if (animation) {
                // Y moves from 1.0 to 0.0 of the layout's own height, sliding it up into place
                // over 240 ms. Visibility is not set in this branch; InputAnimationListener
                // receives the animation events.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(240);
                translateAnimation.setAnimationListener(new InputAnimationListener(this));
                // Cancels any slide still running before the new one starts.
                clearAnimation();
                startAnimation(translateAnimation);

            } else {
                setVisibility(VISIBLE);
            }
        } else {
            hideKeyboard();
            // The keyboard is closed immediately; SlideRunnable runs 300 ms later with the
            // animation flag passed through.
            new Handler(Looper.getMainLooper()).postDelayed(new SlideRunnable(this, animation), 300);
        }
    }

    private void initClickListener() {
        clickListener = new InputClickListener(this);
    }

    private void initViews() {
        setBackgroundColor(0xFF1A1A1A);
        // 标题栏
        titleBar = new RelativeLayout(getContext());
        // Title bar is 132 units tall on the 1920 scale.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1920(132));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleBar, layoutParams);
        // 返回按钮
        backButton = new ImageView(getContext());
        backButton.setOnClickListener(clickListener);
        backButton.setImageResource(R.drawable.ic_preview_edit_text_back);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        titleBar.addView(backButton, layoutParams);
        // 标题
        TextView titleText = new TextView(getContext());
        titleText.setText(R.string.preview_revise_text_title);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, layoutParams);
        // 完成按钮
        finishButton = new ImageView(getContext());
        finishButton.setOnClickListener(clickListener);
        finishButton.setImageResource(R.drawable.ic_preview_edit_text_finish);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(finishButton, layoutParams);
        // 列表区域
        recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new InputItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The list starts 240 units down, clear of the 132-unit title bar, with 60-unit side
        // margins.
        layoutParams.topMargin = ScreenScale.scaleWidth1920(240);
        layoutParams.leftMargin = ScreenScale.scaleHeight1080(60);
        layoutParams.rightMargin = ScreenScale.scaleHeight1080(60);

        addView(recyclerView, layoutParams);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setTexts(ArrayList<String> texts) {
        this.texts = texts;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // A new FocusFirstItemListener is registered on every setTexts call.
        getViewTreeObserver().addOnGlobalLayoutListener(new FocusFirstItemListener(this));
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the application window token; if no InputMethodManager is available, nothing is
        // done.
        if (imm != null) imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) (editText.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the input method to open even without an explicit user request.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final EditCurTextInputLayout layout = EditCurTextInputLayout.this;

        private MyAdapter() {
        }

        class item extends FrameLayout {
            final MyAdapter adapter = MyAdapter.this;
            View background;
            VideoEditView editText;

            private LayoutParams itemLayoutParams;

            public item(@NonNull Context context) {
                super(context);
                initViews();
            }

            // 初始化视图
            public void initViews() {
                EditCurTextInputLayout.this.setOnClickListener(new ItemEditClickListener(this));

                background = new View(getContext());
                background.setBackgroundResource(R.drawable.bg_preview_edit_text_item);
                // Items start faint: background alpha 0.02 and text alpha 0.2.
                background.setAlpha(0.02f);
                itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(background, itemLayoutParams);

                editText = new VideoEditView(getContext());
                editText.setAlpha(0.2f);
                // Height is capped at 360 units; with horizontal scrolling off, long text wraps
                // instead of running sideways.
                editText.setMaxHeight(ScreenScale.scaleWidth1920(360));
                editText.setGravity(Gravity.TOP);
                editText.setVisibility(VISIBLE);
                // Lines get 1.0 px extra plus a 1.3 multiplier.
                editText.setLineSpacing(1.0f, 1.3f);
                editText.setBackground(null);
                editText.setHorizontallyScrolling(false);
                editText.setTextColor(Color.WHITE);
                editText.setHighlightColor(0xFFDCB86E);
                itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(editText, itemLayoutParams);
            }

        }

        class TextItemViewHolder extends RecyclerView.ViewHolder {
            public TextItemViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            // One row per string in texts.
            return texts.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A '$' in stored text marks a line break, so "a$b" shows as two lines. The casts hold
            // because onCreateViewHolder always wraps an item. TextChangeCallback captures the
            // position this holder was bound to.
            String text = texts.get(position).replace("$", "\n");
            ((item) holder.itemView).editText.setText(text);
            ((item) holder.itemView).editText.setOnTextChange(new TextChangeCallback(this, position));
            ((item) holder.itemView).editText.setOnFocusChangeListener(new ItemFocusListener(this));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each new holder gets a freshly built item view.
            return new TextItemViewHolder(new item(getContext()));
        }
    }
}
