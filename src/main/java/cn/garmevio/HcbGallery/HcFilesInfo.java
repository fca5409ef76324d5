package cn.garmevio.HcbGallery;

/** An upload record of the gallery: the picture's name, path, flag, folder and checksum. */
public class HcFilesInfo
{
	private String fname;
	private String fpath;
	private String upflag;
	private String filespath;
	private String md5;

	public String getfname()
	{
		return fname;
	}

	public void setfname(String name)
	{
		fname = name;
	}

	public String getfpath()
	{
		return fpath;
	}

	public void setefpath(String path)
	{
		fpath = path;
	}

	public String getupflag()
	{
		return upflag;
	}

	public void setupflag(String flag)
	{
		upflag = flag;
	}

	public String getfilespath()
	{
		return filespath;
	}

	public void setfilespath(String path)
	{
		filespath = path;
	}

	public String getmd5()
	{
		return md5;
	}
}
