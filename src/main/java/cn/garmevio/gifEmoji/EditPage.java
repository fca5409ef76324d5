/*
 * Text-editing screen for an emoji preview, laid out vertically: a title bar with back, confirm
 * and title; a single-line input with a clear icon; and a list of emoji texts. The constructor
 * builds the views in initViews, which ends by attaching a TextAdapter and asking EmojiLoader to
 * load items through EmojiLoadHandler. Confirm passes the typed text to the ShareCallback and back
 * reports a cancel, and both hide the keyboard first. release detaches every listener, frees the
 * loader and adapter and nulls the views, so no other method should be used after it.
 */
package cn.garmevio.gifEmoji;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.TextLimitHelper;
import cn.garmevio.widget.PressedButton;

import my.zaldeZo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EditPage extends LinearLayout implements View.OnClickListener {
    private ShareCallback callback;
    /**
     * Package-private fields like this one can be reached by the helper classes in this package
     * that are handed this page.
     */
    ArrayList<EmojiItem> emojis;

    private FrameLayout titleBar;
    private FrameLayout inputContainer;
    private RecyclerView recyclerView;
    EditText editText;
    ImageView clearIcon;
    TextView hintText;
    ProgressBar progressBar;
    private PressedButton cancelButton;
    private TextView confirmButton;
    TextAdapter adapter;
    /**
     * Declared before textWatcher because field initializers run in order, and textWatcher
     * receives this listener when it is built.
     */
    private TextLimitHelper.InputLimitListener limitListener = new InputLimitCallback(this);
    /**
     * Watches the input using the values 16 and 24 and reports to limitListener.
     */
    private LengthLimitWatcher textWatcher = new LengthLimitWatcher(this, 16, 24, limitListener);
    Toast toast;
    private EmojiLoader.EmojiLoadListener loadListener = new EmojiLoadHandler(this);
    EmojiLoader emojiLoader;

    public EditPage(Context context) {
        super(context);
        ScreenUtils.init(context);

        this.setBackgroundColor(0xFFF5F5F5);
        this.setOrientation(LinearLayout.VERTICAL);

        // Must exist before initViews runs, because its last step, loadEmojis, calls
        // emojiLoader.load.
        emojiLoader = new EmojiLoader();
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v == clearIcon) {
            editText.setText("");
            clearIcon.setVisibility(GONE);
        } else if (v == editText) {
            editText.requestFocus();
            editText.setCursorVisible(true);
        } else if (v == confirmButton) {
            StatTracker.track(getContext(), R.integer.拍照_表情包_预览_文字编辑_确定);
            MyBeautyStat.trackClick(2131822897);
            MyBeautyStat.trackPage(2131822895);

            hideKeyboard();

            // Without a callback, the click only records statistics and hides the keyboard.
            if (callback != null) {
                String text = editText.getText().toString();
                callback.onShareSucceeded(text);
            }
        } else if (v == cancelButton) {
            StatTracker.track(getContext(), R.integer.拍照_表情包_预览_文字编辑_返回);
            MyBeautyStat.trackClick(2131822898);
            MyBeautyStat.trackPage(2131822895);

            hideKeyboard();

            if (callback != null) {
                callback.onShareCancelled();
            }
        }
    }

    /**
     * Ignores null text and any call after release. The click_to_edit placeholder becomes an empty
     * field so the user starts blank. The cursor then goes to the end, e.g. "abc" leaves the
     * selection at 3.
     */
    public void setText(String text) {
        if (text != null && editText != null) {
            String t;
            if (text.equals(getResources().getString(R.string.click_to_edit))) {
                t = "";
            } else {
                t = text;
            }
            editText.setText(t);
            editText.requestFocus();
            editText.setCursorVisible(true);
            Editable text1 = editText.getText();
            editText.setSelection(text1.length());
        }
    }

    /**
     * Uses editText's window token, so it needs editText, which release sets to null.
     */
    final void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void loadEmojis() {
        // The adapter is attached before loading starts, so loaded items have a list to fill.
        adapter = new TextAdapter();
        adapter.setOnTextClickListener(new EmojiClickHandler(this));
        recyclerView.setAdapter(adapter);
        emojiLoader.load(getContext(), loadListener);
    }

    final void initToast() {
        if (toast == null) {
            toast = Toast.makeText(getContext(), R.string.gif_edit_too_long, Toast.LENGTH_SHORT);
            LinearLayout layout = (LinearLayout) toast.getView();
            // A text toast has no view of its own from Android 11 (target 30) on: it shows the text alone.
            if (layout != null) {
                TextView tv = (TextView) layout.findViewById(android.R.id.message);
                layout.setBackgroundDrawable(null);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setTextColor(0xFFFFFFFF);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.gif_edit_toast_bk);
                // 0xCC is 204 of 255, so the toast background is about 80% opaque.
                tv.getBackground().setAlpha(0xCC);

                // Height is ScreenUtils.toPx(80), and the WRAP_CONTENT width keeps the toast as
                // wide as its text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.toPx(80));
                tv.setLayoutParams(layoutParams);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    private void initViews() {
        LinearLayout.LayoutParams layoutParams;

        // top navigation bar
        titleBar = new FrameLayout(getContext());
        titleBar.setBackgroundColor(0xFFFFFFFF);
        if (ScreenUtils.immersive) {
            titleBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        }

        // Adds the status bar height when immersive, matching the top padding above. For example,
        // with a 60px status bar the bar is toPx(80)+60 tall and its buttons still get the full
        // toPx(80) below the padding.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(80) + (ScreenUtils.immersive ? ScreenUtils.statusBarHeight : 0));
        addView(titleBar, layoutParams);

        // back to the preview page button
        cancelButton = new PressedButton(getContext());
        cancelButton.setButtonImage(R.drawable.framework_back_btn, R.drawable.framework_back_btn, ImageUtils2.getThemeColor(), 0.5f);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;

        cancelButton.setOnClickListener(this);
        titleBar.addView(cancelButton, layoutParams1);

        // confirm button
        confirmButton = new TextView(getContext());
        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams1.rightMargin = ScreenUtils.toPx(28);

        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        confirmButton.setTextColor(ImageUtils2.getThemeColor());
        confirmButton.setText(R.string.gif_edit_confirm);
        confirmButton.setGravity(Gravity.CENTER);

        confirmButton.setOnClickListener(this);
        titleBar.addView(confirmButton, layoutParams1);

        // title text
        TextView titleText = new TextView(getContext());
        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setText(R.string.gif_edit_title);
        titleText.setTextColor(0xFF333333);
        titleBar.addView(titleText, layoutParams1);

        // input container
        inputContainer = new FrameLayout(getContext());
        inputContainer.setBackgroundColor(0xFFFFFFFF);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(88));
        layoutParams.topMargin = ScreenUtils.toPx(30);
        addView(inputContainer, layoutParams);

        // input text
        editText = new EditText(getContext());
        editText.setOnClickListener(this);
        editText.setPadding(ScreenUtils.toPx(1), 0, ScreenUtils.toPx(10), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A null background removes the EditText underline; setBackground needs API 16, so
            // older versions use setBackgroundDrawable.
            editText.setBackground(null);
        } else {
            editText.setBackgroundDrawable(null);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editText.setHintTextColor(0xFFC3C3C3);
        editText.setTextColor(0xFF333333);
        editText.setHint(R.string.gif_edit_hint);
        // Starts unfocused; focus comes later from a tap, setText or showKeyboard.
        editText.clearFocus();
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.addTextChangedListener(textWatcher);
        setCursorColor(editText, ImageUtils2.getThemeColor());

        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams1.leftMargin = ScreenUtils.toPx(30);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        inputContainer.addView(editText, layoutParams1);

        // clear input icon
        clearIcon = new ImageView(getContext());
        clearIcon.setImageResource(R.drawable.beauty_login_delete_logo);
        clearIcon.setVisibility(GONE);

        clearIcon.setOnClickListener(this);
        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams1.rightMargin = ScreenUtils.toPx(10);
        inputContainer.addView(clearIcon, layoutParams1);

        // emoji list section
        FrameLayout container = new FrameLayout(getContext());
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, layoutParams);

        hintText = new TextView(getContext());
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        hintText.setTextColor(0xFFACACAC);
        hintText.setText(R.string.gif_edit_list_hint);
        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(ScreenUtils.toPx(30), ScreenUtils.toPx(36), 0, ScreenUtils.toPx(18));
        container.addView(hintText, layoutParams1);

        // Hidden at first; playLoadingAnimation later fades it out as it moves up by its own
        // toPx(48) height.
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(48));
        layoutParams1.gravity = Gravity.CENTER;
        container.addView(progressBar, layoutParams1);

        recyclerView = new RecyclerView(getContext());
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // MATCH_PARENT height in a vertical LinearLayout lets the list, the last child, fill the
        // space left below the other sections.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, layoutParams);

        loadEmojis();
    }

    /**
     * Over 300 ms, moves the progress bar up by its toPx(48) height while fading it out and fading
     * the hint in; AnimationEndListener handles the end.
     */
    final void playLoadingAnimation() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(progressBar, "translationY", -ScreenUtils.toPx(48));
        ObjectAnimator showHintAnimator = ObjectAnimator.ofFloat(hintText, "alpha", 0.0f, 1.0f);
        ObjectAnimator hideProgressAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, showHintAnimator, hideProgressAnimator);
        animatorSet.addListener(new AnimationEndListener(this));
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public void showKeyboard() {
        // performClick runs onClick's editText branch, focusing the field so showSoftInput has a
        // focused view to open the keyboard for.
        editText.performClick();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Order matters here. Listeners are detached and the loader released first, the adapter is
     * removed from the list before its own release, and the fields are nulled last. After this,
     * methods that touch the views or the loader cannot be used.
     */
    public void release() {
        callback = null;

        limitListener = null;
        textWatcher.release();
        textWatcher = null;

        clearIcon.setOnClickListener(null);
        adapter.setOnTextClickListener((TextAdapter.OnTextClickListener) null);
        confirmButton.setOnClickListener(null);
        editText.setOnClickListener(null);
        cancelButton.setOnClickListener(null);

        // The null check covers the case where the list was never set.
        if (emojis != null) {
            emojis.clear();
            emojis = null;
        }

        editText.clearFocus();
        inputContainer.removeView(editText);

        emojiLoader.release();
        loadListener = null;
        emojiLoader = null;

        recyclerView.clearOnScrollListeners();
        recyclerView.setAdapter(null);
        adapter.release();

        // For visible rows that are FrameLayouts, clears the touch listener on their
        // sender_gif_text view.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null && child instanceof FrameLayout) {
                TextView textView = (TextView) child.findViewById(R.id.sender_gif_text);
                textView.setOnTouchListener(null);
            }
        }

        removeAllViews();

        clearIcon = null;
        hintText = null;
        editText = null;
        recyclerView = null;
        adapter = null;
    }

    /**
     * Uses reflection to replace the Editor's two cursor drawables with copies of the TextView's
     * cursor resource tinted with color; SRC_IN keeps the cursor's shape and fills it with that
     * color. Any failure is swallowed, and the cursor keeps its default look.
     */
    private void setCursorColor(final EditText view, int color) {
        try {
            // step1：获取光标资源
            Field f_cursor_drawable_res = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            f_cursor_drawable_res.setAccessible(true);
            int mCursorDrawableRes = f_cursor_drawable_res.getInt(view);

            // step2：获取Editor对象
            Field f_editor = TextView.class.getDeclaredField("mEditor");
            f_editor.setAccessible(true);
            Object editor = f_editor.get(view);
            // step3：获取editor中的光标Drawable数组
            Field f_cursor_drawable = editor.getClass().getDeclaredField(
                    "mCursorDrawable");
            f_cursor_drawable.setAccessible(true);

            Drawable[] drawables = new Drawable[]{ContextCompat.getDrawable(view.getContext(), mCursorDrawableRes),
                    ContextCompat.getDrawable(view.getContext(), mCursorDrawableRes)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // step4：设置editor中的光标Drawable为设定的Drawable
            f_cursor_drawable.set(editor, drawables);
        } catch (Throwable t) {

        }
    }

    /**
     * May be null; onClick checks for null before reporting.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }
}
