/*
 * Builds the data the beautify makeup screen works from: per-category MakeupRes lists, lookups and
 * removal over a MakeupData list keyed by type value, and the item list for the alpha frame
 * adapter. Makeup IDs read from strings are parsed and then folded into a fixed set by
 * normalizeMakeupId, and getMakeupAlpha derives a default strength from such an ID unless a saved
 * tag overrides it. getMakeupList sends a type to the matching list builder.
 * buildRecommendAdapterItems and findBestGroupIndex connect resource groups to adapter items. All
 * members are static, and the only shared state is the public position arrays.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.garmevio.MaterialMgr2.ThemeMaterialHelper;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.resource.LockResMgr;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.MakeupGroupRes;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.ResUtils;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.resource.ResourceMgr;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.RecommendResLoader;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import java.util.ArrayList;

import my.zaldeZo.R;

/**
 * 美容美妆数据构建 Builder
 * <p>
 * 集中管理：美妆资源列表构建、相机参数复制、Recommend 适配器数据构建、
 * AlphaFrEx 项构建、位置数据构建、ID 解析工具方法
 */
public class BeautifyMakeupBuilder
{

	// ============== ID 解析工具方法 ==============

	/**
	 * 解析传入的美妆 ID，为空时使用默认 ID
	 */
	public static int parseMakeupId(String makeup485)
	{
		// This default is used when the string is null or empty, and it then passes through
		// normalizeMakeupId like any parsed value, so "" yields 8341. A non-numeric string makes
		// Integer.parseInt throw NumberFormatException, which is not caught here.
		int id = 8341;
		if(makeup485 != null && makeup485.length() > 0)
		{
			id = Integer.parseInt(makeup485);
		}
		return normalizeMakeupId(id);
	}

	/**
	 * 规范化美妆 ID
	 */
	public static int normalizeMakeupId(int id)
	{
		// Ten IDs pass through unchanged. Every other value, including 0 or a negative number, is
		// replaced by 9216; for example 8329 returns 8329, while 1234 returns 9216.
		switch(id)
		{
			case 8321:
			case 8322:
			case 8320:
			case 8337:
			case 8341:
			case 8339:
			case 9216:
			case 9220:
			case 8329:
			case 8328:
				break;
			default:
				id = 9216;
				break;
		}
		return id;
	}

	/**
	 * 获取美妆整体透明度
	 */
	public static int getMakeupAlpha(Context context, int makeupId)
	{
		// A saved per-ID value under the tag "bty_color_alpha" plus the ID takes precedence only
		// while the settings manager reports enabled. A missing or empty tag falls through to the
		// fixed defaults below, and a non-numeric tag throws from parseInt.
		if(SettingInfoMgr.getInstance(context).isEnabled())
		{
			String str = TagMgr.getString(context, "bty_color_alpha" + makeupId);
			if(str != null && str.length() > 0)
			{
				return Integer.parseInt(str);
			}
		}
		// The fixed defaults are 100 for three IDs, 90 for 9216, 55 for 9220 and 70 for anything
		// else; for example 8341 gives 70.
		if(makeupId == 8321 || makeupId == 8329 || makeupId == 8328)
		{
			return 100;
		}
		else if(makeupId == 9216)
		{
			return 90;
		}
		else if(makeupId == 9220)
		{
			return 55;
		}
		else
		{
			return 70;
		}
	}

	// ============== 相机参数复制 ==============

	/**
	 * 复制相机参数
	 */
	public static PhotoInfo[] copyCameraItems(PhotoInfo[] items)
	{
		// Null input gives null output rather than an empty array. Each element is copied through
		// its own copy(), so elements must be non-null.
		PhotoInfo[] ret = null;
		if(items != null)
		{
			ret = new PhotoInfo[items.length];
			for(int i = 0; i < items.length; i++)
			{
				ret[i] = items[i].copy();
			}
		}
		return ret;
	}

	// ============== 美妆资源列表构建 ==============

	public static final float[] upperLidPos = new float[]{213, 112, 121, 66, 49, 104};
	/**
	 * These arrays are handed by reference to the blank entries' m_pos, so every blank entry built
	 * here shares them. kohlPos is upperLidPos's six values followed by the third and fourth
	 * values of lowerLidPos.
	 */
	public static final float[] lowerLidPos = new float[]{213, 112, 122, 127, 49, 104};
	public static final float[] kohlPos = new float[]{213, 112, 121, 66, 49, 104, 122, 127};
	public static final float[] browPos = new float[]{204, 65, 90, 39, 37, 55};

	/**
	 * 睫毛列表
	 */
	public static ArrayList<MakeupRes> getEyelashList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		// This blank "none" entry has id 0, a transparent thumbnail and a single upper-lash
		// MakeupData, and it always sits at index 0 ahead of the loaded resources.
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.EYELASH_UP_L.GetValue();
		data.m_defAlpha = 60;
		data.m_pos = upperLidPos;
		data.m_ex = 1;
		// Writing at length - 1 of a one-element array fills slot 0; each builder below uses the
		// same pattern.
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		// Resources are requested with the bitwise OR of the upper and lower lash type values, so
		// both kinds come back in one call after the blank entry.
		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.EYELASH_UP_L.GetValue() | MakeupType.EYELASH_DOWN_L.GetValue()));

		return ret;
	}

	/**
	 * 眼线列表
	 */
	public static ArrayList<MakeupRes> getEyelinerList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.EYELINER_UP_L.GetValue();
		data.m_defAlpha = 60;
		data.m_pos = upperLidPos;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.EYELINER_UP_L.GetValue() | MakeupType.EYELINER_DOWN_L.GetValue()));

		return ret;
	}

	/**
	 * 粉底列表
	 */
	public static ArrayList<MakeupRes> getFoundationList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.FOUNDATION.GetValue();
		data.m_defAlpha = 60;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.FOUNDATION.GetValue()));

		return ret;
	}

	/**
	 * 眼尾列表
	 */
	public static ArrayList<MakeupRes> getKohlList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.KOHL_L.GetValue();
		data.m_defAlpha = 60;
		data.m_ex = 38;
		data.m_pos = kohlPos;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.KOHL_L.GetValue()));

		return ret;
	}

	/**
	 * 口红列表
	 */
	public static ArrayList<MakeupRes> getLipList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.LIP.GetValue();
		data.m_defAlpha = 60;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.LIP.GetValue()));

		return ret;
	}

	/**
	 * 腮红列表
	 */
	public static ArrayList<MakeupRes> getCheekList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.CHEEK_L.GetValue();
		data.m_defAlpha = 100;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.CHEEK_L.GetValue()));

		return ret;
	}

	/**
	 * 脸形列表
	 */
	public static ArrayList<MakeupRes> getCheekShapeList(boolean show)
	{
		// Unlike the other builders, the cheek-shape list has no blank entry at index 0 and holds
		// only what the resource manager returns.
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();
		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.CHEEK_SHAPE.GetValue()));
		return ret;
	}

	/**
	 * 眉形列表
	 */
	public static ArrayList<MakeupRes> getEyebrowList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		data.m_makeupType = MakeupType.EYEBROW_L.GetValue();
		data.m_defAlpha = 60;
		data.m_pos = browPos;
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.EYEBROW_L.GetValue()));

		return ret;
	}

	/**
	 * 瞳孔列表
	 */
	public static ArrayList<MakeupRes> getEyeList(boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();

		//none
		MakeupRes res = new MakeupRes();
		res.m_id = 0;
		res.m_thumb = R.drawable.trans;

		res.m_groupRes = new MakeupRes.MakeupData[1];

		MakeupRes.MakeupData data = new MakeupRes.MakeupData();
		data.m_id = 0;
		data.m_thumb = R.drawable.trans;
		// The eye blank entry sets no m_defAlpha or m_pos, so those fields keep MakeupData's own
		// defaults.
		data.m_makeupType = MakeupType.EYE_L.GetValue();
		res.m_groupRes[res.m_groupRes.length - 1] = data;
		ret.add(res);

		ret.addAll(ResourceMgr.GetMakepuResArr(MakeupType.EYE_L.GetValue()));

		return ret;
	}

	// ============== 列表项查找 ==============

	/**
	 * 查找指定类型在列表中的索引，找不到时返回列表长度
	 */
	public static int findTypeIndex(ArrayList<MakeupRes.MakeupData> list, MakeupType type)
	{
		// Returns -1 only when the list or type is null. Otherwise it returns the first index
		// whose m_makeupType equals the type's value, or the list size when nothing matches; for
		// example [LIP, EYE_L] searched for FOUNDATION gives 2. Elements are read without a null
		// check.
		int ret = -1;
		if(list != null && type != null)
		{
			int len = list.size();
			int enumValue = type.GetValue();
			for(int i = 0; i < len; i++)
			{
				MakeupRes.MakeupData data = list.get(i);
				if(data.m_makeupType == enumValue)
				{
					ret = i;
					break;
				}
			}
			if(ret < 0)
			{
				ret = len;
			}
		}

		return ret;
	}

	/**
	 * 查找第一个枚举值大于指定类型的索引，找不到时返回列表长度
	 */
	public static int findFirstGreaterIndex(ArrayList<MakeupRes.MakeupData> list, MakeupType type)
	{
		int ret = -1;
		if(list != null && type != null)
		{
			int len = list.size();

			// Scans for the first element whose type value is strictly greater than the search
			// value. With type values [1, 4, 8], a search value of 4 gives 2 and a value of 9
			// gives 3, the list size; a null list or type gives -1.
			int enumVaule = type.GetValue();
			for(int i = 0; i < len; i++)
			{
				MakeupRes.MakeupData data = list.get(i);
				if(data.m_makeupType > enumVaule)
				{
					ret = i;
					break;
				}
			}
			if(ret < 0)
			{
				ret = len;
			}
		}
		return ret;
	}

	/**
	 * 查找指定类型的 MakeupData
	 */
	public static MakeupRes.MakeupData findMakeupData(ArrayList<MakeupRes.MakeupData> list, MakeupType type)
	{
		// Unlike the index finders, this skips null elements. The result is null when nothing
		// matches or either argument is null.
		MakeupRes.MakeupData ret = null;
		if(list != null && type != null)
		{
			int len = list.size();
			int enumVaule = type.GetValue();
			for(int i = 0; i < len; i++)
			{
				MakeupRes.MakeupData data = list.get(i);
				if(data != null && data.m_makeupType == enumVaule)
				{
					ret = data;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 移除指定类型的所有项，返回最后一个移除项的索引
	 */
	public static int removeTypeItems(ArrayList<MakeupRes.MakeupData> items, MakeupType type)
	{
		int ret = -1;
		if(items != null && type != null)
		{
			int enumVaule = type.GetValue();
			int len = items.size();
			// After a removal, both the index and the length step back so that the element shifted
			// into slot i is checked next. The returned index refers to the shrinking list:
			// removing type A from [A, B, A] removes at 0, then finds the second A at index 1 and
			// returns 1. A result of -1 means nothing was removed.
			for(int i = 0; i < len; i++)
			{
				MakeupRes.MakeupData data = items.get(i);
				if(data.m_makeupType == enumVaule)
				{
					ret = i;
					items.remove(i);
					i--;
					len--;
				}
			}
		}
		return ret;
	}

	/**
	 * 根据列表返回对应的美妆资源
	 */
	public static ArrayList<MakeupRes> getMakeupList(MakeupType type, boolean show)
	{
		ArrayList<MakeupRes> ret = new ArrayList<MakeupRes>();
		// Switching on a null type throws NullPointerException. Both lash types share the eyelash
		// list, and any type without a case returns an empty list.
		switch(type)
		{
			case EYELASH_UP_L:
			case EYELASH_DOWN_L:
				ret.addAll(getEyelashList(show));
				break;
			case EYELINER_UP_L:
				ret.addAll(getEyelinerList(show));
				break;
			case FOUNDATION:
				ret.addAll(getFoundationList(show));
				break;
			case KOHL_L:
				ret.addAll(getKohlList(show));
				break;
			case LIP:
				ret.addAll(getLipList(show));
				break;
			case CHEEK_L:
				ret.addAll(getCheekList(show));
				break;
			case CHEEK_SHAPE:
				ret.addAll(getCheekShapeList(show));
				break;
			case EYEBROW_L:
				ret.addAll(getEyebrowList(show));
				break;
			case EYE_L:
				ret.addAll(getEyeList(show));
				break;
		}
		return ret;
	}

	// ============== 位图工具方法 ==============

	/**
	 * 缩放美化滤镜
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int targetWidth, int targetHeight)
	{
		// Delegates with a fixed glass colour, so callers that need another colour call
		// scaleBitmapWithColor directly.
		return scaleBitmapWithColor(bm, targetWidth, targetHeight, 0xB2F0F0F0);
	}

	public static Bitmap scaleBitmapWithColor(Bitmap bm, int targetWidth, int targetHeight, int glassColor)
	{
		Bitmap ret = null;
		if(bm != null)
		{
			// The new bitmap is created at half the target width and height with the target aspect
			// ratio, and the glass filter is then applied to it in place. For a 400 by 300 target
			// this passes 200, 150 and about 1.333. A null source returns null without filtering.
			ret = ImageUtils.createBitmap(bm, targetWidth / 2, targetHeight / 2, (float)targetWidth / targetHeight, 0, Bitmap.Config.ARGB_8888);
			FaceBeautyFilter.applyGlassBeautyDefault(ret, glassColor);
		}

		return ret;
	}

	// ============== Recommend Adapter 数据构建 ==============

	/**
	 * 构建美妆选项推荐器适配器数据
	 * 统一处理有无推荐项的构建逻辑
	 */
	public static ArrayList<AbsAlphaFrExAdapter.AlphaFrExGroupItem> buildRecommendAdapterItems(Context context)
	{
		ArrayList<AbsAlphaFrExAdapter.AlphaFrExGroupItem> items = new ArrayList<AbsAlphaFrExAdapter.AlphaFrExGroupItem>();

		// 获取推荐项
		ArrayList<RecommendRes> recommends = (ArrayList<RecommendRes>)RecommendResLoader.getInstance().get(context, null);

		boolean hasRecommend = false;
		Object[] recommendRes = null;
		String[] recommendStrs = null;
		ArrayList<RecommendRes> localRecommends = null;
		int recommendBkColor = 0;
		int[] recommendIds = null;

		// 过滤推荐项
		if(recommends != null && recommends.size() > 0)
		{
			localRecommends = new ArrayList<RecommendRes>();
			int len = recommends.size();
			for(int i = 0; i < len; i++)
			{
				RecommendRes res = recommends.get(i);
				if(res != null)
				{
					// A recommendation is kept only when its material status is 0 and the per-ID
					// tag flag "bty_reco_mpcb_" plus the id is set.
					int isNewId = ThemeMaterialHelper.getMakeupStatus(context, res.m_id);
					if(isNewId == 0)
					{
						boolean show = TagMgr.getFlag(context, (Object)("bty_reco_mpcb_" + res.m_id));
						if(show)
						{
							localRecommends.add(res);
						}
					}
				}
			}

			len = localRecommends.size();
			if(len > 0)
			{
				// 过滤无效的推荐项（缩略图为空的）
				final ArrayList<RecommendRes> newRecoms = new ArrayList<RecommendRes>();
				for(int i = 0; i < len; i++)
				{
					RecommendRes res = localRecommends.get(i);
					// This second pass drops entries with no thumbnail and entries whose thumbnail
					// is an empty string; thumbnails of any other type are kept.
					if(res != null && res.m_thumb != null)
					{
						Object thumb = res.m_thumb;
						if(thumb == null || !(thumb instanceof String) || !TextUtils.isEmpty((String)thumb))
						{
							newRecoms.add(res);
						}
					}
				}

				localRecommends = newRecoms;
				len = newRecoms.size();
				if(len > 0)
				{
					// Three parallel arrays are filled by index from the filtered list, and the
					// background colour comes from the first entry only.
					recommendRes = new Object[len];
					recommendStrs = new String[len];
					recommendIds = new int[len];

					for(int i = 0; i < len; i++)
					{
						RecommendRes res = newRecoms.get(i);
						if(res != null)
						{
							recommendRes[i] = res.m_thumb;
							recommendStrs[i] = res.m_name;
							// 背景色取第一项
							if(i == 0)
							{
								recommendBkColor = res.m_bkColor;
							}
							recommendIds[i] = res.m_id;
						}
					}
					// This flag is set only when at least one entry survives both filters.
					// localRecommends then refers to the filtered list, which the header and reco
					// items share.
					hasRecommend = true;
				}
			}
		}

		// 头部项
		AbsAlphaFrExAdapter.AlphaFrExHeaderItem headerItem = new AbsAlphaFrExAdapter.AlphaFrExHeaderItem();

		// 添加推荐选择项
		if(hasRecommend)
		{
			headerItem.setData(recommendRes, recommendStrs, recommendRes == null ? 0 : recommendRes.length);
			headerItem.recoItems = localRecommends;
		}

		// The header receives recommendation data first, but only when there is some, and then
		// always receives the group header resources.
		headerItem.setData(MakeupGroupMgr.getInstance().getHeaderRes(context));

		// Items are appended in a fixed order: header, add item, optional reco item, then one item
		// per group. Group items therefore begin at index 2 without recommendations and at index 3
		// with them.
		items.add(headerItem);

		// 添加添加选项
		AbsAlphaFrExAdapter.AlphaFrExAddItem addItem = new AbsAlphaFrExAdapter.AlphaFrExAddItem();
		addItem.thumbs = new Object[]{R.drawable.makeup1_none_icon};
		items.add(addItem);

		// 添加推荐选项
		if(hasRecommend)
		{
			AbsAlphaFrExAdapter.AlphaFrExRecoItem recoItem = new AbsAlphaFrExAdapter.AlphaFrExRecoItem();
			recoItem.setData(recommendIds, recommendRes, recommendStrs, recommendBkColor);
			recoItem.recoItems = localRecommends;
			recoItem.resData = localRecommends;
			items.add(recoItem);
		}

		// 添加分组选项
		ArrayList<MakeupGroupRes> groups = ResourceMgr.GetMakeupGroupResArr();
		if(groups != null)
		{
			int len = groups.size();

			for(int i = 0; i < len; i++)
			{
				MakeupGroupRes group = groups.get(i);

				// Each group item holds the group itself at slot 0, followed by its members, so a
				// group of three MakeupRes yields four entries. Members use m_thumb2, while the
				// group uses m_thumb.
				final int ITEM_COUNT = (group.m_group == null ? 1 : group.m_group.size() + 1);

				int[] tmpIds = new int[ITEM_COUNT];
				Object[] tmpRes = new Object[ITEM_COUNT];
				String[] tmpStrs = new String[ITEM_COUNT];

				tmpIds[0] = group.m_id;
				tmpRes[0] = group.m_thumb;
				tmpStrs[0] = group.m_name;
				if(group.m_group != null)
				{
					for(int k = 1; k < ITEM_COUNT; k++)
					{
						MakeupRes res = group.m_group.get(k - 1);

						tmpIds[k] = res.m_id;
						tmpRes[k] = res.m_thumb2;
						tmpStrs[k] = res.m_name;
					}
				}

				AbsAlphaFrExAdapter.AlphaFrExGroupItem groupItem = new AbsAlphaFrExAdapter.AlphaFrExGroupItem();
				groupItem.style = group.m_maskColor;
				groupItem.setData(tmpIds, tmpRes, tmpStrs, group);

				// Type 4 groups start as NEED_DOWNLOAD and all others as NORMAL, and a new flag
				// overrides either one with NEW.
				if(group.m_type != 4)
				{
					groupItem.mode = RecommendExAdapter.ItemInfo.Style.NORMAL;
				}
				else
				{
					groupItem.mode = RecommendExAdapter.ItemInfo.Style.NEED_DOWNLOAD;
				}
				if(MakeupGroupMgr.getInstance().hasNewFlag(context, group.m_id))
				{
					groupItem.mode = RecommendExAdapter.ItemInfo.Style.NEW;
				}

				// 已解锁
				if(LockResMgr.getInstance().unlockFlag != 0 && ((group.m_id == 152 && TagMgr.getFlag(context, (Object)"bty_aset_unlock"))
					|| (group.m_id == 166 && TagMgr.getFlag(context, (Object)"bty_aset_unlock"))))
				{
					// A group is marked unlocked only while the lock manager's unlockFlag is
					// nonzero, the group id is 152 or 166, and the "bty_aset_unlock" tag is set.
					groupItem.unlocked = true;
				}

				items.add(groupItem);
			}
		}

		return items;
	}

	/**
	 * 根据当前美妆列表找到最佳分组位置
	 */
	public static int findBestGroupIndex(ArrayList<MakeupRes.MakeupData> items, ArrayList<MakeupRLAdapter.ItemData> itemdatas)
	{
		// Returns -1 when either list is null, itemdatas is empty, or no entry qualifies.
		int group =  - 1;

		if(items != null && itemdatas != null)
		{
			if(itemdatas.size() > 0)
			{
				int max = 0;

				int len = itemdatas.size();
				for(int i = 0; i < len; i++)
				{
					MakeupRLAdapter.ItemData data = itemdatas.get(i);

					// Each adapter entry's tag must be a MakeupRes, because any other type would
					// throw ClassCastException.
					MakeupRes res = (MakeupRes)data.tag;
					if(res != null)
					{
						if(res.m_groupRes != null)
						{
							boolean find = true;

							// An entry qualifies only when every MakeupData id in its group is
							// found in items.
							for(int j = 0; j < res.m_groupRes.length; j++)
							{
								MakeupRes.MakeupData mdata = res.m_groupRes[j];
								if(ResUtils.indexOfResId(items, mdata.m_id) < 0)
								{
									find = false;
									break;
								}
							}

							if(find)
							{
								// The strict greater-than keeps the earliest entry on ties, and
								// because max starts at 0, an empty group never wins. With item
								// ids {5, 7, 9} and entries grouping {5}, {5, 7} and {5, 8}, the
								// third entry fails and the result is 1.
								if(res.m_groupRes.length > max)
								{
									max = res.m_groupRes.length;

									group = i;
								}
							}
						}
					}
				}
			}
		}
		return group;
	}

}
