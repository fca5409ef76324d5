package my.WeiboTimeLine;

/**
 * Text helpers of the older pages.
 */
public class TextUtil
{
	/** True for no text: null or "". */
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}
}
