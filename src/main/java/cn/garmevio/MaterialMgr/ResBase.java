package cn.garmevio.MaterialMgr;

/**
 * A material of the older material lists (frames, decorations): its id, name, thumb and group
 * (classify); restype tells how its files are held (0: the app's own resources, 1: paths of
 * downloaded files); status is the state of its download (1 waiting, 2 loading, 3 complete).
 */
public abstract class ResBase
{
	public int id;
	public int restype;
	public int classify;
	public int status;
	public String name;
	public Object thumb;

	/**
	 * Whether its files are there to be used.
	 */
	public abstract boolean isAvailable();
}
