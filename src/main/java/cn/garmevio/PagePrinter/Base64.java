package cn.garmevio.PagePrinter;

/**
 * Base64 text of the print service's payment answers and links (standard alphabet, no line breaks).
 */
public class Base64
{
	public static String encode(byte[] data)
	{
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String text)
	{
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
