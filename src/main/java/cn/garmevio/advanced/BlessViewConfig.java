/*
 * Builds the sizes, colors, icon ids and drawing helpers for a greeting view. It converts dp
 * values with ScreenUtils and changes the text style and height when landscape is true. Fields are
 * set in a fixed order because later ones copy earlier ones: the inner box copies width and
 * height, the default* fields copy padding and radius, and contentWidth copies the final width. A
 * subclass runs this constructor first and then overwrites fields, so any field it does not set
 * keeps the value given here.
 */
package cn.garmevio.advanced;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tsv100.ItemBase;

import my.zaldeZo.R;

public class BlessViewConfig extends ItemBase
{
	public int width = 0;
	public int height = 0;
	public int gap = 0;
	public int gapSmall = 0;
	public int spare = 0;
	public int maskColor = 0;
	public int spareColor = 0;
	public int spareValue = 0;
	public int borderColor = 0;
	public int bgColor = 0;
	public int innerX = 0;
	public int innerY = 0;
	public int innerWidth = 0;
	public int innerHeight = 0;
	public int innerPadding = 0;
	public int innerPaddingTop = 0;
	public int cornerRadius = 0;
	public int radius = 0;
	public float strokeWidth = 0;

	public boolean compact = false;

	public boolean enabled = false;
	public boolean visible = false;
	public int offset = 0;

	// 文本
	public int normalColor = 0xff606060;
	public int pressedColor = 0xff606060;
	public float textSize = 0f;
	public int dividerWidth = 0;

	public int animDuration = 500;

	// 默认配置
	public int defaultPadding = 0;
	public int defaultPaddingTop = 0;
	public int defaultRadius = 0;
	public int defaultRadiusSmall = 0;

	// 图标
	public int normalIcon = 0;
	public int pressedIcon = 0;
	public int disabledIcon = 0;
	public int selectedIcon = 0;
	public int contentWidth = 0;
	public int spacing = 0;
	public int leftIcon = 0;
	public int rightIcon = 0;
	public int arrowSize = 0;

	public boolean dirty = false;
	public int extra = 0;

	public int clearIcon = 0;
	public int closeIcon = 0;

	/**
	 * The filter sets anti-aliasing and bitmap filtering and clears no flag. Each config has one
	 * filter, one Paint and one Matrix, so all drawing code that uses this config shares their
	 * state.
	 */
	public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Paint paint = new Paint();
	public Matrix matrix = new Matrix();

	protected Context context;

	public BlessViewConfig(Context context, boolean landscape)
	{
		this.context = context;
		// The cast needs an Activity; any other Context throws ClassCastException. Screen setup
		// runs before any dp conversion below.
		ScreenUtils.initScreen((Activity) this.context);

		{
			// spare is still 0 here because nothing before this line sets it, so width and height
			// start at 128dp and the inner box is the same size.
			width = ScreenUtils.dp(128) + spare;
			height = ScreenUtils.dp(128) + spare;

			maskColor = 0x80ffffff;
			bgColor = 0xff19b593;
			gap = ScreenUtils.dp(8);
			gapSmall = gap;

			innerX = 0;
			innerY = 0;
			innerWidth = width - spare;
			innerHeight = height - spare;
			innerPadding = ScreenUtils.dp(4);
			innerPaddingTop = ScreenUtils.dp(4) + 0;

			cornerRadius = ScreenUtils.dp(120);
			radius = cornerRadius;
			strokeWidth = ScreenUtils.dp(12);

			compact = landscape;
			if (landscape) {
				// Only height changes here; innerHeight was already taken from the 128dp height
				// and is not computed again.
				height = ScreenUtils.dp(155) + spare;
				textSize = ScreenUtils.dp(20);
				normalColor = 0xffffffff;
				pressedColor = 0xff19b593;
				dividerWidth = ScreenUtils.dp(4);
			}
		}

		// These copy padding and radius once orientation is handled; as ints, they do not follow
		// later changes to those fields.
		defaultPadding = innerPadding;
		defaultPaddingTop = innerPaddingTop;
		defaultRadius = cornerRadius;
		defaultRadiusSmall = radius;

		{
			normalIcon = R.drawable.sticker_loading;
			pressedIcon = R.drawable.sticker_loading;
			disabledIcon = R.drawable.sticker_download;
			selectedIcon = R.drawable.sticker_new;
			// With width at 128dp this leaves 96dp.
			contentWidth = width - ScreenUtils.dp(32);
			spacing = 0;
			leftIcon = R.drawable.sticker_lock;
			rightIcon = R.drawable.makeup_down_badge;
			arrowSize = ScreenUtils.dp(18);

			clearIcon = R.drawable.sticker_recom;
			closeIcon = R.drawable.sticker_new;
		}
	}
}
