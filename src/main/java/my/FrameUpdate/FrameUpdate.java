package my.FrameUpdate;

import cn.garmevio.MaterialMgr.ResBase;

import java.util.ArrayList;

/**
 * The older frames' downloads (my.zaldeZo.FrameInfo): the frames waiting for or in their
 * download, in order, which the frame and card lists show with their state.
 */
public class FrameUpdate
{
	private static FrameUpdate s_instance;
	protected final ArrayList<ResBase> m_queue = new ArrayList<ResBase>();

	public static synchronized FrameUpdate getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new FrameUpdate();
		}
		return s_instance;
	}

	public synchronized ResBase[] getDownloadQueue()
	{
		return m_queue.toArray(new ResBase[m_queue.size()]);
	}
}
