/*
 * Builds a title bar over a background drawable. A clickable back icon at the top-left and a
 * centred title are created at construction, while a right-hand image button or text button is
 * added only when its setUp method is called. Each listener setter forwards to one of these child
 * views, so setOnRightImageButtonListener needs setUPRightImageButton to have run first, and
 * setOnRightTextButtonListener needs setUpRightTextBtn; otherwise the field is still null.
 */
package cn.garmevio.cloudAlbum.page.widget.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * 云相册标题栏控件
 * 列表页面 则只需调用setUpTitle setOnRightImageButtonListener()方法
 * 二级页面或详情页面需要调用
 * setOnBackClickListener
 * setUpTitle
 */

public class ActionBar extends FrameLayout {
    private ImageView navigationView;
    private ImageView settingView;
    private TextView titleView;
    private TextView textButton;

    public ActionBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.beauty_cloudalbum_actionbar_background);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        navigationView = new ImageView(context);
        navigationView.setClickable(true);
        navigationView.setImageResource(R.drawable.navitation_icon_background);
        navigationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(navigationView, lp);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The title has no text, colour or size of its own until setUpTitle applies black 15 sp
        // text.
        titleView = new TextView(context);
        addView(titleView, lp);
    }

    /**
     * 右上的设置按钮
     *
     * @param resId 按钮图片资源
     */
    public void setUPRightImageButton(Context context, int resId) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // Each call creates and adds a new view and points settingView at it, so the listener
        // setter reaches only the most recently added button.
        settingView = new ImageView(context);
        settingView.setClickable(true);
        settingView.setImageResource(resId);
        settingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(settingView, lp);
    }

    /**
     * 设置右上的文本按钮
     *
     * @param btnText 按钮文字
     */
    public void setUpRightTextBtn(Context context, CharSequence btnText) {
        // ColorStateList uses the first state set that matches, so the empty set, which matches
        // any state, has to come last to act as the default.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        // Colours pair with states by index. Selected, focused and pressed all use the default's
        // RGB value at alpha 0x33, which is about 20 percent opacity, while the default colour is
        // fully opaque.
        int[] colors = new int[]{
                Color.parseColor("#3332bea0"),
                Color.parseColor("#3332bea0"),
                Color.parseColor("#3332bea0"),
                Color.parseColor("#32bea0"),
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The text button spans the full bar height with its text centred vertically, and it sits
        // 15 units in from the right edge.
        FrameLayout.LayoutParams textButtonlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textButtonlp.rightMargin = ShareData.PxToDpi_xhdpi(15);
        textButton = new TextView(context);
        textButton.setClickable(true);
        textButton.setText(btnText);
        textButton.setGravity(Gravity.CENTER_VERTICAL);
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        textButton.setTextColor(colorStateList);
        addView(textButton, textButtonlp);
    }

    /**
     * 设置actionbar标题
     *
     * @param title 标题
     */
    public void setUpTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        // Unlike the text button, which is sized in DIP, the title size is in SP, so it follows
        // the user's font scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * 设置返回按钮的监听
     *
     * @param listener 监听
     */
    public void setOnBackClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    /**
     * 设置右上的设置按钮监听
     *
     * @param listener 监听
     */
    public void setOnRightImageButtonListener(OnClickListener listener) {
        settingView.setOnClickListener(listener);
    }


    /**
     * 设置右上的文本按钮监听
     *
     * @param listener 监听
     */
    public void setOnRightTextButtonListener(OnClickListener listener) {
        textButton.setOnClickListener(listener);
    }
}
