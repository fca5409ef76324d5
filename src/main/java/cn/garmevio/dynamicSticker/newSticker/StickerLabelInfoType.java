package cn.garmevio.dynamicSticker.newSticker;

/**
 * 贴图列表容器的信息
 */
public @interface StickerLabelInfoType
{
	//标签列表类型
	int RECOMMEND = 0;//推荐
	/**
	 * These are plain ints with no retention policy, stored in StickerLabelInfo.mType.
	 */
	int HOT = 1;//热门
	int NORMAL = 2;//普通
	int MANAGER = 3;//管理
	int SHAPE = 4;//形状合成
}
