package com.velrivex.common.chatpage;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.mqtt.entity.MqttChatMsg;
import com.gardenix.audio.SpeexPlayer;

public class ChatPage extends BasePage {
	
	private InputMethodManager imm;
	
	private Bitmap mReceiverIcon;
	private Bitmap mClientIcon;

    private String mReceiverIconURL;
    private String mClientIconURL;
    
	private PullToRefreshListView mListview;
	private ChatAdapter mChatAdapter;
	private RelativeLayout mTopBar;
	private ImageView mBackBtn;
	private ImageView mTopMoreBtn;

	private RelativeLayout mBtmContent;
	private RelativeLayout mBtmBarContent;
	private RelativeLayout mBtmBarBlackUserShroud;
	private LinearLayout mInputTextBar;

	private ImageView mRecordChangeBtn;
	private ImageView mRecordKeyboardBtn;
	private EditText mEditText;
	private ImageView mEmojibtn;
	private ImageView mEmojiChangeKeyboardbtn;
	private ImageView mMoreBtn;
	private ImageView mMoreCancelBtn;
	private CustomImageButton mSendBtn;

    private ChooseMoreList mChooseMoreBar;
	private TextView mReceiverIDTv;

	private boolean KeyboardOnshow;
	private boolean lockOnClick = false;

    private MessageManager.LoadFileListener mloadFileListener;
    private FileLoader.LoadSoundFinishListener mLoadSoundFinishListener;
    private Event.OnEventListener mOnEventListener;
    
    private LinearLayout mTimeoutToast;

    private DnImg mDnImg;
	
	/**
	 * Contract for chat rows in the list. updateItems works only on children that implement it,
	 * reading the message to pick the icon.
	 */
	public interface BaseAction extends OnClickListener{
		public void setMessageState(MessageState msgState);
		public MqttChatMsg getItemInfo();
		public void setMqttChatMsg(MqttChatMsg msg);
		public void setIcon(Bitmap btm);
		public void dispalyTime(boolean bool);
	}

	private PullToRefreshListView.ScrollListener mOnScrollListener;

	private TextWatcher mTextWatcher;
	private FileLoader mFileLoader;
	
	private OnClickListener mOnClickListener;
	private ChooseMoreList.OnItemChooseListener mOnItemChooseListener;

	private PullToRefreshListView.PullToRefreshListener mPullToRefreshListener;
	
	private OnTouchListener mTouchListener;

	private HandlerHelper mhandler;

	private SpeexPlayer mSoundPlayer;
	
	private void init(Context context) {
		
		// While lockOnClick is set, every touch reaching the page is consumed. This blocks input
		// to its children until the flag is cleared.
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

		// The listener fields are read at this point. They must already hold their instances when
		// init runs, since assigning them later registers nothing.
		mFileLoader = new FileLoader();
		MessageManager.setOnLoadFileListener(mloadFileListener);
		mFileLoader.setOnLoadSoundFinishListener(mLoadSoundFinishListener);

		Event.addListener(mOnEventListener);

		imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		setBackgroundColor(getResources().getColor(R.color.app_bg_color));

		// Both icons start as the default drawable. setUserIcon replaces each one on its own once
		// its URL loads.
		mReceiverIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_member_default_icon);
        mClientIcon = BitmapFactory.decodeResource(getResources(), R.drawable.circle_member_default_icon);

		RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(-1, -2);
		topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		mTopBar = new RelativeLayout(context);
		// Ids are required for the RelativeLayout rules below: the list sits BELOW the top bar and
		// ABOVE mBtmContent.
		mTopBar.setId(R.id.chatpage_topbar);
		mTopBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
		addView(mTopBar, topBarParams);

		RelativeLayout.LayoutParams topBarTitleParams = new RelativeLayout.LayoutParams(-2, -2);
		topBarTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mReceiverIDTv = new TextView(getContext());
		mReceiverIDTv.setGravity(Gravity.CENTER);
		mReceiverIDTv.setTextColor(0xff666666);
		mReceiverIDTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mReceiverIDTv.setMaxWidth(Utils.getRealPixel(400));
		mReceiverIDTv.setSingleLine();
		mReceiverIDTv.setEllipsize(TruncateAt.END);
		mTopBar.addView(mReceiverIDTv, topBarTitleParams);

		RelativeLayout.LayoutParams topbarBackBtnParams = new RelativeLayout.LayoutParams(-2, -2);
		topbarBackBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		topbarBackBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(R.drawable.framework_back_normal);
		Utils.AddSkin(context, mBackBtn);
		mBackBtn.setOnClickListener(mOnClickListener);
		mTopBar.addView(mBackBtn, topbarBackBtnParams);

		RelativeLayout.LayoutParams topbarMoreBtnParams = new RelativeLayout.LayoutParams(-2, -2);
		topbarMoreBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topbarMoreBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mTopMoreBtn = new ImageView(context);
		mTopMoreBtn.setImageResource(R.drawable.framework_top_bar_more_btn_nromal);
		Utils.AddSkin(context, mTopMoreBtn);
		mTopMoreBtn.setOnClickListener(mOnClickListener);
		mTopBar.addView(mTopMoreBtn, topbarMoreBtnParams);

		if (Utils.isTitleBgSkinChanged()) {
			mTopBar.setBackgroundColor(Utils.GetTitleBgSkinColor());
			mReceiverIDTv.setTextColor(Utils.GetTitleProSkinColor());
			Utils.AddTitleProSkin(getContext(), mBackBtn);
			Utils.AddTitleProSkin(getContext(), mTopMoreBtn);
		}
		
		RelativeLayout.LayoutParams btmContentParams = new RelativeLayout.LayoutParams(-1, -2);
		btmContentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// The list and the timeout toast are anchored ABOVE this id. Because it wraps its content,
		// showing the choose-more bar pushes the list up.
		mBtmContent = new RelativeLayout(context);
		mBtmContent.setId(R.id.chatpage_btmcontent);
		addView(mBtmContent, btmContentParams);

		RelativeLayout.LayoutParams btmbarParams = new RelativeLayout.LayoutParams(-1, -2);
		btmbarParams.bottomMargin = Utils.getRealPixel(2);

		mBtmBarContent = new RelativeLayout(context);
		mBtmBarContent.setId(R.id.chatpage_btmbar);
		mBtmBarContent.setBackgroundColor(0xfffafaFa);
		mBtmContent.addView(mBtmBarContent, btmbarParams);

		RelativeLayout.LayoutParams inputTextBarParams = new RelativeLayout.LayoutParams(-1, -2);
		inputTextBarParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mInputTextBar = new LinearLayout(context);
		mInputTextBar.setGravity(Gravity.BOTTOM);
		mBtmBarContent.addView(mInputTextBar, inputTextBarParams);

		View topShadow = new View(context);
		topShadow.setBackgroundColor(0xfff0f0f0);
		RelativeLayout.LayoutParams topShadowBtmParams = new RelativeLayout.LayoutParams(-1, mTopBar.getId());
		topShadowBtmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		LinearLayout.LayoutParams recordBtnParams = new LinearLayout.LayoutParams(-2, -2);

		// The record and record-keyboard buttons share this RelativeLayout and overlap in one
		// slot. The keyboard variant starts GONE.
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

		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(0, -2);
		text_params.gravity = Gravity.CENTER_VERTICAL;
		text_params.weight = 1;

		// After a paste the whole text is run back through SmileyParser so pasted emoji become
		// smiley spans. setText puts the cursor back at the start, so the selection end read after
		// the paste is restored afterwards. It points just past the pasted text.
		mEditText = new EditText(context){
			@Override
			public boolean onTextContextMenuItem(int id) {
				int start = mEditText.getSelectionEnd();
				boolean ret = super.onTextContextMenuItem(id);
				int end = mEditText.getSelectionEnd();
				if (id == android.R.id.paste) {
					if (mEditText != null) {
						mEditText.setText(new SmileyParser(getContext()).replaceEmoji(mEditText.getText(), 50));
						mEditText.setSelection(end);
					}
				}
				return ret;
			}
		};
		mEditText.setBackgroundDrawable(null);
		mEditText.setPadding(0, Utils.getRealPixel(20), 0, Utils.getRealPixel(20));
		// The field grows to four lines, then scrolls. The length filter also cuts pasted text at
		// 5000 characters.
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
		// Returning false lets the EditText still take focus and raise the keyboard after the
		// panels are closed.
		mEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				openChooseMoreBar(false);
				openEmojiPage(false);
				openRecordPage(false);
				return false;
			}
		});
		
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Text that is only whitespace counts as empty. Send is then hidden and the more
			// button returns in the same centered slot.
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
		
		LinearLayout.LayoutParams btn_params = new LinearLayout.LayoutParams(-2, -2);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		mInputTextBar.addView(btnLayout, btn_params);

		LinearLayout.LayoutParams emojiParams = new LinearLayout.LayoutParams(-2, -1);

		RelativeLayout btnLayout2 = new RelativeLayout(context);
		btnLayout.addView(btnLayout2, emojiParams);

		RelativeLayout.LayoutParams emojiimgparams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(98));
		emojiimgparams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mEmojibtn = new ImageView(context);
		mEmojibtn.setScaleType(ScaleType.CENTER);
		mEmojibtn.setImageResource(R.drawable.framework_emoji_icon_normal);
		mEmojibtn.setOnClickListener(mOnClickListener);
		mEmojibtn.setOnTouchListener(mTouchListener);
		btnLayout2.addView(mEmojibtn, emojiimgparams);

		// Same slot as mEmojibtn and starts GONE, so only one of the pair shows at a time.
		RelativeLayout.LayoutParams emojiChangeKeyboardbtnimgparams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(98));
		emojiChangeKeyboardbtnimgparams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mEmojiChangeKeyboardbtn = new ImageView(context);
		mEmojiChangeKeyboardbtn.setScaleType(ScaleType.CENTER);;
		mEmojiChangeKeyboardbtn.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
		Utils.AddSkin(context, mEmojiChangeKeyboardbtn);
		mEmojiChangeKeyboardbtn.setOnClickListener(mOnClickListener);
		mEmojiChangeKeyboardbtn.setVisibility(View.GONE);
		mEmojiChangeKeyboardbtn.setOnTouchListener(mTouchListener);
		btnLayout2.addView(mEmojiChangeKeyboardbtn, emojiChangeKeyboardbtnimgparams);

		LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(-2, -2);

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

		// mMoreBtn, this cancel button and mSendBtn are all centered in btnLayout3. Visibility
		// decides which one is seen.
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

		RelativeLayout.LayoutParams sendimgparams = new RelativeLayout.LayoutParams(-2, -2);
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
		

		// Placed BELOW the bar inside mBtmContent and hidden at first. When shown, it grows the
		// bottom area instead of covering the list.
		RelativeLayout.LayoutParams choose_more_bar_params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel(502));
		choose_more_bar_params.addRule(RelativeLayout.BELOW, mBtmBarContent.getId());
		mChooseMoreBar = new ChooseMoreList(context);
		mChooseMoreBar.setOnItemChooseListener(mOnItemChooseListener);
		mBtmContent.addView(mChooseMoreBar, choose_more_bar_params);

		mChooseMoreBar.setVisibility(View.GONE);

		// There is no position rule, so this sits at the top of mBtmContent over the input bar. It
		// is added later, so when visible it draws above the bar and its click listener takes taps
		// meant for the bar.
		RelativeLayout.LayoutParams btm_black_shroud_params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
		mBtmBarBlackUserShroud = new RelativeLayout(context);
		mBtmBarBlackUserShroud.setVisibility(View.GONE);
		mBtmBarBlackUserShroud.setOnClickListener(mOnClickListener);
		mBtmContent.addView(mBtmBarBlackUserShroud, btm_black_shroud_params);

		mChatAdapter = new ChatAdapter(context);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1);
		listParams.addRule(RelativeLayout.BELOW, mTopBar.getId());
		listParams.addRule(RelativeLayout.ABOVE, mBtmContent.getId());
		
		// The page-level listener alone does not stop the list. Consuming at dispatch level keeps
		// rows and scrolling from getting touches while lockOnClick is set.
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
		// A fully transparent selector and a zero cache color hint keep rows from flashing a
		// highlight or background color on press and scroll.
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setAlpha(0);
		mListview.setSelector(colorDrawable);
		mListview.setCacheColorHint(0x00000000);
		addView(mListview, listParams);

		mListview.setOnScrollListener(mOnScrollListener);
		// With the keyboard up, the first touch on the list only closes it and is consumed, so it
		// neither scrolls nor clicks a row. Otherwise the open panels collapse and the touch
		// passes on to the list.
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
		
		// When playback finishes, the playing animation shown on a row is cleared.
		mSoundPlayer.setPlayCompleteCallback(new Runnable() {
			
			@Override
			public void run() {
				clearOnShowAnimation();
			}
		});

		// Inflating with a null parent drops the root's XML layout params, so the position is set
		// here explicitly, lifted above the bottom area.
		mTimeoutToast = (LinearLayout) paramInflater.inflate(R.layout.chatpage_recorder_timeout_toast, null);
		mTimeoutToast.setVisibility(View.GONE);
		RelativeLayout.LayoutParams timeoutToastParams = new RelativeLayout.LayoutParams(-2, -2);
		timeoutToastParams.addRule(RelativeLayout.ABOVE, mBtmContent.getId());
		timeoutToastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeoutToastParams.setMargins(0, 0, 0, Utils.getRealPixel2(140));
		addView(mTimeoutToast, timeoutToastParams);
	}
	
	/**
	 * The downloaded bitmap is matched by URL against the two stored icon URLs. A URL matching
	 * neither is dropped, and if both URLs are equal only the receiver icon is set.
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
				// onFinish hands the field update and row refresh to mhandler. onCache below does
				// the same work directly in the callback.
				mhandler.postRunnable(new Runnable() {
					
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
	 * Only rows attached to the list right now get the new icon. Children that are not BaseAction,
	 * or that carry no message, are skipped.
	 */
	private void updateItems() {
		int count = mListview.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mListview.getChildAt(i);
			if (view instanceof BaseAction) {
				BaseAction act = (BaseAction) view;
				MqttChatMsg item = act.getItemInfo();
				if (item != null) {
					// 2 marks a message from the other side, shown with the receiver's icon
					if (item.senderType == 2) {
						act.setIcon(mReceiverIcon);
					}else {
						act.setIcon(mClientIcon);
					}
				}
			}
		}
	}
}
