/*
 * A toast-like tip bar: a horizontal container holding a hidden icon and a centered white text,
 * placed at the top of this layout and centered across it. Its background is tinted from the theme
 * color when CircleConfig.circleType is 4 and from the default color otherwise. Text is not set
 * directly; setTipsText sends a message to a TipsHandler built with this view, carrying the text
 * as the message object.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.TypedValue;

import cn.garmevio.communitylib.R;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class TipsView extends RelativeLayout {
    LinearLayout container;
    ImageView icon;
    TextView textView;

    private void initView(Context context) {
        container = new LinearLayout(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                CommonUtils.scaleBaseWidth(80)
        );

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // For example, if scaleBaseWidth(172) is 300 px and the status bar is 75 px, the top
        // margin is 225 px.
        params.topMargin = CommonUtils.scaleBaseWidth(172) - CommonUtils.getStatusBarHeight(context);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        container.setGravity(Gravity.CENTER);
        container.setAlpha(0.95f);
        container.setBackgroundResource(R.drawable.toast_bg);
        // A zero color in the chosen branch means no tint at all; the other color is not tried in
        // its place.
        if (CircleConfig.circleType == 4){
            if(CommonUtils.getThemeColor() !=0){
                CommonUtils.applyBackgroundFilter(container, CommonUtils.getThemeColor());
            }
        }
        else {
            if (CommonUtils.getDefaultColor() != 0)
                CommonUtils.applyBackgroundFilter(container, CommonUtils.getDefaultColor());
        }
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, params);

        icon = new ImageView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params1.leftMargin = CommonUtils.scaleBaseWidth(45);
        params1.rightMargin = CommonUtils.scaleBaseWidth(25);
        icon.setVisibility(GONE);
        icon.setImageResource(R.drawable.tis_defeat_icon);
        container.addView(icon, params1);

        textView = new TextView(context);
        // A width of 0 with weight 1 gives the text all the container width left over after the
        // icon and its margins.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
        );
        params2.weight = 1;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(0xffffffff);
        textView.setGravity(Gravity.CENTER);

        textView.setText("");
        container.addView(textView, params2);
    }
	
	public void setTipsType(int type){

	}

	/**
	 * Unlike initView, this applies any color, including 0.
	 */
	public void setBgColor(int color){
        CommonUtils.applyBackgroundFilter(container,color);
    }

	public void setTipsText( String text )
	{
		// what = 3 tags the message for the TipsHandler. The text travels as obj and is applied
		// when the handler processes the message, not during this call.
		Message message = new Message();
		message.what = 3;
		message.obj = text;
		handler.sendMessage( message );
	}

	public TipsView( Context context )
	{
		super( context );
		initView(context);
	}

	public TipsView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initView(context);
	}

	public TipsView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initView(context);
	}

	/**
	 * This is created by a field initializer, which runs before each constructor body, so
	 * setTipsText can be used as soon as construction ends.
	 */
	private Handler handler = new TipsHandler( this );

}
