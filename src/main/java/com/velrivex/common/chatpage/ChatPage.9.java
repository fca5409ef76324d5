package com.velrivex.common.chatpage;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.friendpage.OnSomethingClickListener;
import com.velrivex.common.gifview.GifLoader;
import com.velrivex.common.gifview.GifResource;
import com.velrivex.ctrls.gifview.GifView;
import com.velrivex.common.linktextview1.ClickSpanBuilder;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.MQTTChatMsg;
import com.taltabex.core.util.DataBearer;
import com.garnefen.circle.CommunityLayout;

import java.io.File;
import java.util.HashMap;

/**
 * Chat screen whose inner row views render messages between mClientID (the local side) and
 * mReceiverID. The rows share the outer fields: cache, loader, placeholder bitmap and listeners.
 */
public class ChatPage extends BasePage
{
	private String mClientID;
	private FileLoader mFileLoader;
	private String mReceiverID;
	private MemoryCache memoryCache;
	private boolean isReceiverKol;
	private boolean isClientKol;
	private Bitmap defaultPic;
	/**
	 * Upload progress keyed by message localId. A row rebound to a message that is still sending
	 * reads its bar values back from here in setMqttChatMsg.
	 */
	private HashMap<Long, ImageProgressData> mImageProgress;
	private OnSomethingClickListener mOnSomethingClickListener;

	private class ImageProgressData
	{
		int totalSize;
		int currentSize;
	}

	/**
	 * Contract shared by chat row views. setMqttChatMsg binds a message, and getItemInfo returns
	 * the one currently bound, or null after binding null.
	 */
	public interface BaseAction extends View.OnClickListener
	{
		void setMqttChatMsg(MQTTChatMsg item);

		void dispalyTime(boolean b);

		void setIcon(Bitmap icon);

		void setMessageState(MessageState state);

		MQTTChatMsg getItemInfo();
	}

	/**
	 * TypeRightImage.setMessageState reacts only to NORMAL, SEND_FAIL and SENDING. LOAD_FAIL and
	 * LOADING leave its views as they are.
	 */
	public enum MessageState
	{
		NORMAL, SEND_FAIL, LOAD_FAIL, SENDING, LOADING
	}

	/**
	 * Image transfer callbacks. Each implementation ignores calls for a message other than the one
	 * bound, because a row may be rebound while a transfer is running.
	 */
	public interface ImageAction
	{
		void onProgress(MQTTChatMsg item, int currentSize, int totalSize);

		void onLoadFinish(MQTTChatMsg item, Bitmap pic);

		void onProgressFinish(MQTTChatMsg item);
	}

	/**
	 * Row for an image message, with the avatar on the right.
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
			// The id must be set before params1 reads it through getId(). Otherwise the BELOW rule
			// has nothing to anchor to.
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
			// Set before params3 reads it for the LEFT_OF rule.
			mIconView.setId(R.id.chatpage_icon);
			content.addView(mIconView, params2);

			//rl_img
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.LEFT_OF, mIconView.getId());
			params3.rightMargin = Utils.getRealPixel2(20);
			RelativeLayout rl_img = new RelativeLayout(context);
			rl_img.setOnClickListener(this);
			// Set before params7 reads it, so the warning icon sits left of the image.
			rl_img.setId(R.id.chatpage_chatimagecontent);
			content.addView(rl_img, params3);

			// chatimg
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(100));
			params4.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatImg = new com.velrivex.ctrls.RoundedImageView(context);
			mChatImg.setId(R.id.chatpage_chatimg);
			mChatImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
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

			// The warning is shown only for SEND_FAIL. Each choice closes the dialog before
			// resending or deleting the bound message.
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
			// Returning true consumes the long press, so the click listener does not also open the
			// browser.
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
					if(mMQTTChatMsg != null)
					{
						File localPath = null;
						if(!TextUtils.isEmpty(mMQTTChatMsg.localPath))
						{
							localPath = new File(mMQTTChatMsg.localPath);
						}
						// Before the browser opens, a load is started only when the local file
						// exists, nothing is cached yet and mFileLoader.isOnload reports true for
						// its localId. The browser opens in every case.
						if(localPath != null && localPath.exists() && memoryCache.get(mMQTTChatMsg.localId) == null && mFileLoader.isOnload(mMQTTChatMsg.localId))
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
			// ownerType 2 selects the receiver's Kol flag, and any other value selects the
			// client's. This needs a bound non-null message, so it must be called after
			// setMqttChatMsg.
			if(mMQTTChatMsg.ownerType == 2)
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
			// Assigned before the null check, so binding null clears the row's message.
			mMQTTChatMsg = item;

			if(mMQTTChatMsg == null)
			{
				return;
			}

			// set icon
			mIconView.setUserId(mMQTTChatMsg.ownerType == 2 ? mReceiverID : mClientID);
			mTimeView.setTime(mMQTTChatMsg.createTime);
			// Restores the mask and bar for a recycled row whose message is still sending and has
			// recorded progress.
			if(MessageManager.isOnSend(item.msgId) && mImageProgress.containsKey(item.localId))
			{
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				if(mImageProgress.containsKey(item.localId))
				{
					mImageProgressBar.setProgress(mImageProgress.get(item.localId).currentSize, mImageProgress.get(item.localId).totalSize);
				}
			}

			// Default size is getRealPixel(100) square. getThumbSize fills tmp with width then
			// height, and any zero or negative value keeps the default for both. For example, a
			// parse of {0, 300} still gives 100 by 100.
			int mWidth = Utils.getRealPixel(100);
			int mHeight = Utils.getRealPixel(100);
			if(!TextUtils.isEmpty(mMQTTChatMsg.thumbSize))
			{
				int[] tmp = new int[2];
				getThumbSize(tmp, mMQTTChatMsg.thumbSize);

				if(tmp[0] > 0 && tmp[1] > 0)
				{
					mWidth = tmp[0];
					mHeight = tmp[1];
				}
			}

			ViewGroup.LayoutParams params = mChatImg.getLayoutParams();
			params.width = mWidth;
			params.height = mHeight;
			params = mChatImgShodow.getLayoutParams();
			params.width = mWidth;
			params.height = mHeight;

			// chatimg
			Bitmap bmp = memoryCache.get(mMQTTChatMsg.imageUrl);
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
				if(!TextUtils.isEmpty(mMQTTChatMsg.localPath))
				{
					localPath = new File(mMQTTChatMsg.localPath);
				}
				if(localPath != null && localPath.exists() && memoryCache.get(mMQTTChatMsg.imageUrl) == null && mFileLoader.isOnload(mMQTTChatMsg.localId))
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
			// Requires a bound message, because mMQTTChatMsg is read without a null check.
			if(item != null && item.msgId == mMQTTChatMsg.msgId)
			{
				mChatImgShodow.setVisibility(View.VISIBLE);
				mImageProgressBar.setVisibility(View.VISIBLE);
				mImageProgressBar.setProgress(currentSize, totalSize);
			}
		}

		@Override
		public void onLoadFinish(MQTTChatMsg item, final Bitmap pic)
		{
			if(item != null && item.msgId == mMQTTChatMsg.msgId)
			{
				// 添加到内存缓存
				memoryCache.put(mMQTTChatMsg.imageUrl, pic);
				// While the message is still sending, the mask and bar stay up so upload progress
				// stays visible. onProgressFinish hides them.
				if(!MessageManager.isOnSend(item.msgId))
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
			// Matched on localId, whereas onProgress and onLoadFinish match on msgId.
			if(item != null && item.localId.equals(mMQTTChatMsg.localId))
			{
				mChatImgShodow.setVisibility(View.GONE);
				mImageProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Row for a text message or a built-in gif smiley, with the avatar on the left. Only one of
	 * mText and mGif is visible at a time.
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
			// The gif and the text share the container's left edge. The visibility switch in
			// setMqttChatMsg keeps them from overlapping.
			RelativeLayout.LayoutParams gif_param = new RelativeLayout.LayoutParams(Utils.getRealPixel(250), Utils.getRealPixel(250));
			gif_param.addRule(RelativeLayout.CENTER_VERTICAL);
			gif_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			contentcontainer.addView(mGif, gif_param);

			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mText = new TextView(context);
			mText.setTextColor(0xff000000);
			// The width cap makes long text wrap inside the balloon instead of stretching the row.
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
			if(mMQTTChatMsg.ownerType == 2)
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
			mTimeView.setVisibility(GONE);
			// DataBearer.shouldHideTime overrides isShow, keeping the time hidden for the messages
			// it selects.
			if(DataBearer.shouldHideTime(mMQTTChatMsg))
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

			mIconView.setUserId(mMQTTChatMsg.ownerType == 2 ? mReceiverID : mClientID);

			// A result of 0 means no gif resource matches the content, so the content is rendered
			// as text.
			int id = new SmileyParser(getContext()).getGifResId(mMQTTChatMsg.content);
			if(id == 0)
			{
				mText.setVisibility(VISIBLE);
				mText.setText(mMQTTChatMsg.content);
				// Runs after setText, since the span builder works on the text already in mText.
				ClickSpanBuilder.getInstance().setIsEmoji(true).build(mText).setonClickListener(mOnSomethingClickListener);
				mGif.setVisibility(View.GONE);
			}
			else
			{
				mText.setVisibility(GONE);

				mGif.setImageResource(id);
				mGif.setVisibility(VISIBLE);
			}
			mTimeView.setTime(mMQTTChatMsg.createTime);
		}

		@Override
		public MQTTChatMsg getItemInfo()
		{
			return mMQTTChatMsg;
		}
	}

	private class GifItem extends GifView
	{
		/**
		 * -1 differs from any real resource id, so the first setImageResource call always loads.
		 */
		private int mRes = -1;
		private GifResource mGifRes;

		public GifItem(Context context)
		{
			super(context);
		}

		@Override
		public void setImageResource(final int resId)
		{
			// Rebinding to the same resource skips the reload, so a recycled row keeps its running
			// animation.
			if(mRes != resId)
			{
				mRes = resId;
				if(mGifRes != null)
				{
					// Stops the previous gif and clears its frame, so the old image does not show
					// while the new one loads.
					mGifLoader.stop(mGifRes);
				}
				setGifResource(null);
				mGifRes = mGifLoader.loadGif(getResources(), resId, 2, new GifLoader.GifLoaderListener()
				{
					@Override
					public void onFirstFrame(GifResource gifResource)
					{
						// A first frame from a load superseded by a later setImageResource call is
						// dropped, because its resId no longer equals mRes.
						if(gifResource != null && gifResource.resId == mRes)
						{
							setGifResource(gifResource);
						}
					}

					@Override
					public void onFinish(GifResource gifResource)
					{

					}
				});
			}
		}
	}
}
