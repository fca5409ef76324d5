package cn.garmevio.resource;

/**
 * A frame: one picture for each picture ratio (f1_1 ... f9_16), or a frame drawn from a
 * background, top, middle and bottom piece (f_bk ... f_bottom).
 */
public class FrameRes extends BaseRes
{
	public Object f1_1;
	public Object f4_3;
	public Object f3_4;
	public Object f16_9;
	public Object f9_16;
	public Object f_bk;
	public Object f_top;
	public Object f_middle;
	public Object f_bottom;
	public int m_bkColor = 0xffffffff;

	public String url_f1_1;
	public String url_f4_3;
	public String url_f3_4;
	public String url_f16_9;
	public String url_f9_16;
	public String url_f_bk;
	public String url_f_top;
	public String url_f_middle;
	public String url_f_bottom;

	public FrameRes()
	{
		super(ResType.FRAME.GetValue());
	}

	@Override
	public String GetSaveParentPath()
	{
		return DownloadMgr.FRAME_PATH;
	}
}
