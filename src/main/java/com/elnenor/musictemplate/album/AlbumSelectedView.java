/*
 * The bottom-bar row: a grey hint text on the left and a pill-shaped "next" button on the right.
 * setNum switches the hint between a formatted remaining count and a replace message.
 * setFinishBtnClickable swaps the button between a gold enabled style and a dark disabled one. The
 * button reacts only through the ScaleTouchListener set with setOnNextClickListener; passing null
 * removes it. RoundRectDrawable draws the pill from its bounds.
 */
package com.elnenor.musictemplate.album;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import com.elnenor.videotemplatelibs.R;

/**
 * 底部"下一步"按钮
 */
public class AlbumSelectedView extends FrameLayout
{
	private TextView nextButton;

	private TextView numberText;

	public AlbumSelectedView(@NonNull Context context)
	{
		super(context);
		initViews();
	}

	private void initViews()
	{
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutParams.rightMargin = ScreenUtils.dp(20);

		nextButton = new TextView(getContext());
		nextButton.setTextColor(0xFFDCB86E);
		nextButton.setGravity(Gravity.CENTER);
		// 圆角矩形
		RoundRectDrawable roundRectDrawable = new RoundRectDrawable(0xFF333333);
		nextButton.setBackground(roundRectDrawable);
		nextButton.setClickable(false);
		nextButton.setMinWidth(ScreenUtils.dp(120));
		nextButton.setMinHeight(ScreenUtils.dp(60));
		nextButton.setEllipsize(TextUtils.TruncateAt.END);
		nextButton.setText(R.string.album_next);
		addView(nextButton, layoutParams);

		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
		layoutParams.leftMargin = ScreenUtils.dp(24);
		numberText = new TextView(getContext());
		numberText.setTextColor(0xFFAAAAAA);
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		// The hint is capped at 60% of the screen width.
		numberText.setMaxWidth((int)(ScreenUtils.screenWidth * 0.6f));
		addView(numberText, layoutParams);


	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * Each call installs a new drawable; enabled is gold with black text, disabled is dark grey
	 * with near-black text.
	 */
	public void setFinishBtnClickable(boolean clickable)
	{
		if (clickable)
		{
			// 圆角矩形
			RoundRectDrawable roundRectDrawable = new RoundRectDrawable(0xFFDCB86E);
			nextButton.setBackground(roundRectDrawable);
			nextButton.setClickable(true);
			nextButton.setTextColor(0xFF000000);
		}
		else
		{
			nextButton.setClickable(false);
			// 圆角矩形
			RoundRectDrawable roundRectDrawable = new RoundRectDrawable(0xFF333333);
			nextButton.setBackground(roundRectDrawable);
			nextButton.setTextColor(0xFF1A1A1A);
		}
	}

	/**
	 * 设置还可添加的数量，或显示替换提示
	 */
	public void setNum(int num, boolean replace)
	{
		if (replace)
		{
			numberText.setText(R.string.album_replace);
		}
		else
		{
			// The count is inserted into the album_can_add format string.
			numberText.setText(getContext().getString(R.string.album_can_add, num));
		}
	}

	/**
	 * A touch listener, not a click listener, so the clickable flag alone does not decide whether
	 * touches are handled.
	 */
	public void setOnNextClickListener(ScaleTouchListener listener)
	{
		nextButton.setOnTouchListener(listener);
	}

	public class RoundRectDrawable extends Drawable
	{

		private Paint paint;

		private RectF rect;

		public RoundRectDrawable(int color)
		{
			paint = new Paint();
			paint.setColor(color);
			paint.setAntiAlias(true);
			rect = new RectF();
		}

		/**
		 * ry is always half the height; rx is half of the smaller side. Example: 120x60 bounds
		 * give rx = ry = 30, a full pill. 40x60 bounds give rx = 20 and ry = 30.
		 */
		@Override
		public void draw(@NonNull Canvas canvas)
		{
			int h = (int)(rect.bottom - rect.top);
			int w = (int)(rect.right - rect.left);

			int rx = h / 2;
			int ry = h / 2;
			if (w > h)
			{
				rx = h / 2;
			}
			else
			{
				rx = w / 2;
			}
			canvas.drawRoundRect(rect, rx, ry, paint);
		}

		@Override
		public void setAlpha(@IntRange(from = 0, to = 255) int alpha)
		{
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(@Nullable ColorFilter colorFilter)
		{

		}

		@Override
		public int getOpacity()
		{
			return PixelFormat.UNKNOWN;
		}

		@Override
		public void setBounds(int left, int top, int right, int bottom)
		{
			super.setBounds(left, top, right, bottom);
			// Bounds are mirrored into rect, which is what draw() reads.
			rect.set(left, top, right, bottom);
		}
	}
}
