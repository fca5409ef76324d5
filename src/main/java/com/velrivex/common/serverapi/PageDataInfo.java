/*
 * Serializable holders for server answers and page state: static nested classes with public fields
 * and no logic beyond constructors, except RestoreInfo's two methods. Types extending
 * ResultMessageV2 can be built from a reply's JSON text, but their json constructors only run the
 * parent's parsing of the shared envelope, so every field a subclass declares keeps its default
 * (null, 0 or false) until other code fills it from result. Holders nest, for example
 * OpusArticleInfo carries UserInfo, StatsInfo, ShareInfo2 and UiExtra holders, so serializing one
 * writes its whole graph and needs every type in it, including those from other packages, to be
 * Serializable.
 */
package com.velrivex.common.serverapi;

import com.velrivex.common.friendbytag.CupidData;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.utils.JSONQuery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No class here declares serialVersionUID, so each id is computed from the class's shape; adding,
 * removing or retyping a field makes instances serialized before the change fail to read back.
 */
public class PageDataInfo implements Serializable
{

	public static class ADInfo implements Serializable
	{
		/**
		 * Fields carry an A prefix where MeetTopicInfo's carry a T; the two types share no base
		 * type, so neither can stand in for the other.
		 */
		public String Atitle;
		public String Aimg_url;
		public String Alink_url;
		public String Apoint_num;
		public String ad_sensors;
		public ArrayList<String> show_monitor;
		public ArrayList<String> click_monitor;
		public String begin_time;
		public String end_time;
	}

	public static class ActionsInfo implements Serializable
	{
		public int is_like;
		public int is_del;
	}

	public static class ActiveInfo implements Serializable
	{
		public String topic_id;
		public String label;
	}

	public static class ActivityInfo implements Serializable
	{
		public String activityID;
		public String activityLabel;
	}

	/**
	 * Extends ResultMessageV2 rather than only Serializable, so it also carries the envelope's
	 * code, message, statusCode, msg and result.
	 */
	public static class AliyunInfo extends ResultMessageV2
	{
		public String access_key_id;
		public String access_key_secret;
		public String security_token;
		public String expire_in;
		public String bucket_name;
		public String file_name;
		public String endpoint;
		public String img_endpoint;
		public String file_url;
		public String file_url_thumbnail;
		public String file_url_thumbnail_640;
		public ArrayList<String> file_base_name_arr;
		public ArrayList<String> file_base_name_url_arr;

		public AliyunInfo()
		{
		}

		public AliyunInfo(String json)
		{
			// Only the envelope is read from json; every field declared above, both name lists
			// included, stays null until filled from result.
			super(json);
		}
	}

	public static class AliyunUploadPhotoResultInfo implements Serializable
	{
		public String imgPath;
		/**
		 * extObject holds an ImageRect, null until set; code and msg are this type's own, as it
		 * does not extend ResultMessageV2.
		 */
		public ImageRect extObject;
		public int type;
		public boolean resuambleSupport;
		public int code;
		public String msg;
		public String portfolioUrl;
	}

	public static class AppMarketRes implements Serializable
	{
		public int m_id;
		public int m_classID;
		public String m_name;
		public String url_thumb;
		public String m_downloadUrl;
		public String m_info;
	}

	/**
	 * Shares most field names with AudioChatLoginInfo but is unrelated to it and does not extend
	 * ResultMessageV2, so it has no json constructor and resultStr is its only result text.
	 */
	public static class AudioChatChangeTopicInfo implements Serializable
	{
		public int code;
		public String msg;
		public String resultStr;
		public int countdownForChangeTopic;
		public String roomId;
		public String topicId;
		public RoleInfo myRoleInfo;
		public ArrayList<RoleInfo> otherRoles;
	}

	public static class AudioChatLoginInfo extends ResultMessageV2
	{
		/**
		 * code and msg hide the same-named fields of ResultMessageV2: the json constructor fills
		 * the inherited pair, so code and msg read through a variable of this type stay 0 and null
		 * after it.
		 */
		public int code;
		public String msg;
		/**
		 * resultStr is a field apart from the inherited result; the json constructor sets only
		 * result.
		 */
		public String resultStr;
		public int countdownForChangeTopic;
		public String roomId;
		public String tencentSig;
		public String tencentAppId;
		public String tencentAppId3rd;
		public String tencentAccType;
		public RoleInfo myRoleInfo;
		public ArrayList<RoleInfo> otherRoles;
		public ArrayList<TopicInfo> topics;
		public TopicInfo topic;

		public AudioChatLoginInfo()
		{
		}

		public AudioChatLoginInfo(String json)
		{
			// Fills the envelope only; the room, role, topic and other fields declared here keep
			// their defaults.
			super(json);
		}
	}

	public static class BlackListInfo implements Serializable
	{
		public String user_id;
		public String nickname;
		public String sex;
		public String user_icon;
		public String location_name;
		public String signature;
	}

	/**
	 * Declares no fields, so an instance carries no data of its own.
	 */
	public static class CardStyleBitmapInfo implements Serializable
	{
	}

	public static class CardStyleInfo implements Serializable
	{
		/**
		 * bitmapInfos holds plain strings, not CardStyleBitmapInfo objects; the counts are strings
		 * too, so arithmetic on them needs parsing first and must allow null.
		 */
		public ArrayList<String> bitmapInfos;
		public String nickName;
		public String fansNum;
		public String popsNum;
		public String worksNum;
		public String introduction;
		public String qrUrl;
	}

	public static class CareList implements Serializable
	{
		/**
		 * The list is null until set; no empty list is made here.
		 */
		public ArrayList<FriendInfo> mCareList;
	}

	public static class CheckMemberSnsInfo implements Serializable
	{
		public int join;
		public int identify;
		public String user_id;
		public String nickname;
		public String sex;
		public String user_icon;
		public String add_time;
	}

	public static class CircleChatInfo extends ResultMessageV2
	{
		public int applyTime;
		public int join_check;
		public int identity;
		public int b_ban;
		public int can_apply;
		public int in_chat;
		public String quan_icon;
		public String title;
		public String chat_id;
		public String quan_id;
		public String unique_key;

		public CircleChatInfo()
		{
		}

		public CircleChatInfo(String json)
		{
			// Reads only the envelope: applyTime, the int flags and the id strings above stay 0 or
			// null after it runs.
			super(json);
		}
	}

	public static class CircleImagesInfo implements Serializable
	{
		public String quan_id;
		public String name;
		public String quan_icon;
	}

	public static class CircleMessageDatas extends ResultMessageV2
	{
		public ArrayList<CircleMessageInfo> infos;

		public CircleMessageDatas()
		{
		}

		public CircleMessageDatas(String json)
		{
			// infos stays null after this constructor; only the envelope fields are parsed.
			super(json);
		}
	}

	public static class CircleMessageInfo implements Serializable
	{
		public String notice_id;
		public int template;
		public String comment;
		public String add_time;
		public String is_read;
		public String join_reason;
		public String req_reason;
		public String show_status;
		public String circle_id;
		public String circle_name;
		public String circle_icon;
		public String user_id;
		public String user_name;
		public String user_avatar;
		public String user_sex;
		public String unique_key;
		public String circle_chat_name;
		public int jump;
		public int record_id;
	}

	public static class CityInfo implements Serializable
	{
		public String locationId;
		public String locationName;
		public String parentId;
		public String rootId;
		/**
		 * Each child is itself a CityInfo, so a root holds a tree of any depth; nothing here
		 * checks that a child's parentId or rootId matches the node holding it, and serializing
		 * the root writes the whole tree.
		 */
		public ArrayList<CityInfo> childs;
	}

	public static class CmtInfo implements Serializable
	{
		public String userId;
		public String nickName;
		public String type;
		public String content;
		public String from_control_num;
		public String url;
		public String cmtTime;
		/**
		 * A reply points at a flat ReplyCmtInfo, which holds no further reply, so one CmtInfo
		 * keeps only one level of quoted comment.
		 */
		public ReplyCmtInfo toCmtInfo;
		public String icon;
		public int kol;
		public String artId;
		public String cmtId;
		public int background;
		public UiCtl uiCtl;
	}

	public static class CommentList implements Serializable
	{
		public ArrayList<CmtInfo> mCommentList;
	}

	public static class CreateCmtResult extends ResultMessageV2
	{
		public String cmtId;
		public int background;

		public CreateCmtResult()
		{
		}

		public CreateCmtResult(String json)
		{
			// Only the envelope is filled; cmtId and background remain null and 0 until taken from
			// result.
			super(json);
		}
	}

	public static class CreatePost implements Serializable
	{
		public String msg;
		/**
		 * Does not extend ResultMessageV2, so it has no json constructor; code, msg and thread_id
		 * are set only by assignment.
		 */
		public int code;
		public String thread_id;
	}

	public static class CreditInfo implements Serializable
	{
		public String userId;
		public String actId;
		public String receive_id;
		public String operatorId;
		public String creditValue;
		/**
		 * All credit values, totals and the level are strings, so sums need parsing and must
		 * handle null and non-numeric text.
		 */
		public String total_credit_value;
		public String notice_content;
		public String is_get;
		public String add_time;
		public String useableCredit;
		public String ccLevel;
		public String cccardExplain;
		public String cccoinExplain;
	}

	public static class CupidDatas implements Serializable
	{
		public String text_show;
		public String text;
		/**
		 * cupidDatalist holds CupidData from another package, which must be Serializable for this
		 * holder to serialize.
		 */
		public ArrayList<CupidData> cupidDatalist;
		public String CLTShowMenuFlag;
	}

	public static class DiffUserInfo implements Serializable
	{
		public int state;
		/**
		 * userInfos is null until set; state is an int kept apart from it, with no check that the
		 * two agree.
		 */
		public ArrayList<UserInfo> userInfos;
	}

	public static class EditImageInfo implements Serializable
	{
		public String imgPath;
		/**
		 * rect is an ImageRect with width and hight; clipImagePath and videoPath are separate
		 * strings, and nothing here requires either.
		 */
		public ImageRect rect;
		public String clipImagePath;
		public int type;
		public String videoPath;
	}

	public static class EditTagInfo implements Serializable
	{
		public String msg;
		/**
		 * isSuccess is kept apart from code, so the two can disagree; nothing here derives one
		 * from the other.
		 */
		public boolean isSuccess;
		public int code;
	}

	public static class FansList implements Serializable
	{
		/**
		 * Same shape as CareList: one FriendInfo list, null until set.
		 */
		public ArrayList<FriendInfo> mFansList;
	}

	public static class FollowDetail implements Serializable
	{
		/**
		 * Carries six of FollowStateInfo's fields, which adds status, uiText and uiFansText; the
		 * types are unrelated, so converting between them means copying field by field.
		 */
		public String state_text;
		public String destate_text;
		public String state_seq;
		public String state;
		public String destate;
		public String explain;
	}

	public static class FollowStateInfo implements Serializable
	{
		public String status;
		public String state_text;
		public String destate_text;
		public String state_seq;
		public String state;
		public String destate;
		public String explain;
		public String uiText;
		public String uiFansText;
	}

	public static class FrameWorkUploadUrls implements Serializable
	{
		public String msg;
		public int code;
		public String upload_file_url;
		public String upload_image_url;
		public String upload_user_icon_url;
		public String upload_user_icon_url_wifi;
	}

	public static class FriendInfo implements Serializable
	{
		public String userId;
		public String userIcon;
		public String nickname;
		public String signature;
		public String userSex;
		/**
		 * userLv is an int here, while VisitorInfo keeps userLv as a string.
		 */
		public int userLv;
		public String state;
		public String text;
	}

	public static class FriendsOpusListInfo implements Serializable
	{
		public int code;
		/**
		 * Not a ResultMessageV2, so code and msg here are plain fields with no parsing of their
		 * own.
		 */
		public ArrayList<OpusInfo> mFriendsOpusList;
		public String msg;
	}

	public static class FriendsOpusListInfoV2 extends ResultMessageV2
	{
		public ArrayList<OpusArticleInfo> mArticleInfos;
		public boolean is_love;
		public String min_time;
		public String max_time;
		/**
		 * These hide ResultMessageV2's code and msg: the json constructor sets the inherited pair,
		 * so code and msg read through this type stay 0 and null after it.
		 */
		public int code;
		public String msg;

		public FriendsOpusListInfoV2()
		{
		}

		public FriendsOpusListInfoV2(String json)
		{
			// Only the envelope is parsed; mArticleInfos, is_love and both time strings keep their
			// defaults.
			super(json);
		}
	}

	public static class GroupChatListInfo extends ResultMessageV2
	{
		/** GroupChatDBManager.GroupChatInfo items (raw: that class comes into the build with the community cycle). */
		@SuppressWarnings("rawtypes")
		public ArrayList mGroupChatList = new ArrayList();

		/**
		 * Unlike the other list holders, its list field starts as an empty ArrayList under both
		 * constructors, so it is never null unless reassigned; its items must be Serializable for
		 * this holder to serialize.
		 */
		public GroupChatListInfo()
		{
		}

		public GroupChatListInfo(String json)
		{
			// super fills the envelope first and the field initializer runs after it returns, so
			// the list is empty here too.
			super(json);
		}
	}

	public static class HomePageBanner implements Serializable
	{
		/**
		 * adList and topicList keep ADInfo and MeetTopicInfo apart; neither list is made here, so
		 * both start null.
		 */
		public ArrayList<ADInfo> adList;
		public ArrayList<MeetTopicInfo> topicList;
	}

	public static class HomePageTagData implements Serializable
	{
		public String tagId;
		public String tagName;
		public String tag_img;
	}

	public static class IMTokenInfo implements Serializable
	{
		/**
		 * code and msg are this type's own fields; there is no envelope parsing for it.
		 */
		public String tokenAll;
		public int code;
		public String msg;
		public String file_name;
		public String file_url;
	}

	public static class ImShildIds extends ResultMessageV2
	{
		/**
		 * shield is an int array, null after both constructors; nothing here fills it from result.
		 */
		public int[] shield;

		public ImShildIds()
		{
		}

		public ImShildIds(String json)
		{
			super(json);
		}
	}

	public static class ImageRect implements Serializable
	{
		public int width;
		/**
		 * hight is the field's name as it stands; code reading the height must use it.
		 */
		public int hight;
	}

	public static class InterestTagInfo implements Serializable
	{
		public String tagId;
		public String tagName;
		public String bgIcon;
		public String preIcon;
	}

	public static class InviteMemberDatas extends ResultMessageV2
	{
		/**
		 * jionNum and joinCheck are ints; inviteInfos holds CheckMemberSnsInfo items, not
		 * InviteMemberInfo.
		 */
		public int jionNum;
		public int joinCheck;
		public int myIdentity;
		public ArrayList<CheckMemberSnsInfo> inviteInfos;

		public InviteMemberDatas()
		{
		}

		public InviteMemberDatas(String json)
		{
			// Fills only the envelope fields; the counts stay 0 and inviteInfos stays null.
			super(json);
		}
	}

	public static class InviteMemberInfo implements Serializable
	{
		public int identify;
		public String user_id;
		public String user_name;
		public String user_sex;
		public String user_avatar;
		public String add_time;
	}

	public static class InvitedMemberInfos extends ResultMessageV2
	{
		/**
		 * mainIdentify is an int while jionCheckStatus is a string; cirleIcon is the field name as
		 * it stands.
		 */
		public int mainIdentify;
		public String jionCheckStatus;
		public String circleId;
		public String circleName;
		public String cirleIcon;
		public ArrayList<InviteMemberInfo> infos;

		public InvitedMemberInfos()
		{
		}

		public InvitedMemberInfos(String json)
		{
			// Reads the envelope alone; the circle fields and the infos list are left unset.
			super(json);
		}
	}

	public static class LocationInfo implements Serializable
	{
		/**
		 * Coordinates are kept as strings, so distance math needs parsing and must handle null or
		 * empty text.
		 */
		public String latitude;
		public String longitude;
		public String loca_summary;
		public String loca_description;
	}

	public static class LoginInfo implements Serializable
	{
		public int code;
		public String userId;
		public String token;
		public String refreshToken;
		public String add_tag_popup_flag;
		public String kol;
		public String tokenExp;
		public String nickname;
		public String icon;
		public String zone_num;
		public String mobile;
		public String defhome;
		public String rule;
		/**
		 * mPermissionList and diffUserInfo are null until set; nothing here makes empty defaults.
		 */
		public ArrayList<UserPermissionInfo> mPermissionList;
		public String sex;
		public String birthday_year;
		public String birthday_month;
		public String birthday_day;
		public String attach;
		public boolean isModify;
		public DiffUserInfo diffUserInfo;
		public String p_flag;
		public String t_flag;
		public String msg;
		public String sig;
		public String appid;
		public String acctype;
		public String appid3rd;
		public String is_bind_qq;
		public String is_bind_weixin_open;
		public String is_bind_sina;
		public String m_flag;
	}

	public static class MeetTopicInfo implements Serializable
	{
		/**
		 * Same content as ADInfo with a T prefix instead of A, in a different order; being a
		 * separate type, it cannot be passed where ADInfo is expected.
		 */
		public ArrayList<String> click_monitor;
		public String begin_time;
		public String end_time;
		public String Ttitle;
		public String Timg_url;
		public String Tlink_url;
		public String Tpoint_num;
		public String topic_sensors;
		public ArrayList<String> show_monitor;
	}

	public static class MineArticle implements Serializable
	{
		public String browse;
		public int num;
		public String love;	}

	public static class MyCircleData extends ResultMessageV2
	{
		/**
		 * circleDatas stays null after the json constructor, which parses only the envelope.
		 */
		public ArrayList<MyCircleInfo> circleDatas;

		public MyCircleData()
		{
		}

		public MyCircleData(String json)
		{
			super(json);
		}
	}

	public static class MyCircleInfo implements Serializable
	{
		public String quan_id;
		public String name;
		public String summary;
		public String quan_icon;
		public String cover_img_url;
		public int thread_count;
		public int user_count;
		/**
		 * is_creater is an int and isMaster a boolean, kept separately; nothing here sets one from
		 * the other.
		 */
		public int is_creater;
		public boolean isMaster;
	}

	public static class MyOpusListInfo extends ResultMessageV2
	{
		public ArrayList<OpusInfo> mMyOpusList;
		/**
		 * code and msg hide the inherited pair from ResultMessageV2; after the json constructor
		 * the inherited ones are set and these remain 0 and null.
		 */
		public int code;
		public String msg;

		public MyOpusListInfo()
		{
		}

		public MyOpusListInfo(String json)
		{
			// mMyOpusList is left null; only the envelope is read.
			super(json);
		}
	}

	public static class NearUserDatas implements Serializable
	{
		public String CLTShowMenuFlag;
		/**
		 * datalist holds foodieData from another package; serializing this holder needs that type
		 * to be Serializable.
		 */
		public ArrayList<foodieData> datalist;
	}

	public static class NoticCountData implements Serializable
	{
		/**
		 * Each area has its own _new boolean and _unread count as separate fields; nothing here
		 * derives unread from them or keeps a flag and its count in step.
		 */
		public boolean show_new;
		public int show_unread;
		public boolean circle_new;
		public int circle_unread;
		public boolean fans_new;
		public int fans_unread;
		public boolean circle_notic_new;
		public int circle_notice_unread;
		public boolean system_new;
		public int system_unread;
		public boolean cupid_new;
		public String uid;
		public int like_unread;
		public boolean like_new;
		public int reply_unread;
		public boolean reply_new;
		public int cupid;
		public int unread;
		public int visitor_unread;
		public boolean visitor_new;
	}

	public static class OpusAcitiveInfo implements Serializable
	{
		public String topic_id;
		/**
		 * user_info, follow_state_detail and ui are nested holders, each null until set.
		 */
		public UserInfo user_info;
		public String user_id;
		public String title;
		public String like_num;
		public String follow_state;
		public String article_num;
		public String label;
		public String cover_img_url;
		public String begin_time;
		public String end_time;
		public ArrayList<String> click_monitor;
		public FollowStateInfo follow_state_detail;
		public UiExtra ui;
		public ArrayList<String> show_monitor;
	}

	public static class OpusArticleInfo implements Serializable
	{
		public String user_id;
		public String follow_state;
		public String art_id;
		/**
		 * cmt, actions and stats are nested holders; cmt's more is an int kept beside its comment
		 * list.
		 */
		public OpusWorksCmtInfo cmt;
		public ActionsInfo actions;
		public StatsInfo stats;
		public ArrayList<String> source_img_url;
		/**
		 * source_img_url and source_img_url_fuzzy are separate lists; nothing here requires them
		 * to have the same size.
		 */
		public ArrayList<String> source_img_url_fuzzy;
		public String cover_img_url;
		/**
		 * Cover width and height are ints, 0 when not set, so a ratio computed from them must
		 * guard against a zero height.
		 */
		public int cover_img_width;
		public int cover_img_height;
		public String type;
		public UserInfo user_info;
		public LocationInfo location_info;
		public String video_url;
		public ActiveInfo activity;
		public ShareInfo2 share_info_web;
		public String template;
		public int is_private;
		public ArrayList<TopicInfo> topic;
		public String content;
		public String add_time;
		public String come_from_str;
		public int cover_img_islong;
		public String begin_time;
		public String end_time;
		public ArrayList<String> click_monitor;
		public String button_text;
		public String time;
		public String cover_img_url_145;
		public int come_from_id;
		public String cover_img_url_fuzzy;
		public ArrayList<String> show_monitor;
		public FollowStateInfo follow_state_detail;
		public UiExtra ui;
		public int isPopup;
	}

	public static class OpusCmtList extends ResultMessageV2
	{
		/**
		 * list is null after the json constructor; only envelope fields come from json.
		 */
		public ArrayList<CmtInfo> list;

		public OpusCmtList()
		{
		}

		public OpusCmtList(String json)
		{
			super(json);
		}
	}

	public static class OpusDetailData extends ResultMessageV2
	{
		/**
		 * opusInfo and cmtInfos are not filled by the json constructor and stay null until set.
		 */
		public OpusInfo opusInfo;
		public ArrayList<CmtInfo> cmtInfos;

		public OpusDetailData()
		{
		}

		public OpusDetailData(String json)
		{
			super(json);
		}
	}

	public static class OpusDetailsImgInfo implements Serializable
	{
		public int height;
		public int width;
		public String url;
		public String url_640;
	}

	public static class OpusInfo implements Serializable
	{
		public ShareInfo2 shareInfo;
		public String artId;
		public ArrayList<CmtInfo> cmtInfo;
		/**
		 * isLike is an int while likeCount, commentCount and shareCount are strings, so updating a
		 * count means parsing and rewriting text.
		 */
		public int isLike;
		public String likeCount;
		public String commentCount;
		public String latitude;
		public String longitude;
		public String loca_summary;
		public String loca_description;
		public String template;
		public String video_url;
		public String cover_img_640;
		public int width;
		public int height;
		public String userId;
		public String topic_id;
		/**
		 * imgUrls, imgUrls_640s, img and url_fuzzy are independent arrays; nothing here keeps
		 * their lengths equal, so indexing one by another's index needs a bounds check.
		 */
		public String[] imgUrls;
		public String type;
		public String shareCount;
		public UserInfo userInfo;
		public String button_text;
		public String follow_state;
		public String is_private;
		public String nickname;
		public int come_from_id;
		public String come_from_str;
		public String releaseTime;
		public ArrayList<TopicInfo> opusTopics;
		public String label;
		public String textContent;
		public String avatar;
		public String[] imgUrls_640s;
		public OpusDetailsImgInfo[] img;
		public String linkMap;
		public String source_img_url;
		public String cover_img_145;
		public ArrayList<InterestTagInfo> opusTag;
		public String title;
		public int isLongImage;
		public int code;
		public String msg;
		public UiCtl uiCtl;
		public String[] url_fuzzy;
	}

	public static class OpusPostInfo implements Serializable
	{
		public String user_id;
		public String thread_id;
		public String cover_img;
		public String summary;
		public int is_like;
		public UserInfo user_info;
		public String title;
		public ArrayList<TopicInfo> topic;
		public String follow_state;
		public String view_count;
		public String begin_time;
		public String end_time;
		public ArrayList<String> click_monitor;
		public String add_time;
		public String is_top;
		public String follow_count;
		public QuanInfo quan_info;
		public String time;
		public FollowStateInfo follow_state_detail;
		public UiExtra ui;
		public ArrayList<String> show_monitor;

		/**
		 * Nested holder reached as OpusPostInfo.QuanInfo; it is separate from CircleImagesInfo,
		 * which has the same three fields.
		 */
		public static class QuanInfo implements Serializable
		{
			public String name;
			public String quan_icon;
			public String quan_id;
		}
	}

	public static class OpusSoftTextInfo implements Serializable
	{
		/**
		 * jsonString is kept as raw text; nothing here parses it.
		 */
		public String jsonString;
		public UserInfo user_info;
		public String user_id;
		public String title;
		public String follow_state;
		public String img_url;
		public String begin_time;
		public String end_time;
		public ArrayList<String> click_monitor;
		public FollowStateInfo follow_state_detail;
		public UiExtra ui;
		public ArrayList<String> show_monitor;
	}

	public static class OpusTopicDetailInfo extends ResultMessageV2
	{
		public String summary;
		public String article_num;
		public String choice_num;

		public OpusTopicDetailInfo()
		{
		}

		public OpusTopicDetailInfo(String json)
		{
			// Only the envelope is filled; summary, article_num and choice_num stay null.
			super(json);
		}
	}

	public static class OpusWorksCmtInfo implements Serializable
	{
		public ArrayList<CmtInfo> list;
		/**
		 * more is an int kept beside list; nothing here relates it to the list size.
		 */
		public int more;
	}

	public static class PermissionListInfo implements Serializable
	{
		public String rule;
		public String attach;
		public ArrayList<UserPermissionInfo> mPermissionList;
		public int code;
		public String msg;
	}

	public static class QrCodeInfo1 implements Serializable
	{
		public String qr_code_url;
		public String app_name;
		public String text1;
		public String text2;
		public String version;
	}

	public static class RecflowOpusInfo implements Serializable
	{
		public String id;
		/**
		 * rftype is an int with four payload slots beside it; nothing here ties a value of rftype
		 * to which slot is filled, so any of them can be null.
		 */
		public int rftype;
		public OpusArticleInfo mArticlesInfo;
		public OpusAcitiveInfo mAcitiveInfo;
		public OpusPostInfo mPostInfo;
		public OpusSoftTextInfo mSoftTextInfo;
	}

	public static class RecflowOpusInfoList extends ResultMessageV2
	{
		public ArrayList<RecflowOpusInfo> mRecflowOpusInfoList;
		/**
		 * code and msg hide the inherited fields of ResultMessageV2, which the json constructor
		 * sets; these stay 0 and null, and time is an int of its own.
		 */
		public int code;
		public String msg;
		public int time;

		public RecflowOpusInfoList()
		{
		}

		public RecflowOpusInfoList(String json)
		{
			super(json);
		}
	}

	public static class RecommendTopic extends ResultMessageV2
	{
		/**
		 * Both lists hold strings and are left null by the json constructor.
		 */
		public ArrayList<String> recommend_topic;
		public ArrayList<String> user_topic;

		public RecommendTopic()
		{
		}

		public RecommendTopic(String json)
		{
			super(json);
		}
	}

	public static class RegisterPageTagData implements Serializable
	{
		public String name;
		public String utag_id;
		public String style_id;
		public String tag_img;
		public boolean isCheck;
	}

	public static class RegisterPageTagInfo implements Serializable
	{
		public int code;
		public String msg;
		public String title;
		/**
		 * select is an int and RegisterTags a list, null until set; nothing here checks select
		 * against the list.
		 */
		public int select;
		public ArrayList<RegisterPageTagData> RegisterTags;
	}

	public static class RegisterPageTagInfoNew implements Serializable
	{
		public ArrayList<RegisterPageTagData> mIlike;
		public ArrayList<RegisterPageTagData> mIam;
		public int code;
		public String msg;
		public String title;
		public int select;
	}

	public static class ReplayPageInfo implements Serializable
	{
		public String notice_id;
		public String uid;
		public String to_user_id;
		public String send_user_id;
		public String type;
		public String title;
		public String is_read;
		public int source_exist;
		public String main_link;
		public String re_content_str;
		public String comment_url;
		public String comment_type;
		public String comment_link;
		public String content_id;
		public String content_str;
		public String content_url;
		public String assist_id;
		public int isVideo;
		public String add_time;
		public String user_name;
		public String user_img_url;
		public int kol;
	}

	public static class ReplyCmtInfo implements Serializable
	{
		public String nickName;
		public String cmtId;
		public String userId;
		public String content;
		public String cmtTime;
	}

	public static class RestoreInfo implements Serializable
	{
		/**
		 * activePageId is touched by neither method below; isRestore is reset only by clear, and
		 * setRestore does not set it to true.
		 */
		public int activePageId;
		public String popupPageUri;
		/**
		 * extra is any Object: serializing a RestoreInfo fails unless the object it holds is
		 * Serializable.
		 */
		public Object extra;
		public boolean isRestore;

		/**
		 * Keeps the page to open again (its sns uri) and the data that it shows.
		 */
		public void setRestore(String popupPageUri, Object extra)
		{
			// Overwrites both fields with the arguments, nulls included; isRestore and
			// activePageId keep their values.
			this.popupPageUri = popupPageUri;
			this.extra = extra;
		}

		/**
		 * Forgets the kept page and data, once a page has taken them.
		 */
		public void clear()
		{
			// Resets three of the four fields; activePageId keeps its last value.
			popupPageUri = null;
			extra = null;
			isRestore = false;
		}
	}

	public static class ResultChangInfo implements Serializable
	{
		public int code;
		public String message;
		public String result;
	}

	public static class ResultMessage implements Serializable
	{
		public int code;
		public String msg;
		public String text1;
		public String attach;
		public int result;
		public String text2;
	}

	/**
	 * An answer as the server sends it: {"code":200,"message":"","data":{"status":{"code":0,"msg":""},"result":...}}.
	 * The answers that ServiceUtils decodes further extend it and read their own fields from result.
	 */
	public static class ResultMessageV2 implements Serializable
	{
		/**
		 * Two status layers are kept apart: code and message from the top level, statusCode and
		 * msg from data.status; nothing here checks either, so a caller must look at both.
		 */
		public int code;
		public String message;
		public int statusCode;
		public String msg;
		/** data.result as text: an object or array comes as its JSON. */
		public String result;

		public ResultMessageV2()
		{
		}

		public ResultMessageV2(String json)
		{
			// Each value is read by a dotted path from one JSONQuery, which is not kept; no
			// subclass field is touched here.
			JSONQuery query = new JSONQuery(json);
			code = query.getInt("code");
			message = query.getString("message");
			statusCode = query.getInt("data.status.code");
			msg = query.getString("data.status.msg");
			result = query.getString("data.result");
		}
	}

	public static class RoleInfo implements Serializable
	{
		public String icon;
		public String name;
		/**
		 * site is an int and isKol a boolean, while UserInfo keeps isKol as an int.
		 */
		public int site;
		public String id;
		public boolean isKol;
	}

	public static class ShareInfo2 implements Serializable
	{
		/**
		 * shareType is an int and type a string, two separate fields; qr_code_info is a nested
		 * QrCodeInfo1, null until set.
		 */
		public int shareType;
		public String title;
		public String other_text;
		public String content;
		public String bitmapUrl;
		public String type;
		public String share_img_url;
		public String share_url;
		public String avatar;
		public String name;
		public String other_title;
		public QrCodeInfo1 qr_code_info;
	}

	public static class ShareInfo3 implements Serializable
	{
		/**
		 * Shares several fields with ShareInfo2 but adds quan_name and has no shareType,
		 * share_url, bitmapUrl, avatar or name; the types are unrelated.
		 */
		public QrCodeInfo1 qr_code_info;
		public String content;
		public String quan_name;
		public String other_title;
		public String other_text;
		public String title;
		public String share_img_url;
		public String type;
	}

	public static class SharePageElement implements Serializable
	{
		/**
		 * Five UiElement slots, each null until set.
		 */
		public UiElement weixinQ;
		public UiElement weixinF;
		public UiElement weibo;
		public UiElement qqF;
		public UiElement qqZ;	}

	public static class SharePageUi implements Serializable
	{
		/**
		 * uiElement here is a SharePageElement, not a UiElement, so it holds five UiElement slots
		 * of its own.
		 */
		public UiWidget uiWidget;
		public UiIntent uiIntent;
		public SharePageElement uiElement;	}

	public static class SlideArticleListInfo extends ResultMessageV2
	{
		public ArrayList<OpusArticleInfo> mArticleInfos;

		public SlideArticleListInfo()
		{
		}

		public SlideArticleListInfo(String json)
		{
			super(json);
		}
	}

	public static class SmileyDatas implements Serializable
	{
		public int bottomIconId;
	}

	public static class SmileyInfo implements Serializable
	{
		public ArrayList<SmileyDatas> SmileyInfos;
	}

	public static class StatsInfo implements Serializable
	{
		public int like_count;
		public String cmt_count;
		public String visit_count;
		public String hit_count;
	}

	public static class StyleList implements Serializable
	{
	}

	public static class SystemMsgInfo implements Serializable
	{
		public String notice_id;
		public String to_user_id;
		public String send_user_id;
		public String type;
		public String title;
		public String is_read;
		public String add_time;
		public String comment;
		public String thread_id;
		public String user_id;
		public String mainTitle;
		public String content;
		public String img;
		public String nickname;
		public String avatar;
	}

	public static class TagInfo implements Serializable
	{
		public String carenum;
		public String tagimg;
	}

	public static class TagList implements Serializable
	{
		/**
		 * Four UserTag lists, plus two counts kept both as ints and as text; nothing here keeps an
		 * int and its text in step.
		 */
		public ArrayList<UserTag> mLikeTagList;
		public ArrayList<UserTag> mImTagList;
		public ArrayList<UserTag> mDIYImTagList;
		public ArrayList<UserTag> mDIYLikeTagList;
		public String like_more_num_txt;
		public String im_more_num_txt;
		public int like_more_num;
		public int im_more_num;
	}

	public static class TengxunLoginInfo implements Serializable
	{
		/**
		 * appid, appid3rd and accounttype are ints here, while LoginInfo keeps appid, appid3rd and
		 * acctype as strings.
		 */
		public int code;
		public String userSig;
		public int accounttype;
		public int appid3rd;
		public int appid;
	}

	public static class TokenInfo implements Serializable
	{
		public int code;
		public String token;
		public String tokenExpireIn;
		public String refreshToken;
		public String msg;
	}

	public static class TongjiUserInfo implements Serializable
	{
		public String UserID;
		public String Sex;
		public String Year;
		public String Month;
		public String Day;
		public String phone_num;
		public String zone_num;
		public String RegisterTime;
	}

	public static class TopicInfo implements Serializable
	{
		public String title;
		public String uri;
		public String id;
	}

	public static class UiCtl implements Serializable
	{
		public String delBtnStatus;
		public String delBtnName;
	}

	public static class UiElement implements Serializable
	{
		/**
		 * The three parts are independent holders; any may be null, so code that opens an element
		 * should check each before use.
		 */
		public UiWidget uiWidget;
		public UiIntent uiIntent;
		public UiExtra uiExtra;	}

	public static class UiExtra implements Serializable
	{
		public String link;
		public String title;
		public String text;
		public String text2;
	}

	public static class UiIntent implements Serializable
	{
		public String target_type;
		public String target_address;
		public String use_api;	}

	public static class UiMineElement implements Serializable
	{
		/**
		 * Most slots are UiElement, but sharePage is a SharePageUi, so reaching a share slot goes
		 * UiMineElement, SharePageUi, SharePageElement, then UiElement with its UiWidget, UiIntent
		 * and UiExtra.
		 */
		public UiElement editUser;
		public UiElement atricle;
		public UiElement follow;
		public UiElement fans;
		public UiElement visitor;
		public UiElement mineTags;
		public UiElement mineFav;
		public UiElement minePost;
		public UiElement mineCredit;
		public UiElement setting;
		public UiElement share;
		public SharePageUi sharePage;
		public UiElement mineQuan;
		public UiElement support;	}

	public static class UiWidget implements Serializable
	{
		public String type;
		public String text;
		public String icon;	}

	public static class UploadAvatar implements Serializable
	{
		public String msg;
		public int code;
		public int userId;
		public String userIconUrl;
	}

	public static class UploadFile implements Serializable
	{
		public int code;
		public String msg;
		public String portfolioUrl;
		public String coverImgUrl;
	}

	public static class UserInfo implements Serializable
	{
		public String year;
		/**
		 * mouth is the field's name as it stands, beside year and day; birthday is a separate
		 * string, not built from the three.
		 */
		public String mouth;
		public String day;
		public String sex;
		public String locationId;
		public String locationName;
		public String nickName;
		/**
		 * isKol is an int here while RoleInfo uses a boolean.
		 */
		public int isKol;
		public String avatar;
		public String birthday;
		public String userId;
		public String motto;
		public String level;
		public String show_type;
		public String thread_count;
		public String kol_remark;
		public String motto_default;
		public String userName;
		public String realName;
		public String mobile;
		public String bloodType;
		public String wish;
		public String style;
		public String job;
		public String background;
	}

	public static class UserPermissionInfo implements Serializable
	{
		public String resource_id;
		public String deauth_text;
		public int allow;

		public UserPermissionInfo()
		{
		}

		/**
		 * Arguments come in the order resource_id, allow, deauth_text, unlike the field order
		 * above, so positional calls must pass allow second.
		 */
		public UserPermissionInfo(String resource_id, int allow, String deauth_text)
		{
			this.resource_id = resource_id;
			this.allow = allow;
			this.deauth_text = deauth_text;
		}
	}

	public static class UserTag implements Serializable
	{
		public String tagId;
		public String tagName;
		public String tagimg;
		public String type;
		public String isPrivate;
		/**
		 * secondTags holds more UserTag items, so tags nest to any depth; each level's list is
		 * null until set.
		 */
		public ArrayList<UserTag> secondTags;
	}

	public static class VisitSum implements Serializable
	{
		public int code;
		public String msg;
		public String today;
		public String all;
	}

	public static class VisitorInfo implements Serializable
	{
		public String userId;
		public String icon;
		public String accessTime;
		public String vid;
		public String dateStr;
		public String nickName;
		public String sign;
		public String sex;
		public String userLv;
		public int kol;
		public String timeStr;
	}

	public static class VisitorList implements Serializable
	{
		public String dataTitle;
		/**
		 * list is null until set, and dataTitle is a single string for the whole list.
		 */
		public ArrayList<VisitorInfo> list;
	}

	public static class WXLoginInfo implements Serializable
	{
		public String msg;
		public int code;
		public String attach;
		/**
		 * user_id and expire_time are ints, unlike the string userId and tokenExp of LoginInfo;
		 * the two login holders share no base type.
		 */
		public int user_id;
		public String access_token;
		public int expire_time;
		public String refresh_token;
		public String tencent;
		public String sig;
		public String appid;
		public String acctype;
		public String appid3rd;
		/**
		 * user_info is a string here, not a UserInfo holder, so any nested data in it needs
		 * separate parsing.
		 */
		public String user_info;
		public String defhome;
		public String avatar;
		public String kol;
		public String nickname;
		public int is_first_login;
		public String birthday_year;
		public String birthday_month;
		public String birthday_day;
		public String sex;
		public String p_flag;
		public String t_flag;
		public String add_tag_popup_flag;
		public String login_mobile;
		public String zone_num;
		public String rule;
		public ArrayList<UserPermissionInfo> mPermissionList;
	}

	public static class ZanPageInfo implements Serializable
	{
		public String notice_id;
		public String to_user_id;
		public String send_user_id;
		public String type;
		public String title;
		public String is_read;
		/**
		 * source_exist is an int, 0 unless set; ZanPageInfo has ReplayPageInfo's fields without
		 * uid, main_link, comment_url, comment_link, isVideo and kol, and the two types are
		 * unrelated.
		 */
		public int source_exist;
		public String re_content_str;
		public String comment_type;
		public String content_id;
		public String content_str;
		public String content_url;
		public String assist_id;
		public String add_time;
		public String user_name;
		public String user_img_url;
	}
}
