package com.velrivex.common.chatpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.mqtt.entity.MQTTChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.gardenix.audio.SpeexPlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信聊天界面
 */
public class ChatPage extends BasePage {
	private String name;
	/**
	 * Decides the KOL badge on direction-2 messages. isClientKol decides it for all others.
	 */
	private boolean isReceiverKol;//对方是普通用户还是KOL
	private boolean isClientKol;//自己是普通用户还是KOL
	private String mReceiverID;
	private String mClientID;
	/**
	 * onClick refuses to play a sound path that starts with this prefix unless a local copy
	 * exists.
	 */
	private String NET_HEAD;
	private MemoryCache memoryCache;
	private FileLoader mFileLoader;
	private SpeexPlayer mSoundPlayer;
	private DnImg mDnImg;
	/**
	 * The contract shared by the message row views. getItemInfo returns the message last given to
	 * setMqttChatMsg, which may be null.
	 */
	public interface BaseAction extends View.OnClickListener {
		void setIcon(Bitmap bmp);

		void setMessageState(MessageState state);

		void setMqttChatMsg(MQTTChatMsg mqttChatMsg);

		void dispalyTime(boolean display);

		MQTTChatMsg getItemInfo();
	}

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

	/**
	 * TypeRightSound maps these states onto its progress view. The other row types ignore them.
	 */
	public enum MessageState {
		NORMAL,
		SEND_FAIL,
		LOAD_FAIL,
		SENDING,
		LOADING
	}

	/**
	 * A centred system-style row: an optional top label, an optional time bar, and the tip text.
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
			// The three views stack vertically through their ids. Each view needs its id set
			// before the next one refers to it.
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
			// The width is capped at the screen width minus 100 scaled pixels, so long tips wrap
			// instead of reaching the screen edges.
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
			this.mMQTTChatMsg = mqttChatMsg;
			// For a null message the views keep whatever the previous message set. getItemInfo
			// then returns null.
			if (null == this.mMQTTChatMsg)
				return;
			String content = this.mMQTTChatMsg.content;
			if (!TextUtils.isEmpty(this.mMQTTChatMsg.extra)) {
				try {
					JSONObject json = new JSONObject(this.mMQTTChatMsg.extra);
					// 如果是打招呼的话就修改打招呼类型
					if (json.has("type")
							&& "sayHelloToChat".equals(json.getString("type"))) {
						// 2 表示收到的消息
						if (mqttChatMsg.direction == 2)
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
						// The time bar is hidden here, but a later dispalyTime(true) on this row
						// would show it again.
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

	/**
	 * The consult card for the other side, with the avatar on the left and the bubble to its
	 * right.
	 */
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
			// The same ids are reused across row types. They only need to be unique inside each
			// row, because RIGHT_OF, LEFT_OF and BELOW resolve among siblings.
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
			// This reads mMQTTChatMsg, so it must only be called after setMqttChatMsg has stored a
			// non-null message.
			if (mMQTTChatMsg.direction == 2) {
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
			// Direction 2 shows the receiver's avatar. Every other direction shows the current
			// user's avatar.
			mIconView.setUserId(this.mMQTTChatMsg.direction == 2 ? mReceiverID
					: mClientID);
			// The KOL badge is set here as well, so it is right before any bitmap arrives through
			// setIcon.
			if (this.mMQTTChatMsg.direction == 2) {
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

	/**
	 * The consult card for the current user, with the avatar pinned right and the bubble to its
	 * left.
	 */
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
			if (mMQTTChatMsg.direction == 2) {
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
			mIconView.setUserId(this.mMQTTChatMsg.direction == 2 ? mReceiverID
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
	 * The voice message row for the current user. From right to left it holds the avatar, the
	 * balloon, the progress view and the unread dot.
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
			// The minimum width keeps very short clips from shrinking to an unusable target.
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
			// The progress view is anchored left of the balloon, and the unread dot is anchored
			// left of the progress view.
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
							page.onBack();
							// The progress view is switched back to sending before the resend, so
							// the row does not keep showing the failure while the resend runs.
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
					// Returning true consumes the long press, so the balloon's click handler does
					// not also start playback.
					return true;
				}
			});
		}

		@Override
		public void setIcon(Bitmap bmp) {
			if (mMQTTChatMsg.direction == 2) {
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
			mIconView.setUserId(this.mMQTTChatMsg.direction == 2 ? mReceiverID
					: mClientID);
			mTimeView.setTime(mMQTTChatMsg.time);
			updateSoundLength(mqttChatMsg.soundLength);
			// Rows are reused for different messages, so the animation is decided again on every
			// bind. It keeps running only if the player is playing this message's file, whether
			// that file was set as the URL or as its local cached path. Every other case resets to
			// the static icon, so a reused row never carries another message's animation.
			if (mSoundPlayer != null && mSoundPlayer.getSpxFile() != null
					&& mSoundPlayer.isPlaying()) {
				if (!mSoundPlayer.getSpxFile().equals(this.mMQTTChatMsg.soundUrl)
						&& (!mSoundPlayer.getSpxFile().equals(mFileLoader
								.getLocalPath(this.mMQTTChatMsg.soundUrl)))) {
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
			// Only SENDING and SEND_FAIL make the progress view visible. NORMAL, LOADING and
			// LOAD_FAIL all hide it.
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
			// play() only changes this row's icons. The actual audio is started separately through
			// mSoundPlayer.
			mChatSoundUnRead.setVisibility(View.GONE);
			mChatSoundIcon.setVisibility(View.GONE);
			mChatSoundIconAnimation.setVisibility(View.VISIBLE);
			((AnimationDrawable) mChatSoundIconAnimation.getDrawable())
					.start();
		}

		@Override
		public void stop() {
			// The cast assumes the image set in initView is an AnimationDrawable. The icons are
			// switched back only when a drawable is present.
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
			// The balloon sits inside a RelativeLayout, so its params are
			// RelativeLayout.LayoutParams. Setting them again is what applies the new width.
			LayoutParams params = (LayoutParams) mChatSoundBalloon
					.getLayoutParams();
			params.width = getSoundW(length);
			mChatSoundBalloon.setLayoutParams(params);
			// The seconds are zero-padded to two digits with a trailing quote, for example 5 gives
			// 05", 75 gives 75" and 125 gives 125". The balloon width comes from getSoundW for the
			// same length.
			mChatSoundMsg.setText(String.format("%02d", length) + "\"");
		}

		@Override
		public void onClick(View v) {
			if (mMQTTChatMsg != null) {
				// A tap on the row whose sound is playing stops both the player and this row's
				// animation. Both the raw path and its local cached path are compared because
				// either one may have been passed to setSpxFile.
				if (mSoundPlayer.isPlaying()
						&& (mSoundPlayer.getSpxFile().equals(this.mMQTTChatMsg.soundPath) || mSoundPlayer
								.getSpxFile().equals(
										mFileLoader
												.getLocalPath(this.mMQTTChatMsg.soundPath)))) {
					mSoundPlayer.stop();
					stop();
				} else {
					// Any other sound is stopped and other rows' animations are cleared first, so
					// only one message animates at a time.
					mSoundPlayer.stop();
					clearOnShowAnimation();
					// For direction 2, the local cached copy is played if FileLoader has one.
					// Otherwise a path starting with NET_HEAD returns without playing anything.
					// Any other path is handed to the player as is.
					if (this.mMQTTChatMsg.direction == 2
							&& mFileLoader
									.getLocalPath(this.mMQTTChatMsg.soundPath) != null)
						mSoundPlayer.setSpxFile(mFileLoader
								.getLocalPath(this.mMQTTChatMsg.soundPath));
					else if (this.mMQTTChatMsg.soundPath.startsWith(NET_HEAD)) {
						return;
					} else {
						mSoundPlayer.setSpxFile(this.mMQTTChatMsg.soundPath);
					}
					play();
					// Only direction-2 messages are marked as read. The unread dot was already
					// hidden by play().
					if (this.mMQTTChatMsg.direction == 2)
						setSoundReaded(this.mMQTTChatMsg);
					mSoundPlayer.play();
				}
			}
		}
	}

}
