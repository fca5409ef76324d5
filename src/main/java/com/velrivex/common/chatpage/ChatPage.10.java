package com.velrivex.common.chatpage;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.taltabex.chat.model.ChatMessage;
import com.garnefen.circle.CommunityLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatPage extends BasePage{

	private ArrayList<ChatMessage> chatDataList;

	private ArrayList<String> displayTimeList;

	private Bitmap defaultPic;

	private Bitmap mClientIcon; //客户端一方的头像

	private Bitmap mReceiverIcon; //接收方的头像

	private String mClientID;

	private String mReceiverID;

	private HashMap<Long,ImageProgressData> mImageProgress; //消息图片加载进度

	private FileLoader mFileLoader;

	private MemoryCache memoryCache;

	private boolean isReceiverKol;

	private boolean isClientKol;


	//用户动作的行为接口
	public static interface BaseAction extends View.OnClickListener{
		//设置消息
		public void setMqttChatMsg(ChatMessage msg);

		//设置身份图标
		public void setIcon(Bitmap bm);

		//设置显示消息的时间
		public void dispalyTime(boolean isShow);

		//获取该类型控件代表的消息对象
		public ChatMessage getItemInfo();

		//设置发送中/发送失败
		public void setMessageState(MessageState msgState);
	}

	private class TypeLeftImage extends RelativeLayout implements BaseAction,ImageAction{

		private ChatMessage mMQTTChatMsg;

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
			// The time view's id is set before this rule reads it. Without an id, BELOW would have
			// no anchor and the content would overlap the time header.
			mLeftContentParams.addRule(RelativeLayout.BELOW, mTimeView.getId());

			RelativeLayout mContentLayout = new RelativeLayout(context);
			this.addView(mContentLayout, mLeftContentParams);
			//左边内容
			RelativeLayout.LayoutParams mLeftIconParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
			mLeftIconParams.leftMargin = Utils.getRealPixel2(20);

			mIconView = new IconView(context);
			mIconView.setId(R.id.chatpage_icon);
			mContentLayout.addView(mIconView, mLeftIconParams);

			mLeftContentParams = new LayoutParams(-2, -2);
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
			// defaultPic is read from the outer page when the view is constructed, so it must be
			// loaded before the first row is created.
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
					// The message is read from the field when the button is clicked, not when the
					// dialog opens. The dialog is closed before the delete runs.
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
			mChatImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mMQTTChatMsg != null) {
						File originFile = null;
						if(!TextUtils.isEmpty(mMQTTChatMsg.localPath)) {
							originFile = new File(mMQTTChatMsg.localPath);
						}
						// When the original file is on disk, has no cached bitmap and is still
						// loading, loading is restarted with true. The image browser opens in
						// every case where a message is bound.
						if (originFile != null && originFile.exists()) {
							if (memoryCache.get(mMQTTChatMsg.msgId) == null) {
								if (mFileLoader.isOnload(mMQTTChatMsg.msgId)) {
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
			// Direction 2 means the receiver sent the message, so the receiver's KOL flag decides
			// the badge. All other directions use the client's flag.
			if(mMQTTChatMsg.direction == 2) {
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
		public void setMqttChatMsg(ChatMessage msg) {

			this.mMQTTChatMsg = msg;

			if(mMQTTChatMsg == null){
				return;
			}

			mIconView.setUserId(mMQTTChatMsg.direction == 2 ? mReceiverID : mClientID);

			mTimeView.setTime(mMQTTChatMsg.time);

			int width = Utils.getRealPixel(100);
			int height = Utils.getRealPixel(100);

			// The size falls back to 100x100 unless thumbSize parses to a positive width and
			// height. For example, a thumbnail size parsed as 300 and 200 gives a 300x200
			// placeholder and mask.
			if (!TextUtils.isEmpty(mMQTTChatMsg.thumbSize)) {
				int[] size = new int[2];
				getThumbSize(size, mMQTTChatMsg.thumbSize);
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

			Bitmap chatCache = memoryCache.get(mMQTTChatMsg.cacheKey);

			// A rebound view can pick up a download that is already running. The mask and bar are
			// shown, and the last progress saved in mImageProgress is restored, so the row does
			// not start from empty.
			if(mFileLoader.isOnload(mMQTTChatMsg.msgId)) {
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);

				if(mImageProgress.containsKey(mMQTTChatMsg.msgId)) {
					mImageProgressBar.setProgress(mImageProgress.get(mMQTTChatMsg.msgId).currentSize, mImageProgress.get(mMQTTChatMsg.msgId).totalSize);
				}
			}

			// On a cache miss the row shows the loading state and requests the image with false as
			// the first argument. On a hit the cached bitmap is shown straight away.
			if(chatCache == null) {
				setMessageState(MessageState.LOADING);
				loadImage(false, mMQTTChatMsg);
			}else{
				mChatImg.setImageBitmap(chatCache);
			}

		}
		@Override
		public void setMessageState(MessageState msgState) {
			// Only LOADING shows the mask and progress bar. Every other state, including the send
			// states, hides both.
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
		public ChatMessage getItemInfo() {
			return this.mMQTTChatMsg;
		}
		@Override
		public void onClick(View view) {
			if(mMQTTChatMsg != null) {
				File originFile = null;
				if(!TextUtils.isEmpty(mMQTTChatMsg.localPath)) {
					originFile = new File(mMQTTChatMsg.localPath);
				}
				// Same rule as the long-click-free tap on mChatImg: reload a file that exists on
				// disk but is still loading and uncached, then always open the browser.
				if (originFile != null && originFile.exists()) {
					if (memoryCache.get(mMQTTChatMsg.msgId) == null) {
						if (mFileLoader.isOnload(mMQTTChatMsg.msgId)) {
							loadImage(true, mMQTTChatMsg);
						}
					}
				}

				openImageBrowser(mMQTTChatMsg);
			}
		}


		@Override
		public void onLoadFinish(ChatMessage item, Bitmap bm) {
			// The view may have been recycled for another message while the load was pending.
			// Callbacks whose msgId differs from the currently bound message are ignored, so a
			// stale bitmap never lands in the wrong row. mMQTTChatMsg must be bound before any
			// callback arrives.
			if(item != null && item.msgId.equals(mMQTTChatMsg.msgId)){
				memoryCache.put(mMQTTChatMsg.cacheKey, bm);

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
		public void onProgress(ChatMessage item, int currentSize, int totalSize) {
			if(item != null && item.msgId.equals(mMQTTChatMsg.msgId)){
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				mImageProgressBar.setProgress(currentSize, totalSize);
			}
		}

		@Override
		public void onProgressFinish(ChatMessage item) {
			if(item != null && item.msgId.equals(mMQTTChatMsg.msgId)){
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Download progress is kept per message, outside the row views, so a recycled row can show the
	 * right progress again.
	 */
	private class ImageProgressData {
		int currentSize;
		int totalSize;
	}

	public class ChatAdapter extends BaseAdapter {

		/**
		 * Left entries are for messages with direction 2 (the receiver's side); right entries are
		 * for the client's own messages.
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
			return chatDataList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View result = setConvertViewMsg(chatDataList.get(position), convertView);

			if(result != null) {
				// Rows are recycled, so the padding is reset on every call. Otherwise the 60px
				// bottom padding given to the last row would stick to a view reused further up the
				// list.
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
			return 15;
		}

		private View setConvertViewMsg(ChatMessage msg,View convertView){
			View result = null;

			int itemType = getMessageType(msg);
			Bitmap iconBm;
			if(msg.direction == 2){
				iconBm = mReceiverIcon;
			}else{
				iconBm = mClientIcon;
			}

			// displayTimeList holds the msgIds whose rows show a time header.
			boolean needToShowTime = displayTimeList.contains(msg.msgId) ? true : false;

			// Without a convertView a new view is built. With one, it is rebound only if it is the
			// class the message needs; otherwise a fresh view replaces it.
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
					default:
						result = convertView;
						break;
				}
			}

			return result;
		}
		private View newInstanceView(ChatMessage msg,int itemType, boolean needToShowTime, Bitmap iconBm){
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
				// Tips rows are bound with time and message only, and get no icon or send state.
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
				// The tag records the row type as an Integer.
				result.setTag(itemType);
			}
			return result;
		}

		/**
		 * setMqttChatMsg must run before setIcon, because setIcon reads the bound message's
		 * direction. sendStatus 0 maps to SEND_FAIL and 2 to SENDING; any other value leaves
		 * NORMAL.
		 */
		private void setMessage(BaseAction view, boolean needToShowTime, ChatMessage msg, Bitmap iconBm){
			view.dispalyTime(needToShowTime);
			view.setMqttChatMsg(msg);
			view.setIcon(iconBm);

			MessageState state = MessageState.NORMAL;
			switch (msg.sendStatus){
				case 0 :
					state = MessageState.SEND_FAIL;
					break;
				case 2 :
					state = MessageState.SENDING;
					break;
			}
			view.setMessageState(state);
		}

		/**
		 * 获取消息的类型
		 */
		private int getMessageType(ChatMessage msg) {
			// Only "text", "sound", "image" and "tips" are mapped. Any other msgType gives 0, and
			// the card, location, consult, notice and goods constants are never returned here.
			int result = 0;

			if(msg.msgType.equals("text")){
				if(msg.direction == 2) {
					result = MEDIATYPE_TEXT_LEFT;
				}else{
					result = MEDIATYPE_TEXT_RIGHT;
				}
			}else if(msg.msgType.equals("sound")){
				if(msg.direction == 2) {
					result = MEDIATYPE_SOUND_LEFT;
				}else{
					result = MEDIATYPE_SOUND_RIGHT;
				}
			}else if(msg.msgType.equals("image")){
				if(msg.direction == 2) {
					result = MEDIATYPE_IMAGE_LEFT;
				}else{
					result = MEDIATYPE_IMAGE_RIGHT;
				}
			}else if(msg.msgType.equals("tips")){
				result = MEDIATYPE_TIPS;
			}

			return result;
		}

	}

	public interface SoundAction {
		//播放
		void play();
		//停止
		void stop();
		//更新语音长度
		void updateSoundLength(int seconds);
	}

	public interface ImageAction {
		//加载结束
		void onLoadFinish(ChatMessage item,Bitmap bm);

		//加载进度
		void onProgress(ChatMessage item,int currentSize,int size);

		//加载进度完成
		void onProgressFinish(ChatMessage item);
	}

	public enum MessageState {
		NORMAL, //正常
		SEND_FAIL, //消息发送失败

		LOAD_FAIL, //图像加载失败
		SENDING , //消息发送中
		LOADING, //图像加载中
	}
}
