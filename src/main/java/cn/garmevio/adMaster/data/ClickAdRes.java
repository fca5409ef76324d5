package cn.garmevio.adMaster.data;

import com.elnenor.admasterlibs.data.AbsClickAdRes;

/**
 * A click ad of the app's ad slots (an image or video with its link), as the side menu lists
 * them: its title, images (url_adm), link (mClick) and statistics (m_tjId, mClickTjs).
 */
public class ClickAdRes extends AbsClickAdRes
{
	public ClickAdRes()
	{
		super(0);
	}
}
