package cn.garmevio.resource;

/**
 * The kind of a material. GetValue() is a distinct bit for each kind; it is the resType that
 * AbsDownloadMgr.DownloadListener.OnDataChange reports and the m_resType of each BaseRes. The
 * first ten equal the RES_TYPE_ constants of DownloadMgr.
 */
public enum ResType
{
	MAKEUP_GROUP(0x00000001),
	FRAME(0x00000002),
	CARD(0x00000004),
	DECORATE(0x00000008),
	PUZZLE_BK(0x00000010),
	PUZZLE_TEMPLATE(0x00000020),
	THEME(0x00000040),
	MOSAIC(0x00000080),
	GLASS(0x00000100),
	LOCK(0x00000200),
	MAKEUP(0x00000400),
	FRAME2(0x00000800),
	BRUSH(0x00001000),
	FILTER(0x00002000),
	LIMIT(0x00004000),
	DEEP_FACE(0x00008000),
	BUSINESS(0x00010000),
	BOOT_IMG(0x00020000),
	WATERMARK(0x00040000),
	VIDEO_FACE(0x00080000),
	VIDEO_TEMPLATE(0x00100000);

	private final int m_value;

	ResType(int value)
	{
		m_value = value;
	}

	public int GetValue()
	{
		return m_value;
	}
}
