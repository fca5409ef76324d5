package cn.garmevio.widget.recycle;

/**
 * The adapter of the recommended rows (makeup groups, frames, brushes). So far it holds the state
 * of an item only.
 */
public class RecommendExAdapter
{
	public static class ItemInfo
	{
		/**
		 * NORMAL: usable; NEED_DOWNLOAD: listed from the cloud, not downloaded yet; NEW: downloaded
		 * and not opened yet.
		 */
		public enum Style
		{
			NORMAL, NEED_DOWNLOAD, NEW
		}
	}
}
