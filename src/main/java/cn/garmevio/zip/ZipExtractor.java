/*
 * Extracts every entry of a zip archive into a target directory, or into a subfolder named after
 * the archive without its last extension. Each entry's path is checked against the canonical
 * target before its parent folders are made and its bytes are copied through a 1 KB buffer. An
 * existing file at that path is deleted first. A null or empty path makes the call return without
 * doing anything.
 */
package cn.garmevio.zip;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 */
public class ZipExtractor
{
	
	/**
	 * 解压zip文件到指定目录。如果{@code addZipNameDir}为{@code true}，解压命名方式为：{@code toPath/filename_without_suffix/unzip_file}
	 * @param fromZip zip文件
	 * @param toPath 解压目标目录
	 * @param addZipNameDir 是否根据zip文件名，在{@code toPath}下生成一个目录，然后解压zip
	 * @throws Exception
	 */
	public static void extract(String fromZip, String toPath, boolean addZipNameDir) throws Exception
	{
		if(TextUtils.isEmpty(fromZip) || TextUtils.isEmpty(toPath)) return;
		
		File zipFile = new File(fromZip);
		
		if(addZipNameDir)
		{
			String name = zipFile.getName();
			
			if(!TextUtils.isEmpty(name))
			{
				// Only the last dot is cut: data.zip gives data, a.tar.gz gives a.tar, and a name
				// with no dot is used whole.
				int dot = name.lastIndexOf(".");
				if(dot != -1)
				{
					name = name.substring(0, dot);
				}
			}
			
			// For example, with toPath /out and data.zip, the entries go under /out/data.
			toPath += File.separator + name;
		}
		
		File dir = new File(toPath);
		
		if(!dir.exists() || !dir.isDirectory())
		{
			dir.mkdirs();
		}
		
		// The trailing separator makes the prefix test reject a sibling such as /out/data2/x when
		// the target is /out/data.
		String dirPath = dir.getCanonicalPath() + File.separator;
		
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		
		ZipFile zip = null;
		File file;
		ZipEntry entry;
		
		int count;
		byte[] buf = new byte[1024];
		
		String filename;
		
		try
		{
			zip = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> e = zip.entries();
			while(e.hasMoreElements())
			{
				entry = e.nextElement();
				
				filename = toPath + File.separator + entry.getName();
				
				// 跳过会解压到目标目录之外的条目
				if(!new File(filename).getCanonicalPath().startsWith(dirPath))
				{
					continue;
				}
				
				String parent = "";
				
				// A directory entry ends in '/', so the parent found here is that directory
				// itself; once it is created, the isDirectory check below skips the entry.
				int separator = filename.lastIndexOf(File.separator);
				if(separator != -1)
				{
					parent = filename.substring(0, separator);
				}
				
				File parentDir = new File(parent);
				
				if(!parentDir.exists() || !parentDir.isDirectory())
				{
					parentDir.mkdirs();
				}
				
				file = new File(filename);
				
				if (file.isDirectory())
				{
					continue;
				}
				
				if(file.exists())
				{
					SecurityManager securityManager = new SecurityManager();
					securityManager.checkDelete(filename);
					file.delete();
				}
				
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bis = new BufferedInputStream(zip.getInputStream(entry));
				
				// read returns -1 at the end of the entry, and each pass writes only the count
				// bytes it actually read.
				while ((count = bis.read(buf, 0, 1024)) != -1)
				{
					bos.write(buf, 0, count);
				}
				
				bos.flush();
				bos.close();
				bis.close();
			}
		}
		finally
		{
			// Closes any streams and the archive still open if an entry fails partway; the
			// exception still reaches the caller.
			if(bis != null) bis.close();
			if(bos != null) bos.close();
			if(zip != null) zip.close();
		}
	}
	
}
