package com.velrivex.common.serverapi;
import android.text.TextUtils;
import android.util.Log;

import com.velrivex.common.circle.CircleInfo;
import com.velrivex.utils.JSONQuery;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each endpoint is a two-element array: index 0 is the path passed to getServiceJSON, and index 1
 * is the HTTP method.
 */
public class ServiceUtils {
	private static final String[] URL_GET_REPLY_POST_LIST_WIFI = { "/public/index.php?r=quanThread/PostThreadList",
		"GET" };
	private static final String[] URL_POST_DELETE_REPLAY_WIFI = { "/public/index.php?r=quanThread/destroy",
		"POST" };
	private static final String[] URL_POST_MODIFY_CIRCLE = { "/public/index.php?r=quan/edit",
		"POST" };
	private static final String[] URL_POST_Like_NOTE_WIFI = { "/public/index.php?r=quanThread/incrThreadLike",
		"POST" };
	private static final String[] URL_POST_COLLECT_THREAD_WIFI = { "/public/index.php?r=quanThread/CollectThread",
		"POST" };
	private static final String[] URL_POST_CANCEL_COLLECT_THREAD_WIFI = { "/public/index.php?r=quanThread/CancelCollect",
		"POST" };
	private static final String[] URL_POST_THREAD_TOP_WIFI = { "/public/index.php?r=quanThread/SetTop",
		"POST" };
	private static final String[] URL_POST_CANCEL_THREAD_TOP_WIFI = { "/public/index.php?r=quanThread/CancelTop",
		"POST" };
	private static final String[] URL_POST_DISLike_NOTE_WIFI = { "/public/index.php?r=quanThread/decrThreadLike",
		"POST" };
	//===========解析圈子主题及其发帖列表的字符串============
	private static CircleInfo.MainAndReplayThread decodeMainAndReplayData(String serviceJSON) {
		CircleInfo.MainAndReplayThread mainAndReplayThread=null;
		if(!TextUtils.isEmpty(serviceJSON)){
			JSONQuery json =new JSONQuery(serviceJSON);
			// The top-level "code" of 200 only gates parsing. The outcome of the operation itself
			// is data.status.code, stored in codeInfo.
			if(json.getInt("code")==200){
				// Any exception below, such as a bad cast, a non-numeric id or a missing key, ends
				// parsing here. The object created on the next line is still returned, so callers
				// can get a partly filled result rather than null.
				try{
					mainAndReplayThread =new CircleInfo.MainAndReplayThread();
					//==============对象赋值========================	
					CircleInfo.YONSuccessInfo codeInfo =new CircleInfo.YONSuccessInfo();
					mainAndReplayThread.codeInfo=codeInfo;
					codeInfo.code=json.getInt("data.status.code");
					codeInfo.message=json.getString("data.status.msg");
					mainAndReplayThread.htmlCss=json.getString("data.result.css");
					mainAndReplayThread.js=json.getString("data.result.js");
					//=========主题信息=====================
					CircleInfo.CircleTopicInfo topicInfo=new CircleInfo.CircleTopicInfo();
					mainAndReplayThread.mainInfo=topicInfo;
					// The reply list is created up front, so it is never null here, even when
					// post_thread_list is absent or empty.
					mainAndReplayThread.rePlayInfos=new ArrayList<CircleInfo.ReplyListInfo>();//回复集合对象

					// Reading a node as a string is used as a presence test. An empty value means
					// the server sent no quan_info, and the three fields stay unset.
					if(!TextUtils.isEmpty(json.getString("data.result.quan_info"))){
						//================圈子信息==========
						topicInfo.quan_id=json.getString("data.result.quan_info.quan_id");
						topicInfo.quan_name=json.getString("data.result.quan_info.name");
						topicInfo.quan_icon=json.getString("data.result.quan_info.quan_icon");
					}
					String strNote=json.getString("data.result.main_thread");
					if(!TextUtils.isEmpty(strNote)){
						if(strNote.length()>0){
							//=================上部分发帖人信息，评论数点赞数等================
							//===============用户信息====
							String userId=json.getString("data.result.main_thread.user_info.user_id");//发帖人信息
							if(!TextUtils.isEmpty(userId)){
								// Integer.valueOf throws NumberFormatException on a non-numeric
								// id. That exception skips every remaining main-thread and
								// post-list field.
								topicInfo.user_id = Integer.valueOf(userId);
							}
							topicInfo.topic_nickname=json.getString("data.result.main_thread.user_info.nickname");
							topicInfo.topic_user_img_url=json.getString("data.result.main_thread.user_info.avatar");
							topicInfo.sex=json.getString("data.result.main_thread.user_info.sex");
							topicInfo.topic_id=json.getString("data.result.main_thread.thread_id");//笔记主题id
							topicInfo.thread_title = json.getString("data.result.main_thread.title");//笔记主题Title
							topicInfo.cover_img_url=json.getString("data.result.main_thread.thread_icon");//封面图
							topicInfo.cover_img_width=json.getInt("data.result.main_thread.thread_icon_width");//封面图宽
							topicInfo.cover_img_height=json.getInt("data.result.main_thread.thread_icon_height");//封面图高
							topicInfo.topic_relese_time=json.getString("data.result.main_thread.add_time");//笔记主题发布时间
							topicInfo.post_count=json.getString("data.result.main_thread.post_count");
							topicInfo.topic_praise_num=json.getString("data.result.main_thread.like_count");//主题点赞数
							topicInfo.topic_view_num =json.getString("data.result.main_thread.view_count");//主题浏览数
							topicInfo.kol = json.getInt("data.result.main_thread.user_info.user_idents.kol");
							topicInfo.htmlContent = json.getString("data.result.main_thread.content");//活动的html内容
							String is_top=json.getString("data.result.main_thread.is_top");
							// Only "1" and "0" change is_top. Any other value leaves the field as
							// it was.
							if(is_top!=null){
								if(is_top.equals("1")){
									topicInfo.is_top=true;//已经置顶
								}else if(is_top.equals("0")){
									topicInfo.is_top=false;//没有置顶
								}
							}
							// This is the same path as htmlContent above, so both fields hold the
							// same content.
							topicInfo.topic_content=json.getString("data.result.main_thread.content");//主题内容
							JSONArray topicArray=json.getJSONArray("data.result.main_thread.topic");//主题列表
							// topicLabelList stays null when the thread has no topic labels.
							if(topicArray!=null&&topicArray.length()>0){
								topicInfo.topicLabelList=new ArrayList<PageDataInfo.TopicInfo>();
								for(int i=0;i<topicArray.length();i++){
									PageDataInfo.TopicInfo topicinfo=new PageDataInfo.TopicInfo();
									// The cast and getString throw if an element is not an object
									// or lacks "title" or "uri". This aborts the whole parse, not
									// just this label.
									JSONObject object= (JSONObject) topicArray.get(i);
									topicinfo.title=object.getString("title");
									topicinfo.uri=object.getString("uri");
									topicInfo.topicLabelList.add(topicinfo);
								}
							}
							JSONArray imgSourceArray=json.getJSONArray("data.result.main_thread.img_source");//主题文字里面插入图片的集合
							if(imgSourceArray!=null&&imgSourceArray.length()>0){
								topicInfo.imgSource=new String[imgSourceArray.length()];
								for(int i=0;i<imgSourceArray.length();i++){
									// A non-string element makes this cast throw
									// ClassCastException, which ends parsing.
									topicInfo.imgSource[i]=(String) imgSourceArray.opt(i);
								}
							}
							//=========此处开始是回复内容===========
							topicInfo.more=json.getInt("data.result.main_thread.reply_list.more");//判断是否有更多回复笔记
							JSONQuery[] mainJsonQuerys=json.getJSONQueryArray("data.result.main_thread.reply_list.data");//圈子主题的回复列表的笔记集合
							// mainReplayInfos stays null when the main thread has no replies.
							if(mainJsonQuerys!=null&&mainJsonQuerys.length>0){
								topicInfo.mainReplayInfos=new ArrayList<CircleInfo.ReplayNoteInfo>();
								for(JSONQuery item:mainJsonQuerys){
									CircleInfo.ReplayNoteInfo replayNoteInfo=new CircleInfo.ReplayNoteInfo();
									// The note is added before its fields are set, so an exception
									// leaves a partly filled note in mainReplayInfos.
									topicInfo.mainReplayInfos.add(replayNoteInfo);
									replayNoteInfo.user_id=item.getString("user_info.user_id");//回复人的id
									replayNoteInfo.re_user_sex=item.getString("user_info.sex");//回复人的性别
									replayNoteInfo.re_user_name=item.getString("user_info.nickname");
									
									replayNoteInfo.re_user_img=item.getString("user_info.avatar");
									replayNoteInfo.is_main_thread_user=item.getInt("user_info.is_main_thread_user");
									replayNoteInfo.post_id=item.getString("post_id");//回复笔记的id
									replayNoteInfo.re_content=item.getString("content");//回复笔记的内容
									// to_post_info is read whole as a presence test. Only a reply
									// to another note has it, and otherwise to_post_info stays
									// null.
									if(!TextUtils.isEmpty(item.getString("to_post_info"))){
										replayNoteInfo.to_post_info=new CircleInfo.ReplayNoteInfo();
										replayNoteInfo.to_post_info.user_id=item.getString("to_post_info.user_id");//被回复人的id
										replayNoteInfo.to_post_info.re_user_sex=item.getString("to_post_info.sex");//被回复人的性别
										replayNoteInfo.to_post_info.re_user_name=item.getString("to_post_info.nickname");
										replayNoteInfo.to_post_info.re_user_img=item.getString("to_post_info.avatar");
										replayNoteInfo.to_post_info.is_main_thread_user=item.getInt("to_post_info.is_main_thread_user");
									}
								}
							}
							//=============回复笔记内容处理完了========
							topicInfo.post_permission =  json.getInt("data.result.main_thread.actions.post_permission");//是否有回复权限

							int is_like = json.getInt("data.result.main_thread.actions.is_like");//是否点过赞
							// is_like is stored as text only for values of 0 or more. A negative
							// value leaves the field unchanged.
							if(is_like>=0){
								topicInfo.is_like = String.valueOf(is_like);
							}

							int is_collect =  json.getInt("data.result.main_thread.actions.is_collect");//是否收藏
							// Only 1 and 0 are mapped. Other values leave is_collect unchanged,
							// and the same holds for can_top below.
							if (is_collect == 1){
								topicInfo.is_collect = true;
							}else if(is_collect == 0){
								topicInfo.is_collect = false;
							}
							int can_top =  json.getInt("data.result.main_thread.actions.can_top");//是否可置顶
							if (can_top == 1){
								topicInfo.can_top = true;
							}else if(can_top == 0){
								topicInfo.can_top = false;
							}
							topicInfo.follow_state = json.getString("data.result.main_thread.follow_state");//是否关注
							topicInfo.is_del = json.getInt("data.result.main_thread.actions.can_del");//是否有删除权限
							String tDInfoStr="data.result.main_thread.share_detail";//分享需要的字段
							if(!TextUtils.isEmpty(tDInfoStr)){
								topicInfo.tDInfo= new PageDataInfo.ShareInfo2();
								topicInfo.tDInfo.type=json.getString("data.result.main_thread.share_detail.type");
								topicInfo.tDInfo.title=json.getString("data.result.main_thread.share_detail.title");
								topicInfo.tDInfo.content=json.getString("data.result.main_thread.share_detail.content");
								topicInfo.tDInfo.other_title=json.getString("data.result.main_thread.share_detail.other_title");
								topicInfo.tDInfo.other_text=json.getString("data.result.main_thread.share_detail.other_text");
								topicInfo.tDInfo.share_url=json.getString("data.result.main_thread.share_detail.share_url");
								topicInfo.tDInfo.share_img_url=json.getString("data.result.main_thread.share_detail.share_img_url");
							}
							
							String topic_share_one= "data.result.main_thread.share_info_one";
							if(!TextUtils.isEmpty(topic_share_one)){
								topicInfo.oTInfo=new CircleInfo.OneThreadInfo();
								topicInfo.oTInfo.ot_type=json.getString("data.result.main_thread.share_info_one.type");
								topicInfo.oTInfo.ot_title=json.getString("data.result.main_thread.share_info_one.title");
								topicInfo.oTInfo.ot_content=json.getString("data.result.main_thread.share_info_one.content");
								topicInfo.oTInfo.ot_other_title=json.getString("data.result.main_thread.share_info_one.other_title");
								topicInfo.oTInfo.ot_other_text=json.getString("data.result.main_thread.share_info_one.other_text");
								topicInfo.oTInfo.ot_share_url=json.getString("data.result.main_thread.share_info_one.share_url");
								topicInfo.oTInfo.ot_share_img_url=json.getString("data.result.main_thread.share_info_one.share_img_url");
							}
						}
					}

					//==========此处开始是发帖列表内容=========
					JSONQuery[] jsonQuerys=json.getJSONQueryArray("data.result.post_thread_list");//回复列表集合
					if(jsonQuerys!=null&&jsonQuerys.length>0){
						CircleInfo.ReplyListInfo replyListInfo=null;
						for(JSONQuery item:jsonQuerys){
							replyListInfo=new CircleInfo.ReplyListInfo();
							// Each entry is added to the list before its fields are read. If a
							// read fails, the last entry stays in the list with only some fields
							// set.
							mainAndReplayThread.rePlayInfos.add(replyListInfo);
							replyListInfo.user_id=item.getString("user_info.user_id");
							replyListInfo.username=item.getString("user_info.nickname");
							replyListInfo.topic_user_img_url=item.getString("user_info.avatar");
							replyListInfo.sex=item.getString("user_info.sex");
							replyListInfo.topic_id=item.getString("thread_id");//笔记主题id
							replyListInfo.topic_relese_time=item.getString("add_time");//笔记主题发布时间
							replyListInfo.topic_content=item.getString("content_text");//主题内容
							replyListInfo.post_count=item.getString("post_count");


							replyListInfo.topic_praise_num=item.getString("like_count");//主题点赞数
							replyListInfo.kol = item.getInt("user_info.user_idents.kol");
							replyListInfo.imgCount=item.getString("img_count");//主题配图的数量
							// firstImg is always created, even when first_img is missing, so its
							// fields may be empty but the object is not null.
							replyListInfo.firstImg=new CircleInfo.CircleImageInfo();
							replyListInfo.firstImg.url=item.getString("first_img.l640");
							replyListInfo.firstImg.width=item.getInt("first_img.width");
							replyListInfo.firstImg.height=item.getInt("first_img.height");
							JSONQuery[] arrayImgs=item.getJSONQueryArray("img");//回复里面的配图
							if(arrayImgs!=null&&arrayImgs.length>0){
								// imageSouce and re_img are parallel: index i of both comes from
								// the same img entry. "source" is the large image and "s260" the
								// small one. Keep them filled together so the indexes stay
								// aligned.
								replyListInfo.imageSouce=new String[arrayImgs.length];
								replyListInfo.re_img=new ArrayList<CircleInfo.CircleImageInfo>();//回复笔记里面配图的集合
								for(int i=0;i<arrayImgs.length;i++){
									JSONQuery circleImageInfos=(JSONQuery) arrayImgs[i];
									replyListInfo.imageSouce[i]=circleImageInfos.getString("source");//大图
									CircleInfo.CircleImageInfo circleImageInfo=new CircleInfo.CircleImageInfo();
									replyListInfo.re_img.add(circleImageInfo);
									circleImageInfo.url=circleImageInfos.getString("s260");
								}
							}
							replyListInfo.more=item.getInt("reply_list.more");//判断回复列表是否有更多页
							JSONQuery[] mainJsonQuerys=item.getJSONQueryArray("reply_list.data");//圈子主题的回复列表的笔记集合
							if(mainJsonQuerys!=null&&mainJsonQuerys.length>0) {
								replyListInfo.postInfos=new ArrayList<CircleInfo.ReplayNoteInfo>();
								for (JSONQuery replyItem : mainJsonQuerys) {
									//=============回复笔记的用户内容=============		
									CircleInfo.ReplayNoteInfo replyNoteInfo = new CircleInfo.ReplayNoteInfo();
									replyListInfo.postInfos.add(replyNoteInfo);
									replyNoteInfo.user_id = replyItem.getString("user_info.user_id");//回复人的id
									replyNoteInfo.re_user_name=replyItem.getString("user_info.nickname");
									replyNoteInfo.re_user_sex = replyItem.getString("user_info.sex");
									replyNoteInfo.re_user_img = replyItem.getString("user_info.avatar");//回复人的头像
									replyNoteInfo.is_main_thread_user = replyItem.getInt("user_info.is_main_thread_user");//是否楼主
									replyNoteInfo.post_id = replyItem.getString("post_id");//回复笔记的id
									replyNoteInfo.re_content=replyItem.getString("content");//回复笔记的内容
									if(!TextUtils.isEmpty(replyItem.getString("to_post_info"))) {
										replyNoteInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
										replyNoteInfo.to_post_info.user_id = replyItem.getString("to_post_info.user_id");//被回复人的id
										replyNoteInfo.to_post_info.re_user_sex = replyItem.getString("to_post_info.sex");//被回复人的性别
										replyNoteInfo.to_post_info.re_user_name = replyItem.getString("to_post_info.nickname");
										replyNoteInfo.to_post_info.re_user_img = replyItem.getString("to_post_info.avatar");
										replyNoteInfo.to_post_info.is_main_thread_user = replyItem.getInt("to_post_info.is_main_thread_user");//是否楼主
									}
								}
							}
							replyListInfo.is_like=item.getInt("actions.is_like");//是否点过赞
							replyListInfo.is_del= item.getInt("actions.can_del");//是否有删除权限
							replyListInfo.otInfo= new PageDataInfo.ShareInfo2();
							replyListInfo.otInfo.type=item.getString("share_info_one.type");
							replyListInfo.otInfo.title=item.getString("share_info_one.title");
							replyListInfo.otInfo.content=item.getString("share_info_one.content");
							replyListInfo.otInfo.other_title=item.getString("share_info_one.other_title");
							replyListInfo.otInfo.other_text=item.getString("share_info_one.other_text");
							replyListInfo.otInfo.share_url=item.getString("share_info_one.share_url");
							replyListInfo.otInfo.share_img_url=item.getString("share_info_one.share_img_url");

						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	return mainAndReplayThread;
	}
	//============获取回复列表========================
	public static CircleInfo.MainAndReplayThread getReplyList(JSONObject jsonObject){
		String strResult=getServiceJSON(URL_GET_REPLY_POST_LIST_WIFI[0],jsonObject,URL_GET_REPLY_POST_LIST_WIFI[1]);
		return decodeReplyListData(strResult);
	}
	//=============解析节点为data的字符串===================
	public static CircleInfo.MainAndReplayThread decodeReplyListData(String serviceJSON) {
		// Empty or null input returns null before any parsing.
		if(TextUtils.isEmpty(serviceJSON)) return null;
		CircleInfo.MainAndReplayThread mainAndReplayThread = null;
		try {
			JSONQuery json = new JSONQuery(serviceJSON);
			if (json.getInt("code") == 200) {
				mainAndReplayThread = new CircleInfo.MainAndReplayThread();
				//==============对象赋值========================
				CircleInfo.YONSuccessInfo codeInfo = new CircleInfo.YONSuccessInfo();
				mainAndReplayThread.codeInfo = codeInfo;
				codeInfo.code = json.getInt("data.status.code");
				codeInfo.message = json.getString("data.status.msg");
				//==========此处开始是发帖列表内容=========
				JSONQuery[] jsonQuerys = json.getJSONQueryArray("data.result.post_thread_list");//回复列表集合
				if (jsonQuerys != null && jsonQuerys.length > 0) {
					// The reply list is only created when post_thread_list has entries. Callers
					// must allow rePlayInfos to be null here, unlike decodeMainAndReplayData,
					// which always creates an empty list.
					mainAndReplayThread.rePlayInfos = new ArrayList<CircleInfo.ReplyListInfo>();//回复列表
					CircleInfo.ReplyListInfo replyListInfo = null;
					for (JSONQuery item : jsonQuerys) {
						replyListInfo = new CircleInfo.ReplyListInfo();
						// The entry is added before it is filled. A failure while reading it
						// leaves a partly filled entry at the end of the list.
						mainAndReplayThread.rePlayInfos.add(replyListInfo);
						replyListInfo.user_id = item.getString("user_info.user_id");
						replyListInfo.username = item.getString("user_info.nickname");
						replyListInfo.topic_user_img_url = item.getString("user_info.avatar");
						replyListInfo.sex = item.getString("user_info.sex");
						replyListInfo.topic_id = item.getString("thread_id");//笔记主题id
						replyListInfo.topic_relese_time = item.getString("add_time");//笔记主题发布时间
						replyListInfo.topic_content = item.getString("content_text");//主题内容
						replyListInfo.post_count = item.getString("post_count");
						replyListInfo.topic_praise_num = item.getString("like_count");//主题点赞数

						replyListInfo.kol = item.getInt("user_info.user_idents.kol");
						replyListInfo.imgCount = item.getString("img_count");//主题配图的数量
						replyListInfo.firstImg=new CircleInfo.CircleImageInfo();
						replyListInfo.firstImg.url=item.getString("first_img.l640");
						replyListInfo.firstImg.width=item.getInt("first_img.width");
						replyListInfo.firstImg.height=item.getInt("first_img.height");
						JSONQuery[] arrayImgs = item.getJSONQueryArray("img");//回复里面的配图
						if (arrayImgs != null && arrayImgs.length > 0) {
							replyListInfo.imageSouce = new String[arrayImgs.length];
							replyListInfo.re_img = new ArrayList<CircleInfo.CircleImageInfo>();//回复笔记里面配图的集合
							for (int i = 0; i < arrayImgs.length; i++) {
								JSONQuery circleImageInfos = (JSONQuery) arrayImgs[i];
								replyListInfo.imageSouce[i] = circleImageInfos.getString("source");//大图
								CircleInfo.CircleImageInfo circleImageInfo = new CircleInfo.CircleImageInfo();
								replyListInfo.re_img.add(circleImageInfo);
								circleImageInfo.url=circleImageInfos.getString("s260");
							}
						}
						replyListInfo.more = item.getInt("reply_list.more");//判断回复列表是否有更多页
						JSONQuery[] mainJsonQuerys = item.getJSONQueryArray("reply_list.data");//圈子主题的回复列表的笔记集合
						if (mainJsonQuerys != null && mainJsonQuerys.length > 0) {
							replyListInfo.postInfos = new ArrayList<CircleInfo.ReplayNoteInfo>();
							for (JSONQuery replyItem : mainJsonQuerys) {
								//=============回复笔记的用户内容=============
								CircleInfo.ReplayNoteInfo replyNoteInfo = new CircleInfo.ReplayNoteInfo();
								replyListInfo.postInfos.add(replyNoteInfo);
								replyNoteInfo.user_id = replyItem.getString("user_info.user_id");//回复人的id
								replyNoteInfo.re_user_name=replyItem.getString("user_info.nickname");
								replyNoteInfo.re_user_sex = replyItem.getString("user_info.sex");
								replyNoteInfo.re_user_img = replyItem.getString("user_info.avatar");//回复人的头像
								replyNoteInfo.is_main_thread_user = replyItem.getInt("user_info.is_main_thread_user");//是否楼主
								replyNoteInfo.post_id = replyItem.getString("post_id");//回复笔记的id
								replyNoteInfo.re_content=replyItem.getString("content");//回复笔记的内容
								if(!TextUtils.isEmpty(replyItem.getString("to_post_info"))) {
									replyNoteInfo.to_post_info = new CircleInfo.ReplayNoteInfo();
									replyNoteInfo.to_post_info.user_id = replyItem.getString("to_post_info.user_id");//被回复人的id
									replyNoteInfo.to_post_info.re_user_sex = replyItem.getString("to_post_info.sex");//被回复人的性别
									replyNoteInfo.to_post_info.re_user_name=replyItem.getString("to_post_info.nickname");
									replyNoteInfo.to_post_info.re_user_img = replyItem.getString("to_post_info.avatar");
									replyNoteInfo.to_post_info.is_main_thread_user = replyItem.getInt("to_post_info.is_main_thread_user");//是否楼主
								}
							}
						}
						replyListInfo.is_like = item.getInt("actions.is_like");//是否点过赞
						replyListInfo.is_del= item.getInt("actions.can_del");//是否有删除权限
						replyListInfo.otInfo= new PageDataInfo.ShareInfo2();
						replyListInfo.otInfo.type=item.getString("share_info_one.type");
						replyListInfo.otInfo.title=item.getString("share_info_one.title");
						replyListInfo.otInfo.content=item.getString("share_info_one.content");
						replyListInfo.otInfo.other_title=item.getString("share_info_one.other_title");
						replyListInfo.otInfo.other_text=item.getString("share_info_one.other_text");
						replyListInfo.otInfo.share_url=item.getString("share_info_one.share_url");
						replyListInfo.otInfo.share_img_url=item.getString("share_info_one.share_img_url");

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainAndReplayThread;
	}
	//============ 删除回帖，主题回帖，笔记===================
	public static CircleInfo.YONSuccessInfo deleteReplay(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_DELETE_REPLAY_WIFI[0], jsonObject,URL_POST_DELETE_REPLAY_WIFI[1]);
		// The raw response is logged under the "circletag" tag before decoding.
		Log.i("circletag", "deleteReplay--->" + strVal);
		return decodeYonResultInfo(strVal);
	}
	//============编辑圈子介绍===================
	public static CircleInfo.YONSuccessInfo modifyCircle(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_MODIFY_CIRCLE[0], jsonObject,URL_POST_MODIFY_CIRCLE[1]);
		return decodeYonResultInfo(strVal);
	}
	//============取消收藏回帖，主题回帖，笔记===================
	public static CircleInfo.YONSuccessInfo cancelCollectThread(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_CANCEL_COLLECT_THREAD_WIFI[0], jsonObject,URL_POST_CANCEL_COLLECT_THREAD_WIFI[1]);
		return decodeYonResultInfo(strVal);

	}
	//============回帖，主题回帖，笔记收藏===================
	public static CircleInfo.YONSuccessInfo collectThread(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_COLLECT_THREAD_WIFI[0], jsonObject,URL_POST_COLLECT_THREAD_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============回帖，主题回帖，笔记编辑置顶===================
	public static CircleInfo.YONSuccessInfo setThreadTop(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_THREAD_TOP_WIFI[0], jsonObject,URL_POST_THREAD_TOP_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============回帖，主题回帖，笔记去取消置顶===================
	public static CircleInfo.YONSuccessInfo cancleThreadTop(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_CANCEL_THREAD_TOP_WIFI[0], jsonObject,URL_POST_CANCEL_THREAD_TOP_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//====解析code为200的通用返回结果
	private static CircleInfo.YONSuccessInfo decodeYonResultInfo(String serviceJSON) {
		CircleInfo.YONSuccessInfo successInfo=null;
		if(serviceJSON!=null){
			try{
				JSONObject json=new JSONObject(serviceJSON);
				if(json.has("code")){
					int httpStatus=json.getInt("code");
					if(httpStatus==200&&json.has("data")){
						// The result object exists before "data" is parsed. If data or status is
						// not valid JSON, a non-null object is returned with code, message and
						// result left unset.
						successInfo =new CircleInfo.YONSuccessInfo();	
						// "data" is read as text and parsed again. This works when the value is a
						// JSON object, because getString returns its JSON text.
						JSONObject jsonData=new JSONObject(json.getString("data"));//获取data数据字符串
						if(jsonData.has("status")){
							JSONObject data_jsonstatus=new JSONObject(jsonData.getString("status"));//获取status对象
							if(data_jsonstatus.has("code")){
								successInfo.code=data_jsonstatus.getInt("code");//data_jsonstatus的code
							}
							if(data_jsonstatus.has("msg")){
								successInfo.message=data_jsonstatus.getString("msg");//data_jsonstatus的msg
							}
						}
						if(jsonData.has("result")){
							// result is kept as text, so an object or array comes back as its JSON
							// string for the caller to parse.
							successInfo.result=jsonData.getString("result");
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return successInfo;
	}
	//============点赞===================
	public static CircleInfo.YONSuccessInfo incrThreadLike(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_Like_NOTE_WIFI[0], jsonObject,URL_POST_Like_NOTE_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}
	//============取消点赞===================
	public static CircleInfo.YONSuccessInfo decrThreadLike(JSONObject jsonObject) {
		final String strVal=getServiceJSON(URL_POST_DISLike_NOTE_WIFI[0], jsonObject,URL_POST_DISLike_NOTE_WIFI[1]);
		return decodeYonResultInfo(strVal);
	}

}
