/*
 * Loads, caches and picks promotional entries of two kinds: boot-screen images and business
 * campaigns. ReadCloudRes2 fetches two JSON payloads through getByteData, saves the raw bytes to
 * cache files and parses them with ReadRes2. ReadSDCardRes2 reparses those cache files, and
 * ReadRes builds the same group from an XML layout; both parsers finish with ExpireFilter, which
 * drops entries outside their time window. Parsed groups live in two static fields:
 * m_sdcardBusiness, filled once by InitLocalData2, and m_downloadBusiness, filled by a one-shot
 * event listener after InitCloudData2 publishes a new group. The business lookups try the
 * downloaded group first and fall back to the cached one.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.util.Xml;

import cn.garmevio.business.ActAnimationInfo;
import cn.garmevio.business.ActInputInfo;
import cn.garmevio.business.ActStepInfo;
import cn.garmevio.business.IBusiness;
import cn.garmevio.framework.EventCenter;
import cn.garmevio.protocol.PocoProtocol;
import cn.garmevio.system.AppInterface;
import cn.garmevio.system.ConfigIni;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ImageUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import my.zaldeZo.PocoCamera;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every member declared here is static, so the two cached groups, the refresh timestamp and the
 * event listener are shared by all callers.
 */
public class BusinessGroupResMgr extends BaseResMgr
{
	/**步骤 相框*/
	public static final String FRAMES = "frames";
	/**步骤 卡片*/
	public static final String CARDS = "cards";
	/**步骤 贴纸*/
	public static final String DECORATES = "decorates";
	/**步骤 美化1*/
	public static final String BEAUTIFY1 = "beautify1";
	/**步骤 美颜*/
	public static final String ADVANCED = "beauty";
	
	public static final String SDCARD_PATH = DownloadMgr.BUSINESS_PATH + "/ress.xxxx";

	/**
	 * Cache file for the raw channel response, stored exactly as fetched. ReadCloudRes2 overwrites
	 * it and ReadSDCardRes2 reparses it as JSON.
	 */
	public static final String SDCARD_BUSINESS_PATH = DownloadMgr.BUSINESS_PATH + "/ress1.xxxx";

	/**
	 * Cache file for the raw boot_screen response. It is written and read by the same pair of
	 * methods as SDCARD_BUSINESS_PATH.
	 */
	public static final String SDCARD_BOOTIMG_PATH = DownloadMgr.BUSINESS_PATH + "/ress2.xxxx";

	/**
	 * Group parsed from the cache files. It stays null until InitLocalData2 reads them
	 * successfully, and it is the fallback whenever m_downloadBusiness has no match.
	 */
	public static BusinessGroupRes m_sdcardBusiness = null;
	/**
	 * Read only by MakeCloudUrl. ReadCloudRes2 takes its address from
	 * IBusiness.GetBusinessResBaseUrl instead.
	 */
	public static String CLOUD_BASE_URL = "http://www1.business.example/topic/interface/newbeautycamera_topic_list_android.php";
	/**
	 * Latest group published by InitCloudData2. Only the listener built in InitEcentListener
	 * assigns it, and every lookup below checks it before m_sdcardBusiness.
	 */
	public static BusinessGroupRes m_downloadBusiness = null;
	/**
	 * InitCloudData2 skips a refresh unless more than this many milliseconds, 300000, have passed
	 * since the previous refresh started.
	 */
	private static final long INTERVAL = 5*60*1000;//5分钟


	/**
	 * Parsing runs when at least one of the two byte arrays is non-null, so either cached payload
	 * alone is enough. The result is null when both are null, or when reading or parsing throws,
	 * because the exception is printed and swallowed.
	 */
	public static BusinessGroupRes ReadSDCardRes2()
	{
		BusinessGroupRes out = null;
		try
		{
			byte[] bootImg = CommonUtils.ReadFile(SDCARD_BOOTIMG_PATH);
			byte[] business = CommonUtils.ReadFile(SDCARD_BUSINESS_PATH);
			if(bootImg != null || business != null)
			{
				out = ReadRes2(bootImg, business);
			}
		}
		catch(Throwable e){e.printStackTrace();}
		return out;
	}

	/**
	 * Fetches the boot-screen and channel payloads, caches them, and parses them into a group. Any
	 * Throwable is printed and swallowed, so the caller always gets a group object, possibly the
	 * empty one created here.
	 */
	protected static BusinessGroupRes ReadCloudRes2(Context context)
	{
		BusinessGroupRes out = new BusinessGroupRes();
		try
		{
			// InitData has to run first so that the screen size fields read on the next lines are
			// filled.
			ShareData.InitData(context);
			ArrayList<Float> sizeList = new ArrayList<Float>();
			sizeList.add(9f / 16);
			sizeList.add(2f / 3);
			sizeList.add(3f / 4);
			// GetScale turns the real width/height ratio into an index into sizeList. Indices 0 to
			// 2 select the matching size code, and any other index leaves the default 9_16.
			int scale = ImageUtils.GetScale((float)ShareData.m_screenRealWidth / ShareData.m_screenRealHeight,sizeList);
			String size = "9_16";
			switch (scale)
			{
				case 0:
					size = "9_16";
					break;
				case 1:
					size = "2_3";
					break;
				case 2:
					size = "3_4";
					break;
			}
			// The boot-screen request sends the size code as its resolution value. The channel
			// request sends an empty device value. Both take their request parameters from the
			// IBusiness returned for PocoCamera.main.
			byte[] bootImg = getByteData("boot_screen", "resolution", size, AppInterface.GetInstance(PocoCamera.main));
			byte[] business = getByteData("channel", "device", "", AppInterface.GetInstance(PocoCamera.main));
			// Each non-null payload is written to disk before parsing, so a payload that then
			// fails to parse is already cached and will be parsed again by ReadSDCardRes2.
			if(bootImg != null || business != null)
			{
				if(bootImg != null)
				{
					WriteSDCardRes(SDCARD_BOOTIMG_PATH, bootImg);
				}
				if(business != null)
				{
					WriteSDCardRes(SDCARD_BUSINESS_PATH, business);
				}
				out = ReadRes2(bootImg, business);
			}
		}
		catch(Throwable e){e.printStackTrace();}
		return out;
	}

	/**
	 * Builds a JSON request body with platform=android, the given position, and one caller-chosen
	 * key/value pair, for example resolution=2_3. The body is sent with PocoProtocol.Get, using
	 * the base address, version, name and key that iBusiness supplies. The response bytes are
	 * returned unchanged, or null if anything throws.
	 */
	protected static byte[] getByteData(String position,String requestKey,String requestValue,IBusiness iBusiness)
	{
		byte[] out = null;
		try
		{
			JSONObject json = new JSONObject();
			json.put("platform", "android");
			json.put("position", position);
			json.put(requestKey, requestValue);
			out = PocoProtocol.Get(iBusiness.GetBusinessResBaseUrl(), iBusiness.GetAppVer(), iBusiness.GetAppName(), false, iBusiness.GetMKey(), json, null);
		}
		catch(Throwable e){e.printStackTrace();}
		return out;
	}

	/**
	 * The address has the form base?v=version&size=code, where the size code is chosen exactly as
	 * in ReadCloudRes2. ReadCloudRes2 itself does not call this method.
	 */
	protected static String MakeCloudUrl(Context context)
	{
		StringBuffer out = new StringBuffer(256);
		String ver = SysConfig.GetAppVerNoSuffix(context);

		out.append(CLOUD_BASE_URL);
		out.append("?v=");
		out.append(ver);

		out.append("&size=");
		ShareData.InitData(context);
		ArrayList<Float> sizeList = new ArrayList<Float>();
		sizeList.add(9f/16);
		sizeList.add(2f/3);
		sizeList.add(3f/4);
		int scale = ImageUtils.GetScale((float)ShareData.m_screenRealWidth / ShareData.m_screenRealHeight, sizeList);
		String size = "9_16";
		switch(scale)
		{
			case 0:		size = "9_16";	break;
			case 1:		size = "2_3";	break;
			case 2:		size = "3_4";	break;
		}
		out.append(size);

		// Only versions that SysConfig.IsTestVer accepts get the extra __no_cache=1 parameter.
		if(SysConfig.IsTestVer(ver))
		{
			out.append("&__no_cache=1");
		}

		return out.toString();
	}

	/**
	 * Parses text in the pattern yyyy-MM-dd HH:mm:ss, in the formatter's default time zone, into
	 * epoch milliseconds. Text that does not match is printed and gives 0.
	 */
	private static long DataStringToLong(String time)
	{
		long dataLong = 0;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try
		{
			date = formatter.parse(time);
			dataLong = date.getTime();
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		return dataLong;
	}

	/**
	 * Parses the two JSON payloads; either one may be null and is then skipped. Each payload must
	 * be an object whose data.ret_data is an array; otherwise org.json throws and the whole call
	 * fails. Keys that are absent leave the entry's field at its default. Unchecked
	 * Integer.parseInt calls on bad text also escape and abort the parse.
	 */
	protected static BusinessGroupRes ReadRes2(byte[] bootImg,byte[] business)throws Throwable
	{
		BusinessGroupRes out = new BusinessGroupRes();

		// Scratch list that gathers one boot entry's picture and video addresses. It is emptied
		// after each entry so that addresses never carry over to the next entry.
		ArrayList<String> arr = new ArrayList<String>();
		//处理bootImg
		if(bootImg != null)
		{
			// new String(byte[]) decodes with the platform default charset.
			String jsonBootImg = new String(bootImg);
			JSONObject jsonObject = new JSONObject(jsonBootImg);
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray jArrayRetData = jsonObject.getJSONArray("ret_data");
			ArrayList<BootImgRes> m_BootImgResList = new ArrayList<BootImgRes>();
			for(int i = 0; i < jArrayRetData.length(); i++)
			{
				BootImgRes m_bootImgRes = new BootImgRes();
				JSONObject jsonObjectChild = jArrayRetData.getJSONObject(i);
				// Every entry parsed here, boot or business, is given type 4.
				m_bootImgRes.m_type = 4;

				if(jsonObjectChild.has("id"))
				{
					m_bootImgRes.m_id = jsonObjectChild.getInt("id");
				}

				if(jsonObjectChild.has("channel"))
				{
					m_bootImgRes.m_channelValue = jsonObjectChild.getString("channel");
				}

				if(jsonObjectChild.has("title"))
				{
					m_bootImgRes.m_name = jsonObjectChild.getString("title");
				}

				if(jsonObjectChild.has("start_time"))
				{
					try
					{
						// A failed time parse leaves 0, because DataStringToLong returns 0 rather
						// than throwing.
						m_bootImgRes.m_beginTime = DataStringToLong(jsonObjectChild.getString("start_time"));
					}
					catch(Throwable e)
					{
						e.printStackTrace();
					}
				}

				if(jsonObjectChild.has("end_time"))
				{
					try
					{
						m_bootImgRes.m_endTime = DataStringToLong(jsonObjectChild.getString("end_time"));
					}
					catch(Throwable e)
					{
						e.printStackTrace();
					}
				}

				if(jsonObjectChild.has("prob"))
				{
					m_bootImgRes.m_probability = jsonObjectChild.getInt("prob");
				}

				if(jsonObjectChild.has("statistic_url"))
				{
					m_bootImgRes.m_tjUrl = jsonObjectChild.getString("statistic_url");
				}

				// ConfigIni.hideBusiness chooses the source of the click address: click_url when
				// false, qudao_url when true. Because the two conditions exclude each other, their
				// order in the code does not matter.
				if(jsonObjectChild.has("click_url") && !ConfigIni.hideBusiness)
				{
					m_bootImgRes.m_clickUrl = jsonObjectChild.getString("click_url");
				}

				if(jsonObjectChild.has("show_time"))
				{
					try
					{
						// The display time is raised to at least 500; for example 300 becomes 500,
						// while 2000 stays 2000. A non-integer value is printed and leaves the
						// field unchanged.
						m_bootImgRes.m_showTime = jsonObjectChild.getInt("show_time");
						if(m_bootImgRes.m_showTime < 500)
						{
							m_bootImgRes.m_showTime = 500;
						}
					}
					catch(Throwable e){e.printStackTrace();}
				}

				if(jsonObjectChild.has("play_times"))
				{
					m_bootImgRes.m_playTimes = jsonObjectChild.getInt("play_times");
				}

				if(jsonObjectChild.has("play_times_type"))
				{
					m_bootImgRes.m_playTimesType = jsonObjectChild.getInt("play_times_type");
				}

				// Picture addresses are added before video addresses, so url_ress lists all bs_pic
				// entries followed by all bs_video entries.
				if(jsonObjectChild.has("bs_pic"))
				{
					JSONArray bs_pic = jsonObjectChild.optJSONArray("bs_pic");
					if(bs_pic != null)
					{
						for(int j = 0; j < bs_pic.length(); j++)
						{
							arr.add(bs_pic.getString(j));
						}
					}
				}
				if(jsonObjectChild.has("bs_video"))
				{
					JSONArray bs_video = jsonObjectChild.optJSONArray("bs_video");
					if(bs_video != null)
					{
						for(int j = 0; j < bs_video.length(); j++)
						{
							arr.add(bs_video.getString(j));
						}
					}
				}

				if(jsonObjectChild.has("qudao_url") && ConfigIni.hideBusiness)
				{
					m_bootImgRes.m_clickUrl = jsonObjectChild.getString("qudao_url");
				}

				if(jsonObjectChild.has("logo"))
				{
					m_bootImgRes.url_thumb = jsonObjectChild.getString("logo");
				}

				if(m_bootImgRes != null)
				{
					// Copies the gathered addresses into a new array sized to fit, then clears the
					// list for the next entry.
					m_bootImgRes.url_ress = new String[arr.size()];
					arr.toArray(m_bootImgRes.url_ress);
					m_BootImgResList.add(m_bootImgRes);
				}
				arr.clear();
			}
			out.m_bootImgArr = m_BootImgResList;
		}
		//处理business
		if(business != null)
		{
			// Parses the campaign entries. Their step, animation and form settings are filled into
			// the same BusinessRes.
			String jsonBusiness = new String(business);
			JSONObject jsonObject = new JSONObject(jsonBusiness);
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray jArrayRetData = jsonObject.getJSONArray("ret_data");
			ArrayList<BusinessRes> m_ArrayResList = new ArrayList<BusinessRes>();
			for(int i = 0; i < jArrayRetData.length(); i++)
			{
				BusinessRes mBusinessRes = new BusinessRes();
				JSONObject jsonObjectChild = jArrayRetData.getJSONObject(i);
				mBusinessRes.m_type = 4;

				// ad_common_url is stored on the whole group, not on the entry, so when several
				// entries carry it the last one wins.
				if(jsonObjectChild.has("ad_common_url"))
				{
					out.m_aliveTjUrl = jsonObjectChild.getString("ad_common_url");
				}
				if(jsonObjectChild.has("id"))
				{
					mBusinessRes.m_id = jsonObjectChild.getInt("id");
				}

				if(jsonObjectChild.has("channel"))
				{
					mBusinessRes.m_channelValue = jsonObjectChild.getString("channel");
				}

				if(jsonObjectChild.has("title"))
				{
					mBusinessRes.m_name = jsonObjectChild.getString("title");
				}

				if(jsonObjectChild.has("start_time"))
				{
					try
					{
						mBusinessRes.m_beginTime = DataStringToLong(jsonObjectChild.getString("start_time"));
					}
					catch(Throwable e)
					{
						e.printStackTrace();
					}
				}

				if(jsonObjectChild.has("end_time"))
				{
					try
					{
						mBusinessRes.m_endTime = DataStringToLong(jsonObjectChild.getString("end_time"));
					}
					catch(Throwable e)
					{
						e.printStackTrace();
					}
				}

				if(jsonObjectChild.has("prob"))
				{
					mBusinessRes.m_probability = jsonObjectChild.getInt("prob");
				}


				if(jsonObjectChild.has("play_times"))
				{
					mBusinessRes.m_playTimes = jsonObjectChild.getInt("play_times");
				}

				if(jsonObjectChild.has("play_times_type"))
				{
					mBusinessRes.m_playTimesType = jsonObjectChild.getInt("play_times_type");
				}

				// As for boot entries, qudao_url fills the click address when hideBusiness is true
				// and img_link fills it otherwise.
				if(jsonObjectChild.has("qudao_url") && ConfigIni.hideBusiness)
				{
					mBusinessRes.m_clickUrl = jsonObjectChild.getString("qudao_url");
				}

				if(jsonObjectChild.has("throw_position"))
				{
					mBusinessRes.m_pos = jsonObjectChild.getString("throw_position");
				}

				if(jsonObjectChild.has("ad_icon"))
				{
					mBusinessRes.url_thumb = jsonObjectChild.getString("ad_icon");
				}

				if(jsonObjectChild.has("join_before_img"))
				{
					mBusinessRes.url_img1 = new String[]{jsonObjectChild.getString("join_before_img")};
				}

				if(jsonObjectChild.has("join_after_img"))
				{
					mBusinessRes.url_img2 = new String[]{jsonObjectChild.getString("join_after_img")};
				}

				if(jsonObjectChild.has("post_api"))
				{
					mBusinessRes.m_postUrl = jsonObjectChild.getString("post_api");
				}

				if(jsonObjectChild.has("img_link") && !ConfigIni.hideBusiness)
				{
					mBusinessRes.m_clickUrl = jsonObjectChild.getString("img_link");
				}

				if(jsonObjectChild.has("editbox_content"))
				{
					mBusinessRes.m_shareDefText = jsonObjectChild.getString("editbox_content");
				}

				if(jsonObjectChild.has("tip_title"))
				{
					mBusinessRes.m_dlgTitle = jsonObjectChild.getString("tip_title");
				}

				if(jsonObjectChild.has("tip_content"))
				{
					mBusinessRes.m_dlgContent = jsonObjectChild.getString("tip_content");
				}

				// An empty goto_default leaves m_startGotoPage unchanged.
				if(jsonObjectChild.has("goto_default"))
				{
					String t = jsonObjectChild.getString("goto_default");
					if(t != null && t.length() > 0)
					{
						mBusinessRes.m_startGotoPage = t;
					}
				}
				if(jsonObjectChild.has("join_button"))
				{
					String t = jsonObjectChild.getString("join_button");
					if(t != null)
					{
						// join_button must be integer text. Something like "abc" throws
						// NumberFormatException, which aborts the entire ReadRes2 call.
						mBusinessRes.m_guideType = Integer.parseInt(t);
					}
				}
				if(jsonObjectChild.has("just_show_second_page"))
				{
					String t = jsonObjectChild.getString("just_show_second_page");
					if(t != null)
					{
						// Only the exact text "1" gives true; "true" or "0" give false.
						mBusinessRes.m_justShowSecondPage = t.equals("1");
					}
				}
				if(jsonObjectChild.has("show_skip_btn"))
				{
					String t = jsonObjectChild.getString("show_skip_btn");
					if(t != null)
					{
						mBusinessRes.m_showSkipButton = t.equals("1");
					}
				}

				// An animation is created only when animation_play_type is present. Frames are
				// read from the keys animation_img_1 through animation_img_9 in that order, and
				// missing numbers are skipped, so frames 1, 2 and 5 become a three-frame list.
				if(jsonObjectChild.has("animation_play_type"))
				{
					ActAnimationInfo animationInfo = new ActAnimationInfo();
					animationInfo.place =  jsonObjectChild.getString("animation_play_type");
					if(jsonObjectChild.has("animation_align"))
					{
						animationInfo.align =  jsonObjectChild.getString("animation_align");
					}
					for(int j=1; j<=9; j++){
						if(jsonObjectChild.has("animation_img_" + j)){
							ActAnimationInfo.ActAnimationFrame frame = new ActAnimationInfo.ActAnimationFrame();
							JSONObject animationJSON = jsonObjectChild.getJSONObject("animation_img_" + j);
							if(animationJSON.has("img")){
								frame.url_img = animationJSON.getString("img");
							}
							if(animationJSON.has("times")){
								// times and stop arrive as strings holding integers. A stop value
								// other than 0 marks the frame as a stopping frame.
								frame.time = Integer.parseInt(animationJSON.getString("times"));
							}
							if(animationJSON.has("stop")){
								if (Integer.parseInt(animationJSON.getString("stop")) == 0){
									frame.stop = false;
								}else {
									frame.stop = true;
								}
							}
							animationInfo.frames.add(frame);
						}
					}
					mBusinessRes.m_animations.add(animationInfo);
				}
				if(jsonObjectChild.has("animation_beauty_color"))
				{
					mBusinessRes.m_defaultColor = jsonObjectChild.getString("animation_beauty_color");
				}

				if(jsonObjectChild.has("animation_transparent"))
				{
					String t = jsonObjectChild.getString("animation_transparent");
					if(t != null && t.length() > 0)
					{
						// An empty transparency value is skipped, so the default stays.
						mBusinessRes.m_defaultColorTrans = Integer.parseInt(t);
					}
				}
				if(jsonObjectChild.has("is_share_button"))
				{
					mBusinessRes.m_isShareLink = jsonObjectChild.getString("is_share_button").equals("1");
				}
				if(jsonObjectChild.has("share_url"))
				{
					mBusinessRes.m_shareUrl = jsonObjectChild.getString("share_url");
				}
				if(jsonObjectChild.has("share_poco_id"))
				{
					mBusinessRes.m_uploadPocoId = jsonObjectChild.getString("share_poco_id");
				}
				if(jsonObjectChild.has("share_poco_token"))
				{
					mBusinessRes.m_uploadPocoToken = jsonObjectChild.getString("share_poco_token");
				}
				if(jsonObjectChild.has("share_weixin"))
				{
					mBusinessRes.m_shareWeixinText =jsonObjectChild.getString("share_weixin");
				}
				if(jsonObjectChild.has("share_weixin_title"))
				{
					mBusinessRes.m_shareWeixinTitle =jsonObjectChild.getString("share_weixin_title");
				}
				//share_weixin_moments_title
				if(jsonObjectChild.has("share_weixin_moments_title"))
				{
					mBusinessRes.m_shareWeixinFriendTitle = jsonObjectChild.getString("share_weixin_moments_title");
				}

				if(jsonObjectChild.has("pv_statistic_link"))
				{
					mBusinessRes.m_showTjUrl = jsonObjectChild.getString("pv_statistic_link");
				}
				if(jsonObjectChild.has("enter_statistic_link"))
				{
					mBusinessRes.m_enterTjUrl = jsonObjectChild.getString("enter_statistic_link");
				}
				if(jsonObjectChild.has("join_statistic_link"))
				{
					mBusinessRes.m_joinTjUrl = jsonObjectChild.getString("join_statistic_link");
				}
				if(jsonObjectChild.has("join_confirm_statistic_link"))
				{
					mBusinessRes.m_submitTjUrl = jsonObjectChild.getString("join_confirm_statistic_link");
				}
				if(jsonObjectChild.has("take_photo_statistic_link"))
				{
					mBusinessRes.m_takePhotoTjUrl = jsonObjectChild.getString("take_photo_statistic_link");
				}
				if(jsonObjectChild.has("select_album_statistic_link"))
				{
					mBusinessRes.m_pickPhotoTjUrl = jsonObjectChild.getString("select_album_statistic_link");
				}
				if(jsonObjectChild.has("share_submit_statistic_link"))
				{
					mBusinessRes.m_enterShareTjUrl = jsonObjectChild.getString("share_submit_statistic_link");
				}
				if(jsonObjectChild.has("send_statistic_link"))
				{
					mBusinessRes.m_shareSendTjUrl = jsonObjectChild.getString("send_statistic_link");
				}
				// Each element of frames describes one step. Its settings are collected in a fresh
				// ActStepInfo and then attached to the entry according to its type.
				if(jsonObjectChild.has("frames"))
				{
					JSONArray frameArray = jsonObjectChild.getJSONArray("frames");
					for(int j=0;j<frameArray.length();j++)
					{
						ActStepInfo mActStepInfo = new ActStepInfo();
						JSONObject frameObject = frameArray.getJSONObject(j);
						// t keeps the original type value for the routing at the end, even when
						// choose_type later overwrites mActStepInfo.type.
						String t = null;

						if(frameObject.has("type"))
						{
							t = frameObject.getString("type");
							if(t != null && t.length() > 0)
							{
								mActStepInfo.type = t;
							}
						}

						// A step whose type is missing or empty is parsed no further and dropped.
						if(t != null && t.length() > 0)
						{
							if(frameObject.has("default"))
							{
								String v = frameObject.getString("default");
								if(v != null && v.length() > 0)
								{
									// A four-character all-digit value starting with 4 is read as
									// decimal; anything else is read as hexadecimal. For example
									// 4001 gives 4001, 1001 gives 4097, and ff gives 255. A value
									// that is not valid hex, such as 4g, throws and aborts the
									// parse.
									if(v.length() == 4 && isNumber(v))
									{
										if(v.charAt(0) == '4')
											mActStepInfo.defaultSel = Integer.parseInt(v);
										else
											mActStepInfo.defaultSel = Integer.parseInt(v,16);
									}
									else
									{
										mActStepInfo.defaultSel = Integer.parseInt(v,16);
									}
								}
							}
							if (frameObject.has("must_choose"))
							{
								String v = frameObject.getString("must_choose");
								if(v != null)
								{
									mActStepInfo.mustChoose = v.equals("1");
								}
							}
							// choose_type replaces the stored type. The ids check below therefore
							// tests the choose type, not the routing type.
							if(frameObject.has("choose_type"))
							{
								String v = frameObject.getString("choose_type");
								if(v != null)
								{
									mActStepInfo.type = v;
								}
							}
							if(frameObject.has("true_go"))
							{
								String v = frameObject.getString("true_go");
								if(v != null)
								{
									mActStepInfo.nextStep = v;
								}
							}
							if(frameObject.has("false_go"))
							{
								String v = frameObject.getString("false_go");
								if(v != null)
								{
									mActStepInfo.lastStep = v;
								}
							}

							if(frameObject.has("ids"))
							{
								// ids are read only for the assign and order selection types, as
								// comma-separated hexadecimal values; for example 1a,2b gives [26,
								// 43].
								if(mActStepInfo.type.equals("assign") || mActStepInfo.type.equals("order")){
									String v = frameObject.getString("ids");
									if(v != null)
										mActStepInfo.ids = parseIntArr(v,16);
								}
							}

							// frames, cards and decorates store the whole step. beautify1 keeps
							// only its true_go target, as the entry's end page. Steps of any other
							// type are parsed and then discarded.
							if(t.equals("frames"))
							{
								mBusinessRes.m_frame = mActStepInfo;
							}else if(t.equals("cards"))
							{
								mBusinessRes.m_card = mActStepInfo;
							}else if(t.equals("decorates"))
							{
								mBusinessRes.m_decorate = mActStepInfo;
							}else if(t.equals("beautify1"))
							{
								mBusinessRes.m_endGotoPage = mActStepInfo.nextStep;
							}
						}
					}
				}

				if(jsonObjectChild.has("infos"))
				{
					JSONArray infoArray = jsonObjectChild.getJSONArray("infos");
					for(int j=0;j<infoArray.length();j++)
					{
						JSONObject infoObject = infoArray.getJSONObject(j);
						ActInputInfo mActInputInfo = new ActInputInfo();
						if(infoObject.has("name"))
						{
							mActInputInfo.name = infoObject.getString("name");
						}
						// Blank length strings are skipped, so the defaults stay. Non-numeric ones
						// throw and abort the parse.
						if(infoObject.has("max_length") && infoObject.getString("max_length").length()>0)
						{
							mActInputInfo.maxLength = Integer.parseInt(infoObject.getString("max_length"));
						}
						if(infoObject.has("min_length") && infoObject.getString("min_length").length()>0)
						{
							mActInputInfo.minLength = Integer.parseInt(infoObject.getString("min_length"));
						}
						if(infoObject.has("important"))
						{
							mActInputInfo.important = infoObject.getString("important").equals("1");
						}
						if(infoObject.has("input_type"))
						{
							String tempStr = infoObject.getString("input_type");
							// Input types map as follows: char 1, number 2, singlesel 3, multisel
							// 4, password 5, combobox 6. An unknown value leaves the default.
							if(tempStr.equals("char"))
							{
								mActInputInfo.inputType = 1;
							}else if(tempStr.equals("number"))
							{
								mActInputInfo.inputType = 2;
							}else if(tempStr.equals("password"))
							{
								mActInputInfo.inputType = 5;
							}else if(tempStr.equals("combobox"))
							{
								mActInputInfo.inputType = 6;
							}else if(tempStr.equals("singlesel"))
							{
								mActInputInfo.inputType = 3;
							}else if(tempStr.equals("multisel"))
							{
								mActInputInfo.inputType = 4;
							}
						}
						if(infoObject.has("type"))
						{
							mActInputInfo.type = infoObject.getString("type");
						}
						if(infoObject.has("type"))
						{
							mActInputInfo.type = infoObject.getString("type");
						}
						if(infoObject.has("default"))
						{
							mActInputInfo.defaultValue = infoObject.getString("default");
						}
						if(infoObject.has("options"))
						{
							mActInputInfo.options = infoObject.getString("options");
						}

						mBusinessRes.m_inputInfoArr.add(mActInputInfo);
					}
				}
				m_ArrayResList.add(mBusinessRes);
			}
			out.m_bizArr = m_ArrayResList;
		}

		// Expired entries are removed only after both payloads have been parsed, so the returned
		// group holds only entries inside their time window.
		ExpireFilter(out);

		return out;
	}

	/**
	 * Walks the XML with a pull parser. s1 remembers the current top-level section, and s2 the
	 * current sub-section inside it. Child tags are interpreted according to those two values and
	 * write into the entry most recently created for that section.
	 */
	protected static BusinessGroupRes ReadRes(byte[] data)throws Throwable
	{
		BusinessGroupRes out = new BusinessGroupRes();
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream in = new ByteArrayInputStream(data);

		//设置解析xml文件的编码格式为UTF-8
		parser.setInput(in, "UTF-8");
		//获取xml文件的事件类型，一开始就获取第一个事件
		int event = parser.getEventType();

		// s1 changes only when a new top-level tag starts, and s2 is never reset on end tags. A
		// child tag is therefore handled according to the last section tags opened.
		String s1 = "";
		String s2 = "";
		ActAnimationInfo act_animation_info = null;

		BootImgRes bootImgRes = null;
		BusinessRes mBusinessRes = null;
		ArrayList<String> arr = new ArrayList<String>();

		//一直遍历到文档的结尾
		while(event != XmlPullParser.END_DOCUMENT)
		{
			switch(event)
			{
				//如果是一个开始节点
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if(name.equals("boot_screen"))
					{
						s1 = name;
					}
					else if(name.equals("other_config"))
					{
						s1 = name;
					}
					else if(name.equals("ad_common"))
					{
						s1 = name;
					}
					else if(name.equals("opus"))
					{
						// The new campaign is added to the group at once, and the tags that follow
						// fill it in place.
						mBusinessRes = new BusinessRes();
						mBusinessRes.m_type = 4;
						out.m_bizArr.add(mBusinessRes);

						s1 = name;
					}
					else
					{
						if(s1.equals("boot_screen"))
						{
							// Each ad tag starts a new boot entry. pic, logo and the other child
							// tags that follow write into bootImgRes, so they must come after an
							// ad tag.
							if(name.equals("ad"))
							{
								bootImgRes = new BootImgRes();
								bootImgRes.m_type = 4;
								out.m_bootImgArr.add(bootImgRes);
							}
							else if(name.equals("pic"))
							{
								// Picture addresses collect in arr until the matching ad end tag
								// copies them into the entry.
								arr.add(parser.nextText());
							}
							else if(name.equals("logo"))
							{
								bootImgRes.url_thumb = parser.nextText();
							}
							else if(name.equals("tj_url"))
							{
								bootImgRes.m_tjUrl = parser.nextText();
							}
							else if(name.equals("click_url") && !ConfigIni.hideBusiness)
							{
								bootImgRes.m_clickUrl = parser.nextText();
							}
							else if(name.equals("qidao_url") && ConfigIni.hideBusiness)
							{
								bootImgRes.m_clickUrl = parser.nextText();
							}
							else if(name.equals("probability"))
							{
								bootImgRes.m_probability = Integer.parseInt(parser.nextText());
							}
							else if(name.equals("begin_time"))
							{
								try
								{
									// Times are parsed with the Date(String) constructor. Text it
									// cannot read is printed and leaves the field at its default.
									bootImgRes.m_beginTime = (new Date(parser.nextText())).getTime();
								}
								catch(Throwable e)
								{
									e.printStackTrace();
								}
							}
							else if(name.equals("end_time"))
							{
								try
								{
									bootImgRes.m_endTime = (new Date(parser.nextText())).getTime();
								}
								catch(Throwable e)
								{
									e.printStackTrace();
								}
							}
							else if(name.equals("show_time"))
							{
								try
								{
									bootImgRes.m_showTime = Integer.parseInt(parser.nextText());
									// Same 500 minimum as in ReadRes2.
									if(bootImgRes.m_showTime < 500)
									{
										bootImgRes.m_showTime = 500;
									}
								}
								catch(Throwable e){e.printStackTrace();}
							}

						}
						else if(s1.equals("other_config"))
						{
							// business_frame and business_card choose which id_order list the next
							// id_order tag fills.
							if(name.equals("business_frame"))
							{
								s2 = name;
							}
							else if(name.equals("business_card"))
							{
								s2 = name;
							}
							else
							{
								if(s2.equals("business_frame"))
								{
									if(name.equals("id_order"))
									{
										String t = parser.nextText();
										// The id_order text becomes a flat array of pairs; see
										// parseIdOrders.
										out.m_frameIdOrder = parseIdOrders(t);
									}
								}
								else if(s2.equals("business_card"))
								{
									if(name.equals("id_order"))
									{
										String t = parser.nextText();
										out.m_decorateIdOrder = parseIdOrders(t);
									}
								}
							}

						}
						else if(s1.equals("ad_common"))
						{
							if(name.equals("ad_common_url"))
							{
								out.m_aliveTjUrl =  parser.nextText();
							}
						}
						else if(s1.equals("opus"))
						{
							if(name.equals("title"))
							{
								mBusinessRes.m_name = parser.nextText();
							}
							else if(name.equals("android_ad_show"))
							{
								mBusinessRes.m_showTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_enter"))
							{
								mBusinessRes.m_enterTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_join"))
							{
								mBusinessRes.m_joinTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_join_confirm"))
							{
								mBusinessRes.m_submitTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_take_photo"))
							{
								mBusinessRes.m_takePhotoTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_select_album"))
							{
								mBusinessRes.m_pickPhotoTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_share_submit"))
							{
								mBusinessRes.m_enterShareTjUrl = parser.nextText();
							}
							else if(name.equals("android_ad_send"))
							{
								mBusinessRes.m_shareSendTjUrl = parser.nextText();
							}
							else if(name.equals("position"))
							{
								mBusinessRes.m_pos = parser.nextText();
							}
							else if(name.equals("android_icon"))
							{
								mBusinessRes.url_thumb = parser.nextText();
							}
							else if(name.equals("channel_value"))
							{
								mBusinessRes.m_channelValue = parser.nextText();
							}
							else if(name.equals("probability"))
							{
								String t = parser.nextText();
								if(t != null && t.length() > 0)
								{
									mBusinessRes.m_probability = Integer.parseInt(t);
								}
							}
							else if(name.equals("post_url"))
							{
								mBusinessRes.m_postUrl = parser.nextText();
							}
							else if(name.equals("end_time"))
							{
								try
								{
									mBusinessRes.m_endTime = (new Date(parser.nextText())).getTime();
								}
								catch(Throwable e)
								{
									e.printStackTrace();
								}
							}
							else if(name.equals("color"))
							{
								// The color tag carries its data in the name and trans attributes,
								// not in its text.
								mBusinessRes.m_defaultColor = parser.getAttributeValue(null, "name");
								String t = parser.getAttributeValue(null, "trans");
								if(t != null && t.length() > 0)
								{
									mBusinessRes.m_defaultColorTrans = Integer.parseInt(t);
								}
							}
							else if(name.equals("animation"))
							{
								// The animation is registered, and s2 switches to it, only when
								// place is non-empty.
								String t = parser.getAttributeValue(null, "place");
								if(t != null && t.length() > 0)
								{
									act_animation_info = new ActAnimationInfo();
									act_animation_info.place = t;

									t = parser.getAttributeValue(null, "align");
									if(t != null && t.length() > 0)
									{
										act_animation_info.align = t;
									}
									mBusinessRes.m_animations.add(act_animation_info);

									s2 = name;
								}
							}

							else if(name.equals("is_just_show_secondpage"))
							{
								String t = parser.nextText();
								if(t != null)
								{
									mBusinessRes.m_justShowSecondPage = t.equals("1");
								}
							}
							else if(name.equals("is_display_skip"))
							{
								String t = parser.nextText();
								if(t != null)
								{
									mBusinessRes.m_showSkipButton = t.equals("1");
								}
							}
							else if(name.equals("join_button"))
							{
								mBusinessRes.m_guideType = Integer.parseInt(parser.nextText());
							}
							else if(name.equals("is_share_button"))
							{
								String t = parser.nextText();
								if(t != null)
								{
									mBusinessRes.m_isShareLink = t.equals("1");
								}
							}
							else if(name.equals("share_poco_id"))
							{
								mBusinessRes.m_uploadPocoId = parser.nextText();
							}
							else if(name.equals("share_poco_token"))
							{
								mBusinessRes.m_uploadPocoToken = parser.nextText();
							}
							else if(name.equals("share_url"))
							{
								mBusinessRes.m_shareUrl = parser.nextText();
							}
							else if(name.equals("share_weixin_title"))
							{
								mBusinessRes.m_shareWeixinTitle =parser.nextText();
							}
							else if(name.equals("share_weixin"))
							{
								mBusinessRes.m_shareWeixinText = parser.nextText();
							}
							else if(name.equals("share_weixin_moments_title"))
							{
								mBusinessRes.m_shareWeixinFriendTitle = parser.nextText();
							}
							else if(name.equals("goto"))
							{
								// goto sets both the start page and, through its true_go
								// attribute, the end page.
								String t = parser.getAttributeValue(null, "default");
								if(t != null && t.length() > 0)
								{
									mBusinessRes.m_startGotoPage = t;
								}
								t = parser.getAttributeValue(null, "true_go");
								if(t != null && t.length() > 0)
								{
									mBusinessRes.m_endGotoPage = t;
								}
							}
							else if(name.equals("sign_up"))
							{
								s2 = name;
							}
							else if(name.equals("infos"))
							{
								s2 = name;
							}
							else
							{
								// Step tags set s2, so that a later ids tag is stored on the
								// matching step.
								if(name.equals("beautify1"))
								{
									String t = parser.getAttributeValue(null, "true_go");
									if(t != null)
									{
										mBusinessRes.m_endGotoPage = t;
									}

									s2 = name;
								}
								else if(name.equals("frames"))
								{
									// The default value follows the same decimal-or-hex rule as in
									// ReadRes2.
									String t = parser.getAttributeValue(null, "default");
									if(t != null && t.length() > 0)
									{
										if(t.length() == 4 && isNumber(t))
										{
											if(t.charAt(0) == '4')
												mBusinessRes.m_frame.defaultSel = Integer.parseInt(t);
											else
												mBusinessRes.m_frame.defaultSel = Integer.parseInt(t,16);
										}
										else
										{
											mBusinessRes.m_frame.defaultSel = Integer.parseInt(t,16);
										}
									}
									t = parser.getAttributeValue(null, "must_choose");
									if(t != null)
									{
										mBusinessRes.m_frame.mustChoose = t.equals("1");
									}
									t = parser.getAttributeValue(null, "type");
									if(t != null)
									{
										mBusinessRes.m_frame.type = t;
									}
									t = parser.getAttributeValue(null, "true_go");
									if(t != null)
									{
										mBusinessRes.m_frame.nextStep = t;
									}
									t = parser.getAttributeValue(null, "false_go");
									if(t != null)
									{
										mBusinessRes.m_frame.lastStep = t;
									}
									t = parser.getAttributeValue(null, "subtype");
									if(t != null)
									{
										mBusinessRes.m_frame.subgroup = t;
									}

									s2 = name;
								}
								else if(name.equals("decorates"))
								{
									String t = parser.getAttributeValue(null, "default");
									if(t != null && t.length() > 0)
									{
										// Unlike frames and cards, a decorates default is always
										// read as hexadecimal.
										mBusinessRes.m_decorate.defaultSel = Integer.parseInt(t, 16);
									}
									t = parser.getAttributeValue(null, "must_choose");
									if(t != null)
									{
										mBusinessRes.m_decorate.mustChoose = t.equals("1");
									}
									t = parser.getAttributeValue(null, "type");
									if(t != null)
									{
										mBusinessRes.m_decorate.type = t;
									}
									t = parser.getAttributeValue(null, "true_go");
									if(t != null)
									{
										mBusinessRes.m_decorate.nextStep = t;
									}
									t = parser.getAttributeValue(null, "false_go");
									if(t != null)
									{
										mBusinessRes.m_decorate.lastStep = t;
									}
									t = parser.getAttributeValue(null, "subtype");
									if(t != null)
									{
										mBusinessRes.m_decorate.subgroup = t;
									}

									s2 = name;
								}
								else if(name.equals("cards"))
								{
									String t = parser.getAttributeValue(null, "default");
									if(t != null && t.length() > 0)
									{
										if(t.length() == 4 && isNumber(t))
										{
											if(t.charAt(0) == '4')
												mBusinessRes.m_card.defaultSel = Integer.parseInt(t);
											else
												mBusinessRes.m_card.defaultSel = Integer.parseInt(t,16);
										}
										else
										{
											mBusinessRes.m_card.defaultSel = Integer.parseInt(t,16);
										}
									}
									t = parser.getAttributeValue(null, "must_choose");
									if(t != null)
									{
										mBusinessRes.m_card.mustChoose = t.equals("1");
									}
									t = parser.getAttributeValue(null, "type");
									if(t != null)
									{
										mBusinessRes.m_card.type = t;
									}
									t = parser.getAttributeValue(null, "true_go");
									if(t != null)
									{
										mBusinessRes.m_card.nextStep = t;
									}
									t = parser.getAttributeValue(null, "false_go");
									if(t != null)
									{
										mBusinessRes.m_card.lastStep = t;
									}
									t = parser.getAttributeValue(null, "subtype");
									if(t != null)
									{
										mBusinessRes.m_card.subgroup = t;
									}

									s2 = name;
								}
								else if(s2.equals("sign_up"))
								{
									// Images, click address and text for the entry's sign-up
									// pages.
									if(name.equals("pic1"))
									{
										mBusinessRes.url_img1 = new String[]{parser.nextText()};
									}
									else if(name.equals("pic2"))
									{
										mBusinessRes.url_img2 = new String[]{parser.nextText()};
									}
									else if(name.equals("pic_link") && !ConfigIni.hideBusiness)
									{
										mBusinessRes.m_clickUrl = parser.nextText();
									}
									else if(name.equals("qidao_url") && ConfigIni.hideBusiness)
									{
										mBusinessRes.m_clickUrl = parser.nextText();
									}
									else if(name.equals("describle1"))
									{
										mBusinessRes.m_shareDefText = parser.nextText();
									}
									else if(name.equals("describle2"))
									{
										mBusinessRes.m_dlgTitle = parser.nextText();
									}
									else if(name.equals("describle3"))
									{
										mBusinessRes.m_dlgContent = parser.nextText();
									}
								}
								else if(s2.equals("animation"))
								{
									if(act_animation_info != null)
									{
										// Each img becomes one frame. A time attribute of exactly
										// 999999 also marks the frame as a stopping frame.
										if(name.equals("img"))
										{
											ActAnimationInfo.ActAnimationFrame frame = new ActAnimationInfo.ActAnimationFrame();
											String t = parser.getAttributeValue(null, "time");

											if(t != null)
											{
												frame.time = Integer.parseInt(t);

												if(t.equals("999999"))
												{
													frame.stop = true;
												}
											}
											frame.url_img = parser.nextText();

											act_animation_info.frames.add(frame);
										}
									}
								}
								else if(s2.equals("infos"))
								{
									if(name.equals("info"))
									{
										ActInputInfo input_info = new ActInputInfo();
										mBusinessRes.m_inputInfoArr.add(input_info);

										// XmlPullParser returns null for an absent attribute, so
										// missing name, type, describle, default or options fields
										// end up null here.
										input_info.name = parser.getAttributeValue(null, "name");

										String t = parser.getAttributeValue(null, "length");
										if(t != null && t.length() > 0)
										{
											input_info.maxLength = Integer.parseInt(t);
										}

										t = parser.getAttributeValue(null, "minimum_length");
										if(t != null && t.length() > 0)
										{
											input_info.minLength = Integer.parseInt(t);
										}

										t = parser.getAttributeValue(null, "important");
										if(t != null)
										{
											input_info.important = t.equals("1");
										}

										t = parser.getAttributeValue(null, "input_type");
										if(t != null)
										{
											if(t.equals("char"))
											{
												input_info.inputType = 1;
											}
											else if(t.equals("number"))
											{
												input_info.inputType = 2;
											}
											else if(t.equals("password"))
											{
												input_info.inputType = 5;
											}
											else if(t.equals("combobox"))
											{
												input_info.inputType = 6;
											}
											else if(t.equals("singlesel"))
											{
												input_info.inputType = 3;
											}
											else if(t.equals("multisel"))
											{
												input_info.inputType = 4;
											}
										}

										input_info.type = parser.getAttributeValue(null, "type");
										input_info.describle = parser.getAttributeValue(null, "describle");
										input_info.defaultValue = parser.getAttributeValue(null, "default");
										input_info.options = parser.getAttributeValue(null, "options");
									}
								}
								else if(s2.equals("frames"))
								{
									// The ids are kept only when the step's type attribute, read
									// earlier from the frames tag, is assign or order.
									if(name.equals("ids"))
									{
										if(mBusinessRes.m_frame.type.equals("assign") || mBusinessRes.m_frame.type.equals("order"))
										{
											String t = parser.nextText();
											if(t != null)
											{
												mBusinessRes.m_frame.ids = parseIntArr(t,16);
											}
										}
									}
								}
								else if(s2.equals("decorates"))
								{
									if(name.equals("ids"))
									{
										if(mBusinessRes.m_decorate.type.equals("assign") || mBusinessRes.m_decorate.type.equals("order"))
										{
											String t = parser.nextText();
											if(t != null)
											{
												mBusinessRes.m_decorate.ids = parseIntArr(t,16);
											}
										}
									}
								}
								else if(s2.equals("cards"))
								{
									if(name.equals("ids"))
									{
										if(mBusinessRes.m_card.type.equals("assign") || mBusinessRes.m_card.type.equals("order"))
										{
											String t = parser.nextText();
											if(t != null)
											{
												mBusinessRes.m_card.ids = parseIntArr(t,16);
											}
										}
									}
								}
							}
						}
					}
					break;
				//如果遇到了结束标签
				case XmlPullParser.END_TAG:
					// Closing an ad tag moves the gathered pictures into that boot entry and
					// empties the scratch list.
					String endTag = parser.getName();
					if(s1.equals("boot_screen") && endTag != null)
					{
						if(endTag.equals("ad"))
						{
							if(bootImgRes != null)
							{
								bootImgRes.url_ress = new String[arr.size()];
								arr.toArray(bootImgRes.url_ress);
							}
							arr.clear();
						}
					}
					break;
			}
			//获取下一个事件类型
			event = parser.next();
		}
		// After the loop the stream is closed, and ExpireFilter drops entries outside their time
		// window, as in ReadRes2.
		in.close();

		ExpireFilter(out);

		return out;
	}

	/**
	 * Splits on commas and parses each piece in the given radix. Pieces that fail to parse are
	 * silently skipped, and null is returned when none succeed. For example a,10,zz in radix 16
	 * gives [10, 16]; an empty string gives null.
	 */
	public static int[] parseIntArr(String in, int decimal)
	{
		int[] out = null;

		if(in != null)
		{
			String[] arr = in.split(",");
			ArrayList<Integer> temp = new ArrayList<Integer>();
			int len = arr.length;
			for(int i = 0; i < len; i++)
			{
				try
				{
					temp.add((Integer)Integer.parseInt(arr[i], decimal));
				}
				catch(Throwable e){}
			}
			len = temp.size();
			if(len > 0)
			{
				out = new int[len];
				for(int i = 0; i < len; i++)
				{
					out[i] = temp.get(i);
				}
			}
		}

		return out;
	}

	//判断是不是纯数字
	public static boolean isNumber(String t)
	{
		boolean out = false;

		// Only ASCII 0 to 9 count as digits, so a sign, a space or a decimal point makes the
		// result false. Null and empty input also give false.
		if(t != null && t.length() > 0)
		{
			out = true;
			int len = t.length();
			for(int i = 0; i < len; i++)
			{
				char c = t.charAt(i);
				if(c < '0' || c > '9')
				{
					out = false;
					break;
				}
			}
		}

		return out;
	}

	/**
	 * Turns comma-separated id:value pairs into a flat array of pairs: the id is read as
	 * hexadecimal and the value as decimal. For example 1a:3, 2b:5 gives [26, 3, 43, 5].
	 */
	private static int[] parseIdOrders(String in)
	{
		int[] out = null;

		if(in != null && in.length() > 0)
		{
			String[] t_arr = in.split(",");
			if(t_arr != null)
			{
				int len = t_arr.length;
				if(len > 0)
				{
					// Two slots are reserved per comma piece. A piece without exactly one colon
					// leaves its two slots at 0, and a pair that fails to parse throws.
					out = new int[len * 2];
				}
				for(int i = 0; i < len; i++)
				{
					String[] t_ids = t_arr[i].split(":");
					if(t_ids.length == 2)
					{
						out[i * 2] = Integer.parseInt(t_ids[0].trim(), 16);
						out[i * 2 + 1] = Integer.parseInt(t_ids[1].trim());
					}
				}
			}
		}

		return out;
	}

	/**
	 * Replaces the whole file with the given bytes. Write errors are printed and swallowed, and
	 * the stream is closed in finally whether or not the write succeeded.
	 */
	public static void WriteSDCardRes(String path, byte[] bs)
	{
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(path);
			fos.write(bs);
			fos.flush();
		}
		catch(Throwable e){e.printStackTrace();}
		finally
		{
			if(fos != null)
			{
				try
				{
					fos.close();
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Selection type values for a step. Of these, only assign and order make the parsers read a
	 * step's ids list.
	 */
	protected static final String TYPE_ALL = "all";
	protected static final String TYPE_ASSIGN = "assign";
	protected static final String TYPE_ORDER = "order";
	protected static final String TYPE_EMPTY = "none";

	/**
	 * Edits the group in place. Boot entries must satisfy begin time ≤ now ≤ end time, while
	 * campaigns are checked only against their end time.
	 */
	public static void ExpireFilter(BusinessGroupRes in)
	{
		long cur_time = System.currentTimeMillis();

		int len = in.m_bootImgArr.size();
		for(int i = 0; i < len; i++)
		{
			BootImgRes res = in.m_bootImgArr.get(i);
			if(cur_time < res.m_beginTime || cur_time > res.m_endTime)
			{
				in.m_bootImgArr.remove(i);
				len--;
				// Stepping the index back after a removal re-checks the element that shifted into
				// this slot. For example, with [expired A, B], A is removed, i drops to -1, and
				// the next pass checks B at index 0.
				i--;
			}
		}

		len = in.m_bizArr.size();
		for(int i = 0; i < len; i++)
		{
			BusinessRes res = in.m_bizArr.get(i);
			if(cur_time > res.m_endTime)
			{
				in.m_bizArr.remove(i);
				len--;
				i--;
			}
		}
	}

	///////////////////////////////////////////取一个可用的启动图
	public static BootImgRes GetOneLocalBootImgRes()
	{
		// Picks one boot entry from the cached group only, weighting each candidate by its
		// probability.
		BootImgRes out = null;

		if(m_sdcardBusiness != null && m_sdcardBusiness.m_bootImgArr != null)
		{
			ArrayList<BootImgRes> tempArr = new ArrayList<BootImgRes>();
			//整理出可用的几率和临时数组
			int p = 0;
			int len = m_sdcardBusiness.m_bootImgArr.size();
			for(int i = 0; i < len; i++)
			{
				BootImgRes res = m_sdcardBusiness.m_bootImgArr.get(i);
				// Only entries whose type is not 4 become candidates, and their probabilities add
				// up to the total p.
				if(res.m_type != 4)
				{
					p += res.m_probability;
					tempArr.add(res);
				}
			}

			//取随机数, 按概率取
			int len2 = 0;
			// r becomes a whole number in [0, p), and the entry where the running sum first passes
			// r is chosen. For example, weights 30 and 70 give p = 100; r = 45 is not below 30 but
			// is below 100, so the second entry is chosen. A total of 0 selects nothing.
			double r = Math.random();
			r = p * r;
			r = (int)r;
			p = 0;
			len2 = tempArr.size();
			if(len2 > 0)
			{
				for(int i = 0; i < len2; i++)
				{
					BootImgRes res = tempArr.get(i);
					p += res.m_probability;
					if((int)r < p)
					{
						out = res;
						break;
					}
				}
			}
		}

		return out;
	}

	/**
	 * Candidates must have m_thumbOk set and a position equal to pos. One of them is drawn with
	 * the same weighted method as GetOneLocalBootImgRes, and the result is null when nothing
	 * matches or all weights are 0.
	 */
	public static BusinessRes GetOneLocalBusinessRes(String pos, BusinessGroupRes businessGroupGes)
	{
		BusinessRes out = null;

		if(pos != null && businessGroupGes != null)
		{
			ArrayList<BusinessRes> temp = new ArrayList<BusinessRes>();
			//整理出可用的几率和临时数组
			int p = 0;
			int len = businessGroupGes.m_bizArr.size();
			for(int i = 0; i < len; i++)
			{
				BusinessRes res = businessGroupGes.m_bizArr.get(i);
				if(res.m_thumbOk && pos.equals(res.m_pos))
				{
					p += res.m_probability;
					temp.add(res);
				}
			}

			//取随机数, 按概率取
			int len2 = 0;
			double r = Math.random();
			r = p * r;
			r = (int)r;
			p = 0;
			len2 = temp.size();
			if(len2 > 0)
			{
				for(int i = 0; i < len2; i++)
				{
					BusinessRes res = temp.get(i);
					p += res.m_probability;
					if((int)r < p)
					{
						out = res;
						break;
					}
				}
			}
		}
		return out;
	}

	///////////////////////////////////////////取一个可用的业务网络与本地的优先取网络
	public static BusinessRes GetOneLocalBusinessRes(String pos)
	{
		// The downloaded group is tried first, and the cached group only when that gives no
		// result.
		BusinessRes out = null;
		if(m_downloadBusiness != null)
		{
			out = GetOneLocalBusinessRes(pos, m_downloadBusiness);
		}
		if(out == null && m_sdcardBusiness != null)
		{
			out = GetOneLocalBusinessRes(pos, m_sdcardBusiness);
		}
		return out;
	}

	/**
	 * Returns the first campaign, in list order, whose channel value equals channelValue. There is
	 * no weighting, and the result is null when nothing matches.
	 */
	public static BusinessRes GetOneLocalBusinessRes2(String channelValue, BusinessGroupRes businessGroupGes)
	{
		BusinessRes out = null;

		if(channelValue != null && businessGroupGes != null)
		{
			for(BusinessRes res : businessGroupGes.m_bizArr)
			{
				if(res.m_channelValue != null && res.m_channelValue.equals(channelValue))
				{
					//达到匹配到相应的值后，跳出循环
					out = res;
					break;
				}
			}
		}

		return out;
	}

	public static BusinessRes GetOneLocalBusinessRes2(String channelValue)
	{
		BusinessRes out = null;

		if(m_downloadBusiness != null)
		{
			out = GetOneLocalBusinessRes2(channelValue, m_downloadBusiness);
		}

		if(out == null && m_sdcardBusiness != null)
		{
			out = GetOneLocalBusinessRes2(channelValue, m_sdcardBusiness);
		}
		return out;
	}

	///////////////////////////////////////////初始化本地的数据与下载现有数据
	public static void InitLocalData2()
	{
		// Runs only while no cached group is loaded. If the read gives null, the next call tries
		// again.
		if(m_sdcardBusiness == null)
		{
			m_sdcardBusiness = ReadSDCardRes2();
			if(m_sdcardBusiness != null)
			{
				// Every cached entry is handed to FastDownloadRes, with false for boot entries and
				// true for campaigns. The group's m_aliveTjUrl is then passed to Utils.UrlTrigger.
				int len = m_sdcardBusiness.m_bootImgArr.size();
				for(int i = 0; i < len; i++){
					DownloadMgr.FastDownloadRes(m_sdcardBusiness.m_bootImgArr.get(i), false);
				}
				len = m_sdcardBusiness.m_bizArr.size();
				for(int i = 0; i < len; i++){
					DownloadMgr.FastDownloadRes(m_sdcardBusiness.m_bizArr.get(i), true);
				}

				Utils.UrlTrigger(PocoCamera.main, m_sdcardBusiness.m_aliveTjUrl);
			}
		}
	}

	//初始化网络下载
	public static long s_refreshTime;
	/**
	 * Refreshes from the network at most once per INTERVAL. s_refreshTime starts at 0, so the
	 * first call always runs, and it is updated before the fetch, so a failed fetch still blocks
	 * retries for the full interval. ReadCloudRes2 always returns a group, so even an empty result
	 * is published.
	 */
	public static synchronized void InitCloudData2(Context context){
		long nowTime = System.currentTimeMillis();
		if(nowTime - s_refreshTime > INTERVAL){
			s_refreshTime = nowTime;
			BusinessGroupRes businessGroupRes = ReadCloudRes2(context);
			if(businessGroupRes != null){
				int len = businessGroupRes.m_bootImgArr.size();
				for(int i = 0; i < len; i++){
					// Boot entries are passed one at a time to DownloadRes, while all campaigns
					// are passed together to SyncDownloadRes.
					PocoCamera.s_downloader.DownloadRes(businessGroupRes.m_bootImgArr.get(i), null);
				}
				len = businessGroupRes.m_bizArr.size();
				if(len>0){
					IDownload[] params = new IDownload[len];
					businessGroupRes.m_bizArr.toArray(params);
					PocoCamera.s_downloader.SyncDownloadRes(params,true);
				}

				// Any listener left from an earlier refresh is removed first, so only the newest
				// listener receives the event.
				if(s_lst != null){
					EventCenter.removeListener(s_lst);
					s_lst = null;
				}
				InitEcentListener();
				EventCenter.addListener(s_lst,true);
				// The listener is registered before event 2 is sent. When it receives the event,
				// it stores this group as m_downloadBusiness.
				EventCenter.sendEvent(2,businessGroupRes);
			}
		}
	}

	/**
	 * True only for join_button guide types 3 and 4; a null entry gives false.
	 */
	public static boolean IsFullScreenBusinessRes(BusinessRes res)
	{
		boolean out = false;
		if(res != null)
		{
			if(res.m_guideType == 3 || res.m_guideType == 4)
			{
				out = true;
			}
		}

		return out;
	}

	/**
	 * Holds the single pending listener. It is null once that listener has handled event 2 or has
	 * been replaced by InitCloudData2.
	 */
	protected static EventCenter.OnEventListener s_lst;
	protected static void InitEcentListener()
	{
		// One-shot listener: on event 2 it stores the first parameter as the downloaded group,
		// then unregisters itself and clears s_lst.
		s_lst = new EventCenter.OnEventListener()
        {
            @Override
            public void onEvent(int event, Object[] params)
            {
                if(event == 2)
                {
                    if(params != null && params.length > 0)
                    {
                        m_downloadBusiness = (BusinessGroupRes)params[0];

                    }

                    EventCenter.removeListener(s_lst);
                    s_lst = null;
                }
            }
        };
	}

	//////////////////////////////////////////////////取一个可用的网络优先的资源组
	public static BusinessGroupRes GetBusinessRes()
	{
		// Returns the downloaded group when there is one, otherwise the cached group, and null
		// when neither is loaded.
		BusinessGroupRes out = null;
		if(m_downloadBusiness != null)
		{
			out = m_downloadBusiness;
		}
		else if(m_sdcardBusiness != null)
		{
			out = m_sdcardBusiness;
		}
		return out;
	}
}
