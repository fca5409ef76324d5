/*
 * Static helpers for beauty values: half-up rounding, a linear map from strength to UI value, and
 * a split of cfg numbers into two strength types.
 */
package cn.garmevio.camera3.beauty.data;

import java.math.BigDecimal;

public class BeautyValueUtils
{
	/**
	 * Rounds through BigDecimal half-up, for example roundFloat(1.25f, 1) gives 1.3.
	 */
	public static float roundFloat(float score, int scale)
	{
		return new BigDecimal(score).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static boolean isSpecialStrength(int cfg)
	{
		return getStrengthType(cfg) == 18;
	}

	/**
	 * Maps strength onto a 10 to 100 UI range: 0 gives 10, 50 gives 55, and 100 gives 100.
	 */
	public static float strengthToUi(int value)
	{
		return 10 + value * 0.9f;
	}

	/**
	 * The twelve listed cfgs return type 18, and every other cfg returns 17. isSpecialStrength is
	 * true only for the listed ones.
	 */
	public static int getStrengthType(int cfg)
	{
		switch(cfg)
		{
			case 5:
			case 6:
			case 7:
			case 21:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 23:
			case 24:
			case 25:
				return 18;
		}
		return 17;
	}
}
