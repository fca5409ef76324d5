package cn.garmevio.exception;

/**
 * The device's facts as a report of the app's errors carries them.
 */
public class ExceptionData
{
	/** A value as a report's text: null is an empty text. */
	public static String SafeString(String str)
	{
		return str != null ? str : "";
	}
}
