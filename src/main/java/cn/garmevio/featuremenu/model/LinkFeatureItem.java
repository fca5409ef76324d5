/*
 * A feature entry that holds a link string. setIconIndex does nothing here, so icon indexes are
 * ignored.
 */
package cn.garmevio.featuremenu.model;

/**
 * 链接项
 */
public class LinkFeatureItem extends BaseFeature
{
	public LinkFeatureItem(String label)
	{
		super(label);
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	@Override
	public void setIconIndex(int index)
	{
		//nothing
	}

	private String link;
}
