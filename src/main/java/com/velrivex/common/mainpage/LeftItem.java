package com.velrivex.common.mainpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velrivex.utils.CommonUtils;

/**
 * List row with an icon followed by a single-line title, left aligned and vertically centred.
 */
public class LeftItem extends FrameLayout {

    /**
     * Each constant carries an int code; NONE is -1.
     */
    public enum LeftItemType {
        NONE(-1),
        MAGAZINE(0),    //我的杂志
        MERTIRAL(1),    //我的素材
        RECOMMENT(2),   //推荐
        SETTING(3),     //设置
        SHARE_US(4),     //推荐给好友
        LIKE(5),        //我的收藏
        ;

        private LeftItemType(int iType) {
            m_type = iType;
        }

        private final int m_type;
    }

    public static class LeftItemData {

        /**
         * A new item has type NONE until it is set.
         */
        public LeftItemType type = LeftItemType.NONE;
        public int count;
        public int order;
    }

    public LeftItem(Context context) {
        super(context);
        initViews();
    }

    public int itemType;

    public ImageView iconView;
    public TextView titleView;

    @SuppressLint("RtlHardcoded")
    public void initViews() {
        // AbsListView params are used because the row is meant to sit in a list.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(linearLayout, viewParams);

        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Fixed gap of 60 scaled base-width units between the icon and the title.
        iconParams.rightMargin = CommonUtils.scaleBaseWidth(60);
        linearLayout.addView(iconView, iconParams);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(0xff999999);
        titleView.setAlpha(0.8f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.LEFT);
        titleView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        titleView.setLayoutParams(titleParams);
        linearLayout.addView(titleView);

    }

    public LeftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LeftItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * h replaces the row height in place and is ignored when no layout params are set. Call after
     * the constructor has run initViews.
     */
    public void bind(int itemType, @DrawableRes int iconRes, @StringRes int textRes, int h) {
        this.itemType = itemType;
        iconView.setImageResource(iconRes);
        titleView.setText(textRes);

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = h;
        }
    }

}
