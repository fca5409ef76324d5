/*
 * A FeatureItem that also carries a string tag, which is stored and returned without checks.
 */
package cn.garmevio.featuremenu.model;

public class TaggedFeatureItem extends FeatureItem
{
	public TaggedFeatureItem(FeatureType type)
	{
		super(type);
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	private String tag;
}
