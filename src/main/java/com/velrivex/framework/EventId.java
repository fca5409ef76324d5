package com.velrivex.framework;

/**
 * Each constant is only a signal passed to EventBus2.post2, and every registered listener receives
 * every id. The args sent with an id have no fixed shape in this enum, so poster and listener must
 * agree on them. Removing or renaming a constant breaks every switch or comparison that names it.
 */
public enum EventId{
	BROADCAST,//透传
	
	TTPAYFINISH,
	TTCOMMENTFINISH,//强需求
	
	TT_CANCEL_ORDER_FINISH,
	TT_HIRE_FINISH,
	TT_CHECK_MSG_FINISH,//选售后选项
	TT_DELETE_ORDER_FINISH,
	TT_ORDER_CREATED,
	
	//post
	POST_FAVORITE_SELLER_FINISH,
	POST_FAVORITE_SERVICE_FINISH,
	
	//wanfa
	REFRESH_AFTER_NEW_OPUS,
	REFRESH_AFTER_DELETE_OPUS,
	REFRESH_AFTER_DELETE_OPUS_CMT,
	REFRESH_AFTER_EDIT_USER,
	REFRESH_AFTER_EDIT_IMAGE,
	REFRESH_AFTER_EDIT_TAG,
	REFRESH_AFTER_CMT,
	REFRESH_AFTER_LIKE,//点赞，点赞取消点赞
	REFRESH_FRIEND_OPUS,
	
	/**
	 * POST_OPUS, POST_OPUS_1, POST_OPUS_ING and POST_OPUS_SUCCEEDED are separate ids, and a
	 * listener matching one does not see the others.
	 */
	POST_OPUS,
	
	//activity
	ACTIVITY_OPUS_POST,
	ACTIVITY_JOIN,
	ACTIVITY_OUTSIDE_CAMERA_RESULT,
	POST_OPUS_1,
	POST_OPUS_ING,
	
	//mypage
	REFRESH_FOLLOW_STATE,
	REFRESH_MYPAGE_SHOWCOUNT,
	REFRESH_MYPAGE_FANSCOUNT,
	
	REFRESH_AFTER_EDIT_FOLLOW,
	
	REFRESH_MYPAGE, //修改签名或者昵称，个人主页刷新
	
	AFTER_EDITSIGN,
	AFTER_EDITNICKNAME,
	AFTER_EDITSEX,
	AFTER_EDITCITY,
	AFTER_EDITBIRTHDAY,
	
	REFRESH_CCB,//修改默认Card fragment刷新
	REFRESH_BINDMOBILE,//绑定手机号刷新
	
	AFTER_BLACK_CHANGED, //拉黑后    刷新界面
	AFTER_REMOVE_FANS,//移除粉丝后刷新界面
	
	AFTER_CANCEL_PUBLISH,  //丢掉人脉
	
	REFRESH_CIRCLE_NOTE_LIST, //刷新圈友前访问列表
	DELETE_NOTE_REFRESH_NOTE_LIST,//刷新足记
	REFRESH_CIRCLE_LIST,//更新圈列表
	REFRESH_CIRCLE_SPEAKING,   //刷新圈列表单条数据
	
	JOIN_REFRESH_CIRCLE,
	QUIT_REFRESH_CIRCLE,
	REFRESH_CIRCLE_MEMBER_LIST,  //刷新圈成员列表
	REFRESH_CIRCLE_SUMMARY,
	
	//myinformation
	GET_TAG,
	
	//local channel after join room
	CREATE_ROOM_FINISH,
	CHANNEL_CHANGE_FINISH,
	POSTS_TO_TOP,
    POSTS_TO_COLLECT,
    REFRESH_RELEASE_TOPIC,

	
	CLEAR_AND_QUIT,
	
	//personalize 
	SET_PICK_PIC,
	SET_UNPICK_PIC,
	CHOOSE_SEX_TXT,
	SET_NEXT_ONE,
	
	//chat
	CHAT_UI_ADD_MSG,
	
	//wx
	WX_GET_INFO,
	
	//qq
	QQ_GET_INFO,
	
	//weibo 分享完成
	WEIBO_SHARE_FINISH,
	
	//加载完成后才刷新
	REFRESH_NEAR_PERSON,
	
	//add/del tag
	TAG_ADD_DEL,
	
	//login token过期，需要重新登陆
	AUTH_FAIL,
	
	//圈好友发送出去
	THREAD_SEND_LOADING,
	THREAD_SEND_FINISH_FAIL,
	
	//话题发表中
	SPEAK_LOADING,
	SPEAK_FINISH,
	SPEAK_HIDE_LOADING,
	
	CIRCLE_SET_TOP_REFRESH,
	
	//允许添加删除图库
	ALLOW_ADD_DEL_PICK,
	CIRCLE_SELECTE_IAMGE,
	
	//设置发送到自己的标签
	SEND_TO_MYTAG,
	
	//tag manage
	REFRESH_MANAGE_TAG,
	
	DO_SHARE_FRIEND_SHOW,
	
	MODIFY_CIRCLE_NAME,
	MODIFY_CIRCLE_TYPE,
	MODIFY_CIRCLE_AVATAR,
	MODIFY_CIRCLE_COVER, 
	EDIT_SYSTEM_MSG,
	EDIT_CIRCLE_MSG,
	REQ_QUIT_CIRCLE_CHAT,
	REQ_REMOVE_CIRCLE_CHAT,
	
	RELEASE_ADD_THREAD_LIST,//发送完圈话题后更新该话题所在列表
	
	CREATE_CIRCLE_CHAT_SUCCESS,
	GROUP_CHAT_CHANGED,

    CLOSE_VIDEOPLAY, //腾讯云点播，点击微信好友，微博，朋友圈，会关闭视频播放

    DELETE_TOPIC, //删除群
    ADD_TOPIC, //添加群
    BACK_TO_FRONT,//从后台切到前台
    ADD_FOLLOW,
    CANCEL_FOLLOW,
    CHANGE_FOLLOW, //在人脉改变了关注状态   个人主页  关注列表  粉丝列表  都会改变
    /**
     * LOGOUT and LOGOUT_BY_SELF are distinct, so a listener that clears state on logout must check
     * both.
     */
    LOGOUT,//登出,清除消息tab小红点
    LOGOUT_BY_SELF,
    REFRESH_AFTER_LOGIN,//登录成功后刷新ui
    RECEIVE_SERVICE_COMP_FINISH,//接收到后台返回的服务商品
    SERVICE_COMP_PROGRESS,//雇佣进度
    REFRESH_AFTER_CMT_COUNT,//评论数改变
    SLIDE_PAGE_STOP_PLAY_VIDEO, //滑动页面停止播放视频
    REFRESH_MINE_OPUS_FINISH,//刷新我的同城编舞完成
    REFRESH_MINE_LIKE_FINISH,//刷新我喜欢的完成
    REFRESH_MINE_OFFICIAL_FINISH,//刷新官方起源的完成
    REFRESH_TA_OPUS_FINISH,//刷新门他同城编舞完成
    REFRESH_TA_LIKE_FINISH,//刷新他喜欢的完成
    REFRESH_TA_OFFICIAL_FINISH,//刷新他官方起源的完成
    REFRESH_TOPIC_OPUS,//刷新专题编舞
    REFRESH_TOPIC_OPUS_FINISH,//刷新专题编舞完成
    REFRESH_NEW_OPUS,//刷新最新编舞
    REFRESH_NEW_OPUS_FINISH,//刷新最新编舞完成
    MINE_OPUS_EMPTY,//我的同城编舞为空
    TOPIC_NEW_OPUS_EMPTY,  //话题最新编舞为空
    AFTER_PUBLISH_OPUS_OPEN_SHARE_PAGE,//发布后打开分享面
    SHARE_CARD_CHANGE_BITMAP_START,//开始改变分享卡的bitmap
    SHARE_CARD_CHANGE_BITMAP_END,//结束改变分享卡的bitmap
    OPEN_MAIN_PAGE,//打开mainAty的列表第一页
    NOTIFY_APP_AFTER_PUBLISH,//发布后通知app
    CHAT_UNREAD_REFRESH,//私信未读消息数量刷新
    POST_OPUS_SUCCEEDED,//刚打开app，进后台，已调用过loadLocalPost方法
}
