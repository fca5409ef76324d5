/*
 * List item info extended with a position, which is -1 when unset, and limit and usability flags.
 */
package cn.garmevio.dynamicSticker;

import cn.garmevio.tsv.FastDynamicListV2;

public class MyItemInfo extends FastDynamicListV2.ItemInfo
{
    public int mPosition = -1;		//位置
    public boolean mIsLimit = false;		//是否限制
    public boolean mCanUse = true;		//是否可以使用
}
