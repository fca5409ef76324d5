/*
 * Manages the list of video sticker groups as a lazily created singleton cache on top of
 * ResListCache. The base class drives loading: queryRaw fetches raw bytes from the server,
 * buildResource turns them into groups through parseRes, mergeLists folds a fresh list into the
 * existing one, and saveList writes the order file that getOrderPath names. A special group under
 * id Integer.MAX_VALUE gathers frequently used stickers; addStickerIds and removeStickerIds edit
 * its ids and can rebuild the shown list through fillGroupList, which always puts that group
 * first.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.system.AppInterface;
import cn.garmevio.resource.protocol.PageType;
import cn.garmevio.resource.protocol.ResourceGroup;
import cn.garmevio.resource.protocol.ProtocolConfig;
import com.elnenor.resourcelibs.ResourceKey;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoStickerGroupRepo extends ResListCache<VideoStickerGroupRes, ArrayList<VideoStickerGroupRes>>
{
	private static VideoStickerGroupRepo instance;
	/**
	 * Both paths are built from MaterialConfig when the single instance is created, so the frame
	 * directory must be set before the first getInstance call.
	 */
	protected final String groupFilePath = MaterialConfig.getInstance().frameDir + "/video_face_group.xxxx";
	protected final String groupCachePath = MaterialConfig.getInstance().frameDir + "/video_face_group_cache.xxxx";
	protected final String groupListUrl = "http://api.sticker-source.example/app_source/biz/prod/api/public/index.php?r=Template/GetTemplateList";

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public synchronized static VideoStickerGroupRepo getInstance()
	{
		if(instance == null)
		{
			instance = new VideoStickerGroupRepo();
		}
		return instance;
	}

	private VideoStickerGroupRepo()
	{
	}

	@Override
	protected String getOrderPath(Context context)
	{
		return groupFilePath;
	}

	@Override
	protected Object queryRaw(Context context, ResourceKey resType)
	{
		byte[] orders = null;
		try
		{
			// Asks for the sticker tag page covering both local and downloaded resources; any
			// failure is logged and leaves null, so callers must treat null as no data.
			orders = ProtocolConfig.request(getRequestUrl(context), "3.0.0", false, AppInterface.GetInstance(context).GetMKey(), ProtocolConfig.buildParams(PageType.STICKER_TAG, ProtocolConfig.biz, new ResourceGroup[]{ResourceGroup.LOCAL_RES, ResourceGroup.DOWNLOAD}), ProtocolConfig.getClientInfo(context), null);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return orders;
	}

	/**
	 * Group of frequently used stickers, kept under the id Integer.MAX_VALUE.
	 */
	@NonNull
	public VideoStickerGroupRes createDefaultGroup()
	{
		VideoStickerGroupRes groupRes = new VideoStickerGroupRes();
		groupRes.m_id = Integer.MAX_VALUE;
		groupRes.m_name = "常用";
		groupRes.m_isHide = false;
		groupRes.m_display = 1;
		groupRes.m_tjId = 0;
		groupRes.m_group = null;
		return groupRes;
	}

	/**
	 * Wraps the ids in a LoadTask and hands it to execute2; postSyncTask does the same with a
	 * ReleaseTask.
	 */
	public static void postLoadTask(int... removeIds)
	{
		LoadTask task = new LoadTask(removeIds);
		execute2(task);
	}

	@Override
	protected ArrayList<VideoStickerGroupRes> queryRawCache(Context context, ResourceKey resType)
	{
		// Always a new empty list.
		return new ArrayList<VideoStickerGroupRes>();
	}

	@Override
	public int getCount(ArrayList<VideoStickerGroupRes> groupList)
	{
		return groupList.size();
	}

	@Override
	protected String getCachePath(Context context)
	{
		return groupCachePath;
	}

	public VideoStickerGroupRes addStickerIds(Context context, boolean refreshGroup, int... stickerIds)
	{
		// The default group is looked up in the order list, not in getResList, so edits here act
		// on what saveList writes.
		ArrayList<VideoStickerGroupRes> groupList = getOrderList(context, null);
		VideoStickerGroupRes defaultGroup = ResUtils.getById(groupList, Integer.MAX_VALUE);
		ArrayList<Integer> tempIds = ResUtils.toList(stickerIds);
		// Excluded ids are dropped before adding, so the default group never gains them through
		// this path.
		ResUtils.removeIds(tempIds, VideoStickerResMgr.excludedIds);
		int[] ids = ResUtils.toIntArray(tempIds);
		if(defaultGroup == null)
		{
			defaultGroup = createDefaultGroup();
			// A newly made default group is appended to the order list itself, so the next lookup
			// finds it.
			groupList.add(defaultGroup);
		}
		defaultGroup.AddStickerIDArr(ids);
		if(refreshGroup)
		{
			// The order list object is passed as result, so fillGroupList clears and refills that
			// same list.
			fillGroupList(context, groupList);
		}
		return defaultGroup;
	}

	@Override
	public ArrayList<VideoStickerGroupRes> createEmpty()
	{
		return new ArrayList<>();
	}

	@Override
	public boolean addItem(ArrayList<VideoStickerGroupRes> groupList, VideoStickerGroupRes group)
	{
		return groupList.add(group);
	}

	@Override
	protected void copyGroups(ArrayList<VideoStickerGroupRes> targetList, ArrayList<VideoStickerGroupRes> sourceList)
	{
		super.copyGroups(targetList, sourceList);
	}

	@Override
	protected void saveList(Context context, ArrayList<VideoStickerGroupRes> groupList)
	{
		FileOutputStream out = null;
		try
		{
			JSONObject cache = new JSONObject();
			// The version written matches getDataVersion and getOrderVersion, both 4.
			cache.put("ver", 4);

			JSONArray groups = new JSONArray();
			if(groupList != null)
			{
				for(VideoStickerGroupRes group : groupList)
				{
					if(group != null)
					{
						JSONObject groupObj = new JSONObject();
						// The id is stored as a string because parseRes reads it with getString.
						groupObj.put("id", Integer.toString(group.m_id));
						groupObj.put("pushID", group.m_tjId);
						groupObj.put("name", group.m_name);
						groupObj.put("isHide", group.m_isHide);
						String groupThumb = "";
						// Only a String thumb is kept; any other thumb type is written as an empty
						// string.
						if(group.m_thumb != null && group.m_thumb instanceof String)
						{
							groupThumb = (String)group.m_thumb;
						}
						groupObj.put("thumb", groupThumb);
						groupObj.put("display", group.m_display);

						JSONArray effects = new JSONArray();
						if(group.m_stickerIDArr != null && group.m_stickerIDArr.length > 0)
						{
							for(int i = 0; i < group.m_stickerIDArr.length; i++)
							{
								effects.put(group.m_stickerIDArr[i]);
							}
						}
						groupObj.put("group", effects);

						groups.put(groupObj);
					}
				}
			}
			cache.put("data", groups);

			out = new FileOutputStream(groupFilePath);
			// Any failure while building or writing is logged and swallowed, and the stream is
			// still closed in finally.
			out.write(cache.toString().getBytes());
			out.flush();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected ArrayList<VideoStickerGroupRes> buildResource(Context context, ResourceKey resType, Object rawGroups)
	{
		ArrayList<VideoStickerGroupRes> groupList = null;
		try
		{
			if(rawGroups != null)
			{
				JSONArray groupArrayObj = VideoStickerResMgr.getDataArray(new JSONObject(new String((byte[])rawGroups)));
				if(groupArrayObj != null)
				{
					groupList = new ArrayList<>();
					int groupCount = groupArrayObj.length();
					for(int i = 0; i < groupCount; i ++)
					{
						Object groupObj = groupArrayObj.get(i);
						if(groupObj != null)
						{
							if(groupObj instanceof JSONObject)
							{
								VideoStickerGroupRes groupRes = parseRes((JSONObject)groupObj, false);
								if(groupRes != null)
								{
									groupList.add(groupRes);
								}
							}
						}
					}
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return groupList;
	}

	@Override
	public ArrayList<VideoStickerGroupRes> resolve(Context context, ResourceKey resType)
	{
		return super.resolve(context, resType);
	}

	@Override
	protected void loadItems(Context context, ResourceKey resType, boolean isFirst, ArrayList<VideoStickerGroupRes> targetList)
	{
		super.loadItems(context, resType, isFirst, targetList);
	}

	@Override
	public VideoStickerGroupRes getResAt(ArrayList<VideoStickerGroupRes> groupList, int groupId)
	{
		return ResUtils.getById(groupList, groupId);
	}

	public static void postSyncTask(int... ids)
	{
		ReleaseTask task = new ReleaseTask(ids);
		execute2(task);
	}

	@Override
	protected VideoStickerGroupRes parseRes(JSONObject groupObj, boolean isLocal)
	{
		VideoStickerGroupRes groupRes = null;
		try
		{
			if(groupObj != null)
			{
				VideoStickerGroupRes res = new VideoStickerGroupRes();

				// Local groups get type 2 and server groups type 4; the same split decides whether
				// thumb goes to m_thumb or url_thumb.
				if(isLocal)
				{
					res.m_type = 2;
				}
				else
				{
					res.m_type = 4;
				}

				if(groupObj.has("id"))
				{
					String id = groupObj.getString("id");
					if(!TextUtils.isEmpty(id))
					{
						// Parsed base-10 as a long and then narrowed to int, so "42" gives 42.
						res.m_id = (int) Long.parseLong(id, 10);
					}
					else
					{
						// An empty id gets a random id from 0 to 9,999,999; a missing id key
						// leaves m_id at its default.
						res.m_id = (int) (Math.random() * 10000000);
					}
				}
				if(groupObj.has("name"))
				{
					String name = groupObj.getString("name");
					if(!TextUtils.isEmpty(name))
					{
						res.m_name = name;
					}
				}
				if(groupObj.has("pushID"))
				{
					String pushID = groupObj.getString("pushID");
					if(!TextUtils.isEmpty(pushID))
					{
						res.m_tjId = Integer.valueOf(pushID);
					}
				}
				if(groupObj.has("isHide"))
				{
					res.m_isHide = groupObj.getBoolean("isHide");
				}
				if(groupObj.has("display"))
				{
					int display = groupObj.getInt("display");
					// Only 0, 1 and 2 are taken; any other value keeps the object's default
					// display.
					if(display == 0)
					{
						res.m_display = 0;
					}
					else if(display == 1)
					{
						res.m_display = 1;
					}
					else if(display == 2)
					{
						res.m_display = 2;
					}
				}
				if(isLocal)
				{
					if(groupObj.has("thumb"))
					{
						res.m_thumb = groupObj.getString("thumb");
					}
				}
				else
				{
					if(groupObj.has("thumb"))
					{
						res.url_thumb = groupObj.getString("thumb");
					}
				}
				if(groupObj.has("group"))
				{
					JSONArray group = groupObj.getJSONArray("group");
					if(group != null && group.length() > 0)
					{
						int len = group.length();
						res.m_stickerIDArr = new int[len];
						for(int i = 0; i < len; i++)
						{
							res.m_stickerIDArr[i] = group.getInt(i);
						}
					}
				}
				// Only a fully parsed group is returned
				groupRes = res;
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return groupRes;
	}

	@Override
	protected int getMessageId()
	{
		return 20;
	}

	@Override
	protected String getRequestUrl(Context context)
	{
		return groupListUrl;
	}

	@Override
	protected int getDataVersion()
	{
		return 4;
	}

	@Override
	protected int getOrderVersion()
	{
		return 4;
	}

	/**
	 * Fills result with the visible groups (in the given order if any), hidden ones appended,
	 * and puts the frequently used group first. Returns false if an ordered group is hidden.
	 */
	public boolean fillGroupList(Context context, @NonNull ArrayList<VideoStickerGroupRes> result, int... orders)
	{
		// Example: orders {5, 3, 7} with group 3 hidden gives [5, 7, 3] and false, then [MAX, 5,
		// 7, 3] once the default group is put first.
		if(result == null)
		{
			return false;
		}
		// Cleared first, so whatever the caller passed in is replaced, not extended.
		result.clear();
		boolean downUpdate = true;
		ArrayList<VideoStickerGroupRes> groupRes = getResList(context, null);
		if(groupRes != null && !groupRes.isEmpty())
		{
			VideoStickerGroupRes group = null;
			ArrayList<VideoStickerGroupRes> hideGroups = null;
			if(orders != null && orders.length > 0)
			{
				for(int i : orders)
				{
					group = ResUtils.getById(groupRes, i);
					if(group != null)
					{
						if(group.m_isHide)
						{
							if(hideGroups == null)
							{
								hideGroups = new ArrayList<>();
							}
							hideGroups.add(group);
							downUpdate = false;
						}
						else
						{
							result.add(group);
						}
					}
				}
				if(hideGroups != null && !hideGroups.isEmpty())
				{
					result.addAll(hideGroups);
					hideGroups.clear();
				}
				// If no ordered id matched any group, every visible group is used in its cached
				// order instead.
				if(result.isEmpty())
				{
					for(VideoStickerGroupRes res : groupRes)
					{
						if(res != null)
						{
							if(!res.m_isHide)
							{
								result.add(res);
							}
						}
					}
				}
			}
			else
			{
				for(VideoStickerGroupRes res : groupRes)
				{
					if(res != null)
					{
						if(!res.m_isHide)
						{
							result.add(res);
						}
					}
				}
			}
		}
		else
		{
			// With no groups cached, a single "HOT" group with id 1 holds every sticker in
			// VideoStickerResMgr's order list, in that order.
			VideoStickerGroupRes defaultGroup = new VideoStickerGroupRes();
			defaultGroup.m_id = 1;
			defaultGroup.m_name = "HOT";
			defaultGroup.m_isHide = false;
			defaultGroup.m_display = 1;
			defaultGroup.m_tjId = 0;
			defaultGroup.m_group = new ArrayList<>();
			result.add(defaultGroup);

			ArrayList<VideoStickerRes> groups = VideoStickerResMgr.getInstance().getOrderList(context, null);
			if(groups != null && !groups.isEmpty())
			{
				defaultGroup.m_group.addAll(groups);
				defaultGroup.m_stickerIDArr = new int[groups.size()];
				for(int j = 0; j < groups.size(); j ++)
				{
					defaultGroup.m_stickerIDArr[j] = groups.get(j).m_id;
				}
			}
		}
		// Taken from the order list; a group made here when none exists is shown but not stored
		// back in that list.
		VideoStickerGroupRes defaultGroup = ResUtils.getById(getOrderList(context, null), Integer.MAX_VALUE);
		if(defaultGroup == null)
		{
			defaultGroup = createDefaultGroup();
		}
		if(defaultGroup != null)
		{
			// Excluded ids are stripped on every rebuild, so they never show even if present in
			// saved data.
			defaultGroup.RemoveStickerIDArr(VideoStickerResMgr.excludedIds);
		}
		result.add(0, defaultGroup);
		return downUpdate;
	}

	@Nullable
	public VideoStickerGroupRes removeStickerIds(Context context, boolean refreshGroup, int... stickerIds)
	{
		ArrayList<VideoStickerGroupRes> groupList = getOrderList(context, null);
		VideoStickerGroupRes defaultGroup = ResUtils.getById(groupList, Integer.MAX_VALUE);
		if(defaultGroup != null)
		{
			defaultGroup.RemoveStickerIDArr(stickerIds);
			if(refreshGroup)
			{
				fillGroupList(context, groupList);
			}
		}
		return defaultGroup;
	}

	@Override
	protected void mergeLists(ArrayList<VideoStickerGroupRes> groupList, ArrayList<VideoStickerGroupRes> tmpGroupList)
	{
		if(groupList != null && tmpGroupList != null)
		{
			Field[] obj = VideoStickerGroupRes.class.getDeclaredFields();
			int size = groupList.size();
			VideoStickerGroupRes tmpTheme = null;
			VideoStickerGroupRes theme = null;
			int index;
			for(int i = 0; i < size; i++)
			{
				theme = groupList.get(i);
				index = ResUtils.indexOfResId(tmpGroupList, theme.m_id);
				if(index >= 0)
				{
					tmpTheme = tmpGroupList.get(index);
					// Copying the new type and thumb onto the old object first means the field
					// copy below carries them back unchanged.
					theme.m_type = tmpTheme.m_type;
					theme.m_thumb = tmpTheme.m_thumb;
					for(Field field : obj)
					{
						try
						{
							if(Modifier.isFinal(field.getModifiers()))
							{
								continue;
							}
							field.set(tmpTheme, field.get(theme));
						}
						catch(Throwable t)
						{
							t.printStackTrace();
						}
					}
					groupList.set(i, tmpTheme);
				}
			}
		}
	}
}
