package cn.garmevio.recycleview;

/**
 * The older form of a list's layout settings: a cell's size (def_item_w x def_item_h) and the x
 * where the selected cell is centred (def_parent_center_x), set by InitData and freed by ClearAll.
 * The adapters of this package read them as an AdapterSpacing.
 */
public abstract class AbsConfig extends AdapterSpacing
{
	public int def_item_w;
	public int def_item_h;
	public int def_parent_center_x;

	public abstract void InitData();

	public abstract void ClearAll();

	@Override
	public void prepare()
	{
		InitData();
		itemWidth = def_item_w;
		itemHeight = def_item_h;
		startMargin = def_parent_center_x;
	}

	@Override
	public void release()
	{
		ClearAll();
	}
}
