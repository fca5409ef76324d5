package cn.garmevio.ResV2;

/**
 * A downloadable resource as the resource lists describe it: its id, type and group (classify),
 * its place in the list (order), its thumb and the statistics id. restype tells how its files are
 * held (1: paths of downloaded files); status is the state of its download (1 waiting, 2 loading,
 * 3 complete).
 */
public abstract class ResBaseV2
{
	public int id;
	public int restype;
	public int type;
	public int classify;
	public int group;
	public int status;
	public int order;
	public int size;
	public int tongjiId;
	public String name;
	public String tags;
	public Object thumb;

	/**
	 * Whether its files are there to be used.
	 */
	public abstract boolean isAvailable();
}
