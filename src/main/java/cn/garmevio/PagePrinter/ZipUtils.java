package cn.garmevio.PagePrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs an order's pages into the zip that the order page uploads: each file under its own name.
 */
public class ZipUtils
{
	/** Writes the files into zipFile; false (and no zip) when one can't be read. */
	public static boolean zipFiles(Collection<File> files, File zipFile)
	{
		try
		{
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			try
			{
				byte[] buf = new byte[16 * 1024];
				for(File file : files)
				{
					out.putNextEntry(new ZipEntry(file.getName()));
					InputStream in = new FileInputStream(file);
					try
					{
						int n;
						while((n = in.read(buf)) > 0)
						{
							out.write(buf, 0, n);
						}
					}
					finally
					{
						in.close();
					}
					out.closeEntry();
				}
			}
			finally
			{
				out.close();
			}
			return true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			zipFile.delete();
			return false;
		}
	}
}
