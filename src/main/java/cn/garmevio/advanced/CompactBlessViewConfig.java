/*
 * Runs the base greeting-view setup and then overwrites most of its geometry, colors and icons.
 * The stroke is set to 0, and the inner box starts one radius below the top. Fields that are not
 * set again here, such as normalIcon, pressedIcon, clearIcon and closeIcon, keep their base
 * values.
 */
package cn.garmevio.advanced;

import android.content.Context;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class CompactBlessViewConfig extends BlessViewConfig
{
	public CompactBlessViewConfig(Context context, boolean landscape)
	{
		super(context, landscape);

		{
			width = ScreenUtils.dp(146) + spare;
			height = ScreenUtils.dp(187) + spare;

			maskColor = 0x80ffffff;
			// Uses the theme color when one is configured, otherwise this semi-transparent
			// default.
			bgColor = ImageUtils2.themeColorOr(0x66e75988);
			borderColor = 0x66ffffff;
			gap = ScreenUtils.dp(17);
			gapSmall = 0;

			innerPadding = 0 / 2;
			innerPaddingTop = 0 / 2;

			cornerRadius = ScreenUtils.dp(146);
			radius = cornerRadius;

			innerX = 0;
			// The inner box starts one radius down: with height 187dp and radius 146dp,
			// innerHeight comes to about 41dp.
			innerY = radius + 0;
			innerWidth = width - spare;
			innerHeight = height - spare - radius;
			strokeWidth = 0;

			compact = landscape;
			if (landscape) {
				textSize = ScreenUtils.dp(20);
				normalColor = 0xff737373;
				pressedColor = 0xffffffff;
				dividerWidth = ScreenUtils.dp(14);
			}
		}

		defaultPadding = innerPadding;
		defaultPaddingTop = innerPaddingTop;
		defaultRadius = cornerRadius;
		defaultRadiusSmall = radius;

		{
			leftIcon = R.drawable.sticker_lock;
			rightIcon = R.drawable.makeup_down_badge;
			disabledIcon = R.drawable.sticker_download;
			selectedIcon = R.drawable.sticker_new;
			contentWidth = width - ScreenUtils.dp(32);
			spacing = 0;
			arrowSize = ScreenUtils.dp(18);
		}
	}
}
