/*
 * Opens screens by page id instead of by class. registerActivities fills a static map from id
 * strings to an ActivityInfo2 pairing a title string resource with an Activity class, and each
 * start method looks the id up, copies a parameter map into the Intent's extras, adds the title id
 * under SensorId and an optional outAnim, starts the Activity and applies a transition.
 * registerActivities must run before any start call; until then every lookup, the fallback
 * included, returns null and building the Intent throws.
 */
package com.velrivex.common.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import cn.garmevio.communitylib.R;

import com.velrivex.common.SearchPage.SearchActivity;
import com.velrivex.common.browser.ImageBrowserActivity;
import com.velrivex.common.browser.ImageBrowserForShareActivity;
import com.velrivex.common.chatlist.systemMsg.EditSystemMsgActivity;
import com.velrivex.common.exercise.main.ExerciseActivity;
import com.velrivex.common.friendpage.AddTopicActivity;
import com.velrivex.common.gaode.SearchNearActivity;
import com.velrivex.common.iamgeclip.ImageClipActivity;
import com.velrivex.common.iamgeclip.OpusImageClipActivity;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.common.meetpage.select.MeetMoreActivity;
import com.velrivex.common.minepage.BlockListActivity;
import com.velrivex.common.minepage.CollectionActivity;
import com.velrivex.common.minepage.FollowListActivity;
import com.velrivex.common.minepage.MineEditActivity;
import com.velrivex.common.minepage.MineSettingActivity;
import com.velrivex.common.minepage.PrivateManagerActivity;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.comment.CommentActivity;
import com.velrivex.common.news.fans.FansActivity;
import com.velrivex.common.news.like.LikeActivity;
import com.velrivex.common.news.stranger.StrangerActivity;
import com.velrivex.common.opusdetailpage.OpusDetailActivity;
import com.velrivex.common.photopickerv2.PhotoPickerV2Activity;
import com.velrivex.common.photopickerv2.imagebrowser.PhotoPickeBrowserActivity;
import com.velrivex.common.photopickerv3.PhotoPickerV3Activity;
import com.velrivex.common.publishpage.PublishActivity;
import com.velrivex.common.threaddetail.replycmt.ThreadReplyCmtActivity;
import com.velrivex.common.threaddetail.threaddetail.ThreadDetailActivity;
import com.velrivex.common.threaddetail.threadreply.ThreadReplyActivity;
import com.velrivex.common.topicpage.TopicActivity;
import com.velrivex.common.video.CutVideoActivity;
import com.velrivex.common.webpage.WebViewActivity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ActivityLoader
{
	/**
	 * Shared by all callers and never cleared; putting an id again replaces its earlier entry.
	 */
	private static HashMap<String,ActivityInfo2> activityMap = new HashMap<>();

	/**
	 * Pairs the title resource id sent as SensorId, 0 where none is set, with the Activity class
	 * to open.
	 */
	public static class ActivityInfo2
	{
		public int titleResId;
		public Class activityClass;

		public ActivityInfo2(int titleResId, Class activityClass)
		{
			this.titleResId = titleResId;
			this.activityClass = activityClass;
		}
	}


	/**
	 * Unknown ids fall back to the entry under 1000000, which registerActivities maps to
	 * CommunityMainActivity; a known id costs two map lookups.
	 */
	public static ActivityInfo2 getActivityInfo(String pageId)
	{
		if(activityMap.get(pageId)==null){
			return activityMap.get("1000000");
		}

		return activityMap.get(pageId);
	}

	/**
	 * Out-animation types accepted by the start methods; each value matches a case in
	 * applyTransition, where 0 applies no transition.
	 */
	@IntDef({ -1, 0, 1, 2 ,3})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AnimType
	{
	}

	/**
	 * Same as startActivityForResult: requestCode takes effect only when the context is an
	 * Activity, and no out animation is applied.
	 */
	public static void startActivity(Context context, String pageId, HashMap pageParams, int requestCode)
	{
		startActivityWithAnim(context, pageId, pageParams, requestCode, 0);
	}

	/**
	 * FollowListActivity, CollectionActivity and PhotoPickerV3Activity are each registered under
	 * two ids; the two PhotoPickerV3Activity entries also share title 0, so their Intents differ
	 * only in the extras the caller passes.
	 */
	public static void registerActivities()
	{
		
		// The fallback entry that getActivityInfo returns for unknown ids.
		activityMap.put("1000000", new ActivityInfo2(0, CommunityMainActivity.class));
		activityMap.put("1280188", new ActivityInfo2(0, WebViewActivity.class));
		activityMap.put("128249", new ActivityInfo2(R.string.页面_遇见_遇见_更多页面, MeetMoreActivity.class));
		activityMap.put("1280027", new ActivityInfo2(R.string.页面_遇见_遇见_搜索用户页面, SearchActivity.class));
		activityMap.put("1280175", new ActivityInfo2(R.string.页面_我的_Ta的作品or我的作品页面, TaActivity.class));
		activityMap.put("1280140", new ActivityInfo2(R.string.页面_我的_我的_关注页面, FollowListActivity.class));
		activityMap.put("1280501", new ActivityInfo2(R.string.我的_我的页面_点击粉丝, FollowListActivity.class));
		activityMap.put("1280151", new ActivityInfo2(R.string.页面_我的_我的_我的收藏页面, CollectionActivity.class));
		activityMap.put("1280153", new ActivityInfo2(R.string.页面_我的_我的_我的发言页面, CollectionActivity.class));
		activityMap.put("1280138", new ActivityInfo2(R.string.页面_我的_我的_个人资料页面, MineEditActivity.class));
		activityMap.put("1280213", new ActivityInfo2(R.string.页面_话题主页_话题主页页面, TopicActivity.class));
		activityMap.put("1280158", new ActivityInfo2(R.string.页面_我的_我的_设置页面, MineSettingActivity.class));
		activityMap.put("1280308", new ActivityInfo2(0, PrivateManagerActivity.class));
		activityMap.put("1280247", new ActivityInfo2(0, BlockListActivity.class));
		activityMap.put("1280073", new ActivityInfo2(R.string.页面_秀_秀详情页面, OpusDetailActivity.class));
        activityMap.put("1280021111", new ActivityInfo2(0, PhotoPickerV3Activity.class));
        activityMap.put("1000001", new ActivityInfo2(0, ImageBrowserActivity.class));
        activityMap.put("1280010003", new ActivityInfo2(R.string.页面_秀发布_编辑视频页面, CutVideoActivity.class));
		activityMap.put("1280105", new ActivityInfo2(R.string.页面_帖子_帖子详情页面, ThreadDetailActivity.class));
		activityMap.put("1000057", new ActivityInfo2(0, ThreadReplyActivity.class));
		activityMap.put("1280113", new ActivityInfo2(0, ThreadReplyCmtActivity.class));
        activityMap.put("1280021112", new ActivityInfo2(0, PhotoPickerV2Activity.class));
        activityMap.put("1280021113", new ActivityInfo2(0, PhotoPickeBrowserActivity.class));
        activityMap.put("1280031110", new ActivityInfo2(0, PhotoPickerV3Activity.class));
		activityMap.put("1280186", new ActivityInfo2(R.string.页面_秀发布_编辑图片页面, ImageClipActivity.class));
		activityMap.put("1280310", new ActivityInfo2(R.string.页面_秀发布_编辑图片页面, OpusImageClipActivity.class));
		activityMap.put("1280185", new ActivityInfo2(R.string.页面_秀发布_秀发布页面, PublishActivity.class));
		activityMap.put("1280336", new ActivityInfo2(R.string.页面_活动详情页面_活动详情页面, ExerciseActivity.class));
		activityMap.put("1280245", new ActivityInfo2(R.string.页面_关心_关系_评论页面, CommentActivity.class));
		activityMap.put("1280244", new ActivityInfo2(R.string.页面_关心_关系_赞页面, LikeActivity.class));
		activityMap.put("1280127", new ActivityInfo2(R.string.页面_关心_关系_赞页面, ChatActivity.class));
		activityMap.put("1280010001", new ActivityInfo2(R.string.页面_秀发布_地理位置添加页面, SearchNearActivity.class));
		activityMap.put("1280143", new ActivityInfo2(R.string.页面_聊天页面_粉丝页面, FansActivity.class));
		activityMap.put("128000014", new ActivityInfo2(0, StrangerActivity.class));
		activityMap.put("128000013", new ActivityInfo2(R.string.页面_聊天_聊天_系统消息页面, EditSystemMsgActivity.class));

		activityMap.put("1280021114", new ActivityInfo2(0, ImageBrowserForShareActivity.class));
		activityMap.put("128248", new ActivityInfo2(R.string.页面_添加话题_添加话题页面, AddTopicActivity.class));

	}

	/**
	 * Starts with request code 0 and no out animation by going through startActivityForResult2.
	 */
	public static void startActivity(Context context, String pageId, HashMap pageParams)
	{
		startActivityForResult2(context, pageId, pageParams, 0);
	}

	public static void startActivityForResult(Context context, String pageId, HashMap pageParams, int requestCode)
	{
		startActivityWithAnim(context, pageId, pageParams, requestCode, 0);
	}

	/**
	 * The int here is the out-animation type; the request code is always 0.
	 */
	public static void startActivityForResult2(Context context, String pageId, HashMap pageParams, int outAniType)
	{
		startActivityWithAnim(context, pageId, pageParams, 0, outAniType);
	}

	/**
	 * A non-Activity context gets a plain startActivity and requestCode is dropped;
	 * applyTransition still casts the context to Activity for any type other than 0, so nonzero
	 * types need an Activity context.
	 */
	public static void startActivityWithAnim(Context context, String pageId, HashMap pageParams, int requestCode, int outAniType)
	{
		Intent intent = new Intent(context, getActivityInfo(pageId).activityClass);

		putExtrasFromMap(intent, pageParams);

		// Entries registered with title 0 send SensorId 0.
		intent.putExtra("SensorId",getActivityInfo(pageId).titleResId);

		// For type 0 the outAnim extra is left out entirely rather than sent as 0.
		if(outAniType != 0)
		{
			intent.putExtra("outAnim", outAniType);
		}
		if(context instanceof Activity)
		{
			((Activity) context).startActivityForResult(intent, requestCode);
		}
		else
		{
			context.startActivity(intent);
		}
		applyTransition(context, outAniType, true);
	}

	/**
	 * Opens from a Fragment or an Activity with no out animation.
	 */
	public static void startActivityFrom(Object object, String pageId, HashMap pageParams, int requestCode)
	{
		startActivityFromWithAnim(object, pageId, pageParams, requestCode, 0);
	}

	/**
	 * object must be a Fragment or an Activity: a Fragment starts the Activity itself so its own
	 * onActivityResult receives the result, while any other object is cast to Context and then to
	 * Activity.
	 */
	public static void startActivityFromWithAnim(Object object, String pageId, HashMap pageParams, int requestCode, int outAniType)
	{
		Fragment fragment = null;
		Context context = null;
		if(object instanceof Fragment) {
			fragment = (Fragment) object;
			context = fragment.getContext();
		}else{
			context = (Context) object;
		}

		// A Fragment not attached to a host returns a null context, and the call then does
		// nothing.
		if(context == null)return;

		Intent intent = new Intent(context, getActivityInfo(pageId).activityClass);

		putExtrasFromMap(intent, pageParams);

		intent.putExtra("SensorId",getActivityInfo(pageId).titleResId);

		if(outAniType != 0)
		{
			intent.putExtra("outAnim", outAniType);
		}
		if(fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		}else{
			((Activity)context).startActivityForResult(intent, requestCode);
		}

		applyTransition(context, outAniType, true);
	}

	/**
	 * animType -1 suppresses both animations, 0 leaves the system default, 1 fades, 2 slides in
	 * from the bottom and 3 from the top, each paired with anim_hold; with enter false only the
	 * exit animation is set and the enter resource is 0. Values outside -1 to 3 match no case and
	 * do nothing, and every case but 0 casts context to Activity.
	 */
	public static void applyTransition(Context context, int animType, boolean enter)
	{
		switch(animType)
		{
			case -1:
				((Activity) context).overridePendingTransition(R.anim.animated_slide_none, R.anim.animated_slide_none);
				break;
			case 0:
				break;
			case 1:
				if(enter)
				{
					((Activity) context).overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
				}
				else
				{
					((Activity) context).overridePendingTransition(0, R.anim.anim_alpha_out);
				}
				break;
			case 2:
				if(enter)
				{
					((Activity) context).overridePendingTransition(R.anim.animated_slide_bottom_in, R.anim.anim_hold);
				}
				else
				{
					((Activity) context).overridePendingTransition(0,R.anim.animated_slide_bottom_out);
				}
				break;
			case 3:
				if(enter) {
					((Activity) context).overridePendingTransition(R.anim.animated_slide_top_in, R.anim.anim_hold);
				}else{
					((Activity) context).overridePendingTransition(0, R.anim.animated_slide_top_out);
				}
				break;
		}
	}

	/**
	 * The order of the instanceof checks matters: String and the arrays are Serializable, so they
	 * are tested before the Serializable branch to get their typed extras, and Bitmap and Bundle
	 * are Parcelable, so they come before the Parcelable branch, where Bitmap values are skipped
	 * outright. A null map adds nothing.
	 */
	private static void putExtrasFromMap(Intent intent, HashMap map)
	{
		if(map == null)
		{
			return;
		}

		Set set = map.entrySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iterator.next();

			// Keys are cast to String, so a map with a non-String key throws ClassCastException
			// here.
			String key = (String) mapEntry.getKey();
			// A null value matches no branch and is left out; Long, Double and other Serializable
			// types not tested earlier go in as Serializable.
			Object object = mapEntry.getValue();

			if(object instanceof String)
			{
				intent.putExtra(key, (String) object);
			}
			else if(object instanceof String[])
			{
				intent.putExtra(key, (String[]) object);
			}
			else if(object instanceof Integer)
			{
				intent.putExtra(key, ((Integer) object).intValue());
			}
			else if(object instanceof int[])
			{
				intent.putExtra(key, (int[]) object);
			}
			else if(object instanceof Boolean)
			{
				intent.putExtra(key, ((Boolean) object).booleanValue());
			}
			else if(object instanceof boolean[])
			{
				intent.putExtra(key, (boolean[]) object);
			}
			else if(object instanceof Float)
			{
				intent.putExtra(key, ((Float) object).floatValue());
			}
			else if(object instanceof float[])
			{
				intent.putExtra(key, (float[]) object);
			}
			else if(object instanceof Byte)
			{
				intent.putExtra(key, ((Byte) object).byteValue());
			}
			else if(object instanceof byte[])
			{
				intent.putExtra(key, (byte[]) object);
			}
			else if(object instanceof Serializable)
			{
				intent.putExtra(key, (Serializable) object);
			}
			else if(object instanceof Bitmap)
			{
				continue;
			}
			else if(object instanceof Bundle)
			{
				// The Bundle's own entries are merged into the extras and its map key is not used.
				intent.putExtras((Bundle) object);
			}
			else if(object instanceof Parcelable)
			{
				intent.putExtra(key, (Parcelable) object);
			}
		}
	}
}
