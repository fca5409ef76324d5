package com.velrivex.common.chatpage;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.emoji.EmojiInfo;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendpage.OnSmileyItemChooseListener;
import com.velrivex.common.friendpage.OnSomethingClickListener;
import com.velrivex.common.gifview.GifLoader;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.mqtt_v2.NotificationShowManager;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.BottomPopuWindow;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.core.IMClient;
import com.taltabex.core.IMConnection;
import com.taltabex.core.model.MqttChatMsg;
import com.taltabex.core.model.UserInfo;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.SpeexPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPage extends BasePage{
	private int current_type;
	private boolean isBlackUser;
	private boolean isStop;
	private ImageView mBackBtn;
	private RelativeLayout mBtmBarBlackUserShroud;
	private boolean mCancelRecord;
	private ChooseMoreList mChooseMoreBar;
	private EditText mEditText;
	private ImageView mEmojiChangeKeyboardbtn;
	private EmotIconPage mEmojiPage;
	private ImageView mEmojibtn;
	private FileLoader mFileLoader;
	private PullToRefreshListView mListview;
	private ImageView mMoreBtn;
	private ImageView mMoreCancelBtn;
	private MPhotoPickerPage mPhotoPickerPage;
	private PopupWindow mPopupWindow;
	private String mReceiverID;
	private TextView mReceiverIDTv;
	private String mReceiverIconURL;
	private ImageView mRecordChangeBtn;
	private ImageView mRecordKeyboardBtn;
	private RecordView mRecordView;
	private MqttChatMsg mRecordingChatMsg;
	private FrameLayout mReportDialog;
	private CustomImageButton mSendBtn;
	private LinearLayout mTimeoutToast;
	private ImageView mTopMoreBtn;
	private CharSequence mcopyCotent;
	private String name;
	private boolean lockOnClick = false;
	private String shieldToastText = "拉黑";
	private boolean isDown = false;
	private final int imageMaxWidth;
	private final int imageMinWidth;
	private final int imageMaxHeight;
	private final int imageMinHeight;
	private ArrayList<MqttChatMsg> chatDataList;
	private SpeexPlayer mSoundPlayer;
	private String NET_HEAD;
	private MemoryCache memoryCache;
	private ArrayList<MqttChatMsg> imagesList;
	private boolean isReceiverKol;
	private boolean isClientKol;
	private boolean scrollToBtm;    // 每次数据刷新都需要调用，如果用户滑动到底部，需要每次都滚到底部。如果用户在下拉查看数据，不要每次都调用。
	private boolean registerListener;
	private long intervalTime;
	private ArrayList<String> displayTimeList;
	private boolean historyFromServer;
	private Bitmap defaultPic;
	private View.OnTouchListener mTouchListener;
	private DnImg mDnImg;
	private final KeyEvent keyEventDown;
	private OnSmileyItemChooseListener mEmojiOnItemChooseListener;
	private OnSmileyItemChooseListener mGifOnItemChooseListener;
	private boolean mShielded;
	private MessageManager.SendMsgListener mSendMsgListener;
	private UserInfoLoader.NetAccessListener mNetAccessListener;
	private int historyMsgSize;
	private boolean hasUnRead;
	private IMClient.MessageListener mOnReceiveListener;
	private IMConnection.ConnectionListener mConnectListener;
	private View.OnClickListener mPopupwindowClicklistener;
	private TextWatcher mTextWatcher;
	private PullToRefreshListView.ScrollListener mOnScrollListener;
	private int pullToRefreshSize;
	private PullToRefreshListView.PullToRefreshListener mPullToRefreshListener;
	private int historyIndex;
	private long getHistoryFromServerTime;
	private String mImageCachePath;
	private ChooseMoreList.OnItemChooseListener mOnItemChooseListener;
	private boolean isTooShort;
	private boolean noPermission;
	private boolean mTimeOut;
	private AudioRecordHandler.OnRecordListener mRecordListener;
	private HandlerHelper mhandler;
	private View.OnClickListener mOnClickListener;
	private MPhotoPickerPage.OnChooseImageListener mChooseListener;
	private boolean chated;
	private HashMap<Long, ImageProgressData> mImageProgress;
	private MessageManager.LoadFileListener mloadFileListener;
	private Event.OnEventListener mOnEventListener;
	private FileLoader.LoadSoundFinishListener mLoadSoundFinishListener;
	private OnSomethingClickListener mOnSomethingClickListener;
	private GifLoader mGifLoader;
	boolean firstStart;

	// 图片消息的上传进度
	private class ImageProgressData
	{
		int currentSize;
		int totalSize;
	}

	public interface ImageAction{
		void onLoadFinish(MqttChatMsg msg, Bitmap bitmap);
		void onProgress(MqttChatMsg info, int writedSize, int size);
		void onProgressFinish(MqttChatMsg info);
	}

	public interface SoundAction{
		void play();
		void stop();
		void updateSoundLength(int length);
	}

	/**
	 * List rows implementing these interfaces are found by scanning the list's visible children
	 * with instanceof checks.
	 */
	public interface BaseAction extends View.OnClickListener{
		void dispalyTime(boolean display);
		MqttChatMsg getItemInfo();
		void setIcon(Bitmap bitmap);
		void setMessageState(MessageState status);
		void setMqttChatMsg(MqttChatMsg msg);
	}

	public enum MessageState{
		NORMAL,
		SEND_FAIL,
		LOAD_FAIL,
		SENDING,
		LOADING
	}

	public ChatPage(Context context) {
		super(context);
		// Bounds for image sizes, 100 to 282 on each side.
		imageMaxWidth = 282;
		imageMinWidth = 100;
		imageMaxHeight = 282;
		imageMinHeight = 100;
		chatDataList = new ArrayList<>();
		mSoundPlayer = new SpeexPlayer();
		NET_HEAD = "http";
		memoryCache = new MemoryCache();
		imagesList = new ArrayList<>();
		isReceiverKol = false;
		isClientKol = false;
		scrollToBtm = false;
		registerListener = false;
		intervalTime = 240L;
		displayTimeList = new ArrayList<>();
		historyFromServer = false;
		defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.defaultpic);
		// Gives press feedback by halving alpha while touched and restoring it on up, cancel or
		// outside. It returns false, so the view still receives its click.
		mTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						view.setAlpha(0.5F);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						view.setAlpha(1.0F);
						break;
					default:
						break;
				}
				return false;
			}
		};
		mDnImg = new DnImg();
		// A single DEL key-down event is reused for each delete tap on the emoji panel.
		keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		mEmojiOnItemChooseListener = new OnSmileyItemChooseListener() {

			@Override
			public void onItemChoose(EmojiInfo EmojiInfo) {
				CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_添加emoji);
				int position = mEditText.getSelectionEnd();
				Editable existedText = mEditText.getText();
				// With the cursor inside the text, the emoji name is spliced in at the cursor, and
				// the cursor moves past it. For example, "abcd" with the cursor at 2 and a
				// 4-character name leaves the cursor at 6. Otherwise the name is appended and the
				// cursor goes to the end.
				if(position < existedText.length()){
					String str1 = existedText.subSequence(0, position).toString();
					String str2 = existedText.subSequence(position,	existedText.length()).toString();
					StringBuffer sb = new StringBuffer(str1);
					sb.append(EmojiInfo.resName);
					sb.append(str2);
					SmileyParser parser = new SmileyParser(getContext());
					mEditText.setText(parser.replaceEmoji(sb, 50));
					mEditText.setSelection(position + EmojiInfo.resName.length());
				}else{
					StringBuffer sb = new StringBuffer(mEditText.getText().toString());
					sb.append(EmojiInfo.resName);
					SmileyParser parser = new SmileyParser(getContext());
					mEditText.setText(parser.replaceEmoji(sb, 50));
					mEditText.setSelection(mEditText.getText().length());
				}
			}

			@Override
			public void onClickDel() {
				String mText = mEditText.getText().toString();
				// Deletion is sent only when there is text, so an empty field gets no key event.
				if(mText!=null && mText.length() > 0){
					mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
				}
			}
		};
		mGifOnItemChooseListener = new OnSmileyItemChooseListener() {
			@Override
			public void onItemChoose(EmojiInfo EmojiInfo) {
				if ( ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_表情_发形象物表情) == false ){
					return;
				}
				CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发送人物表情);
				String clciCode = EmojiInfo.resName;
				MqttChatMsg mqttChatMsg = new MqttChatMsg();
				mqttChatMsg.time = System.currentTimeMillis() / 1000;
				mqttChatMsg.sender = Configure.getLoginUid();
				mqttChatMsg.senderType = "client";
				// The expression is sent as a text message whose content is the resource name.
				mqttChatMsg.content = clciCode;
				mqttChatMsg.receiver = mReceiverID;
				mqttChatMsg.peer = mReceiverID;
				mqttChatMsg.receiverType = "client";
				mqttChatMsg.type = "text";

				JSONObject object = new JSONObject();
				try{
					object.put("nickname", Configure.getNickname());
					object.put("avatar", Configure.getUserIcon());
					object.put("sex", Configure.getSex());
				} catch ( JSONException e ){
					e.printStackTrace();
				}
				// unescapeJava turns Java-style escape sequences in the JSON text back into plain
				// characters before the text is stored as senderInfo.
				mqttChatMsg.senderInfo = StringEscapeUtils.unescapeJava(object.toString());

				// The message is shown and the input cleared before sending, so it appears even
				// while the send is still pending.
				addChatItemMsg(mqttChatMsg, true);
				mEditText.setText("");

				sendMsg(mqttChatMsg);
			}

			@Override
			public void onClickDel() {}
		};
		mShielded = false;
		mSendMsgListener = new MessageManager.SendMsgListener() {
			@Override
			public void onWriteProgress(final MqttChatMsg info, final int size, final int writeLength) {
				// Progress is posted only while bytes remain (size > writeLength). The final chunk
				// is left to finish(), which sets the row state.
				if ( size > writeLength ){
					mhandler.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Only rows currently on screen are scanned, so rows scrolled away get
							// no live update. The latest progress is also kept in mImageProgress.
							int count = mListview.getChildCount();
							for(int i = 0; i < count; i++)
							{
								View child = mListview.getChildAt(i);
								if ( child instanceof BaseAction ){
									if ( child instanceof ImageAction) {
										ImageProgressData data = new ImageProgressData();
										data.currentSize = writeLength;
										data.totalSize = size;

										mImageProgress.put(info.msgId, data);
										MqttChatMsg dataInfo = ((BaseAction) child).getItemInfo();
										// Rows are matched by msgId, and the loop stops at the
										// first match.
										if ( info != null && info.type.equals("image") && info.msgId == dataInfo.msgId ) {
											if (child instanceof ImageAction) {
												((ImageAction) child).onProgress(info, writeLength, size);
											}
											break;
										}
									}
								}
							}
						}
					});
				}
			}

			@Override
			public void finish(final MqttChatMsg info, final boolean success) {
				mImageProgress.remove(info.localId);

				mhandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						int count = mListview.getChildCount();
						for(int i = 0; i < count; i++)
						{
							View child = mListview.getChildAt(i);
							BaseAction baseAction;
							if( child instanceof BaseAction){
								baseAction = (BaseAction) child;
							}else{
								continue;
							}
							MqttChatMsg dataInfo = baseAction.getItemInfo();
							if ( dataInfo != null && info != null && info.msgId == dataInfo.msgId ) {
								if ( ! success ){
									// The stored status is set to 0 on failure and 1 on success
									// before the row state changes.
									updateStatus(info.msgId, 0);
									PLog.out("ChatPage", "发送失败 :");
									baseAction.setMessageState(MessageState.SEND_FAIL);
								}
								else{
									updateStatus(info.msgId, 1);
									PLog.out("ChatPage", "发送成功:");
									baseAction.setMessageState(MessageState.NORMAL);
								}
							}
						}
					}
				});
			}

			@Override
			public void onReadProgress(MqttChatMsg info, int size, int length) {

			}
		};
		mNetAccessListener = new UserInfoLoader.NetAccessListener() {
			@Override
			public void onGetUserInfo(final UserInfo userinfo) {
				mhandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (userinfo != null && userinfo.userId.equals(mReceiverID)) {
							// A nickname that is missing, empty or the literal string "null" falls
							// back to showing the user id.
							if (userinfo.nickname != null && !"null".equals(userinfo.nickname) && mReceiverIDTv != null && userinfo.nickname.length()>0 )
								mReceiverIDTv.setText(userinfo.nickname);
							else if ( userinfo != null && userinfo.userId.equals(mReceiverID) && mReceiverIDTv != null ) {
								mReceiverIDTv.setText(userinfo.userId);
							}
						}

						// This flag is only ever set true here, never cleared.
						if ( userinfo != null && userinfo.kol == 1 ) {
							isReceiverKol = true;
							updateItems();
						}

						if ( userinfo != null && userinfo.userId.equals(mReceiverID) ) {
							mReceiverIconURL = userinfo.avatar;
							setUserIcon(mReceiverIconURL);
						}

						if ( userinfo != null && userinfo.userId.equals(mReceiverID) ) {
							// Blacklist state follows the server value, but only for the current
							// receiver.
							mShielded = userinfo.black == 1;
						}
					}
				});
			}

			@Override
			public void onGetLocalIcon(String account, String localPath) {

			}
		};
		historyMsgSize = 20;
		hasUnRead = false;
		mOnReceiveListener = new IMClient.MessageListener() {
			@Override
			public void onReceivedMsg(MqttChatMsg info) {
				if ( isChatMsg(info) ) {
					// While the page is stopped, the notification is refreshed as well, and the
					// message is still added to the list.
					if ( isStop ) {
						NotificationShowManager.getInstance().updateImMsgNotification();
					}
					addChatItemMsg(info, scrollToBtm);
				}
			}

			@Override
			public void onReceivedHistoryMsg(MqttChatMsg[] mqttChatMsgs) {
				Log.d("cgfstag", "onReceivedHistoryMsg");
				if ( mqttChatMsgs != null && mqttChatMsgs.length > 0 ) {
					for ( int i = 0; i < mqttChatMsgs.length; i++ ) {
						if ( isChatMsg(mqttChatMsgs[i]) ) {
							mqttChatMsgs[i].state = 1;
							// History items with a file URL are not added here; they are passed to
							// mFileLoader.loadSound. Text items are added at once. Each chat item
							// is marked state 1 first, whichever path it takes.
							if ( TextUtils.isEmpty(mqttChatMsgs[i].fileUrl) ) {
								addChatItemMsg(mqttChatMsgs[i], scrollToBtm);
							} else {
								mFileLoader.loadSound(mqttChatMsgs[i], ComunityMQTTChat.getInstance().getDBDir());
							}
						}
					}
					// The whole array is written, including items that isChatMsg rejected above.
					updateDB(mqttChatMsgs);
				}
			}

			@Override
			public void onForceOffline() {

			}
		};
		mConnectListener = new IMConnection.ConnectionListener() {
			@Override
			public void onAutoReconnected(boolean reconnected) {}

			@Override
			public void onAutoReconnecting() {}

			@Override
			public void onConnectLost(boolean lost) {}

			@Override
			public void onConnected(boolean connected) {}

			@Override
			public void onConnecting() {}
		};
		mPopupwindowClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// current_type 1 copies the long-pressed text. current_type 2 appends the
				// clipboard text to the end of the input and moves the cursor there.
				if ( current_type == 1 ) {
					// 复制
					if ( mcopyCotent != null ) {
						clipboard.setText(mcopyCotent);
					}
				} else if ( current_type == 2 && mEditText != null ) {
					// 粘贴到输入框末尾
					StringBuffer buffer = new StringBuffer().append(mEditText.getText()).append(clipboard.getText());
					mEditText.setText(new SmileyParser(getContext()).replaceEmoji(buffer, 50));
					mEditText.setSelection(mEditText.getText().length());
				}
			}
		};
		mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The emoji page's send button is enabled only while the input holds at least one
				// character.
				if(s.toString().length() > 0){
					if(mEmojiPage != null)mEmojiPage.setSendBtnSendable(true);
				}else{
					if(mEmojiPage != null)mEmojiPage.setSendBtnSendable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

			}
		};
		mOnScrollListener = new PullToRefreshListView.ScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 离底部不超过两条时视为在底部
				if ( visibleItemCount + firstVisibleItem + 2 >= totalItemCount){
					scrollToBtm = true;
				}
				else {
					scrollToBtm = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		};
		pullToRefreshSize = 15;
		mPullToRefreshListener = new PullToRefreshListView.PullToRefreshListener() {
			@Override
			public void needToRefresh() {
				// historyFromServer decides whether a pull loads older messages from the server or
				// from the local store.
				if ( historyFromServer ) {      // 能不能从服务器下载历史消息
					getHistoryFromServer(false);
				}
				else{
					getHistoryFromLocal();
				}
			}
		};
		historyIndex = 1;
		getHistoryFromServerTime = 0L;
		mImageCachePath = null;
		mOnItemChooseListener = new ChooseMoreList.OnItemChooseListener() {
			@Override
			public void onItemChoose(int item) {
				// Item 1 opens the album and item 2 the camera; item 4 and any other value do
				// nothing.
				if ( item != 4 ) {
					switch ( item ) {
						case 1:
							// 相册
							if ( ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_相册) ) {
								CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相册);
								// The picker allows up to 9 images; the chosen files come back
								// through mChooseListener.
								mPhotoPickerPage = (MPhotoPickerPage) PageLoader.loadPage(1280021111, getContext());
								mPhotoPickerPage.setMode(1);
								mPhotoPickerPage.setChooseMaxNumber(9);
								mPhotoPickerPage.setQuitWithoutDialog(false);
								mPhotoPickerPage.setOnChooseListener(mChooseListener);
								CommunityLayout.main.popupPage(mPhotoPickerPage, true);
							}
							break;
						case 2:
							// 拍照
							if ( ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_相机) ) {
								PermissionUtil.addPermission(getContext(), Permission.CAMERA, new PermissionListener() {
									@Override
									public void onSucceed(int requestCode, @NonNull List<String> permissions) {
										CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相机);
										// Apps other than codes 1, 3 and 5 hand the camera to the
										// outside callback instead of starting the capture intent.
										if ( Community.APP_CODE != 1 && Community.APP_CODE != 3 && Community.APP_CODE != 5 ) {
											if ( CommunityLayout.main.mOutSideCallback != null ) {
												new HashMap<>().put("type", "image");
												CommunityLayout.main.mOutSideCallback.openFunction(null);
											}
										} else {
											File file = new File(Utils.getSdcardPath() + Constant.PATH_CAMERA_IMAGE_CACHE);
											if ( !file.exists() ) {
												file.mkdirs();
											}
											// Each capture gets a unique file name from the
											// current millisecond time. mImageCachePath records
											// the same path once the capture starts; request code
											// 99 marks the capture result.
											String filename = System.currentTimeMillis() + ".img";
											Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
											intent.putExtra("output", Uri.fromFile(new File(Utils.getSdcardPath() + Constant.PATH_CAMERA_IMAGE_CACHE, filename)));
											((Activity) getContext()).startActivityForResult(intent, 99);
											mImageCachePath = Utils.getSdcardPath() + Constant.PATH_CAMERA_IMAGE_CACHE + File.separator + filename;
										}
									}

									@Override
									public void onFailed(int requestCode, @NonNull List<String> permissions) {
										Log.v("permissiontag", "requestCode--->" + requestCode);
									}
								});
							}
							break;
						default:
							break;
					}
				}
			}
		};
		isTooShort = false;
		noPermission = false;
		mTimeOut = false;
		mRecordListener = new AudioRecordHandler.OnRecordListener() {
			@Override
			public void onAmplitudeChanged(int amplitude) {
				Message message = new Message();
				message.what = 1;
				// 振幅换算成录音音量等级
				amplitude = amplitude * 60 / 16000;
				message.arg1 = amplitude;
				mhandler.sendMessage(message);
			}

			@Override
			public void onTimeout() {
				// The timeout flag is set on the callback thread before stopRecord is posted to
				// the handler.
				mTimeOut = true;
				mhandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						stopRecord();
					}
				});
			}

			@Override
			public void onRecordLengthChanged(final float length) {
				mhandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						int count = mListview.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = mListview.getChildAt(i);
							if (child instanceof SoundAction && child instanceof BaseAction) {
								final MqttChatMsg info = ((BaseAction)child).getItemInfo();
								// The row being recorded is found by comparing its local path with
								// mRecordingChatMsg, so that message must be set while recording
								// runs. The loop returns after the first match.
								if ( info != null && !TextUtils.isEmpty(info.localPath) && info.localPath.equals(mRecordingChatMsg.localPath) ) {
									info.duration = (int) length;
									((SoundAction) child).updateSoundLength(info.duration);
									// The time-limit toast appears once the length passes 50 while
									// the finger is still down. The GONE check keeps the fade-in
									// from restarting on every length update.
									if(isDown && length > 50.0f && mTimeoutToast.getVisibility() == View.GONE){
										mTimeoutToast.setVisibility(View.VISIBLE);
										mTimeoutToast.clearAnimation();
										mTimeoutToast.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_alpha_in));
									}
									return;
								}
							}
						}
					}
				});
			}
		};
		mhandler = new HandlerHelper(this) {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				// 更新录音音量
				if ( message.what == 1 && !mCancelRecord && mRecordView != null && message.arg1 > 2 && message.arg1 <= 10 ) {
					mRecordView.isRecording(true, message.arg1);
				}
			}
		};
		mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// While lockOnClick is set, every click on this listener is ignored.
				if ( lockOnClick ) {
					return;
				}
				if ( view == mRecordChangeBtn ) {
					PermissionUtil.addPermission(getContext(), Permission.MICROPHONE, new PermissionListener() {
						@Override
						public void onSucceed(int requestCode, @NonNull List<String> permissions) {
							CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发语音);
							// Voice recording is not opened while an audio chat is in progress.
							if ( CommunityLayout.main.checkAudioChating() ) {
								return;
							}
							if ( mRecordView == null ) {
								addRecordPage();
							}
							// Tapping toggles the record page, which is created on first use.
							openRecordPage(mRecordView.getVisibility() != View.VISIBLE);
						}

						@Override
						public void onFailed(int requestCode, @NonNull List<String> permissions) {
							Log.v("permissiontag", "requestCode--->" + requestCode);
						}
					});
				} else if ( view == mRecordKeyboardBtn ) {
					openRecordPage(false);
				} else if ( view == mMoreBtn ) {
					openChooseMoreBar(mChooseMoreBar.getVisibility() != View.VISIBLE);
				} else if ( view == mMoreCancelBtn ) {
					openChooseMoreBar(false);
				} else if ( view == mSendBtn ) {
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发送信息);
					String text = mEditText.getText().toString();
					// Text longer than 1000 characters is refused with a toast and the input is
					// kept. Empty input just clears the field, and nothing is sent.
					if ( !TextUtils.isEmpty(text) && text.length() > 1000 ) {
						DialogUtils.showToast(getContext(), "字数超过限制", 0, 0);
						return;
					}
					if ( !TextUtils.isEmpty(text) ) {
						MqttChatMsg mqttChatMsg = new MqttChatMsg();
						// Message time is in seconds, not milliseconds.
						mqttChatMsg.time = System.currentTimeMillis() / 1000;
						mqttChatMsg.sender = Configure.getLoginUid();
						mqttChatMsg.senderType = "client";
						mqttChatMsg.content = text;
						mqttChatMsg.receiver = mReceiverID;
						mqttChatMsg.peer = mReceiverID;
						mqttChatMsg.receiverType = "client";
						mqttChatMsg.type = "text";

						JSONObject object = new JSONObject();
						try{
							object.put("nickname", Configure.getNickname());
							object.put("avatar", Configure.getUserIcon());
							object.put("sex", Configure.getSex());
						} catch ( JSONException e ){
							e.printStackTrace();
						}
						mqttChatMsg.senderInfo = StringEscapeUtils.unescapeJava(object.toString());

						addChatItemMsg(mqttChatMsg, true);
						mEditText.setText("");
						sendMsg(mqttChatMsg);
					} else {
						mEditText.setText("");
					}
				} else if ( view == mEmojibtn ) {
					if ( mEmojiPage == null ) {
						addEmojiPage();
					}
					openEmojiPage(mEmojiPage.getVisibility() != View.VISIBLE);
				} else if ( view == mEmojiChangeKeyboardbtn ) {
					openEmojiPage(false);
				} else if ( view == mBackBtn ) {
					closeKeyboard();
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击返回);
					// The user-info listener is removed before the page closes, so later lookups
					// no longer touch this page.
					UserInfoLoader.removeNetAccessListener(mNetAccessListener);
					CommunityLayout.main.closePopupPage(ChatPage.this);
				} else if ( view == mBtmBarBlackUserShroud ) {
					if ( isBlackUser ) {
						AlertDialog.Builder alertDialog = DialogUtils.getAlertDialog(getContext(), false);
						alertDialog.setMessage("\n你已屏蔽" + mReceiverIDTv.getText() + "的消息,消息无法发送\n");
						alertDialog.setPositiveButton(getContext().getString(R.string.ensure), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alertDialog.show();
					}
				} else if ( view == mTopMoreBtn ) {
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击更多);
					shieldToastText = mShielded ? "解除拉黑" : "拉黑";
					final BottomPopuWindow bottomPopuWindow = new BottomPopuWindow(getContext());
					// 举报
					bottomPopuWindow.addCustomBtn("举报", true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomPopuWindow.dismiss();
							IPage page = PageLoader.loadPage(1280188, getContext());
							CommunityLayout.main.popupPage(page, true);
							page.callMethod("loadUrl", ReqData.complain("user_complain", mReceiverID), "举报");
						}
					});
					// 拉黑 / 解除拉黑
					bottomPopuWindow.addCustomBtn(mShielded ? "解除拉黑" : "拉黑", false, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomPopuWindow.dismiss();
							if ( mShielded ) {
								// The unblock request runs on a worker thread, and its result is
								// handled on the handler's thread. Code 0 means success and
								// updates both the flag and the stored user row. Otherwise the
								// server message is shown, or a network hint if that message is
								// empty.
								new Thread(new Runnable() {
									@Override
									public void run() {
										final PageDataInfo.ResultMessage msg = ReqData.removeBlack(mReceiverID);
										mhandler.post(new Runnable() {
											@Override
											public void run() {
												if ( mReportDialog != null ){
													mReportDialog.setVisibility(View.GONE);
												}
												if (msg.code == 0) {
													mShielded = false;

													UserDBTools.setUserInfo(mReceiverID, mReceiverIconURL, name, mShielded ? 1 : 0, -1, -1,
															-1, null);
													DialogUtils.showToast(getContext(), msg.msg, 0, 1);
												}
												else{
													DialogUtils.showToast(getContext(), TextUtils.isEmpty(msg.msg) ? "解除失败，请检查网络" : msg.msg, 0, 0);
												}
											}
										});
									}
								}).start();
							}
							else{
								final BottomPopuWindow window = new BottomPopuWindow(getContext());
								// Blocking asks for confirmation first, while unblocking above
								// runs at once.
								window.setTitle("拖入小黑屋后，你们将自动解除关注、且不能再相互关注、评论、聊天", 14, 168);
								window.addCustomBtn(getContext().getString(R.string.ensure), true, new View.OnClickListener() {
									@Override
									public void onClick(View confirmView) {
										window.dismiss();
										new Thread(new Runnable() {
											@Override
											public void run() {
												final PageDataInfo.ResultMessage msg = ReqData.pullToBlack(mReceiverID);
												mhandler.post(new Runnable() {
													@Override
													public void run() {
														if ( mReportDialog != null ){
															mReportDialog.setVisibility(View.GONE);
														}
														if (msg.code == 0) {
															mShielded = true;

															UserDBTools.setUserInfo(mReceiverID, mReceiverIconURL, name, mShielded ? 1 : 0, -1, -1,
																	-1, null);
															DialogUtils.showToast(getContext(), msg.msg, 0, 1);
														}
														else{
															DialogUtils.showToast(getContext(), TextUtils.isEmpty(msg.msg) ? "拉黑失败，请检查网络" : msg.msg, 0, 0);
														}
													}
												});
											}
										}).start();
									}
								});
								window.show(ChatPage.this);
							}
						}
					});
					bottomPopuWindow.show(ChatPage.this);
					Utils.hideInput((Activity) getContext());
				}
			}
		};
		mChooseListener = new MPhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] files) {
				// The picker is closed even when nothing was chosen; an empty or null selection
				// then sends nothing.
				if (mPhotoPickerPage != null) CommunityLayout.main.closePopupPage(mPhotoPickerPage);
				if (files == null || files.length <= 0) return;
				TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_相册);
				sendChooseImg(files);
			}
		};
		chated = false;
		mImageProgress = new HashMap<>();
		mloadFileListener = new MessageManager.LoadFileListener() {
			@Override
			public String onLoadFileFinish(String originUrl, String localPath, IMClient.LoadParams params) {
				// The local path is returned unchanged.
				return localPath;
			}
		};
		mOnEventListener = new Event.OnEventListener() {
			@Override
			public void onEvent(EventId id, Object[] params) {
				if ( id == EventId.CHAT_UI_ADD_MSG ){
					// CHAT_UI_ADD_MSG expects an MqttChatMsg in params[0], and anything else is
					// ignored.
					if ( params == null || params.length <= 0 || ! (params[0] instanceof MqttChatMsg) ) return;
					addChatItemMsg((MqttChatMsg) params[0], true);
				} else if ( id == EventId.AFTER_BLACK_CHANGED ) {
					// AFTER_BLACK_CHANGED expects the new blacklist flag in params[0] and the user
					// id in params[1]. Only the current receiver's flag is updated.
					if (params == null || params.length < 2 || !(params[1] instanceof String)) {
						return;
					}
					String uid = (String) params[1];
					if (mReceiverID.equals(uid)) {
						if (params[0] != null && params[0] instanceof Boolean) {
							mShielded = (Boolean) params[0];
						}
					}
				}
			}
		};
		mLoadSoundFinishListener = new FileLoader.LoadSoundFinishListener() {

			@Override
			public void onDelayLoadSoundFinish(MqttChatMsg msg, boolean success) {
				addChatItemMsg(msg, scrollToBtm);
			}

			@Override
			public void onCurrentLoadSoundFinish(final MqttChatMsg msg, boolean success) {
				mhandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						int count = mListview.getChildCount();
						for(int i = 0; i < count; i++)
						{
							View child = mListview.getChildAt(i);
							if ( child instanceof SoundAction && child instanceof BaseAction )
							{
								BaseAction action = (BaseAction) child;
								MqttChatMsg dataInfo = action.getItemInfo();
								if ( dataInfo != null && dataInfo.fileUrl != null && dataInfo.fileUrl.length() > 0 ){
									// A sound row may hold either the remote URL or the local path
									// it was saved to, so both are compared.
									if (dataInfo.fileUrl.equals(msg.fileUrl) || dataInfo.fileUrl.equals(mFileLoader.getLocalPath(msg.fileUrl))){
										action.setMessageState(MessageState.NORMAL);
										((SoundAction) child).updateSoundLength(dataInfo.duration);
										break;
									}
								}
							}
						}
					}
				});
			}

		};
		mOnSomethingClickListener = new OnSomethingClickListener() {
			@Override
			public void onClick(View view, Object... params) {
				// params[0] carries the link, and empty link text is ignored.
				if ( TextUtils.isEmpty(params[0].toString()) ) {
					return;
				}
				if ( ViewOnClickAction.viewOnClick(R.integer.好朋友_话题页) == false) {
					return;
				}
				CommunityLayout.main.openLink(params[0].toString());
			}
		};
		mGifLoader = new GifLoader();
		firstStart = true;
		// Runs after every listener and field above is assigned, so any of them that init uses is
		// already set.
		init(context);
	}
}
