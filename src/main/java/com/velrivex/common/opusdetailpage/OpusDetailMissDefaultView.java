/*
 * Placeholder page with a light grey background, a centred icon and a tip text under it.
 * OpusDetailActivity shows it while the first load is pending, and it reuses the view to show
 * messages passed to showToast. Each constructor builds the children once through initView.
 */
package com.velrivex.common.opusdetailpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class OpusDetailMissDefaultView extends RelativeLayout {

    TextView tipsText;
    /**
     * Shared size constants: fullSize is MATCH_PARENT, and iconSize (WRAP_CONTENT) is used for
     * both width and height of the icon and the text.
     */
    private int fullSize = ViewGroup.LayoutParams.MATCH_PARENT;
    private int iconSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    private void initView(Context context) {
        setBackgroundColor(0xfff0f0f0);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                fullSize, iconSize);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(R.drawable.delete_thread_default_icon);
        // The icon needs an id because the tip text is placed with a BELOW rule that refers to it.
        deleteIcon.setId(R.id.opusdetailmisdefaultview_icon_id);
        deleteIcon.setLayoutParams(iconParams);
        addView(deleteIcon);

        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
                iconSize, iconSize);
        // The gap above the tip is 42 base units scaled by CommonUtils, and the text is centred
        // horizontally under the icon.
        tipsLayoutParams.topMargin = CommonUtils.scaleBaseWidth(42);
        tipsLayoutParams.addRule(RelativeLayout.BELOW, deleteIcon.getId());

        tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsText = new TextView(context);
        tipsText.setText("该内容已删除");
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipsText.setLayoutParams(tipsLayoutParams);
        tipsText.setTextColor(0xff6e6e6e);
        addView(tipsText);
    }

    /**
     * tipsText exists after any constructor, because each one calls initView.
     */
    public void setTipsText(String desc) {
        tipsText.setText(desc);
    }

    public OpusDetailMissDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public OpusDetailMissDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OpusDetailMissDefaultView(Context context) {
        super(context);
        initView(context);
    }
}
