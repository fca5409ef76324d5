package my.zaldeZo;

import cn.garmevio.MaterialMgr.ResBase;

/**
 * A frame of the older material lists: its pictures for each picture ratio (res.f1_1 ...
 * res.f9_16) or its background piece (res.f_bk), the kind of frame (res.style: 1, unless set, a plain frame,
 * 4 a frame with text) and the colour behind it (bkcolor).
 */
public class FrameInfo extends ResBase
{
	public static class FrameRes
	{
		public int style = 1;
		public Object f1_1;
		public Object f4_3;
		public Object f3_4;
		public Object f16_9;
		public Object f9_16;
		public Object f_bk;
	}

	public int bkcolor = 0xFFFFFFFF;
	public final FrameRes res = new FrameRes();

	@Override
	public boolean isAvailable()
	{
		Object[] all = {res.f1_1, res.f4_3, res.f3_4, res.f16_9, res.f9_16, res.f_bk};
		for(Object o : all)
		{
			// resource type 1 holds the paths of downloaded files
			if(o != null && (restype != 1 || ((String)o).length() > 0))
			{
				return true;
			}
		}
		return false;
	}
}
