/*
 * Runs the chat list page: a title bar, a swipe-menu list of conversations under a header bar of
 * notice shortcuts, and a bottom tab bar. Rows come from setDataList, which reads local chat
 * records and the stored circle and system notice JSON on a worker thread, and from
 * updateHistoryListFromServer, the MQTT listener and the notification listener, which push changes
 * later. Each path ends by rebuilding chatListAdapter.mDatas through updateList or sortData and
 * then calling notifyDataSetChanged. Row type 0 is a one-to-one chat, 1 a notice row keyed by a
 * fixed uid, and 2 a group chat; userOnTop and deleteList act on rows by that type. Listeners
 * registered in initialize are removed in onClose, and onStart reloads counts and rows once the
 * user is logged in.
 */
package com.velrivex.common.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatlist.ChatListAdapter.ListItemInfo;
import com.velrivex.common.chatlist.ChatListAdapter.OnItemClickListner;
import com.velrivex.common.chatlist.NotificationDataUtils.OnNotificationUpdateListener;
import com.velrivex.common.chatlist.NotificationDataUtils.Type;
import com.velrivex.common.chatlist.widget.LazyListView;
import com.velrivex.common.chatlist.widget.SwipeMenu2;
import com.velrivex.common.chatlist.widget.SwipeMenuCreator;
import com.velrivex.common.chatlist.widget.SwipeMenuItem;
import com.velrivex.common.chatlist.widget.SwipeMenuLayout;
import com.velrivex.common.chatlist.widget.SwipeMenuListView;
import com.velrivex.common.chatpage.UserDBTools;
import com.velrivex.common.chatpage.UserInfoLoader;
import com.velrivex.common.chatpage.UserInfoLoader.NetAccessListener;
import com.velrivex.common.circlechat.CircleChatPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.friendpage.PulishShowPageV2;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.mqtt_v2.GroupChatDBManager;
import com.velrivex.common.mypage.FansListPage;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.PageDataInfo.EditImageInfo;
import com.velrivex.common.serverapi.PageDataInfo.NoticCountData;
import com.velrivex.common.share.ShareData;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.PublishButtonView;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.PageUtils;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatUserInfo;
import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.MQTTChatMsgDb;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表 
 * 
 */
//消息==通讯功能
public class ChatListPageNew extends BasePage {
	/**
	 * Fixed userIds for the type 1 notice rows; click, pin, delete and refresh code find a notice
	 * row by comparing its userId with these values.
	 */
	private final String SYSTEM_NOTICE_UID = "9376001";//系统消息固定 uid
	private final String CIRCLE_NOTICE_UID = "9376002";//圈消息固定 uid
	private final String SAYHELLO_NOTICE_UID = "9376003";//打招呼固定 uid
	private final String MQTT_RECEIVE_FILTER = "chat_list_filter";
	
	public static final String OFFICIAL_IM_UID_CIRCLE = "10000";
	/**
	 * Messages whose sender equals this uid are skipped when chat rows are built in setDataList
	 * and updateHistoryListFromServer, so they never become a one-to-one row.
	 */
	public static final String SYSTEM_IM_UID = "10001";//系统消息 官方 uid
	public static final String OFFICIAL_IM_UID_BEAUTY = "10100";
	public static final String OFFICIAL_IM_UID_JANE = "10200";
	public static final String OFFICIAL_IM_UID_COMPLEX = "10300";
	public static final String OFFICIAL_IM_UID_MAN = "10400";
	public static final String OFFICIAL_IM_UID_INTER = "10500";
	public static final String OFFICIAL_IM_UID_PLUS = "10600";
	public static final String OFFICIAL_IM_UID_TINY = "10700";
	public static final String OFFICIAL_IM_UID_POCO = "10800";
	private SwipeMenuListView mListView;
	private LinearLayout mContent;
	private RelativeLayout mTopBar;
	private HomePageNavigationBar mTabGroup;
	private RelativeLayout mCenterContainer;
	
	private ChatListAdapter chatListAdapter;
	
	/**
	 * Working list built by setDataList on its worker thread and handed to sortData on the UI
	 * thread, which moves its rows into the adapter and empties it.
	 */
	private ArrayList<ListItemInfo> list;
	
	private ImageView btnBack;
	private Button circleChat;
	private TextView titleTv;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the page; worker threads use it to get results back to the views.
	 */
	private Handler mUiHandler = new Handler();
	private Bitmap gaoSiBmp;
	private LinearLayout noticBar;
	private ImageView showNoticIcon;
	private TextView showNoticUnread;
	private ImageView postNoticIcon;
	private TextView postNoticUnread;
	private ImageView visitNoticIcon;
	private TextView visitNoticUnread;
	private RelativeLayout socialityEnter;
	private ImageView socialityIcon;
	private TextView socialityUnread;
	/**
	 * Last notice counts, written by the notification listener and by getNoticData's worker; a tap
	 * on the system notice row acts only once this is non-null.
	 */
	private NoticCountData noticCountService;

	/**
	 * A GROUP_CHAT_CHANGED event reruns onStart, which reloads the counts, the local rows and the
	 * server history.
	 */
	private Event.OnEventListener mEventListener = new Event.OnEventListener() {
		
		@Override
		public void onEvent(EventId id, Object[] objects) {
			if(id == EventId.GROUP_CHAT_CHANGED){
				onStart();
			}
		}
	};

	/**
	 * Applies pushed notice counts: fills the three header badges and the sociality badge, then
	 * updates or inserts the circle notice row (only when APP_CODE is 1) and the system notice row
	 * from their stored JSON, unless that JSON has "delete" set to "1".
	 */
	OnNotificationUpdateListener listener = new OnNotificationUpdateListener() {
		@Override
		public void onNotificationUpdate(PageDataInfo.NoticCountData noticCountData, int imUnreadCount, int unreadMates, Type type) {
			// A null push changes nothing; below this point noticCountService is known to be
			// non-null.
			if (noticCountData == null) {
				return;
			}
			noticCountService = noticCountData;
			
			if (noticCountService != null) {
				if (noticCountService.show_new){
					// Counts above 99 are capped, so show_unread 120 reads "99+" and 5 reads "5";
					// the empty-string concatenation turns either branch of the ternary into text.
					showNoticUnread.setText(""+(noticCountService.show_unread>99?"99+":noticCountService.show_unread));
					showNoticUnread.setVisibility(VISIBLE);
				}else{
					showNoticUnread.setVisibility(GONE);
				}
				if (noticCountService.circle_new){
					postNoticUnread.setText(""+(noticCountService.circle_unread>99?"99+":noticCountService.circle_unread));
					postNoticUnread.setVisibility(VISIBLE);
				}else{
					postNoticUnread.setVisibility(GONE);
				}
				if (noticCountService.fans_new){
					visitNoticUnread.setText(""+(noticCountService.fans_unread>99?"99+":noticCountService.fans_unread));
					visitNoticUnread.setVisibility(VISIBLE);
				}else{
					visitNoticUnread.setVisibility(GONE);
				}
			}
			// The sociality badge follows unreadMates and is shown only when it is positive.
			if (unreadMates > 0) {
				socialityUnread.setText(""+(unreadMates>99?"99+":unreadMates));
				socialityUnread.setVisibility(VISIBLE);
			} else {
				socialityUnread.setVisibility(GONE);
			}
			if (Community.APP_CODE == 1) {
				// The circle row is touched only when the counts mark it new and a stored circle
				// notice string exists.
				if (noticCountService.circle_notic_new && !TextUtils.isEmpty(Configure.getCircleNotice())) {
					ListItemInfo info = null;
					JSONQuery q = new JSONQuery(Configure.getCircleNotice());
					if (!"1".equals(q.getString("delete"))) {
						// Fresh list that receives the new row, if any, and then a copy of mDatas,
						// because sortData clears mDatas before it reads its argument.
						ArrayList<ListItemInfo> list = new ArrayList<>();
						for (ListItemInfo listItemInfo : chatListAdapter.mDatas) {
							if (listItemInfo.type==1 && CIRCLE_NOTICE_UID .equals(listItemInfo.userId)) {
								info = listItemInfo;
								break;
							}
						}
						// An existing row is changed in place: its unread count comes from the
						// pushed counts, its time and text from the stored JSON.
						if (info != null) {
							info.unReaded = noticCountService.circle_notice_unread;
							JSONQuery q_extra = new JSONQuery(q.getString("extra"));
							long timeToSend = q.getLong("arrive_time");
							// A missing or non-positive arrive_time becomes the current time in
							// seconds, so the row sorts as the newest in its pinned or unpinned
							// group.
							if (timeToSend <= 0) {
								timeToSend = System.currentTimeMillis() / 1000;
							}
							info.lastInfo.time = timeToSend;
							info.lastInfo.txt_content = q_extra.getString("msg");
						} else {
							// A missing row is built the same way setDataList builds it, with its
							// unread count taken from the locally held counts rather than the
							// pushed ones.
							info = new ListItemInfo();
							info.type = 1;
							info.userName = "圈消息";
							info.userId = CIRCLE_NOTICE_UID;
							info.icon = R.drawable.chat_list_circle_notice_icon_pre;
							info.unReaded = NotificationDataUtils.getInstance().getNoticCountLocal().circle_notice_unread;
							info.iconLoadedOnes = true;
							MQTTChatMsg lastInfo = new MQTTChatMsg();
							lastInfo.type = "text";
							JSONQuery q_extra = new JSONQuery(q.getString("extra"));
							long timeToSend = q.getLong("arrive_time");
							if (timeToSend <= 0) {
								timeToSend = System.currentTimeMillis() / 1000;
							}
							lastInfo.time = timeToSend;
							lastInfo.txt_content = q_extra.getString("msg");
							info.lastInfo = lastInfo;
							ChatUserInfo userInfo = new ChatUserInfo();
							userInfo.nickname = "圈消息";
							// isTop "1" gives rank 1, which sortData places before all unpinned
							// rows; userOnTop writes this same flag.
							boolean isTop = "1".equals(q.getString("isTop"));
							userInfo.rank = isTop ? 1 : 0;
							info.userInfo = userInfo;
							list.add(info);
						}
						// When the row already existed it is in mDatas, so this copy carries it;
						// only the else branch adds a new row to list first.
						list.addAll(chatListAdapter.mDatas);
						sortData(list);
						chatListAdapter.notifyDataSetChanged();
					}
				}
			}
			// The same update for the system notice row, applied whatever APP_CODE is.
			if (noticCountService.system_new && !TextUtils.isEmpty(Configure.getSystemNotice())) {
				ListItemInfo info = null;
				JSONQuery q = new JSONQuery(Configure.getSystemNotice());
				if (!"1".equals(q.getString("delete"))) {
					ArrayList<ListItemInfo> list = new ArrayList<>();
					for (ListItemInfo listItemInfo : chatListAdapter.mDatas) {
						if (listItemInfo.type==1 && SYSTEM_NOTICE_UID .equals(listItemInfo.userId)) {
							info = listItemInfo;
							break;
						}
					}
					if (info != null) {
						info.unReaded = noticCountService.system_unread;
						JSONQuery q_extra = new JSONQuery(q.getString("extra"));
						long timeToSend = q.getLong("arrive_time");
						if (timeToSend <= 0) {
							timeToSend = System.currentTimeMillis() / 1000;
						}
						info.lastInfo.time = timeToSend;
						info.lastInfo.txt_content = q_extra.getString("msg");
					} else {
						info = new ListItemInfo();
						info.type = 1;
						info.icon = R.drawable.chat_page_new_message_icon_pre;
						info.userName = getResources().getString(R.string.chatlist_system_notic_name);
						info.userId = SYSTEM_NOTICE_UID;
						info.unReaded = NotificationDataUtils.getInstance().getNoticCountLocal().system_unread;
						info.iconLoadedOnes = true;
						MQTTChatMsg lastInfo = new MQTTChatMsg();
						lastInfo.type = "text";
						JSONQuery q_extra = new JSONQuery(q.getString("extra"));
						long timeToSend = q.getLong("arrive_time");
						if (timeToSend <= 0) {
							timeToSend = System.currentTimeMillis() / 1000;
						}
						lastInfo.time = timeToSend;
						lastInfo.txt_content = q_extra.getString("msg");
						info.lastInfo = lastInfo;
						ChatUserInfo userInfo = new ChatUserInfo();
						userInfo.nickname = getResources().getString(R.string.chatlist_system_notic_name);
						boolean isTop = "1".equals(q.getString("isTop"));
						userInfo.rank = isTop ? 1 : 0;
						info.userInfo = userInfo;
						list.add(info);
					}
					list.addAll(chatListAdapter.mDatas);
					sortData(list);
					chatListAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * When UserInfoLoader delivers a profile, every row with that userId gets the new userInfo,
	 * and the list refresh is posted through mUiHandler so it runs on the page's thread.
	 */
	private NetAccessListener mNetAccessListener = new NetAccessListener() {
		
		@Override
		public void onGetUserInfo(ChatUserInfo userInfo) {
			// Rows with an empty userId are skipped by the inner check, and a null profile or a
			// missing adapter leaves the list untouched.
			if(userInfo != null && chatListAdapter != null && chatListAdapter.mDatas != null){
				for (ListItemInfo info : chatListAdapter.mDatas) {
					if(!TextUtils.isEmpty(info.userId) && info.userId.equals(userInfo.userId)){
						info.userInfo = userInfo;
					}
				}
				mUiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						chatListAdapter.notifyDataSetChanged();
					}
				});
			}
		}
		
		@Override
		public void onGetLocalIcon(String userId, String iconPath) {
		}
	};
	/**
	 * Live messages are fed one at a time to updateList; history batches are fed the same way
	 * unless they look like a repeat.
	 */
	private MQTTChat.OnReceiveListener mBackgroundOnReceiveListener = new MQTTChat.OnReceiveListener() {
		
		@Override
		public void onReceivedMsg(MQTTChatMsg lastInfo){
			updateList(lastInfo);
		}
		
		@Override
		public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
			// A batch counts as a repeat when its last message has the same msg_id as the top
			// row's last message; for example, if the top row ends in message "m9" and the batch
			// ends in "m9", nothing is applied. With an empty list every message is applied.
			if(msgs != null && msgs.length > 0){
				int size = chatListAdapter.mDatas.size();
				if (size > 0) {
					ListItemInfo fInfo = chatListAdapter.mDatas.get(0);
					if (msgs[msgs.length - 1].msg_id.equals(fInfo.lastInfo.msg_id)) {
						PLog.out("repeat**************");
					} else {
						for (MQTTChatMsg msg : msgs) {
							updateList(msg);
						}
					}
				} else {
					for (MQTTChatMsg msg : msgs) {
						updateList(msg);
					}
				}
			}
		}
		
		@Override
		public void onForceOffline() {}
	};
	
	/**
	 * Row taps go through the list's own item click listener; this listener acts only on icon
	 * taps, and only for type 0 rows, where it opens that user's space page.
	 */
	private OnItemClickListner mOnItemClickListener = new OnItemClickListner() {

		@Override
		public void onItemClick(ListItemInfo itemInfo) {
		}

		@Override
		public void onIconClick(ListItemInfo itemInfo) {
			if(itemInfo.type == 0){
				// The page opens only when ViewOnClickAction.viewOnClick returns true for this
				// resource key.
				if(ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_去Ta空间)){
					SomeonePageV174 page = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
					page.setUserId(itemInfo.userId);
					CommunityLayout.main.popupPageAnim(page, 1);
				}
			}
		}
	};
	
	public ChatListPageNew(Context context) {
		super(context);
		initialize(context);
	}
	public ChatListPageNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public ChatListPageNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * For APP_CODE other than 1 shows the publish button and the back button; back opens the meet
	 * page when APP_CODE is 2 and otherwise calls the outside callback if one is set. Title skin
	 * colors are applied in every case.
	 */
	private void checkApp() {
		if(Community.APP_CODE != 1){
			addPublishButton(getContext());
			btnBack.setVisibility(VISIBLE);
			btnBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击返回);
					if(Community.APP_CODE == 2){
						CommunityLayout.main.openMeetPage();
					}else{
						if(CommunityLayout.main.mOutSideCallback != null){
							CommunityLayout.main.mOutSideCallback.onBack();
						}
					}
				}
			});
		}
		
		if (Utils.isTitleBgSkinChanged()) {
			mTopBar.setBackgroundColor(Utils.GetTitleBgSkinColor());
			titleTv.setTextColor(Utils.GetTitleProSkinColor());
			Utils.AddTitleProSkin(getContext(), btnBack);
		}
	}
	/**
	 * Makes getNoticData clear message notifications and start unread polling only on its first UI
	 * pass for this page instance.
	 */
	private boolean isFirstStart = true;
	private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.jpg";
	/**
	 * Builds the views top to bottom in mContent (top bar, list container, tab bar), then the
	 * adapter, the header bar and the listener registrations. btnBack, titleTv and mTopBar must
	 * exist before checkApp runs, and noticBar before addHeaderView.
	 */
	private void initialize(Context context) {
		setBackgroundColor(0xfff0f0f0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		addView(mContent, lp);
		// topbar
		mTopBar = new RelativeLayout(context);
		mTopBar.setBackgroundColor(0xffffffff);
		mContent.addView(mTopBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_titlebar_height)));
		
		// back button
		btnBack = new ImageView(context);
		RelativeLayout.LayoutParams btnNavLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		btnBack.setImageResource(R.drawable.framework_back_normal);
		// Hidden by default; checkApp shows it only for APP_CODE other than 1.
		btnBack.setVisibility(GONE);
		btnNavLp.addRule(RelativeLayout.CENTER_VERTICAL);
		Utils.AddSkin(context, btnBack);
		mTopBar.addView(btnBack, btnNavLp);
		
		//title
		titleTv = new TextView(context);
		titleTv.setTextColor(0xff666666);
		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		titleTv.setText(getContext().getResources().getText(R.string.chat_page_title_text));
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTopBar.addView(titleTv, titleLp);
		titleTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the guard so updateHistoryListFromServer fetches again instead of
				// returning at once.
				hasUpdateHistory = false;
				updateHistoryListFromServer();
			}
		});
		
		// chat content
		mCenterContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 gives the list container the height left between the top bar and the tab bar.
		params.weight = 1;
		mContent.addView(mCenterContainer, params);

		mListView = new SwipeMenuListView(context);
		mListView.setCacheColorHint(0);
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		drawable.setAlpha(0);
		mListView.setSelector(drawable);
		mListView.setDividerHeight(0);
		RelativeLayout.LayoutParams clientListParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		clientListParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterContainer.addView(mListView, clientListParams);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu2 menu) {
				// The menu depends on the row's view type: type 0 gets a wide unpin item (200) and
				// delete, type 1 a pin item and delete. The click handler uses only the index, 0
				// or 1, and decides pin or unpin from the row's rank, not from the item's label.
				switch (menu.getViewType()) {
				case 0:
					SwipeMenuItem topItem = new SwipeMenuItem(getContext());
					topItem.setBackground(new ColorDrawable(0xffb2b2b2));
					topItem.setWidth(Utils.getRealPixel2(200));
					topItem.setTitleSize(16);
					topItem.setTitleColor(Color.WHITE);
					topItem.setTitle("取消置顶");
					menu.addMenuItem(topItem);
					SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
					deleteItem.setBackground(new ColorDrawable(0xfffe5656));
					deleteItem.setWidth(Utils.getRealPixel2(136));
					deleteItem.setTitleSize(16);
					deleteItem.setTitleColor(Color.WHITE);
					deleteItem.setTitle("删除");
					menu.addMenuItem(deleteItem);
					break;
				case 1:
					SwipeMenuItem topItem_notice = new SwipeMenuItem(getContext());
					topItem_notice.setBackground(new ColorDrawable(0xffefbe15));
					topItem_notice.setWidth(Utils.getRealPixel2(136));
					topItem_notice.setTitleSize(16);
					topItem_notice.setTitleColor(Color.WHITE);
					topItem_notice.setTitle("置顶");
					menu.addMenuItem(topItem_notice);
					SwipeMenuItem deleteItem_notice = new SwipeMenuItem(getContext());
					deleteItem_notice.setBackground(new ColorDrawable(0xfffe5656));
					deleteItem_notice.setWidth(Utils.getRealPixel2(136));
					deleteItem_notice.setTitleSize(16);
					deleteItem_notice.setTitleColor(Color.WHITE);
					deleteItem_notice.setTitle("删除");
					menu.addMenuItem(deleteItem_notice);
				}
			}
		};
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(View v, final int position, SwipeMenu2 menu,
					int index) {
				// The row is read from the swiped view's content, not from position; index 0
				// toggles the pin (rank 0 becomes pinned, otherwise unpinned) and index 1 deletes.
				if (v instanceof SwipeMenuLayout) {
					switch (index) {
					case 0:
						SwipeMenuLayout layout = (SwipeMenuLayout) v;
						if (layout.mContentView instanceof ChatListAdapter.BaseItem) {
							ChatListAdapter.BaseItem baseItem = (ChatListAdapter.BaseItem) (layout.mContentView);
							ListItemInfo info = baseItem.currentItemInfo;
							if(info.userInfo.rank == 0){
								CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击置顶);
							}else{
								CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_取消置顶);
							}
							userOnTop(info, info.userInfo.rank == 0);
						}
						break;
					case 1:
						SwipeMenuLayout layout1 = (SwipeMenuLayout) v;
						if (layout1.mContentView instanceof ChatListAdapter.BaseItem) {
							CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击删除);
							ChatListAdapter.BaseItem baseItem = (ChatListAdapter.BaseItem) (layout1.mContentView);
							final ListItemInfo info = baseItem.currentItemInfo;
							deleteList(info);
						}
						break;
					}

				}
				return false;
			}
		});
		// Set SwipeListener
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {

			}
			@Override
			public void onSwipeEnd(int position) {
				CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_左滑操作更多);
			}
		});

		mListView.setOnBusyListener(new LazyListView.OnBusyListener() {
			@Override
			public void onBusyChanged(boolean isReachEdge) {
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long l) {
				// Two separate viewOnClick checks with different keys must both return true before
				// a row opens.
				if(ViewOnClickAction.viewOnClick(R.integer.遇见_点击相机)){
					if (view instanceof SwipeMenuLayout) {
						SwipeMenuLayout layout = (SwipeMenuLayout) view;
						if (layout.mContentView instanceof ChatListAdapter.BaseItem) {
							if(ViewOnClickAction.viewOnClick(R.integer.聊天列表_点击用户)){
								ChatListAdapter.BaseItem baseItem = (ChatListAdapter.BaseItem) (layout.mContentView);
								ListItemInfo currentItemInfo = baseItem.currentItemInfo;
								if (currentItemInfo != null) {
									// Type 0 marks the row read and opens a one-to-one chat with
									// its last message's peer; type 1 opens the circle notice page
									// or, once counts are loaded, the system notice activity; type
									// 2 opens the group chat only while the group is still
									// subscribed, else shows a dialog.
									switch (currentItemInfo.type) {
									case 0:
										CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击普通聊天);
										baseItem.setReaded();
										CommunityLayout.main.openChatPage(Configure.getLoginUid(), currentItemInfo.lastInfo.peer, Configure.getNickname(), currentItemInfo.userName);
										break;
									case 1:// notic
										if (CIRCLE_NOTICE_UID .equals(currentItemInfo.userId)) {
											CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击圈消息);
											IPage page = PageLoader.loadPage(1280000008, getContext());
											CommunityLayout.main.popupPage(page, true);
										} else if (SYSTEM_NOTICE_UID .equals(currentItemInfo.userId)) {
											if (noticCountService != null) {
												CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击系统消息);
												ActivityLoader.startActivity(getContext(), "128000013", null);
											}
										}
										break;
									case 2:// group
										boolean exist = GroupChatDBManager.getInstance().checkGroupSubed(currentItemInfo.userId);
										if (exist) {
											CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击普通聊天);
											CircleChatPage circleChat = (CircleChatPage) PageLoader.loadPage(1280314, getContext());
											circleChat.setGroupId(currentItemInfo.userId, currentItemInfo.userName);
											CommunityLayout.main.popupPage(circleChat, true);
										} else {
											final CustomGenericDialog toastDialog = new CustomGenericDialog(getContext());
											toastDialog.setMessage("", "你已不在该圈聊");
											toastDialog.setPositiveButton("关闭", new OnClickListener() {
												@Override
												public void onClick(View v) {
													toastDialog.dismiss();
												}
											});
											toastDialog.show();
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		});

		mTabGroup = new HomePageNavigationBar(context);
		// Id 3 is this page's own tab and has no case in the switch below; the other ids open
		// their pages.
		mTabGroup.setCheckById(3);
		mTabGroup.setAutoChangeBtnState(false);
		mTabGroup.setOnCheckLinster(new HomePageNavigationBar.OnCheckListener() {
			@Override
			public void onCheckChanged(int id) {
				switch (id) {
					case 0:
						CommunityLayout.main.openMeetPage();
						break;
					case 1:
						CommunityLayout.main.openFriendPage();
						break;
					case 2:
						// The circle tab opens a page only when APP_CODE is 1.
						if(Community.APP_CODE == 1){
							CommunityLayout.main.openCirclePage();
						}
						break;
					case 4:
						CommunityLayout.main.openMePage();
				}
			}
		});
		LinearLayout.LayoutParams peLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
		mContent.addView(mTabGroup, peLp);

		// The adapter starts empty; rows arrive when onStart runs setDataList and the server
		// fetch.
		chatListAdapter = new ChatListAdapter(context, new ArrayList<ListItemInfo>());
		chatListAdapter.setOnItemClcikListener(mOnItemClickListener);
		initNoticBar();
		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(noticBar);
		mListView.setAdapter(chatListAdapter);
		checkApp();
		CommunityLayout.updateSubGroupChat();
		// Each listener registered here is removed again in onClose.
		NotificationDataUtils.getInstance().addNotificationUpdateListener(listener);
		UserInfoLoader.addNetAccessListener(mNetAccessListener);
		initMQTT();
		Event.addListener(mEventListener);
	}

	/**
	 * Inflates the header bar and wires its four entries to one click listener that picks the
	 * action by comparing the clicked view with the stored fields; the three notice icons also get
	 * a touch listener that dims them while pressed.
	 */
	private void initNoticBar() {
		noticBar = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.chatlist_notic_bar, null);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)){
					if (v == showNoticIcon) {
						ShowNotice showNotic = new ShowNotice(getContext());
						showNotic.refreshShowNotice();
						CommunityLayout.main.popupPage(showNotic, true);
					}else if(v == postNoticIcon){
						CircleNotice circleNotic = new CircleNotice(getContext());
						circleNotic.refreshCircleNotice();
						CommunityLayout.main.popupPage(circleNotic, true);
					}else if(v == visitNoticIcon){
						CircleShenCeStat.onClickByRes(R.string.聊天_聊天页面_点击粉丝);
						FansListPage mFansListPage = new FansListPage(getContext());
						mFansListPage.setData(Configure.getLoginUid(), true);
						CommunityLayout.main.popupPage(mFansListPage, true);
					}else if(v == socialityEnter){
						// The sociality entry acts only when the main layout, its outside callback
						// and the sociality feature are all present.
						if (CommunityLayout.main != null && CommunityLayout.main.mOutSideCallback != null && Community.getCanOpenSociality()) {
							CommunityLayout.main.mOutSideCallback.openAgreementUrl("mrs://goto?type=inner_app&pid=1000000");
						}
					}
				}

			}
		};


		OnTouchListener onTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dims the icon to alpha 0.4 on press and restores it on up, cancel or outside;
				// returning false lets the click listener still receive the events.
				switch (event.getActionMasked()){
					case MotionEvent.ACTION_DOWN:
						v.setAlpha(0.4f);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						v.setAlpha(1f);
						break;
				}
				return false;
			}
		};


		showNoticIcon = (ImageView) noticBar.findViewById(R.id.chatlist_notic_show_icon);
		showNoticIcon.setOnClickListener(onClickListener);
		showNoticIcon.setOnTouchListener(onTouchListener);
		showNoticUnread = (TextView) noticBar.findViewById(R.id.chatlist_show_unread);
		postNoticIcon = (ImageView) noticBar.findViewById(R.id.chatlist_notic_post_icon);
		postNoticIcon.setOnClickListener(onClickListener);
		postNoticIcon.setOnTouchListener(onTouchListener);
		postNoticUnread = (TextView) noticBar.findViewById(R.id.chatlist_post_unread);
		visitNoticIcon = (ImageView) noticBar.findViewById(R.id.chatlist_notic_visit_icon);
		visitNoticIcon.setOnClickListener(onClickListener);
		visitNoticIcon.setOnTouchListener(onTouchListener);
		visitNoticUnread = (TextView) noticBar.findViewById(R.id.chatlist_visit_unread);
		socialityEnter = (RelativeLayout) noticBar.findViewById(R.id.chatlist_sociality_enter);
		socialityEnter.setOnClickListener(onClickListener);
		// The sociality entry stays hidden when the feature is not allowed, so its click branch is
		// reachable only when it is.
		if (!Community.getCanOpenSociality()) {
			socialityEnter.setVisibility(GONE);
		}

		socialityIcon = (ImageView) noticBar.findViewById(R.id.chatlist_sociality_icon);
		AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_chatlist_sociality_icon);
		socialityIcon.setImageDrawable(animationDrawable);
		// The frame animation is started through the icon's post queue one second after setup.
		socialityIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		}, 1000);
		socialityUnread = (TextView) noticBar.findViewById(R.id.chatlist_sociality_unread);
		((TextView) noticBar.findViewById(R.id.chatlist_sociality_unread)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
	}

	/**
	 * Adds a floating button at the bottom center of the page; a tap that passes the viewOnClick
	 * check opens the publish entry through showBottom.
	 */
	private void addPublishButton(Context context) {
		PublishButtonView buttonView = new PublishButtonView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.addView(buttonView, lp);
		buttonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)){
					CircleShenCeStat.onEventClick(R.string.底部table栏_所在页面_点击发布, R.string.页面_聊天_聊天页面);
					showBottom();
				}
			}
		});
	}

	/**
	 * The background listener added here is removed in onClose.
	 */
	private void initMQTT(){
		ComunityMQTTChat.getInstance().addBackgroundMsgReceiveListener(mBackgroundOnReceiveListener);
	}
	
	/**
	 * Applies one chat message: a row for the same peer whose last message has a different,
	 * non-empty msg_id gets its unread count raised and its last message replaced; otherwise a new
	 * row is built. The row is then re-sorted into mDatas.
	 */
	private void updateList(MQTTChatMsg lastInfo) {
		// Only tips, text, image, sound and file messages pass; a null message returns before its
		// type is read, and a message of type "draft" returns here.
		if (lastInfo == null 
				|| !(lastInfo.type.equals("tips")) 
				 && !(lastInfo.type.equals("text")) 
				 && !(lastInfo.type.equals("image")) 
				 && !(lastInfo.type.equals("sound")) && !(lastInfo.type.equals("file"))) {
			return;
		}
		ArrayList<ListItemInfo> list = new ArrayList<>();
		ListItemInfo info = null;
		for (ListItemInfo listItemInfo : chatListAdapter.mDatas) {
			String id = "group".equals(lastInfo.to) ? lastInfo.peer : lastInfo.peer;
			if (listItemInfo.userId.equals(id)) {
				// A row whose last message has the same msg_id or an empty one is not matched, so
				// a new row is built below; sortData then keeps a single row per userId.
				if (listItemInfo.lastInfo != null && !TextUtils.isEmpty(listItemInfo.lastInfo.msg_id) && !listItemInfo.lastInfo.msg_id.equals(lastInfo.msg_id)) {
					// Only messages with readStatus 0 count as unread.
					if(lastInfo.readStatus == 0) {
						listItemInfo.unReaded ++;
					}
					// A draft stays as the shown last message, though the unread count still
					// rises.
					if (!listItemInfo.lastInfo.type.equals("draft")) {
						listItemInfo.lastInfo = lastInfo;
					}
					info = listItemInfo;
					break;
				}
			}
		}
		if (info == null) {
			info = new ListItemInfo();
			info.lastInfo = lastInfo;
			if(lastInfo.readStatus == 0){
				info.unReaded ++;
			}
			// Group messages make type 2 rows and the rest type 0; in both cases the row is keyed
			// by the message's peer.
			if ("group".equals(info.lastInfo.to)) {
				info.userId = lastInfo.peer;
				info.type = 2;
			} else {
				info.userId = lastInfo.peer;
				info.type = 0;
			}
			ChatUserInfo userInfo = new ChatUserInfo();
			userInfo.userId = info.userId;
			userInfo.nickname = info.userName;
			info.userInfo = userInfo;
			// Fills the new row's profile from the local user database.
			UserDBTools.getUserInfoFormDataBase(userInfo);
		}
		// The row is taken out of mDatas so that it appears once in the list given to sortData,
		// which places it by pin and time.
		if (chatListAdapter.mDatas.contains(info)) {
			chatListAdapter.mDatas.remove(info);
		}
		// A group row is kept only while its group is still subscribed; for an unsubscribed group
		// the row is dropped from the list.
		if (info.type != 2 || GroupChatDBManager.getInstance().checkGroupSubed(info.userId)) {
			list.add(info);
		}
		// list holds the changed row followed by the rest of mDatas; sortData clears mDatas and
		// refills it from this copy.
		list.addAll(chatListAdapter.mDatas);
		sortData(list);
		chatListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Pins or unpins a row: chat and group rows store the rank in the local user database, notice
	 * rows store an "isTop" flag in their saved notice JSON, which setDataList and the
	 * notification listener read back. The list is then re-sorted and refreshed.
	 */
	private void userOnTop(ListItemInfo info, boolean isTop) {
		if (info.type == 0
				|| info.type == 2) {
			info.userInfo.rank = isTop ? 1 : 0;// 1 on top 0 normal
			// Writes the current head, nickname, rank and sex for the user, with -1 in the other
			// numeric slots.
			UserDBTools.setUserInfo(info.userInfo.userId, info.userInfo.head,
					info.userInfo.nickname, -1, -1,
					info.userInfo.rank, -1, info.userInfo.sex);
			ArrayList<ListItemInfo> list = new ArrayList<>();
			list.addAll(chatListAdapter.mDatas);
			sortData(list);
		} else {
			info.userInfo.rank = isTop ? 1 : 0;// 1 on top 0 normal
			// When the saved notice string cannot be parsed, an empty object is used, so the
			// stored JSON then holds only isTop.
			JSONObject obj = null;
			if (CIRCLE_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getCircleNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("isTop", info.userInfo.rank == 1 ? "1" : "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setCircleNotice(obj.toString());
				Configure.saveConfig(getContext());
			} else if (SYSTEM_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getSystemNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("isTop", info.userInfo.rank == 1 ? "1" : "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setSystemNotice(obj.toString());
				Configure.saveConfig(getContext());
			} else if (SAYHELLO_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getHelloNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("isTop", info.userInfo.rank == 1 ? "1" : "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setHelloNotice(obj.toString());
				Configure.saveConfig(getContext());
			}
			// sortData clears mDatas first, so it is given a copy.
			ArrayList<ListItemInfo> list = new ArrayList<>();
			list.addAll(chatListAdapter.mDatas);
			sortData(list);
		}
		chatListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Deletes a row: chat and group rows have their local records deleted at once and their chat
	 * list membership removed on a background thread; notice rows get "delete" set to "1" in their
	 * saved JSON, which makes setDataList and the notification listener skip them. The hello
	 * notice also clears the tb_hello messages.
	 */
	private void deleteList(final ListItemInfo info) {
		if (info.type == 0
				|| info.type == 2) {
			ComunityMQTTChat.getInstance().deleteAllMsgRecord(info.userId, info.type == 2 ? "group" : "client");
			new Thread(new Runnable() {
				@Override
				public void run() {
					ComunityMQTTChat.getInstance().removeChatlistMember(Configure.getLoginUid(), info.userId, info.type == 2 ? "group" : "client");
				}
			}).start();
		} else {
			JSONObject obj = null;
			if (CIRCLE_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getCircleNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("delete", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setCircleNotice(obj.toString());
			} else if (SYSTEM_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getSystemNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("delete", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setSystemNotice(obj.toString());
			} else if (SAYHELLO_NOTICE_UID .equals(info.userId)) {
				try {
					obj = new JSONObject(Configure.getHelloNotice());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					if(obj == null){
						obj = new JSONObject();
					}
					obj.put("delete", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Configure.setHelloNotice(obj.toString());
				ComunityMQTTChat.getInstance().deleteAllMsg("tb_hello");
			}
		}
		// The other rows keep their order, so the row is removed from mDatas without another sort.
		chatListAdapter.mDatas.remove(info);
		chatListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Loads notice counts on a worker thread, from the server when formServer is true and locally
	 * otherwise, then on the UI thread fills the three header badges and the chat tab badge and
	 * runs the first-start steps.
	 */
	private void getNoticData(final boolean formServer) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				noticCountService = NotificationDataUtils.getInstance().getNoticCount(formServer);
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (noticCountService != null) {
							if (noticCountService.show_new){
								showNoticUnread.setText(""+(noticCountService.show_unread>99?"99+":noticCountService.show_unread));
								showNoticUnread.setVisibility(VISIBLE);
							}else{
								showNoticUnread.setVisibility(GONE);
							}
							if (noticCountService.circle_new){
								postNoticUnread.setText(""+(noticCountService.circle_unread>99?"99+":noticCountService.circle_unread));
								postNoticUnread.setVisibility(VISIBLE);
							}else{
								postNoticUnread.setVisibility(GONE);
							}
							if (noticCountService.fans_new){
								visitNoticUnread.setText(""+(noticCountService.fans_unread>99?"99+":noticCountService.fans_unread));
								visitNoticUnread.setVisibility(VISIBLE);
							}else{
								visitNoticUnread.setVisibility(GONE);
							}
						}
						int unreadCount = NotificationDataUtils.getInstance().getChatIconUnreadCount();
						mTabGroup.chatItem.setBadgeCount(unreadCount);
						// Runs once per page instance: clears message notifications when the main
						// layout exists and starts unread count polling.
						if(isFirstStart){
							if (CommunityLayout.main != null) {
								CommunityLayout.main.clearMsgNotification();
							}
							isFirstStart = false;
							NotificationDataUtils.getInstance().startGetUnreadNoticCount();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Reuses the gaoSiBmp screenshot unless it is null or recycled, passes it to the publish entry
	 * page, and makes that page's photos button close it and open the picker.
	 */
	private void showBottom() {
		if (gaoSiBmp == null || gaoSiBmp.isRecycled()) {
			gaoSiBmp = Utils.takeFakeGlassScreenShot(this,0xdbffffff);
		}

		// Any saved restore info is cleared before the publish entry page opens.
		if(CommunityLayout.sRestoreInfo != null)
			CommunityLayout.sRestoreInfo.clear();
		final PublishEntryPageV2 page = (PublishEntryPageV2)PageLoader.loadPage(1280010004, getContext());
		page.setGaoSiBgk(gaoSiBmp);
		page.setPublishType(1);
		page.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener() {
			@Override
			public void clickPhotos() {
				CommunityLayout.main.closePopupPage(page);
				openPickerPage();
			}
		});
		page.setOnResultListener(new PublishEntryPageV2.OnResultListener() {
			@Override
			public void getResult(String s) {
			}
		});
		CommunityLayout.main.popupPageAnim(page, 5);
	}

	/**
	 * Returns at once for null or empty paths; otherwise opens the clip page with the paths and
	 * extra info, and when editing completes opens the publish page with the edited images.
	 */
	private void toClipImage(String[] paths, ShareData.ShareExtraInfo info) {
		if(paths == null || paths.length <= 0){
			return;
		}
		PulishShowPageV2.isPageIn = 7;
		try{
			OpusImageClipPageNew page = (OpusImageClipPageNew)PageLoader.loadPage(1280310, getContext());
			CommunityLayout.main.popupPage(page, true);
			List<String> list = new ArrayList<>();
			for(int i = 0; i< paths.length; i++){
				list.add(paths[i]);
			}
			page.setData(list, true);
			page.setExtraInfo(info);
			page.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener() {

				@Override
				public void onEditComplete(List<EditImageInfo> list) {
					PulishShowPageV2 page = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
					CommunityLayout.main.popupPage(page, true);
					if(list != null){
						page.setData(list);
					}
				}

				@Override
				public void onClipComplete(String path, int w, int h) {}
			});
			CommunityLayout.main.popupPage(page, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Chosen image paths go straight to openPublishPageNormal.
	 */
	private void openPickerPage(){
		PulishShowPageV2.isPageIn = 7;
		PageUtils.openPickerPage(getContext(), "", null, 9, 1, true, true, false, false, new MPhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] list) {
				CommunityLayout.main.openPublishPageNormal(list, null, 1, null, null);
			}
		});
	}

	@Override
	public void onStop() {
		// Sets the same simple-read flag that onStart sets.
		NotificationDataUtils.getInstance().setSimpleReaded(true);
		super.onStop();
	}


	/**
	 * Does nothing more for a logged-out user; otherwise sets the read flag, tells the outside
	 * callback about IM with a count of 0, loads local notice counts, rebuilds rows from local
	 * data and starts the server fetch, which runs only while hasUpdateHistory is false.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(!Configure.isLogin()){
			return;
		}
		NotificationDataUtils.getInstance().setSimpleReaded(true);
		if(CommunityLayout.main!=null && CommunityLayout.main.mOutSideCallback != null ){
			CommunityLayout.main.mOutSideCallback.onNewMessage(NotificationDataUtils.Type.TYPE_IM,0);
		}
		getNoticData(false);
		setDataList();
		updateHistoryListFromServer();
	}
	
	/**
	 * True while a setDataList load is running; further calls return at once until the UI-thread
	 * sort, or the worker's empty branch, clears it.
	 */
	private boolean onRun = false;
	/**
	 * UserIds already placed in mDatas during the current sortData call, used to keep one row per
	 * user; cleared at the start of each call.
	 */
	private HashMap<String, String> historyMap = new HashMap<>();
	/**
	 * Builds rows on a worker thread: the circle notice row (APP_CODE 1 only), the system notice
	 * row unless its JSON is marked deleted, then chat rows from local records, skipping
	 * unsubscribed groups, messages from SYSTEM_IM_UID and the logged-in user's own id.
	 */
	private void setDataList() {
		if(onRun){
			return;
		}
		onRun = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				onRun = true;
				// A new list is assigned each run, so the UI-thread sort posted below reads this
				// run's rows.
				list = new ArrayList<>();
				MQTTChatMsgDb.ChatListInfo[] datas = ComunityMQTTChat.getInstance().getChatListNoHello();
				JSONQuery q = new JSONQuery(Configure.getCircleNotice());
				if(Community.APP_CODE == 1){
					if (!"1".equals(q.getString("delete"))) {
						// 圈消息
						ListItemInfo info = new ListItemInfo();
						info.type = 1;
						info.userName = "圈消息";
						info.userId = CIRCLE_NOTICE_UID ;
						info.icon = R.drawable.chat_list_circle_notice_icon_pre;
						info.unReaded = NotificationDataUtils.getInstance().getNoticCountLocal().circle_notice_unread;
						info.iconLoadedOnes = true;
						MQTTChatMsg lastInfo = new MQTTChatMsg();
						lastInfo.type = "text";
						JSONQuery q_extra = new JSONQuery(q.getString("extra"));
						long timeToSend = q.getLong("arrive_time");
						// With no arrive_time, unread notices get the current time; otherwise the
						// circle row gets 1 and the system row 2. For example, two notices with
						// time 0 and no unread sort system (2) above circle (1), both below real
						// chats.
						if (timeToSend <= 0 && info.unReaded > 0) {
							timeToSend = System.currentTimeMillis() / 1000;
						} else if (timeToSend <= 0) {
							timeToSend = 1;
						}
						lastInfo.txt_content = q_extra.getString("msg");
						lastInfo.time = timeToSend;
						info.lastInfo = lastInfo;
						ChatUserInfo userInfo = new ChatUserInfo();
						userInfo.nickname = "圈消息";
						boolean isTop = "1".equals(q.getString("isTop"));
						userInfo.rank = isTop ? 1 : 0;
						info.userInfo = userInfo;
						
						list.add(info);
					}
				}
				q = new JSONQuery(Configure.getSystemNotice());
				if (!"1".equals(q.getString("delete"))) {
					// 系统消息
					ListItemInfo info = new ListItemInfo();
					info.type = 1;
					info.userName = getResources().getString(R.string.chatlist_system_notic_name);
					info.icon = R.drawable.chat_page_new_message_icon_pre;
					info.userId = SYSTEM_NOTICE_UID ;
					info.unReaded = NotificationDataUtils.getInstance().getNoticCountLocal().system_unread;
					info.iconLoadedOnes = true;
					MQTTChatMsg lastInfo = new MQTTChatMsg();
					lastInfo.type = "text";
					JSONQuery q_extra = new JSONQuery(q.getString("extra"));
					long timeToSend = q.getLong("arrive_time");
					if (timeToSend <= 0 && info.unReaded > 0) {
						timeToSend = System.currentTimeMillis() / 1000;
					} else if (timeToSend <= 0) {
						timeToSend = 2;
					}
					lastInfo.txt_content = q_extra.getString("msg");
					lastInfo.time = timeToSend;
					info.lastInfo = lastInfo;
					ChatUserInfo userInfo = new ChatUserInfo();
					userInfo.nickname = getResources().getString(R.string.chatlist_system_notic_name);
					boolean isTop = "1".equals(q.getString("isTop"));
					userInfo.rank = isTop ? 1 : 0;
					info.userInfo = userInfo;
					list.add(info);
				}
				// With no notice rows and no local chats, the adapter is left as it was and only
				// the guard is cleared.
				if ((list != null && list.size() > 0) || (datas != null && datas.length > 0)) {
					if (datas != null && datas.length > 0) {
						for (MQTTChatMsgDb.ChatListInfo data : datas) {
							if (data.lastMsg != null && "group".equals(data.lastMsg.to)
									&& !(GroupChatDBManager.getInstance().checkGroupSubed(data.lastMsg.peer))) {
								continue;
							}
							if (data.lastMsg != null && SYSTEM_IM_UID.equals(data.lastMsg.sender)) {
								continue;
							}
							if(data.userId.equals(Configure.getLoginUid())){
								continue;
							}
							ListItemInfo info = new ListItemInfo();
							info.userId = data.userId;
							info.unReaded = data.unreadMsgCount;

							// For group chats the row is keyed by the last message's peer instead
							// of data.userId; a record with no last message becomes a type 2 row
							// with time 0, so it sorts below every dated row of its group.
							if (data.lastMsg != null) {
								info.lastInfo = data.lastMsg;
								if ("group".equals(data.chatType)) {
									info.userId = data.lastMsg.peer;
									info.type = 2;
								} else {
									info.type = 0;
								}
							} else {
								info.lastInfo = new MQTTChatMsg();
								info.lastInfo.time = 0;
								info.type = 2;
							}

							ChatUserInfo userInfo = new ChatUserInfo();
							userInfo.userId = info.userId;
							userInfo.nickname = info.userName;
							info.userInfo = userInfo;
							UserDBTools.getUserInfoFormDataBase(userInfo);
							list.add(info);
						}
					}
					// Sorting and refreshing happen on the UI thread; onRun is cleared only after
					// that, so a second load cannot start before the adapter holds this one.
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (chatListAdapter != null) {
								sortData(list);
								chatListAdapter.notifyDataSetChanged();
							}
							onRun = false;
						}
					});
				} else {
					onRun = false;
				}
			}
		}).start();
	}
	
	/**
	 * Rebuilds chatListAdapter.mDatas from the given list by selection sort, O(n²). Pinned rows
	 * (userInfo.rank == 1) come first, then the rest, each group newest lastInfo.time first.
	 * mDatas is cleared before reading, so callers must pass a copy and never mDatas itself. The
	 * given list is emptied. Every row needs non-null userInfo and lastInfo.
	 */
	private void sortData(ArrayList<ListItemInfo> list) {
		if(chatListAdapter.mDatas != null){
			chatListAdapter.mDatas.clear();
			historyMap.clear();
		}
		if(list == null || list.size() < 1){
			return;
		}
		int count = list.size();
		for(int i = 0; i < count; i++){
			ListItemInfo info = null;
			long time = 0;
			// One pass picks the next row: the newest pinned row if any is left, else the newest
			// unpinned one, with ties going to the later row. For A(rank 0, time 5), B(rank 1,
			// time 3), C(rank 1, time 7) it picks C, then B, then A.
			for (ListItemInfo info2 : list) {
				if(info2.userInfo.rank == 1){
					if(info == null || info.userInfo.rank != 1){
						time = info2.lastInfo.time;
					}else if(info2.lastInfo.time >= time){
						time = info2.lastInfo.time;
					}else{
						continue;
					}
				}else{
					if(info == null){
						time = info2.lastInfo.time;
					}else if(info.userInfo.rank == 0 && info2.lastInfo.time >= time){
						time = info2.lastInfo.time;
					}else{
						continue;
					}
				}
				info = info2;
			}
			boolean replace = false;
			// When this userId is already placed, the row placed earlier is dropped and this
			// later-picked row is appended at the current end.
			if(info != null && historyMap.containsKey(info.userId)){
				Iterator<ListItemInfo> it = chatListAdapter.mDatas.iterator();
				while (it.hasNext()) {
					ListItemInfo listItemInfo = it.next();
					if(listItemInfo.userId.equals(info.userId)){
						chatListAdapter.mDatas.remove(listItemInfo);
						chatListAdapter.mDatas.add(info);
						replace = true;
						break;
					}
				}
			}
			if(info != null && !replace){
				chatListAdapter.mDatas.add(info);
				historyMap.put(info.userId, info.userId);
			}
			// Removing the pick lets the next pass find the next row; count is the original size,
			// so the loop runs that many passes and empties list.
			list.remove(info);
		}
	}

	/**
	 * Set when a fetch starts and reset only when the fetch returns null or the title is tapped,
	 * so a successful fetch is not repeated by later onStart calls.
	 */
	private boolean hasUpdateHistory = false;
	private ArrayList<ListItemInfo> mUpDateList = new ArrayList<>();
	/**
	 * Fetches the server chat list on a worker thread, drops unsubscribed groups, system and
	 * filtered senders and messages whose peer is the logged-in user, and posts each remaining
	 * message to the UI thread for updateList.
	 */
	private void updateHistoryListFromServer() {
		if(hasUpdateHistory)return;
		hasUpdateHistory = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<MQTTChatMsg> msgList = ComunityMQTTChat.getInstance().getChatlistFromServerVer1(Configure.getLoginUid());
				if (msgList != null) {
					if(!msgList.isEmpty()){
						for (final MQTTChatMsg msg : msgList) {
							if("group".equals(msg.to)
									&& !(GroupChatDBManager.getInstance().checkGroupSubed(msg.peer))){
								continue;
							}
							if(SYSTEM_IM_UID.equals(msg.sender)
									|| ComunityMQTTChat.getInstance().checkFilterId(msg.sender)
									){
								continue;
							}
							if(msg.peer.equals(Configure.getLoginUid())){
								continue;
							}
							// Each message is posted separately, so updateList re-sorts once per
							// message on the UI thread.
							mUiHandler.post(new Runnable() {
								@Override
								public void run() {
									updateList(msg);
								}
							});
						}
					}
				}else{
					hasUpdateHistory = false;
				}
			}
		}).start();
	}

	@Override
	public void onPageResult(int requestCode, String[] img, HashMap<String, Object> params) {
		super.onPageResult(requestCode, img, params);
		if(!Configure.isLogin()){
			return;
		}
		if(img.length <= 0){
			return;
		}
		PulishShowPageV2.isPageIn = 7;
		ShareData.ShareExtraInfo extraInfo = null;
		if(params != null && params.containsKey("extra")) {
			String extra = params.get("extra").toString();
			extraInfo = Utils.getKeyValueFromJson(extra);
		}
		CommunityLayout.main.openPublishPageNoEdit(img, extraInfo, requestCode, null, null);
	}

	/**
	 * Removes each listener registered in initialize, releases the tab bar and drops the
	 * screenshot reference.
	 */
	@Override
	public void onClose() {
		super.onClose();
		Event.removeListener(mEventListener);
		UserInfoLoader.removeNetAccessListener(mNetAccessListener);
		NotificationDataUtils.getInstance().removeNotificationUpdateListener(listener);
		if(mBackgroundOnReceiveListener!=null && ComunityMQTTChat.getInstance() !=null) {
			ComunityMQTTChat.getInstance().removeBackgroundMsgReceiveListener(mBackgroundOnReceiveListener);
		}
		mTabGroup.release();
		if (gaoSiBmp != null) gaoSiBmp = null;
	}

	@Override
	public boolean onBack() {
		CommunityLayout.main.confirmExit(getContext());
		return true;
	}
}
