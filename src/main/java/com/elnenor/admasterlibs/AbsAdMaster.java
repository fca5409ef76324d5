/*
 * Fetches ad packages from a cloud ad service through the BaseResMgr resource hooks, and keeps the
 * raw reply in a cache file. The cloud read builds a JSON request from device, screen and network
 * facts plus values taken from the IAd callback, then sends it with PocoProtocol.Get. The cache
 * write and read use one path that a subclass supplies. Decoding unwraps a nested reply into a
 * list holding one AdPackage, keeping only ads whose time window contains the current time.
 * Subclasses supply the ad position, the cache path and the decoding of each ad.
 */
package com.elnenor.admasterlibs;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

import cn.garmevio.protocol.PocoProtocol;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.NetState;
import cn.garmevio.tianutils.ShareData;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AdPackage;
import com.elnenor.resourcelibs.BaseResMgr;
import com.elnenor.resourcelibs.DataFilter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsAdMaster extends BaseResMgr<AdPackage, ArrayList<AdPackage>>
{
	/**
	 * Every cloud request reads its user agent, key, user id, channel, versions, app name and URL
	 * from this callback, set once in the constructor.
	 */
	protected IAd mIAd;


	@RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE})
	public AbsAdMaster(IAd iAd)
	{
		mIAd = iAd;
	}

	@Override
	public int GetResArrSize(ArrayList<AdPackage> arr)
	{
		// A null list counts as empty rather than throwing.
		if(arr != null)
		{
			return arr.size();
		}
		return 0;
	}

	@Override
	public ArrayList<AdPackage> MakeResArrObj()
	{
		return new ArrayList<AdPackage>();
	}

	@Override
	public boolean ResArrAddItem(ArrayList<AdPackage> arr, AdPackage item)
	{
		// A null list or item is not added, and false is returned.
		if(arr != null && item != null)
		{
			return arr.add(item);
		}
		return false;
	}


	/**
	 * These four overrides leave the local and SD-card paths inert: the reads and the decode
	 * return null and the save does nothing, so this class supplies ads only through its cloud and
	 * cache overrides.
	 */
	@Override
	protected ArrayList<AdPackage> sync_raw_GetLocalRes(Context context, DataFilter filter)
	{
		return null;
	}

	@Override
	protected Object sync_raw_ReadSdcardData(Context context, DataFilter filter)
	{
		return null;
	}

	@Override
	protected ArrayList<AdPackage> sync_DecodeSdcardRes(Context context, DataFilter filter, Object data)
	{
		return null;
	}

	@Override
	protected void sync_raw_SaveSdcardRes(Context context, ArrayList<AdPackage> arr)
	{

	}


	/**
	 * The index that ImageUtils.GetScale returns for w/h against the list maps 0 to 9_16, 1 to 2_3
	 * and 2 to 3_4, and any other index falls to 9_16. For example, 1080x1920 gives 0.5625,
	 * exactly the first entry.
	 */
	protected static String MakeScale(int w, int h)
	{
		String ret = "9_16";
		// A zero height would make the ratio divide by zero, and a zero width gives no useful
		// ratio, so either one keeps the 9_16 default.
		if(w != 0 && h != 0)
		{
			ArrayList<Float> list = new ArrayList<>();
			list.add(9f / 16f);
			list.add(2f / 3f);
			list.add(3f / 4f);

			// The float casts matter: integer division 1080/1920 would give 0.
			int scaleIndex = ImageUtils.GetScale((float)w / (float)h, list);

			switch(scaleIndex)
			{
				case 1:
					ret = "2_3";
					break;
				case 2:
					ret = "3_4";
					break;
				case 0:
				default:
					ret = "9_16";
					break;
			}
		}
		return ret;
	}

	public static boolean IsPad(Context context)
	{
		// Masks the screen-size bits, so large and xlarge screens both count as a pad.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int GetNetworkType(Context context)
	{
		// 0 means no connection or a type not listed here. Ethernet, and mobile subtypes absent
		// from the inner switch, also stay 0.
		int type = 0;

		NetworkInfo info = NetState.GetConnectNetInfo(context);

		if(info != null)
		{
			switch(info.getType())
			{
				case ConnectivityManager.TYPE_WIFI:
				{
					type = 1;
				}
				break;
				case ConnectivityManager.TYPE_MOBILE:
				{
					switch(info.getSubtype())
					{
						//2G
						case TelephonyManager.NETWORK_TYPE_GPRS:
						case TelephonyManager.NETWORK_TYPE_EDGE:
						case TelephonyManager.NETWORK_TYPE_CDMA:
						case TelephonyManager.NETWORK_TYPE_1xRTT:
						case TelephonyManager.NETWORK_TYPE_IDEN:
						case TelephonyManager.NETWORK_TYPE_GSM:
						{
							type = 2;
						}
						break;

						//3G
						case TelephonyManager.NETWORK_TYPE_UMTS:
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
						case TelephonyManager.NETWORK_TYPE_HSDPA:
						case TelephonyManager.NETWORK_TYPE_HSUPA:
						case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
						case TelephonyManager.NETWORK_TYPE_HSPA:
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
						case TelephonyManager.NETWORK_TYPE_EHRPD:
						{
							type = 3;
						}
						break;

						//4G
						case TelephonyManager.NETWORK_TYPE_LTE:
						case TelephonyManager.NETWORK_TYPE_HSPAP:
						{
							type = 4;
						}
						break;
					}
				}
				break;
			}
		}

		return type;
	}

	@RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE})//获取运营商
	public static int GetCarrier(Context context)//移动=>1 联通=>2 电信=>3
	{
		int carrier = 0;

		try
		{
			TelephonyManager iPhoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// When the SIM operator is empty, the subscriber id is used instead, and its leading
			// digits are matched the same way. A prefix that matches none of the lists leaves 0.
			String iNumeric = iPhoneManager.getSimOperator();
			if(iNumeric == null || iNumeric.equals("")) iNumeric = iPhoneManager.getSubscriberId();
			if (iNumeric != null)
			{
				// 46000, 46002, 46007 and 46008 map to carrier 1. Any exception, such as a missing
				// permission, returns 0.
				if(iNumeric.startsWith("46000") || iNumeric.startsWith("46002") || iNumeric.startsWith("46007") || iNumeric.startsWith("46008"))
				{
					carrier = 1;
				}
				else if(iNumeric.startsWith("46001") || iNumeric.startsWith("46006") || iNumeric.startsWith("46009"))
				{
					carrier = 2;
				}
				else if(iNumeric.startsWith("46003") || iNumeric.startsWith("46005") || iNumeric.startsWith("46011"))
				{
					carrier = 3;
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return carrier;
	}


	@RequiresPermission(allOf = {Manifest.permission.READ_PHONE_STATE})
	@Override
	protected Object sync_raw_ReadCloudData(Context context, DataFilter filter)
	{
		byte[] cloud = null;
		try
		{
			JSONObject json = new JSONObject();

			json.put("pos", GetAdPosition());

			// ShareData is initialised before its real screen width and height are read for the
			// resolution field.
			ShareData.InitData(context);
			json.put("resolution", MakeScale(ShareData.m_screenRealWidth, ShareData.m_screenRealHeight));


			json.put("ua", mIAd.GetUserAgentString(context));
			// Connection type and carrier are sent as strings, not numbers.
			json.put("conn", "" + GetNetworkType(context));
			json.put("carrier", "" + GetCarrier(context));

			json.put("os", "0");
			json.put("osv", Build.VERSION.RELEASE);//操作系统版本
			json.put("ip", CommonUtils.GetLocalIpAddress());

			// The MAC and android id each have their own try, so a failure drops only that field
			// and not the whole request.
			try {json.put("mac", CommonUtils.GetLocalMacAddress(context));}
			catch(Throwable e){e.printStackTrace();}

			json.put("device_type", IsPad(context) ? "pad" : "phone");//pad/phone

			json.put("imeio", mIAd.GetMKey());

			try
			{
				String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				json.put("aid", aid);
			}
			catch(Throwable e){ e.printStackTrace();}

			json.put("user_id", mIAd.GetAdUserId(context));//用户标识
			json.put("ch", mIAd.GetAdAppChannel(context));//产品渠道

			// The ad-specific version is preferred; a null or empty one falls back to the app
			// version.
			String ver = mIAd.GetAdAppVer();
			if(ver == null || ver.length() <= 0) ver = mIAd.GetAppVer();

			// Any exception in building or sending the request, including from the callback, is
			// caught below and makes this method return null.
			cloud = PocoProtocol.Get(mIAd.GetAdUrl(context), ver, mIAd.GetAppName(), false, mIAd.GetMKey(), json, null);

		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return cloud;
	}

	@Override
	protected Object sync_raw_ReadCloudCacheData(Context context, DataFilter filter)
	{
		byte[] cache = null;
		try
		{
			cache = CommonUtils.ReadFile(GetCloudCachePath(context));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return cache;
	}

	@Override
	protected void sync_raw_WriteCloudData(Context context, DataFilter filter, Object data)
	{
		try
		{
			// The cast expects byte[]; any other type throws, and the exception is caught and
			// printed, so nothing is saved.
			CommonUtils.SaveFile(GetCloudCachePath(context),(byte[])data);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected ArrayList<AdPackage> sync_DecodeCloudRes(Context context, DataFilter filter, Object data)
	{
		// The result is never null: it is empty when data is not a byte array or the envelope
		// fails to parse, and otherwise holds one package.
		ArrayList<AdPackage> list = new ArrayList<AdPackage>();
		if(data != null && data instanceof byte[])
		{
			AdPackage pk = new AdPackage();
			try
			{
				JSONObject json = new JSONObject(new String((byte[])data));
				// A top-level code other than 200, or a ret_code other than 0, skips decoding, but
				// the empty package is still added to the list.
				int code = json.getInt("code");
				if(code == 200)
				{
					json = json.getJSONObject("data");
					code = json.getInt("ret_code");
					if(code == 0)
					{
						json = json.getJSONObject("ret_data");

						//监播
						pk.mAdMonitor = AdUtils.JsonArrToStrArr(json.getJSONArray("ad_monitor"));

						if(json.has("ads"))
						{
							JSONArray arr = json.getJSONArray("ads");
							int len = arr.length();
							for(int i = 0; i < len; i++)
							{
								// A failure on one ad skips only that ad and keeps the rest.
								try
								{
									AbsAdRes res = DecodeAdRes(arr.getJSONObject(i));
									if(res != null)
									{
										long now = System.currentTimeMillis();
										// The comparisons are strict, so an ad whose begin or end
										// time equals now is dropped. Both times are compared as
										// epoch milliseconds.
										if(res.mBeginTime < now && now < res.mEndTime)//在开始、结束时间之间才能用
										{
											pk.mAds.add(res);
										}
									}
								}
								catch(Throwable e)
								{
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			catch(Throwable e)
			{
				// A parse failure in the envelope discards the package, so the list comes back
				// empty.
				pk = null;
				e.printStackTrace();
			}

			if(pk != null)
			{
				list.add(pk);
			}
		}
		return list;
	}

	/**
	 * The position string is sent as the pos field of every request.
	 */
	protected abstract String GetAdPosition();
	/**
	 * The same path is used for both the cache read and the cache write.
	 */
	protected abstract String GetCloudCachePath(Context context);

	/**
	 * Returning null skips that ad without affecting the others.
	 */
	protected abstract AbsAdRes DecodeAdRes(JSONObject json);
}
