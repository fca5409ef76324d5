/*
 * Empty-state panel built entirely in code: a light grey vertical column holding a centered icon
 * and three centered lines of text. They tell the user no followed friends have posted and where
 * to find people to follow. All three constructors lead to the three-argument one, which calls
 * initViews exactly once, so the child views are added only once. Sizes and margins use
 * CommonUtils.scaleBaseWidth units, and the wording of the last line depends on
 * CircleConfig.circleType.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class FriendDefaultView extends LinearLayout {
    /**
     * Shorthand for the LayoutParams size constants used by the children below.
     */
    private int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;

    private ImageView iconView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;

    public FriendDefaultView(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        // 0xfff0f0f0 is an opaque light grey filling the whole panel.
        setBackgroundColor(0xfff0f0f0);
        setOrientation(VERTICAL);

        LayoutParams lp_iconView = new LayoutParams(wrapContent, wrapContent);
        iconView = new ImageView(context);
        // The 300-unit top margin pushes the icon well down from the top of the panel.
        lp_iconView.topMargin = CommonUtils.scaleBaseWidth(300);
        iconView.setImageResource(R.drawable.friend_opus_default_tips_icon);
        lp_iconView.gravity = Gravity.CENTER;
        addView(iconView, lp_iconView);

        // Each text block is 400 units wide with centered gravity, so long lines wrap and stay
        // centered.
        LayoutParams lp_titleText = new LayoutParams(CommonUtils.scaleBaseWidth(400), wrapContent);
        titleText = new TextView(context);
        titleText.setTextColor(0xff000000);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleText.setText("还没有关注的朋友发布状态!");
        titleText.setGravity(Gravity.CENTER);
        lp_titleText.gravity = Gravity.CENTER;
        lp_titleText.topMargin = CommonUtils.scaleBaseWidth(28);
        addView(titleText, lp_titleText);

        LayoutParams lp_subtitleText = new LayoutParams(CommonUtils.scaleBaseWidth(400), wrapContent);
        subtitleText = new TextView(context);
        subtitleText.setTextColor(0xff999999);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleText.setText("没有人是一座孤岛:");
        subtitleText.setGravity(Gravity.CENTER);
        lp_subtitleText.gravity = Gravity.CENTER;
        lp_subtitleText.topMargin = CommonUtils.scaleBaseWidth(30);
        addView(subtitleText, lp_subtitleText);

        LayoutParams lp_hintText = new LayoutParams(CommonUtils.scaleBaseWidth(400), wrapContent);
        hintText = new TextView(context);
        hintText.setTextColor(0xff999999);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintText.setText("快去 [遇见] 关注那些你感兴趣的人吧!");
        // circleType 1 keeps the first wording; any other value swaps in the alternative section
        // name.
        if (CircleConfig.circleType != 1) {
            hintText.setText("快去 [发现] 关注那些你感兴趣的人吧!");
        }
        hintText.setGravity(Gravity.CENTER);
        lp_hintText.gravity = Gravity.CENTER;
        lp_hintText.topMargin = CommonUtils.scaleBaseWidth(8);
        addView(hintText, lp_hintText);
    }

    /**
     * Inflation from XML comes in here with attrs and goes on to the three-argument constructor.
     */
    public FriendDefaultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendDefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
