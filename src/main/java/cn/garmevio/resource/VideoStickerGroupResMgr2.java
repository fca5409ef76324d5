/*
 * Manages the list of video sticker groups: it fetches group definitions from a remote template
 * service, turns each JSON entry into a VideoStickerGroupRes, and writes a given group list to a
 * local JSON file. The base class runs the loading cycle and calls the hooks here for paths,
 * version numbers, the raw fetch, decoding, item parsing and saving. sync_raw_ReadCloudData
 * returns response bytes, and sync_DecodeCloudRes passes each entry to ReadResItem. The user's
 * custom group is always looked up by the id Integer.MAX_VALUE in the sdcard list and is built
 * with initCustomGroupRes when absent. One shared instance serves all callers, and the static task
 * methods run custom-group edits on TaskExecutor with the application context.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.garmevio.camera3.util.TaskExecutor;
import cn.garmevio.framework.MyFramework2App;
import cn.garmevio.resource.protocol.MaterialResourceProtocol;
import cn.garmevio.resource.protocol.PageType;
import cn.garmevio.resource.protocol.ResourceGroup;
import cn.garmevio.system.AppInterface;

import com.elnenor.resourcelibs.DataFilter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoStickerGroupResMgr2 extends BaseResMgr<VideoStickerGroupRes, ArrayList<VideoStickerGroupRes>> {
    //贴纸组信息的本地存储路径
    protected final String SDCARD_PATH = DownloadMgr.getInstance().VIDEO_FACE_PATH + "/video_face_group.xxxx";
    /**
     * File path returned by GetCloudCachePath, for the base class's cached copy of cloud data.
     */
    protected final String CLOUD_CACHE_PATH = DownloadMgr.getInstance().VIDEO_FACE_PATH + "/video_face_group_cache.xxxx";

    protected final String CLOUD_URL = "http://open.provider.example/app_source/biz/prod/api/public/index.php?r=Template/GetTemplateList";

    /**
     * Written as the "ver" field of the file that sync_raw_SaveSdcardRes produces.
     */
    public static final int NEW_JSON_VER = 4;
    public static final int NEW_ORDER_JSON_VER = 4;

    @Override
    protected int GetNewJsonVer(){return NEW_JSON_VER;}

    @Override
    protected int GetNewOrderJsonVer(){return NEW_ORDER_JSON_VER;}

    @Override
    protected int GetCloudEventId()
    {
        return 20;
    }
    @Override
    protected String GetCloudUrl(Context context) { return CLOUD_URL; }


    private static VideoStickerGroupResMgr2 instance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls cannot create two managers.
     */
    public static synchronized VideoStickerGroupResMgr2 getInstance()
    {
        if(instance == null)
            instance = new VideoStickerGroupResMgr2();

        return instance;
    }

    private VideoStickerGroupResMgr2()
    {

    }

    @Override
    public int GetResArrSize(ArrayList<VideoStickerGroupRes> res_arr)
    {
        return res_arr.size();
    }

    @Override
    public ArrayList<VideoStickerGroupRes> MakeResArrObj()
	{
		return new ArrayList<VideoStickerGroupRes>();
	}

    @Override
	public boolean ResArrAddItem(ArrayList<VideoStickerGroupRes> res_arr, VideoStickerGroupRes res)
	{
		return res_arr.add(res);
	}

    @NonNull
    public VideoStickerGroupRes initCustomGroupRes()
    {
        VideoStickerGroupRes res = new VideoStickerGroupRes();
        res.m_id = Integer.MAX_VALUE;
        res.m_name = "常用";
        res.m_isHide = false;
        res.m_display = 1;
        res.m_tjId = 0;
        res.m_group = null;
        return res;
    }

    @Override
    protected ArrayList<VideoStickerGroupRes> sync_raw_GetLocalRes(Context context, DataFilter filter)
	{
		return new ArrayList<VideoStickerGroupRes>();
	}

    @Override
    protected void sync_raw_SaveSdcardRes(Context context, ArrayList<VideoStickerGroupRes> res)
	{
		// Serializes the list as {"ver":4,"data":[...]}; null items are skipped and a null list
		// still writes an empty data array.
		FileOutputStream fos = null;
		try
		{
			JSONObject text = new JSONObject();
			text.put("ver", NEW_JSON_VER);
			{
				JSONArray arr = new JSONArray();
				if(res != null)
				{
					for(VideoStickerGroupRes item : res)
					{
						if(item != null)
						{
							JSONObject obj = new JSONObject();
							// The id is stored as a string, and ReadResItem reads it back with
							// getString and parses it.
							obj.put("id", Integer.toString(item.m_id));
							obj.put("pushID", item.m_tjId);
							obj.put("name", item.m_name);
							obj.put("isHide", item.m_isHide);
							// Only a String thumb is kept; any other thumb type is saved as an
							// empty string.
							obj.put("thumb", (item.m_thumb != null && item.m_thumb instanceof String)? item.m_thumb : "");
							obj.put("display", item.m_display);
							{
								JSONArray group_arr = new JSONArray();
								// A group with no sticker IDs is written with an empty "group"
								// array, not left out.
								if(item.m_stickerIDArr != null && item.m_stickerIDArr.length > 0)
								{
									for(int i = 0; i < item.m_stickerIDArr.length; i++)
									{
										group_arr.put(item.m_stickerIDArr[i]);
									}
								}
								obj.put("group", group_arr);
							}
							arr.put(obj);
						}
					}
				}
				text.put("data", arr);
			}
			// The file is overwritten in full; any failure is only printed, and the finally block
			// still closes the stream.
			fos = new FileOutputStream(SDCARD_PATH);
			fos.write(text.toString().getBytes());
			fos.flush();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fos != null)
					fos.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

    @Override
    protected VideoStickerGroupRes ReadResItem(JSONObject json, boolean local)
	{
		VideoStickerGroupRes res = null;

		if(json != null)
		{
			try
			{
				res = new VideoStickerGroupRes();

			    // The source is recorded in m_type: 2 for entries from the sdcard file and 4 for
			    // entries from the cloud.
			    if(local)
                {
                    res.m_type = 2;
                }
                else
                {
                    res.m_type = 4;
                }

				if(json.has("id"))
				{
					String id = json.getString("id");
					if(!TextUtils.isEmpty(id))
					{
					    // The id is parsed as a long and cast to int, which keeps only the low 32
					    // bits; for example "4294967297" becomes 1.
					    res.m_id = (int)Long.parseLong(id, 10);
					}
					else
					{
                        // An empty id gets a random value from 0 up to 9999999; a missing "id" key
                        // leaves the default.
                        res.m_id = (int)(Math.random() * 10000000);
                    }
				}

				if(json.has("name"))
				{
					String name = json.getString("name");
					if(!TextUtils.isEmpty(name))
					{
					    res.m_name = name;
					}
				}

				if(json.has("pushID"))
				{
					String id = json.getString("pushID");
					if(!TextUtils.isEmpty(id))
					{
					    // A pushID that is not a whole number throws, and the whole item becomes
					    // null.
					    res.m_tjId = Integer.valueOf(id);
					}
				}

				if(json.has("isHide"))
				{
					res.m_isHide = json.getBoolean("isHide");
				}

				if(json.has("display"))
				{
					int value = json.getInt("display");
					// Only 0, 1 and 2 are accepted; any other value leaves m_display at its
					// default.
					if(value == 0)
					{
						res.m_display = 0;
					}
					else if(value == 1)
					{
						res.m_display = 1;
					}
					else if(value == 2)
					{
						res.m_display = 2;
					}
				}

				// Local thumbs are paths already on the device and go to m_thumb; cloud thumbs are
				// remote addresses and go to url_thumb.
				if(local)
				{
					if(json.has("thumb"))
					{
						res.m_thumb = json.getString("thumb");
					}
				}
				else
				{
				    if(json.has("thumb"))
                    {
                        res.url_thumb = json.getString("thumb");
                    }
				}

				if(json.has("group"))
				{
					JSONArray arr = json.getJSONArray("group");
					// An empty or missing group array leaves m_stickerIDArr unset rather than
					// making a zero-length array.
					if(arr != null && arr.length() > 0)
					{
						int len = arr.length();
						res.m_stickerIDArr = new int[len];
						for(int i = 0; i < len; i++)
						{
                            res.m_stickerIDArr[i] = arr.getInt(i);
						}
					}
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
				res = null;
			}
		}

		return res;
	}

    @Override
	protected String GetSdcardPath(Context context)
	{
		return SDCARD_PATH;
	}

	@Override
	protected String GetCloudCachePath(Context context)
	{
		return CLOUD_CACHE_PATH;
	}

    @Override
    protected Object sync_raw_ReadCloudData(Context context, DataFilter filter)
    {
        byte[] ret = null;

        String url = GetCloudUrl(context);
        try
        {
            // Requests the sticker-tag page for both local and downloaded resource groups; any
            // failure is printed and null is returned, which sync_DecodeCloudRes treats as no
            // data.
            ret = MaterialResourceProtocol.Get(url, "3.0.0", false, AppInterface.GetInstance(context).GetMKey(), MaterialResourceProtocol.GetReqParams(PageType.STICKER_TAG, MaterialResourceProtocol.IS_DEBUG, new ResourceGroup[]{ResourceGroup.LOCAL_RES, ResourceGroup.DOWNLOAD}), MaterialResourceProtocol.GetReqComeFromParams(context), null);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    protected ArrayList<VideoStickerGroupRes> sync_DecodeCloudRes(Context context, DataFilter filter, Object cloud_data)
	{
		ArrayList<VideoStickerGroupRes> res = null;

		if(cloud_data != null)
		{
			try
			{
                // cloud_data must be the byte array that sync_raw_ReadCloudData returns;
                // GetRetDataList pulls the data list out of the parsed response.
                JSONArray dataArr = VideoStickerResMgr2.GetRetDataList( new JSONObject(new String((byte[])cloud_data)) );

                if(dataArr != null)
				{
					res = new ArrayList<VideoStickerGroupRes>();
					int len = dataArr.length();
					for(int i = 0; i < len; i++)
					{
						Object obj = dataArr.get(i);
						// Entries that are not JSON objects, or that ReadResItem rejects, are
						// dropped without stopping the loop.
						if(obj != null && obj instanceof JSONObject)
						{
							VideoStickerGroupRes item = ReadResItem((JSONObject)obj, false);
							if(item != null)
								res.add(item);
						}
					}
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}

		return res;
	}

    @Override
    public ArrayList<VideoStickerGroupRes> sync_GetCloudCacheRes(Context context, DataFilter filter)
    {
        return super.sync_GetCloudCacheRes(context, filter);
    }

    @Override
    protected void sync_last_GetCloudRes(Context context, DataFilter filter, boolean cloud, ArrayList<VideoStickerGroupRes> cloud_res_arr)
	{
		super.sync_last_GetCloudRes(context, filter, cloud, cloud_res_arr);
	}

    @Override
    protected void sync_ui_CloudResChange(ArrayList<VideoStickerGroupRes> ori_arr, ArrayList<VideoStickerGroupRes> new_arr)
	{
		super.sync_ui_CloudResChange(ori_arr, new_arr);
	}

    @Override
    public VideoStickerGroupRes GetItem(ArrayList<VideoStickerGroupRes> res_arr, int id)
    {
        return ResourceUtils.GetItem(res_arr, id);
    }

    @Override
    //用addArr中同id的对象替换originalArr中的项，并把原项的非final字段复制过去
    protected void RebuildNetResArr(ArrayList<VideoStickerGroupRes> originalArr, ArrayList<VideoStickerGroupRes> addArr)
    {
        if(originalArr != null && addArr != null) {
            Field[] fds = VideoStickerGroupRes.class.getDeclaredFields();//取出元数据fd
            int size = originalArr.size();
            for (int i = 0; i < size; ++i) {
                // Each original item with a matching id in addArr is replaced by that addArr
                // object.
                VideoStickerGroupRes res = originalArr.get(i);
                int index = ResourceUtils.HasItem(addArr, res.m_id);//index<0说明没找到
                if (index >= 0) {
                    VideoStickerGroupRes temp = addArr.get(index);
                    // Setting type and thumb on res before the field copy means that the copy
                    // carries the new type and thumb over, while every other non-final field keeps
                    // the value from originalArr.
                    res.m_type = temp.m_type;
                    res.m_thumb = temp.m_thumb;

                    for (Field fd : fds) {
                        try {
                            if (!Modifier.isFinal(fd.getModifiers())) {
                                fd.set(temp, fd.get(res));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // Replacing the object in place keeps originalArr's order; addArr items with
                    // no match are not added.
                    originalArr.set(i, temp);
                }
            }
        }
    }

    /**
     * Items already in current get only their type and thumb updated; new ids are appended at the
     * end in their order in res.
     */
    private static void mergeResList(ArrayList<VideoStickerGroupRes> current, ArrayList<VideoStickerGroupRes> res)
    {
        if(current != null && res != null)
        {
            ArrayList<VideoStickerGroupRes> new_res = null;

            int len = res.size();
            for(int i = 0; i < len; i++)
            {
                VideoStickerGroupRes item = res.get(i);
                int index = ResourceUtils.HasItem(current, item.m_id);
                if(index >= 0)
                {
                    VideoStickerGroupRes temp = current.get(index);
                    temp.m_type = item.m_type;
                    temp.m_thumb = item.m_thumb;
                }
                else
                {
                    if(new_res == null)
                    {
                        new_res = new ArrayList<VideoStickerGroupRes>();
                    }
                    new_res.add(item);
                }
            }
            if(new_res != null && new_res.size() > 0)
            {
                current.addAll(new_res);
            }
        }
    }

    public boolean getCloudDownloadRes(Context context, ArrayList<VideoStickerGroupRes> downloadArr, int... stickerIDs)
    {
        // Fills downloadArr and returns false only when a requested id matches a hidden group; a
        // null downloadArr returns false and is left untouched.
        if(downloadArr != null) {
            boolean isContain = true;
            downloadArr.clear();
            ArrayList<VideoStickerGroupRes> res = sync_ar_GetCloudCacheRes(context, null);
            if (res != null) {
                if (stickerIDs != null && stickerIDs.length > 0) {
                    ArrayList<VideoStickerGroupRes> currentRes = null;
                    for (int id : stickerIDs) {
                        // IDs missing from the cloud cache are ignored.
                        VideoStickerGroupRes item = ResourceUtils.GetItem(res, id);
                        if (item != null) {
                            if (item.m_isHide) {
                                if (currentRes == null) {
                                    currentRes = new ArrayList<>();
                                }
                                currentRes.add(item);
                                isContain = false;
                            } else {
                                downloadArr.add(item);
                            }
                        }
                    }
                    // Example: IDs {5,7} with group 5 visible and group 7 hidden give [5,7] and
                    // false. If no requested group is hidden, the visible matches are cleared, and
                    // the list is rebuilt below from every visible group in the cache.
                    if (currentRes != null && currentRes.size() > 0) {
                        downloadArr.addAll(currentRes);
                        currentRes.clear();
                    } else {
                        downloadArr.clear();
                    }
                    // Also covers the case where no requested id was found at all.
                    if (downloadArr.isEmpty()) {
                        for (VideoStickerGroupRes item : res) {
                            if (item != null) {
                                if (!item.m_isHide) {
                                    downloadArr.add(item);
                                }
                            }
                        }
                    }
                } else {
                    for (VideoStickerGroupRes item : res) {
                        if (item != null) {
                            if (!item.m_isHide) {
                                downloadArr.add(item);
                            }
                        }
                    }
                }
            }

            VideoStickerGroupRes customGroup;
            // The custom group comes from the sdcard list rather than the cloud cache, and it
            // always goes first, even when the cloud cache is null.
            res = sync_GetSdcardRes(context, null);
            customGroup = ResourceUtils.GetItem(res, Integer.MAX_VALUE);
            if (customGroup != null) {
                downloadArr.add(0, customGroup);
            } else {
                downloadArr.add(0, initCustomGroupRes());
            }

            // Stays true when the cloud cache is null or when no IDs were passed.
            return isContain;
        }
        return false;
    }

    //saveSdcard 是否存入本地
    public VideoStickerGroupRes SaveCustomStickerId(Context context, boolean saveSdcard, int... stickerIDs) {
        // Works on the list returned by sync_GetSdcardRes and, when saveSdcard is true, writes
        // that same list back so that any other saved groups are kept.
        ArrayList<VideoStickerGroupRes> localRes = sync_GetSdcardRes(context, null);
        VideoStickerGroupRes customGroup = ResourceUtils.GetItem(localRes, Integer.MAX_VALUE);
        if(customGroup == null) {
            customGroup = initCustomGroupRes();
            //暂时存入缓存
            localRes.add(customGroup);
        }
        // The IDs are merged into the group by AddStickerIDArr, and the group is returned whether
        // or not it was saved.
        customGroup.AddStickerIDArr(stickerIDs);
        if(saveSdcard) {
            sync_SaveSdcardRes(context, localRes);
        }

        return customGroup;
    }

    @Nullable
    public VideoStickerGroupRes RemoveCustomStickerId(Context context, boolean saveSdcard, int... stickerIDs) {
        ArrayList<VideoStickerGroupRes> localRes = sync_GetSdcardRes(context, null);
        VideoStickerGroupRes customGroup = ResourceUtils.GetItem(localRes, Integer.MAX_VALUE);
        // Returns null and writes nothing when no custom group exists yet.
        if(customGroup != null) {
            customGroup.RemoveStickerIDArr(stickerIDs);

            if(saveSdcard) {
                sync_SaveSdcardRes(context, localRes);
            }
        }

        return customGroup;
    }

    public static void RemoveCustomStickerIdTask(final int... stickerIDs)
    {
        // Runs in the background with the application context and always saves the result to the
        // sdcard file.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                VideoStickerGroupResMgr2.getInstance().RemoveCustomStickerId(MyFramework2App.getInstance().getApplicationContext(), true, stickerIDs);
            }
        };

        TaskExecutor.getInstance().execute(task);
    }

    public static void SaveCustomStickerIdTask(final int... stickerIDs)
    {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> arr = new ArrayList<>();
                int[] realIdArr;
                // Nothing is saved when stickerIDs is null or empty.
                if(stickerIDs != null && stickerIDs.length > 0){
                    //-2和-1不是真实的贴纸id，跳过
                    for (int id : stickerIDs) {
                        if(id != -2 && id != -1){
                            arr.add(id);
                        }
                    }
                    // The kept IDs are turned back into an int array before being saved.
                    realIdArr = ResourceUtils.ParseListToIds(arr);
                    VideoStickerGroupResMgr2.getInstance().SaveCustomStickerId(MyFramework2App.getInstance().getApplicationContext(), true, realIdArr);
                }
            }
        };
        TaskExecutor.getInstance().execute(task);
    }
}
