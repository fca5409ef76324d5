/*
 * Base page for camera entry pages: initData copies sticker, filter, tab, orientation and
 * community settings out of the launch parameters, and the statistics methods turn those fields
 * into a JSON string. getStatisticsJson builds two protocol objects from the current fields and
 * passes them to buildStatsJson, so initData must run first for the output to reflect the launch.
 * Fields absent from the parameters keep their defaults.
 */
package cn.garmevio.camera.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相机页面跳转 site 基类
 */
public abstract class CameraOpenSiteAbsPage extends IPage
{
	public boolean community;// 是否跳转社区
	public int orientation;// 照片方向
	public int tabType;// 标签类型
	public int filterId;// 滤镜id
	public int resId;// 贴纸素材id
	public int resCategoryId = -1;// 贴纸素材所属的分类id
	public String resTjId;//当前使用贴纸客户端播放统计id
	public String filterTjId;//当前使用客户端滤镜统计id
	public ArrayList<Integer> stickerIds;// 素材 id

	public CameraOpenSiteAbsPage(Context context, BaseSite site)
	{
		super(context, site);
		// -1 marks that no sticker or filter was chosen; the statistics methods write it as "0" or
		// leave it out.
		this.resId = -1;
		this.filterId = -1;
	}

	/**
	 * 解析素材id信息
	 */
	@Override
	public void initData(HashMap<String, Object> params)
	{
		// A null map leaves every field at its default. Each key is read only when present, and
		// its value must already have the cast type: a wrong type throws ClassCastException, and a
		// null under an Integer or Boolean key fails on unboxing.
		if(params != null)
		{
			if(params.containsKey("key_use_sticker_id_arr"))
			{
				Object obj = params.get("key_use_sticker_id_arr");
				if(obj != null)
				{
					// Any other type under this key is ignored and stickerIds stays null; the
					// element types of the list are not checked.
					if(obj instanceof ArrayList)
					{
						stickerIds = (ArrayList<Integer>)obj;
					}
				}
			}


			if(params.containsKey("res_category_id"))
			{
				resCategoryId = (Integer) params.get("res_category_id");
			}
			if (params.containsKey("res_id"))
			{
				resId = (Integer) params.get("res_id");
			}
			if (params.containsKey("res_tj_id"))
			{
				resTjId = (String) params.get("res_tj_id");
			}
			if (params.containsKey("filter_id"))
			{
				filterId = (Integer) params.get("filter_id");
			}
			if (params.containsKey("filter_tj_id"))
			{
				filterTjId = (String) params.get("filter_tj_id");
			}
			if (params.containsKey("tab_type"))
			{
				tabType = (Integer) params.get("tab_type");
			}
			if (params.containsKey("orientation"))
			{
				this.orientation = (Integer) params.get("orientation");
			}
			if (params.containsKey("community"))
			{
				this.community = (Boolean) params.get("community");
			}
		}
	}




	////////////////////////////// 美妆统计相关 /////////////////////////////////////////////////////


	/**
	 * 相机素材、滤镜统计 protocol
	 */
	public static final class MaterialStatProtocol
	{
		public String materialId;
		public String statId;
	}

	/**
	 * 美妆素材、滤镜统计 protocol
	 */
	public static final class BeautyMaterialProtocol
	{
		public String openType;// open
		public String filterId;// 滤镜id
		public String categoryId;// 素材分类id
		public String selectId;// 素材id
	}

	/**
	 * 获取素材、滤镜统计参数
	 *
	 * @return json
	 */
	public final String getStatisticsJson()
	{
		// Returns null if building the JSON throws.
		return buildStatsJson(getMaterialStatsProtocol(), getBeautyMaterialProtocol());
	}

	public BeautyMaterialProtocol getBeautyMaterialProtocol(){
		// openType is always set, while the three ids are set only when positive, so both the
		// default -1 and a zero id stay null and are later left out of the JSON.
		BeautyMaterialProtocol beautyMaterialProtocol = new BeautyMaterialProtocol();
		beautyMaterialProtocol.openType = String.valueOf(toOpenType(tabType));
		if (resCategoryId > 0){
			beautyMaterialProtocol.categoryId = String.valueOf(resCategoryId);
		}
		if (resId > 0){
			beautyMaterialProtocol.selectId = String.valueOf(resId);
		}
		if (filterId > 0){
			beautyMaterialProtocol.filterId = String.valueOf(filterId);
		}
		return beautyMaterialProtocol;
	}

	/**
	 * 获取相机素材、滤镜统计参数
	 *
	 * @return 统计参数列表
	 */
	public ArrayList<MaterialStatProtocol> getMaterialStatsProtocol(){
		// There are always two entries, sticker first and filter second. Negative ids become "0"
		// and null or empty stat ids become "", e.g. resId -1 with resTjId null gives id "0" and
		// stat_id "".
		ArrayList<MaterialStatProtocol> statProtocolList = new ArrayList<>();

		MaterialStatProtocol stickerProtocol = new MaterialStatProtocol();
		stickerProtocol.materialId = String.valueOf(resId < 0 ? 0 : resId);
		stickerProtocol.statId = TextUtils.isEmpty(resTjId) ? "" : resTjId;
		statProtocolList.add(stickerProtocol);

		MaterialStatProtocol filterProtocol = new MaterialStatProtocol();
		filterProtocol.materialId = String.valueOf(filterId < 0 ? 0 : filterId);
		filterProtocol.statId = TextUtils.isEmpty(filterTjId) ? "" : filterTjId;
		statProtocolList.add(filterProtocol);

		return statProtocolList;
	}

	/**
	 * 构造素材、滤镜 json 统计参数
	 *
	 * @param materialList 素材参数
	 * @param beautyMaterialProtocol 美妆相关参数
	 * @return json 数据，出错时为 null
	 */
	public String buildStatsJson(@Nullable ArrayList<MaterialStatProtocol> materialList,
									@Nullable BeautyMaterialProtocol beautyMaterialProtocol)
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			if (materialList != null && materialList.size() > 0)
			{
				for (MaterialStatProtocol materialProtocol : materialList)
				{
					// Null entries are skipped, and null fields are written as empty strings.
					if (materialProtocol != null)
					{
						JSONObject jsonObj1 = new JSONObject();
						jsonObj1.put("id", materialProtocol.materialId == null ? "" : materialProtocol.materialId);
						jsonObj1.put("stat_id", materialProtocol.statId == null ? "" : materialProtocol.statId);
						jsonArray.put(jsonObj1);
					}
				}
			}

			// Keeps "material" a non-empty array: with no usable entries, one entry with an empty
			// id and stat_id is written.
			if (jsonArray.length() == 0)
			{
				JSONObject jsonObj1 = new JSONObject();
				jsonObj1.put("id", "");
				jsonObj1.put("stat_id", "");
				jsonArray.put(jsonObj1);
			}
			jsonObject.put("material", jsonArray);

			// With a null protocol the beauty_material key is left out entirely.
			if (beautyMaterialProtocol != null)
			{
				JSONObject jsonObj2 = new JSONObject();
				// A null openType falls back to "16", the same value toOpenType gives for unknown
				// tabs; null ids are omitted rather than written as empty strings.
				jsonObj2.put("open", beautyMaterialProtocol.openType == null ? "16" : beautyMaterialProtocol.openType);
				if(beautyMaterialProtocol.filterId != null)
				{
					jsonObj2.put("filter", beautyMaterialProtocol.filterId);
				}
				if(beautyMaterialProtocol.categoryId != null)
				{
					jsonObj2.put("category", beautyMaterialProtocol.categoryId);
				}
				if(beautyMaterialProtocol.selectId != null)
				{
					jsonObj2.put("select", beautyMaterialProtocol.selectId);
				}
				jsonObject.put("beauty_material", jsonObj2);
			}
			return jsonObject.toString();
		}
		catch (Throwable e)
		{
			// Any failure, including a JSON error, is printed and the method falls through to
			// return null.
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Maps tab types 8, 4, 2 and 1 to their open codes; every other value, including the unset
	 * tabType 0, gives 16.
	 */
	public final int toOpenType(int tabType)
	{
		int result = 0;
		switch(tabType)
		{
			case 8:
				result = 21;
				break;
			case 4:
				result = 39;
				break;
			case 2:
				result = 40;
				break;
			case 1:
				result = 35;
				break;
			default:
				result = 16;
				break;
		}
		return result;
	}
}
