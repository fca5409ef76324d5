/*
 * Abstract spacing configuration that adds one public integer field, initialised to zero.
 */
package cn.garmevio.makeup.makeup_abs;

import cn.garmevio.recycleview.ExtendedAdapterSpacing;

public abstract class AbsAlphaConfig extends ExtendedAdapterSpacing
{
	public int m_alphaFr_Item_left = 0;

}
