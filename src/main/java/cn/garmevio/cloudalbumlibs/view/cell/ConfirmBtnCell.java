/*
 * Draws a button as a centered image whose background is a rounded-rectangle GradientDrawable of
 * the given width, height and corner radius, with centered white 14dp text stacked above it.
 * setUpBtnText sets the label and setFillColor sets the drawable's fill.
 */
package cn.garmevio.cloudalbumlibs.view.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmBtnCell extends FrameLayout {

	/**
	 * Used as the drawable's pixel size in initViews, so changing it after construction has no
	 * effect.
	 */
	private int width;
	private int height;
	private int cornerRadius;
	private GradientDrawable backgroundDrawable;
	private ImageView backgroundView;
	private TextView textView;

	public ConfirmBtnCell(Context context, int width, int height, int cornerRadius) {
		super(context);
		this.width = width;
		this.height = height;
		this.cornerRadius = cornerRadius;

		initViews(context);
	}

	private void initViews(Context context) {
		backgroundView = new ImageView(context);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		backgroundView.setLayoutParams(params);
		addView(backgroundView);
		backgroundDrawable = new GradientDrawable();
		// The intrinsic size set here is what lets the WRAP_CONTENT image take the size width by
		// height.
		backgroundDrawable.setSize(width, height);
		backgroundDrawable.setCornerRadius(cornerRadius);
		backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
		backgroundView.setBackgroundDrawable(backgroundDrawable);

		textView = new TextView(context);

		textView = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setLayoutParams(params);
		// The text is added after the background, so it draws on top of it.
		addView(textView);
	}

	public void setUpBtnText(CharSequence str) {
		textView.setText(str);
	}

	/**
	 * The drawable gets no color in initViews, so the fill stays unset until this is called.
	 */
	public void setFillColor(int color) {
		backgroundDrawable.setColor(color);
	}

}
