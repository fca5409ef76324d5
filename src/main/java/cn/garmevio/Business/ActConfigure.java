package cn.garmevio.Business;

import java.util.ArrayList;

import cn.garmevio.business.ActStepInfo;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BusinessGroupResMgr;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.resource.FrameRes;
import cn.garmevio.resource.FrameResMgr;
import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.FrameInfo;

/**
 * The campaign configuration: the campaigns are the business resources of the materials' server
 * (BusinessGroupResMgr), found by channel, the home's logos are those of its "bottom" and "top"
 * positions; the campaign last asked for is the one that the app runs for (getActInfo), whose
 * frames, cards and decorations the lists show. An instance holds a share page's campaign share
 * settings. The red dot of the recommended apps and the topics after a share are settings that
 * the campaign service leaves in Configure's named values.
 */
public class ActConfigure
{
	public static final String KEY_RECOMMEND_UPDATE = "act_recommend_update";
	public static final String KEY_TOPIC_AFTER_SHARE = "act_topic_after_share";

	public String m_shareDefText;
	public String m_shareUrl;
	public String m_shareSendTjUrl;
	public String m_uploadPocoId;
	public String m_uploadPocoToken;
	public String m_channelValue;
	public boolean m_isShareLink;

	protected static ActInfo s_actInfo;

	public static synchronized ActInfo getActInfo()
	{
		return s_actInfo;
	}

	public static synchronized ActInfo getBuildInActInfo(String channel)
	{
		BusinessRes res = BusinessGroupResMgr.GetOneLocalBusinessRes2(channel);
		if(res == null)
		{
			return null;
		}
		ActInfo info = new ActInfo();
		info.channel = res.m_channelValue;
		info.name = res.m_name;
		info.picLink = res.m_clickUrl;
		if(res.m_img2 != null && res.m_img2.length > 0 && res.m_img2[0] instanceof String)
		{
			info.intro.image2 = (String)res.m_img2[0];
		}
		info.frame = res.m_frame;
		info.cards = res.m_card;
		info.decorate = res.m_decorate;
		s_actInfo = info;
		return info;
	}

	public static ActLogoInfo getTopLogo()
	{
		return getLogo("top");
	}

	public static ActLogoInfo getBottomLogo()
	{
		return getLogo("bottom");
	}

	protected static ActLogoInfo getLogo(String pos)
	{
		BusinessRes res = BusinessGroupResMgr.GetOneLocalBusinessRes(pos);
		if(res == null)
		{
			return null;
		}
		ActLogoInfo out = new ActLogoInfo();
		out.logo = res.m_thumb instanceof String ? (String)res.m_thumb : null;
		out.channel = res.m_channelValue;
		out.tjUrl = res.m_showTjUrl;
		return out;
	}

	/**
	 * The running campaign's frames (style 1, its frame step) and cards (style 4, its card step) of
	 * the styles in filter.
	 */
	public static synchronized FrameInfo[] getFrames(int[] filter)
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		if(s_actInfo != null)
		{
			addFrames(out, s_actInfo.frame, 1, filter);
			addFrames(out, s_actInfo.cards, 4, filter);
		}
		return out.toArray(new FrameInfo[out.size()]);
	}

	protected static void addFrames(ArrayList<FrameInfo> out, ActStepInfo step, int style, int[] filter)
	{
		if(step == null || step.ids == null || !inFilter(style, filter))
		{
			return;
		}
		for(FrameRes res : FrameResMgr.getInstance().getResArr(step.ids))
		{
			FrameInfo info = new FrameInfo();
			info.id = res.m_id;
			info.name = res.m_name;
			info.thumb = res.m_thumb;
			info.restype = res.m_type == BaseRes.TYPE_LOCAL_RES ? 0 : 1;
			info.bkcolor = res.m_bkColor;
			info.res.style = style;
			info.res.f1_1 = res.f1_1;
			info.res.f4_3 = res.f4_3;
			info.res.f3_4 = res.f3_4;
			info.res.f16_9 = res.f16_9;
			info.res.f9_16 = res.f9_16;
			info.res.f_bk = res.f_bk;
			out.add(info);
		}
	}

	/**
	 * The running campaign's decorations (its decoration step's ids) of the groups in filter.
	 */
	public static synchronized DecorateInfo[] getDecorates(int[] filter)
	{
		ArrayList<DecorateInfo> out = new ArrayList<DecorateInfo>();
		if(s_actInfo != null && s_actInfo.decorate != null && s_actInfo.decorate.ids != null)
		{
			for(int id : s_actInfo.decorate.ids)
			{
				DecorateInfo info = Configure.getDecorate(id);
				if(info != null && inFilter(info.classify, filter))
				{
					out.add(info);
				}
			}
		}
		return out.toArray(new DecorateInfo[out.size()]);
	}

	protected static boolean inFilter(int value, int[] filter)
	{
		if(filter == null)
		{
			return true;
		}
		for(int f : filter)
		{
			if(f == value)
			{
				return true;
			}
		}
		return false;
	}

	public static boolean needShowRecommendUpdate()
	{
		return "1".equals(Configure.getMapValue(KEY_RECOMMEND_UPDATE));
	}

	public static void dontShowRecommendUpdate()
	{
		Configure.setMapValue(KEY_RECOMMEND_UPDATE, "0");
	}

	public static boolean needGetTopicAfterShare()
	{
		return "1".equals(Configure.getMapValue(KEY_TOPIC_AFTER_SHARE));
	}
}
