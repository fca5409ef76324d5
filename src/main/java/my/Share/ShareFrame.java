package my.Share;

/**
 * The older share frame's text measure, which its topic list (NetworkLayout) lays its topic
 * buttons out by.
 */
public class ShareFrame
{
	/** How many characters of the text are single-byte (letters, digits, signs): they take about half a Chinese character's width. */
	public static int getEnglishNumber(String text)
	{
		int n = 0;
		for(int i = 0; i < text.length(); i++)
		{
			if(text.charAt(i) < 0x80)
			{
				n++;
			}
		}
		return n;
	}
}
