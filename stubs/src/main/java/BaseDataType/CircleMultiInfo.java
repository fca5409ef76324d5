package BaseDataType;

import android.net.Uri;

/**
 * Stand-in for the Circle share SDK's share message (the SDK is not served): the text, image and
 * video that CircleApi hands to the Circle app, each with its extra.
 */
public class CircleMultiInfo
{
	public static class TextObject
	{
		public String text;
	}

	public static class ImageObject
	{
		public Uri imgUri;
		public String imgExtra;
	}

	public static class VideoObject
	{
		public Uri videoUri;
		public String videoExtra;
	}

	TextObject textObject;
	ImageObject imageObject;
	VideoObject videoObject;

	public TextObject getTextObject()
	{
		return textObject;
	}

	public ImageObject getImageObject()
	{
		return imageObject;
	}

	public VideoObject getVideoObject()
	{
		return videoObject;
	}
}
