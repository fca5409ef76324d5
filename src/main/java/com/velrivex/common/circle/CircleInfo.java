/*
 * Groups the community's circle, thread, reply and activity records as static nested holder
 * classes with public fields and no behavior, so a field nobody sets stays null, 0 or false. The
 * holders nest into one another: the circle listing holds groups of circle pages, a thread page
 * holds its main thread and its replies, and a reply can hold the post it answers. Every class is
 * Serializable with no serialVersionUID, so the id is computed from the class shape, and adding,
 * removing or retyping a field makes objects serialized earlier unreadable.
 */
package com.velrivex.common.circle;

import com.velrivex.common.serverapi.PageDataInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The community's circle data: what ServiceUtils parses from the circle, thread and reply answers. */
public class CircleInfo implements Serializable
{
	/**
	 * Holds one activity with its circle, cover image and pixel size, status, texts, counters,
	 * author and share data. codeInfo carries a separate code and message block, and opusInfos
	 * holds the list of opus articles.
	 */
	public static class ActivityDetailInfo implements Serializable
	{
		public YONSuccessInfo codeInfo;
		public String circleID;
		public String circleName;
		public String circleCover;
		public String activityId;
		public String cover_img_url;
		public int cover_img_width;
		public int cover_img_height;
		public int status_code;
		public String status_text;
		public String time_range;
		public String activityTitle;
		public String activityLabel;
		public String js;
		public String css;
		public String content;
		public String title_content;
		public int choice_num;
		/**
		 * These counters are strings while choice_num, kol and the cover sizes are ints, so any
		 * arithmetic on like_num or opus_num needs parsing first.
		 */
		public String like_num;
		public String opus_num;
		public int attend_button;
		public String button_text;
		public String agreement;
		public String is_popup;
		public String follow_state;
		public String statis_link;
		public String summary;
		public String[] imgSource;
		public String nickName;
		public String sex;
		public String avatar;
		public String userID;
		public int kol;
		public PageDataInfo.ShareInfo2 shareInfo;
		public int come_from_id;
		public String come_from_str;
		public List<PageDataInfo.OpusArticleInfo> opusInfos;
	}

	/**
	 * A short activity entry with only the id, title, cover, string counters and author, without
	 * ActivityDetailInfo's texts.
	 */
	public static class ActivityListByCircle implements Serializable
	{
		public String topic_id;
		public String title;
		public String cover_img_url;
		public String like_num;
		public String opus_num;
		public String user_id;
		public String label;
		public String nickname;
		public String sex;
		public String avatar;
		public int kol;
	}

	/**
	 * The top of the circle listing: a list of NCirclePageInfo, each holding its own
	 * CirclePageInfo list, plus the can_create flag and its hint.
	 */
	public static class AllCirclePageInfo extends PageDataInfo.ResultMessageV2 implements Serializable
	{
		public int can_create;
		public String create_hint;
		public ArrayList<NCirclePageInfo> circleInfos;

		/**
		 * Declaring the String constructor removes Java's default one, so this empty constructor
		 * is what lets code build an instance and fill its fields itself.
		 */
		public AllCirclePageInfo()
		{
		}

		public AllCirclePageInfo(String json)
		{
			// Passes the JSON text straight to ResultMessageV2; nothing in this class reads it.
			super(json);
		}
	}

	public static class CirCleMemberUi implements Serializable
	{
		public int add;
		public int sub;
	}

	/**
	 * An image address with its pixel size, reused by notes, topics, collected threads, the user's
	 * own threads and reply lists.
	 */
	public static class CircleImageInfo implements Serializable
	{
		public String url;
		public int width;
		public int height;
	}

	/**
	 * One circle's page: its CirclePageInfo, its chat data and the CircleNoteInfo threads listed
	 * under it.
	 */
	public static class CircleInfoAndList extends PageDataInfo.ResultMessageV2 implements Serializable
	{
		public CirclePageInfo circleInfo;
		public PageDataInfo.CircleChatInfo mChatInfo;
		public ArrayList<CircleNoteInfo> threadInfos;

		public CircleInfoAndList()
		{
		}

		public CircleInfoAndList(String json)
		{
			super(json);
		}
	}

	public static class CircleMemberContainer implements Serializable
	{
		public String count;
		public ArrayList<CircleMemberInfo> infos;
		public PageDataInfo.ShareInfo3 shareInfo;
		public String creater;
		public String creatrAvatar;
		public String summary;
		/**
		 * This field is static, so one value is shared by every container, and serialization never
		 * writes or reads it, unlike the other fields.
		 */
		public static int managerNum;
	}

	public static class CircleMemberInfo implements Serializable
	{
		public int id;
		public String name;
		public String img_url;
		public int type;
		public String user_sex;
		public String add_time;
		public String main_thread_count;
		public String follow_thread_count;
		public String post_count;
		public int kol;
		public CirCleMemberUi ui;
		public String apply_reason;
		public String circle_id;
		public String spell;
		public boolean isTag;
		public String upper_spell;
	}

	public static class CircleNoteInfo implements Serializable
	{
		/**
		 * The id is an Integer rather than an int, so it can be null, and unboxing it into an int
		 * while it is null throws a NullPointerException.
		 */
		public Integer thread_id;
		public String circleNote_title;
		public String user_id;
		public String summary;
		public String user_name;
		public String user_sex;
		public String user_avatar;
		public int kol;
		public String follow_count;
		public String view_count;
		public String cover_img;
		public String img_type;
		public ArrayList<PageDataInfo.TopicInfo> topic;
		public boolean mIstop;
		public String add_time;
		public ArrayList<CircleImageInfo> content_img;
	}

	public static class CirclePageInfo implements Serializable
	{
		public String circle_page_id;
		public String circleName;
		public String circle_img_path;
		public int post_count;
		public String user_count;
		public String thread_unread;
		public String join_quan_status;
		public String tag;
		public int thread_count;
		public int join_check;
		public String add_time;
		public String update_time;
		public int main_thread_count;
		public int follow_thread_count;
		public int can_name_edit;
		public int is_creater;
		public String user_id;
		public String qtag_id;
		public String cover_img_url;
		public int name_edit;
		public int tag_edit;
		public String summary;
		public CircleMemberInfo createrInfo;
		public String storeName;
		public String address;
		public String longitude;
		public String latitude;
		public String tel;
		public String is_top;
		public int summary_caution;
		public int identity;
		public int hasShop;
		public int show_activity;
	}

	/**
	 * A thread shown in full: texts, labels, images, author, flags, share and one-thread data, and
	 * the first replies in mainReplayInfos. user_id is an int here, though it is a String in the
	 * other classes.
	 */
	public static class CircleTopicInfo implements Serializable
	{
		public int code;
		public String topic_id;
		public String post_id;
		public String htmlCss;
		public String quan_id;
		public String quan_icon;
		public int user_id;
		public String status;
		public String topic_relese_time;
		public String post_count;
		public String topic_praise_num;
		public String thread_title;
		public boolean is_top;
		public String topic_content;
		public ArrayList<PageDataInfo.TopicInfo> topicLabelList;
		public String quan_name;
		public String thread_detail;
		public String one_thread;
		public ArrayList<CircleImageInfo> content_img_data;
		public String[] imgSource;
		public String topic_user_img_url;
		public String topic_nickname;
		public String level;
		public String sex;
		public String is_like;
		public boolean can_top;
		public boolean is_collect;
		public int is_del;
		public PageDataInfo.ShareInfo2 tDInfo;
		public OneThreadInfo oTInfo;
		public String cover_img_url;
		public int cover_img_width;
		public int cover_img_height;
		public String topic_view_num;
		public int kol;
		public String htmlContent;
		public int more;
		public ArrayList<ReplayNoteInfo> mainReplayInfos;
		public int post_permission;
		public String follow_state;
	}

	public static class Circlemessage implements Serializable
	{
		public String quan_id;
		public String cat_id;
		public String name;
		public String summary;
		public String content;
		public String quan_icon;
	}

	public static class CollectThreadInfo implements Serializable
	{
		public String thread_id;
		public String quan_id;
		public String user_id;
		public int status;
		public String post_count;
		public String like_count;
		public String view_count;
		public boolean is_top;
		public String add_time;
		public String title;
		public String content;
		public String come_from;
		public ArrayList<CircleImageInfo> imgInfos;
	}

	/**
	 * A tag's id and name with its list of HotThreadInfo entries.
	 */
	public static class ContainHotThreadInfo implements Serializable
	{
		public String qtag_id;
		public String tag_name;
		public ArrayList<HotThreadInfo> hotInfos;
	}

	public static class HotThreadInfo implements Serializable
	{
		public String topic_id;
		public String quan_id;
		public String userId;
		public String followId;
		public String postCount;
		public String likeCount;
		public String view_count;
		public String isTop;
		public String addTime;
		public String title;
		public String summary;
		public String content;
		public String come_from;
		public String circleIcon;
		public String thread_img_url;
	}

	/**
	 * A thread page: the main thread in mainInfo, its ReplyListInfo list, the style and script
	 * strings, and a codeInfo result block.
	 */
	public static class MainAndReplayThread implements Serializable
	{
		public YONSuccessInfo codeInfo;
		public String htmlCss;
		public String js;
		public CircleTopicInfo mainInfo;
		public ArrayList<ReplyListInfo> rePlayInfos;
	}

	public static class MyThreadInfo implements Serializable
	{
		public String follow_id;
		public String thread_id;
		public String quan_id;
		public String user_id;
		public String title;
		public String content;
		public String come_from;
		public ArrayList<CircleImageInfo> myImgInfos;
	}

	/**
	 * Differs from MyThreadInfo by carrying counters and a summary instead of a follow id and
	 * images.
	 */
	public static class MyThreadInfomation implements Serializable
	{
		public String thread_id;
		public String quan_id;
		public String user_id;
		public String post_count;
		public String like_count;
		public String view_count;
		public String title;
		public String summary;
		public String content;
	}

	/**
	 * A group of circles: its CirclePageInfo list, the tag id and name, the text and button text,
	 * and the creation flag and hint; AllCirclePageInfo keeps a list of these.
	 */
	public static class NCirclePageInfo extends PageDataInfo.ResultMessageV2 implements Serializable
	{
		public ArrayList<CirclePageInfo> infos;
		public int can_create;
		public String create_hint;
		public String text;
		public String btn_text;
		public String qtagId;
		public String tagName;
		public String point_num;
		public String sensors;

		public NCirclePageInfo()
		{
		}

		public NCirclePageInfo(String json)
		{
			super(json);
		}
	}

	/**
	 * The block that CircleTopicInfo keeps in oTInfo: a type, texts, and a share address and
	 * image.
	 */
	public static class OneThreadInfo implements Serializable
	{
		public String ot_type;
		public String ot_title;
		public String ot_content;
		public String ot_share_url;
		public String ot_share_img_url;
		public String ot_other_title;
		public String ot_other_text;
	}

	public static class OpusTopic implements Serializable
	{
		public int code;
		public String msg;
		public ArrayList<String> topics;
	}

	public static class ReplayNoteInfo implements Serializable
	{
		public String post_id;
		public String thread_id;
		public String circle_id;
		public String user_id;
		public String status;
		public String to_post_id;
		public String group_id;
		public String floor;
		public String re_time;
		public String re_zan;
		public String re_content;
		public String re_user_name;
		public String re_user_img;
		public int kol;
		public int isLike;
		public String is_del;
		/**
		 * This field has the same type as its holder, so a reply can carry the post it answers,
		 * which can carry its own; the chain ends where this is null.
		 */
		public ReplayNoteInfo to_post_info;
		public String re_user_sex;
		public int is_main_thread_user;
	}

	/**
	 * A page of replies: the ResultMessageV2 fields plus the ReplayNoteInfo list.
	 */
	public static class ReplayNoteInfos extends PageDataInfo.ResultMessageV2 implements Serializable
	{
		public ArrayList<ReplayNoteInfo> infos;

		public ReplayNoteInfos()
		{
		}

		public ReplayNoteInfos(String json)
		{
			super(json);
		}
	}

	/**
	 * One reply in a thread's list: its author, text, counts, first image and image list, and the
	 * nested replies in postInfos, with more kept as an int beside them.
	 */
	public static class ReplyListInfo implements Serializable
	{
		public String user_id;
		public String username;
		public String topic_user_img_url;
		public String sex;
		public String topic_id;
		public String topic_relese_time;
		public String topic_content;
		public String post_count;
		public String topic_praise_num;
		public int kol;
		public String imgCount;
		public CircleImageInfo firstImg;
		public String[] imageSouce;
		public ArrayList<CircleImageInfo> re_img;
		public int more;
		public ArrayList<ReplayNoteInfo> postInfos;
		public int is_like;
		public int is_del;
		public PageDataInfo.ShareInfo2 otInfo;
	}

	/**
	 * The code, message and result block that ActivityDetailInfo and MainAndReplayThread hold as
	 * codeInfo.
	 */
	public static class YONSuccessInfo implements Serializable
	{
		public int code;
		public String message;
		public String result;
	}
}
