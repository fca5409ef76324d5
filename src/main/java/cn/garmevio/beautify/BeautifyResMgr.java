/*
 * Builds the item lists that a picker shows for frames, cards and pendant decorations, and holds
 * small static helpers for that code. Each list starts with a placeholder item whose uri is 0,
 * then entries taken from a download queue with their status mapped to an ItemInfo state, then
 * configured entries found by filter. When PocoCamera.main.getStartBy() returns 5, configured
 * entries come from ActConfigure, otherwise from Configure. GetResIndex finds entries by uri, and
 * GetFirstInsertIndex gives the slot just after a placeholder.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActInfo;
import cn.garmevio.MaterialMgr.ResBase;
import cn.garmevio.ResV2.ResBaseV2;
import cn.garmevio.camera3.ImageLayout;
import cn.garmevio.puzzles.BkResMgr;
import cn.garmevio.tianutils.DynamicListV5.ItemInfo;
import cn.garmevio.tianutils.ItemListV5;

import java.util.ArrayList;

import my.CyraNex.CyraNex;
import my.FrameUpdate.FrameUpdate;
import my.zaldeZo.Configure;
import my.zaldeZo.DecorateGroup;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

public class BeautifyResMgr
{
	/**
	 * Returns uri unchanged when it is one of the listed values, otherwise 0x2081; for example
	 * 0x2084 is not listed, so it gives 0x2081.
	 */
	public static int GetDefColor(int uri)
	{
		int out = 0x2081;
		switch(uri)
		{
			case 0x2080:
			case 0x2081:
			case 0x2082:
			case 0x2083:
			case 0x2085:
			case 0x2086:
			case 0x2087:
			case 0x2088:
			case 0x2089:
			case 0x2090:
			case 0x2091:
			case 0x2092:
			case 0x2093:
			case 0x2094:
			{
				out = uri;
			}
			break;
		}
		return out;
	}

	/**
	 * Linear scan that returns the first index whose element is an ItemListV5.ItemInfo with a
	 * matching m_uri or a ResBaseV2 with a matching id. Elements of other types never match, and
	 * the result is -1 when nothing matches.
	 */
	public static int GetResIndex(ArrayList<?> arr, int uri)
	{
		for(int i = 0; i < arr.size(); i++)
		{
			Object o = arr.get(i);
			if((o instanceof ItemListV5.ItemInfo && ((ItemListV5.ItemInfo)o).m_uri == uri) || (o instanceof ResBaseV2 && ((ResBaseV2)o).id == uri))
			{
				return(i);
			}
		}
		return(-1);
	}

	/**
	 * Gives the index just after the item with uri 0, or else just after the item with uri -15; a
	 * list at [placeholder, a, b] gives 1, and a list with neither item gives 0.
	 */
	public static int GetFirstInsertIndex(ArrayList<?> arr)
	{
		int out = GetResIndex(arr, 0);
		if(out < 0)
		{
			out = GetResIndex(arr, -15);
			if(out < 0)
			{
				// Normalising any negative result to -1 makes the increment below yield 0, which
				// is the head of the list.
				out = -1;
			}
		}
		++out;
		return(out);
	}

	public static ArrayList<ItemInfo> GetFrameRes()
	{
		ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();
		ActInfo actInfo = null;
		if(PocoCamera.main.getStartBy() == 5)
		{
			actInfo = ActConfigure.getActInfo();
		}
		// The placeholder is left out only when getStartBy() is 5, ActConfigure returns act info,
		// and its frame section demands a choice; a null actInfo keeps the placeholder.
		if(actInfo == null || !actInfo.frame.mustChoose)
		{
			ItemInfo wu = new ItemInfo();
			wu.m_logo = R.drawable.photofactory_sp_null;
			wu.m_name = "无相框";
			wu.m_uri = 0;
			out.add(wu);
		}

		// Queue entries are cast to FrameInfo, and only those whose res.style is 1 are listed
		// here; style 4 goes to the card list.
		ResBase[] infoexs = FrameUpdate.getInstance().getDownloadQueue();
		if(infoexs != null && infoexs.length > 0)
		{
			for(int i = 0, len = infoexs.length; i < len; ++i)
			{
				FrameInfo temp = (FrameInfo)infoexs[i];
				if(temp.res.style == 1)
				{
					ItemInfo tempInfo = new ItemInfo();
					tempInfo.m_logo   = temp.thumb;
					tempInfo.m_name   = temp.name;
					tempInfo.m_uri    = temp.id;
					tempInfo.m_ex     = temp;
					// Status 1, 2 and 3 map to WAIT, LOADING and COMPLETE, and any other value
					// maps to FAIL.
					switch(temp.status)
					{
						case 1:
							tempInfo.m_state = ItemInfo.StateType.WAIT;
							break;
						case 2:
							tempInfo.m_state = ItemInfo.StateType.LOADING;
							break;
						case 3:
							tempInfo.m_state = ItemInfo.StateType.COMPLETE;
							break;
						default:
							tempInfo.m_state = ItemInfo.StateType.FAIL;
							break;
					}
					out.add(tempInfo);
				}
			}
		}

		// The filter value 1 matches the style tested on queue entries above, so both sources
		// yield the same kind of frame.
		int[] filter = new int[]{1};
		FrameInfo[] infoArr;
		if(PocoCamera.main.getStartBy() == 5)
		{
			infoArr = ActConfigure.getFrames(filter);
		}
		else
		{
			infoArr = Configure.getFrames(filter);
		}
		for(int i = 0, len = infoArr.length; i < len; ++i)
		{
			FrameInfo temp = infoArr[i];
			// Configured frames whose id is already in out are skipped, so an item still in the
			// queue keeps its queue position and state.
			if(GetResIndex(out, temp.id) < 0)
			{
				ItemInfo tempInfo = new ItemInfo();
				tempInfo.m_logo   = temp.thumb;
				tempInfo.m_name   = temp.name;
				tempInfo.m_uri    = temp.id;
				tempInfo.m_ex     = temp;
				// READY is set only for frames that are not available; available ones keep
				// ItemInfo's default state.
				if(!temp.isAvailable())
				{
					tempInfo.m_state = ItemInfo.StateType.READY;
				}
				out.add(tempInfo);
			}
		}
		return(out);
	}

	/**
	 * Always counts through Configure with filters 0 and 1, whatever getStartBy() returns.
	 */
	public static int GetFrameDownloadNum()
	{
		int[] filters = new int[]{0, 1};
		return(Configure.getAvaliableFrameCount(filters));
	}

	/**
	 * Follows the same steps as GetFrameRes, but uses style and filter 4 and tests the mustChoose
	 * flag of the act's cards section.
	 */
	public static ArrayList<ItemInfo> GetCardRes()
	{
		ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();
		ActInfo actInfo = null;
		if(PocoCamera.main.getStartBy() == 5)
		{
			actInfo = ActConfigure.getActInfo();
		}
		if(actInfo == null || !actInfo.cards.mustChoose)
		{
			ItemInfo wu = new ItemInfo();
			wu.m_logo = R.drawable.photofactory_sp_null;
			wu.m_name = "无相框";
			wu.m_uri = 0;
			out.add(wu);
		}
		ResBase[] infoexs = FrameUpdate.getInstance().getDownloadQueue();
		if(infoexs != null && infoexs.length > 0)
		{
			for(int i = 0, len = infoexs.length; i < len; ++i)
			{
				FrameInfo temp = (FrameInfo)infoexs[i];
				if(temp.res.style == 4)
				{
					ItemInfo tempInfo = new ItemInfo();
					tempInfo.m_logo   = temp.thumb;
					tempInfo.m_name   = temp.name;
					tempInfo.m_uri    = temp.id;
					tempInfo.m_ex     = temp;
					switch(temp.status)
					{
						case 1:
							tempInfo.m_state = ItemInfo.StateType.WAIT;
							break;
						case 2:
							tempInfo.m_state = ItemInfo.StateType.LOADING;
							break;
						case 3:
							tempInfo.m_state = ItemInfo.StateType.COMPLETE;
							break;
						default:
							tempInfo.m_state = ItemInfo.StateType.FAIL;
							break;
					}
					out.add(tempInfo);
				}
			}
		}
		int[] filter = new int[]{4};
		FrameInfo[] infoArr;
		if(PocoCamera.main.getStartBy() == 5)
		{
			infoArr = ActConfigure.getFrames(filter);
		}
		else
		{
			infoArr = Configure.getFrames(filter);
		}

		for(int i = 0, len = infoArr.length; i < len; ++i)
		{
			FrameInfo temp = infoArr[i];
			if(GetResIndex(out, temp.id) < 0)
			{
				ItemInfo tempInfo = new ItemInfo();
				tempInfo.m_logo   = temp.thumb;
				tempInfo.m_name   = temp.name;
				tempInfo.m_uri    = temp.id;
				tempInfo.m_ex     = temp;
				if(!temp.isAvailable())
				{
					tempInfo.m_state = ItemInfo.StateType.READY;
				}
				out.add(tempInfo);
			}
		}
		return(out);
	}

	public static int GetCardDownloadNum()
	{
		int[] filters = new int[]{4};
		return(Configure.getAvaliableFrameCount(filters));
	}

	/**
	 * LOVELY, TEXT and PRETTY map to groups 9, 10 and 8; NONE and OTHER both fall to group 1.
	 */
	public static int GetPendantGroupType(BeautyPendantType type)
	{
		int out;
		switch(type)
		{
			case LOVELY:
				out = 9;
				break;
			case TEXT:
				out = 10;
				break;
			case PRETTY:
				out = 8;
				break;
			default:
				out = 1;
				break;
		}
		return(out);
	}

	/**
	 * Unlike the frame and card lists, the placeholder here is always added and has no name, and
	 * entries carry no m_name.
	 */
	public static ArrayList<ItemInfo> GetPendantRes(BeautyPendantType type)
	{
		ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();
		int groupType = GetPendantGroupType(type);
		{
			ItemInfo wu = new ItemInfo();
			wu.m_logo = R.drawable.photofactory_sp_null;
			wu.m_uri = 0;
			out.add(wu);
		}
		{
			ResBaseV2[] infoexs = CyraNex.getInstance().getDownloadQueue();
			if(infoexs != null && infoexs.length > 0)
			{
				for(int i = 0; i < infoexs.length; i++)
				{
					DecorateInfo temp = (DecorateInfo)infoexs[i];
					if(temp.group == groupType)
					{
						ItemInfo info = new ItemInfo();
						info.m_uri = temp.id;
						info.m_logo = temp.thumb;
						info.m_ex = temp;
						switch(temp.status)
						{
							case 1:
								info.m_state = ItemInfo.StateType.WAIT;
								break;
							case 2:
								info.m_state = ItemInfo.StateType.LOADING;
								break;
							case 3:
								info.m_state = ItemInfo.StateType.COMPLETE;
								break;
							default:
								info.m_state = ItemInfo.StateType.FAIL;
								break;
						}
						out.add(info);
					}
				}
			}
		}
		{
			// Configured decorations are read through the same getStartBy() switch as frames, and
			// a null result leaves only the placeholder and the queued items.
			int [] filter = new int[] { groupType };
			DecorateInfo[] infoArr;
			if(PocoCamera.main.getStartBy() == 5)
			{
				infoArr = ActConfigure.getDecorates(filter);
			}
			else
			{
				infoArr = Configure.getDecorates(filter);
			}
			if(infoArr != null)
			{
				for(int i = 0; i < infoArr.length; i++)
				{
					DecorateInfo temp = infoArr[i];
					// Because matching queued items are moved rather than added, the final order
					// is the placeholder, then queued items absent from the configuration, then
					// every configured decoration in configured order.
					int index = GetResIndex(out, temp.id);
					if(index >= 0)
					{
						// already listed from the download queue: move it to the end
						ItemInfo info = out.remove(index);
						out.add(info);
					}
					else
					{
						ItemInfo info = new ItemInfo();
						info.m_uri = temp.id;
						info.m_logo = temp.thumb;
						info.m_ex = temp;
						if(!temp.isAvailable()) info.m_state = ItemInfo.StateType.READY;
						out.add(info);
					}
				}
			}
		}
		return(out);
	}

	/**
	 * Reads the available count of the decoration group for this type from Configure, and returns
	 * 0 when that group does not exist.
	 */
	public static int GetPendantDownloadNum(BeautyPendantType type)
	{
		int out = 0;
		DecorateGroup group = Configure.getDecorateGroup(GetPendantGroupType(type));
		if(group != null)
		{
			out = group.available;
		}
		return(out);
	}

	/**
	 * Builds a new RotationImg for each element and copies pic and rotation across by assignment;
	 * a null input returns null.
	 */
	public static RotationImg[] CloneRotationImgArr(RotationImg[] src)
	{
		RotationImg[] out = null;
		if(src != null)
		{
			out = new RotationImg[src.length];
			for(int i = 0; i < src.length; i++)
			{
				out[i] = new RotationImg();
				out[i].pic = src[i].pic;
				out[i].rotation = src[i].rotation;
			}
		}
		return(out);
	}
	public static void AddDelArr(ArrayList<ItemInfo> dst, ArrayList<ItemInfo> src)
	{
		BkResMgr.AddDelArr(dst, src);
	}
	/**
	 * Returns true when res is null or equals the empty string, and false for any other value.
	 */
	public static boolean IsNull(Object res)
	{
		boolean out = true;
		if(res != null && !res.equals(""))
		{
			out = false;
		}
		return(out);
	}
	/**
	 * Lays the images out at a square size taken from the configured nPhotoSize, saves the result
	 * as a temporary image, and returns whatever saveTempImage returns.
	 */
	public static String Make4G(Context context, RotationImg[] imgs)
	{
		int outSize = Configure.getConfigInfo().nPhotoSize;
		Bitmap bmp = ImageLayout.makePicture4G(imgs, outSize, outSize, -1, null);
		String out = Utils.saveTempImage(bmp, context);
		// The bitmap is recycled only after it has been saved, since saving it needs the pixels.
		bmp.recycle();
		return(out);
	}
}
