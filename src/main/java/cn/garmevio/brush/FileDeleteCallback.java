/*
 * When the history drops an entry, deletes the file at that entry's path; entries are read as path
 * Strings.
 */
package cn.garmevio.brush;

import cn.garmevio.tianutils.FrameHistory;

import java.io.File;

class FileDeleteCallback implements  FrameHistory.EvictionListener
{
	final BrushPage page;
	FileDeleteCallback(BrushPage page){this.page = page;}

	@Override
	public void onEvicted(Object data)
	{
		File file = new File((String)data);
		if(file.exists())
		{
			file.delete();
		}
	}
}
