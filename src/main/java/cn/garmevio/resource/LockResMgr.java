package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The locks on materials, as the materials server lists them at CLOUD_URL (the last list kept in
 * LOCK_PATH): a LockRes for each locked theme or sticker, with what the page shows and shares to
 * unlock it, and the s_unlock switches of the pages' unlock offers. A page holds a material locked
 * while a LockRes of its id has a share type; nothing here lifts a lock.
 * List form: {"ver":1,"unlock":{"card":n,"qing":n,"caizhuang":n},"data":[{"id":..,"type":"theme",
 * "name":..,"share_type":1,"show_content":..,"show_img":..,"share_content":..,"share_img":..,
 * "share_link":..}]}; a "video_face" item locks a face sticker, a "limit" item (LimitResMgr) gives
 * the number of a sticker that is left ("real_limit") and what the page says of it.
 */
public class LockResMgr extends BaseResMgr
{
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.LOCK_PATH + "/lock.xxxx";
	public static String CLOUD_URL = "http://img-wifi.assets.example/res/mtmpfile/API/beauty_camera/lock/android.php";

	public static ArrayList<LockRes> m_themeLockArr = new ArrayList<LockRes>();
	public static ArrayList<LockRes> m_videoFaceLockArr = new ArrayList<LockRes>();

	/**
	 * Non-zero keeps the unlock offer of the card, qing and caizhuang pages; 2 also skips their
	 * success toast. They stay 1 until a lock list says otherwise.
	 */
	public static int s_unlockCard = 1;
	public static int s_unlockQing = 1;
	public static int s_unlockCaiZhuang = 1;

	private static LockResMgr s_instance;

	/**
	 * Non-zero keeps the makeup-set unlock of the beautify page.
	 */
	public int unlockFlag = 1;

	public static synchronized LockResMgr getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new LockResMgr();
		}
		return s_instance;
	}

	/**
	 * The list kept from the last time the server was asked.
	 */
	public static void InitLocalData()
	{
		ReadResArr(ReadFile(SDCARD_PATH));
	}

	/**
	 * Asks the server for the list; a list that reads is kept for InitLocalData. Images of the
	 * locks come with the download of the LockRes.
	 */
	public static void InitCloudData(Context context)
	{
		try
		{
			HttpRequester.HttpResult result = new HttpRequester().get(CLOUD_URL);
			if(result != null && result.statusCode == 200 && result.body != null && ReadResArr(result.body))
			{
				ThemeResMgr.SaveFile(SDCARD_PATH, result.body);
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Takes the locks and switches of a list; false, and nothing changed, when it doesn't read.
	 */
	protected static boolean ReadResArr(byte[] data)
	{
		if(data == null)
		{
			return false;
		}
		try
		{
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			if(json.optInt("ver", NEW_JSON_VER) != NEW_JSON_VER)
			{
				return false;
			}
			ArrayList<LockRes> themes = new ArrayList<LockRes>();
			ArrayList<LockRes> faces = new ArrayList<LockRes>();
			ArrayList<LimitRes> limits = new ArrayList<LimitRes>();
			JSONArray arr = json.getJSONArray("data");
			for(int i = 0; i < arr.length(); i++)
			{
				JSONObject obj = arr.optJSONObject(i);
				if(obj != null && "limit".equals(obj.optString("type")))
				{
					LimitRes limit = LimitResMgr.ReadResItem(obj);
					if(limit != null)
					{
						limits.add(limit);
					}
					continue;
				}
				LockRes res = obj != null ? ReadResItem(obj) : null;
				if(res != null)
				{
					if("video_face".equals(obj.optString("type")))
					{
						faces.add(res);
					}
					else
					{
						themes.add(res);
					}
				}
			}
			JSONObject unlock = json.optJSONObject("unlock");
			if(unlock != null)
			{
				s_unlockCard = unlock.optInt("card", s_unlockCard);
				s_unlockQing = unlock.optInt("qing", s_unlockQing);
				s_unlockCaiZhuang = unlock.optInt("caizhuang", s_unlockCaiZhuang);
				getInstance().unlockFlag = unlock.optInt("flag", getInstance().unlockFlag);
			}
			m_themeLockArr = themes;
			m_videoFaceLockArr = faces;
			LimitResMgr.SetLimitArr(limits);
			return true;
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	protected static LockRes ReadResItem(JSONObject obj)
	{
		LockRes res = new LockRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = BaseRes.TYPE_NETWORK_URL;
		res.m_name = obj.optString("name", "");
		res.m_shareType = obj.optInt("share_type", LockRes.SHARE_TYPE_NONE);
		res.m_showContent = obj.optString("show_content", null);
		res.url_showImg = obj.optString("show_img", null);
		res.m_shareContent = obj.optString("share_content", null);
		res.url_shareImg = obj.optString("share_img", null);
		res.m_shareLink = obj.optString("share_link", null);
		return res;
	}
}
