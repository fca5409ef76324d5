/*
 * Declares the Retrofit endpoints of the API, grouped by feature. Each method names its route only
 * through the r query value of a relative URL, and each answer is parsed into a BaseModel that
 * wraps the listed payload type. Two request shapes are used. GET methods take one req query
 * string, as made by RequestBuilder.encodeParams. @Multipart POST methods take the one-part map
 * from RequestBuilder.buildMultipartBody. Methods returning Call are run with execute or enqueue,
 * while those returning an io.reactivex Observable need an RxJava2 call adapter on the Retrofit
 * instance. Because r stays in the URL in both shapes, CacheInterceptor can read the route of any
 * call here.
 */
package com.velrivex.common.network;

import com.velrivex.common.MeetOpusList;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailData;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.common.bean.MergeUserData;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.SearchData;
import com.velrivex.common.bean.SearchTopicData;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.aliyun.AliyunInfo;
import com.velrivex.common.bean.circle.ThreadDetailBean;
import com.velrivex.common.bean.circle.ThreadReplyData;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.bean.exercise.ExerciseDetail;
import com.velrivex.common.bean.exercise.ExerciseDetailList;
import com.velrivex.common.bean.mine.BlockListInfo;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.bean.mine.CollectionThreadInfo;
import com.velrivex.common.bean.mine.FollowListInfo;
import com.velrivex.common.bean.mine.MineData;
import com.velrivex.common.bean.mine.MineLikeData;
import com.velrivex.common.bean.mqtt.ImShildIds;
import com.velrivex.common.bean.mqtt.ImTokenInfo;
import com.velrivex.common.bean.news.ChatState;
import com.velrivex.common.bean.news.CircleChatInfo;
import com.velrivex.common.bean.news.FansBean;
import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.bean.systemMsg.SystemMsgInfo;
import com.velrivex.common.bean.ta.TaInfo;
import com.velrivex.common.bean.topic.RecommendTopicData;
import com.velrivex.common.bean.topic.TopicDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface DataManager {

	// -------- Aliyun --------

	@GET("?r=Common/AliyunOSSToken")
	Call<BaseModel<AliyunInfo>> getAliyunToken(@Query("req") String req);

	/**
	 * The case of r differs between methods (common here, Common in getAliyunToken). Keep each
	 * spelling exactly as written, since CacheRules compares route strings case-sensitively.
	 */
	@GET("?r=common/AliyunUploadStatus")
	Call<BaseModel<String>> getAliyunUploadStatus(@Query("req") String req);

	// -------- Chat --------

	@GET("?r=quanChat/getQuanChatInfo")
	Call<BaseModel<CircleChatInfo>> getCircleChatInfo(@Query("req") String req);

	@GET("?r=lts/Query/QueryAppShieldIM")
	Call<BaseModel<ImShildIds>> queryShieldIm(@Query("req") String req);

	/**
	 * Returns a Call rather than an Observable, so the caller decides whether to execute it
	 * synchronously or enqueue it.
	 */
	@GET("?r=common/getImToken")
	Call<BaseModel<ImTokenInfo>> getImToken(@Query("req") String req);

	@GET("?r=Friend/Chat")
	Call<BaseModel<ChatState>> startChat(@Query("req") String req);

	/**
	 * The payload is typed as Object, so the caller gets the converter's untyped result instead of
	 * a bean.
	 */
	@GET("?r=Friend/ChatState")
	io.reactivex.Observable<BaseModel<Object>> getChatState(@Query("req") String req);

	// -------- Login --------

	@GET("?r=OAuth/ReLoginWithDiff")
	Call<BaseModel<MergeUserData>> reLoginWithDiff(@Query("req") String req);

	/**
	 * AtBlock and UnBlock are each reachable in two shapes: here as GETs with a req query, and
	 * below as multipart POSTs (atBlockUser, unblockUserForm).
	 */
	@GET("?r=User/BlockList")
	io.reactivex.Observable<BaseModel<BlockListInfo>> getBlockList(@Query("req") String req);

	@GET("?r=User/AtBlock")
	io.reactivex.Observable<BaseModel<Object>> getAtBlock(@Query("req") String req);

	@GET("?r=User/UnBlock")
	io.reactivex.Observable<BaseModel<Object>> unblockUser(@Query("req") String req);

	@GET("?r=common/getCityList")
	io.reactivex.Observable<BaseModel<ArrayList<CityInfo>>> getCityList(@Query("req") String req);

	@GET("?r=User/UserInfoById")
	Call<BaseModel<UserInfo>> getUserInfoById(@Query("req") String req);

	// -------- Mine --------

	@Multipart
	@POST("?r=User/AtBlock")
	io.reactivex.Observable<BaseModel<Object>> atBlockUser(@PartMap Map<String, RequestBody> params);

	/**
	 * Uses the same route as unblockUser, but the envelope travels as the req body part instead of
	 * in the URL.
	 */
	@Multipart
	@POST("?r=User/UnBlock")
	io.reactivex.Observable<BaseModel<Object>> unblockUserForm(@PartMap Map<String, RequestBody> params);

	/**
	 * A multipart POST, so the user fields being edited go in the body rather than in the query
	 * string.
	 */
	@Multipart
	@POST("?r=User/EditUserInfo")
	io.reactivex.Observable<BaseModel<Object>> editUserInfo(@PartMap Map<String, RequestBody> params);

	/**
	 * Its r value, "UiMine/Index", is a CacheRules entry, so changing its spelling or case breaks
	 * that exact match.
	 */
	@GET("?r=UiMine/Index")
	io.reactivex.Observable<BaseModel<MineData>> getMineIndex(@Query("req") String req);

	@GET("?r=Article/MyLove")
	io.reactivex.Observable<BaseModel<MineLikeData>> getMyLikes(@Query("req") String req);

	/**
	 * "UserVisitor/MasterDetail" is also a CacheRules entry; the payload is parsed as TaInfo.
	 */
	@GET("?r=UserVisitor/MasterDetail")
	io.reactivex.Observable<BaseModel<TaInfo>> getUserVisitorDetail(@Query("req") String req);


	// -------- MyFollow --------

	@Multipart
	@POST("?r=Friend/RmFan")
	io.reactivex.Observable<BaseModel<Object>> removeFan(@PartMap Map<String, RequestBody> params);

	@GET("?r=Friend/GetFriendList")
	io.reactivex.Observable<BaseModel<ArrayList<FollowListInfo>>> getFriendList(@Query("req") String req);

	/**
	 * Hits the same Friend/GetFanList route as getFanList, but items are parsed as FollowListInfo
	 * here and as FansBean there.
	 */
	@GET("?r=Friend/GetFanList")
	io.reactivex.Observable<BaseModel<ArrayList<FollowListInfo>>> getFanFollowList(@Query("req") String req);

	/**
	 * followUser and followUserStatus share the Friend/Follow route and differ only in payload
	 * type: String versus Object.
	 */
	@GET("?r=Friend/Follow")
	io.reactivex.Observable<BaseModel<String>> followUser(@Query("req") String req);

	@GET("?r=Friend/Follow")
	io.reactivex.Observable<BaseModel<Object>> followUserStatus(@Query("req") String req);

	/**
	 * Answers with a String payload, the same type followUser uses.
	 */
	@GET("?r=Friend/UnFollow")
	io.reactivex.Observable<BaseModel<String>> unfollowUser(@Query("req") String req);

	// -------- MyCollect --------

	@GET("?r=quanThread/myThreads")
	io.reactivex.Observable<BaseModel<ArrayList<CollectionThreadInfo>>> getMyThreads(@Query("req") String req);

	/**
	 * Sits among the thread lists but answers with a single ThreadReplyData rather than a list.
	 */
	@GET("?r=quanThread/PostThreadList")
	io.reactivex.Observable<BaseModel<ThreadReplyData>> getPostThreadList(@Query("req") String req);

	@GET("?r=quanThread/CollectList")
	io.reactivex.Observable<BaseModel<ArrayList<CollectionThreadInfo>>> getCollectList(@Query("req") String req);

	/**
	 * collectThread and cancelCollect are both GETs with a String payload.
	 */
	@GET("?r=quanThread/CollectThread")
	io.reactivex.Observable<BaseModel<String>> collectThread(@Query("req") String req);

	@GET("?r=quanThread/CancelCollect")
	io.reactivex.Observable<BaseModel<String>> cancelCollect(@Query("req") String req);

	// -------- MyTopic --------

	@GET("?r=Topic/Detail")
	io.reactivex.Observable<BaseModel<TopicDetail>> getTopicDetail(@Query("req") String req);

	// -------- MyFans --------

	@GET("?r=Friend/GetFanList")
	io.reactivex.Observable<BaseModel<List<FansBean>>> getFanList(@Query("req") String req);


	// -------- System Message --------

	@GET("?r=Notice/systemSmsList")
	io.reactivex.Observable<BaseModel<List<SystemMsgInfo>>> getSystemMessages(@Query("req") String req);

	// -------- News --------

	@GET("?r=notice/unreadCount")
	Call<BaseModel<NoticeCountData>> getUnreadCount(@Query("req") String req);

	/**
	 * The like and comment notice lists share LikeAndCmtBean as their item type.
	 */
	@GET("?r=notice/aboutLikeList")
	io.reactivex.Observable<BaseModel<List<LikeAndCmtBean>>> getAboutLikeList(@Query("req") String req);

	@GET("?r=notice/aboutCommentList")
	io.reactivex.Observable<BaseModel<List<LikeAndCmtBean>>> getAboutCommentList(@Query("req") String req);

	/**
	 * Deleting a notice is a multipart POST, unlike the notice list GETs above it.
	 */
	@Multipart
	@POST("?r=notice/delNotice")
	io.reactivex.Observable<BaseModel<Object>> deleteNotice(@PartMap Map<String, RequestBody> params);

	// -------- Comment --------

	@Multipart
	@POST("?r=articleCmt/create")
	io.reactivex.Observable<BaseModel<ArticleCmtInfo>> createComment(@PartMap Map<String, RequestBody> params);

	/**
	 * Listing comments lives under Article, while creating and destroying them lives under
	 * articleCmt. Both use ArticleCmtInfo.
	 */
	@GET("?r=Article/CommentList")
	io.reactivex.Observable<BaseModel<List<ArticleCmtInfo>>> getCommentList(@Query("req") String req);

	@Multipart
	@POST("?r=articleCmt/destroy")
	io.reactivex.Observable<BaseModel<Object>> destroyComment(@PartMap Map<String, RequestBody> params);

	// -------- quanThread --------
	@GET("?r=quanThread/threadList")
	io.reactivex.Observable<BaseModel<ArrayList<ThreadDetailInfo>>> getThreadList(@Query("req") String req);

	@GET("?r=quanThread/detailPages")
	io.reactivex.Observable<BaseModel<ThreadDetailBean>> getThreadDetailPages(@Query("req") String req);

	@GET("?r=quanThread/getReplyList")
	io.reactivex.Observable<BaseModel<ArrayList<ThreadReplyInfo>>> getThreadReplyList(@Query("req") String req);

	/**
	 * createPost returns a Call, while createReply below returns an Observable.
	 */
	@Multipart
	@POST("?r=quanThread/createPost")
	Call<BaseModel<Object>> createPost(@PartMap Map<String, RequestBody> params);

	@Multipart
	@POST("?r=quanThread/createReply")
	io.reactivex.Observable<BaseModel<Object>> createReply(@PartMap Map<String, RequestBody> params);

	@GET("?r=quanThread/stopPost")
	io.reactivex.Observable<BaseModel<String>> stopPost(@Query("req") String req);

	@GET("?r=quanThread/destroy")
	io.reactivex.Observable<BaseModel<String>> destroyThread(@Query("req") String req);

	// -------- ArticleDelNotice --------

	/**
	 * 删除文章
	 */
	@Multipart
	@POST("?r=article/destroy")
	io.reactivex.Observable<BaseModel<String>> destroyArticle(@PartMap Map<String, RequestBody> params);

	/**
	 * 赞
	 */
	@GET("?r=Article/Like")
	io.reactivex.Observable<BaseModel<String>> likeArticle(@Query("req") String req);

	/**
	 * 取消赞
	 */
	@GET("?r=Article/Dislike")
	io.reactivex.Observable<BaseModel<String>> dislikeArticle(@Query("req") String req);

	/**
	 * 记录文章浏览量
	 */
	@GET("?r=Article/Visit")
	io.reactivex.Observable<BaseModel<Object>> visitArticle(@Query("req") String req);

	/**
	 * The recommendation flow is a multipart POST, yet "recflow/recflow/list" is a CacheRules
	 * entry. This works because r stays in the URL for POSTs too.
	 */
	@Multipart
	@POST("?r=recflow/recflow/list")
	io.reactivex.Observable<BaseModel<MeetOpusList>> getRecommendFlow(@PartMap Map<String, RequestBody> params);

	/**
	 * createArticle returns a Call whose payload is the created ArticleDetailInfo.
	 */
	@Multipart
	@POST("?r=article/create")
	Call<BaseModel<ArticleDetailInfo>> createArticle(@PartMap Map<String, RequestBody> params);


	// -------- GetArticle --------

	@Multipart
	@POST("?r=article/detailPage")
	io.reactivex.Observable<BaseModel<ArticleDetailData>> getArticleDetailPage(@PartMap Map<String, RequestBody> params);

	/**
	 * "Article/MyTimeline" is a CacheRules entry, including its capital A.
	 */
	@GET("?r=Article/MyTimeline")
	io.reactivex.Observable<BaseModel<ArrayList<ArticleDetailInfo>>> getMyTimeline(@Query("req") String req);

	/**
	 * "article/friendsTimeline" is a CacheRules entry with a lowercase a, so the exact casing here
	 * matters.
	 */
	@Multipart
	@POST("?r=article/friendsTimeline")
	io.reactivex.Observable<BaseModel<ArrayList<ArticleDetailInfo>>> getFriendsTimeline(@PartMap Map<String, RequestBody> params);

	// -------- opus detail --------

	@GET("?r=Article/RecommendArticle")
	io.reactivex.Observable<BaseModel<List<ArticleDetailInfo>>> getRecommendArticles(@Query("req") String req);

	// -------- search --------

	@Multipart
	@POST("?r=search/user")
	io.reactivex.Observable<BaseModel<SearchData>> searchUsers(@PartMap Map<String, RequestBody> params);

	@Multipart
	@POST("?r=search/topic")
	io.reactivex.Observable<BaseModel<SearchTopicData>> searchTopics(@PartMap Map<String, RequestBody> params);

	// -------- meet-home --------

	@Multipart
	@POST("?r=Article/Like")
	io.reactivex.Observable<BaseModel<String>> likeArticleForm(@PartMap Map<String, RequestBody> params);

	/**
	 * likeArticleForm and dislikeArticleForm reach the same routes as the GET likeArticle and
	 * dislikeArticle, with the envelope in the body.
	 */
	@Multipart
	@POST("?r=Article/Dislike")
	io.reactivex.Observable<BaseModel<String>> dislikeArticleForm(@PartMap Map<String, RequestBody> params);

	@GET("?r=Topic/GetListByTopic")
	io.reactivex.Observable<BaseModel<List<OpusListInfo>>> getOpusListByTopic(@Query("req") String req);


	// -------- meetPersonPage --------

	@Multipart
	@POST("?r=UserDefaultAlbum/AddImg")
	io.reactivex.Observable<BaseModel<Object>> addAlbumImage(@PartMap Map<String, RequestBody> params);

	/**
	 * addAlbumImage and deleteAlbumImage are multipart POSTs under UserDefaultAlbum with untyped
	 * payloads.
	 */
	@Multipart
	@POST("?r=UserDefaultAlbum/DelImg")
	io.reactivex.Observable<BaseModel<Object>> deleteAlbumImage(@PartMap Map<String, RequestBody> params);

	@GET("?r=Topic/GetTitleList")
	io.reactivex.Observable<BaseModel<RecommendTopicData>> getTopicTitleList(@Query("req") String req);

	// -------- exercise --------

	@GET("?r=activity/activity/GetArticleListByTopic")
	io.reactivex.Observable<BaseModel<ExerciseDetailList>> getArticleListByTopic(@Query("req") String req);

	/**
	 * Both exercise routes sit under the doubled activity/activity segment.
	 */
	@GET("?r=activity/activity/GetDetail")
	io.reactivex.Observable<BaseModel<ExerciseDetail>> getExerciseDetail(@Query("req") String req);

	// -------- home --------

	@GET("?r=homePage/getBanner")
	io.reactivex.Observable<BaseModel<HomePageBanner>> getHomeBanner(@Query("req") String req);
}
