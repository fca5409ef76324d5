package com.velrivex.common.mypage;

import android.content.Context;
import android.text.TextUtils;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.common.share.ShareData;
import com.velrivex.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The community's requests in the form that its pages call them: each builds the parameters of one
 * ServiceUtils call and answers what that call decodes. They block, so pages call them off the
 * main thread.
 */
public class ReqData
{
	/** Where doVisite keeps the counted visits until CommunityLayout uploads them (reqOpusVisit). */
	public static final String ARTICLE_VISIT_KEY = "article_visit_count_key";

	private static final Pattern ANCHOR = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>([\\s\\S]*?)</a>");

	private static JSONObject params(String... keyValues)
	{
		JSONObject params = new JSONObject();
		try
		{
			for(int i = 0; i + 1 < keyValues.length; i += 2)
			{
				params.put(keyValues[i], keyValues[i + 1]);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return params;
	}

	public static PageDataInfo.ResultMessage reqZan(String userId, String artId)
	{
		return ServiceUtils.postLikeOpus(params("user_id", userId, "art_id", artId));
	}

	public static PageDataInfo.ResultMessage reqDisZan(String userId, String artId)
	{
		return ServiceUtils.postDisLikeOpus(params("user_id", userId, "art_id", artId));
	}

	public static CircleInfo.YONSuccessInfo reqThreadZan(String userId, String threadId)
	{
		return ServiceUtils.incrThreadLike(params("user_id", userId, "thread_id", threadId));
	}

	public static CircleInfo.YONSuccessInfo reqThreadDisZan(String userId, String threadId)
	{
		return ServiceUtils.decrThreadLike(params("user_id", userId, "thread_id", threadId));
	}

	public static PageDataInfo.ResultMessage reqAddFollow(String userId, String followUserId)
	{
		return ServiceUtils.toAddCare(params("user_id", userId, "follow_user_id", followUserId));
	}

	public static PageDataInfo.ResultMessage reqCancelCare(String userId, String followUserId)
	{
		return ServiceUtils.toCancelCare(params("user_id", userId, "follow_user_id", followUserId));
	}

	public static PageDataInfo.ResultMessage reqDeleteOpus(String userId, String artId)
	{
		return ServiceUtils.deleteOpus(params("user_id", userId, "art_id", artId));
	}

	public static PageDataInfo.ResultMessage deleteFans(String fansUserId)
	{
		return ServiceUtils.deleteFans(params("tuid", fansUserId));
	}

	public static PageDataInfo.ResultMessage pullToBlack(String userId)
	{
		return ServiceUtils.pullToBlack(params("tuid", userId));
	}

	public static PageDataInfo.ResultMessage removeBlack(String userId)
	{
		return ServiceUtils.removeBlack(params("tuid", userId));
	}

	/** The signed address of the complaint page about the object (a user, an article ...). */
	public static String complain(String type, String objectId)
	{
		return ServiceUtils.complain(params("type", type, "object_id", objectId));
	}

	/** The chat state that the server gives back, -1 on failure. */
	public static int sayHello(String friendId)
	{
		return ServiceUtils.sayHello(params("friend_id", friendId));
	}

	public static CircleInfo.YONSuccessInfo changeChatState(String friendId)
	{
		return ServiceUtils.changeChatState(params("friend_id", friendId));
	}

	/** The page of another user (userId), as the logged-in user (loginUid) sees it. */
	public static MyInfo reqUserData(String loginUid, String userId)
	{
		return ServiceUtils.getMyPageInfo(params("user_id", loginUid, "target_user_id", userId));
	}

	/** Sends no login of its own: the account given is the one that the server checks. */
	public static PageDataInfo.LoginInfo getLoginDiffInfo(String userId, String accessToken)
	{
		return ServiceUtils.getLoginDiffInfo(params("user_id", userId, "access_token", accessToken));
	}

	public static PageDataInfo.RecflowOpusInfoList getListByTopic(JSONObject params)
	{
		return ServiceUtils.getListByTopic(params);
	}

	/**
	 * Posts a show whose files are already uploaded: the image (type 1), or the video with its
	 * cover (type 2), in the parameters that PostOpusManagerV2 builds for a post; comeFrom is the
	 * page's entry. Null when the parameters can't be built.
	 */
	public static PageDataInfo.ResultMessage subNewOpus(String[] tags, String content, String videoUrl, String imgUrl, int width, int hight, int comeFrom, String lat, String lon, String locName, String locAddress, int type, ShareData.ShareExtraInfo extraInfo)
	{
		ImageRect rect = new ImageRect();
		rect.width = width;
		rect.height = hight;
		List<UploadFile> files = new ArrayList<UploadFile>();
		UploadFile cover = new UploadFile();
		cover.url = imgUrl;
		cover.extra = rect;
		files.add(cover);
		if(type == 2)
		{
			UploadFile video = new UploadFile();
			video.url = videoUrl;
			video.order = 2;
			files.add(video);
		}
		JSONObject params = PostOpusManagerV2.buildPublishRequestJson(tags, content, files, lat, lon, locName, locAddress, null, type, extraInfo, true, !TextUtils.isEmpty(locName));
		if(params == null)
		{
			return null;
		}
		try
		{
			params.put("come_from", comeFrom);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return ServiceUtils.submitNewOpus(params);
	}

	/**
	 * Uploads one file of the user's (a show's video) to the community's storage through
	 * AliyunUploadManager and waits for it: code 0 and its address (portfolioUrl), or code -1.
	 */
	public static PageDataInfo.AliyunUploadPhotoResultInfo uploadImage(String userId, String path)
	{
		final PageDataInfo.AliyunUploadPhotoResultInfo result = new PageDataInfo.AliyunUploadPhotoResultInfo();
		result.code = -1;
		result.imgPath = path;
		final UploadFile file = new UploadFile();
		file.path = path;
		AliyunUploadManager.MultiUploadData data = new AliyunUploadManager.MultiUploadData();
		data.files = new ArrayList<UploadFile>();
		data.files.add(file);
		final CountDownLatch done = new CountDownLatch(1);
		AliyunUploadManager.uploadFiles(CommunityLayout.sContext, data, new AliyunUploadManager.UploadCallback()
		{
			@Override
			public void onProgress(long currentSize, long totalSize, int finishedNum, int totalNum)
			{
			}

			@Override
			public void onSuccess()
			{
				result.code = 0;
				result.portfolioUrl = file.url;
				done.countDown();
			}

			@Override
			public void onError()
			{
				result.msg = "上传失败";
				done.countDown();
			}
		});
		try
		{
			done.await();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Adds the counted visits (article id to count) to the ones kept since the last upload;
	 * CommunityLayout uploads them at the next start.
	 */
	public static void doVisite(Context context, Map<String, Integer> visitMap)
	{
		if(visitMap == null || visitMap.isEmpty())
		{
			return;
		}
		try
		{
			String kept = (String)SharePreferenceUtils.get(context, ARTICLE_VISIT_KEY, null);
			JSONArray list = kept == null ? new JSONArray() : new JSONArray(kept);
			for(Map.Entry<String, Integer> visit : visitMap.entrySet())
			{
				list.put(new JSONObject().put("art_id", visit.getKey()).put("visit_count", visit.getValue()));
			}
			SharePreferenceUtils.put(context, ARTICLE_VISIT_KEY, list.toString());
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	public static void reqOpusVisit(JSONArray articleVisitList)
	{
		try
		{
			ServiceUtils.reqOpusVisit(new JSONObject().put("list", articleVisitList));
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The topic links of an article's text, as JSON: each link's text (padded with a space on
	 * each side when it has none, as the text shows it) to its address. Null when there is none.
	 */
	public static String getTopicListFromString(String content)
	{
		if(content == null)
		{
			return null;
		}
		JSONObject links = new JSONObject();
		Matcher matcher = ANCHOR.matcher(content);
		try
		{
			while(matcher.find())
			{
				links.put(linkText(matcher.group(2)), matcher.group(1));
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return links.length() == 0 ? null : links.toString();
	}

	/** The article's text with each link replaced by its text. */
	public static String getContentFromString(String content)
	{
		if(content == null)
		{
			return null;
		}
		StringBuffer text = new StringBuffer();
		Matcher matcher = ANCHOR.matcher(content);
		while(matcher.find())
		{
			matcher.appendReplacement(text, Matcher.quoteReplacement(linkText(matcher.group(2))));
		}
		matcher.appendTail(text);
		return text.toString();
	}

	private static String linkText(String text)
	{
		return text.contains(" ") ? text : " " + text + " ";
	}
}
