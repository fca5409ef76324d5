package com.velrivex.common.chatpage;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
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
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.gardenix.audio.SpeexPlayer;

//聊天页面

public class ChatPage extends BasePage {

	private String mClientID; //当前用户id
	private String mReceiverID; //对方id

	private boolean isClientKol = false; //当前用户是否是KOL
	private boolean isReceiverKol = false; //对方是否是KOL

	private FileLoader mFileLoader;
	private SpeexPlayer mSoundPlayer;

	private String NET_HEAD;

	/**
	 * Contract every chat row implements so the list can bind a message, state, avatar and time
	 * display.
	 */
	public interface BaseAction extends android.view.View.OnClickListener {
		public MQTTChatMsg getItemInfo();

		public void setMqttChatMsg(MQTTChatMsg info);

		public void setMessageState(MessageState state);

		public void setIcon(Bitmap bmp);

		public void dispalyTime(boolean display);
	}

	/**
	 * In the sound row these only drive the balloon's icon animation and label; actual playback
	 * goes through mSoundPlayer.
	 */
	public interface SoundAction {
		public void play();

		public void stop();

		public void updateSoundLength(int length);
	}

	private OnSomethingClickListener mOnSomethingClickListener;

	/**
	 * SEND_* states apply to outgoing text rows and LOAD_* states to sound rows, per their
	 * handlers.
	 */
	public enum MessageState {
		NORMAL,
		SEND_FAIL,
		LOAD_FAIL,
		SENDING,
		LOADING;
	}

	/**
	 * Row for a text or GIF emoji message drawn with the right-hand balloon.
	 */
	private class TypeRightText extends RelativeLayout implements BaseAction {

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

		private void initView(Context context) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
			lp.addRule(CENTER_HORIZONTAL);
			lp.addRule(ALIGN_PARENT_TOP);
			lp.topMargin = Utils.getRealPixel2(50);
			mTimeView = new TimeView(context);
			// Ids are set before getId() is used in the layout rules below, otherwise those rules
			// would not resolve.
			mTimeView.setId(R.id.chatpage_timeview);
			// Hidden until dispalyTime(true) is called for this row.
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
			// Outgoing layout runs right to left: avatar on the right edge, bubble left of it,
			// progress left of the bubble.
			lp.addRule(LEFT_OF, mIconView.getId());
			lp.rightMargin = Utils.getRealPixel2(20);
			mContent.addView(multiLayout, lp);

			mGif = new GifItem(context);
			mGif.setVisibility(View.GONE);
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(Utils.getRealPixel(250), Utils.getRealPixel(250));
			flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			multiLayout.addView(mGif, flp);

			flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			mText = new TextView(context);
			mText.setTextColor(0xffffffff);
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

			mProgress.setOnFailClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(TypeRightText.this.getContext());
					page.addCustomBtn("重发", false, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							// The spinner is shown before resending so the failed mark disappears
							// at once.
							mProgress.onProgress();
							resendMsg(mMQTTChatMsg);
						}
					});
					page.addCustomBtn("删除", true, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog is closed first, then the message is deleted.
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

			mText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					final BottomDialogPage page = new BottomDialogPage(getContext());
					page.addCustomBtn("复制", false, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							page.onBack();
							// Copies the text as currently shown in the bubble.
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
			mMQTTChatMsg = info;
			// A null message is stored but the views keep whatever they showed before.
			if (info == null) return;

			// Owner 2 takes the receiver's id and KOL flag; any other owner takes the current
			// user's.
			mIconView.setUserId(info.owner == 2 ? mReceiverID : mClientID);

			// A result of 0 means the text is not a GIF emoji, so it is shown as linkified text;
			// otherwise only the GIF is shown.
			int resId = new SmileyParser(this.getContext()).getGifResId(info.text);
			if (resId == 0) {
				mText.setVisibility(View.VISIBLE);
				mText.setText(info.text);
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
			// Text rows only show progress for SENDING and SEND_FAIL; loading states are hidden
			// here.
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
			// Requires a non-null message to have been bound first, since owner is read without a
			// check.
			if (mMQTTChatMsg.owner == 2) {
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
	 * Row for a voice message drawn with the left-hand balloon, with unread dot and download
	 * progress.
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
			// Incoming layout runs left to right: avatar, balloon, unread dot, then progress.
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
			if (mMQTTChatMsg != null) {
				// Playback source may be the remote URL or its local cached path, so both are
				// compared; a second tap on the sound already playing only stops it.
				if (mSoundPlayer.isPlaying() && (mSoundPlayer.getSpxFile().equals(mMQTTChatMsg.soundUrl)
						|| mSoundPlayer.getSpxFile()
						.equals(mFileLoader.getLocalPath(mMQTTChatMsg.soundUrl)))) {
					mSoundPlayer.stop();
					stop();
				} else {
					// Any other playing sound is stopped and every row's animation cleared before
					// this one starts, so only one balloon ever animates.
					mSoundPlayer.stop();
					ChatPage.this.clearOnShowAnimation();
					if (mMQTTChatMsg.owner == 2 && mFileLoader.getLocalPath(mMQTTChatMsg.soundUrl) != null) {
						mSoundPlayer.setSpxFile(mFileLoader.getLocalPath(mMQTTChatMsg.soundUrl));
					} else {
						// A path still starting with NET_HEAD has not been downloaded yet, so the
						// tap ends here; the earlier stop has already silenced whatever was
						// playing.
						if (mMQTTChatMsg.soundUrl.startsWith(NET_HEAD)) {
							return;
						}
						mSoundPlayer.setSpxFile(mMQTTChatMsg.soundUrl);
					}
					// The row switches to the animated icon and, for owner 2, is marked read
					// before the player starts.
					play();
					if (mMQTTChatMsg.owner == 2) {
						mMQTTChatMsg.readState = 1;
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

			mIconView.setUserId(info.owner == 2 ? mReceiverID : mClientID);

			mTimeView.setTime(info.time);

			updateSoundLength(info.soundLength);

			// The red dot is shown for any readState other than 1; play() hides it as well.
			mChatSoundUnRead.setVisibility(info.readState == 1 ? GONE : VISIBLE);
			// Animation state is rebuilt from the player on every bind, so only the row whose
			// sound is playing animates; every other row gets the static icon back.
			if (mSoundPlayer != null && mSoundPlayer.getSpxFile() != null && mSoundPlayer.isPlaying()) {
				if (mSoundPlayer.getSpxFile().equals(info.soundUrl) || mSoundPlayer.getSpxFile()
						.equals(mFileLoader.getLocalPath(info.soundUrl))) {
					play();
				} else {
					stop();
				}
			} else {
				stop();
			}

			// Only a sound still on the network is fetched, and the row shows LOADING meanwhile; a
			// local path leaves the state untouched.
			if (mFileLoader != null && !TextUtils.isEmpty(info.soundUrl)) {
				if (info.soundUrl.startsWith(NET_HEAD)) {
					setMessageState(MessageState.LOADING);
					mFileLoader.DisplaySound(info, info.soundUrl, false, ComunityMQTTChat.getInstance().getDBDir());
				}
			}
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.owner == 2) {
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
			// Sound rows only show progress for LOADING and LOAD_FAIL; sending states are hidden
			// here.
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
			// The drawable must be an AnimationDrawable; any other resource makes this cast throw.
			AnimationDrawable animationDrawable = (AnimationDrawable) mChatSoundIconAnimation.getDrawable();
			animationDrawable.start();
		}

		@Override
		public void stop() {
			AnimationDrawable animationDrawable = (AnimationDrawable) mChatSoundIconAnimation.getDrawable();
			// With no drawable the icons keep their current visibility.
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
			// Length is padded to two digits and followed by a double quote: 5 gives 05", 12 gives
			// 12".
			mChatSoundMsg.setText(String.format("%02d", length) + "\"");
		}
	}

	/**
	 * GIF view that loads one resource at a time through mGifLoader and ignores late results.
	 */
	private class GifItem extends GifView {

		private int mRes = -1;
		private GifResource mGifRes;

		public GifItem(Context context) {
			super(context);
		}

		@Override
		public void setImageResource(final int resid) {
			// Reloading is skipped when the id is unchanged; mRes starts at -1 so the first call
			// always loads.
			if (mRes != resid) {
				mRes = resid;

				if (mGifRes != null) {
					mGifLoader.stop(mGifRes);
				}
				// The old frame is cleared so the previous GIF does not stay visible while the new
				// one loads.
				this.setGifResource(null);
				mGifRes = mGifLoader.loadGif(this.getResources(), resid, 2, new GifLoader.GifLoaderListener() {

					@Override
					public void onFirstFrame(GifResource res) {
						// Loads finish asynchronously, so a first frame whose resId no longer
						// matches mRes belongs to an older request and is dropped.
						if (res != null && res.resId == mRes) {
							setGifResource(res);
						}
					}

					@Override
					public void onFinish(GifResource res) {}
				});
			}
		}
	}

}
