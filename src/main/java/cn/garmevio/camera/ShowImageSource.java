package cn.garmevio.camera;

/**
 * The pictures that a page is opened with to show ("img_file"), the first one first.
 */
public class ShowImageSource
{
	private final ShareImageInfo[] infos;

	public ShowImageSource(ShareImageInfo... infos)
	{
		this.infos = infos;
	}

	public ShareImageInfo[] getImageInfos()
	{
		return infos;
	}
}
