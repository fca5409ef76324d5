/*
 * Runs a one-to-one chat screen. The constructor builds every listener as a field, init lays out
 * the top bar, input bar and pull-to-refresh list, and setUserId starts the chain that loads user
 * info, the saved draft, local history and, when local history is short, server history. All
 * messages sit in chatDataList; ChatAdapter turns each into one of the inner row classes by type
 * and side, and displayTimeList decides which rows show a time header. Sending goes through
 * MessageManager, whose progress and finish callbacks are posted to mhandler and matched to
 * visible rows by message id. onClose saves a draft, stops the loaders and releases every
 * registered listener.
 */
package com.velrivex.common.chatpage;

import com.taltabex.mqtt.MQTTChat;
import com.taltabex.mqtt.MQTTConnection;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.velrivex.common.news.chat.module.WeakHandler;
import com.velrivex.common.news.chat.module.ChooseMoreList;
import com.velrivex.common.news.chat.module.EmotIconPage;
import com.velrivex.common.news.chat.module.MemoryCache;
import com.velrivex.common.news.chat.module.MessageProgressBar;
import com.velrivex.common.news.chat.module.PullToRefreshListView;
import com.velrivex.common.news.chat.imgloader.ImageMessageProgressBar;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendpage.OnSomethingClickListener;
import com.velrivex.ctrls.gifview.GifLoader;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.utils.dn.DnImg;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.SpeexPlayer;
import java.util.ArrayList;
import java.util.HashMap;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import cn.garmevio.communitylib.R;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.notice.ChatNotifier;
import com.taltabex.mqtt.MQTTChatMsgDb;
import com.taltabex.chat.util.MessageUtils;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.ctrls.gifview.GifRequest;
import cn.garmevio.utils.DateFormatUtil;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.BottomPopuWindow;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import java.io.File;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView.ScaleType;
import android.graphics.Color;
import android.view.ViewGroup;
import com.velrivex.common.smiley.OnCustomSmileyItemChooseListener;
import com.velrivex.common.smiley.SmileyInfo;
import com.velrivex.ctrls.CustomGenericDialog;
import com.taltabex.core.model.ChatUserInfo;
import java.util.Collections;
import java.util.Comparator;
import android.widget.Toast;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.photopicker.ImageBrowserNoTitle;
import com.velrivex.common.serverapi.ServiceUtils;
import com.taltabex.chat.util.VoiceRecorder;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.Parcelable;
import cn.garmevio.utils.MyBitmapFactoryV2;
import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.ctrls.gifview.GifView;
import com.velrivex.utils.JSONQuery;
import java.io.FileOutputStream;
import java.util.Locale;
import android.graphics.drawable.AnimationDrawable;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.common.linktextview1.ClickSpanBuilder;
import android.widget.BaseAdapter;
import com.velrivex.ctrls.RoundedImageView;

/**
 * Page that keeps all chat state in fields shared by the constructor's listeners and the inner row
 * classes. Callbacks that can arrive off the main thread are posted through mhandler before they
 * touch views.
 */
public class ChatPage extends BasePage {
    private final static String TAG = "ChatPage";
    private final static String TITLE_COPY = "复制";
    private final static String TITLE_PASTE = "粘贴";
    private final static int TYPE_COPY = 1;
    private final static int TYPE_PASTE = 2;
    private final static int CHANGE_ANIM_BG = 1;
    /**
     * The camera intent and onActivityResult_2 use the literal 99, which equals this value.
     */
    private static final int CAMERA_REQUEST_CODE = 99;

    /**
     * Set when a copy or paste popup is shown; the popup click listener compares it with the
     * literals 1 and 2.
     */
    private int current_type; // 用于区分复制和粘贴

    private PopupWindow mPopupWindow;


    /**
     * Rebuilt by getImageListIndex on each call, one entry per imagesList item, and handed to the
     * image browser by openImageBrowser.
     */
    private ImageStore.ImageInfo[] mImgs;
    private CharSequence mcopyCotent;

    private boolean isBlackUser = false;
    private String mClientID;
    /**
     * Peer user id. It keys the MQTT receive listener, the history queries, the MessageManager
     * instance, drafts and the blacklist requests.
     */
    private String mReceiverID;
    /**
     * Compared with the URL that DnImg reports, to decide whether a finished download fills the
     * client or the receiver bitmap.
     */
    private String mClientIconURL;
    private String mReceiverIconURL;

    /**
     * Bitmaps handed to rows: rows whose message has owntype 2 take mReceiverIcon, the rest take
     * mClientIcon. Both are recycled and nulled in onClose.
     */
    private Bitmap mClientIcon;
    private Bitmap mReceiverIcon;

    /**
     * Transfer progress per message id. It is written by the send listener and the loadImage
     * callbacks and read when an image row is bound, so a row bound in the middle of a transfer
     * can show its current progress.
     */
    private HashMap<Long, ImageProgressData> mImageProgress;
    /**
     * Output file of the current recording, produced by getSoundFileName and also stored as the
     * placeholder message's sound_path.
     */
    private String mRecordPath;

    private TextView mReceiverIDTv;
    private PullToRefreshListView mListview;
    private ChooseMoreList mChooseMoreBar;
    private EmotIconPage mEmojiPage;
    private LinearLayout mInputTextBar;
    private ImageView mRecordChangeBtn;
    private ImageView mRecordKeyboardBtn;
    private ImageView mEmojibtn;
    private ImageView mEmojiChangeKeyboardbtn;
    private TextView shieldBtn;
    private CustomImageButton mSendBtn;
    private RelativeLayout mTopBar;
    private ImageView mBackBtn;
    private ImageView mMoreBtn;
    private ImageView mMoreCancelBtn;
    private ImageView mTopMoreBtn;
    /**
     * A new VoiceRecorder is created by recordSound for each recording; stopRecord and
     * cancelRecord act on the latest one.
     */
    private VoiceRecorder mRecorder;
    private InputMethodManager imm;
    private EditText mEditText;
    private FrameLayout mReportDialog;
    private RelativeLayout mBtmContent;
    private RelativeLayout mBtmBarContent;
    private RelativeLayout mBtmBarBlackUserShroud;
    private RecordView mRecordView;
    /**
     * Sound message placeholder added to the list when recording starts. onRecordLengthChanged
     * finds its row by sound_path, stopRecord sends it, and cancelRecord removes it.
     */
    private MQTTChatMsg mRecordingChatMsg;
    /**
     * Bitmap cache for image rows. Right-hand rows key it by img_url and left-hand rows by msg_id;
     * it is cleared in onClose.
     */
    private MemoryCache memoryCache;
    private MPhotoPickerPage mPhotoPickerPage;
    /**
     * Shared by every GifItem row and cancelled in onClose.
     */
    private GifLoader mGifLoader;
    private LinearLayout mTimeoutToast;
    /**
     * Single player for all sound rows. getSpxFile tells which message is playing; rows compare it
     * with a message's sound path and with the FileLoader local path for that path.
     */
    private SpeexPlayer mSoundPlayer;
    private FileLoader mFileLoader;
    /**
     * Adapter list, oldest message first. History loads put older messages in front and new
     * messages are appended.
     */
    private ArrayList<MQTTChatMsg> chatDataList;
    /**
     * Image messages from which getImageListIndex builds the browser's image array.
     */
    private ArrayList<MQTTChatMsg> imagesList;
    /**
     * msg_id values of messages whose row shows a time header; ChatAdapter checks membership with
     * contains.
     */
    private ArrayList<String> displayTimeList;
    private AudioRecordHandler.OnRecordListener mRecordListener;
    /**
     * Chooses the pull-to-refresh source: false reads older local records, true asks the server.
     * It becomes true once local history runs short or a local batch comes back empty.
     */
    private boolean historyFromServer;
    private boolean isClientKol;
    private boolean isReceiverKol;
    private ChatAdapter mChatAdapter;
    private int historyIndex;
    /**
     * Anchor time, in seconds, for server history requests. 0 means not set yet; the first server
     * fetch fills it from the oldest listed message or from the current time.
     */
    private long getHistoryFromServerTime;
    /**
     * Gap in seconds (240, four minutes) beyond which a message gets its own time header.
     */
    private long intervalTime;
    /**
     * Guards the one-time changeChatState request in sendMsg. It is reset to false when that
     * request fails, so the next send tries again.
     */
    private boolean chated;
    private boolean scrollToBtm;  //是否滑到列表的底部
    private boolean registerListener;
    /**
     * Page size, 20 after construction. Local reads ask for twice this many records and keep at
     * most this many after filtering.
     */
    private int historyMsgSize;
    private int pullToRefreshSize;
    private boolean hasUnRead;
    /**
     * Number of messages kept from server pages so far; it is passed as the offset of the next
     * server request.
     */
    private int offset;
    /**
     * True between onStop and the next onStart or onResume. While it is set, received messages are
     * also recorded through ChatNotifier.
     */
    private boolean isStop;
    /**
     * Set when the current recording is being discarded. It suppresses volume drawing and the
     * permission toast, and makes the record view's stop callback cancel instead of send.
     */
    private boolean mCancelRecord;
    /**
     * Set once a server history request returns nothing. After that, pulls only hide the header,
     * plus a toast when the call is not the initial load.
     */
    private boolean pullAll;
    /**
     * Keeps a second server history thread from starting while one is already running.
     */
    private boolean isGettingHistory;
    /**
     * Set by the recorder's timeout callback, which calls stopRecord itself; the record view
     * callbacks check it so they do not stop or cancel the recording a second time.
     */
    private boolean mTimeOut;
    private String name;
    /**
     * Set by stopRecord for recordings under one second; the recorder finish listener reads it so
     * it does not also show the permission toast.
     */
    private boolean isTooShort;  //标记录音的时间是否太短了
    private DnImg mDnImg;
    /**
     * Handler through which background callbacks reach the main thread; postSafe and
     * postDelayedSafe carry most UI work, and onClose cancels pending work.
     */
    private WeakHandler mhandler;
    private final int imageMaxWidth;
    private final int imageMinWidth;
    private final int imageMaxHeight;
    private final int imageMinHeight;
    /**
     * Inferred in onSizeChanged: set when the page height shrinks, cleared when it grows or when
     * closeKeyboard runs.
     */
    private boolean KeyboardOnshow;
    private float down_y;
    /**
     * True while a recording is held. The page touch listener, the list's dispatchTouchEvent and
     * mOnClickListener all swallow input while it is set.
     */
    private boolean lockOnClick = false;
    private String shieldToastText = "拉黑";
    /**
     * True while the record control is held down, from onRecordStart until stop, delete or a
     * forced cancel in openRecordPage or onStop.
     */
    private boolean isDown = false;
    /**
     * Prefix "http" that marks a path as remote rather than a local file.
     */
    private String NET_HEAD;
    /**
     * Placeholder bitmap for image rows until the real image loads; recycled in onClose.
     */
    private Bitmap defaultPic;
    private View.OnTouchListener mTouchListener;
    /**
     * Reusable delete key-down event, fed to the edit text when the emoji panel's delete button is
     * pressed.
     */
    private final KeyEvent keyEventDown;
    private SmileyActionListener mEmojiOnItemChooseListener;
    private SmileyActionListener mGifOnItemChooseListener;
    /**
     * Whether the receiver is blacklisted. It is loaded from the local user DB and from fetched
     * user info, changed by the blacklist actions and AFTER_BLACK_CHANGED events, and it chooses
     * the label of the blacklist button in the more menu.
     */
    private boolean mShielded;
    private MessageManager.SendMsgListener mSendMsgListener;
    private UserInfoLoader.NetAccessListener mNetAccessListener;
    private MQTTChat.OnReceiveListener mOnReceiveListener;
    private MQTTConnection.ConnectListener mConnectListener;
    private View.OnClickListener mPopupwindowClicklistener;
    private TextWatcher mTextWatcher;
    private PullToRefreshListView.ScrollCallback mOnScrollListener;
    private PullToRefreshListView.RefreshListener mPullToRefreshListener;
    /**
     * Path of the photo the camera was asked to write; onActivityResult_2 sends it when request
     * code 99 comes back.
     */
    private String mImageCachePath;
    private ChooseMoreList.OnItemChooseListener mOnItemChooseListener;
    /**
     * Set by the recorder's finish listener when recording ends early although it is neither too
     * short nor cancelled; stopRecord then skips its too-short toast.
     */
    private boolean noPermission;
    private View.OnClickListener mOnClickListener;
    private MPhotoPickerPage.OnChooseImageListener mChooseListener;
    private MessageManager.LoadFileListener mloadFileListener;
    private Event.OnEventListener mOnEventListener;
    private FileLoader.LoadSoundFinishListener mLoadSoundFinishListener;
    private OnSomethingClickListener mOnSomethingClickListener;
    boolean firstStart;

    /**
     * Bytes done and total bytes of one transfer, stored in mImageProgress under the message id.
     */
    private class ImageProgressData {
        int currentSize;
        int totalSize;
    }

	/**
	 * Implemented by image rows, so transfer callbacks can push progress, the decoded bitmap and
	 * completion to the visible row that holds the message.
	 */
	public interface ImageAction
	{
		void onProgress(MQTTChatMsg item, int currentSize, int totalSize);

		void onLoadFinish(MQTTChatMsg item, Bitmap pic);

		void onProgressFinish(MQTTChatMsg item);
	}

	/**
	 * Implemented by sound rows: play and stop switch the row between its static icon and the
	 * frame animation, and updateSoundLength resizes the bubble.
	 */
	public interface SoundAction {
		void play();

		void stop();

		/**
		 * 该函数主要是用来表示录音时间的
		 *
		 * @param length 单位：秒
		 */
		void updateSoundLength(int length);
	}


	//用户动作的行为接口
	public static interface BaseAction extends View.OnClickListener{
		//设置消息
		public void setMqttChatMsg(MQTTChatMsg msg);

		//设置身份图标
		public void setIcon(Bitmap bm);

		//设置显示消息的时间
		public void dispalyTime(boolean isShow);

		//获取该类型控件代表的消息对象
		public MQTTChatMsg getItemInfo();

		//设置发送中/发送失败
		public void setMessageState(MessageState msgState);
	}

	/**
	 * Row display states. setMessage maps sendStatus 0 to SEND_FAIL, 2 to SENDING and anything
	 * else to NORMAL; LOADING and LOAD_FAIL are set by rows that download their content.
	 */
	public enum MessageState {
		NORMAL,
		SEND_FAIL,
		LOAD_FAIL,
		SENDING,
		LOADING;
	}

	/**
	 * Sets defaults and builds every listener as a field, so the same instances can be registered
	 * and later removed, then calls init to build the view tree. mhandler is created here, so it
	 * exists before init or setUserId registers any of these listeners.
	 */
	public ChatPage(Context context) {
		super(context);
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
		// Dims a button to half alpha while pressed and restores it on up, cancel or outside;
		// returning false lets the button's click listener still run.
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
		keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		// Inserts the chosen emoji's name at the cursor, then runs SmileyParser over the whole
		// text so names show as images at size 50.
		mEmojiOnItemChooseListener = new SmileyActionListener() {

			@Override
			public void onEmojiSelected(Emoji emoji) {
				CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_添加emoji);
				int position = mEditText.getSelectionEnd();
				Editable existedText = mEditText.getText();
				// With the cursor inside the text, the name is spliced between the two halves:
				// cursor 3 in "abcdef" with a 4-character name gives "abc" + name + "def" and
				// moves the cursor to 7. With the cursor at the end, the name is appended and the
				// cursor goes to the new end.
				if(position < existedText.length()){
					String beforeCursor = existedText.subSequence(0, position).toString();
					String afterCursor = existedText.subSequence(position,	existedText.length()).toString();
					StringBuffer sb = new StringBuffer(beforeCursor);
					sb.append(emoji.name);
					sb.append(afterCursor);
					SmileyParser parser = new SmileyParser(getContext());
					mEditText.setText(parser.insertSmileyImages(sb, 50));
					mEditText.setSelection(position + emoji.name.length());
				}else{
					StringBuffer sb = new StringBuffer(mEditText.getText().toString());
					sb.append(emoji.name);
					SmileyParser parser = new SmileyParser(getContext());
					mEditText.setText(parser.insertSmileyImages(sb, 50));
					mEditText.setSelection(mEditText.getText().length());
				}
			}

			@Override
			public void onDeleteClick() {
				String mText = mEditText.getText().toString();
				if(mText!=null && mText.length() > 0){
					mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
				}
			}
		};
		// Sends a picked character sticker at once as a text message whose content is the emoji
		// name; rows later pass that text to SmileyParser.getLtResId and show the resource as a
		// GIF. A false result from viewOnClick ends the action before anything is built.
		mGifOnItemChooseListener = new SmileyActionListener() {
			@Override
			public void onEmojiSelected(Emoji emoji) {
				if ( ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_表情_发形象物表情) == false ){
					return;
				}
				CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发送人物表情);
				String clciCode = emoji.name;
				MQTTChatMsg mqttChatMsg = new MQTTChatMsg();
				mqttChatMsg.time = System.currentTimeMillis() / 1000;
				mqttChatMsg.sender = Configure.getLoginUid();
				mqttChatMsg.from = "client";
				mqttChatMsg.txt_content = clciCode;
				mqttChatMsg.peer = mReceiverID;
				mqttChatMsg.peer = mReceiverID;
				mqttChatMsg.to = "client";
				mqttChatMsg.type = "text";

				// The extra JSON carries the sender's nickname, avatar and sex. A JSONException is
				// only printed, leaving the object with whatever was put before it.
				JSONObject object = new JSONObject();
				try{
					object.put("nickname", Configure.getNickname());
					object.put("avatar", Configure.getUserIcon());
					object.put("sex", Configure.getSex());
				} catch ( JSONException e ){
					e.printStackTrace();
				}
				mqttChatMsg.extra = object.toString();

				// The row is added and the input cleared before sendMsg, so the message appears at
				// once; the finish callback later finds it by id among the visible rows.
				addChatItemMsg(mqttChatMsg, true);
				mEditText.setText("");

				sendMsg(mqttChatMsg);
			}

			@Override
			public void onDeleteClick() {}
		};
		mShielded = false;
		// Receives MessageManager progress for outgoing messages and reflects it on the visible
		// row with the same id, always through mhandler.
		mSendMsgListener = new MessageManager.SendMsgListener() {
			@Override
			public void onWriteProgress(final MQTTChatMsg info, final int size, final int writeLength) {
				// Only updates with size above the written length are handled; the finish callback
				// clears the progress entry afterwards.
				if ( size > writeLength ){
					mhandler.postSafe(new Runnable() {
						@Override
						public void run() {
							// While walking the visible rows, each image row causes this message's
							// progress to be stored in mImageProgress; the walk stops at the row
							// bound to the same image message after forwarding the byte counts to
							// it.
							int count = mListview.getChildCount();
							for(int i = 0; i < count; i++)
							{
								View child = mListview.getChildAt(i);
								if ( child instanceof BaseAction ){
									if ( child instanceof ImageAction) {
										ImageProgressData data = new ImageProgressData();
										data.currentSize = writeLength;
										data.totalSize = size;

										mImageProgress.put(info.id, data);
										MQTTChatMsg dataInfo = ((BaseAction) child).getItemInfo();
										if ( info != null && info.type.equals("image") && info.id == dataInfo.id ) {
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
			public void finish(final MQTTChatMsg info, final boolean success) {
				// Drops the progress entry and posts the outcome. For a visible row with the same
				// id, updateStatus records sendStatus 1 on success or 0 on failure in
				// chatDataList, and the row switches to NORMAL or SEND_FAIL; the stored status
				// lets setMessage restore SEND_FAIL when the row is bound again.
				mImageProgress.remove(info.id);

				mhandler.postSafe(new Runnable() {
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
							MQTTChatMsg dataInfo = baseAction.getItemInfo();
							if ( dataInfo != null && info != null && info.id == dataInfo.id ) {
								if ( ! success ){
									updateStatus(info.id, 0);
									PLog.out("ChatPage", "发送失败 :");
									baseAction.setMessageState(MessageState.SEND_FAIL);
								}
								else{
									updateStatus(info.id, 1);
									PLog.out("ChatPage", "发送成功:");
									baseAction.setMessageState(MessageState.NORMAL);
								}
							}
						}
					}
				});
			}

			@Override
			public void onReadProgress(MQTTChatMsg info, int size, int length) {

			}
		};
		// Applies fetched user info on the main thread. For mReceiverID the nickname becomes the
		// title, falling back to the user id when the nickname is empty or the string "null"; the
		// head URL is downloaded as the receiver icon, and isShield sets mShielded. Any info with
		// customSortId 1 sets isReceiverKol and refreshes the rows.
		mNetAccessListener = new UserInfoLoader.NetAccessListener() {
			@Override
			public void onGetUserInfo(final ChatUserInfo userinfo) {
				mhandler.postSafe(new Runnable() {
					@Override
					public void run() {
						if (userinfo != null && userinfo.userId.equals(mReceiverID)) {
							if (userinfo.nickname != null && !"null".equals(userinfo.nickname) && mReceiverIDTv != null && userinfo.nickname.length()>0 )
								mReceiverIDTv.setText(userinfo.nickname);
							else if ( userinfo != null && userinfo.userId.equals(mReceiverID) && mReceiverIDTv != null ) {
								mReceiverIDTv.setText(userinfo.userId);
							}
						}

						if ( userinfo != null && userinfo.customSortId == 1 ) {
							isReceiverKol = true;
							updateItems();
						}

						if ( userinfo != null && userinfo.userId.equals(mReceiverID) ) {
							mReceiverIconURL = userinfo.head;
							setUserIcon(mReceiverIconURL);
						}

						if ( userinfo != null && userinfo.userId.equals(mReceiverID) ) {
							mShielded = userinfo.isShield == 1;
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
		mOnReceiveListener = new MQTTChat.OnReceiveListener() {
			@Override
			public void onReceivedMsg(MQTTChatMsg info) {
				// A live message is added only if isChatMsg accepts it. The list scrolls to the
				// end only when it was already near the bottom (scrollToBtm), so reading older
				// messages is not interrupted.
				if ( isChatMsg(info) ) {
					if ( isStop ) {
						ChatNotifier.getInstance().recordMessage();
					}
					addChatItemMsg(info, scrollToBtm);
				}
			}

			@Override
			public void onReceivedHistoryMsg(MQTTChatMsg[] mqttChatMsgs) {
				Log.d("cgfstag", "onReceivedHistoryMsg");
				// Each accepted message is marked read. Messages without file_url are added at
				// once, while those with a file go to FileLoader.loadSound and are added later by
				// onDelayLoadSoundFinish.
				if ( mqttChatMsgs != null && mqttChatMsgs.length > 0 ) {
					for ( int i = 0; i < mqttChatMsgs.length; i++ ) {
						if ( isChatMsg(mqttChatMsgs[i]) ) {
							mqttChatMsgs[i].readStatus = 1;
							if ( TextUtils.isEmpty(mqttChatMsgs[i].file_url) ) {
								addChatItemMsg(mqttChatMsgs[i], scrollToBtm);
							} else {
								mFileLoader.loadSound(mqttChatMsgs[i], ComunityMQTTChat.getInstance().getDBDir());
							}
						}
					}
					// The whole array, rejected entries included, is written back. updateDB reads
					// peer and from of the first element, which the length check above guarantees.
					updateDB(mqttChatMsgs);
				}
			}

			@Override
			public void onForceOffline() {

			}
		};
		mConnectListener = new MQTTConnection.ConnectListener() {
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
		// Dismisses the popup, then acts on current_type: 1 copies mcopyCotent to the clipboard, 2
		// appends the clipboard text to the input, parses smileys again and moves the cursor to
		// the end.
		mPopupwindowClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				if ( current_type == 1 ) {
					// 复制
					if ( mcopyCotent != null ) {
						clipboard.setText(mcopyCotent);
					}
				} else if ( current_type == 2 && mEditText != null ) {
					// 粘贴到输入框末尾
					StringBuffer buffer = new StringBuffer().append(mEditText.getText()).append(clipboard.getText());
					mEditText.setText(new SmileyParser(getContext()).insertSmileyImages(buffer, 50));
					mEditText.setSelection(mEditText.getText().length());
				}
			}
		};
		// Enables the emoji panel's send button exactly when the input is non-empty; the panel is
		// created lazily, hence the null checks.
		mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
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
		// Keeps scrollToBtm current. With 20 rows and 5 visible starting at index 13, 13 + 5 + 2 =
		// 20 reaches the total, so the list counts as at the bottom; starting at 12 it does not.
		mOnScrollListener = new PullToRefreshListView.ScrollCallback() {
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
		// Pull-to-refresh loads older messages from the source chosen by historyFromServer; both
		// paths hide the header progress when they finish.
		mPullToRefreshListener = new PullToRefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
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
		// Handles the more-panel grid: item 1 opens the photo picker and item 2 takes a photo once
		// camera permission is granted. Item 4 and any other value do nothing.
		mOnItemChooseListener = new ChooseMoreList.OnItemChooseListener() {
			@Override
			public void onItemChoose(int item) {
				if ( item != 4 ) {
					switch ( item ) {
						case 1:
							// 相册
							if ( ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_相册) ) {
								CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相册);
								// The picker page is loaded by numeric id and cast; it allows up
								// to 9 images and reports them to mChooseListener, which also
								// closes it.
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
								// The camera path runs only after PermissionUtil reports the
								// CAMERA permission granted; a refusal is just logged.
								PermissionUtil.addPermission(getContext(), Permission.CAMERA, new PermissionListener() {
									@Override
									public void onSucceed(int requestCode, @NonNull List<String> permissions) {
										CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击相机);
										// When APP_CODE is not 1, 3 or 5, the capture is handed to
										// mOutSideCallback.openFunction with null. Otherwise the
										// cache folder is created and a capture intent is started
										// with request code 99.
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
											// The output file is named after the current
											// milliseconds with an .img suffix; the same path is
											// kept in mImageCachePath for onActivityResult_2.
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
		// Recorder callbacks. They may arrive off the main thread, so each one reaches the UI
		// through mhandler.
		mRecordListener = new AudioRecordHandler.OnRecordListener() {
			@Override
			public void onAmplitudeChanged(int amplitude) {
				// Scales amplitude by 60/16000 into a level: 2000 gives 2000 * 60 / 16000 = 7. The
				// handler draws only levels 3 to 10, so amplitudes below 800 or above 2933 show
				// nothing.
				Message message = new Message();
				message.what = 1;
				// 振幅换算成录音音量等级
				amplitude = amplitude * 60 / 16000;
				message.arg1 = amplitude;
				mhandler.sendMessage(message);
			}

			@Override
			public void onTimeout() {
				// mTimeOut is set before stopRecord is posted, so the record view callbacks that
				// follow do not stop or cancel the same recording again.
				mTimeOut = true;
				mhandler.postSafe(new Runnable() {
					@Override
					public void run() {
						stopRecord();
					}
				});
			}

			@Override
			public void onRecordLengthChanged(final float length) {
				// Updates the placeholder's length while recording, finding its row by sound_path
				// among the visible sound rows. Past 50 seconds of a held recording the timeout
				// toast fades in once, since the check requires it to be GONE.
				mhandler.postSafe(new Runnable() {
					@Override
					public void run() {
						int count = mListview.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = mListview.getChildAt(i);
							if (child instanceof SoundAction && child instanceof BaseAction) {
								final MQTTChatMsg info = ((BaseAction)child).getItemInfo();
								if ( info != null && !TextUtils.isEmpty(info.sound_path) && info.sound_path.equals(mRecordingChatMsg.sound_path) ) {
									info.soundLength = (int) length;
									((SoundAction) child).updateSoundLength(info.soundLength);
									// isDown limits the warning to a recording still being held;
									// the toast is hidden again in stopRecord or cancelRecord.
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
		// Handles only what 1, the volume level from onAmplitudeChanged, and draws it when
		// recording is not cancelled, the record view exists and the level is 3 to 10.
		mhandler = new WeakHandler(this) {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);
				// 更新录音音量
				if ( message.what == 1 && !mCancelRecord && mRecordView != null && message.arg1 > 2 && message.arg1 <= 10 ) {
					mRecordView.updateVolume(true, message.arg1);
				}
			}
		};
		// One click handler for the bar and top buttons, dispatched by comparing the clicked view
		// with each field.
		mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every click is ignored while a recording is held.
				if ( lockOnClick ) {
					return;
				}
				if ( view == mRecordChangeBtn ) {
					// Voice input needs the microphone permission. An ongoing audio chat
					// (checkAudioChating) blocks it; otherwise the record panel is created if
					// needed and toggled by its current visibility.
					PermissionUtil.addPermission(getContext(), Permission.MICROPHONE, new PermissionListener() {
						@Override
						public void onSucceed(int requestCode, @NonNull List<String> permissions) {
							CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击发语音);
							if ( CommunityLayout.main.checkAudioChating() ) {
								return;
							}
							if ( mRecordView == null ) {
								addRecordPage();
							}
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
					// Text over 1000 characters is refused with a toast and stays in the box,
					// although the input filter allows up to 5000. Empty text only clears the box.
					if ( !TextUtils.isEmpty(text) && text.length() > 1000 ) {
						DialogUtils.showToast(getContext(), "字数超过限制", 0, 0);
						return;
					}
					if ( !TextUtils.isEmpty(text) ) {
						MQTTChatMsg mqttChatMsg = new MQTTChatMsg();
						mqttChatMsg.time = System.currentTimeMillis() / 1000;
						mqttChatMsg.sender = Configure.getLoginUid();
						mqttChatMsg.from = "client";
						mqttChatMsg.txt_content = text;
						mqttChatMsg.peer = mReceiverID;
						mqttChatMsg.peer = mReceiverID;
						mqttChatMsg.to = "client";
						mqttChatMsg.type = "text";

						JSONObject object = new JSONObject();
						try{
							object.put("nickname", Configure.getNickname());
							object.put("avatar", Configure.getUserIcon());
							object.put("sex", Configure.getSex());
						} catch ( JSONException e ){
							e.printStackTrace();
						}
						mqttChatMsg.extra = object.toString();

						// The message is shown and the box cleared before sendMsg hands it to
						// MessageManager.
						addChatItemMsg(mqttChatMsg, true);
						mEditText.setText("");
						sendMsg(mqttChatMsg);
					} else {
						mEditText.setText("");
					}
				} else if ( view == mEmojibtn ) {
					// The emoji page is created on first use and then toggled by its visibility.
					if ( mEmojiPage == null ) {
						addEmojiPage();
					}
					openEmojiPage(mEmojiPage.getVisibility() != View.VISIBLE);
				} else if ( view == mEmojiChangeKeyboardbtn ) {
					openEmojiPage(false);
				} else if ( view == mBackBtn ) {
					// The back button hides the keyboard, unregisters the user-info listener and
					// asks the layout to close this page.
					closeKeyboard();
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击返回);
					UserInfoLoader.removeNetAccessListener(mNetAccessListener);
					CommunityLayout.main.closePopupPage(ChatPage.this);
				} else if ( view == mBtmBarBlackUserShroud ) {
					// The shroud reacts only when isBlackUser is set, showing a dialog that names
					// the receiver from the title and says the message cannot be sent.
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
					// More menu: a bottom popup with a report button and a blacklist toggle whose
					// label follows mShielded.
					CircleShenCeStat.onClickByRes(R.string.聊天_聊天窗口_聊天_聊天窗口页面_点击更多);
					shieldToastText = mShielded ? "解除拉黑" : "拉黑";
					final BottomPopuWindow bottomPopuWindow = new BottomPopuWindow(getContext());
					// 举报
					bottomPopuWindow.addCustomBtn("举报", true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							bottomPopuWindow.dismiss();
							// Report loads a page by numeric id, shows it and calls its loadUrl
							// method with the complaint request built for the receiver.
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
							// Removing from the blacklist runs the request on a new thread and
							// posts the result. Code 0 clears mShielded and writes it through
							// UserDBTools; any other code shows the server message, or a
							// network-failure text when that message is empty.
							if ( mShielded ) {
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
								// Adding to the blacklist first asks for confirmation in a second
								// popup, then runs pullToBlack the same way and sets mShielded on
								// code 0.
								final BottomPopuWindow window = new BottomPopuWindow(getContext());
								window.setTitle("拖入小黑屋后，你们将自动解除关注、且不能再相互关注、评论、聊天");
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
		// Closes the picker, ignores a null or empty selection, counts the use and sends the
		// chosen files.
		mChooseListener = new MPhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] files) {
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
			public String onLoadFileFinish(String originUrl, String localPath, MQTTChat.OnDownloadListener params) {
				return localPath;
			}
		};
		// Page-wide events. The listener stays registered from init until onClose removes it.
		mOnEventListener = new Event.OnEventListener() {
			@Override
			public void onEvent(EventId id, Object[] params) {
				if ( id == EventId.CHAT_UI_ADD_MSG ){
					// CHAT_UI_ADD_MSG expects an MQTTChatMsg in params[0], and anything else is
					// ignored.
					if ( params == null || params.length <= 0 || ! (params[0] instanceof MQTTChatMsg) ) return;
					addChatItemMsg((MQTTChatMsg) params[0], true);
				} else if ( id == EventId.AFTER_BLACK_CHANGED ) {
					// AFTER_BLACK_CHANGED carries the new state as a Boolean in params[0] and the
					// user id as a String in params[1]; only a change for this receiver updates
					// mShielded.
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
		// onDelayLoadSoundFinish adds a history sound message once its file load ends, whatever
		// the outcome. onCurrentLoadSoundFinish posts a scan for the visible sound row of the
		// loaded message.
		mLoadSoundFinishListener = new FileLoader.LoadSoundFinishListener() {

			@Override
			public void onDelayLoadSoundFinish(MQTTChatMsg msg, boolean success) {
				addChatItemMsg(msg, scrollToBtm);
			}

			@Override
			public void onCurrentLoadSoundFinish(final MQTTChatMsg msg, boolean success) {
				mhandler.postSafe(new Runnable() {
					@Override
					public void run() {
						int count = mListview.getChildCount();
						for(int i = 0; i < count; i++)
						{
							View child = mListview.getChildAt(i);
							if ( child instanceof SoundAction && child instanceof BaseAction )
							{
								BaseAction action = (BaseAction) child;
								MQTTChatMsg dataInfo = action.getItemInfo();
								if ( dataInfo != null && dataInfo.file_url != null && dataInfo.file_url.length() > 0 ){
									// A row matches when its file_url equals the loaded URL or
									// that URL's local path; it goes back to NORMAL, whether or
									// not the load succeeded, and its length is redrawn.
									if (dataInfo.file_url.equals(msg.file_url) || dataInfo.file_url.equals(mFileLoader.getLocalPath(msg.file_url))){
										action.setMessageState(MessageState.NORMAL);
										((SoundAction) child).updateSoundLength(dataInfo.soundLength);
										break;
									}
								}
							}
						}
					}
				});
			}

		};
		// Opens a link tapped in message text: params[0] is the link, and an empty link or a
		// refused viewOnClick does nothing.
		mOnSomethingClickListener = new OnSomethingClickListener() {
			@Override
			public void onClick(View view, Object... params) {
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
		init(context);
	}
	
	/**
	 * Builds the view tree: the top bar with title, back and more buttons; the bottom content
	 * holding the input bar, the more panel and a hidden black-user shroud; the list between them;
	 * and the recording timeout toast. The emoji page and the record view are added to the bottom
	 * content later, on first use.
	 */
	private void init(Context context) {
		
		// While a recording is held, the page consumes every touch so nothing underneath reacts.
		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (lockOnClick) {
					return true;
				}
				return false;
			}
		});
		
		setBackgroundColor(0xfff0f0f0);
		
		LayoutInflater paramInflater = LayoutInflater.from(context);

		// The file loader and its listeners are wired here, before setUserId starts history
		// loading, which can hand sound files to mFileLoader.
		mFileLoader = new FileLoader();
		MessageManager.setOnLoadFileListener(mloadFileListener);
		mFileLoader.setOnLoadSoundFinishListener(mLoadSoundFinishListener);

		// The event listener stays registered until onClose removes it.
		Event.addListener(mOnEventListener);

		imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		setBackgroundColor(getResources().getColor(R.color.app_bg_color));

		// Both icons start as the default member image and are replaced when setUserIcon finishes
		// the real downloads.
		mReceiverIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_member_default_icon);
        mClientIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_member_default_icon);

		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		mTopBar = new RelativeLayout(context);
		mTopBar.setId(R.id.chatpage_topbar);
		mTopBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
		addView(mTopBar, topBarParams);

		RelativeLayout.LayoutParams topBarTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topBarTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mReceiverIDTv = new TextView(getContext());
		mReceiverIDTv.setGravity(Gravity.CENTER);
		mReceiverIDTv.setTextColor(0xff666666);
		mReceiverIDTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// The title is one line, at most 400 scaled pixels wide, and is cut with an ellipsis at
		// the end.
		mReceiverIDTv.setMaxWidth(Utils.getRealPixel(400));
		mReceiverIDTv.setSingleLine();
		mReceiverIDTv.setEllipsize(TruncateAt.END);
		mTopBar.addView(mReceiverIDTv, topBarTitleParams);

		RelativeLayout.LayoutParams topbarBackBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topbarBackBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topbarBackBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_normal);
		Utils.AddSkin(context, mBackBtn);
		mBackBtn.setOnClickListener(mOnClickListener);
		mTopBar.addView(mBackBtn, topbarBackBtnParams);

		RelativeLayout.LayoutParams topbarMoreBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topbarMoreBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topbarMoreBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mTopMoreBtn = new ImageView(context);
		mTopMoreBtn.setImageResource(R.drawable.framework_top_bar_more_btn_nromal);
		Utils.AddSkin(context, mTopMoreBtn);
		mTopMoreBtn.setOnClickListener(mOnClickListener);
		mTopBar.addView(mTopMoreBtn, topbarMoreBtnParams);

		// When the title skin has been changed, the bar colour, the title colour and both button
		// icons follow the skin instead of the default background.
		if (Utils.isTitleBgSkinChanged()) {
			mTopBar.setBackgroundColor(Utils.GetTitleBgSkinColor());
			mReceiverIDTv.setTextColor(Utils.GetTitleProSkinColor());
			Utils.AddTitleProSkin(getContext(), mBackBtn);
			Utils.AddTitleProSkin(getContext(), mTopMoreBtn);
		}
		
		RelativeLayout.LayoutParams btmContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btmContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mBtmContent = new RelativeLayout(context);
		mBtmContent.setId(R.id.chatpage_btmcontent);
		addView(mBtmContent, btmContentParams);

		RelativeLayout.LayoutParams btmbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btmbarParams.bottomMargin = Utils.getRealPixel(2);

		mBtmBarContent = new RelativeLayout(context);
		mBtmBarContent.setId(R.id.chatpage_btmbar);
		mBtmBarContent.setBackgroundColor(0xfffafaFa);
		mBtmContent.addView(mBtmBarContent, btmbarParams);

		RelativeLayout.LayoutParams inputTextBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputTextBarParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mInputTextBar = new LinearLayout(context);
		mInputTextBar.setGravity(Gravity.BOTTOM);
		mBtmBarContent.addView(mInputTextBar, inputTextBarParams);

		View topShadow = new View(context);
		topShadow.setBackgroundColor(0xfff0f0f0);
		RelativeLayout.LayoutParams topShadowBtmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTopBar.getId());
		topShadowBtmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout.LayoutParams recordBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout btnLayout1 = new RelativeLayout(context);
		mInputTextBar.addView(btnLayout1, recordBtnParams);

		RelativeLayout.LayoutParams recordimgparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(98));
		recordimgparams.addRule(RelativeLayout.CENTER_VERTICAL);

		mRecordChangeBtn = new ImageView(context);
		mRecordChangeBtn.setScaleType(ScaleType.CENTER);
		mRecordChangeBtn.setImageResource(R.drawable.chat_page_record_normal);
		mRecordChangeBtn.setOnClickListener(mOnClickListener);
		mRecordChangeBtn.setOnTouchListener(mTouchListener);
		btnLayout1.addView(mRecordChangeBtn, recordimgparams);

		RelativeLayout.LayoutParams recordKeyBoardimgparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(98));
		recordKeyBoardimgparams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mRecordKeyboardBtn = new ImageView(context);
		mRecordKeyboardBtn.setScaleType(ScaleType.CENTER);
		mRecordKeyboardBtn.setVisibility(View.GONE);
		mRecordKeyboardBtn.setImageResource(R.drawable.chat_page_record_selected_normal);
		mRecordKeyboardBtn.setOnClickListener(mOnClickListener);
		mRecordKeyboardBtn.setOnTouchListener(mTouchListener);
		Utils.AddSkin(context, mRecordKeyboardBtn);

		btnLayout1.addView(mRecordKeyboardBtn, recordKeyBoardimgparams);

		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		text_params.gravity = Gravity.CENTER_VERTICAL;
		text_params.weight = 1;

		// After a paste from the context menu, the whole text is parsed again so smiley names
		// become images, and the cursor is put back where the paste left it (read after super
		// runs). Other menu items pass through unchanged.
		mEditText = new EditText(context){
			@Override
			public boolean onTextContextMenuItem(int id) {
				int start = mEditText.getSelectionEnd();
				boolean ret = super.onTextContextMenuItem(id);
				int end = mEditText.getSelectionEnd();
				if (id == android.R.id.paste) {
					if (mEditText != null) {
						mEditText.setText(new SmileyParser(getContext()).insertSmileyImages(mEditText.getText(), 50));
						mEditText.setSelection(end);
					}
				}
				return ret;
			}
		};
		mEditText.setBackgroundDrawable(null);
		mEditText.setPadding(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(20));
		// The input grows to four lines and then scrolls.
		mEditText.setMaxLines(4);
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
		mEditText.setFocusable(true);
		mEditText.setGravity(Gravity.CENTER_VERTICAL);
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		mEditText.setHintTextColor(0xffb2b2b2);
		mEditText.setHint("输入新信息");
		mEditText.setTextColor(0xff000000);
		mInputTextBar.addView(mEditText, text_params);

		mEditText.addTextChangedListener(mTextWatcher);
		// Touching the input closes the more panel, the emoji page and the record panel; returning
		// false lets the edit text take focus and show the keyboard as usual.
		mEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				openChooseMoreBar(false);
				openEmojiPage(false);
				openRecordPage(false);
				return false;
			}
		});
		
		// Swaps the send and more buttons: text that is not blank after trimming shows send, blank
		// text shows more.
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(mEditText != null){
					String str = mEditText.getText().toString().trim();
					str = str.trim();
					if(!TextUtils.isEmpty(str)){
						mSendBtn.setVisibility(View.VISIBLE);
						mMoreBtn.setVisibility(View.INVISIBLE);
						mMoreBtn.setVisibility(View.INVISIBLE);
					}else{
						mSendBtn.setVisibility(View.INVISIBLE);
						mMoreBtn.setVisibility(View.VISIBLE);
						mMoreBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		Utils.modifyEditTextCursorWithThemeColor(mEditText);
		
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		mInputTextBar.addView(btnLayout, btn_params);

		LinearLayout.LayoutParams emojiParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout btnLayout2 = new RelativeLayout(context);
		btnLayout.addView(btnLayout2, emojiParams);

		RelativeLayout.LayoutParams emojiimgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(98));
		emojiimgparams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mEmojibtn = new ImageView(context);
		mEmojibtn.setScaleType(ScaleType.CENTER);
		mEmojibtn.setImageResource(R.drawable.framework_emoji_icon_normal);
		mEmojibtn.setOnClickListener(mOnClickListener);
		mEmojibtn.setOnTouchListener(mTouchListener);
		btnLayout2.addView(mEmojibtn, emojiimgparams);

		RelativeLayout.LayoutParams emojiChangeKeyboardbtnimgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(98));
		emojiChangeKeyboardbtnimgparams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mEmojiChangeKeyboardbtn = new ImageView(context);
		mEmojiChangeKeyboardbtn.setScaleType(ScaleType.CENTER);;
		mEmojiChangeKeyboardbtn.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
		Utils.AddSkin(context, mEmojiChangeKeyboardbtn);
		mEmojiChangeKeyboardbtn.setOnClickListener(mOnClickListener);
		mEmojiChangeKeyboardbtn.setVisibility(View.GONE);
		mEmojiChangeKeyboardbtn.setOnTouchListener(mTouchListener);
		btnLayout2.addView(mEmojiChangeKeyboardbtn, emojiChangeKeyboardbtnimgparams);

		LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout btnLayout3 = new RelativeLayout(context);
		btnLayout.addView(btnLayout3, moreParams);

		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(98));
		imgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mMoreBtn = new ImageView(context);
		mMoreBtn.setScaleType(ScaleType.CENTER);
		mMoreBtn.setImageResource(R.drawable.chat_page_more_btn_out);
		mMoreBtn.setOnClickListener(mOnClickListener);
		mMoreBtn.setOnTouchListener(mTouchListener);
		btnLayout3.addView(mMoreBtn, imgparams);

		RelativeLayout.LayoutParams moreimgparams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(98));
		moreimgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mMoreCancelBtn = new ImageView(context);
		mMoreCancelBtn.setScaleType(ScaleType.CENTER);
		mMoreCancelBtn.setImageResource(R.drawable.chat_page_more_cancel_brn_normal);
		Utils.AddSkin(context, mMoreCancelBtn);
		mMoreCancelBtn.setOnClickListener(mOnClickListener);
		mMoreCancelBtn.setVisibility(View.GONE);
		mMoreCancelBtn.setOnTouchListener(mTouchListener);
		btnLayout3.addView(mMoreCancelBtn, moreimgparams);

		RelativeLayout.LayoutParams sendimgparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sendimgparams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mSendBtn = new CustomImageButton(getContext());
		mSendBtn.setBackgroundResource(R.drawable.chatpage_send_btn_bg);
		mSendBtn.setGravity(Gravity.CENTER);
		mSendBtn.setTextColor(0xffffffff);
		mSendBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mSendBtn.setText("发送");
		mSendBtn.setVisibility(View.GONE);
		mSendBtn.setOnClickListener(mOnClickListener);
		btnLayout3.addView(mSendBtn, sendimgparams);
		

		// The more panel, the emoji page and the record view all sit below the input bar in the
		// bottom content, each 502 scaled pixels tall; each open* method hides the other two when
		// it opens its own.
		RelativeLayout.LayoutParams choose_more_bar_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(502));
		choose_more_bar_params.addRule(RelativeLayout.BELOW, mBtmBarContent.getId());
		mChooseMoreBar = new ChooseMoreList(context);
		mChooseMoreBar.setOnItemChooseListener(mOnItemChooseListener);
		mBtmContent.addView(mChooseMoreBar, choose_more_bar_params);

		mChooseMoreBar.setVisibility(View.GONE);

		// Covers the input bar; it starts GONE and its clicks go to mOnClickListener.
		RelativeLayout.LayoutParams btm_black_shroud_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		mBtmBarBlackUserShroud = new RelativeLayout(context);
		mBtmBarBlackUserShroud.setVisibility(View.GONE);
		mBtmBarBlackUserShroud.setOnClickListener(mOnClickListener);
		mBtmContent.addView(mBtmBarBlackUserShroud, btm_black_shroud_params);

		// The adapter reads chatDataList directly, so every change to that list is followed by
		// notifyDataSetChanged.
		mChatAdapter = new ChatAdapter(context);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listParams.addRule(RelativeLayout.BELOW, mTopBar.getId());
		listParams.addRule(RelativeLayout.ABOVE, mBtmContent.getId());
		
		// The list swallows touch dispatch while a recording is held, so it cannot scroll. It
		// stays GONE until initChatMsg shows it 200 ms after the first data is set.
		mListview = new PullToRefreshListView(context, true,true){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				if (lockOnClick) {
					return true;
				}else {
					return super.dispatchTouchEvent(ev);
				}
			}
		};
		mListview.setVisibility(View.GONE);
		mListview.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
		mListview.setId(R.id.chatpage_listview);
		mListview.setAdapter(mChatAdapter);
		mListview.setDividerHeight(0);
		mListview.setPullToRefreshEnable(true);
		mListview.setHeadandTailViewViewBackgroundColor(getResources().getColor(R.color.app_bg_color));
		mListview.setPullToRefreshListener(mPullToRefreshListener);
		mListview.setFadingEdgeLength(0);
		// A fully transparent selector and a transparent cache colour hint keep the list from
		// drawing press highlights or a tinted background while scrolling.
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setAlpha(0);
		mListview.setSelector(colorDrawable);
		mListview.setCacheColorHint(0x00000000);
		addView(mListview, listParams);

		mListview.setOnScrollListener(mOnScrollListener);
		// With the keyboard up, a touch on the list only hides the keyboard and is consumed;
		// otherwise it closes the bottom panels and the list handles it.
		mListview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (KeyboardOnshow) {
					closeKeyboard();
					return true;
				}else {
					openChooseMoreBar(false);
					openRecordPage(false);
					openEmojiPage(false);
					return false;
				}
			}
		});
		
		// When playback ends, clearOnShowAnimation stops the play animation; with nothing playing
		// it stops it on every visible sound row.
		mSoundPlayer.setPlayCompleteCallback(new Runnable() {
			
			@Override
			public void run() {
				clearOnShowAnimation();
			}
		});

		// The timeout toast sits centred just above the bottom content, 140 scaled pixels higher,
		// and is shown past 50 seconds of a held recording.
		mTimeoutToast = (LinearLayout) paramInflater.inflate(R.layout.chatpage_recorder_timeout_toast, null);
		mTimeoutToast.setVisibility(View.GONE);
		RelativeLayout.LayoutParams timeoutToastParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeoutToastParams.addRule(RelativeLayout.ABOVE, mBtmContent.getId());
		timeoutToastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeoutToastParams.setMargins(0, 0, 0, Utils.getRealPixel2(140));
		addView(mTimeoutToast, timeoutToastParams);
	}
	
	/**
	 * Downloads an avatar and assigns it to the receiver or client bitmap whose URL it matches,
	 * then refreshes the visible rows. onFinish posts to the handler and ignores a null URL or
	 * bitmap.
	 */
	private void setUserIcon(String url){
		mDnImg.dnImg(url, Utils.getRealPixel2(100), new DnImg.OnDnImgCacheListener() {
			
			@Override
			public void onProgress(String url, int current, int total) {
				
			}
			
			@Override
			public void onFinish(final String url, String strFile, final Bitmap bmp) {
				if (url == null || bmp == null) {
					return;
				}
				mhandler.postSafe(new Runnable() {
					
					@Override
					public void run() {
						if (bmp != null) {
							if (url.equals(mReceiverIconURL)) {
								mReceiverIcon = bmp;
							}else if (url.equals(mClientIconURL)) {
								mClientIcon = bmp;
							}
							updateItems();
						}
					}
				});
			}
			
			@Override
			public void onCache(String url, String strFile, Bitmap bitmap) {
				// A cached hit is assigned directly on the calling thread. The rows are refreshed
				// even when the URL matches neither field.
				if (bitmap != null && url != null) {
					if (url.equals(mReceiverIconURL)) {
						mReceiverIcon = bitmap;
					}else if (url.equals(mClientIconURL)) {
						mClientIcon = bitmap;
					}
				}
				updateItems();
			}
		});
	}
	
	/**
	 * Pushes the current icons into the visible rows only; rows bound later get their icon from
	 * ChatAdapter.setMessage.
	 */
	private void updateItems() {
		int count = mListview.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mListview.getChildAt(i);
			if (view instanceof BaseAction) {
				BaseAction act = (BaseAction) view;
				MQTTChatMsg item = act.getItemInfo();
				if (item != null) {
					// 2 marks a message from the other side, shown with the receiver's icon
					if (item.owntype == 2) {
						act.setIcon(mReceiverIcon);
					}else {
						act.setIcon(mClientIcon);
					}
				}
			}
		}
	}

    /**
     * Created on first open: wires emoji insertion, character stickers, custom smileys and the
     * panel's own send button, then adds the page hidden below the input bar.
     */
    private void addEmojiPage(){
//////////////////////////////////////表情列表//////////////////////////////////////
        mEmojiPage = new EmotIconPage(getContext());
        mEmojiPage.setEmojiOnItemChooseListener(mEmojiOnItemChooseListener);
        mEmojiPage.setGifOnItemChooseListener(mGifOnItemChooseListener);
        // A custom smiley is sent as an image message through sendCustomEmoji, with its local and
        // remote paths.
        mEmojiPage.setCustomChooseListener(new OnCustomSmileyItemChooseListener() {
            @Override
            public void onItemChoose(SmileyInfo smiley) {
                sendCustomEmoji(smiley.img_path,smiley.img_thumb_path,smiley.img_url,smiley.img_thumb);
            }
        });
        // The panel's send button sends the whole input as one text message when it is non-empty,
        // then clears the box.
        mEmojiPage.setMyOnClickListener(new EmotIconPage.OnSendListener() {
            @Override
            public void onSend() {
                //////////////////////////////////////发emoji///////////////////////////////////
                if(mEditText.getText().toString().length() > 0){
                    TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_表情_发emoji表情);
                    String msg = mEditText.getText().toString();
                    MQTTChatMsg imMsg = new MQTTChatMsg();
                    imMsg.time = System.currentTimeMillis()/1000;
                    imMsg.sender = Configure.getLoginUid();
                    imMsg.from = "client";
                    imMsg.txt_content = msg;
                    imMsg.peer = mReceiverID ;
                    imMsg.peer = mReceiverID;
                    imMsg.to = "client";
                    imMsg.type = "text";
                    JSONObject json = new JSONObject();
                    try {
                        json.put("nickname",Configure.getNickname());
                        json.put("avatar",Configure.getUserIcon());
                        json.put("sex",Configure.getSex());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    imMsg.extra = json.toString() ;
                    addChatItemMsg(imMsg,true);
                    mEditText.setText("");
                    sendMsg(imMsg);
                }
            }
        });
        // Added hidden; openEmojiPage shows it after the keyboard has been asked to close.
        mEmojiPage.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel(502));
        params.addRule(RelativeLayout.BELOW,mBtmBarContent.getId());
        mBtmContent.addView(mEmojiPage,params);
    }

    /**
     * Infers the soft keyboard from height changes. A shrink (oldh > h) counts as the keyboard
     * opening, so the list scrolls to the end after 200 ms; a growth or an equal size clears
     * KeyboardOnshow.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > h ) {
            listScrollToBottom(200);
        }
        if(oldh > h){
            KeyboardOnshow = true;
        }else{
            KeyboardOnshow = false;
        }

        // When the keyboard opens while the emoji page's keyboard button is showing, the emoji
        // button comes back in its place.
        if(oldh > h ){
            if(mEmojiChangeKeyboardbtn != null && mEmojibtn != null){
                ///////////////////////表情列表//////////////////////////////////////////////
                if(mEmojiChangeKeyboardbtn.getVisibility() == VISIBLE){
                    mEmojibtn.setVisibility(VISIBLE);
                    mEmojiChangeKeyboardbtn.setVisibility(GONE);
                }
                //////////////////////表情列表///////////////////////////////////////////////
            }
        }
    }


    /**
     * Entry point after construction. Chatting with oneself shows a dialog that closes the page
     * when dismissed.
     */
    public void setUserId(final String receiverID, String clientID,String receiverName,String clientName) {
        mReceiverID = receiverID;
        mClientID = clientID;
        if(mReceiverID.equals(mClientID)){
            CustomGenericDialog dialog = new CustomGenericDialog(getContext());
            dialog.setMessage(null,"不能和自己聊天");
            dialog.setPositiveButton(getContext().getString(R.string.ensure),null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CommunityLayout.main.closePopupPage(ChatPage.this);
                }
            });
            dialog.show();
        }else{
            // Otherwise a thread waits for the page animation, then posts, 100 ms later, the
            // listener registration and initUserInfo, which goes on to load the draft and history.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.waitAnimation(ChatPage.this);
                        mhandler.postDelayedSafe(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoLoader.addNetAccessListener(mNetAccessListener);
                                initUserInfo(receiverName,clientName);
                                MessageManager.setOnSendMsgListener(mSendMsgListener);
                            }
                        },100);
                }
            }).start();

        }
    }

    /**
     * Fills the title and receiver icon from the local user DB, requests fresh info (answered
     * through mNetAccessListener), loads the client's own icon, reads the Kol flag and starts
     * initMQTTChat.
     */
    private void initUserInfo(String receiverName,String clientName) {
        ChatUserInfo info = new ChatUserInfo();
        info.userId = mReceiverID;
        UserDBTools.getUserInfoFormDataBase(info);
        if(info != null ){
            // Title order: the passed receiverName, then the stored nickname, then the raw
            // receiver id.
            if(TextUtils.isEmpty(receiverName)){
                if(!TextUtils.isEmpty(info.nickname)){
                    name = info.nickname;
                }else{
                    name = mReceiverID;
                }
            }else {
                name= receiverName;
            }
            mReceiverIDTv.setText(name);
            if(!TextUtils.isEmpty(info.head)){
                mReceiverIconURL = info.head;
                setUserIcon(info.head);
            }
            if(info.isShield == 1){
                mShielded = true;
            }else{
                mShielded = false;
            }
        }
        // The request result comes back through mNetAccessListener, which may replace the title,
        // the icon and mShielded.
        UserInfoLoader.getUserInfo(info);
        mClientIconURL = Configure.getUserIcon();
        setUserIcon(mClientIconURL);
        // isClientKol is true only when Configure.getKOL() returns "1"; the rows use it for the
        // badge on the client's icon.
        if (Configure.getKOL().equals("1")){
            isClientKol = true;
        } else {
            isClientKol = false;
        }
        registerListener = true;

        initMQTTChat();
    }

    /**
     * Sets sendStatus on each list entry with this local id, so the state survives when its row is
     * bound again.
     */
    private void updateStatus(final long localId, final int status) {
        for (int i=0;i<chatDataList.size();i++){
            MQTTChatMsg imMsg = chatDataList.get(i);
            long msgId = imMsg.id;
            if(msgId == localId){
                imMsg.sendStatus = status;
            }
        }
    }






    /**
     * mqtt
     */
    private void initMQTTChat() {
        //获取草稿
        getDraftMsg();

        //获取本地缓存消息
        ArrayList<MQTTChatMsg>  historyList = getHistoryMsg(mReceiverID);
        initChatMsg(historyList);
        // No local history, or fewer than historyMsgSize messages, switches history to the server
        // and fetches the first server page without a toast.
        if(historyList == null || (historyList != null && historyList.size() < historyMsgSize)){
            historyFromServer = true;
            //获取服务器历史记录
            getHistoryFromServer(true);
        }

        //把未读信息变为已读
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
        //监听接受事件
        ComunityMQTTChat.getInstance().addReceiveListener(mOnReceiveListener, mReceiverID);

    }

    private boolean isChatMsg(MQTTChatMsg msg) {
        // Accepts the same types as isChatType and requires a client sender.
        return msg != null && "client".equals(msg.from) && (msg.type.equals("tips")|| msg.type.equals("text") || msg.type.equals("image") || msg.type.equals("sound"));
    }


    /**
     * 获取本地缓存消息
     */
    private ArrayList<MQTTChatMsg> getHistoryMsg(String receiverID) {
        // Reads up to twice historyMsgSize local records (start time -1), drops those whose msg_id
        // is already listed, sorts oldest first and keeps the newest historyMsgSize. With 30 new
        // records and a page of 20, indices 10 to 29 are kept.
        ArrayList<MQTTChatMsg> historyList = ComunityMQTTChat.getInstance().getMsgRecord(receiverID, "client",-1L,historyMsgSize*2);
        if(historyList != null && historyList.size() > 0){
            ArrayList<MQTTChatMsg> temps = new ArrayList<>();
            for(MQTTChatMsg msg:historyList){
                    boolean contain = false;
                // A record counts as already shown when any listed message has the same msg_id.
                for (MQTTChatMsg msg1:chatDataList) {
                    if(msg.msg_id.equals(msg1.msg_id)){
                        contain = true;
                    }

                }
                if(!contain){
                    temps.add(msg);
                }

            }
            //时间默认排序
            Collections.sort(temps, new Comparator<MQTTChatMsg>() {
                public int compare(MQTTChatMsg lhs, MQTTChatMsg rhs) {

                    return (int) (lhs.time - rhs.time);
                }
            });

            ArrayList<MQTTChatMsg> newList = new ArrayList<>();
            // The loop starts at 0 when fewer than historyMsgSize remain, so short results are
            // kept whole.
            for(int i = temps.size() < historyMsgSize ? 0 : temps.size()-historyMsgSize ;i<temps.size();i++){
                newList.add(temps.get(i));
            }
            if(newList != null && newList.size() > 0){
                // The first kept message gets a time header; each later one gets one when more
                // than intervalTime seconds passed since the previous. Messages at 1000, 1100 and
                // 1400 give headers to the first and the third (gap 300 > 240).
                for (int j = 0;j < newList.size();j++){
                    if(j == 0){
                        displayTimeList.add(newList.get(j).msg_id);
                    }else if(j < newList.size()){
                        long timeNow = newList.get(j).time;
                        long timeLast = newList.get(j-1).time;
                        if(Math.abs(timeNow - timeLast) > intervalTime){
                            displayTimeList.add(newList.get(j).msg_id);
                        }
                    }
                }
                initImageList(newList);
                return newList;
            }
        }

        // Returns null when nothing new was found; initChatMsg then keeps the current list.
        return null;
    }

    /**
     * Writes the messages back on a new thread, passing the first message's peer and from with the
     * DB directory.
     */
    private void updateDB(final MQTTChatMsg [] datas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MQTTChatMsgDb.update(datas, ComunityMQTTChat.getInstance().getDBDir(),datas[0].peer,datas[0].from);
            }
        }).start();
    }

    /**
     * Marks a sound message as read in storage on a background thread.
     */
    private void setSoundReaded(final MQTTChatMsg data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ComunityMQTTChat.getInstance().setSoundMsgToReaded(data);
            }
        }).start();
    }

    /**
     * 消息点击
     */
    private void showCopyPopupWindow(View anchor,CharSequence s,String text,int type,int x,int y) {
        mcopyCotent = s;
        current_type = type;
        mPopupWindow = new PopupWindow(getPopupWindowContentView(getContext(),text),Utils.getRealPixel2(92),Utils.getRealPixel2(80));
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        if(current_type == 2){
            mPopupWindow.showAsDropDown(anchor,10,-anchor.getHeight()-mPopupWindow.getHeight() - 10);
        }else {
            mPopupWindow.showAsDropDown(anchor,x - mPopupWindow.getWidth()/2,y - mPopupWindow.getHeight() - anchor.getHeight());
        }

    }

    /**
     复制Popupwindow
     */
    private View getPopupWindowContentView(Context context,String text) {
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setMinimumWidth(Utils.getRealPixel2(92));
        contentView.setMinimumHeight(Utils.getRealPixel2(80));
        contentView.setOnClickListener(mPopupwindowClicklistener);


        RelativeLayout.LayoutParams textViewparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        contentView.addView(textView,textViewparams);
        textView.setOnClickListener(mPopupwindowClicklistener);

        return contentView;
    }

    /**
     * 从服务器获取历史消息
     */
    private void getHistoryFromServer(final boolean isInit){

        // Once pullAll is set no request is made: the header just hides, with a toast unless this
        // is the initial load. Otherwise at most one background fetch runs at a time, guarded by
        // isGettingHistory.
        if(pullAll){
            if(!isInit){
                DialogUtils.showToast(getContext(),"已加载全部记录",0,1);
            }
            mListview.hideHeaderProgress();
        }else{
            if(!isGettingHistory){
                isGettingHistory = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The anchor is fixed on the first fetch to the oldest listed message, or
                        // to now when the list is empty; later pages move through offset instead
                        // of the anchor.
                        if(getHistoryFromServerTime == 0){
                            getHistoryFromServerTime = System.currentTimeMillis()/1000;
                            if(chatDataList != null && chatDataList.size() > 0){
                                getHistoryFromServerTime = chatDataList.get(0).time;
                            }
                        }
                        // Asks for historyMsgSize messages before the anchor, skipping offset
                        // messages already received.
                        final ArrayList<MQTTChatMsg> mInfo = ComunityMQTTChat.getInstance().getChatHistory(getHistoryFromServerTime,mReceiverID,offset,historyMsgSize);
                        if(mInfo != null && mInfo.size() > 0){
                            mhandler.postSafe(new Runnable() {
                                @Override
                                public void run() {
                            final ArrayList<MQTTChatMsg> newList = new ArrayList<>();
                            // Messages already present by id are dropped and the new ones flagged
                            // fromServer; offset grows by the number kept, so a page of 20 with 2
                            // duplicates adds 18.
                            for(MQTTChatMsg msg:mInfo){
                                boolean contain = false;
                                for (MQTTChatMsg msg1:chatDataList) {
                                    if(msg.id == msg1.id){
                                        contain = true;
                                    }

                                }
                                if(!contain){
                                    msg.fromServer = 1;
                                    newList.add(msg);
                                }
                            }
                            offset = offset + newList.size();

                            // The older server page goes ahead of the current rows. The merged
                            // list is built on the handler's thread, in the same posted runnable
                            // that swaps it into chatDataList.
                            newList.addAll(chatDataList);

                            // Time headers are computed over the whole fetched page, duplicates
                            // included, with the same intervalTime rule as local history.
                            for (int j = 0;j < mInfo.size();j++){
                                if(j == 0){
                                    displayTimeList.add(mInfo.get(j).msg_id);
                                }else if(j < mInfo.size()){
                                    long timeNow = mInfo.get(j).time;
                                    long timeLast = mInfo.get(j-1).time;
                                    if(Math.abs(timeNow - timeLast) > intervalTime){
                                        displayTimeList.add(mInfo.get(j).msg_id);
                                    }
                                }
                            }

                                    // The list is refilled in place and the selection moves to
                                    // index mInfo.size(), the first row after the fetched page
                                    // when nothing was dropped.
                                    chatDataList.clear();
                                    chatDataList.addAll(newList);
                                    mChatAdapter.notifyDataSetChanged();
                                    mListview.setSelection(mInfo.size());
                                    mListview.hideHeaderProgress();
                                }
                            });
                        }else{
                            // An empty or null page sets pullAll, so later pulls stop asking.
                            mhandler.postSafe(new Runnable() {
                                @Override
                                public void run() {
                                    pullAll = true;
                                    if(!isInit){
                                        DialogUtils.showToast(getContext(),"已加载全部记录",0,1);
                                    }
                                    mListview.hideHeaderProgress();
                                }
                            });
                        }
                        isGettingHistory = false;
                    }
                }).start();
            }
        }
    }

    /**
     * After a 500 ms handler delay, loads one older page from local storage and puts it in front
     * of the current rows.
     */
    private void getHistoryFromLocal() {
        mhandler.postDelayedSafe(new Runnable() {
            @Override
            public void run() {

                long startTime = System.currentTimeMillis()/1000;
                for(MQTTChatMsg msg:chatDataList){
                    // The anchor is the time of the first text, image, sound or file message in
                    // the list, or now when there is none; records are read from before that time.
                    if("text".equals(msg.type) || "image".equals(msg.type) || "sound".equals(msg.type) || "file".equals(msg.type)){
                        startTime = msg.time;
                        break;
                    }
                }
                final ArrayList<MQTTChatMsg> tempList = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID,"client",startTime,historyMsgSize*2);
                ArrayList<MQTTChatMsg> list = new ArrayList<>();
                if(tempList != null && tempList.size() > 0){
                    for (MQTTChatMsg msg:tempList){
                        boolean contain = false;
                        for (MQTTChatMsg msg1:chatDataList) {
                            if(msg.id == msg1.id){
                                contain = true;
                            }
                        }
                        if(!contain){
                            list.add(msg);
                        }
                    }
                }
                if(list != null && list.size() > 0) {
                    // A batch under historyMsgSize after id filtering switches later pulls to the
                    // server, as an empty batch does in the else branch.
                    if(list.size() < historyMsgSize){
                        historyFromServer = true;
                    }
                    // Only entries isChatMsg accepts are kept, then they are sorted oldest first.
                    ArrayList<MQTTChatMsg> temps = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                            if (isChatMsg(list.get(i))) {
                                temps.add(list.get(i));
                            }
                    }
                        //时间默认排序
                    Collections.sort(temps, new Comparator<MQTTChatMsg>() {
                            public int compare(MQTTChatMsg lhs, MQTTChatMsg rhs) {

                                return (int) (lhs.time - rhs.time);
                            }
                        });

                    ArrayList<MQTTChatMsg> newList = new ArrayList<>();
                    // Keeps the newest historyMsgSize of the filtered batch, as getHistoryMsg
                    // does.
                    for(int i = temps.size() < historyMsgSize ? 0 : temps.size()-historyMsgSize ;i<temps.size();i++){
                        newList.add(temps.get(i));
                    }
                    for (int j = 0;j < newList.size();j++){
                            if(j == 0){
                                displayTimeList.add(newList.get(j).msg_id);
                            }else if(j < newList.size()){
                                long timeNow = newList.get(j).time;
                                long timeLast = newList.get(j-1).time;
                                if(Math.abs(timeNow - timeLast) > intervalTime){
                                    displayTimeList.add(newList.get(j).msg_id);
                                }
                            }
                        }

                        //加入前列表大小
                        int count = chatDataList.size();
                        // The older rows go in front and chatDataList becomes the merged list.
                        // With 30 rows before and 12 added, the selection later goes to index 42 -
                        // 30 = 12, the previously first message.
                        newList.addAll(chatDataList);
                        chatDataList = newList;
                    initImageList(chatDataList);
                        mListview.hideHeaderProgress();
                        mChatAdapter.notifyDataSetChanged();
                        //设置当前屏幕位置index
                    mListview.setSelection(chatDataList.size() - count);
                }else{
                    historyFromServer = true;
                    mListview.hideHeaderProgress();
                }


            }
        },500);
    }

    /**
     * Types the adapter can draw; unlike isChatMsg, it does not require a client sender.
     */
    private boolean isChatType(String type){
        return "text".equals(type) || "image".equals(type)|| "sound".equals(type) || "tips".equals(type);
    }

    /**
     * Replaces the list with the given messages of a drawable type; a null or empty argument keeps
     * the current list. Either way the adapter refreshes, the list scrolls to the end after 200 ms
     * and becomes visible after 200 ms.
     */
    public void initChatMsg(ArrayList<MQTTChatMsg> list) {
        if(list != null && list.size() > 0){
            chatDataList.clear();
            for(final MQTTChatMsg msg:list){
                if(isChatType(msg.type)){
                    chatDataList.add(msg);
                }
            }

        }
        mChatAdapter.notifyDataSetChanged();
        listScrollToBottom(200);
        mhandler.postDelayedSafe(new Runnable() {
            @Override
            public void run() {
                mListview.setVisibility(VISIBLE);
            }
        },200);


    }

    /**
     * Appends one message. timeCorrelation runs first because it compares with the last message
     * before this one is added.
     */
    private void addChatItemMsg(MQTTChatMsg msg,boolean needScroll) {
        timeCorrelation(msg);
        chatDataList.add(msg);
        //把图片加入到imagesList列表中
        if ((!TextUtils.isEmpty(msg.img_path) || !TextUtils.isEmpty(msg.img_url)) && msg.type.equals("image")) {
            imagesList.add(msg);
        }

        mChatAdapter.notifyDataSetChanged();

        if(needScroll){
            //设置当前屏幕位置index
            listScrollToBottom(200);
        }
    }

    /**
     * 添加草稿信息
     */

    private void addDraftMsg() {
        // Saves non-blank input as a "draft" record for this peer when the page closes;
        // getDraftMsg restores it on the next open and removeDraftMsg deletes it.
        if(mEditText != null){
            String msg = mEditText.getText().toString();
            if(!TextUtils.isEmpty(msg.trim())){
                MQTTChatMsg imMsg = new MQTTChatMsg();
                imMsg.time = System.currentTimeMillis()/1000;
                imMsg.sender = Configure.getLoginUid();
                imMsg.from = "client";
                imMsg.txt_content = msg;
                imMsg.peer = mReceiverID ;
                imMsg.peer = mReceiverID;
                imMsg.to = "client";
                imMsg.type = "draft";
                ComunityMQTTChat.getInstance().addMsg(imMsg,mReceiverID);
            }
        }
    }

    /**
     * Restores the first draft found into the input (posted, with smileys parsed), then deletes
     * every draft, so a draft is shown once.
     */
    private void getDraftMsg() {
        MQTTChatMsg[] list = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID, "client");
        if(list != null ){
            for(final MQTTChatMsg tempMsg:list){
                if(tempMsg.type.equals("draft") && mEditText != null){
                    mhandler.postSafe(new Runnable() {
                        @Override
                        public void run() {
                            mEditText.setText(new SmileyParser(getContext()).insertSmileyImages(tempMsg.txt_content,50));
                            mEditText.setSelection(mEditText.getText().length());
                        }
                    });
                    break;

                }
            }
        }
        removeDraftMsg();
    }

    /**
     * Deletes every record of type "draft" for this peer.
     */
    private void removeDraftMsg() {
        MQTTChatMsg [] list = ComunityMQTTChat.getInstance().getMsgRecord(mReceiverID, "client");
        if(list != null ){
            for(MQTTChatMsg tempMsg:list){
                if(tempMsg.type.equals("draft")){
                    ComunityMQTTChat.getInstance().deleteOneMsgRecord(tempMsg);
                }
            }
        }
    }

    /**
     * 时间管理
     */
    private void timeCorrelation(MQTTChatMsg imMsg) {
        // Gives a message a time header when it is more than intervalTime from the last listed
        // message, or when either list is empty. With the last message at 1000, one at 1300 gets a
        // header and one at 1200 does not.
        if(displayTimeList.size() > 0 && chatDataList.size() > 0){
            long timeLast = chatDataList.get(chatDataList.size()-1).time;
            if(!displayTimeList.contains(imMsg.msg_id) && Math.abs(imMsg.time - timeLast) > intervalTime ){
                displayTimeList.add(imMsg.msg_id);
            }
        }else{
            displayTimeList.add(imMsg.msg_id);
        }
    }



	/**
	 * Starts a recording: a new VoiceRecorder gets the listener and a fresh .spx path, a sound
	 * placeholder is added and scrolled to, and recording runs on its own thread.
	 */
	private void recordSound() {
		mRecorder = new VoiceRecorder();
		mRecorder.setRecordListener(mRecordListener);
		mRecordPath = getSoundFileName();
		// A finish that is neither too short nor cancelled is treated as missing microphone
		// permission: noPermission is set and a toast asks for it.
		mRecorder.setFinishListener(new VoiceRecorder.OnFinishListener() {
			@Override
			public void onFinish() {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						if(!isTooShort && !mCancelRecord) {
							noPermission = true;
							DialogUtils.showToast(getContext(),"请先前往设置，开启语音权限！",Toast.LENGTH_LONG,0);
						}
					}
				});
			}
		});
		MQTTChatMsg msgData = new MQTTChatMsg();
		msgData.time = System.currentTimeMillis()/1000;
		msgData.peer = mReceiverID;
		msgData.sender = Configure.getLoginUid();
		msgData.peer = mReceiverID;
		msgData.from = "client";
		msgData.to = "client";
		// The placeholder starts with the recorder's current seconds and sendStatus 2, so it is
		// drawn as sending; stopRecord fills in the final length.
		msgData.soundLength = mRecorder.getRecordSeconds();
		msgData.type = "sound";
		msgData.sound_path = mRecordPath;
		msgData.sendStatus = 2;
		JSONObject obj = new JSONObject();
		try {
			obj.put("nickname", Configure.getNickname());
			obj.put("avatar", Configure.getUserIcon());
			obj.put("sex", Configure.getSex());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgData.extra = obj.toString();
		mRecordingChatMsg = msgData;
		addChatItemMsg(msgData, true);
		// startRecording runs off the main thread; its progress comes back through
		// mRecordListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mRecorder.startRecording(mRecordPath);
			}
		}).start();
	}
	/**
	 * Builds PATH_CHAT_VOICE/<yyyyMMddHHmmss>_<0 to 99999>.spx, creating the folder if needed.
	 */
	private String getSoundFileName(){
		SimpleDateFormat simDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String path = Utils.getSdcardPath() + Constant.PATH_CHAT_VOICE;
		File folder = new File(path);
		if(!folder.exists())
			folder.mkdirs();
		// The random suffix separates two recordings started within the same second.
		String str= simDateFormat.format(new Date())+"_"+(int)(Math.random()*100000);
		str=str.replaceAll(" ", "_");
		str=str.replaceAll(":", "_");
		File file=new File(str );
		String fileName = path+"/"+file.getName()+".spx";
		return fileName;
	}


	/**
	 * Stops the recorder. At least one second that was not cancelled is sent with its final
	 * length; under one second the recording is cancelled, isTooShort set, and a too-short toast
	 * shown unless the permission toast already appeared. A visible timeout toast fades out.
	 */
	private void stopRecord() {
		if(mRecorder != null)
			mRecorder.stop();
        Log.d("cgfstag", "mRecordPath--->" + mRecordPath);
		if (!mRecorder.isCancelled() && mRecorder.getRecordSeconds() >= 1) {
			TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_发语音);
			if (mRecordingChatMsg != null) {
				mRecordingChatMsg.soundLength = mRecorder.getRecordSeconds();
				sendMsg(mRecordingChatMsg);
			}
		} else {
			if(mRecorder.getRecordSeconds() < 1){
				mCancelRecord = true;
				cancelRecord();
				isTooShort = true;
				if(!noPermission)
					DialogUtils.showToast(getContext(),"录音太短，请重新录音",Toast.LENGTH_SHORT,0);
			}
		}
		if(mTimeoutToast.getVisibility() == View.VISIBLE){
			mTimeoutToast.setVisibility(View.GONE);
			mTimeoutToast.clearAnimation();
			mTimeoutToast.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_alpha_out));
		}
	}

	/**
	 * Discards the recording, removes its placeholder row if it is still listed, and fades out a
	 * visible timeout toast.
	 */
	private void cancelRecord() {
		mRecorder.cancelRecording();
		if (mRecordingChatMsg != null && chatDataList.contains(mRecordingChatMsg)) {
			chatDataList.remove(mRecordingChatMsg);
			mChatAdapter.notifyDataSetChanged();
		}
		if(mTimeoutToast.getVisibility() == View.VISIBLE){
			mTimeoutToast.setVisibility(View.GONE);
			mTimeoutToast.clearAnimation();
			mTimeoutToast.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_alpha_out));
		}
	}

	/**
	 * Opening hides the keyboard and scrolls to the end after 400 ms; closing cancels a recording
	 * still held down, hides the record view and restores the record button.
	 */
	private void openRecordPage(boolean open) {
		if (open) {
			if(mRecordView == null)
				addRecordPage();
			closeKeyboard();
			// The panel shows 200 ms after the keyboard is asked to hide; it is then reset, the
			// other panels close and the keyboard button replaces the record button.
			mhandler.postDelayedSafe(new Runnable() {
				@Override
				public void run() {
					mRecordView.setVisibility(View.VISIBLE);
					mRecordView.reset();
					openChooseMoreBar(false);
					openEmojiPage(false);
					mRecordKeyboardBtn.setVisibility(View.VISIBLE);
					mRecordChangeBtn.setVisibility(View.GONE);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			// isDown marks a recording still held, so closing the panel discards it instead of
			// leaving it running.
			if(mRecorder != null && isDown){
				mCancelRecord = true;
                isDown = false;
				cancelRecord();
			}
			if(mRecordView != null)
				mRecordView.setVisibility(View.GONE);
			mRecordChangeBtn.setVisibility(View.VISIBLE);
			mRecordKeyboardBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * Creates the record view on first use and wires its press cycle: onRecordStart clears the
	 * flags, starts recordSound and locks clicks; onRecordStop sends or cancels unless the
	 * recorder already timed out; onDelete cancels. Stop and delete release lockOnClick.
	 */
	private void addRecordPage(){
		mRecordView = new RecordView(getContext());
		mRecordView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(502));
		layoutParams.addRule(RelativeLayout.BELOW, mBtmBarContent.getId());
		mBtmContent.addView(mRecordView, layoutParams);
		// mCancelRecord chooses between sending and discarding on release; mTimeOut skips both,
		// since the timeout callback already stopped.
		mRecordView.setOnEventListener(new RecordView.RecordListener() {
			@Override
			public void onRecordStop() {
				if(!mCancelRecord){
					if(!mTimeOut){
						stopRecord();
					}
				}else{
					if(!mTimeOut){
						cancelRecord();
					}
				}
                isDown = false;
				mCancelRecord = false;
                lockOnClick = false;
			}
			@Override
			public void onRecordStart() {
				isTooShort = false;
				noPermission = false;
				mTimeOut = false;
				mCancelRecord = false;
                isDown = true;
				recordSound();
                lockOnClick = true;
			}
			@Override
			public void onDelete() {
				mCancelRecord = true;
                isDown = false;
				if(!mTimeOut){
					cancelRecord();
				}
                lockOnClick = false;
			}
		});
	}

	/**
	 * Selects the last row after the delay, once the adapter and layout have caught up with the
	 * latest change; nothing happens if the list is gone.
	 */
	private void listScrollToBottom(int delay) {
		mListview.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mListview != null) {
					mListview.setSelection(mListview.getCount() - 1);
				}
			}
		}, delay);
	}

	/**
	 * Same pattern as openRecordPage. Opening also enables the panel's send button when the input
	 * is non-empty; closing swaps the emoji button back.
	 */
	private void openEmojiPage(boolean open) {
		if (open) {
			if(mEmojiPage == null)
				addEmojiPage();
			closeKeyboard();
			mhandler.postDelayedSafe(new Runnable() {
				@Override
				public void run() {
					if(mEditText.getText().toString().length() > 0)
						mEmojiPage.setSendBtnSendable(true);
					mEmojiPage.setVisibility(View.VISIBLE);
					openChooseMoreBar(false);
					openRecordPage(false);
					mEmojiChangeKeyboardbtn.setVisibility(View.VISIBLE);
					mEmojibtn.setVisibility(View.GONE);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			if(mEmojiPage != null)
				mEmojiPage.setVisibility(View.GONE);
			mEmojibtn.setVisibility(View.VISIBLE);
			mEmojiChangeKeyboardbtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Opening hides the keyboard and, 200 ms later, shows the more panel with its cancel button
	 * and closes the emoji and record panels; closing restores the more button.
	 */
	private void openChooseMoreBar(boolean open) {
		if (open) {
			closeKeyboard();
			mhandler.postDelayedSafe(new Runnable() {
				@Override
				public void run() {
					mMoreBtn.setVisibility(View.GONE);
					mMoreCancelBtn.setVisibility(View.VISIBLE);
					mChooseMoreBar.setVisibility(View.VISIBLE);
					openEmojiPage(false);
					openRecordPage(false);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			mMoreBtn.setVisibility(View.VISIBLE);
			mMoreCancelBtn.setVisibility(View.GONE);
			if(mChooseMoreBar != null)
				mChooseMoreBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds mImgs through getImageListIndex, starts the browser at the tapped image (index 0 when
	 * out of range) with a fade-in, and shows it as a popup page.
	 */
	private void openImageBrowser(MQTTChatMsg data) {
		ImageBrowserNoTitle browse = new ImageBrowserNoTitle(getContext());
		browse.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.menu_animation_alpha_in));
		int index = getImageListIndex(data.id);
		browse.setDownloadDir(Utils.getSdcardPath() + Constant.PATH_CHATREC);
		if(index >= mImgs.length)
			index = 0;
		if(mImgs != null){
			browse.setImages(mImgs, index);
		}
		CommunityLayout.main.popupPage(browse, false, false);
	}
	/**
	 * Rebuilds imagesList from image messages that have an img_url; addChatItemMsg also accepts
	 * images with only img_path.
	 */
	private void initImageList(ArrayList<MQTTChatMsg> dataList) {
		imagesList.clear();
		if(dataList != null){
			for(MQTTChatMsg msg : dataList){
				if(!TextUtils.isEmpty(msg.img_url)){
					if(msg.type.equals("image")){
						imagesList.add(msg);
					}
				}
			}
		}
	}

	/**
	 * Converts imagesList into browser entries and returns the position of messageId, or 0 when it
	 * is not found. Entries for messages with neither path nor URL stay null.
	 */
	private int getImageListIndex(long messageId) {
		int index = 0;
		mImgs = new ImageStore.ImageInfo[imagesList.size()];
		for (int i = 0; i < imagesList.size(); i++) {
			MQTTChatMsg msgData = imagesList.get(i);
			if (!TextUtils.isEmpty(msgData.img_url) || !TextUtils.isEmpty(msgData.img_path)) {
				ImageStore.ImageInfo imginfo = new ImageStore.ImageInfo();
				File loadfile = null;
				if(!TextUtils.isEmpty(msgData.img_thumb_path)){
					loadfile = new File(msgData.img_thumb_path);
				}
				// An entry uses img_path when present, else img_url. When the local thumbnail is
				// missing and img_thumb is not an http URL, the entry's image is set to the sdcard
				// root path instead.
				if(loadfile == null || !loadfile.exists()){
					if(TextUtils.isEmpty(msgData.img_thumb) || !msgData.img_thumb.startsWith(NET_HEAD)){
						imginfo.image = Utils.getSdcardPath();
					}else{
						imginfo.image = TextUtils.isEmpty(msgData.img_path) ? msgData.img_url : msgData.img_path;
					}
				}else{
					imginfo.image = TextUtils.isEmpty(msgData.img_path) ? msgData.img_url : msgData.img_path;
				}
				mImgs[i] = imginfo;
				if (messageId == imagesList.get(i).id)
					index = i;
			}
		}
		return index;
	}

	/**
	 * Hands the message to the receiver's MessageManager. On the first send of this page it also
	 * reports the chat to the server on a background thread; success is recorded through
	 * UserDBTools, failure resets chated so the next send tries again.
	 */
	private void sendMsg(MQTTChatMsg msg){
		if(!chated){
			chated = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject params = new JSONObject();
					try {
						params.put("friend_id",mReceiverID);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					CircleInfo.YONSuccessInfo info = ServiceUtils.changeChatState(params);
					if(info != null && info.code == 0){
						UserDBTools.setUserInfo(mReceiverID,null,null,-1,-1,-1,1,null);
					}else{
						chated = false;
					}
				}
			}).start();

		}
		MessageManager.getInstance(mReceiverID).send(msg);
	}

	/**
	 * Retries through the same per-receiver MessageManager; the row callers switch their progress
	 * display to sending first.
	 */
	private void resendMsg(MQTTChatMsg msg){
		MessageManager.getInstance(mReceiverID).reSend(msg);
	}

	/**
	 * Asks FileLoader to display an image message. Its callbacks keep mImageProgress in step and
	 * forward progress, the bitmap or completion to the visible image row with the same id.
	 */
	private void loadImage(boolean isPlaced,MQTTChatMsg msgData) {
		mFileLoader.DisplayImage(isPlaced,msgData,new FileLoader.ImageLoadListener() {
			@Override
			public void onProgressFinish(MQTTChatMsg msgData) {
				mImageProgress.remove(msgData.id);
				int count = mListview.getCount();
				for(int i = 0;i < count;i++){
					View view = mListview.getChildAt(i);
					if(view instanceof BaseAction && view instanceof ImageAction && msgData.id == ((BaseAction) view).getItemInfo().id){
						((ImageAction) view).onProgressFinish(msgData);
						break;
					}
				}
			}

			@Override
			public void onProgress(MQTTChatMsg msgData, int currentSize, int totalSize) {
				// Progress is stored only while current is below total, for example 300 of 1000
				// bytes; the matching row redraws its bar.
				if(totalSize > currentSize){
					ImageProgressData data = new ImageProgressData();
					data.currentSize = currentSize;
					data.totalSize = totalSize;
					String percent = String.valueOf((int)(((float)currentSize/totalSize*10000)/100))+"%";
					mImageProgress.put(msgData.id,data);
					int count = mListview.getCount();
					for(int i = 0;i < count;i++){
						View view = mListview.getChildAt(i);
						if(view instanceof BaseAction && view instanceof ImageAction && msgData.id == ((BaseAction) view).getItemInfo().id){
							((ImageAction) view).onProgress(msgData,currentSize,totalSize);
							break;
						}
					}
				}
			}

			@Override
			public void onLoadFinish(MQTTChatMsg msgData, Bitmap imageBitmap) {
				mImageProgress.remove(msgData.id);
				int count = mListview.getCount();
				for(int i = 0;i < count;i++){
					View view = mListview.getChildAt(i);
					if(view instanceof BaseAction && view instanceof ImageAction && msgData.id == ((BaseAction) view).getItemInfo().id){
						((ImageAction) view).onLoadFinish(msgData,imageBitmap);
						break;
					}
				}
			}
		});
	}

	/**
	 * Bubble width grows linearly from min at 1 second toward max and stays at max from 11 seconds
	 * on. At a scale factor of 1 (min 160, max 200), length 5 gives 160 + 4 * 40 / 10 = 176 and
	 * length 10 gives 196.
	 */
	private int getSoundW(int lenth) {
		int min = Utils.getRealPixel2(160);
		int max = Utils.getRealPixel2(200);;
		int result;
		if (lenth <= 1)
			return min;
		else if (lenth >= 2 && lenth <= 10) {
			result = min + (lenth - 1) * (max - min) / 10;
		} else
			result = max;
		return result;
	}

	/**
	 * 发送选中的图片
	 */
	private void sendChooseImg(String[] filePaths) {
		// On one background thread, each existing file becomes an image message: it is re-encoded,
		// a chat thumbnail is made and moved into PATH_CHATREC, and the message is sent and then
		// posted to the list. Missing files are skipped.
		if(filePaths != null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					for(String filePath : filePaths){
						if(new File(filePath).exists()){
							String path_cache = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
							File file_cache = new File(path_cache);
							if(!file_cache.exists())
								file_cache.mkdirs();
							String path_rec = Utils.getSdcardPath() + Constant.PATH_CHATREC;
							File file_rec = new File(path_rec);
							if(!file_rec.exists())
								file_rec.mkdirs();
							String newCachePath;
							// GIF files are sent as they are; other images go through
							// compressBitmaps with 2048 as the size limit.
							if(!filePath.toLowerCase().endsWith("gif")) {
								newCachePath = compressBitmaps(filePath,2048);
							} else {
								newCachePath = filePath;
							}

							ImageStore.ImageInfo imginfo = new ImageStore.ImageInfo();
							imginfo.image = newCachePath;
							imginfo.fileSize = new File(imginfo.image).length();
							Bitmap thumbBmp = ImageStore.getChatThumbnail(getContext(), imginfo);
							String cacheThumb = ImageStore.getThumbFile(imginfo);
							int width = 0, height = 0;
							if (thumbBmp != null) {
								width = thumbBmp.getWidth();
								height = thumbBmp.getHeight();
								Log.v("thumb", "thumbBmp.getWidth()--->" + width);
								Log.v("thumb", "thumbBmp.getHeight--->" + height);
								Log.v("thumb", "thumb path--->" + cacheThumb);
							}

							SimpleDateFormat simDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
							boolean isSuccess = false;
							File fi = new File(cacheThumb);
							String reName = path_rec + File.separator	+ simDateFormat.format(new Date()) + fi.getName();
							int i = 0;
							// The thumbnail rename into PATH_CHATREC, prefixed with the current
							// time, is tried up to four times; after four failures the original
							// thumbnail path is used.
							while (!isSuccess) {
								isSuccess = fi.renameTo(new File(reName));
								if (isSuccess) {
									PLog.out("reName cacheThumb success");
								} else {
									PLog.out("reName cacheThumb fail");
								}
								i++;
								if (i > 3) {
									if (!isSuccess) {
										PLog.out("reName cacheThumb fail:跳出");
										reName = cacheThumb;
									}
									break;
								}
							}

							MQTTChatMsg msgData = new MQTTChatMsg();
							msgData.time = System.currentTimeMillis()/1000;
							msgData.peer = mReceiverID;
							msgData.sender = Configure.getLoginUid();
							msgData.peer = mReceiverID;
							msgData.from = "client";
							msgData.to = "client";
							msgData.type = "image";
							msgData.img_path = newCachePath;
							msgData.img_thumb_path = reName;
							// sendStatus 2 draws the row as sending; the thumbnail's width and
							// height go into extra so rows can size the image before it loads.
							msgData.sendStatus = 2;
							JSONObject obj = new JSONObject();
							try {
								obj.put("nickname", Configure.getNickname());
								obj.put("avatar", Configure.getUserIcon());
								obj.put("sex", Configure.getSex());
								obj.put("height", height);
								obj.put("width",width);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							msgData.extra = obj.toString();
							// The message is sent from the worker thread, while the list change is
							// posted, so chatDataList and the adapter are touched on the handler's
							// thread.
							sendMsg(msgData);
							mhandler.post(new Runnable() {
								@Override
								public void run() {
									addChatItemMsg(msgData,true);
								}
							});
						}
					}
				}
			}).start();
		}
	}


    /**
     * Sends a saved custom smiley as an image message that also carries its remote img_url and
     * img_thumb. Nothing happens when the original file is missing.
     */
    private void sendCustomEmoji(final String path,final String thumbPath,final String pathUrl,final String thumbUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File thumbFile = new File(thumbPath);
                if(file.exists()){
                    String tmpCachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
                    File dirCache = new File(tmpCachePath);
                    if(!dirCache.exists()) {
                        dirCache.mkdirs();
                    }

                    String cachePath = Utils.getSdcardPath() + Constant.PATH_CHATREC;
                    File dir = new File(cachePath);
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    String compressPaths = path;
                    if(!path.toLowerCase().endsWith("gif")){
                        compressPaths = compressBitmaps(path,2048);
                    }

                    String nameStr = null;

                    Bitmap thumbBmp = null;
                    // Without a thumbnail file, one is generated from the re-encoded image and
                    // moved into PATH_CHATREC as in sendChooseImg.
                    if(!thumbFile.exists()) {   //如果缩略图不存在，走压缩原始图的逻辑
                        ImageStore.ImageInfo itf = new ImageStore.ImageInfo();
                        itf.image = compressPaths;
                        itf.fileSize = new File(itf.image).length();
                        thumbBmp = ImageStore.getChatThumbnail(getContext(),itf);

                        String thumbPath = ImageStore.getThumbFile(itf);

                        if(thumbBmp != null){
                            Log.v("thumb","thumbBmp.getWidth()--->" + thumbBmp.getWidth());
                            Log.v("thumb","thumbBmp.getHeight--->" + thumbBmp.getHeight());
                            Log.v("thumb","thumb path--->" + thumbPath);
                        }

                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

                        File imgFile = new File(thumbPath);
                        nameStr = cachePath + File.separator + format.format(new Date()) + imgFile.getName();

                        boolean success = false;

                        // At most four rename attempts (i from 0 to 3); after that the generated
                        // thumbnail path is kept.
                        for(int i = 0; i <= 3; i++){
                            if(success){
                                break;
                            }
                            success = imgFile.renameTo(new File(nameStr));
                            if (success) {
                                PLog.out("reName cacheThumb success");
                            } else {
                                PLog.out("reName cacheThumb fail");
                            }
                        }
                        if(!success) {
                            PLog.out("reName cacheThumb fail:跳出");
                            nameStr = thumbPath;
                        }
                    }else{
                        // An existing thumbnail is used where it is and decoded only to read its
                        // width and height.
                        nameStr = thumbPath;
                        thumbBmp = BitmapFactory.decodeFile(thumbPath);
                    }

                    final MQTTChatMsg itf = new MQTTChatMsg();
                    itf.time = System.currentTimeMillis()/1000;
                    itf.peer = ChatPage.this.mReceiverID;
                    itf.sender = Configure.getLoginUid();
                    itf.peer = ChatPage.this.mReceiverID;

                    itf.to = "client";
                    itf.from = "client";
                    itf.type = "image";


                    // Both local and remote paths are set, so rows can display the image from
                    // either.
                    itf.img_path = compressPaths;     //原始图
                    itf.img_thumb_path = nameStr;  //缩略图
                    itf.img_url = pathUrl;
                    itf.img_thumb = thumbUrl;
                    itf.sendStatus = 2;

                    int w = 0;
                    int h = 0;
                    if(thumbBmp != null) {
                        w = thumbBmp.getWidth();
                        h = thumbBmp.getHeight();
                    }

                    JSONObject js = new JSONObject();
                    try {
                        js.put("nickname",Configure.getNickname());
                        js.put("avatar",Configure.getUserIcon());
                        js.put("sex",Configure.getSex());
                        js.put("height",h);
                        js.put("width",w);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    itf.extra = js.toString();

                    sendMsg(itf);
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addChatItemMsg(itf,true);
                        }
                    });
                    PLog.out("compressPath == " + compressPaths );
                }
            }
        }).start();
    }

    /**
     * Returns null for a null path or a width below 1; otherwise checkBitmap decodes and
     * re-encodes the file.
     */
    private String compressBitmaps(String path, int width){
        if(path == null || width < 1) {
            return null;
        }

        return checkBitmap(path,width);
    }

    /**
     * Decodes the image within maxSize by maxSize and writes it as JPEG at quality 90 into
     * PATH_IMAGE_CACHE, returning the new path. If decoding yields nothing or the write throws,
     * the original path comes back.
     */
    private String checkBitmap(String path, int maxSize){
        Bitmap src = MyBitmapFactoryV2.decodeLargeBitmap(getContext(), path, maxSize, maxSize);
        if(src != null){
            String tmpCachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
            File f = new File(tmpCachePath);
            if(!f.exists()){
                f.mkdirs();
            }
            SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Name is the source file name, the current time as yyyyMMddHHmmss and a random 0 to
            // 9999, so "/sdcard/a/photo.jpg" becomes photo<time><random>.img.
            String fileName = getFileName(path)+format.format(new Date())+ String.format(Locale.CHINA, "%d",(int)(Math.random()*10000));  /**根据系统时间生成文件名*/
            String cachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE +
                    File.separatorChar + fileName + ".img";

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cachePath);
                src.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return cachePath;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when decoding failed or the write threw; callers then send the original file.
        return path;
    }

    /**
     * Returns the text between the last "/" and the last ".", so "/sdcard/a/photo.jpg" gives
     * "photo". If either character is absent, or the last "." comes before the last "/", the input
     * comes back whole.
     */
    private String getFileName(String pathandname){
        int start=pathandname.lastIndexOf("/");
        int end=pathandname.lastIndexOf(".");
        if(start!=-1 && end>start){
            return pathandname.substring(start+1,end);
        }else{
            return pathandname;
        }
    }



    /**
     * Stops the play animation on visible sound rows: while something plays, only rows whose
     * sound_path equals the playing file or its local path; with nothing playing, every sound row.
     */
    private void clearOnShowAnimation(){
        String spxFile = null;
        if(mSoundPlayer.isPlaying())
            spxFile = mSoundPlayer.getSpxFile();
        for(int i = 0; i < mListview.getChildCount(); ++i){
            if(mListview.getChildAt(i) instanceof SoundAction && mListview.getChildAt(i) instanceof BaseAction){
                BaseAction playAni = (BaseAction)mListview.getChildAt(i);
                MQTTChatMsg item = playAni.getItemInfo();
                SoundAction action = (SoundAction)mListview.getChildAt(i);
                if(spxFile == null || item.sound_path.equals(spxFile) || item.sound_path.equals(mFileLoader.getLocalPath(spxFile))){
                    action.stop();
                }
            }
        }
    }


    private String timeFormat(int s){
        String s2 = null;
        if(s >= 60){
            int h = s/3600;
            int m = s%3600/60;
            String minStr = m+".";
            String secStr = String.valueOf(s%60)+"\"";
            if(h > 0){
                s2 = h+"."+minStr+"."+secStr+"\"";
            }else{
                s2 = minStr+"."+secStr+"\"";
            }
        }else{
            s2 = String.valueOf(s)+"\"";
        }
        return s2;
    }

    /**
     * Clears KeyboardOnshow at once rather than waiting for onSizeChanged, and hides the soft
     * input only when the edit text is attached to a window.
     */
    private void closeKeyboard(){
        KeyboardOnshow = false;
        if(imm != null && mEditText != null) {
            IBinder token = mEditText.getWindowToken();
            if(token != null)
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void openKeyboard(){
        if(mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE){
            mEmojiPage.setVisibility(View.GONE);
        }
        if(mChooseMoreBar != null && mChooseMoreBar.getVisibility() == View.VISIBLE){
            mChooseMoreBar.setVisibility(View.GONE);
        }
        if(imm != null && mEditText != null && !KeyboardOnshow)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Marks this peer's messages read and unregisters the connection and receive listeners.
     */
    private void clearMqtt(){
        if(ComunityMQTTChat.getInstance() != null){
            ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
            ComunityMQTTChat.getInstance().removeConnectListener(mConnectListener);
            ComunityMQTTChat.getInstance().removeReceiveListener(mOnReceiveListener);
        }

        registerListener = false;
    }

    /**
     * Fits the width and height from the extra JSON into a 282 box, in units before scaling,
     * keeping the aspect ratio unless the shorter side would drop under 100. size is left
     * untouched for bad input or dimensions that are not positive.
     */
    private void getThumbSize(int[] size, String param){
        if(size == null || size.length != 2 || TextUtils.isEmpty(param))
            return;
        int maxW = Utils.getRealPixel(282);
        int maxH = Utils.getRealPixel(282);
        int minW = Utils.getRealPixel(100);
        int minH = Utils.getRealPixel(100);

        int w = 0;
        int h = 0;

        JSONQuery js = new JSONQuery(param);
        w = js.getInt("width");
        h = js.getInt("height");

        if(w > 0 && h > 0){
            // the longer side gets the maximum size; a shorter side below the minimum falls back to the maximum
            if(w > h){
                // 600x300 scales by 282/600 = 0.47 to a height of 141, giving 282x141; 1000x200
                // would give a height of 56, under 100, so the result stays 282x282.
                float i = 1.0f*maxW/w;
                int tmpH = (int) (h*i);
                if(tmpH >= minH){
                    maxH = tmpH;
                }
            }else{
                float i = 1.0f*maxH/h;
                int tmpW = (int) (w*i);
                if(tmpW >= minW){
                    maxW = tmpW;
                }
            }
            size[0] = maxW;
            size[1] = maxH;
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Camera result for request code 99: OK or cancelled, the file at mImageCachePath is sent
        // if it exists, and the result is reported as handled.
        if(requestCode == 99 && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && mImageCachePath != null){
            File file = new File(mImageCachePath);
            if(file.exists()) {
                TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_相机);
                sendChooseImg(new String[]{mImageCachePath});
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageResult(int resultID, String[] params, HashMap<String, Object> result) {
        super.onPageResult(resultID, params, result);
        // Result id 1 whose first path exists sends all the given paths as images.
        if(params == null || params.length <= 0)
            return;
        if(resultID == 1){
            if(params == null || params.length < 1)
                return;
            File f = new File(params[0]);
            if(f.exists()){
                TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_相机);
                sendChooseImg(params);
            }
        }
    }

    @Override
    public boolean onBack() {

        // Back closes the first open panel in this order: more panel, emoji page, record view,
        // report dialog; it returns false when none is open.
        if(mChooseMoreBar.getVisibility() == VISIBLE){
            openChooseMoreBar(false);
            return true;
        }else if(mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE){
            openEmojiPage(false);
            return true;
        }else if(mRecordView != null && mRecordView.getVisibility() == View.VISIBLE){
            openRecordPage(false);
            return true;
        }else if(mReportDialog != null && mReportDialog.getVisibility() == View.VISIBLE){
            mReportDialog.setVisibility(GONE);
            return true;
        }
        return false;
    }
    @Override
    public void onStop() {
        // Hides the keyboard, sets isStop so new messages are also recorded through ChatNotifier,
        // and marks messages read. An open record view has any held recording cancelled and is
        // closed.
        super.onStop();
        closeKeyboard();
        isStop = true;
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");

        if(mRecordView != null && mRecordView.getVisibility() == View.VISIBLE){
            if(isDown){
                mCancelRecord = true;
                isDown = false;
                if(!mTimeOut) {
                    cancelRecord();
                }
                lockOnClick = false;
            }
            openRecordPage(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears isStop and marks this peer's messages read again.
        isStop = false;
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }
    @Override
    public void onClose() {
        // The draft is saved while the input still holds its text; downloads, playback and loaders
        // are then stopped, the bitmaps recycled and the listeners removed.
        if(mEmojiPage != null){
            mEmojiPage.closeBuilder();
        }
        // addDraftMsg reads the edit text, so it runs before anything else is released.
        addDraftMsg();
        if(mDnImg != null){
            mDnImg.stopAll();
        }

        if(mSoundPlayer != null){
            if(mSoundPlayer.isPlaying()){
                mSoundPlayer.stop();
            }
        }

        if(mFileLoader != null){
            mFileLoader.shutdown();
        }

        if(memoryCache != null)
            memoryCache.clear();

        // Recycles the icon and placeholder bitmaps and nulls the fields.
        if(mReceiverIcon != null){
            mReceiverIcon.recycle();
            mReceiverIcon = null;
        }

        if(mClientIcon != null){
            mClientIcon.recycle();
            mClientIcon = null;
        }

        if(mGifLoader != null){
            mGifLoader.cancel();
        }

        if(defaultPic != null){
            defaultPic.recycle();
            defaultPic = null;
        }

        // Removes every listener registered from this page: the event listener, the MQTT listeners
        // in clearMqtt, the user-info listener and both MessageManager listeners.
        Event.removeListener(mOnEventListener);

        mhandler.cancelPending(null);

        clearMqtt();
        closeKeyboard();

        UserInfoLoader.removeNetAccessListener(mNetAccessListener);

        MessageManager.removeOnSendMsgListener(mSendMsgListener);
        MessageManager.removeOnLoadFileListener(mloadFileListener);

        NotificationDataUtils.getInstance().updateImUnread();

        super.onClose();
    }

    /**
     * Deletes only messages still in the list, first from storage and then from the adapter.
     */
    public void deleteChatMsg(MQTTChatMsg item){
        if(item  == null)
            return;
        if(chatDataList.contains(item)){
            ComunityMQTTChat.getInstance().deleteOneMsgRecord(item);
            chatDataList.remove(item);
            mChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the user page by numeric id and shows it with animation 1 when viewOnClick allows.
     */
    public void openUserZone(String userId){
        if(ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_去Ta空间)) {
            SomeonePageV174 page = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
            page.setUserId(userId);
            CommunityLayout.main.popupPageAnim(page, 1);
        }
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Centred, single-line grey label, at most half the screen wide and cut with an ellipsis.
     */
    private class TimeView extends TextView{
        public TimeView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context){
            this.setGravity(Gravity.CENTER);
            this.setMaxWidth(Utils.getScreenW()/2);
            this.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
            this.setSingleLine();
            this.setBackgroundResource(0);
            this.setTextColor(0xff999999);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }

        /**
         * Message times are in seconds, so they are multiplied by 1000 before DateFormatUtil
         * formats them.
         */
        public void setTime(long time){
            setText(DateFormatUtil.format(time * 1000));
        }

        @SuppressLint("SimpleDateFormat")
        private String getTime(long time){
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            String s = dateformat.format(time);
            if(s.equals(dateformat.format(System.currentTimeMillis()))){
                dateformat = new SimpleDateFormat("HH:mm");
                return dateformat.format(time);
            }else{
                dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return dateformat.format(time);
            }
        }
    }

    /**
     * Status slot beside a bubble: onProgress shows the spinner, onFail shows the warning icon
     * whose click the row wires to resend or delete, and hide removes both.
     */
    private class MessageProgress extends RelativeLayout {

        private ImageView mWarning;
        private MessageProgressBar mReworkProgressBar;

        public MessageProgress(Context context) {
            super(context);
            initView(context);
            setVisibility(GONE);
        }

        private void initView(Context context){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(64));

            mWarning = new ImageView(context);
            mWarning.setBackgroundDrawable(Utils.newSelector(context, R.drawable.resend_icon_failed_default, R.drawable.resend_icon_failed_default));
            mWarning.setVisibility(View.GONE);
            addView(mWarning, params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            mReworkProgressBar = new MessageProgressBar(context);
            mReworkProgressBar.setVisibility(View.GONE);
            mReworkProgressBar.setProgerssAnimation(R.drawable.progressbar_anim_dark);
            addView(mReworkProgressBar, params2);
        }

        /**
         * Makes the slot visible with the spinner and hides the warning icon.
         */
        public void  onProgress(){
            setVisibility(VISIBLE);
            mWarning.setVisibility(View.GONE);
            mReworkProgressBar.setVisibility(View.VISIBLE);
        }

        public void onFail(){
            setVisibility(VISIBLE);
            mWarning.setVisibility(View.VISIBLE);
            mReworkProgressBar.setVisibility(View.GONE);
        }

        public void setOnFailClickListener(OnClickListener listener){
            mWarning.setOnClickListener(listener);
        }

        public void hide(){
            setVisibility(GONE);
        }

    }

    /**
     * Round avatar with an optional corner badge toggled by setKolVisibility.
     */
    private class IconView extends RelativeLayout{
        private com.velrivex.ctrls.RoundedImageView mIcon;
        private ImageView mKolView;
        private String mId;

        public IconView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context){
            mIcon = new com.velrivex.ctrls.RoundedImageView(context);
            mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIcon.setCornerRadius(Utils.getRealPixel(10));
            mIcon.setMutateBackground(true);
            mIcon.setOval(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(mIcon, params);
            mKolView = new ImageView(context);
            mKolView.setImageResource(R.drawable.master_round_icon);
            mKolView.setVisibility(GONE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(ALIGN_PARENT_BOTTOM);
            params2.addRule(ALIGN_PARENT_RIGHT);
            addView(mKolView, params2);

            // Tapping opens the user page for the id given to setUserId, and does nothing before
            // one is set.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mId != null) {
                        openUserZone(mId);
                    }
                }
            });
        }

        public void setUserId(String id){
            mId = id;
        }

        public void setImageBitmap(Bitmap a){
            mIcon.setImageBitmap(a);
        }

        public void setKolVisibility(int i){
            mKolView.setVisibility(i);
        }

    }

	/**
	 * Loads GIF resources through the shared mGifLoader.
	 */
	private class GifItem extends GifView
	{
		private int mRes = -1;
		private GifRequest mGifRes;

		public GifItem(Context context)
		{
			super(context);
		}

		@Override
		public void setImageResource(final int resId)
		{
			// Setting the same id again is ignored. A new id cancels the pending request and
			// clears the image first.
			if(mRes != resId)
			{
				mRes = resId;
				if(mGifRes != null)
				{
					mGifLoader.cancel(mGifRes);
				}
				setGifResource(null);
				mGifRes = mGifLoader.load(getResources(), resId, 2, new GifLoader.LoadCallback()
				{
					@Override
					public void onLoaded(GifRequest gifResource)
					{
						// A result is applied only if its resourceId is still the current one, so
						// a reused row never shows a late GIF for an earlier message.
						if(gifResource != null && gifResource.resourceId == mRes)
						{
							setGifResource(gifResource);
						}
					}

					@Override
					public void onFailed(GifRequest gifResource)
					{

					}
				});
			}
		}
	}

/**
 * 私信聊天界面
 */

	private class TypeTipsMessage extends RelativeLayout implements BaseAction {
		private TextView mTipsView; // 提示内容
		private TextView mTopView; // 置顶标签
		private TimeView mTimeView;
		private MQTTChatMsg mMQTTChatMsg;

		public TypeTipsMessage(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			RelativeLayout.LayoutParams params;
			// 置顶标签
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = Utils.getRealPixel2(46);
			mTopView = new TextView(context);
			mTopView.setGravity(Gravity.CENTER);
			mTopView.setId(R.id.chatpage_tips_top_text);
			mTopView.setVisibility(View.GONE);
			mTopView.setTextColor(0xff999999);
			addView(mTopView, params);
			// 时间
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, mTopView.getId());
			params.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setGravity(Gravity.CENTER);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(View.GONE);
			addView(mTimeView, params);
			// 提示内容
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(26);
			params.addRule(RelativeLayout.BELOW, mTimeView.getId());
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mTipsView = new TextView(context);
			mTipsView.setGravity(Gravity.CENTER);
			mTipsView.setBackgroundResource(R.drawable.chat_top_msg_bg);
			mTipsView.setTextColor(0xffffffff);
			mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			mTipsView.setLineSpacing(10, 1);
			mTipsView.setPadding(Utils.getRealPixel2(10), 0,
					Utils.getRealPixel2(10), 0);
			mTipsView.setMaxWidth(Utils.getScreenW()
					- Utils.getRealPixel2(100));
			addView(mTipsView, params);
		}

		@Override
		public void setIcon(Bitmap bmp) {

		}

		/**
		 *
		 * @see BaseAction#dispalyTime(boolean) display 是否显示时间栏
		 */
		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? View.VISIBLE : View.GONE);
		}

		/**
		 * 设置聊天信息,会根据具体类型做具体判定
		 *
		 * @param mqttChatMsg
		 */
		@Override
		public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
			// Shows txt_content as the tip, except when the extra JSON has type sayHelloToChat:
			// then the text comes from the received or sent string resource with the receiver's
			// name and a line break filled in, the top label appears and the time is hidden. Bad
			// JSON keeps the plain text.
			this.mMQTTChatMsg = mqttChatMsg;
			if (null == this.mMQTTChatMsg)
				return;
			String content = this.mMQTTChatMsg.txt_content;
			if (!TextUtils.isEmpty(this.mMQTTChatMsg.extra)) {
				try {
					JSONObject json = new JSONObject(this.mMQTTChatMsg.extra);
					// 如果是打招呼的话就修改打招呼类型
					if (json.has("type")
							&& "sayHelloToChat".equals(json.getString("type"))) {
						// 2 表示收到的消息
						if (mqttChatMsg.owntype == 2)
							content = String
									.format(getResources().getString(
											R.string.chat_with_him_receive),
											" " + name + " ", "\n");
						else
							content = String.format(getResources().getString(
									R.string.chat_with_him_send), " " + name
									+ " ", "\n");
						// 显示顶部标签
						mTopView.setText(R.string.sayhello_msgs_finish);
						mTopView.setVisibility(View.VISIBLE);
						mTimeView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mTipsView.setText(content);
		}

		@Override
		public void setMessageState(MessageState state) {

		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return this.mMQTTChatMsg;
		}

	}

	private class TypeLeftConsult extends RelativeLayout implements BaseAction {
		private IconView mIconView;
		private TimeView mTimeView;
		private ChatConsultLayout mChatConsultLayout;
		private MQTTChatMsg mMQTTChatMsg;

		public TypeLeftConsult(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			RelativeLayout.LayoutParams params;
			// 时间
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					Utils.getRealPixel2(45));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(GONE);
			addView(mTimeView, params);
			// 内容区域
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(40);
			params.addRule(RelativeLayout.BELOW, mTimeView.getId());
			RelativeLayout mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			addView(mContent, params);
			// 图标
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80),
					Utils.getRealPixel2(80));
			params.leftMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, params);
			// 会诊气泡
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475),
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
			params.leftMargin = Utils.getRealPixel2(10);
			mChatConsultLayout = new ChatConsultLayout(context);
			mChatConsultLayout.setOnClickListener(this);
			mChatConsultLayout.setBackgroundResource(R.drawable.chat_l_balloom_other);
			mContent.addView(mChatConsultLayout, params);
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}
			mIconView.setImageBitmap(bmp);
		}

		@Override
		public void setMessageState(MessageState state) {

		}

		/**
		 *
		 * @see BaseAction#dispalyTime(boolean) display 是否显示时间栏
		 */
		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? View.VISIBLE : View.GONE);
		}

		/**
		 * 设置聊天信息,会根据具体类型做具体判定
		 *
		 * @param mqttChatMsg
		 */
		@Override
		public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
			this.mMQTTChatMsg = mqttChatMsg;
			if (null == this.mMQTTChatMsg)
				return;
			mIconView.setUserId(this.mMQTTChatMsg.owntype == 2 ? mReceiverID
					: mClientID);
			if (this.mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}
			mTimeView.setTime(mMQTTChatMsg.time);
			mChatConsultLayout.setConsultInfo(mMQTTChatMsg, mDnImg, memoryCache);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return this.mMQTTChatMsg;
		}

	}

	private class TypeRightConsult extends RelativeLayout implements BaseAction {
		private IconView mIconView;
		private TimeView mTimeView;
		private ChatConsultLayout mChatConsultLayout;
		private MQTTChatMsg mMQTTChatMsg;

		public TypeRightConsult(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			RelativeLayout.LayoutParams params;
			// 时间
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					Utils.getRealPixel2(45));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(GONE);
			addView(mTimeView, params);
			// 内容区域
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(40);
			params.addRule(RelativeLayout.BELOW, mTimeView.getId());
			RelativeLayout mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			addView(mContent, params);
			// 图标
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80),
					Utils.getRealPixel2(80));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, params);
			// 会诊气泡
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475),
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.LEFT_OF, mIconView.getId());
			params.rightMargin = Utils.getRealPixel2(20);
			mChatConsultLayout = new ChatConsultLayout(context);
			mChatConsultLayout.setBackgroundResource(R.drawable.chat_r_balloom_other);
			mChatConsultLayout.setOnClickListener(this);
			mContent.addView(mChatConsultLayout, params);
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}
			mIconView.setImageBitmap(bmp);
		}

		@Override
		public void setMessageState(MessageState state) {

		}

		/**
		 *
		 * @see BaseAction#dispalyTime(boolean) display 是否显示时间栏
		 */
		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? View.VISIBLE : View.GONE);
		}

		/**
		 * 设置聊天信息,会根据具体类型做具体判定
		 *
		 * @param mqttChatMsg
		 */
		@Override
		public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
			this.mMQTTChatMsg = mqttChatMsg;
			if (null == this.mMQTTChatMsg)
				return;
			mIconView.setUserId(this.mMQTTChatMsg.owntype == 2 ? mReceiverID
					: mClientID);
			mTimeView.setTime(mMQTTChatMsg.time);
			mChatConsultLayout.setConsultInfo(mMQTTChatMsg, mDnImg, memoryCache);
		}

		@Override
		public void onClick(View v) {

		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return this.mMQTTChatMsg;
		}

	}

	/**
	 * Row for the user's own voice message: bubble on the right sized by getSoundW, status slot to
	 * its left with resend or delete on failure, and long press to delete.
	 */
	private class TypeRightSound extends RelativeLayout implements
			BaseAction, SoundAction {
		private IconView mIconView;
		private TimeView mTimeView;
		private RelativeLayout mChatSoundBalloon;
		private MessageProgress mProgress;
		private MQTTChatMsg mMQTTChatMsg;
		private ImageView mChatSoundIcon;
		private ImageView mChatSoundIconAnimation;
		private ImageView mChatSoundUnRead;
		private TextView mChatSoundMsg;

		public TypeRightSound(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			RelativeLayout.LayoutParams params;
			// 时间
			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					Utils.getRealPixel2(45));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(GONE);
			addView(mTimeView, params);
			// 内容区域
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(40);
			params.addRule(RelativeLayout.BELOW, mTimeView.getId());
			RelativeLayout mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			addView(mContent, params);
			// 图标
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80),
					Utils.getRealPixel2(80));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, params);
			// 语音消息区域
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.LEFT_OF, mIconView.getId());
			params.rightMargin = Utils.getRealPixel2(20);
			RelativeLayout chatmsgContent = new RelativeLayout(context);
			chatmsgContent.setMinimumWidth(Utils.getRealPixel2(100));
			chatmsgContent.setId(R.id.chatpage_chatsoundcontent);
			mContent.addView(chatmsgContent, params);
			// 气泡
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mChatSoundBalloon = new RelativeLayout(context);
			mChatSoundBalloon.setOnClickListener(this);
			mChatSoundBalloon.setBackgroundResource(R.drawable.chat_r_balloom);
			Utils.AddViewBackgroundSkin(mChatSoundBalloon);
			mChatSoundBalloon.setId(R.id.chatpage_balloon);
			chatmsgContent.addView(mChatSoundBalloon, params);
			// 语音图标
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mChatSoundIcon = new ImageView(context);
			mChatSoundIcon.setImageResource(R.drawable.chat_sound_ptt_action_r_3);
			mChatSoundIcon.setId(R.id.chatpage_soundicon);
			mChatSoundBalloon.addView(mChatSoundIcon, params);
			// 播放动画
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mChatSoundIconAnimation = new ImageView(context);
			mChatSoundIconAnimation.setImageResource(R.drawable.chat_sound_anim_r);
			mChatSoundIconAnimation.setVisibility(View.GONE);
			mChatSoundBalloon.addView(mChatSoundIconAnimation, params);
			// 时长
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mChatSoundMsg = new TextView(context);
			mChatSoundMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mChatSoundMsg.setId(R.id.chatpage_soundmsg);
			mChatSoundMsg.setTextColor(0xffffffff);
			mChatSoundBalloon.addView(mChatSoundMsg, params);
			// 发送进度
			params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.LEFT_OF, mChatSoundBalloon.getId());
			params.rightMargin = Utils.getRealPixel2(10);
			mProgress = new MessageProgress(context);
			mProgress.setId(R.id.chatpage_progress);
			chatmsgContent.addView(mProgress, params);
			// 未读
			params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(15),
					Utils.getRealPixel2(15));
			params.rightMargin = Utils.getRealPixel2(10);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.LEFT_OF, mProgress.getId());
			mChatSoundUnRead = new android.widget.ImageView(context);
			mChatSoundUnRead.setImageResource(R.drawable.chat_list_page_unreaded_bg);
			mChatSoundUnRead.setVisibility(GONE);
			chatmsgContent.addView(mChatSoundUnRead, params);

			// 失败重新发送
			mProgress.setOnFailClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("重发", false, new OnClickListener() {
						@Override
						public void onClick(View v) {
							// page.onBack closes the bottom dialog first; resend shows the spinner
							// at once, and the send listener's finish callback sets the final
							// state.
							page.onBack();
							mProgress.onProgress();
							resendMsg(mMQTTChatMsg);
						}
					});
					page.addCustomBtn("删除", true, new OnClickListener() {
						@Override
						public void onClick(View view) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
				}
			});
			// 长按提供删除功能
			mChatSoundBalloon.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("删除", true, new OnClickListener() {
						@Override
						public void onClick(View clicked) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
		}

		@Override
		public void setIcon(Bitmap bmp) {
			// The badge follows the side: the receiver's flag for owntype 2, the client's flag
			// otherwise.
			if (mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}
			mIconView.setImageBitmap(bmp);
		}

		/**
		 *
		 * @see BaseAction#dispalyTime(boolean) display 是否显示时间栏
		 */
		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? View.VISIBLE : View.GONE);
		}

		/**
		 * 设置聊天信息,会根据具体类型做具体判定
		 *
		 * @param mqttChatMsg
		 */
		@Override
		public void setMqttChatMsg(MQTTChatMsg mqttChatMsg) {
			this.mMQTTChatMsg = mqttChatMsg;
			if (null == this.mMQTTChatMsg)
				return;
			mIconView.setUserId(this.mMQTTChatMsg.owntype == 2 ? mReceiverID
					: mClientID);
			mTimeView.setTime(mMQTTChatMsg.time);
			updateSoundLength(mqttChatMsg.soundLength);
			// Rows are reused for different messages, so the animation is decided again on every
			// bind. It keeps running only if the player is playing this message's file, whether
			// that file was set as the sound path or as its local cached path. Every other case resets to
			// the static icon, so a reused row never carries another message's animation.
			if (mSoundPlayer != null && mSoundPlayer.getSpxFile() != null
					&& mSoundPlayer.isPlaying()) {
				if (!mSoundPlayer.getSpxFile().equals(this.mMQTTChatMsg.sound_path)
						&& (!mSoundPlayer.getSpxFile().equals(mFileLoader
								.getLocalPath(this.mMQTTChatMsg.sound_path)))) {
					stop();
				} else {
					play();
				}
			} else {
				stop();
			}
		}

		/**
		 *
		 * @see BaseAction#setMessageState(MessageState)
		 *      state 聊天msg显示状态
		 */
		@Override
		public void setMessageState(MessageState state) {
			// Sending shows the spinner, a failed send shows the warning icon, and every other
			// state hides the slot.
			if (state == MessageState.NORMAL) {
				mProgress.hide();
			} else if (state == MessageState.SENDING) {
				mProgress.onProgress();
			} else if (state == MessageState.SEND_FAIL) {
				mProgress.onFail();
			} else {
				mProgress.hide();
			}
		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return this.mMQTTChatMsg;
		}

		@Override
		public void play() {
			mChatSoundUnRead.setVisibility(View.GONE);
			mChatSoundIcon.setVisibility(View.GONE);
			mChatSoundIconAnimation.setVisibility(View.VISIBLE);
			((AnimationDrawable) mChatSoundIconAnimation.getDrawable())
					.start();
		}

		@Override
		public void stop() {
			// The views are swapped back only when the animation drawable exists.
			AnimationDrawable mDrawable = (AnimationDrawable) mChatSoundIconAnimation
					.getDrawable();
			if (mDrawable != null) {
				mDrawable.stop();
				mChatSoundIcon.setVisibility(View.VISIBLE);
				mChatSoundIconAnimation.setVisibility(View.GONE);
			}
		}

		/**
		 * 该函数主要是用来表示录音时间的
		 *
		 * @param length 单位：秒
		 */
		@Override
		public void updateSoundLength(int length) {
			// Length in seconds, shown as two digits with a quote mark: 7 shows 07".
			LayoutParams params = (LayoutParams) mChatSoundBalloon
					.getLayoutParams();
			params.width = getSoundW(length);
			mChatSoundBalloon.setLayoutParams(params);
			mChatSoundMsg.setText(String.format("%02d", length) + "\"");
		}

		@Override
		public void onClick(View v) {
			// Tapping the playing message stops it. Otherwise all play animations stop and the
			// player gets this message's file: the cached local path for a received message when
			// one exists, nothing for an http path, else sound_path itself; then the animation and
			// playback start, and a received message is marked read.
			if (mMQTTChatMsg != null) {
				if (mSoundPlayer.isPlaying()
						&& (mSoundPlayer.getSpxFile().equals(this.mMQTTChatMsg.sound_path) || mSoundPlayer
								.getSpxFile().equals(
										mFileLoader
												.getLocalPath(this.mMQTTChatMsg.sound_path)))) {
					mSoundPlayer.stop();
					stop();
				} else {
					mSoundPlayer.stop();
					clearOnShowAnimation();
					// A received message prefers its FileLoader local path; an http path without
					// one returns before anything plays.
					if (this.mMQTTChatMsg.owntype == 2
							&& mFileLoader
									.getLocalPath(this.mMQTTChatMsg.sound_path) != null)
						mSoundPlayer.setSpxFile(mFileLoader
								.getLocalPath(this.mMQTTChatMsg.sound_path));
					else if (this.mMQTTChatMsg.sound_path.startsWith(NET_HEAD)) {
						return;
					} else {
						mSoundPlayer.setSpxFile(this.mMQTTChatMsg.sound_path);
					}
					play();
					if (this.mMQTTChatMsg.owntype == 2)
						setSoundReaded(this.mMQTTChatMsg);
					mSoundPlayer.play();
				}
			}
		}
	}

//聊天页面

	private class TypeRightText extends RelativeLayout implements BaseAction {

		/**
		 * Row for the user's own text: an icon on the right, then either a text bubble or a GIF
		 * sticker in the same frame, with the status slot to its left.
		 */
		private RelativeLayout mContent;
		private TextView mText;
		private GifItem mGif;
		private TimeView mTimeView;
		private IconView mIconView;

		private MQTTChatMsg mMQTTChatMsg;

		private MessageProgress mProgress;

		float xoff;
		float yoff;

		public TypeRightText(Context context) {
			super(context);
			initView(context);
		}

		/**
		 * Lays out the time header, the content row, the icon, the frame holding the GIF and the
		 * text bubble, and the status slot.
		 */
		private void initView(Context context) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(View.GONE);
			this.addView(mTimeView, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(40);
			lp.addRule(BELOW, mTimeView.getId());
			mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			this.addView(mContent, lp);

			lp = new LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			lp.addRule(ALIGN_PARENT_RIGHT);
			lp.rightMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, lp);

			FrameLayout multiLayout = new FrameLayout(context);
			multiLayout.setId(R.id.chatpage_contantcontainer);
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(LEFT_OF, mIconView.getId());
			lp.rightMargin = Utils.getRealPixel2(20);
			mContent.addView(multiLayout, lp);

			mGif = new GifItem(context);
			mGif.setVisibility(View.GONE);
			// Stickers are drawn at 250 by 250 scaled pixels, right-aligned in the frame.
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(Utils.getRealPixel(250), Utils.getRealPixel(250));
			flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			multiLayout.addView(mGif, flp);

			flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			mText = new TextView(context);
			mText.setTextColor(0xffffffff);
			// Bubble text wraps at 470 scaled pixels.
			mText.setMaxWidth(Utils.getRealPixel(470));
			mText.setGravity(Gravity.CENTER_VERTICAL);
			mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mText.setBackgroundResource(R.drawable.chat_r_balloom);
			Utils.AddViewBackgroundSkin(mText);
			mText.setOnClickListener(this);
			multiLayout.addView(mText, flp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(LEFT_OF, multiLayout.getId());
			lp.addRule(CENTER_VERTICAL);
			lp.rightMargin = Utils.getRealPixel2(10);
			mProgress = new MessageProgress(context);
			mContent.addView(mProgress, lp);

			// Tapping the warning icon offers resend, which shows the spinner again, or delete.
			mProgress.setOnFailClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(TypeRightText.this.getContext());
					page.addCustomBtn("重发", false, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							mProgress.onProgress();
							resendMsg(mMQTTChatMsg);
						}
					});
					page.addCustomBtn("删除", true, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
				}
			});

			mGif.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("删除", true, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});

			// Long press on the text offers copy to the clipboard or delete; on the sticker it
			// offers delete only.
			mText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("复制", false, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
							clip.setText(mText.getText());
						}
					});
					page.addCustomBtn("删除", true, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public void setMqttChatMsg(MQTTChatMsg info) {
			// Text that SmileyParser maps to a sticker resource shows as a GIF instead of the
			// bubble.
			mMQTTChatMsg = info;
			if (info == null) return;

			mIconView.setUserId(info.owntype == 2 ? mReceiverID : mClientID);

			// A result of 0 means plain text: it gets ClickSpanBuilder spans whose clicks go to
			// mOnSomethingClickListener.
			int resId = new SmileyParser(this.getContext()).getLtResId(info.txt_content);
			if (resId == 0) {
				mText.setVisibility(View.VISIBLE);
				mText.setText(info.txt_content);
				ClickSpanBuilder.getInstance().setIsEmoji(true).setForeColor(0xffffffff).setBackColor(0x00ffffff).build(mText).setonClickListener(mOnSomethingClickListener);
				mGif.setVisibility(View.GONE);
			} else {
				mText.setVisibility(View.GONE);
				mGif.setImageResource(resId);
				mGif.setVisibility(View.VISIBLE);
			}

			mTimeView.setTime(info.time);
		}

		@Override
		public void setMessageState(MessageState state) {
			// A failed send shows the warning icon, sending shows the spinner, and everything else
			// hides the slot.
			if (state == MessageState.NORMAL) {
				mProgress.hide();
			} else if (state == MessageState.SEND_FAIL) {
				mProgress.onFail();
			} else if (state == MessageState.SENDING) {
				mProgress.onProgress();
			} else {
				mProgress.hide();
			}
		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return mMQTTChatMsg;
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}

			mIconView.setImageBitmap(bmp);
		}

		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? VISIBLE : GONE);
		}
	}

	/**
	 * Row for a received voice message. It plays from sound_url rather than sound_path; a red dot
	 * shows until readStatus is 1, and an http sound_url starts a FileLoader download with the row
	 * in LOADING state.
	 */
	private class TypeLeftSound extends RelativeLayout implements BaseAction, SoundAction {

		private TimeView mTimeView;

		private RelativeLayout mChatSoundBalloon; //语音消息气泡
		private ImageView mChatSoundIcon;
		private ImageView mChatSoundIconAnimation;
		private TextView mChatSoundMsg;

		private ImageView mChatSoundUnRead;

		private IconView mIconView;

		private MessageProgress mProgress;

		private MQTTChatMsg mMQTTChatMsg;

		public TypeLeftSound(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(View.GONE);
			this.addView(mTimeView, lp);

			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(40);
			lp.addRule(BELOW, mTimeView.getId());
			RelativeLayout mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			this.addView(mContent, lp);

			lp = new LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			lp.leftMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RIGHT_OF, mIconView.getId());
			lp.leftMargin = Utils.getRealPixel2(20);
			RelativeLayout chatSoundContent = new RelativeLayout(context);
			chatSoundContent.setMinimumWidth(Utils.getRealPixel2(100));
			chatSoundContent.setId(R.id.chatpage_chatsoundcontent);
			mContent.addView(chatSoundContent, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(ALIGN_PARENT_LEFT);
			mChatSoundBalloon = new RelativeLayout(context);
			mChatSoundBalloon.setBackgroundResource(R.drawable.chat_l_balloom);
			mChatSoundBalloon.setId(R.id.chatpage_balloon);
			mChatSoundBalloon.setOnClickListener(this);
			chatSoundContent.addView(mChatSoundBalloon, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(ALIGN_PARENT_RIGHT);
			mChatSoundIcon = new ImageView(context);
			mChatSoundIcon.setImageResource(R.drawable.chat_sound_ptt_action_l_3);
			Utils.AddSkin(context, mChatSoundIcon);
			mChatSoundIcon.setId(R.id.chatpage_soundicon);
			mChatSoundBalloon.addView(mChatSoundIcon, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(ALIGN_PARENT_RIGHT);
			mChatSoundIconAnimation = new ImageView(context);
			mChatSoundIconAnimation.setImageResource(R.drawable.chat_sound_anim_l);
			mChatSoundIconAnimation.setVisibility(View.GONE);
			Utils.AddSkin(context, mChatSoundIconAnimation);
			mChatSoundBalloon.addView(mChatSoundIconAnimation, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(ALIGN_PARENT_LEFT);
			mChatSoundMsg = new TextView(context);
			mChatSoundMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			mChatSoundMsg.setId(R.id.chatpage_soundmsg);
			mChatSoundMsg.setTextColor(0xff000000);
			mChatSoundBalloon.addView(mChatSoundMsg, lp);

			// Red dot beside the bubble marking a voice message not yet played.
			lp = new LayoutParams(Utils.getRealPixel2(15), Utils.getRealPixel2(15));
			lp.leftMargin = Utils.getRealPixel2(10);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(RIGHT_OF, mChatSoundBalloon.getId());
			mChatSoundUnRead = new ImageView(context);
			mChatSoundUnRead.setVisibility(View.GONE);
			mChatSoundUnRead.setId(R.id.chatpage_soundunread);
			mChatSoundUnRead.setImageResource(R.drawable.notification_red_spot);
			chatSoundContent.addView(mChatSoundUnRead, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(CENTER_VERTICAL);
			lp.addRule(RIGHT_OF, mChatSoundUnRead.getId());
			mProgress = new MessageProgress(context);
			chatSoundContent.addView(mProgress, lp);

			mChatSoundBalloon.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(TypeLeftSound.this.getContext());
					page.addCustomBtn("删除", true, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
		}

		@Override
		public void onClick(View v) {
			// Same toggle as the right-hand row but keyed on sound_url; a received message is
			// marked readStatus 1 in memory as well as in storage.
			if (mMQTTChatMsg != null) {
				if (mSoundPlayer.isPlaying() && (mSoundPlayer.getSpxFile().equals(mMQTTChatMsg.sound_url)
						|| mSoundPlayer.getSpxFile()
						.equals(mFileLoader.getLocalPath(mMQTTChatMsg.sound_url)))) {
					mSoundPlayer.stop();
					stop();
				} else {
					mSoundPlayer.stop();
					ChatPage.this.clearOnShowAnimation();
					// The FileLoader local path is used when one exists; an http URL without one
					// returns before anything plays.
					if (mMQTTChatMsg.owntype == 2 && mFileLoader.getLocalPath(mMQTTChatMsg.sound_url) != null) {
						mSoundPlayer.setSpxFile(mFileLoader.getLocalPath(mMQTTChatMsg.sound_url));
					} else {
						if (mMQTTChatMsg.sound_url.startsWith(NET_HEAD)) {
							return;
						}
						mSoundPlayer.setSpxFile(mMQTTChatMsg.sound_url);
					}
					play();
					if (mMQTTChatMsg.owntype == 2) {
						mMQTTChatMsg.readStatus = 1;
						setSoundReaded(mMQTTChatMsg);
					}
					mSoundPlayer.play();
				}
			}
		}

		@Override
		public void setMqttChatMsg(MQTTChatMsg info) {
			mMQTTChatMsg = info;
			if (info == null) return;

			mIconView.setUserId(info.owntype == 2 ? mReceiverID : mClientID);

			mTimeView.setTime(info.time);

			updateSoundLength(info.soundLength);

			// The unread dot follows readStatus on each bind; play hides it immediately.
			mChatSoundUnRead.setVisibility(info.readStatus == 1 ? GONE : VISIBLE);
			if (mSoundPlayer != null && mSoundPlayer.getSpxFile() != null && mSoundPlayer.isPlaying()) {
				if (mSoundPlayer.getSpxFile().equals(info.sound_url) || mSoundPlayer.getSpxFile()
						.equals(mFileLoader.getLocalPath(info.sound_url))) {
					play();
				} else {
					stop();
				}
			} else {
				stop();
			}

			// Each bind of a row whose sound_url is still remote asks FileLoader to fetch it;
			// onCurrentLoadSoundFinish later returns the row to NORMAL.
			if (mFileLoader != null && !TextUtils.isEmpty(info.sound_url)) {
				if (info.sound_url.startsWith(NET_HEAD)) {
					setMessageState(MessageState.LOADING);
					mFileLoader.DisplaySound(info, info.sound_url, false, ComunityMQTTChat.getInstance().getDBDir());
				}
			}
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? View.VISIBLE : View.GONE);
			} else {
				mIconView.setKolVisibility(isClientKol ? View.VISIBLE : View.GONE);
			}

			mIconView.setImageBitmap(bmp);
		}

		@Override
		public void dispalyTime(boolean display) {
			mTimeView.setVisibility(display ? VISIBLE : GONE);
		}

		@Override
		public void setMessageState(MessageState state) {
			// Download states drive the slot: LOADING shows the spinner, LOAD_FAIL the warning
			// icon, everything else hides it.
			if (state == MessageState.NORMAL) {
				mProgress.hide();
			} else if (state == MessageState.LOADING) {
				mProgress.onProgress();
			} else if (state == MessageState.LOAD_FAIL) {
				mProgress.onFail();
			} else {
				mProgress.hide();
			}
		}

		@Override
		public MQTTChatMsg getItemInfo() {
			return mMQTTChatMsg;
		}

		@Override
		public void play() {
			mChatSoundUnRead.setVisibility(GONE);
			mChatSoundIcon.setVisibility(GONE);
			mChatSoundIconAnimation.setVisibility(VISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) mChatSoundIconAnimation.getDrawable();
			animationDrawable.start();
		}

		@Override
		public void stop() {
			// The views are swapped back only when the animation drawable exists.
			AnimationDrawable animationDrawable = (AnimationDrawable) mChatSoundIconAnimation.getDrawable();
			if (animationDrawable != null) {
				animationDrawable.stop();
				mChatSoundIcon.setVisibility(VISIBLE);
				mChatSoundIconAnimation.setVisibility(GONE);
			}
		}

		@Override
		public void updateSoundLength(int length) {
			LayoutParams lp = (LayoutParams) mChatSoundBalloon.getLayoutParams();
			lp.width = getSoundW(length);
			mChatSoundBalloon.setLayoutParams(lp);
			mChatSoundMsg.setText(String.format("%02d", length) + "\"");
		}
	}


	/**
	 * Row for the user's own image: thumbnail sized by getThumbSize, a mask and progress bar
	 * during upload, a warning icon whose click offers resend or delete, and a tap opens the image
	 * browser. Bitmaps are cached in memoryCache under img_url.
	 */
	private class TypeRightImage extends RelativeLayout implements BaseAction, ImageAction
	{
		private MQTTChatMsg mMQTTChatMsg;
		private TimeView mTimeView;
		private IconView mIconView;
		private com.velrivex.ctrls.RoundedImageView mChatImg;
		private com.velrivex.ctrls.RoundedImageView mChatImgShodow;
		private ImageView mWarning;
		private ImageMessageProgressBar mImageProgressBar;

		public TypeRightImage(Context context)
		{
			super(context);

			initView(context);
		}

		private void initView(Context context)
		{
			RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params0.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(GONE);
			addView(mTimeView, params0);

			// content
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params1.topMargin = Utils.getRealPixel2(40);
			params1.addRule(RelativeLayout.BELOW, mTimeView.getId());

			final RelativeLayout content = new RelativeLayout(context);
			addView(content, params1);

			// icon
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.rightMargin = Utils.getRealPixel2(20);
			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			content.addView(mIconView, params2);

			//rl_img
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.LEFT_OF, mIconView.getId());
			params3.rightMargin = Utils.getRealPixel2(20);
			RelativeLayout rl_img = new RelativeLayout(context);
			rl_img.setOnClickListener(this);
			rl_img.setId(R.id.chatpage_chatimagecontent);
			content.addView(rl_img, params3);

			// chatimg
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
			params4.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatImg = new com.velrivex.ctrls.RoundedImageView(context);
			mChatImg.setId(R.id.chatpage_chatimg);
			mChatImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Starts on the placeholder until the real bitmap arrives.
			mChatImg.setImageBitmap(defaultPic);
			mChatImg.setCornerRadius(Utils.getRealPixel(35));
			mChatImg.setBorderWidth(1.0f);
			mChatImg.setBorderColor(Color.TRANSPARENT);
			mChatImg.setMutateBackground(true);
			rl_img.addView(mChatImg, params4);

			// chatimg shodow
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
			params5.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatImgShodow = new com.velrivex.ctrls.RoundedImageView(context);
			mChatImgShodow.setCornerRadius(Utils.getRealPixel(35));
			mChatImgShodow.setBackgroundResource(R.drawable.shape_chatpage_image_loading_mask);
			mChatImgShodow.setVisibility(View.GONE);
			rl_img.addView(mChatImgShodow, params5);

			// progress
			RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params6.addRule(RelativeLayout.CENTER_IN_PARENT);
			mImageProgressBar = new ImageMessageProgressBar(context);
			mImageProgressBar.setVisibility(GONE);
			rl_img.addView(mImageProgressBar, params6);

			// warning
			RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params7.addRule(RelativeLayout.LEFT_OF, rl_img.getId());
			params7.addRule(RelativeLayout.CENTER_VERTICAL);
			mWarning = new ImageView(context);
			mWarning.setBackgroundDrawable(Utils.newSelector(context, R.drawable.resend_icon_failed_default, R.drawable.resend_icon_failed_default));
			mWarning.setVisibility(GONE);
			content.addView(mWarning, params7);

			// Warning tap offers resend or delete through a bottom dialog.
			mWarning.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("重发", false, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							resendMsg(mMQTTChatMsg);
						}
					});
					page.addCustomBtn("删除", true, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
				}
			});
			mChatImg.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("删除", true, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
			mChatImg.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// A tap reloads the image when the local file exists, memoryCache has nothing
					// under msg_id and mFileLoader.isOnload returns true for msg_id, then opens
					// the browser.
					if(mMQTTChatMsg != null)
					{
						File localPath = null;
						if(!TextUtils.isEmpty(mMQTTChatMsg.img_path))
						{
							localPath = new File(mMQTTChatMsg.img_path);
						}
						if(localPath != null && localPath.exists() && memoryCache.get(mMQTTChatMsg.msg_id) == null && mFileLoader.isOnload(mMQTTChatMsg.msg_id))
						{
							loadImage(true, mMQTTChatMsg);
						}
						// open image browser
						openImageBrowser(mMQTTChatMsg);
					}
				}
			});
		}

		@Override
		public void setIcon(Bitmap bitmap)
		{
			if(mMQTTChatMsg.owntype == 2)
			{
				mIconView.setKolVisibility(isReceiverKol ? VISIBLE : GONE);
			}
			else
			{
				mIconView.setKolVisibility(isClientKol ? VISIBLE : GONE);
			}
			mIconView.setImageBitmap(bitmap);
		}

		@Override
		public void dispalyTime(boolean isShow)
		{
			mTimeView.setVisibility(isShow ? VISIBLE : GONE);
		}

		@Override
		public void setMqttChatMsg(MQTTChatMsg item)
		{
			// Binding resets the icon id, the time and the size, then restores upload progress and
			// picks the bitmap.
			mMQTTChatMsg = item;

			if(mMQTTChatMsg == null)
			{
				return;
			}

			// set icon
			mIconView.setUserId(mMQTTChatMsg.owntype == 2 ? mReceiverID : mClientID);
			mTimeView.setTime(mMQTTChatMsg.time);
			// Upload progress is restored on bind when MessageManager is still sending this id and
			// a progress entry exists.
			if(MessageManager.isOnSend(item.id) && mImageProgress.containsKey(item.id))
			{
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				if(mImageProgress.containsKey(item.id))
				{
					mImageProgressBar.setProgress(mImageProgress.get(item.id).currentSize, mImageProgress.get(item.id).totalSize);
				}
			}

			// Default is 100 scaled pixels square when extra holds no usable size.
			int mWidth = Utils.getRealPixel(100);
			int mHeight = Utils.getRealPixel(100);
			if(!TextUtils.isEmpty(mMQTTChatMsg.extra))
			{
				int[] tmp = new int[2];
				getThumbSize(tmp, mMQTTChatMsg.extra);

				if(tmp[0] > 0 && tmp[1] > 0)
				{
					mWidth = tmp[0];
					mHeight = tmp[1];
				}
			}

			// The image and its mask get the same computed size.
			ViewGroup.LayoutParams params = mChatImg.getLayoutParams();
			params.width = mWidth;
			params.height = mHeight;
			params = mChatImgShodow.getLayoutParams();
			params.width = mWidth;
			params.height = mHeight;

			// chatimg
			Bitmap bmp = memoryCache.get(mMQTTChatMsg.img_url);
			// A cache miss shows the placeholder and starts loadImage; the bitmap arrives through
			// onLoadFinish.
			if(bmp == null)
			{
				mChatImg.setImageBitmap(defaultPic);

				loadImage(false, mMQTTChatMsg);
			}
			else
			{
				mChatImg.setImageBitmap(bmp);
			}
		}

		@Override
		public MQTTChatMsg getItemInfo()
		{
			return mMQTTChatMsg;
		}

		@Override
		public void setMessageState(MessageState state)
		{
			// A failed send hides the mask and bar and shows the warning icon; sending shows the
			// mask and bar; other states leave the views as they are.
			if(state == MessageState.NORMAL)
			{
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
				mWarning.setVisibility(View.GONE);
			}
			else if(state == MessageState.SEND_FAIL)
			{
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
				mWarning.setVisibility(View.VISIBLE);
			}
			else if(state == MessageState.SENDING)
			{
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				mWarning.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View view)
		{
			if(mMQTTChatMsg != null)
			{
				File localPath = null;
				if(!TextUtils.isEmpty(mMQTTChatMsg.img_path))
				{
					localPath = new File(mMQTTChatMsg.img_path);
				}
				// Same reload rule as the image click, except the cache is checked under img_url.
				if(localPath != null && localPath.exists() && memoryCache.get(mMQTTChatMsg.img_url) == null && mFileLoader.isOnload(mMQTTChatMsg.msg_id))
				{
					loadImage(true, mMQTTChatMsg);
				}
				// open image browser
				openImageBrowser(mMQTTChatMsg);
			}
		}

		@Override
		public void onProgress(MQTTChatMsg item, int currentSize, int totalSize)
		{
			// Only progress for the message bound to this row is drawn.
			if(item != null && item.id == mMQTTChatMsg.id)
			{
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				mImageProgressBar.setProgress(currentSize, totalSize);
			}
		}

		@Override
		public void onLoadFinish(MQTTChatMsg item, final Bitmap pic)
		{
			// The bitmap is cached under img_url; a null bitmap shows the placeholder.
			if(item != null && item.id == mMQTTChatMsg.id)
			{
				// 添加到内存缓存
				memoryCache.put(mMQTTChatMsg.img_url, pic);
				// While the message is still sending, the mask and bar stay for the upload.
				if(!MessageManager.isOnSend(item.id))
				{
					mImageProgressBar.setVisibility(View.GONE);
					mChatImgShodow.setVisibility(View.GONE);
				}
				if(pic != null)
				{
					mChatImg.setImageBitmap(pic);
				}
				else
				{
					mChatImg.setImageBitmap(defaultPic);
				}
			}
		}

		@Override
		public void onProgressFinish(MQTTChatMsg item)
		{
			// Completion hides the mask and bar only for the message bound to this row.
			if(item != null && item.id == mMQTTChatMsg.id)
			{
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Row for received text, like TypeRightText but on the left, with black text, no status slot,
	 * and a time header that say-hello messages never show.
	 */
	private class TypeLeftText extends RelativeLayout implements BaseAction
	{
		private MQTTChatMsg mMQTTChatMsg;
		private TimeView mTimeView;
		private IconView mIconView;
		private RelativeLayout mContent;
		private TextView mText;
		private GifItem mGif;
		float xoff;
		float yoff;

		public TypeLeftText(Context context)
		{
			super(context);

			initView(context);
		}

		private void initView(Context context)
		{
			// time
			RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params0.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(GONE);
			addView(mTimeView, params0);

			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params1.topMargin = Utils.getRealPixel2(40);
			params1.addRule(RelativeLayout.BELOW, mTimeView.getId());

			mContent = new RelativeLayout(context);
			mContent.setId(R.id.chatpage_content);
			addView(mContent, params1);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			params2.leftMargin = Utils.getRealPixel2(20);

			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContent.addView(mIconView, params2);

			RelativeLayout contentcontainer = new RelativeLayout(context);
			contentcontainer.setId(R.id.chatpage_contantcontainer);
			RelativeLayout.LayoutParams params_contentcontainer = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_contentcontainer.addRule(RelativeLayout.CENTER_VERTICAL);
			params_contentcontainer.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
			params_contentcontainer.leftMargin = Utils.getRealPixel2(20);
			mContent.addView(contentcontainer, params_contentcontainer);

			// text and gif
			mGif = new GifItem(context);
			mGif.setVisibility(GONE);
			// Stickers are drawn at 250 by 250 scaled pixels, left-aligned beside the icon.
			RelativeLayout.LayoutParams gif_param = new RelativeLayout.LayoutParams(Utils.getRealPixel(250), Utils.getRealPixel(250));
			gif_param.addRule(RelativeLayout.CENTER_VERTICAL);
			gif_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			contentcontainer.addView(mGif, gif_param);

			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mText = new TextView(context);
			mText.setTextColor(0xff000000);
			mText.setMaxWidth(Utils.getRealPixel(470));
			mText.setGravity(Gravity.CENTER_VERTICAL);
			mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mText.setBackgroundResource(R.drawable.chat_l_balloom);
			mText.setOnClickListener(this);
			contentcontainer.addView(mText, params3);

			mGif.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("删除", true, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
			// Long press on the text offers copy to the clipboard or delete; on the sticker it
			// offers delete only.
			mText.setOnLongClickListener(new OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("复制", false, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
							cm.setText(mText.getText());
						}
					});
					page.addCustomBtn("删除", true, new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							page.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(page, false, false);
					return true;
				}
			});
		}

		@Override
		public void onClick(View view)
		{

		}

		@Override
		public void setIcon(Bitmap bitmap)
		{
			if(mMQTTChatMsg.owntype == 2)
			{
				mIconView.setKolVisibility(isReceiverKol ? VISIBLE : GONE);
			}
			else
			{
				mIconView.setKolVisibility(isClientKol ? VISIBLE : GONE);
			}
			mIconView.setImageBitmap(bitmap);
		}

		@Override
		public void dispalyTime(boolean isShow)
		{
			// Hidden first, then shown only for a message that is not a say-hello and whose time
			// was requested.
			mTimeView.setVisibility(GONE);
			// A say-hello message keeps its time hidden, whatever isShow says.
			if(MessageUtils.isSayHello(mMQTTChatMsg))
			{
				mTimeView.setVisibility(GONE);
			}
			else
			{
				mTimeView.setVisibility(isShow ? VISIBLE : GONE);
			}
		}

		@Override
		public void setMessageState(MessageState state)
		{

		}

		@Override
		public void setMqttChatMsg(MQTTChatMsg item)
		{
			mMQTTChatMsg = item;

			if(mMQTTChatMsg == null)
			{
				return;
			}

			mIconView.setUserId(mMQTTChatMsg.owntype == 2 ? mReceiverID : mClientID);

			// A result of 0 means plain text with click spans; otherwise the resource shows as a
			// GIF sticker.
			int id = new SmileyParser(getContext()).getLtResId(mMQTTChatMsg.txt_content);
			if(id == 0)
			{
				mText.setVisibility(VISIBLE);
				mText.setText(mMQTTChatMsg.txt_content);
				ClickSpanBuilder.getInstance().setIsEmoji(true).build(mText).setonClickListener(mOnSomethingClickListener);
				mGif.setVisibility(View.GONE);
			}
			else
			{
				mText.setVisibility(GONE);

				mGif.setImageResource(id);
				mGif.setVisibility(VISIBLE);
			}
			mTimeView.setTime(mMQTTChatMsg.time);
		}

		@Override
		public MQTTChatMsg getItemInfo()
		{
			return mMQTTChatMsg;
		}
	}

	/**
	 * Row for a received image. It caches bitmaps in memoryCache under msg_id, shows the loading
	 * mask while mFileLoader.isOnload reports the id, and starts loadImage in LOADING state on a
	 * cache miss.
	 */
	private class TypeLeftImage extends RelativeLayout implements BaseAction,ImageAction{

		private MQTTChatMsg mMQTTChatMsg;

		private TimeView mTimeView; //头部时间视图

		private IconView mIconView; //用户身份图标视图

		private RoundedImageView mChatImg;

		private RoundedImageView mChatImgShodow;

		private ImageMessageProgressBar mImageProgressBar; //图片聊天下载进度视图

		public TypeLeftImage(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			RelativeLayout.LayoutParams mLeftContentParams; //左边消息区域内容布局参数
			RelativeLayout.LayoutParams mRightContentParams; //右边消息区域内容布局参数
			RelativeLayout.LayoutParams mTimeViewParams;

			mTimeViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			mTimeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mTimeViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mTimeViewParams.topMargin = Utils.getRealPixel2(50); //时间轴 上边距

			mTimeView = new TimeView(context);
			mTimeView.setId(R.id.chatpage_timeview);
			mTimeView.setVisibility(View.GONE);
			this.addView(mTimeView, mTimeViewParams);

			mLeftContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLeftContentParams.topMargin = Utils.getRealPixel2(40); //聊天消息条目间距
			mLeftContentParams.addRule(RelativeLayout.BELOW, mTimeView.getId());

			RelativeLayout mContentLayout = new RelativeLayout(context);
			this.addView(mContentLayout, mLeftContentParams);
			//左边内容
			RelativeLayout.LayoutParams mLeftIconParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			mLeftIconParams.leftMargin = Utils.getRealPixel2(20);

			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContentLayout.addView(mIconView, mLeftIconParams);

			mLeftContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLeftContentParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mLeftContentParams.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
			mLeftContentParams.leftMargin = Utils.getRealPixel2(20);

			RelativeLayout chatImageContentLayout1 = new RelativeLayout(context);
			chatImageContentLayout1.setOnClickListener(TypeLeftImage.this);
			chatImageContentLayout1.setId(R.id.chatpage_chatimagecontent);
			mContentLayout.addView(chatImageContentLayout1, mLeftContentParams);

			//加载默认图像
			mRightContentParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
			mRightContentParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatImg = new RoundedImageView(context);
			mChatImg.setId(R.id.chatpage_chatimg);
			mChatImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mChatImg.setImageBitmap(defaultPic);
			mChatImg.setCornerRadius(Utils.getRealPixel(35));
			mChatImg.setBorderWidth(1f);
			mChatImg.setBorderColor(Color.TRANSPARENT);
			mChatImg.setMutateBackground(true);

			chatImageContentLayout1.addView(mChatImg, mRightContentParams);
			//加载中的遮罩
			mRightContentParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
			mRightContentParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatImgShodow = new RoundedImageView(context);
			mChatImgShodow.setCornerRadius(Utils.getRealPixel(35));
			mChatImgShodow.setBackgroundResource(R.drawable.shape_chatpage_image_loading_mask);
			mChatImgShodow.setVisibility(View.GONE);
			chatImageContentLayout1.addView(mChatImgShodow, mRightContentParams);


			RelativeLayout.LayoutParams mLoadProgressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLoadProgressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mImageProgressBar = new ImageMessageProgressBar(context);
			mImageProgressBar.setVisibility(View.GONE);
			chatImageContentLayout1.addView(mImageProgressBar, mLoadProgressParams);

			mChatImg.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					final BottomDialogPage mBottomDialogPage = new BottomDialogPage(getContext());
					mBottomDialogPage.addCustomBtn("删除", true, new OnClickListener() {
						@Override
						public void onClick(View view) {
							mBottomDialogPage.onBack();
							deleteChatMsg(mMQTTChatMsg);
						}
					});
					CommunityLayout.main.popupPage(mBottomDialogPage, false, false);


					return true;
				}
			});
			// A tap reloads the image when the local file exists, memoryCache has nothing under
			// msg_id and mFileLoader.isOnload returns true, then opens the browser.
			mChatImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mMQTTChatMsg != null) {
						File originFile = null;
						if(!TextUtils.isEmpty(mMQTTChatMsg.img_path)) {
							originFile = new File(mMQTTChatMsg.img_path);
						}
						if (originFile != null && originFile.exists()) {
							if (memoryCache.get(mMQTTChatMsg.msg_id) == null) {
								if (mFileLoader.isOnload(mMQTTChatMsg.msg_id)) {
									loadImage(true, mMQTTChatMsg);
								}
							}
						}

						openImageBrowser(mMQTTChatMsg);
					}

				}
			});
		}

		@Override
		public void setIcon(Bitmap bm) {
			if(mMQTTChatMsg.owntype == 2) {
				mIconView.setKolVisibility(isReceiverKol ? VISIBLE : GONE);
			}else {
				mIconView.setKolVisibility(isClientKol ? VISIBLE : GONE);
			}
			mIconView.setImageBitmap(bm);
		}

		@Override
		public void dispalyTime(boolean isShow) {
			mTimeView.setVisibility(isShow ? VISIBLE : GONE);
		}

		@Override
		public void setMqttChatMsg(MQTTChatMsg msg) {

			this.mMQTTChatMsg = msg;

			// A null message leaves the row's views as they were last bound.
			if(mMQTTChatMsg == null){
				return;
			}

			mIconView.setUserId(mMQTTChatMsg.owntype == 2 ? mReceiverID : mClientID);

			mTimeView.setTime(mMQTTChatMsg.time);

			// Default is 100 scaled pixels square when extra holds no usable size; the image and
			// its mask get the same size.
			int width = Utils.getRealPixel(100);
			int height = Utils.getRealPixel(100);

			if (!TextUtils.isEmpty(mMQTTChatMsg.extra)) {
				int[] size = new int[2];
				getThumbSize(size, mMQTTChatMsg.extra);
				if (size[0] > 0 && size[1] > 0) {
					width = size[0];
					height = size[1];
				}
			}

			//设置占位图片的宽高
			ViewGroup.LayoutParams leftImgParams = mChatImg.getLayoutParams();
			leftImgParams.width = width;
			leftImgParams.height = height;
			//设置阴影图的宽高
			ViewGroup.LayoutParams shadeParams = mChatImgShodow.getLayoutParams();
			shadeParams.width = width;
			shadeParams.height = height;

			// Cache lookup uses msg_id, the key onLoadFinish stores under.
			Bitmap chatCache = memoryCache.get(mMQTTChatMsg.msg_id);

			// A load already in progress shows the mask and bar, with the stored progress if there
			// is any.
			if(mFileLoader.isOnload(mMQTTChatMsg.msg_id)) {
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);

				if(mImageProgress.containsKey(mMQTTChatMsg.id)) {
					mImageProgressBar.setProgress(mImageProgress.get(mMQTTChatMsg.id).currentSize, mImageProgress.get(mMQTTChatMsg.id).totalSize);
				}
			}

			// A cache miss shows the loading state and starts loadImage; onLoadFinish later
			// replaces the placeholder.
			if(chatCache == null) {
				setMessageState(MessageState.LOADING);
				loadImage(false, mMQTTChatMsg);
			}else{
				mChatImg.setImageBitmap(chatCache);
			}

		}
		@Override
		public void setMessageState(MessageState msgState) {
			// NORMAL, LOAD_FAIL and any other state hide the mask and bar; only LOADING shows
			// them.
			if(msgState == MessageState.NORMAL){
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}else if(msgState == MessageState.LOAD_FAIL){
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}else if(msgState == MessageState.LOADING) {
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
			}else{
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}
		}
		@Override
		public MQTTChatMsg getItemInfo() {
			return this.mMQTTChatMsg;
		}
		@Override
		public void onClick(View view) {
			if(mMQTTChatMsg != null) {
				File originFile = null;
				if(!TextUtils.isEmpty(mMQTTChatMsg.img_path)) {
					originFile = new File(mMQTTChatMsg.img_path);
				}
				if (originFile != null && originFile.exists()) {
					if (memoryCache.get(mMQTTChatMsg.msg_id) == null) {
						if (mFileLoader.isOnload(mMQTTChatMsg.msg_id)) {
							loadImage(true, mMQTTChatMsg);
						}
					}
				}

				openImageBrowser(mMQTTChatMsg);
			}
		}


		@Override
		public void onLoadFinish(MQTTChatMsg item, Bitmap bm) {
			// Matches by msg_id, passes the bitmap to memoryCache under msg_id, clears the mask,
			// and shows the placeholder when the bitmap is null.
			if(item != null && item.msg_id.equals(mMQTTChatMsg.msg_id)){
				memoryCache.put(mMQTTChatMsg.msg_id, bm);

				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);

				if(bm != null) {

					mChatImg.setImageBitmap(defaultPic);
					mChatImg.setImageBitmap(bm);
				}else{
					mChatImg.setImageBitmap(defaultPic);
				}
			}
		}

		@Override
		public void onProgress(MQTTChatMsg item, int currentSize, int totalSize) {
			// Progress is drawn only when the message's msg_id matches the row's.
			if(item != null && item.msg_id.equals(mMQTTChatMsg.msg_id)){
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				mImageProgressBar.setProgress(currentSize, totalSize);
			}
		}

		@Override
		public void onProgressFinish(MQTTChatMsg item) {
			if(item != null && item.msg_id.equals(mMQTTChatMsg.msg_id)){
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Draws chatDataList. Reuse is decided by checking convertView's class against the row class
	 * needed; a mismatch builds a new row.
	 */
	public class ChatAdapter extends BaseAdapter {

		/**
		 * Row type codes. getMessageType produces only the text, sound and image pairs (left for
		 * owntype 2, right otherwise) and the tips code.
		 */
		public static final int MEDIATYPE_TEXT_LEFT = 1; //文本左聊天框条目
		public static final int MEDIATYPE_TEXT_RIGHT = 2; //文本右聊天框条目
		public static final int MEDIATYPE_SOUND_LEFT = 3; //语音左聊天条目
		public static final int MEDIATYPE_SOUND_RIGHT = 4; //语音右聊天条目
		public static final int MEDIATYPE_IMAGE_LEFT = 5; //图片左聊天框条目
		public static final int MEDIATYPE_IMAGE_RIGHT = 6; //图片右聊天框条目
		public static final int MEDIATYPE_CARD_LEFT = 7; //名片左聊天框条目
		public static final int MEDIATYPE_CARD_RIGHT = 8; //名片右聊天框条目
		public static final int MEDIATYPE_LOCATION_LEFT = 9; //定位左聊天框条目
		public static final int MEDIATYPE_LOCATION_RIGHT = 10; //定位右聊天框条目
		public static final int MEDIATYPE_CONSULT_LEFT = 11; //咨询左聊天框条目
		public static final int MEDIATYPE_CONSULT_RIGHT = 12; //咨询右聊天框条目
		public static final int MEDIATYPE_NOTICE = 13; //通知框条目
		public static final int MEDIATYPE_TIPS = 14; //提示类型的条目
		public static final int MEDIATYPE_GOODS = 15; //商品条目

		private Context context;

		public ChatAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads chatDataList directly, so the count changes as soon as the list does.
			return chatDataList.size();
		}
		@Override
		public Object getItem(int position) {
			// Rows are built from chatDataList by position, so no item object or id is exposed.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The last row gets 60 scaled pixels of bottom padding; other rows have it reset to
			// zero, because rows are reused at any position.
			View result = setConvertViewMsg(chatDataList.get(position), convertView);

			if(result != null) {
				if (position == chatDataList.size() - 1) {
					result.setPadding(0, 0, 0, Utils.getRealPixel2(60));
				} else {
					result.setPadding(0, 0, 0, 0);
				}
			}
			return result;
		}
		@Override
		public int getViewTypeCount() {
			// One view type for each of the 15 MEDIATYPE codes.
			return 15;
		}

		/**
		 * Picks the icon by owntype (2 takes the receiver's) and the time header by
		 * displayTimeList membership, then rebinds a matching convertView or builds a new row.
		 */
		private View setConvertViewMsg(MQTTChatMsg msg,View convertView){
			View result = null;

			int itemType = getMessageType(msg);
			Bitmap iconBm;
			if(msg.owntype == 2){
				iconBm = mReceiverIcon;
			}else{
				iconBm = mClientIcon;
			}

			// A row shows its time header exactly when its msg_id is in displayTimeList.
			boolean needToShowTime = displayTimeList.contains(msg.msg_id) ? true : false;

			// With no convertView a new row is always built; for type 0 newInstanceView yields
			// null.
			if(convertView == null) {
				result = newInstanceView(msg, itemType, needToShowTime, iconBm);
			}else{
				//可复用时直接刷新，类型不符时重新创建
				switch (itemType) {
					case MEDIATYPE_TEXT_LEFT:
						if ((convertView instanceof TypeLeftText)) {
							TypeLeftText itemView = ((TypeLeftText) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_TEXT_RIGHT:
						if ((convertView instanceof TypeRightText)) {
							TypeRightText itemView = ((TypeRightText) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_SOUND_LEFT:
						if ((convertView instanceof TypeLeftSound)) {
							TypeLeftSound itemView = ((TypeLeftSound) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_SOUND_RIGHT:
						if ((convertView instanceof TypeRightSound)) {
							TypeRightSound itemView = ((TypeRightSound) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_IMAGE_LEFT:
						if ((convertView instanceof TypeLeftImage)) {
							TypeLeftImage itemView = ((TypeLeftImage) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_IMAGE_RIGHT:
						if ((convertView instanceof TypeRightImage)) {
							TypeRightImage itemView = ((TypeRightImage) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_TIPS:
						if ((convertView instanceof TypeTipsMessage)) {
							TypeTipsMessage itemView = ((TypeTipsMessage) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_CONSULT_LEFT:
						if ((convertView instanceof TypeLeftConsult)) {
							TypeLeftConsult itemView = ((TypeLeftConsult) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					case MEDIATYPE_CONSULT_RIGHT:
						if ((convertView instanceof TypeRightConsult)) {
							TypeRightConsult itemView = ((TypeRightConsult) convertView);
							setMessage(itemView, needToShowTime, msg, iconBm);
							result = convertView;
						} else {
							result = newInstanceView(msg, itemType, needToShowTime, iconBm);
						}
						break;
					// A type with no case returns convertView unchanged.
					default:
						result = convertView;
						break;
				}
			}

			return result;
		}
		/**
		 * Creates the row class for the type and binds it. Tips rows are bound directly, skipping
		 * the state and icon steps. The type is stored as the view's tag.
		 */
		private View newInstanceView(MQTTChatMsg msg,int itemType, boolean needToShowTime, Bitmap iconBm){
			View result = null;
			switch(itemType){
				case MEDIATYPE_TEXT_LEFT:
					result = new TypeLeftText(context);
					setMessage((TypeLeftText)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_TEXT_RIGHT:
					result = new TypeRightText(context);
					setMessage((TypeRightText)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_SOUND_LEFT:
					result = new TypeLeftSound(context);
					setMessage((TypeLeftSound)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_SOUND_RIGHT:
					result = new TypeRightSound(context);
					setMessage((TypeRightSound)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_IMAGE_LEFT:
					result = new TypeLeftImage(context);
					setMessage((TypeLeftImage)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_IMAGE_RIGHT:
					result = new TypeRightImage(context);
					setMessage((TypeRightImage)result, needToShowTime, msg, iconBm);
					break;
				// Tips rows only need the time flag and the message, since they have no icon or
				// send state.
				case MEDIATYPE_TIPS:
					result = new TypeTipsMessage(context);
					TypeTipsMessage view = ((TypeTipsMessage) result);
					view.dispalyTime(needToShowTime);
					view.setMqttChatMsg(msg);
					break;
				case MEDIATYPE_CONSULT_LEFT:
					result = new TypeLeftConsult(context);
					setMessage((TypeLeftConsult)result, needToShowTime, msg, iconBm);
					break;
				case MEDIATYPE_CONSULT_RIGHT:
					result = new TypeRightConsult(context);
					setMessage((TypeRightConsult)result, needToShowTime, msg, iconBm);
					break;
			}
			if(result != null) {
				// The view tag records which MEDIATYPE this row was built for.
				result.setTag(itemType);
			}
			return result;
		}

		/**
		 * Binding order is time, state, message, icon. setIcon must follow setMqttChatMsg, because
		 * rows read mMQTTChatMsg.owntype to choose the badge.
		 */
		private void setMessage(BaseAction view, boolean needToShowTime, MQTTChatMsg msg, Bitmap iconBm){
			view.dispalyTime(needToShowTime);

			MessageState state = MessageState.NORMAL;
			// sendStatus 0 maps to SEND_FAIL, 2 to SENDING, and any other value keeps NORMAL.
			switch (msg.sendStatus){
				case 0 :
					state = MessageState.SEND_FAIL;
					break;
				case 2 :
					state = MessageState.SENDING;
					break;
			}
			view.setMessageState(state);
			view.setMqttChatMsg(msg);
			view.setIcon(iconBm);
		}

		/**
		 * 获取消息的类型
		 */
		private int getMessageType(MQTTChatMsg msg) {
			// Type and side come from msg.type and owntype, with owntype 2 giving the left,
			// received variant; an unrecognised type yields 0.
			int result = 0;

			if(msg.type.equals("text")){
				if(msg.owntype == 2) {
					result = MEDIATYPE_TEXT_LEFT;
				}else{
					result = MEDIATYPE_TEXT_RIGHT;
				}
			}else if(msg.type.equals("sound")){
				if(msg.owntype == 2) {
					result = MEDIATYPE_SOUND_LEFT;
				}else{
					result = MEDIATYPE_SOUND_RIGHT;
				}
			}else if(msg.type.equals("image")){
				if(msg.owntype == 2) {
					result = MEDIATYPE_IMAGE_LEFT;
				}else{
					result = MEDIATYPE_IMAGE_RIGHT;
				}
			}else if(msg.type.equals("tips")){
				result = MEDIATYPE_TIPS;
			}

			return result;
		}

	}
}
