/*
 * A single process-wide store for face-shape presets and skin-beauty levels, backed by the
 * "shape_sp" preferences map. The constructor loads the stored strings into mData. init then
 * builds the cached ShapeInfoGroup, from JSON or seven built-in presets, and the BeautyInfo, from
 * defaults overridden by stored floats. Mutators change the caches or mData and raise mChange.
 * save writes the caches back into mData and persists the map only while mChange is set. clear
 * drops everything, including the singleton, so the next getInstance reloads from storage.
 */
package cn.garmevio.camera3.shape.data;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.camera3.SuperShapeData;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ShapePreferences
{
	private static ShapePreferences sInstance;
	/**
	 * Dirty flag raised by mutators and lazy loads; it is lowered only after save persists.
	 */
	private boolean mChange = false;
	/**
	 * Mirrors the preferences file as strings; it is null after clear.
	 */
	private HashMap<String, String> mData;

	private static final String SHAPE_SP_NAME = "shape_sp";
	private static final String KEY_SHAPE_INFO_GROUP = "shape_info_group";
	public static final String KEY_USE_SHAPE_ID = "shape_use_id";

	private static final String KEY_BEAUTY_SKIN_BEAUTY = "skin_beauty";
	private static final String KEY_BEAUTY_WHITENTEETH = "whiten_teeth";
	private static final String KEY_BEAUTY_SKIN_TYPE = "skin_type";

	private static final int SHAPE_INFO_VERSION = 1;
	/**
	 * A stored group whose ver is below this is replaced by the defaults.
	 */
	private static final int SHAPE_INFO_GROUP_VERSION = 1;

	private Gson mGson;
	private ShapeInfoGroup mInfoGroup;//美型数据
	private BeautyInfo mBeautyInfo;//美肤数据

	private ShapePreferences(Context context)
	{
		TagMgr.GetTagIntValue(context, "camera_tailor_made_version");
		CommonUtils.GetAppVerCode(context);
		mData = new HashMap<>();
		mGson = new Gson();
		// Fills mData before any getter can read it.
		CommonUtils.SP_ReadSP(context, SHAPE_SP_NAME, mData);
	}

	/**
	 * The context of the first call is the one used to load the stored map.
	 */
	public static ShapePreferences getInstance(Context context)
	{
		if(sInstance == null) {
			sInstance = new ShapePreferences(context);
		}
		return sInstance;
	}

	/**
	 * Must run before setBeautyInfoData or getShapeInfoByShapeId, which do nothing or return null
	 * while the caches are null.
	 */
	public void init(Context context) {
		mInfoGroup = getShapeInfoGroup(context);
		mBeautyInfo = getBeautyInfo(context);
	}

	//获取当前使用的美妆（美型）
	public int getUseShapeInfoId() {
		// With no stored key, id 1 is returned, which is the first named preset in the defaults.
		int out = 1;
		if(mData != null && mData.containsKey(KEY_USE_SHAPE_ID)) {
			// The stored string must parse as an int.
			out = Integer.valueOf(mData.get(KEY_USE_SHAPE_ID));
		}
		return out;
	}

	public void setUseShapeInfoId(int id) {
		if(mData != null) {
			mData.put(KEY_USE_SHAPE_ID, String.valueOf(id));
			dataChange(true);
		}
	}

	/**
	 * Built only once. Each of the three stored keys that is present and non-empty overrides the
	 * defaults. For example, "skin_beauty"="0.6" yields 0.6f, while the other two keep their
	 * defaults.
	 */
	public BeautyInfo getBeautyInfo(Context context) {
		if(mBeautyInfo == null) {
			mBeautyInfo = new BeautyInfo();
			mBeautyInfo.setDefData();
			if(mData.containsKey(KEY_BEAUTY_SKIN_BEAUTY)) {
				String str = mData.get(KEY_BEAUTY_SKIN_BEAUTY);
				if (!TextUtils.isEmpty(str)) {
					mBeautyInfo.getData().setSkinBeauty(Float.valueOf(str));
				}
			}


			if(mData.containsKey(KEY_BEAUTY_WHITENTEETH)) {
				String str = mData.get(KEY_BEAUTY_WHITENTEETH);
				if (!TextUtils.isEmpty(str)) {
					mBeautyInfo.getData().setWhitenTeeth(Float.valueOf(str));
				}
			}


			if(mData.containsKey(KEY_BEAUTY_SKIN_TYPE)) {
				String str = mData.get(KEY_BEAUTY_SKIN_TYPE);
				if (!TextUtils.isEmpty(str)) {
					mBeautyInfo.getData().setSkinType(Float.valueOf(str));
				}
			}

			// Marked dirty so the resolved values are written back on the next save.
			dataChange(true);
		}

		return mBeautyInfo;
	}

	public void setBeautyInfoData(BeautyData data) {
		if(mBeautyInfo != null) {
			if(data != null) {
				mBeautyInfo.setParamsData(data);
				dataChange(true);
			}
		}
	}

	public void setBeautyInfo(BeautyInfo beautyInfo) {
		if(mData != null && beautyInfo != null) {
			// Floats are stored as strings, such as 0.5f becoming "0.5", the form getBeautyInfo
			// parses back.
			mData.put(KEY_BEAUTY_SKIN_BEAUTY, String.valueOf(beautyInfo.getData().getSkinBeauty()));
			mData.put(KEY_BEAUTY_WHITENTEETH, String.valueOf(beautyInfo.getData().getWhitenTeeth()));
			mData.put(KEY_BEAUTY_SKIN_TYPE, String.valueOf(beautyInfo.getData().getSkinType()));
			dataChange(true);
		}
	}

	private void dataChange(boolean change) {
		mChange = change;
	}

	/**
	 * Seven presets in order, with ids 7, 6, 1, 2, 3, 4, 5, all of type 1. Only id 7 has resType
	 * 2.
	 */
	private ShapeInfoGroup getDefaultShapeInfoGroup(Context context)
	{
		ShapeInfoGroup in = null;

		ArrayList<ShapeInfo> infos = new ArrayList<>();
		ShapeInfo info;

		info = new ShapeInfo();
		info.setId(7);
		info.setType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setResType(2);
		info.setParamsData(SuperShapeData.GetCommonShape());
		infos.add(info);

		info = new ShapeInfo();
		info.setId(6);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetNonShape());
		infos.add(info);

		//自然标志
		info = new ShapeInfo();
		info.setId(1);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetZiRanBiaoZhi());
		infos.add(info);

		//奇志女神
		info = new ShapeInfo();
		info.setId(2);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetQiZhiNvShen());
		infos.add(info);

		//粉嫩娃娃
		info = new ShapeInfo();
		info.setId(3);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetFenNenWawa());
		infos.add(info);

		//吉梦少女
		info = new ShapeInfo();
		info.setId(4);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetJiMengShaoNv());
		infos.add(info);

		//卡通可爱
		info = new ShapeInfo();
		info.setId(5);
		info.setType(1);
		info.setResType(1);
		info.setVersion(SHAPE_INFO_VERSION);
		info.setParamsData(SuperShapeData.GetKaTongKeAi());
		infos.add(info);

		in = new ShapeInfoGroup();
		in.setVer(SHAPE_INFO_GROUP_VERSION);
		in.setInfos(infos);
		return in;
	}

	public void save(Context context)
	{
		// The caches are serialized into mData before the map is persisted. Saving the map first
		// would write stale strings.
		if(mChange && mData != null) {
			setShapeInfoGroup(mInfoGroup);
			setBeautyInfo(mBeautyInfo);
			CommonUtils.SP_SaveMap(context, SHAPE_SP_NAME, mData);
			dataChange(false);
		}
	}

	/**
	 * A missing key or an empty or unparsable value, or an empty list, yields the defaults.
	 * Otherwise checkShapeInfoGroup runs and the version is stamped current.
	 */
	public ShapeInfoGroup getShapeInfoGroup(Context context) {
		if(mInfoGroup == null && mData != null) {
			if(mData.containsKey(KEY_SHAPE_INFO_GROUP))
			{
				String data = mData.get(KEY_SHAPE_INFO_GROUP);
				if(TextUtils.isEmpty(data)) {
					mInfoGroup = getDefaultShapeInfoGroup(context);
					dataChange(true);
				}
				else
				{
					mInfoGroup = ShapeGson.fromJson(mGson, ShapeInfoGroup.class, data);
					if(mInfoGroup == null || mInfoGroup.getInfos().size() == 0)
					{
						mInfoGroup = getDefaultShapeInfoGroup(context);
					}
					else
					{
						mInfoGroup = checkShapeInfoGroup(context, mInfoGroup);
						mInfoGroup.setVer(SHAPE_INFO_GROUP_VERSION);
					}
				}
			}
			else {
				mInfoGroup = getDefaultShapeInfoGroup(context);
			}
			// Marked dirty in every branch so the resolved group is written back on the next save.
			dataChange(true);
		}
		return mInfoGroup;
	}

	public void setShapeInfoGroup(ShapeInfoGroup group) {
		if(group != null && mData != null) {
			mData.put(KEY_SHAPE_INFO_GROUP, ShapeGson.toJson(mGson, group));
			dataChange(true);
		}
	}

	/**
	 * The given object is stored in the matching cached preset. An unknown id leaves the cache
	 * untouched but still marks the store dirty.
	 */
	public void setShapeInfoData(int id, ShapeData data) {
		ShapeInfo info = getShapeInfoByShapeId(id);
		if(info != null) {
			if(data != null) {
				info.setData(data);
			}
		}

		dataChange(true);
	}

	/**
	 * Returns the input unchanged unless its list is empty or its ver is older than the current
	 * version. A null input returns null.
	 */
	private ShapeInfoGroup checkShapeInfoGroup(Context context, ShapeInfoGroup in) {
		ShapeInfoGroup out = in;
		if(in != null) {
			if(out.getInfos() == null || out.getInfos().size() == 0) {
				out = getDefaultShapeInfoGroup(context);
			}
			else {
				if(out.getVer() < SHAPE_INFO_GROUP_VERSION) {
					out = getDefaultShapeInfoGroup(context);
				}
			}
		}
		return out;
	}

	public void clear()
	{
		if(mData != null) {
			mData.clear();
		}

		if(mInfoGroup != null)
		{
			mInfoGroup.clear();
		}

		// With mData null, the setters and save become no-ops until getInstance builds a fresh
		// instance.
		mData = null;
		mInfoGroup = null;
		mGson = null;
		sInstance = null;
	}

	/**
	 * Returns the first preset with the id, skipping null entries. It returns null before init.
	 */
	public ShapeInfo getShapeInfoByShapeId(int id) {
		if(mInfoGroup != null && mInfoGroup.getInfos() != null) {
			for(ShapeInfo s : mInfoGroup.getInfos()) {
				if(s != null) {
					if(s.getId() == id) {
						return s;
					}
				}
			}
		}
		return null;
	}
}
