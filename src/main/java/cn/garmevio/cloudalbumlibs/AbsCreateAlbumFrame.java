/*
 * Builds the create-or-edit album screen: an action bar on top, then a content column holding a
 * name input with a clear button, a hint line and a menu of shortcut album names. initLayout
 * assembles these in that order and calls the onLayoutReady hook last. Any shortcut list, and for
 * the edit route the AlbumInfo, must therefore be supplied before it runs. The route picks the
 * title, whether Next starts disabled and whether the input is prefilled. Clicks and text changes
 * go to separate listener classes that receive this frame, and the token and user id come back
 * null unless a subclass overrides the getters.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.garmevio.cloudalbumlibs.model.AlbumInfo;
import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.tianutils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbsCreateAlbumFrame extends BaseCreateAlbumFrame {


    /**
     * Holds the name input and the clear button; createSearchBox assigns it, and initLayout
     * assigns the same returned object again.
     */
    protected FrameLayout searchLayout;

    /**
     * Receiver for onNext and onCancel, set through setAbsCreateAlbumFrameDelegate; it stays null
     * until that call.
     */
    public AlbumFrameDelegate albumDelegate;

    protected LinearLayout contentLayout;

    //快捷相册菜单
    protected LinearLayout shortcutMenu;

    //快捷相册菜单列表
    private List<String> shortcutAlbumNames;

    //快捷提示
    protected TextView shortcutHint;
    /**
     * Chooses between the edit and create variants of the title, the Next button state and the
     * input prefill.
     */
    public Route route;
    /**
     * Single-line name field, null until createSearchBox creates it.
     */
    public EditText nameInput;
    protected ImageView clearButton;
    /**
     * dismissToast cancels it and sets it back to null.
     */
    Toast toast;
    /**
     * Set only by the three-argument constructor and read in createSearchBox when the route is
     * EDIT_ALBUM.
     */
    private AlbumInfo albumInfo;

    /**
     * Leaves albumInfo null, so it fits routes other than EDIT_ALBUM; the shortcut list starts
     * empty, so the menu has no rows unless a list is set.
     */
    public AbsCreateAlbumFrame(Context context, Route route) {
        super(context);
        shortcutAlbumNames = new ArrayList<>();
        this.route = route;

    }

    /**
     * 返回token
     * @return token
     */
    @Override
    protected String getAccessToken() {
        // Returns null here; loadUserInfo copies this into accessToken, so a subclass must
        // override it to get a real value.
        return null;
    }

    /**
     * 返回用户id
     * @return userId
     */
    @Override
    protected String getUserId() {
        // Returns null here; loadUserInfo copies this into userId.
        return null;
    }

    /**
     * Callbacks for the frame's host, installed with setAbsCreateAlbumFrameDelegate.
     */
    public interface AlbumFrameDelegate {

        void onNext();

        void onCancel();
    }

    /**
     * Menu row used for each shortcut name: a toPixels(1) top divider, a toPixels(86) title row
     * with toPixels(30) left padding, and an optional bottom divider, stacked vertically.
     */
    static class CommonMenuItem extends LinearLayout {

        private TextView titleView;
        private TextView topDivider;
        private TextView bottomDivider;

        public CommonMenuItem(Context context, boolean hasDivider) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setupViews(context, hasDivider);

        }

        /**
         * Adds the top divider, then the title, then the bottom divider only when hasDivider is
         * true; the dividers are TextViews used as #e2e2e2 strips.
         */
        private void setupViews(Context context, boolean hasDivider) {
            //上分割线
            topDivider = new TextView(context);
            topDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));
            LinearLayout.LayoutParams dividerTopLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(1));
            addView(topDivider, dividerTopLp);

            //中间内容
            titleView = new TextView(context);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(86));
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setPadding(ScreenUtils.toPixels(30), 0, 0, 0);
            addView(titleView, titleLp);

            //下分割线
            if (hasDivider) {
                bottomDivider = new TextView(context);
                bottomDivider.setBackgroundColor(Color.parseColor("#e2e2e2"));
                LinearLayout.LayoutParams dividerBottomLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(1));
                addView(bottomDivider, dividerBottomLp);

            }

        }

        /**
         * Builds no child views, so titleView stays null with this constructor.
         */
        public CommonMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setTitle(CharSequence title) {
            // A null title is ignored, and the earlier text stays.
            if (title != null) {
                titleView.setText(title);
            }
        }

        public String getTitle() {
            return titleView.getText().toString();
        }
    }

    /**
     * Hides the keyboard even when no toast is showing, then cancels any toast and drops it.
     */
    protected void dismissToast() {
        hideKeyboard();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void hideKeyboard() {
        // Uses the window token of the application window this view is attached to; flags 0 means
        // no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);

    }


    protected ActionBar createActionBar() {
        actionBar = new ActionBar(getContext());
        // #f5ffffff is ARGB, so this is white with alpha 0xf5, nearly opaque.
        actionBar.setBackgroundColor(Color.parseColor("#f5ffffff"));
        //右侧按钮
        actionBar.setRightTextBtn(getResources().getString(R.string.cloud_album_next), getResources().getColor(R.color.beauty_vesion4_theme_color), 17);
        // Create route: the create title is shown and Next starts disabled at 20% opacity. Edit
        // route: the edit title is shown and Next is left enabled.
        if (route != Route.EDIT_ALBUM) {
            //标题
            actionBar.setUpActionbarTitle(getResources().getString(R.string.cloud_album_create_album),
                    Color.parseColor("#E6000000"), 18);

            actionBar.getRightTextBtn().setEnabled(false);
            actionBar.getRightTextBtn().setAlpha(0.2f);
        } else if (route == Route.EDIT_ALBUM) {
            //标题
            actionBar.setUpActionbarTitle(getResources().getString(R.string.cloud_album_edit_album),
                    Color.parseColor("#E6000000"), 18);
        }
        actionBar.setUpLeftImageBtn(R.drawable.cloudalbum_navitation_icon_bg);
        return actionBar;
    }

    /**
     * 创建快捷相册菜单
     */
    protected LinearLayout createShortcutMenu() {
        shortcutMenu = new LinearLayout(getContext());
        shortcutMenu.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //创建item的条目View
        for (final String shortcutAlbumName : shortcutAlbumNames) {
            // Only the row whose name's first index equals size - 1 gets a bottom divider. With
            // names A, B, C, C sits at index 2 = 3 - 1 and gets it, while A and B do not. A name
            // that repeats an earlier one resolves to that earlier index.
            CommonMenuItem shortcutItem = new CommonMenuItem(getContext(), shortcutAlbumNames.indexOf(shortcutAlbumName) == shortcutAlbumNames.size() - 1);
            // Each row gets its own click listener bound to this frame and to that row.
            shortcutItem.setOnClickListener(new CommonMenuItemClickListener(this, shortcutItem));
            shortcutItem.setTitle(shortcutAlbumName);
            shortcutMenu.addView(shortcutItem, lp);
        }

        // The built menu is stored in shortcutMenu as well as returned.
        return shortcutMenu;
    }


    /**
     * 创建快捷写法提示
     */
    protected TextView createShortcutHint() {
        shortcutHint = new TextView(getContext());
        shortcutHint.setText(getResources().getString(R.string.cloud_album_create_album_shortcut));
        shortcutHint.setTextColor(Color.parseColor("#acacac"));
        shortcutHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        return shortcutHint;
    }

    /**
     * 创建搜索框
     */
    protected FrameLayout createSearchBox() {
        // The container takes no focus itself, which leaves focus to nameInput; nameInput requests
        // it below.
        searchLayout = new FrameLayout(getContext());
        searchLayout.setFocusable(false);
        searchLayout.setFocusableInTouchMode(false);
        searchLayout.setBackgroundColor(Color.WHITE);

        //内容框
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);


        nameInput = new EditText(getContext()) {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//按下回车不能换行
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
        nameInput.setHint(getContext().getResources().getString(R.string.cloud_album_create_album_hint));
        nameInput.setMaxLines(1);
        nameInput.setHintTextColor(Color.parseColor("#c3c3c3"));
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        nameInput.requestFocus();
        // Edit route prefills the field from albumInfo.getLocation() and puts the cursor after the
        // last character; albumInfo must be non-null here.
        if(route==Route.EDIT_ALBUM){
            nameInput.setText(albumInfo.getLocation());
            nameInput.setSelection(nameInput.length());
        }
        nameInput.setPadding(ScreenUtils.toPixels(30),
                0, 0, 0);

        //设置EditText的光标样式
        tintCursor(nameInput, getResources().getColor(R.color.beauty_vesion4_theme_color));
        // Removes the default EditText background so only the white container shows behind the
        // text.
        nameInput.setBackgroundDrawable(null);
        searchLayout.addView(nameInput, lp);
        // Every text change goes to a CreateAlbumTextWatcher built with this frame, the numbers 16
        // and 32 and a CreateAlbumTextLimitListener.
        nameInput.addTextChangedListener(new CreateAlbumTextWatcher(
                this,
                16,
                32,
                new CreateAlbumTextLimitListener(this)));

        //清除按钮
        clearButton = new ImageView(getContext());
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        clearButton.setImageResource(R.drawable.cloudalbum_delete_bg);
        // Starts hidden; INVISIBLE keeps its measured size in the layout.
        clearButton.setVisibility(View.INVISIBLE);

        searchLayout.addView(clearButton, lp2);
        // Clearing is handled by ClearTextClickListener, which receives this frame.
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        return searchLayout;
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo() {
        // Fills the base class's userId and accessToken from the getters; with the defaults here,
        // both become null.
        userId = getUserId();
        accessToken = getAccessToken();
    }

    public void setAbsCreateAlbumFrameDelegate(AlbumFrameDelegate delegate) {
        this.albumDelegate = delegate;
    }

    /**
     * 设置快捷相册名列表
     */
    public void setShortCutAlbumNameList(List<String> shortcutList) {
        // Keeps the caller's list itself, not a copy. It is read only when createShortcutMenu
        // runs, so it must be set before initLayout and must not be null then.
        shortcutAlbumNames = shortcutList;
    }

    /**
     * Adds the action bar and the content column to this frame. It then fills the column with the
     * search box, the hint and the shortcut menu, whose top margins are toPixels(40), toPixels(90)
     * and toPixels(20).
     */
    public void initLayout(Context context) {
        actionBar = createActionBar();
        LayoutParams actionBarLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(90));
        addView(actionBar, actionBarLp);
        // contentView is the base-class field; the same object is kept as contentLayout, typed as
        // a LinearLayout.
        contentView = new LinearLayout(context);
        LayoutParams scrollViewlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, scrollViewlp);
        contentLayout = (LinearLayout) contentView;
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        //搜索框（第一个内容）
        searchLayout = createSearchBox();
        LinearLayout.LayoutParams searchWidgetlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPixels(88));
        searchWidgetlp.topMargin = ScreenUtils.toPixels(40);
        searchLayout.setBackgroundColor(Color.WHITE);
        contentLayout.addView(searchLayout, searchWidgetlp);

        //相册分区提示
        shortcutHint = createShortcutHint();
        LinearLayout.LayoutParams searchHintlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        searchHintlp.leftMargin = ScreenUtils.toPixels(30);
        searchHintlp.topMargin = ScreenUtils.toPixels(90);
        contentLayout.addView(shortcutHint, searchHintlp);


        //快捷相册菜单
        LinearLayout.LayoutParams shortcutMenulp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        shortcutMenulp.topMargin = ScreenUtils.toPixels(20);

        shortcutMenu = createShortcutMenu();
        contentLayout.addView(shortcutMenu, shortcutMenulp);

        // Runs after every view has been added, so an override can rely on all view fields being
        // set.
        onLayoutReady();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onLayoutReady() {
    }

    /**
     * Reads TextView's private mCursorDrawableRes and mEditor fields through reflection and loads
     * that cursor drawable twice. It tints both copies with SRC_IN and stores them in the editor's
     * mCursorDrawable array.
     */
    protected void tintCursor(EditText editText, int newColor) {
        // Any failure, such as a field not being found, is swallowed, and the cursor keeps its
        // default look.
        try {
            // 原生的获取字段方式
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            Field fe = editor.getClass().getDeclaredField("mCursorDrawable");
            fe.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawables[1] = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawables[0].setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(newColor, PorterDuff.Mode.SRC_IN);
            fe.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same as the two-argument constructor, but also stores the AlbumInfo that the edit route
     * needs.
     */
    public AbsCreateAlbumFrame(Context context, Route route, AlbumInfo info) {
        super(context);
        shortcutAlbumNames = new ArrayList<>();
        this.route = route;
        this.albumInfo = info;
    }

}
