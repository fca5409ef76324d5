/*
 * Describes one sticker label: its group id, its list type (NORMAL unless set), its name, the
 * stickers under it (null until assigned) and flags for selection and for white or red dots.
 */
package cn.garmevio.dynamicSticker.newSticker;

import java.util.ArrayList;

public class StickerLabelInfo
{
	public static final int LABEL_ID_HOT = 1;
	public static final int LABEL_ID_SHAPE_COMPOSE = 2;

	public int mGroupId;
	@StickerLabelInfoType
	public int mType = StickerLabelInfoType.NORMAL;
	public String mLabelName;
	public ArrayList<StickerInfo> mDatas;
	public boolean isSelected = false; //是否是当前选中的 如果选中 就去找相应的view赋值
	public boolean isShowWhitePoint = false;//是否显示白点
	public boolean isShowRedPoint = false;//是否显示红点
}
