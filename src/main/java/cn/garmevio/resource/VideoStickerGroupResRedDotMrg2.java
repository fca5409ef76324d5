/*
 * Tracks which video sticker groups should show a red dot ("new") badge and saves which ones the
 * user has read. getAllResArr merges the cached cloud list with the saved list by id once and
 * keeps the result in memory, and hasMarkFlag and markResFlag both read through it. Marking an
 * item read writes the merged entry, which carries the cloud timestamp, into the saved list, so a
 * later merge finds equal timestamps and keeps the dot hidden. The overridden hooks supply the
 * request, JSON decoding, item parsing, file paths and save format to the base manager. One shared
 * instance is reached through getInstance.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.garmevio.resource.protocol.MaterialResourceProtocol;
import cn.garmevio.resource.protocol.PageType;
import cn.garmevio.resource.protocol.ResourceGroup;
import cn.garmevio.system.AppInterface;

import com.elnenor.resourcelibs.DataFilter;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoStickerGroupResRedDotMrg2 extends BaseResMgr<VideoStickerRedDotRes, SparseArray<VideoStickerRedDotRes>>
{
	public static final int CURRENT_RES_JSON_VER = 1;
	public static final int NEW_JSON_VER = 1;
	public static final String CLOUD_URL = "http://api.stickerapp.example/app_source/biz/prod/api/public/index.php?r=Switch/RedDotList";

	/**
	 * Both paths are built once, when the class loads, from the download manager's red dot folder.
	 */
	public static final String SDCARD_PATH =DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/sticker_group_red_dot.xxxx";
	public static final String CLOUD_CACHE_STICKER_GROUP_PATH =DownloadMgr.getInstance().RESOURCE_RED_DOT_PATH + "/sticker_group_red_dot_cache.xxxx";

	public SparseArray<VideoStickerRedDotRes> mAllResArr;	//用于判断是否显示红点，以及标记已读时保存状态
	/**
	 * Becomes true only after a non-empty cloud list has been merged; until then every
	 * getAllResArr call tries the merge again.
	 */
	public boolean mHasAllResArr = false;

	//单例实现
	private static VideoStickerGroupResRedDotMrg2 instance = null;
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized VideoStickerGroupResRedDotMrg2 getInstance()
	{
		if(instance == null)
		{
			instance = new VideoStickerGroupResRedDotMrg2();
		}
		return instance;
	}

	protected VideoStickerGroupResRedDotMrg2()
	{

	}

	public SparseArray<VideoStickerRedDotRes> getAllResArr(Context context)
	{
		// With a missing or empty cloud list nothing is stored, and the current mAllResArr,
		// possibly null, is returned unchanged.
		if (!mHasAllResArr || mAllResArr == null || mAllResArr.size() == 0) {
			long t1 = System.currentTimeMillis();
			SparseArray<VideoStickerRedDotRes> cloudArray = sync_ar_GetCloudCacheRes(context, null);
			SparseArray<VideoStickerRedDotRes> localArray = sync_GetSdcardRes(context, null);
			if (cloudArray != null && cloudArray.size() > 0) {

				SparseArray<VideoStickerRedDotRes> cloudArrayClone = new SparseArray<>();
				VideoStickerRedDotRes localRes;
				VideoStickerRedDotRes cloudRes;

				// Every cloud entry starts out as new; null entries are dropped.
				for (int i = 0, size = cloudArray.size(); i < size; i++) {
					cloudRes = cloudArray.valueAt(i);
					if (cloudRes != null) {
						cloudRes.m_show_new = true;
						cloudArrayClone.put(cloudRes.m_id, cloudRes);
					}
				}

				if (localArray != null && localArray.size() > 0) {
					for (int i = 0, size = localArray.size(); i < size; i++) {
						localRes = localArray.valueAt(i);
						cloudRes = cloudArrayClone.get(localRes.m_id);
						if (cloudRes != null) {
							cloudArrayClone.remove(cloudRes.m_id);
							// A changed timestamp means the group changed since it was last read,
							// so the cloud tips and timestamp are copied onto the saved object and
							// the dot comes back. Example: cloud id 5 at 100 and saved id 5 at 90
							// give the saved object with timestamp 100 and m_show_new true, while
							// a saved id 9 absent from the cloud stays in the result with
							// m_show_new false.
							if (localRes.m_timestamp != cloudRes.m_timestamp) {
								localRes.m_tips = cloudRes.m_tips;
								localRes.m_timestamp = cloudRes.m_timestamp;
								localRes.m_show_new = true;
							} else {
								localRes.m_show_new = false;
							}
						} else {
							localRes.m_show_new = false;
						}
						// The saved object replaces the cloud one under the same id, so the result
						// holds the union of both lists.
						cloudArrayClone.put(localRes.m_id, localRes);
					}

				}

				mHasAllResArr = true;
				mAllResArr = cloudArrayClone;
			}
		}
		return mAllResArr;
	}

	/**
	 * 根据id 判断是否显示红点
	 */
	public boolean hasMarkFlag(Context context, int id)
	{
		// An unknown id and a failed merge both give false.
		SparseArray<VideoStickerRedDotRes> list = getAllResArr(context);

		if(list != null){

			VideoStickerRedDotRes resItem = list.get(id);
			if(resItem != null && resItem.m_show_new)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 *根据id 标记已读
	 */
	public void markResFlag(Context context, int id)
	{
		SparseArray<VideoStickerRedDotRes> list = getAllResArr(context);
		if(list != null){

			VideoStickerRedDotRes resItem = list.get(id);
			// The saved list is read again instead of taking the merged list, so the file gains
			// only the entries the user has marked read.
			SparseArray<VideoStickerRedDotRes> saveList = sync_GetSdcardRes(context, null);
			if(saveList != null && resItem != null && resItem.m_show_new)
			{
				// Clearing the flag on the shared merged object hides the dot in memory at once;
				// the stored timestamp keeps it hidden after the next merge until the cloud
				// timestamp changes.
				resItem.m_show_new = false;
				saveList.put(resItem.m_id, resItem);
				sync_SaveSdcardRes(context, saveList);
			}
		}
	}

	//请求服务器，返回原始数据
	@Override
	protected Object sync_raw_ReadCloudData(Context context, DataFilter filter)
	{
		byte[] data = null;
		try {
			String staticParams = "3.0.0";
			// Any failure is printed and leaves data null.
			data = MaterialResourceProtocol.Get(
					CLOUD_URL,
					staticParams,
					false,
					AppInterface.GetInstance(context).GetMKey(),
					MaterialResourceProtocol.GetReqParams(PageType.STICKER_TAG, MaterialResourceProtocol.IS_DEBUG, new ResourceGroup[]{ResourceGroup.DOWNLOAD}),
					MaterialResourceProtocol.GetReqComeFromParams(context),
					null
			);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void sync_raw_WriteCloudData(Context context, DataFilter filter, Object cloudData)
	{
		super.sync_raw_WriteCloudData(context, filter, cloudData);
	}

	//转换成SparseArray<VideoStickerRedDotRes>，相当于list
	@Override
	protected SparseArray<VideoStickerRedDotRes> sync_DecodeCloudRes(Context context, DataFilter filter, Object data)
	{
		SparseArray<VideoStickerRedDotRes> out = null;
		try{
			byte[] buf = (byte[]) data;
			// Decoded with the platform default charset. An exception partway through keeps the
			// items parsed so far, or gives null if it came before out was created; a repeated id
			// keeps the later item.
			JSONObject playInfo = new JSONObject(new String(buf));
			JSONArray jsonList = VideoStickerResMgr.getDataArray(playInfo);
			out = new SparseArray<>();
			for(int i = 0, size = jsonList.length(); i < size; i++)
			{
				Object json = jsonList.get(i);
				if(json instanceof JSONObject)
				{
					VideoStickerRedDotRes res = ReadResItem((JSONObject) json, false);
					if(res != null)
					{
						out.put(res.m_id, res);
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return out;
	}

	@Override
	public int GetResArrSize(SparseArray<VideoStickerRedDotRes> resArr)
	{
		if(resArr != null) return resArr.size();
		return 0;
	}

	@Override
	public SparseArray<VideoStickerRedDotRes> MakeResArrObj()
	{
		return new SparseArray<>();
	}

	@Override
	public boolean ResArrAddItem(SparseArray<VideoStickerRedDotRes> resArr, VideoStickerRedDotRes resItem)
	{
		if(resArr != null && resItem != null)
		{
			// Keyed by m_id, so an item whose id is already present replaces the older one.
			resArr.put(resItem.m_id, resItem);
			return true;
		}
		return false;
	}

	@Override
	protected SparseArray<VideoStickerRedDotRes> sync_raw_GetLocalRes(Context context, DataFilter filter)
	{
		// Returns null, so this manager gets no list from this source.
		return null;
	}

	@Override
	protected void sync_raw_SaveSdcardRes(Context context, SparseArray<VideoStickerRedDotRes> data)
	{
		FileOutputStream fos = null;
		try {
			// Produces JSON such as {"ver":1,"data":[{"id":"5","timestamp":"100","tip":""}]}, with
			// id and timestamp as strings that ReadResItem parses back; a null tip is written as
			// an empty string and read back as null, and a null data writes only ver.
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("ver", CURRENT_RES_JSON_VER);
			if(data != null)
			{
				JSONArray jsonArr = new JSONArray();
				VideoStickerRedDotRes res;
				for (int i = 0, size = data.size(); i < size; i++) {
					res = data.valueAt(i);
					if (res != null) {
						JSONObject jo = new JSONObject();
						jo.put("id", Integer.toString(res.m_id));
						jo.put("timestamp", Long.toString(res.m_timestamp));
						jo.put("tip", (res.m_tips != null) ? res.m_tips : "");
						jsonArr.put(jo);
					}
				}
				jsonObj.put("data", jsonArr);
			}

			// The file is overwritten whole; errors are printed, and the stream is closed in
			// finally.
			fos = new FileOutputStream(GetSdcardPath(context));
			fos.write(jsonObj.toString().getBytes());
			fos.flush();

		} catch (Throwable t) {
			t.printStackTrace();
		}
		finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	@Override
	protected VideoStickerRedDotRes ReadResItem(JSONObject jObj, boolean islocal)
	{
		VideoStickerRedDotRes res = null;
		if(jObj != null)
		{
			// A parse error is swallowed and the partly filled object is still returned, so a
			// non-null jObj gives a non-null result.
			try{
				res = new VideoStickerRedDotRes();

				if (islocal) {
					res.m_type = 2;
				} else {
					res.m_type = 4;
				}

				String temp;
				if (jObj.has("id")) {
					temp = jObj.getString("id");
					if (!TextUtils.isEmpty(temp)) {
						// Parsed as a long and then narrowed to int; an empty id gets a random id
						// from 0 to 9999999, and a missing key leaves m_id as constructed.
						res.m_id = (int) Long.parseLong(temp);
					} else {
						res.m_id = (int) (Math.random() * 10000000);
					}
				}

				if (jObj.has("timestamp")) {
					temp = jObj.getString("timestamp");
					if (!TextUtils.isEmpty(temp)) {
						res.m_timestamp = Long.parseLong(temp);
					} else {
						// An empty timestamp takes the current time in milliseconds.
						res.m_timestamp = System.currentTimeMillis();
					}
				}

				// The server's list names them "tips", the saved list (sync_raw_SaveSdcardRes) "tip".
				String tipsKey = jObj.has("tips") ? "tips" : "tip";
				if(jObj.has(tipsKey))
				{
					temp = jObj.getString(tipsKey);
					if(!TextUtils.isEmpty(temp))
					{
						res.m_tips = temp;
					}
					else
					{
						res.m_tips = null;
					}
				}

			}catch (Throwable t){}
		}
		return res;
	}

	@Override
	protected int GetCloudEventId() {
		return 29;
	}


	@Override
	protected String GetSdcardPath(Context context)
	{
		return SDCARD_PATH;
	}

	@Override
	protected String GetCloudUrl(Context context)
	{
		return CLOUD_URL;
	}

	@Override
	protected String GetCloudCachePath(Context context)
	{
		return CLOUD_CACHE_STICKER_GROUP_PATH;
	}

	@Override
	protected int GetNewJsonVer()
	{
		return NEW_JSON_VER;
	}

	@Override
	protected int GetNewOrderJsonVer()
	{
		return 0;
	}

	@Override
	public VideoStickerRedDotRes GetItem(SparseArray<VideoStickerRedDotRes> arr, int id)
	{
		// A null list gives null rather than throwing.
		if(arr != null)
			return arr.get(id);
		return null;
	}


}
