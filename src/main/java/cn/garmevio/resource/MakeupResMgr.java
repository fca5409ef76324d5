/*
 * Keeps the makeup catalogue in static lists and moves it between three sources: a table built in
 * code, JSON files on storage, and JSON fetched over HTTP. Single items hold one or more
 * MakeupData layers. Combo items only list single-item ids in m_groupId; BuildComboResItem later
 * finds those items in the lists passed to it and flattens their layers into the combo's
 * m_groupRes. ReadResItem turns one JSON object into an item for both the storage and network
 * paths. The Write methods emit the format the Read methods parse, using MakeComposite, MakeStr
 * and GetClassify as the inverses of ParseComposite, ParseFloatArr and ParseType. InitLocalData
 * must read single items before it links combos, and InitCloudData reuses whatever local lists are
 * already loaded.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.util.SparseArray;

import cn.garmevio.tianutils.NetCore;

import java.io.FileOutputStream;
import java.util.ArrayList;

import my.zaldeZo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeupResMgr  extends BaseResMgr {
	public static final String NEW_DOWNLOAD_FLAG = "makeup_group";

	//----------------------------------------------------------------- 单项
	public static ArrayList<MakeupRes> m_localArr = null;
	/**
	 * Storage file for downloaded single items. ReadSDCardResArr parses it, and WriteSDCardResArr
	 * replaces it whole.
	 */
	public static final String SDCARD_PATH = DownloadMgr.MAKEUP_PATH + "/makeup.xxxx";
	/**
	 * Single items parsed from SDCARD_PATH, set by InitLocalData. It stays null until that runs,
	 * which is why InitCloudData checks it before use.
	 */
	public static ArrayList<MakeupRes> m_sdcardArr = null;
	/**
	 * Overwritten with the "ver" value each time ReadSDCardResArr finds one. It keeps its old
	 * value when the file is absent or has no "ver" key, so it reflects the last file read.
	 */
	public static int CURRENT_RES_JSON_VER = 1;
	/**
	 * Written as "ver" by both storage writers and passed by WriteOrderArr, so after a write the
	 * next read sets the matching CURRENT_ field to 5.
	 */
	public static final int NEW_JSON_VER = 5;
	/**
	 * Math.random() runs once, when the class loads, so every request in one process uses the same
	 * query value.
	 */
	public static String CLOUD_URL = "http://res.example/api/beauty_camera_makeup.json" + "?random=" + Math.random();
	/**
	 * Filled by InitCloudData. An empty list there, which is what a failed fetch returns, makes
	 * the next InitCloudData call fetch again.
	 */
	public static ArrayList<MakeupRes> m_downloadArr = null;

	//----------------------------------------------------------------- 组合
	public static ArrayList<MakeupRes> m_localComboArr = null;
	/**
	 * Storage file for combo items. It also holds the older "makeup_id_order" key that
	 * ReadOrderArr falls back to.
	 */
	public static final String SDCARD_COMBO_PATH = DownloadMgr.MAKEUP_PATH + "/makeup_combo.xxxx";
	/**
	 * Combos from SDCARD_COMBO_PATH, linked by InitLocalData against built-in and storage single
	 * items together.
	 */
	public static ArrayList<MakeupRes> m_sdcardComboArr = null;
	/**
	 * Set from the combo file's "ver" by ReadSDCardComboResArr. It is left as it was when the file
	 * has no "ver".
	 */
	public static int CURRENT_COMBO_RES_JSON_VER = 1;
	/**
	 * Dedicated order file, read first by ReadOrderArr and written through
	 * FrameResMgr.WriteOrderArr.
	 */
	public static final String ORDER_PATH = DownloadMgr.MAKEUP_PATH + "/order.xxxx";
	/**
	 * Final, so InitLocalData clears and refills this one list instead of replacing it, and any
	 * code holding a reference sees the new order.
	 */
	public static final ArrayList<Integer> order_arr = new ArrayList<>();
	/**
	 * Set from "ver" by ReadOrderArr, from whichever of the two files it read the order from.
	 */
	public static int CURRENT_COMBO_ORDER_JSON_VER = 1;
	/**
	 * Like CLOUD_URL, its random query value is fixed when the class loads.
	 */
	public static String CLOUD_COMBO_URL = "http://res.example/api/beauty_camera_makeup_combo.json" + "?random=" + Math.random();
	/**
	 * Cloud combos, linked by InitCloudData against built-in, storage and downloaded single items.
	 */
	public static ArrayList<MakeupRes> m_downloadComboArr = null;

	//----------------------------------------------------------------- 新标记
	public static ArrayList<Integer> new_flag_arr = new ArrayList<>();


	/**
	 * A lip as the makeup page draws it (BeautifyProcessor.applyMakeupLayers, a layered lip): its
	 * texture with one colour, blend 41, for every finish.
	 */
	protected static MakeupRes.LayerData LipLayer(int texture, int colour)
	{
		MakeupRes.LayerData out = new MakeupRes.LayerData();
		// Four texture slots. Only the first carries the texture, and the other three stay null.
		out.textures = new Object[]{ texture, null, null, null };
		out.mainPos = new int[]{ colour };
		// The levels line up with the texture slots: the textured slot gets 41 and the empty slots
		// get 0.
		out.levels = new int[]{ 41, 0, 0, 0 };
		out.blurNums = new int[]{ 0, 0, 0, 0 };
		return out;
	}

	/**
	 * Where a cheek's texture lies on the face: the six points of FaceWarpUtil.pickNosePoints (the
	 * eye's inner corner, its bottom, its outer corner, the face's edge, the mouth's corner, the
	 * nose's side) in the texture, whose middle is the cheek.
	 */
	public static final float[] CHEEK_AREA = new float[]{ 139, -6, 89, -6, 39, -26, -11, 104, 109, 154, 154, 114 };

	/**
	 * The entry that follows a cheek's colour (BeautifyProcessor's layered cheek): the cheek's
	 * texture, which moves to it, over CHEEK_AREA. The colour entry keeps no texture, so that a
	 * drawing without layers puts the texture on once.
	 */
	protected static MakeupRes.MakeupData CheekArea(MakeupRes.MakeupData cheek)
	{
		MakeupRes.MakeupData out = new MakeupRes.MakeupData();
		// Id, type and alpha are copied so both entries carry the same identity. m_ex is not
		// copied, so the colour stays only on the entry passed in.
		out.m_id = cheek.m_id;
		out.m_makeupType = cheek.m_makeupType;
		out.m_defAlpha = cheek.m_defAlpha;
		out.m_res = cheek.m_res;
		// The shared CHEEK_AREA array itself is stored, not a copy. Every cheek built this way
		// points at the same twelve floats, so changing one element changes the area for all of
		// them.
		out.m_pos = CHEEK_AREA;
		// Must come after m_res was read on the line above. The texture is moved, not copied, and
		// the caller's entry is changed in place, so the caller has to have finished setting it
		// first.
		cheek.m_res = null;
		return out;
	}

	//------------------------------------------------------
	public static ArrayList<MakeupRes> ReadLocalResArr()
	{
		// Builds new objects on every call, so items returned by one call are not shared with
		// another. The list order is the order of the add calls below, not m_id order; for
		// example, 153 comes first and 1 comes sixth.
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		// Every built-in entry uses m_type 1, whereas ReadResItem gives 2 to storage items and 4
		// to network items. m_groupAlpha is 100 throughout, and m_groupRes holds one MakeupData
		// per layer.
		MakeupRes temp = new MakeupRes();
		temp.m_id = 153;
		temp.m_name = "芋紫眉毛";
		temp.m_tjId = 1065758;
		temp.m_thumb = R.drawable.__mak__12902014120321314426353968_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		MakeupRes.MakeupData mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 65;
		mak_data.m_ex = 1;
		// Layer ids follow the rule ReadResItem applies to parsed items, (0x1000 | item id) << (3
		// + tag). Here 0x1000 | 153 = 4249, and 4249 << 3 = 33992, the tag-0 shift.
		mak_data.m_id = 33992;
		// This type recurs in every entry up to id 4 below. GetClassify maps it to the restype_id
		// that WriteSDCardResArr stores for the whole item.
		mak_data.m_makeupType = 65536;
		// Eight floats, which WriteSDCardResArr writes as the "points" string through MakeStr and
		// ReadResItem reads back through ParseFloatArr.
		mak_data.m_pos = new float[]{ 201.00f, 60.00f, 87.00f, 42.00f, 77.00f, 52.00f, 20.00f, 54.00f };
		// Built-in layers hold the R.drawable values themselves, boxed to Integer by the array
		// initialiser. Parsed storage items hold path strings in m_res instead, and network items
		// hold url_res strings.
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234213159615685 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 136;
		temp.m_name = "浓棕色";
		temp.m_tjId = 1065715;
		temp.m_thumb = R.drawable.__mak__49002014092311494118330195_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// Same rule as above: 0x1000 | 136 = 4232, and 4232 << 3 = 33856.
		mak_data.m_id = 33856;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 207.00f, 57.00f, 78.00f, 45.00f, 68.00f, 55.00f, 24.00f, 61.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234114945377548 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 155;
		temp.m_name = "深黑色";
		temp.m_tjId = 1065769;
		temp.m_thumb = R.drawable.__mak__84032014120322095813169134_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Default alphas differ from entry to entry (60 here, 65 and 40 elsewhere), while the
		// group alpha stays 100. The layer alpha is what the storage writer saves as "alpha".
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 34008;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 197.00f, 58.00f, 77.00f, 37.00f, 67.00f, 49.00f, 23.00f, 52.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234221004460421 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 2;
		temp.m_name = "眉毛咖啡色01";
		temp.m_tjId = 1065497;
		temp.m_thumb = R.drawable.__mak__13532014072216425049262714_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 0x1000 | 2 = 4098, and 4098 << 3 = 32784.
		mak_data.m_id = 32784;
		mak_data.m_makeupType = 65536;
		// The three entries 2, 3 and 1 share this m_pos, as do 17, 18 and 16, then 11, 12 and 10,
		// then 8, 9 and 7, then 5, 6 and 4. Only the texture and alpha tell the entries of a
		// triple apart.
		mak_data.m_pos = new float[]{ 204.00f, 58.00f, 77.00f, 43.00f, 67.00f, 56.00f, 29.00f, 62.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234161159258135 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 3;
		temp.m_name = "眉毛深褐色01";
		temp.m_tjId = 1065498;
		temp.m_thumb = R.drawable.__mak__62812014072216432560830463_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32792;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 204.00f, 58.00f, 77.00f, 43.00f, 67.00f, 56.00f, 29.00f, 62.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234161223769436 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 1;
		temp.m_name = "眉毛黑色01";
		temp.m_tjId = 1065496;
		temp.m_thumb = R.drawable.__mak__66582014072216421023234729_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 40 here against 60 for its two siblings. Each layer keeps its own default.
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 32776;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 204.00f, 58.00f, 77.00f, 43.00f, 67.00f, 56.00f, 29.00f, 62.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234161133652895};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 17;
		temp.m_name = "眉毛咖啡色06";
		temp.m_tjId = 1065512;
		temp.m_thumb = R.drawable.__mak__65332014072216591926139353_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 32904;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 203.00f, 59.00f, 68.00f, 44.00f, 58.00f, 59.00f, 25.00f, 67.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__12341529521505};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 18;
		temp.m_name = "眉毛深褐色06";
		temp.m_tjId = 1065513;
		temp.m_thumb = R.drawable.__mak__96632014072217000469909665_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32912;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 203.00f, 59.00f, 68.00f, 44.00f, 58.00f, 59.00f, 25.00f, 67.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234153037282964};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 16;
		temp.m_name = "眉毛黑色06";
		temp.m_tjId = 1065511;
		temp.m_thumb = R.drawable.__mak__89302014072216590258663090_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32896;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 203.00f, 59.00f, 68.00f, 44.00f, 58.00f, 59.00f, 25.00f, 67.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234152907355800};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 11;
		temp.m_name = "眉毛咖啡色04";
		temp.m_tjId = 1065506;
		temp.m_thumb = R.drawable.__mak__80672014072216564565023136_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32856;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 205.00f, 62.00f, 80.00f, 37.00f, 70.00f, 55.00f, 20.00f, 63.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234150143410352};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 12;
		temp.m_name = "眉毛深褐色04";
		temp.m_tjId = 1065507;
		temp.m_thumb = R.drawable.__mak__63672014072216570484917064_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32864;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 205.00f, 62.00f, 80.00f, 37.00f, 70.00f, 55.00f, 20.00f, 63.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234150221179201};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 10;
		temp.m_name = "眉毛黑色04";
		temp.m_tjId = 1065505;
		temp.m_thumb = R.drawable.__mak__12922014072216561668061346_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32848;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 205.00f, 62.00f, 80.00f, 37.00f, 70.00f, 55.00f, 20.00f, 63.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234145604868265};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 8;
		temp.m_name = "眉毛咖啡色03";
		temp.m_tjId = 1065503;
		temp.m_thumb = R.drawable.__mak__76052014081216251582894964_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32832;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 211.00f, 71.00f, 65.00f, 38.00f, 55.00f, 52.00f, 17.00f, 54.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234161346459317};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 9;
		temp.m_name = "眉毛深褐色03";
		temp.m_tjId = 1065504;
		temp.m_thumb = R.drawable.__mak__81252014081216255629486236_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 30, the lowest among the brow entries.
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 1;
		mak_data.m_id = 32840;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 211.00f, 71.00f, 65.00f, 38.00f, 55.00f, 52.00f, 17.00f, 54.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234161424753806};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 7;
		temp.m_name = "眉毛黑色03";
		temp.m_tjId = 1065502;
		temp.m_thumb = R.drawable.__mak__93162014072216470559794294_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32824;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 211.00f, 71.00f, 65.00f, 38.00f, 55.00f, 52.00f, 17.00f, 54.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234161321604828};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 5;
		temp.m_name = "眉毛咖啡色02";
		temp.m_tjId = 1065500;
		temp.m_thumb = R.drawable.__mak__34622014072216460341755674_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 0x1000 | 5 = 4101, and 4101 << 3 = 32808, the same value ReadResItem would compute for a
		// parsed item with id 5 and tag 0.
		mak_data.m_id = 32808;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 210.00f, 61.00f, 77.00f, 37.00f, 67.00f, 57.00f, 27.00f, 68.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145043591548};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 6;
		temp.m_name = "眉毛深褐色02";
		temp.m_tjId = 1065501;
		temp.m_thumb = R.drawable.__mak__35832014072216451695063343_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32816;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 210.00f, 61.00f, 77.00f, 37.00f, 67.00f, 57.00f, 27.00f, 68.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__12341451248093};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 4;
		temp.m_name = "眉毛黑色02";
		temp.m_tjId = 1065499;
		temp.m_thumb = R.drawable.__mak__28182014072216440399548574_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32800;
		mak_data.m_makeupType = 65536;
		mak_data.m_pos = new float[]{ 210.00f, 61.00f, 77.00f, 37.00f, 67.00f, 57.00f, 27.00f, 68.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__123414481142456};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 19;
		temp.m_name = "裸肤";
		temp.m_tjId = 1065514;
		temp.m_thumb = R.drawable.__mak__32412014071816024935516659_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// The type changes to 1024 from here. m_ex carries a blend code in ParseComposite's
		// numbering: 41 is "diejia", 38 "zpdd" and 30 "qiangguang". The brows above use 1, the
		// value for "normal" or any unknown name.
		mak_data.m_ex = 41;
		// 0x1000 | 19 = 4115, and 4115 << 3 = 32920.
		mak_data.m_id = 32920;
		mak_data.m_makeupType = 1024;
		// Every 1024-type entry below repeats these eight points; texture, alpha and blend are
		// what vary.
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234162122308022 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 21;
		temp.m_name = "单色橙";
		temp.m_tjId = 1065516;
		temp.m_thumb = R.drawable.__mak__46372014071816044717612585_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 32936;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234163016489200 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 23;
		temp.m_name = "粉棕";
		temp.m_tjId = 1065518;
		temp.m_thumb = R.drawable.__mak__80502014071816060456842794_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 32952;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234165144655800 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 145;
		temp.m_name = "烟熏橙";
		temp.m_tjId = 1065708;
		temp.m_thumb = R.drawable.__mak__36542014092311240947250147_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		// Blend 30 maps to "qiangguang" in MakeComposite, so a storage round trip keeps it.
		mak_data.m_ex = 30;
		mak_data.m_id = 33928;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234103302999130 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 20;
		temp.m_name = "单色棕";
		temp.m_tjId = 1065515;
		temp.m_thumb = R.drawable.__mak__25582014071816043362762383_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 32928;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123416272123495 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 156;
		temp.m_name = "卧蚕眼影";
		temp.m_tjId = 1065761;
		temp.m_thumb = R.drawable.__mak__95032014120321512047470964_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 50;
		mak_data.m_ex = 41;
		mak_data.m_id = 34016;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234215125146522 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 22;
		temp.m_name = "单色粉";
		temp.m_tjId = 1065517;
		temp.m_thumb = R.drawable.__mak__45882014071816054187897772_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 32944;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234164900221340 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 147;
		temp.m_name = "拼色1";
		temp.m_tjId = 1065710;
		temp.m_thumb = R.drawable.__mak__56972014092311300125981060_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 33944;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234113008133755 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 125;
		temp.m_name = "大烟熏";
		temp.m_tjId = 1066007;
		temp.m_thumb = R.drawable.__mak__2684201407181607382573321_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 30 with blend 30. Alpha and blend are set independently for each layer.
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 30;
		mak_data.m_id = 33768;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183612411978 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 25;
		temp.m_name = "黑棕";
		temp.m_tjId = 1065520;
		temp.m_thumb = R.drawable.__mak__80102014071816065725487848_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 38;
		mak_data.m_id = 32968;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__123416544549314};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 127;
		temp.m_name = "烟熏金";
		temp.m_tjId = 1065608;
		temp.m_thumb = R.drawable.__mak__22772014071816085967125468_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 38;
		mak_data.m_id = 33784;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__12341838325607 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 146;
		temp.m_name = "复古裸色";
		temp.m_tjId = 1065709;
		temp.m_thumb = R.drawable.__mak__17902014092311270486963266_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 50;
		mak_data.m_ex = 30;
		mak_data.m_id = 33936;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234103401610744 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 26;
		temp.m_name = "烟熏灰";
		temp.m_tjId = 1065521;
		temp.m_thumb = R.drawable.__mak__95032014071816072068754270_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 30;
		mak_data.m_id = 32976;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234165541167226 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 128;
		temp.m_name = "荧光粉";
		temp.m_tjId = 1065609;
		temp.m_thumb = R.drawable.__mak__18472014071816092086867670_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 38;
		mak_data.m_id = 33792;
		mak_data.m_makeupType = 1024;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f, 122.00f, 127.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234152227842900 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 27;
		temp.m_name = "眼线黑01";
		temp.m_tjId = 1065522;
		temp.m_thumb = R.drawable.__mak__17852014072217005413604012_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 70, the only eyeliner default above 60.
		mak_data.m_defAlpha = 70;
		mak_data.m_ex = 1;
		// 65968 = (0x1000 | 27) << 4, the tag-1 shift. Entry 28 below instead has 32992 = (0x1000
		// | 28) << 3, the tag-0 shift, so the built-in ids do not all use one tag.
		mak_data.m_id = 65968;
		// From this entry the type is 16384. GetClassify maps it, like the other liner types, to
		// classify 3 if it is one of them; otherwise it gives -1.
		mak_data.m_makeupType = 16384;
		// Six floats here, against eight for brows and shadows. MakeStr and ParseFloatArr handle
		// any length.
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234165740621112};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 28;
		temp.m_name = "眼线棕01";
		temp.m_tjId = 1065523;
		temp.m_thumb = R.drawable.__mak__12472014072217015197684996_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 32992;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170013586196};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 31;
		temp.m_name = "眼线黑03";
		temp.m_tjId = 1065526;
		temp.m_thumb = R.drawable.__mak__80642014072217052965439662_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66032;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234170855427869};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 32;
		temp.m_name = "眼线棕03";
		temp.m_tjId = 1065527;
		temp.m_thumb = R.drawable.__mak__57462014072217055067773965_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66048;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170943285559};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 29;
		temp.m_name = "眼线黑02";
		temp.m_tjId = 1065524;
		temp.m_thumb = R.drawable.__mak__14962014072217041532007615_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66000;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234170427171906};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 30;
		temp.m_name = "眼线棕02";
		temp.m_tjId = 1065525;
		temp.m_thumb = R.drawable.__mak__96352014072217045564762791_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66016;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170614712272};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 33;
		temp.m_name = "眼线黑04";
		temp.m_tjId = 1065528;
		temp.m_thumb = R.drawable.__mak__72672014072217060756965928_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66064;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234171055188811};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 34;
		temp.m_name = "眼线棕04";
		temp.m_tjId = 1065529;
		temp.m_thumb = R.drawable.__mak__56862014072217064016006757_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66080;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234171145812465};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 35;
		temp.m_name = "眼线黑05";
		temp.m_tjId = 1065530;
		temp.m_thumb = R.drawable.__mak__33032014072217065820518798_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 30, half of the other liner entries.
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 1;
		mak_data.m_id = 66096;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234171231112189};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 36;
		temp.m_name = "组合黑01";
		temp.m_tjId = 1065531;
		temp.m_thumb = R.drawable.__mak__58832014072217075818138098_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// Two layers. The second has its own type and an m_pos whose middle pair is 122, 127
		// instead of 121, 66.
		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 0x1000 | 36 = 4132, and 4132 << 4 = 66112.
		mak_data.m_id = 66112;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172133875910};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 132224 = 4132 << 5, the tag-2 shift, one step above the first layer's 66112.
		mak_data.m_id = 132224;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172353947874};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 37;
		temp.m_name = "组合棕01";
		temp.m_tjId = 1065532;
		temp.m_thumb = R.drawable.__mak__68832014072217084515871384_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66128;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172942770173};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132256;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172949700161};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 38;
		temp.m_name = "组合黑02";
		temp.m_tjId = 1066008;
		temp.m_thumb = R.drawable.__mak__10432014072217092258205462_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66144;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173340335154};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132288;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f  };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173400224954};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 39;
		temp.m_name = "组合褐02";
		temp.m_tjId = 1066009;
		temp.m_thumb = R.drawable.__mak__77492014072217094544728284_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66160;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173604492745};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132320;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173610443164};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 40;
		temp.m_name = "组合黑03";
		temp.m_tjId = 1065535;
		temp.m_thumb = R.drawable.__mak__67752014072217101670697849_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66176;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173926208211};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132352;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234173932451094};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 41;
		temp.m_name = "组合棕03";
		temp.m_tjId = 1065536;
		temp.m_thumb = R.drawable.__mak__7065201407221710497339479_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		// Both layers of this combo default to 20, and the second layer below repeats it.
		mak_data.m_defAlpha = 20;
		mak_data.m_ex = 1;
		mak_data.m_id = 66192;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f};
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234174338566528};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 20;
		mak_data.m_ex = 1;
		mak_data.m_id = 132384;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234174344677654};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 158;
		temp.m_name = "眼线组合05";
		temp.m_tjId = 1065763;
		temp.m_thumb = R.drawable.__mak__9294201412032156581677431_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 68064 = (0x1000 | 158) << 4, and the second layer's 136128 = 4254 << 5.
		mak_data.m_id = 68064;
		mak_data.m_makeupType = 16384;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234215801589749 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 136128;
		mak_data.m_makeupType = 4096;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f  };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234215827975020 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 43;
		temp.m_name = "睫毛黑01";
		temp.m_tjId = 1065538;
		temp.m_thumb = R.drawable.__mak__58802014072216245043592899_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 33112 = (0x1000 | 43) << 3, while entry 44 below has 66240 = (0x1000 | 44) << 4.
		mak_data.m_id = 33112;
		// Lash entries use type 4194304 and are the only single items here that set m_params.
		// Every other layer reaches WriteSDCardResArr with null m_params and is written with "bks"
		// as "".
		mak_data.m_makeupType = 4194304;
		// Four floats, written as "bks" through MakeStr and read back by ParseFloatArr. The
		// entries pair up: 43 and 44 share one set, 45 and 46 another, and so on.
		mak_data.m_params = new float[]{ 0.50f, 10.00f, 1.00f, 0.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		// Two drawables in one layer. WriteSDCardResArr writes each one as its own res_arr object
		// with the same tag, and ReadResItem folds objects that share a tag back into one layer
		// with both images, in file order.
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234142334397783, R.drawable.__mak__1234101432543454 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 44;
		temp.m_name = "睫毛褐01";
		temp.m_tjId = 1065539;
		temp.m_thumb = R.drawable.__mak__24812014072216251513401796_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66240;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.50f, 10.00f, 1.00f, 0.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123414241265215, R.drawable.__mak__1234102254459260 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 45;
		temp.m_name = "睫毛黑02";
		temp.m_tjId = 1065540;
		temp.m_thumb = R.drawable.__mak__26762014072216252831734820_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66256;
		mak_data.m_makeupType = 4194304;
		// Fractional params such as 1.375 and -37.5 survive the storage round trip because MakeStr
		// writes float text.
		mak_data.m_params = new float[]{ 0.75f, 25.00f, 1.375f, -37.50f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234142533459291, R.drawable.__mak__1234102706945512 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 46;
		temp.m_name = "睫毛褐02";
		temp.m_tjId = 1065541;
		temp.m_thumb = R.drawable.__mak__60312014072216254521025273_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66272;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.75f, 25.00f, 1.375f, -37.50f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234142608846429, R.drawable.__mak__1234104442800223 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 47;
		temp.m_name = "睫毛黑03";
		temp.m_tjId = 1065542;
		temp.m_thumb = R.drawable.__mak__14262014072216264035801692_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66288;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234142737395716, R.drawable.__mak__1234104645452443 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 48;
		temp.m_name = "睫毛褐03";
		temp.m_tjId = 1065543;
		temp.m_thumb = R.drawable.__mak__26412014072216272498562271_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66304;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234142942519660, R.drawable.__mak__1234105036800093};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 49;
		temp.m_name = "睫毛黑04";
		temp.m_tjId = 1065544;
		temp.m_thumb = R.drawable.__mak__21622014072216274290674968_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66320;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234143145306918, R.drawable.__mak__1234105902462204 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 50;
		temp.m_name = "睫毛褐04";
		temp.m_tjId = 1065545;
		temp.m_thumb = R.drawable.__mak__49972014072216280848997651_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66336;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234143338685907, R.drawable.__mak__1234110241536860};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 51;
		temp.m_name = "睫毛黑05";
		temp.m_tjId = 1065546;
		temp.m_thumb = R.drawable.__mak__91362014072216282647353491_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66352;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -35.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234144122608946, R.drawable.__mak__1234110445124683 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 52;
		temp.m_name = "睫毛褐05";
		temp.m_tjId = 1065547;
		temp.m_thumb = R.drawable.__mak__17562014072510395245474079_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66368;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -35.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234144200229820, R.drawable.__mak__1234110704686726};
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 53;
		temp.m_name = "睫毛黑06";
		temp.m_tjId = 1065548;
		temp.m_thumb = R.drawable.__mak__52702014072216305492559395_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66384;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.75f, -5.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234144310693511, R.drawable.__mak__1234151205144939 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 54;
		temp.m_name = "睫毛褐06";
		temp.m_tjId = 1065549;
		temp.m_thumb = R.drawable.__mak__58572014072216312549110160_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66400;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.75f, -5.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234144408937468, R.drawable.__mak__1234151522414624 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 55;
		temp.m_name = "睫毛组合黑01";
		temp.m_tjId = 1065550;
		temp.m_thumb = R.drawable.__mak__55312014072216314717888049_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66416;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.50f, 10.00f, 1.00f, 0.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234144722883792, R.drawable.__mak__1234144721761158 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 132832 = (0x1000 | 55) << 5 = 4151 << 5, the tag-2 shift, paired with the first layer's
		// 66416 = 4151 << 4.
		mak_data.m_id = 132832;
		// The lower layer of these lash combos uses type 1048576, where the liner combos used
		// 4096. Its m_pos is the same as theirs.
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170539941830 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 56;
		temp.m_name = "睫毛组合褐01";
		temp.m_tjId = 1065551;
		temp.m_thumb = R.drawable.__mak__46172014072216322138632521_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66432;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234144835110495, R.drawable.__mak__1234144831814236 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132864;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170607412411 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 57;
		temp.m_name = "睫毛组合黑02";
		temp.m_tjId = 1065552;
		temp.m_thumb = R.drawable.__mak__64452014072216331554086498_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66448;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.75f, 25.00f, 1.375f, -37.50f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234144959700306, R.drawable.__mak__1234144956773535 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132896;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170402875295 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 58;
		temp.m_name = "睫毛组合褐02";
		temp.m_tjId = 1065553;
		temp.m_thumb = R.drawable.__mak__35912014072216335157701589_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66464;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.75f, 25.00f, 1.375f, -37.50f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145050690818, R.drawable.__mak__123414504890688 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132928;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234170742290637 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 59;
		temp.m_name = "睫毛组合黑03";
		temp.m_tjId = 1065554;
		temp.m_thumb = R.drawable.__mak__84062014072216342397747441_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66480;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 0.75f, 25.00f, 1.375f, -37.50f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145158479968, R.drawable.__mak__1234145155659666};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132960;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234171024107680 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 60;
		temp.m_name = "睫毛组合褐03";
		temp.m_tjId = 1065555;
		temp.m_thumb = R.drawable.__mak__88872014072216345643167870_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66496;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145329430211, R.drawable.__mak__1234145326166036 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 132992;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123417135465608 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 61;
		temp.m_name = "睫毛组合黑04";
		temp.m_tjId = 1065556;
		temp.m_thumb = R.drawable.__mak__65752014072216351650514185_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66512;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145505101234, R.drawable.__mak__123414550310933 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 133024;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123417153681012 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 62;
		temp.m_name = "睫毛组合褐04";
		temp.m_tjId = 1065557;
		temp.m_thumb = R.drawable.__mak__75592014072216355093055657_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66528;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 0.50f, 15.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234145558870839, R.drawable.__mak__1234145556572200};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 133056;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234171853460417};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 63;
		temp.m_name = "睫毛组合黑05";
		temp.m_tjId = 1065558;
		temp.m_thumb = R.drawable.__mak__52352014072216361355331334_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 66544;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123414573644786, R.drawable.__mak__1234145732993461 };
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// The lower layer here blends with 38 ("zpdd"), while the upper lash layer stays at 1.
		mak_data.m_ex = 38;
		mak_data.m_id = 133088;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172325805099 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 64;
		temp.m_name = "睫毛组合褐05";
		temp.m_tjId = 1065559;
		temp.m_thumb = R.drawable.__mak__30642014072216364846349038_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		// Both layers default to 40 in this entry and in the next three.
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66560;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145839585817, R.drawable.__mak__1234145836822558};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 133120;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234172555581184 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 65;
		temp.m_name = "睫毛组合黑06";
		temp.m_tjId = 1065560;
		temp.m_thumb = R.drawable.__mak__80662014072216372836117368_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66576;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234145943125336, R.drawable.__mak__1234145940966770};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 38;
		mak_data.m_id = 133152;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234121743816416 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 66;
		temp.m_name = "睫毛组合褐06";
		temp.m_tjId = 1065561;
		temp.m_thumb = R.drawable.__mak__76792014072216375778116114_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66592;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -20.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__123410415354002, R.drawable.__mak__1234103945792580};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 38;
		mak_data.m_id = 133184;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{R.drawable.__mak__1234121829286323};
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 67;
		temp.m_name = "睫毛组合黑07";
		temp.m_tjId = 1065562;
		temp.m_thumb = R.drawable.__mak__44212014072216384358204912_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 66608;
		mak_data.m_makeupType = 4194304;
		mak_data.m_params = new float[]{ 1.00f, 0.00f, 1.00f, -35.00f };
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 121.00f, 66.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234150123732014, R.drawable.__mak__1234150120625157};
		temp.m_groupRes[0] = mak_data;
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 38;
		mak_data.m_id = 133216;
		mak_data.m_makeupType = 1048576;
		mak_data.m_pos = new float[]{ 213.00f, 112.00f, 122.00f, 127.00f, 49.00f, 104.00f };
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234121912909914 };
		temp.m_groupRes[1] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 99;
		temp.m_name = "唇彩01";
		temp.m_tjId = 1065583;
		temp.m_thumb = R.drawable.__mak__75682014070411341067887930_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 0x1000 | 99 = 4195, and 4195 << 3 = 33560.
		mak_data.m_id = 33560;
		// Lip entries set no m_pos. Their single m_res slot holds a LayerData from LipLayer
		// instead of a drawable value, so one slot carries texture, colour and level together.
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234113455554922, 0xd9534f) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 100;
		temp.m_name = "唇彩02";
		temp.m_tjId = 1065584;
		temp.m_thumb = R.drawable.__mak__1749201407041138207839984_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33568;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__123411382898825, 0xe8707a) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 101;
		temp.m_name = "唇彩03";
		temp.m_tjId = 1065585;
		temp.m_thumb = R.drawable.__mak__35362014070411385339032523_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// Blend 41 on this lip layer, while most lip layers use 1.
		mak_data.m_ex = 41;
		mak_data.m_id = 33576;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234113858319156, 0xc0392b) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 104;
		temp.m_name = "唇彩04";
		temp.m_tjId = 1065586;
		temp.m_thumb = R.drawable.__mak__69522014070411391458388971_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33600;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234113918853993, 0xff6f91) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 105;
		temp.m_name = "唇彩05";
		temp.m_tjId = 1065587;
		temp.m_thumb = R.drawable.__mak__97542014070411393523802772_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 35, one of several lip defaults below 60.
		mak_data.m_defAlpha = 35;
		mak_data.m_ex = 1;
		mak_data.m_id = 33608;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234113939518516, 0xb03a48) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 106;
		temp.m_name = "唇彩06";
		temp.m_tjId = 1065588;
		temp.m_thumb = R.drawable.__mak__22902014070411395335225123_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33616;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234113957687038, 0xe25c64) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 102;
		temp.m_name = "唇彩07";
		temp.m_tjId = 1065589;
		temp.m_thumb = R.drawable.__mak__31002014070411401250938395_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33584;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114019574129, 0xf08080) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 103;
		temp.m_name = "唇彩08";
		temp.m_tjId = 1065590;
		temp.m_thumb = R.drawable.__mak__33532014070411403048902446_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 70;
		mak_data.m_ex = 1;
		mak_data.m_id = 33592;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114035883664, 0xcc3355) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 108;
		temp.m_name = "唇彩10";
		temp.m_tjId = 1065592;
		temp.m_thumb = R.drawable.__mak__66962014070411435338312024_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 50;
		mak_data.m_ex = 1;
		mak_data.m_id = 33632;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114400999517, 0xd46a6a) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 109;
		temp.m_name = "唇彩11";
		temp.m_tjId = 1065593;
		temp.m_thumb = R.drawable.__mak__71072014070411444349232362_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 45;
		mak_data.m_ex = 1;
		mak_data.m_id = 33640;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114450567805, 0xe03c50) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 160;
		temp.m_name = "暗芋色01";
		temp.m_tjId = 1065765;
		temp.m_thumb = R.drawable.__mak__31562014120322034996189957_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		// Blend 34 maps to "xxguang" in MakeComposite.
		mak_data.m_ex = 34;
		mak_data.m_id = 34048;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__123422031238710, 0x8e3b5a) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 163;
		temp.m_name = "暗紫";
		temp.m_tjId = 1065768;
		temp.m_thumb = R.drawable.__mak__80632014120322082625286536_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 34;
		mak_data.m_id = 34072;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234220844303731, 0x6b2d5c) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 111;
		temp.m_name = "唇彩12";
		temp.m_tjId = 1065594;
		temp.m_thumb = R.drawable.__mak__76612014070411450660100039_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33656;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114520143056, 0xff7b89) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 110;
		temp.m_name = "唇彩13";
		temp.m_tjId = 1065595;
		temp.m_thumb = R.drawable.__mak__22012014070411464044873211_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33648;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__123411464595195, 0xe0556b) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 112;
		temp.m_name = "唇彩14";
		temp.m_tjId = 1065596;
		temp.m_thumb = R.drawable.__mak__95852014070411470497129120_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33664;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234114708411376, 0xc94c4c) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 113;
		temp.m_name = "唇彩15";
		temp.m_tjId = 1065597;
		temp.m_thumb = R.drawable.__mak__37672014070411572295119818_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33672;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234115727599862, 0xf2727f) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 115;
		temp.m_name = "个性03";
		temp.m_tjId = 1065599;
		temp.m_thumb = R.drawable.__mak__5693201407041201368680265_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 30, the lowest lip default.
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 1;
		mak_data.m_id = 33688;
		mak_data.m_makeupType = 2;
		mak_data.m_res = new Object[]{ LipLayer(R.drawable.__mak__1234120130607528, 0xd1495b) };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 71;
		temp.m_name = "美瞳01";
		temp.m_tjId = 1065566;
		temp.m_thumb = R.drawable.__mak__68242014071815440930209424_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		// 0x1000 | 71 = 4167, and 4167 << 3 = 33336.
		mak_data.m_id = 33336;
		// Pupil entries carry neither m_pos nor m_params, only one drawable. When written,
		// "points" and "bks" become "" and read back as null.
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182426307722 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 72;
		temp.m_name = "美瞳02";
		temp.m_tjId = 1065567;
		temp.m_thumb = R.drawable.__mak__9663201407181544262999278_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33344;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182532725344 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 73;
		temp.m_name = "美瞳03";
		temp.m_tjId = 1065568;
		temp.m_thumb = R.drawable.__mak__79112014071815443742742728_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33352;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182549569630 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 74;
		temp.m_name = "美瞳04";
		temp.m_tjId = 1065569;
		temp.m_thumb = R.drawable.__mak__92992014071815445197145174_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33360;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182605863815 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 75;
		temp.m_name = "美瞳05";
		temp.m_tjId = 1065570;
		temp.m_thumb = R.drawable.__mak__49792014071815450577979876_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33368;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182744331807 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 76;
		temp.m_name = "美瞳06";
		temp.m_tjId = 1065571;
		temp.m_thumb = R.drawable.__mak__9636201407181545195138932_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33376;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234182946968998 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 77;
		temp.m_name = "美瞳07";
		temp.m_tjId = 1065572;
		temp.m_thumb = R.drawable.__mak__52922014071815453590680453_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33384;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183014920390 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 78;
		temp.m_name = "美瞳08";
		temp.m_tjId = 1065573;
		temp.m_thumb = R.drawable.__mak__99812014071815464724212235_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33392;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183040995191 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 79;
		temp.m_name = "美瞳09";
		temp.m_tjId = 1065574;
		temp.m_thumb = R.drawable.__mak__3892201407181547214903152_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33400;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183057704918 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 80;
		temp.m_name = "美瞳10";
		// Tracking id 0 here and in the following pupil entries; the cheek entry 164 also uses 0.
		// The storage writer saves it as is in "tracking_code".
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__98602014071815473485328121_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33408;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183604853999 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 81;
		temp.m_name = "美瞳11";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__5180201407181550154258439_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33416;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183638820502 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 82;
		temp.m_name = "美瞳12";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__15262014071815503192829360_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33424;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183708448502 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 83;
		temp.m_name = "美瞳13";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__81382014071815504773211636_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33432;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234180012977639 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 84;
		temp.m_name = "美瞳14";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__21122014071815532094930466_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 30 for this pupil, while most use 60.
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 1;
		mak_data.m_id = 33440;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234175951214155 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 85;
		temp.m_name = "美瞳15";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__46842014071815541872650347_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33448;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234175925273973 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 86;
		temp.m_name = "美瞳16";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__55292014071815582955771143_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 33456;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234183842227131 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 87;
		temp.m_name = "美瞳17";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__18702014071815584468632077_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 40;
		mak_data.m_ex = 1;
		mak_data.m_id = 33464;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234175847742220 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 88;
		temp.m_name = "美瞳18";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__33482014071815590557801579_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 1;
		mak_data.m_id = 33472;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234175826249541 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 89;
		temp.m_name = "美瞳19";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__93462014071815592557570450_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 1;
		mak_data.m_id = 33480;
		mak_data.m_makeupType = 16777216;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234184046515639 };
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 138;
		temp.m_name = "橙棕色";
		temp.m_tjId = 1065717;
		temp.m_thumb = R.drawable.__mak__19422014092311545597218198_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// Two slots: the colour entry set here and the area entry that CheekArea builds from it.
		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 50;
		// A cheek's m_ex is its colour (BeautifyProcessor's layered cheek).
		mak_data.m_ex = 0xe8866f;
		// 0x1000 | 138 = 4234, and 4234 << 3 = 33872. CheekArea gives the second slot this same
		// id.
		mak_data.m_id = 33872;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234115519681035 };
		temp.m_groupRes[0] = mak_data;
		// Called only after the first entry is fully set, because CheekArea copies the id, type,
		// alpha and texture at call time and then clears the texture on it. Calling it earlier
		// would copy a null m_res.
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 164;
		temp.m_name = "珠光";
		temp.m_tjId = 0;
		temp.m_thumb = R.drawable.__mak__19112014120811073915351424_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 30;
		mak_data.m_ex = 0xf4a6a0;
		mak_data.m_id = 34080;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234221810147886 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 91;
		temp.m_name = "腮红02";
		temp.m_tjId = 1065576;
		temp.m_thumb = R.drawable.__mak__7406201407181600145329655_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		// Alpha 100, the highest default in the list, which several cheek entries use.
		mak_data.m_defAlpha = 100;
		mak_data.m_ex = 0xf08fa8;
		mak_data.m_id = 33496;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234095259331172 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 92;
		temp.m_name = "腮红03";
		temp.m_tjId = 1065577;
		temp.m_thumb = R.drawable.__mak__62562014071816002791938623_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 100;
		mak_data.m_ex = 0xff8c8c;
		mak_data.m_id = 33504;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234100240666323 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 93;
		temp.m_name = "腮红04";
		temp.m_tjId = 1065578;
		temp.m_thumb = R.drawable.__mak__38602014071816004676840397_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 50;
		mak_data.m_ex = 0xe27d8e;
		mak_data.m_id = 33512;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234100405545722 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 96;
		temp.m_name = "腮红06";
		temp.m_tjId = 1065580;
		temp.m_thumb = R.drawable.__mak__18612014071816013548741512_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 100;
		mak_data.m_ex = 0xf7a1b5;
		mak_data.m_id = 33536;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234100706362437 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 98;
		temp.m_name = "腮红08";
		temp.m_tjId = 1065582;
		temp.m_thumb = R.drawable.__mak__60622014071816020896146187_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 100;
		mak_data.m_ex = 0xee9080;
		mak_data.m_id = 33552;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234113147893894 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 90;
		temp.m_name = "腮红01";
		temp.m_tjId = 1065575;
		temp.m_thumb = R.drawable.__mak__7825201407181559584039178_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[2];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		mak_data.m_ex = 0xf59a9a;
		mak_data.m_id = 33488;
		mak_data.m_makeupType = 64;
		mak_data.m_res = new Object[]{ R.drawable.__mak__1234184152750325 };
		temp.m_groupRes[0] = mak_data;
		temp.m_groupRes[1] = CheekArea(mak_data);
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 201;
		temp.m_name = "象牙白";
		// Reuses the thumbnail drawable of entry 138, as do the other two foundation entries
		// below.
		temp.m_thumb = R.drawable.__mak__19422014092311545597218198_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// A foundation's m_ex is its colour (FaceCompositor.applyFoundation).
		mak_data.m_ex = 0xf3dcc8;
		// 0x1000 | 201 = 4297, and 4297 << 3 = 34376.
		mak_data.m_id = 34376;
		// These layers set no m_res and no m_pos; each carries only an alpha and its colour in
		// m_ex. The foundation entries also leave m_tjId unset.
		mak_data.m_makeupType = 4;
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 202;
		temp.m_name = "自然色";
		temp.m_thumb = R.drawable.__mak__19422014092311545597218198_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// A foundation's m_ex is its colour (FaceCompositor.applyFoundation).
		mak_data.m_ex = 0xe8bd9c;
		mak_data.m_id = 34384;
		mak_data.m_makeupType = 4;
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 203;
		temp.m_name = "小麦色";
		temp.m_thumb = R.drawable.__mak__19422014092311545597218198_120;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupRes = new MakeupRes.MakeupData[1];
		mak_data = new MakeupRes.MakeupData();
		mak_data.m_defAlpha = 60;
		// A foundation's m_ex is its colour (FaceCompositor.applyFoundation).
		mak_data.m_ex = 0xc99570;
		mak_data.m_id = 34392;
		mak_data.m_makeupType = 4;
		temp.m_groupRes[0] = mak_data;
		out.add(temp);

		return out;
	}

	public static ArrayList<MakeupRes> ReadLocalComboResArr(ArrayList<MakeupRes> unit_arr)
	{
		// Combo entries hold only ids. Their layers come from unit_arr through BuildComboResItem
		// at the end, so unit_arr must already hold the single items; InitLocalData passes
		// m_localArr.
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		MakeupRes temp = new MakeupRes();
		temp.m_id = 121;
		temp.m_name = "NM1";
		temp.m_tjId = 1066693;
		temp.m_thumb = R.drawable.__mak__70212015012920515994289183_120;
		// Only combos carry m_thumb2. The storage writers emit it as "thumb_inner" only when it is
		// a String, so these drawable values are written as "".
		temp.m_thumb2 = R.drawable.__mak__28242015081409360149459659;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// The ids refer to single items' m_id, not to list positions. After linking, this combo's
		// m_groupRes has one layer each from 18, 19, 45, 33 and 102, five in all, in that order
		// rather than grouped by kind.
		temp.m_groupId = new int[]{ 18, 19, 45, 33, 102};
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 150;
		temp.m_name = "NM2";
		temp.m_tjId = 1066694;
		temp.m_thumb = R.drawable.__mak__24772015012920511580527159_120;
		temp.m_thumb2 = R.drawable.__mak__34742015081409361616004193;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// 55, 40 and 164 have two layers each, so this combo ends with 1 + 1 + 2 + 2 + 2 + 1 = 9
		// layers.
		temp.m_groupId = new int[]{ 153, 156, 55, 40, 164, 160 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 141;
		temp.m_name = "NM3";
		temp.m_tjId = 1066695;
		temp.m_thumb = R.drawable.__mak__45052015022614272571309833_120;
		temp.m_thumb2 = R.drawable.__mak__869920150814093625850723;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// 66 and 138 give two layers each, so 7 ids yield 9 layers.
		temp.m_groupId = new int[]{ 136, 72, 146, 66, 29, 138, 103 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 142;
		temp.m_name = "PG1";
		temp.m_tjId = 1066696;
		temp.m_thumb = R.drawable.__mak__33552015022614322062353198_120;
		temp.m_thumb2 = R.drawable.__mak__62462015081409363439959243;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// 64 has two layers, so 5 ids yield 6 layers.
		temp.m_groupId = new int[]{ 18, 147, 64, 29, 99 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 131;
		temp.m_name = "PG2";
		temp.m_tjId = 1066697;
		temp.m_thumb = R.drawable.__mak__52882015012920531671899947_120;
		temp.m_thumb2 = R.drawable.__mak__2495201508140936446569351;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupId = new int[]{ 17, 75, 128, 49, 35, 115 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 122;
		temp.m_name = "SO1";
		temp.m_tjId = 1066698;
		temp.m_thumb = R.drawable.__mak__24132015022614280899180325_120;
		temp.m_thumb2 = R.drawable.__mak__32482015081409365568929345;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupId = new int[]{ 5, 76, 56, 34, 93, 111 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 140;
		temp.m_name = "SO2";
		temp.m_tjId = 1066699;
		temp.m_thumb = R.drawable.__mak__54402015012920523363371910_120;
		temp.m_thumb2 = R.drawable.__mak__19562015081415095962038178;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupId = new int[]{ 6, 80, 145, 67, 27, 105 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 123;
		temp.m_name = "EM1";
		temp.m_tjId = 1066700;
		temp.m_thumb = R.drawable.__mak__8631201502261431332506923_120;
		temp.m_thumb2 = R.drawable.__mak__55102015081415093844997131;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		temp.m_groupId = new int[]{ 1, 71, 47, 35, 108 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 134;
		temp.m_name = "EM2";
		temp.m_tjId = 1066701;
		temp.m_thumb = R.drawable.__mak__39952015022614282660257966_120;
		temp.m_thumb2 = R.drawable.__mak__49622015081409373553569831;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// The list ReadLocalResArr builds has no entry with id 42. That position gets whatever
		// GetItem returns for a missing id, and only items it finds add layers.
		temp.m_groupId = new int[]{ 12, 71, 125, 51, 42, 106 };
		out.add(temp);

		temp = new MakeupRes();
		temp.m_id = 165;
		temp.m_name = "EM3";
		temp.m_tjId = 1066702;
		temp.m_thumb = R.drawable.__mak__68162015012920533735459349_120;
		temp.m_thumb2 = R.drawable.__mak__12662015081415094755777851;
		temp.m_groupAlpha = 100;
		temp.m_type = 1;

		// 158 and 90 give two layers each, so this combo also ends with 9 layers.
		temp.m_groupId = new int[]{ 155, 77, 26, 47, 158, 90, 163 };
		out.add(temp);

		// Runs after every combo is added, and sets m_groupObj and m_groupRes in place on the
		// objects already in out.
		BuildComboResItem(out, unit_arr);
		return out;
	}

	//----------------------------------------------------------------------------------
	public static ArrayList<MakeupRes> ReadSDCardResArr()
	{
		// Never returns null. A missing file, bad JSON or any throw leaves the list empty or
		// holding whatever was added before the failure.
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		try {
			// ReadFile comes from BaseResMgr. A null result skips straight to returning the empty
			// list.
			byte[] datas = ReadFile(SDCARD_PATH);
			if(datas != null) {
				// Decoded with the platform default charset, the same one the writers' getBytes()
				// uses.
				JSONObject jsonObj = new JSONObject(new String(datas));

				if(jsonObj != null && jsonObj.length() > 0) {
					// Side effect on a static field: the version reflects the last file read,
					// whatever the caller does with the list.
					if(jsonObj.has("ver")) {
						CURRENT_RES_JSON_VER = jsonObj.getInt("ver");
					}

					// getJSONArray throws when "data" is missing or is not an array, and the catch
					// below then returns the empty list.
					JSONArray jsonArr = jsonObj.getJSONArray("data");

					if(jsonArr != null) {
						int arrLen = jsonArr.length();

						Object obj;
						MakeupRes temp;
						for(int i = 0; i < arrLen; i++) {
							obj = jsonArr.get(i);
							if(obj instanceof JSONObject) {
								// isPath true makes ReadResItem treat thumbs and images as paths
								// in m_thumb and m_res and set m_type 2. isCombo false makes it
								// accept only entries whose restype_id is not 8.
								temp = ReadResItem((JSONObject) obj, true, false);
								// ReadResItem returns null for an entry it could not parse. That
								// entry is dropped and the rest of the array is still read.
								if(temp != null) {
									out.add(temp);
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return out;
	}

	public static ArrayList<MakeupRes> ReadSDCardComboResArr(ArrayList<MakeupRes> unit_arr)
	{
		// Same parsing as ReadSDCardResArr, but for combo entries, whose restype_id must be 8.
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		try {
			byte[] datas = ReadFile(SDCARD_COMBO_PATH);
			if(datas != null) {
				JSONObject jsonObj = new JSONObject(new String(datas));

				if(jsonObj != null && jsonObj.length() > 0) {
					if(jsonObj.has("ver")) {
						CURRENT_COMBO_RES_JSON_VER = jsonObj.getInt("ver");
					}

					JSONArray jsonArr = jsonObj.getJSONArray("data");

					if(jsonArr != null) {
						int arrLen = jsonArr.length();

						Object obj;
						MakeupRes temp;
						for(int i = 0; i < arrLen; i++) {
							obj = jsonArr.get(i);
							if(obj instanceof JSONObject) {
								// Combo entries read this way carry only m_groupAlpha and
								// m_groupId until the linking below.
								temp = ReadResItem((JSONObject) obj, true, true);
								if(temp != null) {
									out.add(temp);
								}
							}
						}
					}
				}
			}

			// Inside the try, so a throw while parsing skips linking, and the entries already
			// added come back without m_groupRes. unit_arr should hold every single item a combo
			// may name, which is why InitLocalData passes built-in and storage items together.
			BuildComboResItem(out, unit_arr);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return out;
	}
	//----------------------------------------------------------------------------------
	public static ArrayList<MakeupRes> ReadCloudResArr(Context context)
	{
		// Waits for HttpGet's reply before parsing. Returns an empty list on a non-200 status, a
		// null body, or a throw anywhere in the request or parse.
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		NetCore m_net = null;
		try {
			m_net = new NetCore(context);
			NetCore.NetMsg msg = m_net.HttpGet(CLOUD_URL);
			if(msg != null) {
				// Any status other than 200 yields the empty list without an exception.
				if(msg.m_stateCode == 200) {
					if(msg.m_msg != null) {
						// The network body is a bare JSON array, unlike the storage file, which
						// wraps the array in an object under "data" next to "ver".
						JSONArray jsonArr = new JSONArray(msg.m_msg);
						int arrLen = jsonArr.length();

						Object obj;
						MakeupRes temp;
						for(int i = 0; i < arrLen; i++) {
							obj = jsonArr.get(i);
							if(obj instanceof JSONObject) {
								// isPath false makes ReadResItem put thumbs and images into
								// url_thumb and url_res and set m_type 4.
								temp = ReadResItem((JSONObject) obj, false, false);
								if(temp != null) {
									out.add(temp);
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if(m_net != null) {
				// ClearAll runs whether the request succeeded or threw, so the NetCore is released
				// on every path.
				m_net.ClearAll();
			}
		}

		return out;
	}

	public static ArrayList<MakeupRes> ReadCloudComboResArr(Context context, ArrayList<MakeupRes> unit_arr)
	{
		ArrayList<MakeupRes> out = new ArrayList<MakeupRes>();

		NetCore m_net = null;
		try {
			m_net = new NetCore(context);
			// Same request and parse as ReadCloudResArr, against the combo URL.
			NetCore.NetMsg msg = m_net.HttpGet(CLOUD_COMBO_URL);
			if(msg != null) {
				if(msg.m_stateCode == 200) {
					if(msg.m_msg != null) {
						JSONArray jsonArr = new JSONArray(msg.m_msg);
						int arrLen = jsonArr.length();

						Object obj;
						MakeupRes temp;
						for(int i = 0; i < arrLen; i++) {
							obj = jsonArr.get(i);
							if(obj instanceof JSONObject) {
								// Cloud combos keep thumbs in url_thumb and url_thumb2 because
								// isPath is false.
								temp = ReadResItem((JSONObject) obj, false, true);
								if(temp != null) {
									out.add(temp);
								}
							}
						}
					}
				}
			}

			// unit_arr should include downloaded single items, since cloud combos may name them;
			// InitCloudData passes built-in, storage and downloaded items together.
			BuildComboResItem(out, unit_arr);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if(m_net != null) {
				m_net.ClearAll();
			}
		}

		return out;
	}
	//----------------------------------------------------------------------------------
	protected static MakeupRes ReadResItem(JSONObject jsonObj, boolean isPath, boolean isCombo)
	{
		// Returns null for a null object, a missing required key, a number that fails to parse, or
		// a restype_id that does not match isCombo. Every such throw is caught here, so callers
		// only test for null.
		MakeupRes out = null;

		if(jsonObj != null) {
			try {
				out = new MakeupRes();

				// The type records where an item came from: 2 for storage paths and 4 for network
				// URLs, while built-in entries use 1.
				if(isPath) {
					out.m_type = 2;
				} else {
					out.m_type = 4;
				}

				// getString throws for a missing key, so "file_tracking_id", "name", "thumb_120",
				// "tracking_code" and "restype_id" are all required. The catch turns any absence
				// into a null result.
				String temp = jsonObj.getString("file_tracking_id");
				if(temp != null && temp.length() > 0) {
					// The id is hex. Parsing as long and casting keeps the low 32 bits, so
					// "ffffffff" becomes -1, and WriteSDCardResArr's Integer.toHexString(-1)
					// writes "ffffffff" back. Longer strings lose their high digits, and more than
					// 16 hex digits overflow the long and throw.
					out.m_id = (int) Long.parseLong(temp, 16);
				} else {
					// An empty id gets a random value from 0 to 9,999,999, so the item has a
					// different id on every read, and a combo id written earlier will not match
					// it.
					out.m_id = (int)(Math.random() * 10000000);
				}
				out.m_name = jsonObj.getString("name");
				if(isPath) {
					out.m_thumb = jsonObj.getString("thumb_120");
				} else {
					out.url_thumb = jsonObj.getString("thumb_120");
				}
				// Only combos read "thumb_inner", so a single item without that key still parses.
				if(isCombo) {
					if(isPath) {
						out.m_thumb2 = jsonObj.getString("thumb_inner");
					} else {
						out.url_thumb2 = jsonObj.getString("thumb_inner");
					}
				}
				out.m_tjId = jsonObj.getInt("tracking_code");

				int classify = 0;
				// restype_id is decimal here, unlike the hex id. An empty string leaves classify
				// at 0, which the test below treats as a single item.
				temp = jsonObj.getString("restype_id");
				if(temp != null && temp.length() > 0) {
					classify = (int) Long.parseLong(temp);
				}

				// Classify 8 marks a combo. A combo type in a single-item source, or a single type
				// in a combo source, falls to the final else and yields null.
				if(classify != 8 && !isCombo) {
					JSONArray jsonArr = jsonObj.getJSONArray("res_arr");

					if(jsonArr != null) {
						int len, i;
						Object obj;
						JSONObject jsonObj2;
						// Layers are grouped by "tag". SparseArray keeps its keys in ascending
						// order, so m_groupRes below is ordered by tag (0, 1, 2) whatever the
						// order in the file.
						SparseArray<ArrayList<MakeupRes.MakeupData>> map = new SparseArray<ArrayList<MakeupRes.MakeupData>>();
						int tag;
						ArrayList<MakeupRes.MakeupData> arr;
						MakeupRes.MakeupData item;

						len = jsonArr.length();
						for(i = 0; i < len; i++) {
							obj = jsonArr.get(i);
							if(obj instanceof JSONObject) {
								jsonObj2 = (JSONObject)obj;

								// getInt throws on a missing tag, which discards the whole item,
								// not just this layer.
								tag = jsonObj2.getInt("tag");
								arr = map.get(tag);
								if(arr == null) {
									arr = new ArrayList<MakeupRes.MakeupData>();
									map.put(tag, arr);
								}

								item = new MakeupRes.MakeupData();
								// Added to the map before its fields are filled. If a read below
								// throws, the outer catch discards the whole item, so the
								// half-filled layer never escapes.
								arr.add(item);

								if(isPath) {
									item.m_res = new Object[1];
									item.m_res[0] = jsonObj2.getString("img");
								} else {
									item.url_res = new String[1];
									item.url_res[0] = jsonObj2.getString("img");
								}
								item.m_defAlpha = jsonObj2.getInt("alpha");
								// ParseType needs classify and tag together. For classify 3 and 4,
								// tag 2 gives the lower type and any other tag the upper one;
								// classify 0 gives -1.
								item.m_makeupType = ParseType(classify, tag);
								// An empty "bks" or "points" string gives a null array. A
								// non-number inside throws NumberFormatException and drops the
								// item.
								item.m_params = ParseFloatArr(jsonObj2.getString("bks"));
								item.m_pos = ParseFloatArr(jsonObj2.getString("points"));
								// Unknown blend names become 1, the same value as "normal".
								item.m_ex = ParseComposite(jsonObj2.getString("blend"));
								// Example: item id 5 with tag 0 gives (0x1000 | 5) << 3 = 4101 <<
								// 3 = 32808, the id the built-in entry 5 uses; tag 2 shifts by 5
								// instead. This is int arithmetic, so bits shifted past bit 31 are
								// lost, and ids with high bits set can produce equal layer ids.
								item.m_id = ((0x1000 | out.m_id) << (3 + tag));
							}
						}

						{
							// One group slot per distinct tag, so layers that share a tag collapse
							// into one MakeupData.
							len = map.size();
							out.m_groupRes = new MakeupRes.MakeupData[len];

							Object[] objs = null;
							String[] strs = null;
							int len2, j;

							for(i = 0; i < len; i++) {
								item = null;
								arr = map.valueAt(i);
								if(arr != null) {
									len2 = arr.size();
									if(len2 > 0) {
										// A fresh array per tag. objs and strs are reused
										// variables but not reused arrays, so earlier groups keep
										// their own images.
										if(isPath) {
											objs = new Object[len2];
										} else {
											strs = new String[len2];
										}

										for(j = 0; j < len2; j++) {
											// After this loop, item is the last layer parsed for
											// the tag and becomes the group's entry. Its alpha,
											// type, params, points and blend win, while the images
											// of every layer with that tag are gathered into it in
											// file order. Example: two tag-0 objects with img a
											// and b give one layer whose images are {a, b} and
											// whose alpha is b's.
											item = arr.get(j);
											if(isPath) {
												objs[j] = item.m_res[0];
											} else {
												strs[j] = item.url_res[0];
											}
										}

										if(isPath) {
											item.m_res = objs;
										} else {
											item.url_res = strs;
										}
									}
								}

								// item is non-null whenever the tag's list had an element, which
								// every list here does, since a list is created only together with
								// an add.
								if(item != null) {
									out.m_groupRes[i] = item;
								}
							}
						}
					}
				} else if(classify == 8 && isCombo) {
					// In the combo body, res_arr is an object, not an array. getJSONObject throws
					// if it is an array, and the item becomes null.
					JSONObject jsonObj2 = jsonObj.getJSONObject("res_arr");

					if(jsonObj2 != null) {
						// "alpha" is optional and read as a decimal string. A bad value is
						// ignored, and m_groupAlpha keeps whatever a new MakeupRes starts with.
						if(jsonObj2.has("alpha")) {
							try {
								String temp1 = jsonObj2.getString("alpha");
								if(temp1 != null && temp1.length() > 0) {
									out.m_groupAlpha = (int) Long.parseLong(temp1);
								}
							} catch (Throwable t) {}
						}

						if(jsonObj2.has("combo_ids")) {
							// Parsed by ThemeResMgr.ParseIds with 16 as its second argument, the
							// counterpart of the ThemeResMgr.Make16Str call in
							// WriteSDCardComboResArr. Only ids are stored here; BuildComboResItem
							// links the layers later.
							out.m_groupId = ThemeResMgr.ParseIds(jsonObj2.getString("combo_ids"), 16);
						}
					}
				} else {
					// Reached when restype_id and isCombo disagree; the item is rejected.
					out = null;
				}
			} catch (Throwable t) {
				t.printStackTrace();
				out = null;
			}
		}

		return out;
	}

	protected static void BuildComboResItem(ArrayList<MakeupRes> dst, ArrayList<MakeupRes> src)
	{
		// Does nothing when either list is null. Items without m_groupId, such as single items
		// mixed into dst, are left as they are.
		if(dst != null && src != null) {
			MakeupRes temp;
			int len = dst.size();
			int i, j;
			MakeupRes temp2;
			// One scratch list serves all combos. It is cleared for each combo and copied out by
			// toArray, so no layers carry over from one combo to the next.
			ArrayList<MakeupRes.MakeupData> resArr = new ArrayList<MakeupRes.MakeupData>();
			for(i = 0; i < len; i++) {
				temp = dst.get(i);
				if(temp.m_groupId != null) {
					// One slot per id, in the same order, holding whatever GetItem from BaseResMgr
					// returns for that id.
					temp.m_groupObj = new MakeupRes[temp.m_groupId.length];

					resArr.clear();

					for(j = 0; j < temp.m_groupId.length; j++) {
						temp2 = GetItem(src, temp.m_groupId[j]);
						temp.m_groupObj[j] = temp2;

						if(temp2 != null && temp2.m_groupRes != null) {
							// Layers are appended in id order and, within one item, in that item's
							// own m_groupRes order. The combo's MakeupData entries are the same
							// objects as the single items' entries, not copies, so a change to one
							// shows in the other.
							for(MakeupRes.MakeupData v : temp2.m_groupRes) {
								if(v != null) {
									resArr.add(v);
								}
							}
						}
					}

					// Replaces any m_groupRes the combo had, so linking again after new single
					// items arrive builds a new array. A combo whose ids all fail to resolve gets
					// an empty array, not null.
					temp.m_groupRes = resArr.toArray(new MakeupRes.MakeupData[resArr.size()]);
				}
			}
		}
	}

	protected static int GetClassify(int type)
	{
		// Inverse of ParseType for the types it lists. Both liner types give 3 and both lash types
		// give 4, and on read the tag from GetTag tells the sides apart. Any type not listed gives
		// -1.
		int out = -1;

		if(type == MakeupType.EYEBROW_L.GetValue()) {
			out = 1;
		} else if(type == MakeupType.KOHL_L.GetValue()) {
			out = 2;
		} else if(type == MakeupType.EYELINER_DOWN_L.GetValue()) {
			out = 3;
		} else if(type == MakeupType.EYELINER_UP_L.GetValue()) {
			out = 3;
		} else if(type == MakeupType.EYELASH_DOWN_L.GetValue()) {
			out = 4;
		} else if(type == MakeupType.EYELASH_UP_L.GetValue()) {
			out = 4;
		} else if(type == MakeupType.EYE_L.GetValue()) {
			out = 5;
		} else if(type == MakeupType.CHEEK_L.GetValue()) {
			out = 6;
		} else if(type == MakeupType.LIP.GetValue()) {
			out = 7;
		}

		return out;
	}

	protected static int GetTag(int type)
	{
		// Tag 2 for the lower liner or lash, 1 for the upper, and 0 for everything else. ParseType
		// maps tag 2 to the lower type and tags 0 and 1 to the upper, so a write followed by a
		// read keeps the side.
		int out = 0;

		if(type == MakeupType.EYELINER_DOWN_L.GetValue() || type == MakeupType.EYELASH_DOWN_L.GetValue()) {
			out = 2;
		} else if(type == MakeupType.EYELINER_UP_L.GetValue() || type == MakeupType.EYELASH_UP_L.GetValue()) {
			out = 1;
		} else {
			out = 0;
		}

		return out;
	}

	//-----------------------------------------------------------------------------------------
	public static float[] ParseFloatArr(String str)
	{
		float[] out = null;

		// null or "" gives null, not an empty array.
		if(str != null && str.length() > 0) {
			// String.split drops trailing empty pieces, so "1,2," gives {1, 2}. "1,,2" has an
			// empty middle piece, and Float.parseFloat throws NumberFormatException for it, which
			// the caller has to catch.
			String[] arr = str.split(",");
			out = new float[arr.length];
			for(int k = 0; k < arr.length; k++) {
				// parseFloat trims surrounding whitespace, so "204, 58" gives {204, 58}.
				out[k] = Float.parseFloat(arr[k]);
			}
		}

		return out;
	}

	protected static int ParseType(int classify, int tag)
	{
		// Classify values outside 1 to 7, including 0 and 8, leave -1.
		int out = -1;

		switch(classify)
		{
			case 1:
			{
				out = MakeupType.EYEBROW_L.GetValue();
				break;
			}

			case 2:
			{
				out = MakeupType.KOHL_L.GetValue();
				break;
			}

			case 3:
			{
				// Any tag other than 2, including 0, selects the upper liner.
				if(tag == 2) {
					out = MakeupType.EYELINER_DOWN_L.GetValue();
				} else {
					out = MakeupType.EYELINER_UP_L.GetValue();
				}
				break;
			}

			case 4:
			{
				if(tag == 2) {
					out = MakeupType.EYELASH_DOWN_L.GetValue();
				} else {
					out = MakeupType.EYELASH_UP_L.GetValue();
				}
				break;
			}

			case 5:
			{
				out = MakeupType.EYE_L.GetValue();
				break;
			}

			case 6:
			{
				out = MakeupType.CHEEK_L.GetValue();
				break;
			}

			case 7:
			{
				out = MakeupType.LIP.GetValue();
				break;
			}
		}

		return out;
	}

	protected static int ParseComposite(String composite)
	{
		// Defaults to 1: null, "normal" and any unlisted name all give 1. Names are matched
		// case-sensitively, so "Normal" also gives 1.
		int out = 1;

		if(composite != null) {
			if(composite.equals("diejia")) {
				out = 41;
			} else if(composite.equals("lvse")) {
				//滤色
				out = 45;
			} else if(composite.equals("ysjd")) {
				out = 9;
			} else if(composite.equals("ysjs")) {
				//颜色加深
				out = 8;
			} else if(composite.equals("normal")) {
				out = 1;
			} else if(composite.equals("bianan")) {
				//变暗
				out = 20;
			} else if(composite.equals("qiangguang")) {
				//强光
				out = 30;
			} else if(composite.equals("bianliang")) {
				//变亮
				out = 33;
			} else if(composite.equals("zpdd")) {
				//正片叠底
				out = 38;
			} else if(composite.equals("rouguang")) {
				//柔光
				out = 46;
			} else if(composite.equals("xxjd")) {
				//线性加深
				out = 61;
			} else if(composite.equals("chazhi")) {
				//差值
				out = 26;
			} else if(composite.equals("paichu")) {
				//排除
				out = 29;
			} else if(composite.equals("xxguang")) {
				//线性光
				out = 34;
			} else if(composite.equals("liangguang")) {
				//亮光
				out = 59;
			}
		}

		return out;
	}

	public static String MakeComposite(int composite)
	{
		// Inverse of ParseComposite: each code listed there maps back to its name, for example 34
		// to "xxguang". Any other number, including 1 or a value outside the list, gives "normal",
		// which ParseComposite reads back as 1.
		String out = "normal";

		switch(composite)
		{
			case 41:
			{
				out = "diejia";
				break;
			}

			case 45:
			{
				out = "lvse";
				break;
			}

			case 9:
			{
				out = "ysjd";
				break;
			}

			case 8:
			{
				out = "ysjs";
				break;
			}

			case 20:
			{
				out = "bianan";
				break;
			}

			case 30:
			{
				out = "qiangguang";
				break;
			}

			case 33:
			{
				out = "bianliang";
				break;
			}

			case 38:
			{
				out = "zpdd";
				break;
			}

			case 46:
			{
				out = "rouguang";
				break;
			}

			case 61:
			{
				out = "xxjd";
				break;
			}

			case 26:
			{
				out = "chazhi";
				break;
			}

			case 29:
			{
				out = "paichu";
				break;
			}

			case 34:
			{
				out = "xxguang";
				break;
			}

			case 59:
			{
				out = "liangguang";
				break;
			}
		}

		return out;
	}
//-----------------------------------------------------------------------------------------
public static String MakeStr(float[] arr)
{
	// Each value is written as a float, so fractions are kept. For example, {0.75, 25, 1.375, -37.5}
	// gives "0.75,25.0,1.375,-37.5". null or an empty array gives "", which ParseFloatArr reads back as null.
	String out = "";

	if(arr != null) {
		int len = arr.length;
		for(int i = 0; i < len; i++) {
			if(i != 0) {
				out += "," + arr[i];
			} else {
				out += arr[i];
			}
		}
	}

	return out;
}

	//-------------------------------------------------------------------------------------------------------------------------
	public static void WriteSDCardResArr(ArrayList<MakeupRes> arr)
	{
		// The JSON is built completely before the file is opened, so a failure while building
		// leaves the old file unchanged. Opening the FileOutputStream truncates the file, and any
		// throw after that is printed and swallowed.
		FileOutputStream fos = null;
		try {
			JSONObject json = new JSONObject();
			json.put("ver", NEW_JSON_VER);

			JSONArray jsonArr = new JSONArray();
			JSONObject jsonObj;
			JSONObject jsonObj2;
			if(arr != null) {
				MakeupRes res;
				int len = arr.size();
				for(int i = 0; i < len; i++) {
					res = arr.get(i);
					if(res != null) {
						jsonObj = new JSONObject();
						// Hex text, which ReadResItem parses with radix 16. For example, id 153 is
						// written as "99".
						jsonObj.put("file_tracking_id", Integer.toHexString(res.m_id));

						if(res.m_name != null) {
							jsonObj.put("name", res.m_name);
						} else {
							jsonObj.put("name", "");
						}
						// Only String thumbs are written. Built-in items hold drawable values,
						// which become "" here.
						if(res.m_thumb instanceof String) {
							jsonObj.put("thumb_120", res.m_thumb);
						} else {
							jsonObj.put("thumb_120", "");
						}
						if(res.m_thumb2 instanceof String) {
							jsonObj.put("thumb_inner", res.m_thumb2);
						} else {
							jsonObj.put("thumb_inner", "");
						}
						jsonObj.put("tracking_code", res.m_tjId);
						// restype_id comes from the first layer's type only, so on read every
						// layer of the item shares that one classify.
						jsonObj.put("restype_id", GetClassify(res.m_groupRes[0].m_makeupType));

						JSONArray jsonArr2 = new JSONArray();
						MakeupRes.MakeupData data;
						if(res.m_groupRes != null) {
							int len2 = res.m_groupRes.length;
							for(int j = 0; j < len2; j++) {
								data = res.m_groupRes[j];
								if(data != null) {
									// One res_arr object per image, each repeating the layer's
									// alpha, tag, params, points and blend, so ReadResItem can
									// regroup the images by tag. A layer with two images produces
									// two objects.
									int len3 = data.m_res.length;
									for(int k = 0; k < len3; k++) {
										jsonObj2 = new JSONObject();
										if (data.m_res[k] != null) {
											jsonObj2.put("img", data.m_res[k]);
										} else {
											jsonObj2.put("img", "");
										}
										jsonObj2.put("alpha", data.m_defAlpha);
										// GetTag's value lets ParseType restore the upper or lower
										// side on read.
										jsonObj2.put("tag", GetTag(data.m_makeupType));
										// Written through MakeStr, which keeps fractions.
										// Fractional params such as 1.375 read back as 1.375.
										jsonObj2.put("bks", MakeStr((float[])data.m_params));
										// "points" uses the same MakeStr text form as "bks", so a
										// null m_pos is written as "" and reads back as null.
										jsonObj2.put("points", MakeStr(data.m_pos));
										// (int) narrows m_ex. Only blend codes listed in
										// MakeComposite keep their name; any other value is
										// written as "normal".
										jsonObj2.put("blend", MakeComposite((int)data.m_ex));

										jsonArr2.put(jsonObj2);
									}
								}
							}
						}
						jsonObj.put("res_arr", jsonArr2);

						jsonArr.put(jsonObj);
					}
				}
			}
			json.put("data", jsonArr);

			fos = new FileOutputStream(SDCARD_PATH);
			fos.write(json.toString().getBytes());
			fos.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if(fos != null) {
				try{
					fos.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	public static void WriteSDCardComboResArr(ArrayList<MakeupRes> arr)
	{
		// Same document layout as the single-item file, but restype_id is always 8 and res_arr is
		// an object holding alpha and the id list, the shape ReadResItem's combo branch expects.
		FileOutputStream fos = null;
		try {
			JSONObject json = new JSONObject();
			json.put("ver", NEW_JSON_VER);

			JSONArray jsonArr = new JSONArray();
			JSONObject jsonObj;
			JSONObject jsonObj2;
			if(arr != null) {
				MakeupRes res;
				int len = arr.size();
				for(int i = 0; i < len; i++) {
					res = arr.get(i);
					jsonObj = new JSONObject();
					jsonObj.put("file_tracking_id", Integer.toHexString(res.m_id));

					if(res.m_name != null) {
						jsonObj.put("name", res.m_name);
					} else {
						jsonObj.put("name", "");
					}
					if(res.m_thumb instanceof String) {
						jsonObj.put("thumb_120", res.m_thumb);
					} else {
						jsonObj.put("thumb_120", "");
					}
					if(res.m_thumb2 instanceof String) {
						jsonObj.put("thumb_inner", res.m_thumb2);
					} else {
						jsonObj.put("thumb_inner", "");
					}
					jsonObj.put("tracking_code", res.m_tjId);
					// Must stay 8 for ReadSDCardComboResArr to accept the entry; any other value
					// makes ReadResItem return null.
					jsonObj.put("restype_id", 8);

					jsonObj2 = new JSONObject();
					jsonObj2.put("alpha", res.m_groupAlpha);
					// The counterpart of ParseIds with 16 on the read side, so ids written here
					// come back as the same values in m_groupId.
					jsonObj2.put("combo_ids", ThemeResMgr.Make16Str(res.m_groupId));

					jsonObj.put("res_arr", jsonObj2);

					jsonArr.put(jsonObj);
				}
			}
			json.put("data", jsonArr);

			fos = new FileOutputStream(SDCARD_COMBO_PATH);
			fos.write(json.toString().getBytes());
			fos.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if(fos != null) {
				try{
					fos.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	//----------------------------------------------------------------------------------------------------
	public static ArrayList<Integer> ReadOrderArr()
	{
		// The dedicated order file wins. The combo file's "makeup_id_order" is read only when the
		// order file cannot be read at all, not when it lacks an "order" key or fails to parse.
		ArrayList<Integer> out = new ArrayList<Integer>();

		try {
			byte[] datas = ReadFile(ORDER_PATH);
			if(datas != null) {
				JSONObject jsonObj = new JSONObject(new String(datas));

				if(jsonObj != null && jsonObj.length() > 0) {
					if(jsonObj.has("ver")) {
						// Set from whichever file was read, so it can come from the combo file on
						// the fallback path.
						CURRENT_COMBO_ORDER_JSON_VER = jsonObj.getInt("ver");
					}

					if(jsonObj.has("order")) {
						JSONArray jsonArr = jsonObj.getJSONArray("order");

						if(jsonArr != null) {
							int arrLen = jsonArr.length();

							for(int i = 0; i < arrLen; i++) {
								// getInt throws on a non-number, which ends reading and returns
								// the ids gathered so far.
								out.add(jsonArr.getInt(i));
							}
						}
					}
				}
			} else {
				// Fallback: older combo files carry the order under "makeup_id_order" next to
				// their data.
				datas = ReadFile(SDCARD_COMBO_PATH);
				if(datas != null) {
					JSONObject jsonObj = new JSONObject(new String(datas));

					if(jsonObj != null && jsonObj.length() > 0) {
						if(jsonObj.has("ver")) {
							CURRENT_COMBO_ORDER_JSON_VER = jsonObj.getInt("ver");
						}

						if(jsonObj.has("makeup_id_order")) {
							JSONArray jsonArr = jsonObj.getJSONArray("makeup_id_order");

							if(jsonArr != null) {
								int arrLen = jsonArr.length();

								for(int i = 0; i < arrLen; i++) {
									out.add(jsonArr.getInt(i));
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return out;
	}

	public static void WriteOrderArr(ArrayList<Integer> order)
	{
		// Passes this class's path and NEW_JSON_VER to FrameResMgr's shared writer.
		FrameResMgr.WriteOrderArr(ORDER_PATH, MakeupResMgr.NEW_JSON_VER, order);
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static void InitLocalData()
	{
		// Order matters: m_localArr must exist before the built-in combos are linked against it,
		// and both single-item lists before the storage combos.
		m_localArr = ReadLocalResArr();
		// ReadSDCardResArr always returns a list, possibly empty, so the addAll calls below get no
		// null.
		m_sdcardArr = ReadSDCardResArr();

		//组合
		m_localComboArr = ReadLocalComboResArr(m_localArr);

		// Storage combos may name built-in or storage single items, so they are linked against
		// both lists at once.
		ArrayList<MakeupRes> makeupArr = new ArrayList<MakeupRes>();
		makeupArr.addAll(m_localArr);
		makeupArr.addAll(m_sdcardArr);
		m_sdcardComboArr = ReadSDCardComboResArr(makeupArr);

		//order
		order_arr.clear();
		// ReadOrderArr always returns a list, possibly empty. RebuildOrder below reads
		// ThemeResMgr.m_localArr and m_sdcardArr as they stand when this runs.
		order_arr.addAll(ReadOrderArr());
		// The order holds theme ids (ResourceMgr.GetMakeupGroupResArr orders the themes by it).
		// The order file is rewritten only when RebuildOrder reports a change.
		if(RebuildOrder(ThemeResMgr.m_localArr, ThemeResMgr.m_sdcardArr, order_arr)) {
			WriteOrderArr(order_arr);
		}
	}

	public static void InitCloudData(Context context)
	{
		//单项
		if(m_downloadArr == null || m_downloadArr.size() <= 0) {
			// Fetched only when missing or empty. A failed fetch leaves an empty list and the next
			// call retries, while a non-empty list is kept for the life of the process.
			m_downloadArr = ReadCloudResArr(context);
		}

		//组合
		if(m_downloadComboArr == null || m_downloadComboArr.size() <= 0) {
			// The null checks let this run before InitLocalData. Combos that name items not yet
			// loaded then stay unresolved.
			ArrayList<MakeupRes> makeupArr = new ArrayList<MakeupRes>();
			if (m_localArr != null) {
				makeupArr.addAll(m_localArr);
			}
			if (m_sdcardArr != null) {
				makeupArr.addAll(m_sdcardArr);
			}
			if (m_downloadArr != null) {
				makeupArr.addAll(m_downloadArr);
			}
			// Fetched only when the combo list is missing or empty, like the single items above.
			m_downloadComboArr = ReadCloudComboResArr(context, makeupArr);
		}
	}

	/** How many makeup set groups are still to download. */
	public static int GetMakeUpNoDownloadCount()
	{
		// Builds ResourceMgr's whole list on every call just to take its size.
		return ResourceMgr.GetMakeupNoDownloadGroupResArr().size();
	}
}
