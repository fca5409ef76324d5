package cn.garmevio.HcbGallery;

import java.io.File;
import java.io.FileFilter;

/** The picture files of a folder (jpg, jpeg, png, bmp, gif). */
public class ImageFilter implements FileFilter
{
	@Override
	public boolean accept(File file)
	{
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif"));
	}
}
