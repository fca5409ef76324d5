package com.velrivex.common.chatpage;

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
import com.velrivex.common.friendpage.OnSmileyItemChooseListener;
import com.velrivex.common.friendpage.OnSomethingClickListener;
import com.velrivex.common.gifview.GifLoader;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.core.ConnectionManager;
import com.taltabex.core.MessageCenter;
import com.taltabex.core.audio.AudioRecorder;
import com.taltabex.core.model.ChatMessage;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.SpeexPlayer;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatPage extends BasePage {
    private final static String TAG = "ChatPage";
    private final static String TITLE_COPY = "复制";
    private final static String TITLE_PASTE = "粘贴";
    /**
     * Values for current_type. The int field starts at 0, which matches neither, so nothing counts
     * as copy or paste until one of these is assigned.
     */
    private final static int TYPE_COPY = 1;
    private final static int TYPE_PASTE = 2;
    /**
     * Shares the value 1 with TYPE_COPY, so compare it only against codes of its own kind, never
     * against current_type.
     */
    private final static int CHANGE_ANIM_BG = 1;
    /**
     * Request code for the camera result. It must differ from every other request code this page
     * uses, or the results cannot be told apart.
     */
    private static final int CAMERA_REQUEST_CODE = 99;

    private int current_type; // 用于区分复制和粘贴

    private PopupWindow mPopupWindow;


    private ImageStore.ImageInfo[] mImgs;
    private CharSequence mcopyCotent;

    private boolean isBlackUser = false;
    private String mClientID;
    private String mReceiverID;
    private String mClientIconURL;
    private String mReceiverIconURL;

    private Bitmap mClientIcon;
    private Bitmap mReceiverIcon;

    /**
     * Entries are looked up by a boxed Long key. Long compares by value through equals, so an
     * autoboxed primitive id finds the same entry.
     */
    private HashMap<Long, ImageProgressData> mImageProgress;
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
    private AudioRecorder mRecorder;
    private InputMethodManager imm;
    private EditText mEditText;
    private FrameLayout mReportDialog;
    private RelativeLayout mBtmContent;
    private RelativeLayout mBtmBarContent;
    private RelativeLayout mBtmBarBlackUserShroud;
    private RecordView mRecordView;
    private ChatMessage mRecordingChatMsg;
    private MemoryCache memoryCache;
    private MPhotoPickerPage mPhotoPickerPage;
    private GifLoader mGifLoader;
    private LinearLayout mTimeoutToast;
    private SpeexPlayer mSoundPlayer;
    private FileLoader mFileLoader;
    private ArrayList<ChatMessage> chatDataList;
    private ArrayList<ChatMessage> imagesList;
    private ArrayList<String> displayTimeList;
    private AudioRecordHandler.OnRecordListener mRecordListener;
    private boolean historyFromServer;
    private boolean isClientKol;
    private boolean isReceiverKol;
    private ChatAdapter mChatAdapter;
    private int historyIndex;
    private long getHistoryFromServerTime;
    private long intervalTime;
    private boolean chated;
    private boolean scrollToBtm;  //是否滑到列表的底部
    private boolean registerListener;
    private int historyMsgSize;
    private int pullToRefreshSize;
    private boolean hasUnRead;
    private int offset;
    private boolean isStop;
    private boolean mCancelRecord;
    private boolean pullAll;
    private boolean isGettingHistory;
    private boolean mTimeOut;
    private String name;
    private boolean isTooShort;  //标记录音的时间是否太短了
    private DnImg mDnImg;
    private HandlerHelper mhandler;
    /**
     * These four bounds are final, so every constructor must assign each of them exactly once.
     */
    private final int imageMaxWidth;
    private final int imageMinWidth;
    private final int imageMaxHeight;
    private final int imageMinHeight;
    private boolean KeyboardOnshow;
    private float down_y;
    private boolean lockOnClick = false;
    private String shieldToastText = "拉黑";
    private boolean isDown = false;
    private String NET_HEAD;
    private Bitmap defaultPic;
    private View.OnTouchListener mTouchListener;
    /**
     * Final, so it is set once during construction and the same instance is reused afterwards.
     */
    private final KeyEvent keyEventDown;
    private OnSmileyItemChooseListener mEmojiOnItemChooseListener;
    private OnSmileyItemChooseListener mGifOnItemChooseListener;
    private boolean mShielded;
    private MessageManager.SendMsgListener mSendMsgListener;
    private UserInfoLoader.NetAccessListener mNetAccessListener;
    private MessageCenter.OnReceiveListener mOnReceiveListener;
    private ConnectionManager.ConnectListener mConnectListener;
    private View.OnClickListener mPopupwindowClicklistener;
    private TextWatcher mTextWatcher;
    private PullToRefreshListView.ScrollListener mOnScrollListener;
    private PullToRefreshListView.PullToRefreshListener mPullToRefreshListener;
    private String mImageCachePath;
    private ChooseMoreList.OnItemChooseListener mOnItemChooseListener;
    private boolean noPermission;
    private View.OnClickListener mOnClickListener;
    private MPhotoPickerPage.OnChooseImageListener mChooseListener;
    private MessageManager.LoadFileListener mloadFileListener;
    private Event.OnEventListener mOnEventListener;
    private FileLoader.LoadSoundFinishListener mLoadSoundFinishListener;
    private OnSomethingClickListener mOnSomethingClickListener;
    boolean firstStart;

    /**
     * Not static, so each instance keeps a hidden reference to its enclosing ChatPage.
     */
    private class ImageProgressData {
        /**
         * Both sizes are int, so a ratio needs floating point. For example, 512/2048 is 0 in int
         * but 0.25 as float. A totalSize of 0 makes int division throw ArithmeticException, while
         * float division gives NaN or Infinity.
         */
        int currentSize;
        int totalSize;
    }
}
