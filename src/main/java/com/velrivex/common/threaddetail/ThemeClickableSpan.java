/*
 * Base for clickable text spans drawn in a fixed resource color, in bold and without underline or
 * shadow; each subclass supplies the click handling.
 */
package com.velrivex.common.threaddetail;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.garmevio.communitylib.R;

public abstract class ThemeClickableSpan extends ClickableSpan implements View.OnClickListener{
	
	private int color;
	
	private int defaultColor = R.color.praise_item_default;
	
	public ThemeClickableSpan(Context context){
		// The color is resolved once, from the given context, when the span is built.
		color = context.getResources().getColor(defaultColor);
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(color);
		ds.setUnderlineText(false);  
		ds.clearShadowLayer();
		ds.setFakeBoldText(true);
	}
}
