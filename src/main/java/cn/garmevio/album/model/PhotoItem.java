package cn.garmevio.album.model;

/**
 * A photo of the device's gallery as the album lists it: its file, album, date, size, turn and
 * media id, and whether the user has checked or marked it.
 */
public class PhotoItem
{
	private String path;
	private String albumName;
	private long dateModified;
	private int orientation;
	private long size;
	private int id;
	private boolean checked;
	private boolean marked;
	private boolean selected;
	private boolean edited;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getAlbumName()
	{
		return albumName;
	}

	public void setAlbumName(String albumName)
	{
		this.albumName = albumName;
	}

	public void setDateModified(long dateModified)
	{
		this.dateModified = dateModified;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public void setMarked(boolean marked)
	{
		this.marked = marked;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public boolean isEdited()
	{
		return edited;
	}
}
