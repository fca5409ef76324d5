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

	/**
	 * Downloaded (or already on the device), its pictures are read from their places on the
	 * device, as its thumb is, before the material counts as on the device.
	 */
	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		if(task != null && task.paths.length > 0 && task.paths[0] != null)
		{
			f1_1 = localPicture(f1_1);
			f4_3 = localPicture(f4_3);
			f3_4 = localPicture(f3_4);
			f16_9 = localPicture(f16_9);
			f9_16 = localPicture(f9_16);
			f_bk = localPicture(f_bk);
			f_top = localPicture(f_top);
			f_middle = localPicture(f_middle);
			f_bottom = localPicture(f_bottom);
		}
		super.OnBuildData(task);
	}

	/** A picture at an address (as ListResMgr.keptForm tells them) is at its file's place. */
	private Object localPicture(Object picture)
	{
		return picture instanceof String && ((String)picture).startsWith("http") ? GetLocalPath((String)picture) : picture;
	}
}
