/*
 * Builds, entirely in code, a consult card for a chat row. The card is a white box with a square
 * grey-backed image on the left and a text column on the right, holding a grey title at the top
 * and a red price at the bottom. Widths, paddings and margins go through CommonUtils.scaleWidth,
 * so the card scales with screen width, while the two font sizes stay in dip.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class ChatConsultLayout extends RelativeLayout {

	private TextView titleText;
	private TextView priceText;
	private ImageView imageView;

	public ChatConsultLayout(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// The card is 475 scaled units wide, takes its height from its content, and is centred
		// vertically inside this RelativeLayout.
		RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(475),
				LayoutParams.WRAP_CONTENT);
		parentParam.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout content = new LinearLayout(context);
		content.setPadding(CommonUtils.scaleWidth(18), CommonUtils.scaleWidth(20), CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(20));
		content.setBackgroundColor(0xFFFFFFFF);
		addView(content, parentParam);

		// A fixed 140 by 140 square; CENTER_CROP fills it without distortion, and the grey
		// background shows while no image is set.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(140), CommonUtils.scaleWidth(140));
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(0xFFE2E2E2);
		content.addView(imageView, iconParams);
		
		// MATCH_PARENT height stretches the column to the row's height, which is at least the
		// image's 140, so a price pinned to the column bottom lines up with the image's lower
		// edge.
		LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textLayoutParams.leftMargin = CommonUtils.scaleWidth(20);
		RelativeLayout center_text_layout = new RelativeLayout(context);
		content.addView(center_text_layout, textLayoutParams);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextColor(0xFF666666);
		titleText.setId(R.id.chatpage_title);
		// Both the title and the price cut off after three lines with a trailing ellipsis.
		titleText.setMaxLines(3);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		center_text_layout.addView(titleText, layoutParams);

		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The price is placed only by bottom alignment, with no rule tying it to the title above.
		param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceText = new TextView(context);
		priceText.setTextColor(0xFFFF6A6E);
		priceText.setMaxLines(3);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		priceText.setEllipsize(TextUtils.TruncateAt.END);
		center_text_layout.addView(priceText, param2);
	}
}
