/*
 * Full-screen reply overlay with a comment input, an emoji panel, up to three image previews and a
 * send button. Taps on these views all reach onClick, which dispatches to sending, emoji toggling,
 * image picking or closing, and ReplyCloseListener reports the outcome. Helper classes in the
 * package read and write its package-private fields, such as emojiVisible, commentInput and the
 * pending preview bitmaps. The active flag gates most methods; release clears it and drops the
 * context, watcher, image list and cached bitmap, after which guarded calls return early. The
 * constructor must inflate views before state and listeners are set up.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.smiley.category.EmojiCategory;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.common.threaddetail.TextChangeWatcher;
import com.velrivex.common.threaddetail.ThreadPublisher;
import com.velrivex.common.threaddetail.threadreply.SelectImageActiviy;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;

import java.util.ArrayList;
import java.util.List;

public class ThreadDetailInfoReply extends FrameLayout implements View.OnClickListener{
	
	private void inflateViews(){
		// The inflated layout fills this frame, and its semi-transparent background covers
		// whatever is behind the reply bar. Taps on it are handled as the overlay case in onClick.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		overlayLayout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.thread_detailinfo_reply,null);
		overlayLayout.setBackgroundColor(0x80000000);
		this.addView(overlayLayout,params);
		
		bottomLayout = (LinearLayout)overlayLayout.findViewById(R.id.circle_topic_buttom_layout);
		
		imageAddLayout = (FrameLayout)overlayLayout.findViewById(R.id.bframlayout);
		previewImage1 = (ImageView) overlayLayout.findViewById(R.id.bmageview01);
		previewImage2 = (ImageView) overlayLayout.findViewById(R.id.bimageview02);
		previewImage3 = (ImageView) overlayLayout.findViewById(R.id.bimageview03);
		previewLayout1 = (LinearLayout)overlayLayout.findViewById(R.id.bimageview01_layout);
		previewLayout2 = (LinearLayout)overlayLayout.findViewById(R.id.bimageview02_layout);
		addIconView = (ImageView)overlayLayout.findViewById(R.id.thread_select_add_icon_id);
		
		emojiButton = (ImageView)overlayLayout.findViewById(R.id.emojibtn);
		emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
		emojiLayout = (LinearLayout)overlayLayout.findViewById(R.id.emoji_layout);
		smileyView = (SmileyView1) overlayLayout.findViewById(R.id.emoji);
		
		commentInput = (EditText)overlayLayout.findViewById(R.id.bedittext);
		commentInput.setHint(context.getResources().getString(R.string.thread_detail_quick_comment_hint));
		sendButton = (CustomImageButton)bottomLayout.findViewById(R.id.btextView);
		// The send button starts dimmed with no touch listener, which matches the empty state in
		// updateSendButton.
		sendButton.setAlpha(0.5F);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sendButton.setTextColor(0xffffffff);	
		sendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
	}
	
	private void sendComment() {
		if(active== false) return;
		CircleShenCeStat.trackClick(getContext(),R.string.帖子_帖子详情页面_点击发送评论);
		boolean loginState = CircleLoginFacade.checkLoginById(getContext(), R.integer.秀详情_点击评论输入框);
		if(loginState == true){
			// setThreadId stores both ids together or neither, so a non-null postId also means
			// threadId is set.
			if(postId == null){
				return;
			}
			int imageCount = selectedImages.size();
			AliyunUploadManager.MultiUploadData uploadData = new AliyunUploadManager.MultiUploadData();
			uploadData.files = new ArrayList<UploadFile>();
			// Each selected path becomes one UploadFile, in the same order; with no images the
			// list stays empty.
			for(int i=0; i< imageCount; i++)
			{
				UploadFile uploadFile = new UploadFile();
				uploadFile.path = selectedImages.get(i);
				uploadData.files.add(uploadFile);
			}
			
			String commentText = commentInput.getText().toString().trim();
			// Length is checked after trimming. Exactly 1000 characters with surrounding spaces
			// still pass, while 1001 shows a tip and keeps the draft.
			if(commentText.length()>1000){
				  DialogUtils.showShortTips(getContext(),"字数超过限制");
				  return;
			}
			// Example: input of only spaces with no images trims to empty, so the box is cleared
			// and the button dimmed instead of publishing.
			if(TextUtils.isEmpty(commentText) && imageCount<= 0)
			{
				commentInput.setText("");
				updateSendButton();
				return;
			}

			CommonUtils.hideSoftKeyboard(context);
			closeEmojiPanel();

			// Both ids are parsed with Integer.valueOf; a non-numeric id throws
			// NumberFormatException here, before the close listener runs.
			ThreadPublisher.publish(context,Integer.valueOf(threadId),Integer.valueOf(postId),commentText,uploadData);

			
	        if (closeListener != null) {
	            closeListener.onReplyClosed(true);
	        }

		} else {
			// If the login check fails, the draft is discarded and the keyboard hidden.
			CommonUtils.hideSoftKeyboard(context);
			commentInput.setText("");
		}
	}
	
	private void toggleEmojiPanel() {
		if(active== false) return;
		// Closing the panel returns to the keyboard: HideKeyboardTask shows the soft input 150 ms
		// later.
		if (emojiVisible) {
			emojiVisible = false;
			emojiLayout.setVisibility(GONE);
			emojiButton.clearColorFilter();
			emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
			handler.postDelayed(new HideKeyboardTask(this), 150L);
		} else {
			CommonUtils.hideSoftKeyboard(context);
			// Focus is requested before emojiVisible is set, because gaining focus runs
			// FocusChangeHandler, which clears the flag and hides the panel. The panel itself
			// appears 200 ms later through ShowEmojiPanelTask.
			commentInput.requestFocus();
			emojiVisible = true;
			handler.postDelayed(new ShowEmojiPanelTask(this), 200L);
		}
	}
	
	private FrameLayout overlayLayout;
	private LinearLayout bottomLayout;
	private FrameLayout imageAddLayout;
	ImageView previewImage1;
	ImageView previewImage2;
	ImageView previewImage3;
	
	private LinearLayout previewLayout1;
	private LinearLayout previewLayout2;
	
	private ImageView addIconView;
	ImageView emojiButton;
	
	LinearLayout emojiLayout;
	private SmileyView1 smileyView;
	EditText commentInput;
	private CustomImageButton sendButton;
	/**
	 * Whether the emoji panel counts as open. toggleEmojiPanel, closeEmojiPanel, onClick,
	 * FocusChangeHandler and EmojiSelectHandler all write it.
	 */
	boolean emojiVisible = false;

	private TextChangeWatcher textWatcher = new TextChangeWatcher();
	Context context;
	/**
	 * Bound to the looper of the constructing thread; runs the delayed keyboard, panel and focus
	 * tasks.
	 */
	Handler handler = new Handler();
	/**
	 * Paths of the images attached to the reply. setImage can replace it with the caller's own
	 * list object, and release sets it to null.
	 */
	List<String> selectedImages = new ArrayList<String>();
	/**
	 * Blurred snapshot built on the first image-add tap and reused until it is recycled; release
	 * recycles it.
	 */
	private Bitmap cachedAddBitmap;
	private String threadId;
	private String postId;
	
	public interface ReplyCloseListener {
    	public void onReplyClosed(boolean replySent);
    }

	private ThreadDetailInfoReply.ReplyCloseListener closeListener;
	private ThreadDetailView parentView;

	/**
	 * Cleared only by release; once it is false, most methods here return immediately.
	 */
	private boolean active = true;

	/**
	 * Bitmaps waiting to be shown in the three previews; UpdateImagesTask moves each one into its
	 * ImageView and then nulls the field.
	 */
	Bitmap pendingImage1 = null;
    Bitmap pendingImage2 = null;
    Bitmap pendingImage3 = null;
	
	/**
	 * Set by setImage when at least one image is attached; it decides whether an image-add tap
	 * opens the picker or the selector.
	 */
	private boolean hasImages = false;
	
	public ThreadDetailInfoReply(@NonNull Context context) {
		super(context);
		this.context = context;
		inflateViews();
		initState();
		bindListeners();
	}

	final void updateSendButton() {
		if(active== false){
			return;
		}
		int imageCount = selectedImages != null ? selectedImages.size() : 0;
		// The raw text is tested untrimmed, so spaces alone enable the button, even though
		// sendComment would treat them as empty.
		if (TextUtils.isEmpty(commentInput.getText().toString()) && imageCount <= 0) {
			sendButton.setAlpha(0.5F);
			sendButton.setOnTouchListener(null);
		} else {
			sendButton.setAlpha(1F);
			sendButton.setOnTouchListener(CommonUtils.getTouchListener());
		}
	}

	@Override
	public void onClick(View v) {
		if(active== false){
			return;
		}
		if(v == sendButton){
			sendComment();
		}else if(v == emojiButton){
			CircleShenCeStat.trackClick(getContext(),R.string.帖子_帖子详情页面_点击添加评论emoji);
			// Each branch that needs an account returns when the login check fails, leaving the UI
			// unchanged.
			if(CircleLoginFacade.checkLoginById(getContext(),R.integer.聊天页_聊天窗口_表情_发emoji表情) == false){
				return;
			}
			toggleEmojiPanel(); 
		}else if(v == commentInput){
			if(CircleLoginFacade.checkLoginById(getContext(), R.integer.秀详情_点击评论输入框) == false){
				return;
			}
			// Tapping the input closes the emoji panel the same way closeEmojiPanel does, but
			// without hiding the keyboard.
			emojiVisible = false;
			emojiLayout.setVisibility(GONE);
			emojiButton.clearColorFilter();
			emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
		}else if(v== imageAddLayout){
			CircleShenCeStat.trackClick(getContext(),R.string.帖子_帖子详情页面_点击添加评论图片);
			boolean loginState =CircleLoginFacade.checkLoginById(getContext(), R.integer.帖子发布_点击添加图片);
			if(loginState== false){
				return;
			}
			CommonUtils.hideSoftKeyboard(context);
			
			if(!hasImages)
			{
				// The blur is taken from the parent view when one is set, otherwise from this
				// overlay, and only when no usable bitmap is cached. With no parent, the picker is
				// not opened, but the blur is still prepared.
				if(cachedAddBitmap == null || cachedAddBitmap.isRecycled()){
					if(parentView != null) {
						cachedAddBitmap = CommonUtils.getGlassBlurredView(parentView, 0xdbffffff);
					}else {
						cachedAddBitmap = CommonUtils.getGlassBlurredView(ThreadDetailInfoReply.this, 0xdbffffff);
					}
				}
				if(parentView != null) {
					parentView.openImagePicker();
				}
			}else
			{
				// When images are already attached, the selector opens on the current list instead
				// of the picker.
				openImageSelector(selectedImages);
			}
		}else if(v == overlayLayout){
			// A tap outside first closes an open emoji panel; only a tap while the panel is closed
			// reports a dismissal with false.
			if(closeEmojiPanel()){
				return ;
			}
			if(closeListener != null){
				closeListener.onReplyClosed(false);
			}
		}
	}

	public void addImages(String[] paths, boolean replace)
	{
		if(active== false){
			return;
		}
		// With replace true, earlier selections are dropped; otherwise the new paths are appended,
		// duplicates included. paths must be non-null.
		if(replace){
			selectedImages.clear();
		}
		for(int i = 0, len =  paths.length; i < len ; i++){
			selectedImages.add(paths[i]);
		}

		// Passing null keeps the current list and only refreshes the previews and the button.
		setImage(null);
		focusInputDelayed();
	}

	protected void setImage(List<String> imagePaths) {
		if(active== false){
			return;
		}
		if (imagePaths != null) {
			// The given list object is kept as is, so later changes the caller makes to it show up
			// here.
			selectedImages = imagePaths;
		}

		updateSendButton();
		
		// All previews are cleared and hidden first, so a shorter list leaves no stale images
		// behind.
		previewImage1.setImageBitmap(null);
		previewImage2.setImageBitmap(null);
		previewImage3.setImageBitmap(null);

		previewImage1.setBackgroundColor(0xffededed);
		previewImage2.setBackgroundColor(0xffededed);
		previewImage3.setBackgroundColor(0xffededed);

		previewLayout1.setVisibility(GONE);
		previewLayout2.setVisibility(GONE);
		previewImage3.setVisibility(GONE);
	
		hasImages = false;

		// Visibility follows the count: one image shows the first layout, two add the second
		// layout, and three or more also show the third image. Every call with images starts a new
		// ThreadImageLoader thread.
		if (selectedImages != null && selectedImages.size() > 0) {
			hasImages = true;
			previewLayout1.setVisibility(VISIBLE);
			if(selectedImages.size() > 1) {
				previewLayout2.setVisibility(VISIBLE);
			}
			if(selectedImages.size() > 2) {
				previewImage3.setVisibility(VISIBLE);
			}

			new Thread(new ThreadImageLoader(this)).start();
			
		} 
	}

	public void openImageSelector(List<String> selectedImages) {
		Intent intent = new Intent(getContext(), SelectImageActiviy.class);
		// The cast needs an ArrayList and getContext must be an Activity; the result comes back
		// with request code 1.
		intent.putExtra("IMAGE_SELECTED", (ArrayList<String>) selectedImages);
		((Activity) getContext()).startActivityForResult(intent, 1);
	}
		
	public void setParent(View parent) {
		// The cast needs a ThreadDetailView; any other view throws ClassCastException.
		parentView = (ThreadDetailView) parent;
	}

	public void setPostPermission(int post_premission) {
		// 0：隐藏回复栏；2：只能回复文字；6：可回复文字和图片
		if(active== false) {
			return;
		}
		// Values other than 0, 2 and 6 leave both layouts as they were.
		if(post_premission == 2){
			bottomLayout.setVisibility(VISIBLE);
			imageAddLayout.setVisibility(GONE);
		}else if(post_premission == 0){
			bottomLayout.setVisibility(GONE);
		}else if(post_premission == 6){
			bottomLayout.setVisibility(VISIBLE);
			imageAddLayout.setVisibility(VISIBLE);
		}
	}

	public void setReplyCloseListener(
			ThreadDetailInfoReply.ReplyCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void setThreadId(String threadId,String postId) {
		// Both ids must be non-empty; otherwise the call is ignored and the earlier ids stay.
		if(!TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(postId)) {
			this.threadId = threadId;
			this.postId = postId;
		}
	}
	
	private void showSelectIconHint() {
		if(active== false){
			return;
		}
		// The add-image hint is shown and tinted unless circleType is 1.
		if(CircleConfig.circleType != 1){
			addIconView.setVisibility(View.VISIBLE);
			CommonUtils.applyDefaultFilter(context,addIconView);
		}
	}
		
	private boolean closeEmojiPanel() {
		// The keyboard is hidden even when the panel is already closed; the return value tells
		// whether a visible panel was closed.
		CommonUtils.hideSoftKeyboard(context);
		if (emojiLayout.getVisibility() == VISIBLE)
		{
			emojiVisible = false;
			emojiLayout.setVisibility(GONE);
			emojiButton.clearColorFilter();
			emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
			return true;
		}
		
		return false;
	}
	
	
	private void initState() {
		initSmileyData();
		showSelectIconHint();			
	}
	
	private void initSmileyData() {
		if(active== false){
			return;
		}
		// The smiley view gets a single category that carries only an icon resource.
		EmojiCategoryList categoryData = new EmojiCategoryList();
		categoryData.categories = new ArrayList<EmojiCategory>();
		EmojiCategory category = new EmojiCategory();
		category.iconRes = R.drawable.chat_page_emoji_choose_btn;
		categoryData.categories.add(category);
		smileyView.setData(categoryData);
	}
	
	private void bindListeners() {
		emojiButton.setOnTouchListener(CommonUtils.getTouchListener());
		commentInput.addTextChangedListener(textWatcher);
		commentInput.setOnFocusChangeListener(new FocusChangeHandler(this));
		
		overlayLayout.setOnClickListener(this);
		
		sendButton.setOnTouchListener(null);
		imageAddLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);

		CommonUtils.setCursorColor(commentInput);

		smileyView.setOnEmojiChooseListener(new EmojiSelectHandler(this)); 

		textWatcher.setListener(new TextChangeHandler(this));
	}
	
	
	public void clearReply() {
		commentInput.setText("");
		// Previews are refreshed only when images were attached; clearing the text refreshes the
		// button through the text watcher.
		if (selectedImages != null && selectedImages.size() > 0) {
			selectedImages.clear();
			setImage(null);
		}
	}

	public boolean dismissEmojiPanel() {
		return closeEmojiPanel();
	}
	
	public void focusInputDelayed() {
		handler.postDelayed(new ShowKeyboardTask(this), 250L);
	}

	public void release() {
		// active is cleared first, so guarded methods become no-ops before the context and watcher
		// are dropped.
		active = false;
		CommonUtils.hideSoftKeyboard(context);
		
    	context = null;
		textWatcher = null;
		if(selectedImages != null) {
			this.selectedImages.clear();
			this.selectedImages = null;
		}
    	if(cachedAddBitmap != null && !cachedAddBitmap.isRecycled()){
			cachedAddBitmap.recycle();
			cachedAddBitmap = null;
		}
		System.gc();
		
	}
}
