package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Stand-in for TinyPinyin's Pinyin (not served by the registry): the calls that the circle's
 * member sort makes, handed on to pinyin4j. A Chinese character gives its first reading in upper
 * case without tone; any other character gives itself.
 */
public final class Pinyin
{
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static
	{
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static boolean isChinese(char c)
	{
		return readings(c) != null;
	}

	public static String toPinyin(char c)
	{
		String[] r = readings(c);
		return r != null ? r[0] : String.valueOf(c);
	}

	private static String[] readings(char c)
	{
		try
		{
			String[] r = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			return r != null && r.length > 0 ? r : null;
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
