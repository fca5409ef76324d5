/*
 * Keeps three in-memory lists of card resources and answers lookups across them: bundled local
 * items, items saved on the SD card in a versioned JSON file, and items from a cloud JSON list
 * that is fetched over HTTP and cached on disk. The Get*ResArr accessors load each list lazily on
 * first use, while InitLocalData2 reloads all three at once. InitCloudData2 fetches the cloud list
 * and passes it through EventCenter event 6 to a one-shot listener, which merges it into the
 * download list and queues downloads for cards not yet on the SD card. Lookups try local, then SD
 * card, then download data, and deletion rewrites the SD card file.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.framework.EventCenter;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.utils.MyNetCore;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardResMgr extends BaseResMgr
{
	public static final String NEW_DOWNLOAD_FLAG = "card";
	public static final int NEW_JSON_VER = 4;

	/**
	 * One-shot listener for event 6, created by InitEcentListener; it is null whenever no cloud
	 * merge is pending.
	 */
	protected static EventCenter.OnEventListener s_lst;

	//首先被加载的是Local数据
	public static ArrayList<CardRes> m_localArr = null;
	/**
	 * Set before the read so that a load is tried only once, even if it yields null.
	 */
	private static boolean m_hasInitLocalArr = false;

	//第二个被加载的是Sdcard数据
	public static final String SDCARD_PATH = DownloadMgr.getInstance().CARD_PATH + "/card.xxxx";
	public static ArrayList<CardRes> m_sdcardArr = null;
	private static boolean m_hasInitSDcardArr = false;
	/**
	 * Overwritten with the "ver" value of the SD card file each time ReadSDCardResArr parses it;
	 * writes always use NEW_JSON_VER instead.
	 */
	public static int CURRENT_RES_JSON_VER = 1;

	public static final String ORDER_PATH = DownloadMgr.getInstance().CARD_PATH + "/order.xxxx";
	public static int CURRENT_ORDER_JSON_VER = 1;

    public static final String CLOUD_CACHE_PATH = DownloadMgr.getInstance().CARD_PATH + "/cache.xxxx";
	/**
	 * Not final, so it can be pointed elsewhere before ReadCloudResArr runs.
	 */
	public static String CLOUD_URL = "https://cdn.example/api/cards.json";

	//最后被加载的是Download数据
	public static ArrayList<CardRes> m_downloadArr = null;
	private static boolean m_hasInitDownloadArr = false;

	/**
	 * Ids of cards flagged as new, shared with ResourceMgr's flag helpers under the key
	 * NEW_DOWNLOAD_FLAG.
	 */
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();
	public static final ArrayList<Integer> order_arr = new ArrayList<Integer>();

	public static ArrayList<CardRes> ReadLocalResArr()
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		return out;
	}

	/**
	 * Parses the SD card file into items that carry local paths (isPath true) and keeps only those
	 * that CheckIntact accepts. A missing file gives an empty list; a parse error is printed and
	 * returns whatever was added before it.
	 */
	public static ArrayList<CardRes> ReadSDCardResArr()
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		try
		{
			byte[] datas = CommonUtils.ReadFile(SDCARD_PATH);
			if(datas != null)
			{
				JSONObject jsonObj = new JSONObject(new String(datas));
				if(jsonObj != null && jsonObj.length() > 0)
				{
					if(jsonObj.has("ver"))
					{
						CardResMgr.CURRENT_RES_JSON_VER = jsonObj.getInt("ver");
					}

					// With org.json a missing "data" key throws, which ends the read in the catch
					// below.
					JSONArray jsonArr = jsonObj.getJSONArray("data");
					if(jsonArr != null)
					{
						int arrLen = jsonArr.length();
						for(int i = 0; i < arrLen; i++)
						{
							Object obj = jsonArr.get(i);
							if(obj instanceof JSONObject)
							{
								JSONObject jsonObj2 = (JSONObject)obj;
								CardRes item = ReadCardItem(jsonObj2, true);
								if(item != null && CheckIntact(item))
								{
									out.add(item);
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

		return out;
	}

	/**
	 * True only when the thumbnail and all five aspect images pass HasIntact; SD card items that
	 * fail are dropped on read.
	 */
	public static boolean CheckIntact(CardRes res)
	{
		boolean out = false;

		if(res != null)
		{
			if(HasIntact(res.m_thumb))
			{
				if(HasIntact(res.f1_1, res.f4_3, res.f3_4, res.f16_9, res.f9_16))
				{
					out = true;
				}
			}
		}

		return out;
	}

    /**
     * Unlike the other readers, returns null when the cache file is absent or is not a JSON array,
     * and an empty or partial list otherwise.
     */
    public static ArrayList<CardRes> ReadCloudCacheResArr()
    {
        ArrayList<CardRes> out = null;

        try
        {
            byte[] datas = CommonUtils.ReadFile(CLOUD_CACHE_PATH);
            if(datas != null)
            {
                JSONArray jsonArr = new JSONArray(new String(datas));
                int arrLen = jsonArr.length();
                out = new ArrayList<CardRes>();
                for(int i = 0; i < arrLen; i++)
                {
                    Object obj = jsonArr.get(i);
                    if(obj instanceof JSONObject)
                    {
                        JSONObject jsonObj2 = (JSONObject)obj;
                        CardRes item = ReadCardItem(jsonObj2, false);
                        if(item != null)
                        {
                            out.add(item);
                        }
                    }
                }
            }
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }

        return out;
    }

	/**
	 * Only an HTTP 200 with a body is used; any other reply or an exception gives an empty list.
	 */
	public static ArrayList<CardRes> ReadCloudResArr(Context context)
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			NetCore2.NetMsg msg = core.HttpGet(CLOUD_URL);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null)
			{
                // The raw reply is written to the cache before parsing, so ReadCloudCacheResArr
                // sees the newest reply on the next start even if parsing it fails here.
                CommonUtils.SaveFile(CLOUD_CACHE_PATH, msg.m_data);

				JSONArray jsonArr = new JSONArray(new String(msg.m_data));
				int arrLen = jsonArr.length();
				for(int i = 0; i < arrLen; i++)
				{
					Object obj = jsonArr.get(i);
					if(obj instanceof JSONObject)
					{
						JSONObject jsonObj2 = (JSONObject)obj;
						CardRes item = ReadCardItem(jsonObj2, false);
						if(item != null)
						{
							out.add(item);
						}
					}
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			if(core != null)
			{
				// Runs on success and failure alike, releasing the network helper.
				core.ClearAll();
			}
		}

		return out;
	}

	/**
	 * Turns one card JSON object into a CardRes. isPath true stores image strings in the path
	 * fields and sets m_type 2; false stores them in the url_ fields and sets m_type 4. Any
	 * missing required key makes org.json throw, and the catch returns null so callers skip the
	 * item.
	 */
	protected static CardRes ReadCardItem(JSONObject jsonObj, boolean isPath)
	{
		CardRes out = null;

		if(jsonObj != null)
		{
			try
			{
				out = new CardRes();
				if(isPath)
				{
					out.m_type = 2;
				}
				else
				{
					out.m_type = 4;
				}

				String temp = jsonObj.getString("file_tracking_id");
				if(temp != null && temp.length() > 0)
				{
					// The id is hex text narrowed to int: "1a" gives 26, and "ffffffff" wraps to
					// -1, which Integer.toHexString in WriteSDCardResArr turns back into
					// "ffffffff".
					out.m_id = (int)(Long.parseLong(temp, 16));
				}
				else
				{
					out.m_id = (int)(Math.random() * 10000000);
				}

				out.m_name = jsonObj.getString("name");
				if(jsonObj.has("type"))
				{
					out.m_subType = jsonObj.getInt("type");
				}
				if(jsonObj.has("order"))
				{
					out.m_subOrder = jsonObj.getInt("order");
				}
				if(isPath)
				{
					out.m_thumb = jsonObj.getString("thumb_120");
				}
				else
				{
					out.url_thumb = jsonObj.getString("thumb_120");
				}
				out.m_tjId = jsonObj.getInt("tracking_code");

				// Slot in m_textAreas for the text areas: 1_1 is 0, 4_3 is 1, 3_4 is 2, 16_9 is 3,
				// 9_16 is 4. The last recognised entry in res_arr decides it, and -1 means none
				// was found, so no text is read.
				int textType = -1;
				JSONArray jsonArr = jsonObj.getJSONArray("res_arr");
				if(jsonArr != null)
				{
					int len = jsonArr.length();
					for(int i = 0; i < len; i++)
					{
						Object obj = jsonArr.get(i);
						if(obj instanceof JSONObject)
						{
							JSONObject jsonObj2 = (JSONObject)obj;
							temp = jsonObj2.getString("type");
							if(temp != null)
							{
								if(temp.equals("3_4"))
								{
									textType = 2;
									if(isPath)
									{
										out.f3_4 = jsonObj2.getString("img");
									}
									else
									{
										out.url_f3_4 = jsonObj2.getString("img");
									}
								}
								else if(temp.equals("4_3"))
								{
									textType = 1;
									if(isPath)
									{
										out.f4_3 = jsonObj2.getString("img");
									}
									else
									{
										out.url_f4_3 = jsonObj2.getString("img");
									}
								}
								else if(temp.equals("9_16"))
								{
									textType = 4;
									if(isPath)
									{
										out.f9_16 = jsonObj2.getString("img");
									}
									else
									{
										out.url_f9_16 = jsonObj2.getString("img");
									}
								}
								else if(temp.equals("16_9"))
								{
									textType = 3;
									if(isPath)
									{
										out.f16_9 = jsonObj2.getString("img");
									}
									else
									{
										out.url_f16_9 = jsonObj2.getString("img");
									}
								}
								else if(temp.equals("1_1"))
								{
									textType = 0;
									if(isPath)
									{
										out.f1_1 = jsonObj2.getString("img");
									}
									else
									{
										out.url_f1_1 = jsonObj2.getString("img");
									}
								}
							}
						}
					}
				}

				if(textType > -1)
				{
					// The text list sits one level down, as text_arr inside an object also named
					// text_arr, matching how WriteSDCardResArr nests it.
					JSONObject jsonObj2 = jsonObj.getJSONObject("text_arr");
					if(jsonObj2 != null)
					{
						JSONArray jsonArr2 = jsonObj2.getJSONArray("text_arr");
						if(jsonArr2 != null)
						{
							out.m_textAreas[textType] = new ArrayList<CardRes.TextArea>();

							int len = jsonArr2.length();
							for(int i = 0; i < len; i++)
							{
								Object obj = jsonArr2.get(i);
								if(obj instanceof JSONObject)
								{
									jsonObj2 = (JSONObject)obj;
									CardRes.TextArea textArea = new CardRes.TextArea();
									textArea.type = jsonObj2.getString("type");
									textArea.font = jsonObj2.getString("name");
									textArea.size = jsonObj2.getInt("size");
									textArea.layout = jsonObj2.getInt("layout");
									textArea.align = jsonObj2.getInt("align");
									temp = jsonObj2.getString("color");
									if(temp != null && temp.length() > 0)
									{
										// Six hex digits get a full alpha byte: "#ff8800" parses
										// to 0xff8800 and becomes 0xffff8800.
										textArea.color = 0xff000000 | (int)Long.parseLong(temp.replace("#", ""), 16);
									}
									textArea.x = jsonObj2.getInt("x");
									textArea.y = jsonObj2.getInt("y");
									textArea.w = jsonObj2.getInt("w");
									textArea.h = jsonObj2.getInt("h");
									out.m_textAreas[textType].add(textArea);
								}
							}
						}
					}
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
				// A half-filled item is discarded rather than returned.
				out = null;
			}
		}

		return out;
	}

	/**
	 * Serialises the list into the same shape ReadCardItem parses with isPath true, always under
	 * version NEW_JSON_VER. Null names, types and fonts, and non-String thumbnails, are written as
	 * empty strings.
	 */
	public static void WriteSDCardResArr(ArrayList<CardRes> arr)
	{
		FileOutputStream os = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("ver", CardResMgr.NEW_JSON_VER);
			JSONArray jsonArr = new JSONArray();
			if(arr != null)
			{
				int len = arr.size();
				for(int i = 0; i < len; i++)
				{
					CardRes res = arr.get(i);
					JSONObject jsonObj = new JSONObject();

					jsonObj.put("file_tracking_id", Integer.toHexString(res.m_id));
					if(res.m_name != null)
					{
						jsonObj.put("name", res.m_name);
					}
					else
					{
						jsonObj.put("name", "");
					}
					jsonObj.put("type", res.m_subType);
					jsonObj.put("order", res.m_subOrder);
					if(res.m_thumb instanceof String)
					{
						jsonObj.put("thumb_120", res.m_thumb);
					}
					else
					{
						jsonObj.put("thumb_120", "");
					}
					jsonObj.put("tracking_code", res.m_tjId);

					// Images are written in the order 3_4, 4_3, 9_16, 16_9, 1_1, so when all five
					// are present 1_1 is last and ReadCardItem files the text areas under slot 0
					// on reading back.
					JSONArray jsonArr2 = new JSONArray();
					if(res.f3_4 != null)
					{
						JSONObject jsonObj2 = new JSONObject();
						jsonObj2.put("type", "3_4");
						jsonObj2.put("img", res.f3_4);
						jsonArr2.put(jsonObj2);
					}

					if(res.f4_3 != null)
					{
						JSONObject jsonObj2 = new JSONObject();
						jsonObj2.put("type", "4_3");
						jsonObj2.put("img", res.f4_3);
						jsonArr2.put(jsonObj2);
					}

					if(res.f9_16 != null)
					{
						JSONObject jsonObj2 = new JSONObject();
						jsonObj2.put("type", "9_16");
						jsonObj2.put("img", res.f9_16);
						jsonArr2.put(jsonObj2);
					}

					if(res.f16_9 != null)
					{
						JSONObject jsonObj2 = new JSONObject();
						jsonObj2.put("type", "16_9");
						jsonObj2.put("img", res.f16_9);
						jsonArr2.put(jsonObj2);
					}

					if(res.f1_1 != null)
					{
						JSONObject jsonObj2 = new JSONObject();
						jsonObj2.put("type", "1_1");
						jsonObj2.put("img", res.f1_1);
						jsonArr2.put(jsonObj2);
					}
					jsonObj.put("res_arr", jsonArr2);

					JSONObject jsonObj2 = new JSONObject();
					JSONArray jsonArr21 = new JSONArray();
					if(res.m_textAreas != null)
					{
						// only the first non-null text area group is written
						for(int i2 = 0, len2 = res.m_textAreas.length; i2 < len2; i2++)
						{
							ArrayList<CardRes.TextArea> textAreas = res.m_textAreas[i2];
							if(textAreas != null)
							{
								for(int j = 0, len3 = textAreas.size(); j < len3; j++)
								{
									CardRes.TextArea textArea = textAreas.get(j);
									if(textArea != null)
									{
										JSONObject jsonObj3 = new JSONObject();
										if(textArea.type != null)
										{
											jsonObj3.put("type", textArea.type);
										}
										else
										{
											jsonObj3.put("type", "");
										}
										if(textArea.font != null)
										{
											jsonObj3.put("name", textArea.font);
										}
										else
										{
											jsonObj3.put("name", "");
										}
										jsonObj3.put("size", textArea.size);
										jsonObj3.put("layout", textArea.layout);
										jsonObj3.put("align", textArea.align);
										// Alpha is dropped and toHexString omits leading zeros:
										// 0xff0000ff is written as "#ff", which reading turns back
										// into 0xff0000ff.
										jsonObj3.put("color", "#" + Integer.toHexString(textArea.color & 0x00ffffff));
										jsonObj3.put("x", textArea.x);
										jsonObj3.put("y", textArea.y);
										jsonObj3.put("w", textArea.w);
										jsonObj3.put("h", textArea.h);
										jsonArr21.put(jsonObj3);
									}
								}
								break;
							}
						}
					}
					jsonObj2.put("text_arr", jsonArr21);
					jsonObj.put("text_arr", jsonObj2);

					jsonArr.put(jsonObj);
				}
			}
			json.put("data", jsonArr);

			// The file is opened, and so truncated, only after the whole JSON has been built, so a
			// failure while building leaves the old file intact.
			os = new FileOutputStream(SDCARD_PATH);
			os.write(json.toString().getBytes());
			os.flush();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			try
			{
				if(os != null)
				{
					os.close();
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
	}

	/**
	 * Reads saved card ids from the order file; only when that file is absent does it fall back to
	 * the "card_id_order" array in the SD card file. A non-integer entry throws and stops the
	 * read, keeping the ids read so far.
	 */
	public static ArrayList<Integer> ReadOrderArr()
	{
		ArrayList<Integer> out = new ArrayList<Integer>();

		try
		{
			byte[] datas = CommonUtils.ReadFile(ORDER_PATH);
			if(datas != null)
			{
				JSONObject jsonObj = new JSONObject(new String(datas));
				if(jsonObj != null && jsonObj.length() > 0)
				{
					if(jsonObj.has("ver"))
					{
						CardResMgr.CURRENT_ORDER_JSON_VER = jsonObj.getInt("ver");
					}
					if(jsonObj.has("order"))
					{
						JSONArray jsonArr = jsonObj.getJSONArray("order");
						if(jsonArr != null)
						{
							int arrLen = jsonArr.length();
							for(int i = 0; i < arrLen; i++)
							{
								out.add(jsonArr.getInt(i));
							}
						}
					}
				}
			}
			else
			{
				datas = CommonUtils.ReadFile(SDCARD_PATH);
				if(datas != null)
				{
					JSONObject jsonObj = new JSONObject(new String(datas));
					if(jsonObj != null && jsonObj.length() > 0)
					{
						if(jsonObj.has("ver"))
						{
							CardResMgr.CURRENT_ORDER_JSON_VER = jsonObj.getInt("ver");
						}
						if(jsonObj.has("card_id_order"))
						{
							JSONArray jsonArr = jsonObj.getJSONArray("card_id_order");
							if(jsonArr != null)
							{
								int arrLen = jsonArr.length();
								for(int i = 0; i < arrLen; i++)
								{
									out.add(jsonArr.getInt(i));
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

		return out;
	}

	public static void WriteOrderArr(ArrayList<Integer> order)
	{
		// Uses the frame manager's writer with this class's order path and version 4.
		FrameResMgr.WriteOrderArr(ORDER_PATH, NEW_JSON_VER, order);
	}

	public static ArrayList<CardRes> GetLocalResArr()
	{
		if(m_localArr == null)
		{
			if(!m_hasInitLocalArr)
			{
				m_hasInitLocalArr = true;
				m_localArr = ReadLocalResArr();
			}
		}

		return m_localArr;
	}

	public static ArrayList<CardRes> GetSdcardResArr()
	{
		if(m_sdcardArr == null)
		{
			if(!m_hasInitSDcardArr)
			{
				m_hasInitSDcardArr = true;
				m_sdcardArr = ReadSDCardResArr();
			}
		}

		return m_sdcardArr;
	}

	public static ArrayList<CardRes> GetDownloadResArr()
	{
		if(m_downloadArr == null)
		{
			if(!m_hasInitDownloadArr)
			{
				// If ReadCloudCacheResArr returns null, the list stays null for the rest of the
				// run because the flag is already set.
				m_hasInitDownloadArr = true;
				m_downloadArr = ReadCloudCacheResArr();
                // Calling GetSdcardResArr here may trigger the lazy SD card load as well.
                DownloadFastLogo(GetSdcardResArr(), m_downloadArr);
			}
		}

		return m_downloadArr;
	}

	/**
	 * Reloads all three lists unconditionally, without consulting or setting the lazy-load flags.
	 */
	public static void InitLocalData2()
	{
		m_localArr = ReadLocalResArr();
		m_sdcardArr = ReadSDCardResArr();
		m_downloadArr = ReadCloudCacheResArr();

        DownloadFastLogo(m_sdcardArr, m_downloadArr);
	}

	public static void InitCloudData2(Context context)
	{
		ArrayList<CardRes> arr = ReadCloudResArr(context);
		// An empty or failed fetch leaves the current download list and any pending listener as
		// they are.
		if(arr != null && arr.size() > 0)
		{
			if(s_lst != null)
			{
				// Any earlier listener is dropped first, so only the newest fetched list is
				// merged.
				EventCenter.removeListener(s_lst);
				s_lst = null;
			}

			InitEcentListener();
			EventCenter.addListener(s_lst);

			EventCenter.sendEvent(6, arr);
		}
	}

	/**
	 * For each item in dst whose id is also in src, the existing src object takes dst's place. It
	 * first copies src's path fields into the dst item, then copies every non-final field declared
	 * by CardRes from that dst item into the src object via reflection, so the old object keeps
	 * its identity with fresh cloud values and its local paths. A field that cannot be copied is
	 * printed and skipped.
	 */
	protected static void BuildNetArr(ArrayList<CardRes> dst, ArrayList<CardRes> src)
	{
		if(dst != null && src != null)
		{
			Field[] fields = CardRes.class.getDeclaredFields();
			CardRes dstTemp;
			CardRes srcTemp;
			for(int i = 0, len = dst.size(); i < len; i++)
			{
				dstTemp = dst.get(i);
				int index = HasItem(src, dstTemp.m_id);
				if(index >= 0)
				{
					srcTemp = src.get(index);
					dstTemp.m_type = srcTemp.m_type;
					dstTemp.m_thumb = srcTemp.m_thumb;
					dstTemp.f1_1 = srcTemp.f1_1;
					dstTemp.f4_3 = srcTemp.f4_3;
					dstTemp.f3_4 = srcTemp.f3_4;
					dstTemp.f16_9 = srcTemp.f16_9;
					dstTemp.f9_16 = srcTemp.f9_16;
					for(Field field : fields)
					{
						try
						{
							if(!Modifier.isFinal(field.getModifiers()))
							{
								Object o = field.get(dstTemp);
								field.set(srcTemp, o);
							}
						}
						catch(Throwable t)
						{
							t.printStackTrace();
						}
					}

					dst.set(i, srcTemp);
				}
			}
		}
	}

	protected static void InitEcentListener()
	{
		s_lst = new EventCenter.OnEventListener()
		{
			@Override
			public void onEvent(int eventId, Object[] params)
			{
				if(6 == eventId)
				{
					if(params != null && params.length > 0)
					{
						// Unchecked cast; the sender in InitCloudData2 always passes an ArrayList
						// of CardRes as the first parameter.
						ArrayList<CardRes> arr = (ArrayList<CardRes>)params[0];
						BuildNetArr(arr, m_downloadArr);
						m_downloadArr = arr;
                        DownloadFastLogo(GetSdcardResArr(), m_downloadArr);
					}

					// The listener removes itself after one event 6, whether or not it carried a
					// list.
					EventCenter.removeListener(s_lst);
					s_lst = null;
				}
			}
		};
	}

    /**
     * Picks download items whose m_subType is -1 or 1 and whose id is not in the SD card list, and
     * hands them to DownloadMgr in one DownloadRes call; nothing is sent when none qualify.
     */
    public static void DownloadFastLogo(ArrayList<CardRes> sdcardArr, ArrayList<CardRes> downloadArr)
    {
        ArrayList<CardRes> tempArr = new ArrayList<CardRes>();
        if(downloadArr != null)
        {
            for(CardRes res : downloadArr)
            {
                if(res.m_subType == -1 || res.m_subType == 1)
                {
                    if(HasItem(sdcardArr, res.m_id) < 0)
                    {
                        tempArr.add(res);
                    }
                }
            }
        }

        if(tempArr.size() > 0)
        {
            CardRes[] arr = new CardRes[tempArr.size()];
            tempArr.toArray(arr);
            DownloadMgr.getInstance().DownloadRes(arr, true, null);
        }
    }

	/**
	 * The first match wins, so an SD card copy hides a download entry with the same id, and null
	 * means no list has the id.
	 */
	public static CardRes GetCard(int id)
	{
		// wait until the lock holder has finished, then read without holding it
		synchronized(ResourceMgr.LOCAL_THREAD_LOCK)
		{
		}
		CardRes out = null;
		if(GetLocalResArr() != null)
		{
			out = GetItem(GetLocalResArr(), id);
		}

		if(out == null && GetSdcardResArr() != null)
		{
			out = GetItem(GetSdcardResArr(), id);
		}

		if(out == null && GetDownloadResArr() != null)
		{
			out = GetItem(GetDownloadResArr(), id);
		}

		return out;
	}

	/**
	 * Ids with no match are skipped, so the result can be shorter than ids and keeps their order.
	 */
	public static ArrayList<CardRes> GetCardArr(int[] ids)
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				CardRes temp = GetCard(ids[i]);
				if(temp != null)
				{
					out.add(temp);
				}
			}
		}

		return out;
	}

	/**
	 * Builds the display list: local items first, SD card items not already present, then eligible
	 * download items placed by their order.
	 */
	public static ArrayList<CardRes> GetCardResArr()
	{
		// wait until the lock holder has finished, then read without holding it
		synchronized(ResourceMgr.LOCAL_THREAD_LOCK)
		{
		}
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		out.addAll(GetLocalResArr());

		if(GetSdcardResArr() != null)
		{
			for(CardRes temp : GetSdcardResArr())
			{
				if(HasItem(out, temp.m_id) < 0)
				{
					// Each SD card item goes to index 0, which reverses their order: [A, B]
					// becomes [B, A, local...].
					out.add(0, temp);
				}
			}
		}

		if(GetDownloadResArr() != null)
		{
			for(int i = 0, len = GetDownloadResArr().size(); i < len; i++)
			{
				CardRes temp = GetDownloadResArr().get(i);
				if(temp.m_subType == -1 || temp.m_subType == 1)
				{
					// Download items are listed only when their m_subType is -1 or 1 and IsThumbOk
					// passes.
					if(temp.IsThumbOk())
					{
						if(HasItem(out, temp.m_id) < 0)
						{
							// m_subOrder is clamped to a valid insert index: with 5 items an order
							// of 9 becomes 5 (appended) and -2 becomes 0.
							int order = temp.m_subOrder;
							if(order < 0)
							{
								order = 0;
							}
							else if(order > out.size())
							{
								order = out.size();
							}
							out.add(order, temp);
						}
					}
				}
			}
		}

		return out;
	}

	public static int GetCardNoDownloadNum()
	{
		return GetCardNoDownloadResArr().size();
	}

	/**
	 * Returns download items whose id is in neither the local nor the SD card list; empty when the
	 * download list is null.
	 */
	public static ArrayList<CardRes> GetCardNoDownloadResArr()
	{
		// wait until the lock holder has finished, then read without holding it
		synchronized(ResourceMgr.LOCAL_THREAD_LOCK)
		{
		}
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		if(GetDownloadResArr() != null)
		{
			ArrayList<CardRes> temp = new ArrayList<CardRes>();
			if(GetLocalResArr() != null)
			{
				temp.addAll(GetLocalResArr());
			}
			if(GetSdcardResArr() != null)
			{
				temp.addAll(GetSdcardResArr());
			}
			for(CardRes res : GetDownloadResArr())
			{
				if(HasItem(temp, res.m_id) < 0)
				{
					out.add(res);
				}
			}
		}

		return out;
	}

	/**
	 * A new list holding the same SD card items, so adding or removing entries does not change the
	 * cached list.
	 */
	public static ArrayList<CardRes> GetCardDownloadResArr()
	{
		ArrayList<CardRes> out = new ArrayList<CardRes>();

		if(GetSdcardResArr() != null)
    	{
    		out.addAll(GetSdcardResArr());
    	}

		return out;
	}

	/**
	 * Removes the item from the SD card list, clears its new flag and rewrites the SD card file
	 * with what remains. A removed item has m_type 2 turned into 4, the value ReadCardItem gives
	 * cloud items, and null is passed through.
	 */
	public static CardRes DeleteCardRes(Context context, int id)
	{
		CardRes out = BaseResMgr.DeleteItem(GetSdcardResArr(), id);
		DeleteCardNewFlag(context, id);
		WriteSDCardResArr(GetSdcardResArr());

        if(out != null)
        {
            if(out.m_type == 2)
            {
                out.m_type = 4;
            }
        }

		return out;
	}

	public static void DeleteCardNewFlag(Context context, int id)
	{
		ResourceMgr.DeleteNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
	}

	public static void AddCardNewFlag(Context context, int id)
	{
		ResourceMgr.AddNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
	}

	/**
	 * Ids not yet flagged go in front one by one, so [3, 7] ends up as [7, 3, ...]; the flags are
	 * saved once after the loop.
	 */
	public static void AddCardNewFlag(Context context, int[] ids)
	{
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				if(HasId(new_flag_arr, ids[i]) < 0)
				{
					new_flag_arr.add(0, ids[i]);
				}
			}

			ResourceMgr.UpdateNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG);
		}
	}
}
