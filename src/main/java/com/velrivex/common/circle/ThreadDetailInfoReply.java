/*
 * A full-screen overlay that lets the user write a reply to a thread: a text box, a toggleable
 * emoji panel, up to three image thumbnails and a send button, laid over a half-transparent black
 * backdrop. Text changes and image changes both run updatePostBtn, which dims the send button
 * unless there is text or at least one image. The presenter delivers picked images through
 * onChooseImage; they are stored in mImgs and drawn by setImage, which decodes thumbnails on a
 * worker thread and posts them back through mHandler. Sending turns mImgs into an upload list,
 * passes the text and files to CirclePageModel.speakThread and notifies the ReplyCloseListener.
 * After clean() sets isPageLive to false, most entry points return at once.
 */
package com.velrivex.common.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.circle.presenter.ReplyListPageContract;
import com.velrivex.common.circle.presenter.ReplyListPresenter;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.category.EmojiCategory;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.threaddetail.TextChangeWatcher;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.List;

public class  ThreadDetailInfoReply extends FrameLayout implements
		View.OnClickListener, ReplyListPageContract.View {

	private Context mContext;
	/**
	 * True while the emoji panel is treated as open; showEmoji decides between opening and closing
	 * by this flag. Choosing an emoji also sets it.
	 */
	private boolean emojing = false;
	private FrameLayout mMainFrame;
	private ImageView btnEmoji;
	private LinearLayout mSmileyLayout;
	private SmileyView1 mEmoji;
	private EditText mInputView;
	private CustomImageButton btnSend;
	private TextChangeWatcher mCustomTextWatcher = new TextChangeWatcher();
	/**
	 * Bound to the thread that builds the view; delayed keyboard and panel changes and decoded
	 * thumbnails are all posted to it.
	 */
	private Handler mHandler = new Handler();
	private ImageView mSelectImage01;
	private ImageView mSelectImage02;
	private ImageView mSelectImage03;
	private FrameLayout mSelectImageLayout;
	private LinearLayout mImageLayout01;
	private LinearLayout mImageLayout02;
	private LinearLayout mTopicButtom;
	private ReplyCloseListener mListener;
	private ReplyListPageContract.presenter mPersenter;
	private ImageView mAddIcon;
	/**
	 * Paths of the chosen images; setImage may swap in the caller's list, and clean() sets it to
	 * null.
	 */
	private List<String> mImgs = new ArrayList<>();
	private boolean isPageLive = true;
	Bitmap mImgBmp01 = null;
	Bitmap mImgBmp02 = null;
	Bitmap mImgBmp03 = null;
	/**
	 * Cached screenshot handed to the presenter's selectImage; it is reused until recycled, and
	 * clean() recycles it.
	 */
	private Bitmap mGaosiBitmap;
	private String mThreadId;
	private String mCircleId;
	/**
	 * Set by setImage; decides whether tapping the image area starts a new pick or opens the
	 * existing selection.
	 */
	private boolean isExistImages = false;
	private View mParent;
	/**
	 * Generation counter for thumbnail decoding; setImage and clean() both raise it, so results
	 * from an older run are dropped.
	 */
	private int mImageRun = 0;

	public ThreadDetailInfoReply(@NonNull Context context) {
		super(context);
		mContext = context;

		// Views must exist before initData (emoji data, add icon) and initListener use them, so
		// this order is required.
		initUI();
		initData();
		initListener();
	}

	@Override
	public void showToast(String str) {
		DialogUtils.showToast(mContext, str, 0);
	}

	@Override
	public void onChooseImage(String[] images, boolean recount) {
		if (!isPageLive) {
			return;
		}
		if (recount) {
			mImgs.clear();
		}
		for (String image : images) {
			mImgs.add(image);
		}
		setImage(null);
		showKeyboard();
	}

	public void showKeyboard() {
		// Focus and the keyboard request run 250 ms later instead of right away.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mInputView.setFocusable(true);
				mInputView.requestFocus();
				//强制软键盘立即显示
				Utils.showInput(mInputView);
			}
		}, 250L);
	}

	public void setReplyCloseListener(ReplyCloseListener listener) {
		mListener = listener;
	}

	/**
	 * 用来进行高斯相关操作
	 */
	public void setParent(View parent) {
		// The presenter is created in the constructor but gets this view attached only here, so
		// callers must call setParent before presenter callbacks can arrive.
		mParent = parent;
		if (mPersenter != null) {
			mPersenter.attachView(this);
		}
	}

	public void setThreadId(String threadId, String circleId) {
		// If either id is empty the call is ignored and the earlier ids stay; sendReply needs
		// mCircleId to be non-null and parses both ids as integers.
		if (TextUtils.isEmpty(threadId) || TextUtils.isEmpty(circleId)) {
			return;
		}
		mThreadId = threadId;
		mCircleId = circleId;
	}

	private void initUI() {
		LayoutParams mMainFrame_fl = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMainFrame = (FrameLayout) LayoutInflater.from(mContext).inflate(
				R.layout.thread_detailinfo_reply, null);
		// Half-transparent black backdrop; taps on it reach onClick as mMainFrame.
		mMainFrame.setBackgroundColor(0x80000000);
		this.addView(mMainFrame, mMainFrame_fl);

		mTopicButtom = (LinearLayout) mMainFrame
				.findViewById(R.id.circle_topic_buttom_layout);
		mSelectImageLayout = (FrameLayout) mMainFrame
				.findViewById(R.id.bframlayout);
		mSelectImage01 = (ImageView) mMainFrame.findViewById(R.id.bmageview01);
		mSelectImage02 = (ImageView) mMainFrame.findViewById(R.id.bimageview02);
		mSelectImage03 = (ImageView) mMainFrame.findViewById(R.id.bimageview03);
		mImageLayout01 = (LinearLayout) mMainFrame
				.findViewById(R.id.bimageview01_layout);
		mImageLayout02 = (LinearLayout) mMainFrame
				.findViewById(R.id.bimageview02_layout);
		mAddIcon = (ImageView) mMainFrame
				.findViewById(R.id.thread_select_add_icon_id);

		btnEmoji = (ImageView) mMainFrame.findViewById(R.id.emojibtn);
		btnEmoji.setImageResource(R.drawable.framework_emoji_icon_normal);
		mSmileyLayout = (LinearLayout) mMainFrame.findViewById(R.id.emoji_layout);
		mEmoji = (SmileyView1) mMainFrame.findViewById(R.id.emoji);
		mInputView = (EditText) mMainFrame.findViewById(R.id.bedittext);
		mInputView.setHint(mContext.getResources().getString(R.string.thread_detail_quick_comment_hint));
		btnSend = (CustomImageButton) mTopicButtom.findViewById(R.id.btextView);

		// Starts dimmed, matching updatePostBtn's empty state.
		btnSend.setAlpha(0.5f);
		btnSend.setGravity(Gravity.CENTER);
		btnSend.setText("发送");
		btnSend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		btnSend.setTextColor(0xffffffff);
		btnSend.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
		Utils.modifyEditTextCursorWithThemeColor(mInputView);
	}

	private void initData() {
		mPersenter = new ReplyListPresenter(mContext);
		initEmojiData();
		checkApp();
	}

	private void checkApp() {
		if (!isPageLive) {
			return;
		}
		// The add icon is made visible only when APP_CODE is not 1; otherwise it keeps its layout
		// visibility.
		if (Community.APP_CODE != 1) {
			mAddIcon.setVisibility(View.VISIBLE);
			Utils.AddSkin(mContext, mAddIcon);
		}
	}

	/**
	 * 评论权限
	 * @param postLimit    0:无评论权限
	 *                     2:有评论权限,但是不开放评论图片权限
	 *                     6:有评论权限,并且开放评论图片权限
	 * */
	public void setPostPermission(int postLimit){
		if (!isPageLive) {
			return;
		}
		// Any value other than 0, 2 or 6 leaves both visibilities unchanged.
		switch (postLimit){
			case 0:
				mTopicButtom.setVisibility(View.GONE);
				break;
			case 2:
				mTopicButtom.setVisibility(View.VISIBLE);
				mSelectImageLayout.setVisibility(View.GONE);
				break;
			case 6:
				mTopicButtom.setVisibility(View.VISIBLE);
				mSelectImageLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void initListener() {
		btnEmoji.setOnTouchListener(Utils.getAlphaTouchListener());
		mInputView.addTextChangedListener(mCustomTextWatcher);
		mInputView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Whenever the text box gains focus, the emoji panel is closed and its button
				// reset.
				if (hasFocus) {
					emojing = false;
					mSmileyLayout.setVisibility(View.GONE);
					btnEmoji.clearColorFilter();
					btnEmoji.setImageResource(R.drawable.framework_emoji_icon_normal);
				}
			}
		});

		mMainFrame.setOnClickListener(this);
		// The send button gets the pressed-alpha touch effect only once updatePostBtn finds
		// something to send.
		btnSend.setOnTouchListener(null);
		mSelectImageLayout.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnEmoji.setOnClickListener(this);
		mInputView.setOnClickListener(this);
		Utils.modifyEditTextCursorWithThemeColor(mInputView);

		mEmoji.setOnEmojiChooseListener(new SmileyActionListener() {
			@Override
			public void onEmojiSelected(Emoji emojiInfo) {
				emojing = true;
				int index = mInputView.getSelectionStart();
				Editable edit = mInputView.getText();// 获取EditText的文字
				SmileyParser parser = new SmileyParser(mContext);
				// The emoji name becomes smiley text at size 34 and is inserted at the cursor.
				CharSequence value = parser.insertSmileyImages(emojiInfo.name, 34);
				edit.insert(index, value);// 光标所在位置插入文字
			}

			@Override
			public void onDeleteClick() {
				String s = mInputView.getText().toString();

				if (s != null && s.length() > 0) {
					// Deletion is done by sending a delete key event, so the text box handles
					// removal at the cursor itself; an empty box is skipped.
					mInputView.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				}
			}
		});

		mCustomTextWatcher.setListener(new TextChangeWatcher.TextChangeListener() {
			@Override
			public void onTextChanged2(CharSequence s, int start, int before,
					int count) {
				// Every edit re-checks whether sending is possible.
				updatePostBtn();
			}
		});
	}

	private void initEmojiData() {
		if (!isPageLive) {
			return;
		}

		// The panel is given a single category holding only an icon resource.
		EmojiCategoryList data = new EmojiCategoryList();
		data.categories = new ArrayList<>();

		EmojiCategory item = new EmojiCategory();
		item.iconRes = R.drawable.chat_page_emoji_choose_btn;
		data.categories.add(item);
		mEmoji.setData(data);
	}

	private void showEmoji() {
		if (!isPageLive) {
			return;
		}

		// Closing hides the panel and brings the keyboard back after 150 ms. Opening hides the
		// keyboard, keeps focus on the text box and shows the panel 200 ms later.
		if (emojing) {
			emojing = false;
			mSmileyLayout.setVisibility(View.GONE);
			btnEmoji.clearColorFilter();
			btnEmoji.setImageResource(R.drawable.framework_emoji_icon_normal);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.showInput(mInputView);
				}
			}, 150L);
		} else {
			Utils.hideInput(mContext);
			mInputView.requestFocus();
			emojing = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.AddSkin(mContext, btnEmoji);
					btnEmoji.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
					mSmileyLayout.setVisibility(View.VISIBLE);
				}
			}, 200L);

		}
	}

	private boolean hideEmoji() {
		// The keyboard is hidden every time, but true is returned only if the panel was visible,
		// so back presses and backdrop taps close the panel before closing the overlay.
		Utils.hideInput(mContext);
		boolean isShow = false;
		if (mSmileyLayout.getVisibility() == View.VISIBLE) {
			emojing = false;
			mSmileyLayout.setVisibility(View.GONE);
			btnEmoji.clearColorFilter();
			btnEmoji.setImageResource(R.drawable.framework_emoji_icon_normal);
			isShow = true;
		}
		return isShow;
	}

	private void updatePostBtn() {
		if (!isPageLive) {
			return;
		}

		int count = 0;
		if (mImgs != null) {
			count = mImgs.size();
		}
		String s = mInputView.getText().toString();
		// The check is on the untrimmed text, so "  " lights the button, while sendReply trims it
		// to empty and returns without sending.
		if (!TextUtils.isEmpty(s) || count > 0) {
			btnSend.setAlpha(1f);
			btnSend.setOnTouchListener(Utils.getAlphaTouchListener());
		} else {
			btnSend.setAlpha(0.5f);
			btnSend.setOnTouchListener(null);
		}
	}

	protected void setImage(List<String> mSelectedUrl) {
		if (!isPageLive) {
			return;
		}

		// Null keeps the current list; anything else replaces mImgs with the caller's list object.
		if(mSelectedUrl != null){
			mImgs = mSelectedUrl;
		}
		updatePostBtn();
		mSelectImage01.setImageBitmap(null);
		mSelectImage02.setImageBitmap(null);
		mSelectImage03.setImageBitmap(null);

		// All three slots are reset before being shown again by count: 1 image shows layout 01, 2
		// also shows layout 02, and 3 or more also shows image 03.
		mSelectImage01.setBackgroundColor(0xffededed);
		mSelectImage02.setBackgroundColor(0xffededed);
		mSelectImage03.setBackgroundColor(0xffededed);

		mImageLayout01.setVisibility(View.GONE);
		mImageLayout02.setVisibility(View.GONE);
		mSelectImage03.setVisibility(View.GONE);

		isExistImages = false;
		if (mImgs != null && mImgs.size() > 0) {
			isExistImages = true;
			mImageLayout01.setVisibility(View.VISIBLE);
			if (mImgs.size() > 1) {
				mImageLayout02.setVisibility(View.VISIBLE);
			}
			if (mImgs.size() > 2) {
				mSelectImage03.setVisibility(View.VISIBLE);
			}
			// Thumbnails are decoded off the main thread at 45 real pixels and handed back through
			// mHandler. Only the latest run's thumbnails are shown.
			final List<String> paths = new ArrayList<>(mImgs);
			final int runId = ++mImageRun;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap[] bmps = new Bitmap[3];
					// Index 0 always exists here because the branch needs at least one path.
					Bitmap source01 = Utils.decodeFile(paths.get(0), Utils.getRealPixel(45));
					bmps[0] = Utils.scaleBitmap(source01, Utils.getRealPixel(45));

					if (paths.size() > 1) {
						Bitmap source02 = Utils.decodeFile(paths.get(1), Utils.getRealPixel(45));
						bmps[1] = Utils.scaleBitmap(source02, Utils.getRealPixel(45));
					}
					if (paths.size() > 2) {
						Bitmap source03 = Utils.decodeFile(paths.get(2), Utils.getRealPixel(45));
						bmps[2] = Utils.scaleBitmap(source03, Utils.getRealPixel(45));
					}

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// A newer setImage call or clean() has raised mImageRun, so these
							// bitmaps belong to an older run and are not shown.
							if (runId != mImageRun || !isPageLive) {
								return;
							}
							if (bmps[0] != null) {
								mSelectImage01.setImageBitmap(bmps[0]);
							}
							if (bmps[1] != null) {
								mSelectImage02.setImageBitmap(bmps[1]);
							}
							if (bmps[2] != null) {
								mSelectImage03.setImageBitmap(bmps[2]);
							}
						}
					});
				}
			}).start();
		}
	}

	private void sendReply() {
		if (!isPageLive) {
			return;
		}

		CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击发送评论);

		// When ViewOnClickAction.viewOnClick refuses, the keyboard is hidden and the draft is
		// cleared rather than sent.
		if (ViewOnClickAction.viewOnClick(R.integer.秀详情_点击评论输入框)) {
			if(mCircleId != null){
				int count = mImgs.size();
				AliyunUploadManager.MultiUploadData mult_u_d = new AliyunUploadManager.MultiUploadData();
				mult_u_d.files = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					UploadFile item = new UploadFile();
					item.path = mImgs.get(i);
					mult_u_d.files.add(item);
				}

				String s = mInputView.getText().toString().trim();
				// More than 1000 characters after trimming is rejected with a toast, and the draft
				// is kept.
				if (s.length() > 1000) {
					showToast("字数超过限制");
					return;
				}
				// Only whitespace and no images: the box is cleared and the button dimmed again.
				if (TextUtils.isEmpty(s) && count <= 0) {
					mInputView.setText("");
					updatePostBtn();
					return;
				}
				Utils.hideInput(mContext);
				hideEmoji();
				// Integer.valueOf throws NumberFormatException unless both ids are decimal
				// integers.
				CirclePageModel.speakThread(mContext,
						Integer.valueOf(mThreadId), Integer.valueOf(mCircleId),
						s, mult_u_d);

				if (mListener != null) {
					// true tells the listener that a reply was submitted.
					mListener.close(true);
				}
			}
		} else {
			Utils.hideInput(mContext);
			mInputView.setText("");
		}

	}

	/**
	 * Setting the text runs the watcher, which updates the button; images are redrawn only if some
	 * were selected.
	 */
	public void clearInput() {
		mInputView.setText("");
		if (mImgs != null && mImgs.size() > 0) {
			mImgs.clear();
			setImage(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (!isPageLive) {
			return;
		}

		// Dispatch is by view identity.
		if (v == btnSend) {
			sendReply();
		} else if (v == btnEmoji) {
			CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击添加评论emoji);

			if (!ViewOnClickAction.viewOnClick(R.integer.聊天页_聊天窗口_表情_发emoji表情)) {
				return;
			}
			showEmoji();
		} else if (v == mInputView) {

			if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击评论输入框)) {
				return;
			}

			emojing = false;
			mSmileyLayout.setVisibility(View.GONE);
			btnEmoji.clearColorFilter();
			btnEmoji.setImageResource(R.drawable.framework_emoji_icon_normal);
		} else if (v == mSelectImageLayout) {

			CircleShenCeStat.onClickByRes(R.string.帖子_帖子详情页面_点击添加评论图片);
			if (!ViewOnClickAction.viewOnClick(R.integer.帖子发布_点击添加图片)) {
				return;
			}
			Utils.hideInput(mContext);
			// Without images, a screenshot of mParent (or this view when no parent is set) with a
			// 0xdbffffff overlay is taken once and passed to selectImage; with images, the current
			// list is opened for editing.
			if (!isExistImages) {
				if (mGaosiBitmap == null || mGaosiBitmap.isRecycled()) {
					if (mParent != null)
						mGaosiBitmap = Utils.takeFakeGlassScreenShot(mParent,
								0xdbffffff);
					else
						mGaosiBitmap = Utils.takeFakeGlassScreenShot(this,
								0xdbffffff);
				}
				mPersenter.selectImage(mGaosiBitmap);
			} else {
				mPersenter.openSelectImagaPage(mImgs);
			}
		} else if (v == mMainFrame) {
			// The first backdrop tap only closes the emoji panel; a tap with the panel closed
			// dismisses the overlay with close(false).
			boolean res = hideEmoji();
			if (res) {
				return;
			}
			if (mListener != null) {
				mListener.close(false);
			}
		}
	}

	public boolean onBackPressed() {
		// Returns true when the back press was used to close the emoji panel.
		return hideEmoji();
	}

	public void clean() {
		// Marks the page dead first, then raises mImageRun so thumbnail posts still queued are
		// dropped before references are released.
		isPageLive = false;
		mImageRun++;
		Utils.hideInput(mContext);
		mContext = null;
		mCustomTextWatcher = null;
		mPersenter = null;
		if (mImgs != null) {
			mImgs.clear();
			mImgs = null;
		}

		if (mGaosiBitmap != null && !mGaosiBitmap.isRecycled()) {
			mGaosiBitmap.recycle();
			mGaosiBitmap = null;
		}
		System.gc();
	}

	@Override
	public void getReplyList(List<CircleInfo.ReplyListInfo> list) {

	}

	@Override
	public void deletePost(String s, CircleInfo.YONSuccessInfo info) {

	}

	@Override
	public void reportPost(boolean ret) {

	}

	@Override
	public void noMore() {

	}

	@Override
	public void refreshReplyList(List<CircleInfo.ReplyListInfo> list) {

	}

	@Override
	public void showDialog() {

	}

	@Override
	public void hideDialog() {

	}

	public void close(){
	}

	/**
	 * Receives true after a reply is submitted and false when the backdrop tap dismisses the
	 * overlay.
	 */
	public interface ReplyCloseListener {
		void close(boolean has_data);
	}
}
