/*
 * List adapter that renders thread replies as ReplayCircleNoteItem rows built entirely in code.
 * getView reuses or creates a row, attaches new like, click and long-click listeners for the
 * current position, then fills the row through setData. Each row keeps its bound reply, a like
 * count and like flags. Like requests run on background threads, and their outcome is applied in
 * onZanResult. The host marks a row as loading through setItemLoading, which posts to that row's
 * handler.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.callbacks.ReplyAdapterListener;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import java.util.List;

public class ReplayCircleNoteAdapter extends BaseAdapter {
	private ReplyStateListener stateListener;
	private Context context;
	boolean isReplying = false;
	/**
	 * This is the list object the caller passed in. getCount and getView read it on each call, so
	 * changes to it show once the adapter is notified.
	 */
	List<ThreadReplyInfo> replies;

	public interface ReplyStateListener {
	}

	public ReplayCircleNoteAdapter(Context context, List<ThreadReplyInfo> replies) {
		this.context = context;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Recycled rows are reused without a reset, and setData skips some fields when it has no
	 * usable value, so a bound row can keep parts of the reply it showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReplayCircleNoteItem wrapper = null;
		if (convertView == null) {
			convertView = new ReplayCircleNoteItem(context);
		}
		wrapper = (ReplayCircleNoteItem) convertView;
		// New listener objects are made on every bind so each one carries the current position.
		// The row's like-area and avatar listeners are different: they are set once, when the row
		// is built.
		wrapper.setOnZanClickListener(new ReplyAdapterListenerImpl(this));
		wrapper.textLayout.setOnClickListener(new ReplyContentClickListener(this, wrapper, position));
		wrapper.contentView.setOnClickListener(new ReplyGuardedClickListener(this, wrapper, position));
		wrapper.contentView.setOnLongClickListener(new ReplyLongClickListener(this, wrapper, position));
		// setData returns at once on a null reply, which leaves the recycled row as it was.
		wrapper.setData(replies.get(position));
		return convertView;
	}

	/**
	 * A null item is ignored, so callers can pass the last pressed row even before any row has
	 * been pressed.
	 */
	public void setItemLoading(ReplayCircleNoteItem item, boolean isLoading) {
		if (item != null) {
			item.setLoading(isLoading);
		}
	}

	public void setStateListener(ReplyStateListener listener) {
		this.stateListener = listener;
	}

	public void reset() {
	}

	/**
	 * Stored for callers; each per-position listener made in getView gets a reference to this
	 * adapter.
	 */
	OnReplyClickListener replyClickListener;
	OnReplyLongClickListener replyLongClickListener;

	public void setReplyClickListener(OnReplyClickListener listener) {
		this.replyClickListener = listener;
	}

	public void setReplyLongClickListener(OnReplyLongClickListener listener) {
		this.replyLongClickListener = listener;
	}

	public interface OnReplyLongClickListener {
		void onReplyLongClick(View v, ThreadReplyInfo replyInfo);
	}

	public interface OnReplyClickListener {
		void onReplyClick(View v, ThreadReplyInfo replyInfo);
	}

	/**
	 * One reply row built in code. It has a header with avatar and badge, a name-and-time column
	 * and a like area, with the reply text below. The row keeps the bound reply, its own like
	 * count and like flags between binds.
	 */
	public class ReplayCircleNoteItem extends LinearLayout {
		Handler handler = new LikeHandler(this);
		public LinearLayout bodyLayout;
		private LinearLayout headerLayout;
		public LinearLayout textLayout;
		public LinearLayout zanLayout;
		private ImageView avatarView;
		private ImageView kolBadgeView;
		private LinearLayout nameRow;
		private TextView replyLabelView;
		private TextView nameView;
		private TextView toNameView;
		private LinearLayout timeRow;
		private TextView timeView;
		public TextView contentView;
		public TextView zanCountView;
		private ReplyAdapterListener zanListener;
		ThreadReplyInfo replyInfo;
		ImageView zanIconView;


		/**
		 * Avatar url from the previous setData. It is compared with the new url so that rebinding
		 * the same user does not reload the image.
		 */
		private String avatarUrl;
		public ReplayCircleNoteItem(Context context) {
			super(context);
			buildLayout(context);
		}

		/**
		 * Creates the whole view tree once per row. Every size passes through
		 * CommonUtils.scaleWidth, except the time row's top margin, which uses scaleBaseWidth.
		 */
		private void buildLayout(Context context) {
			LayoutParams bodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			bodyLayout = new LinearLayout(context);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);
			bodyLayout.setLayoutParams(bodyParams);

			headerLayout = new LinearLayout(context);
			LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headerParams.topMargin = CommonUtils.scaleWidth(20);
			headerParams.leftMargin = CommonUtils.scaleWidth(20);
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			headerLayout.setLayoutParams(headerParams);

			// The 78-unit frame holds the 76-unit avatar, and the badge is laid over it at the
			// frame's bottom-right corner.
			LayoutParams avatarContainerParams = new LayoutParams(CommonUtils.scaleWidth(78), CommonUtils.scaleWidth(78));
			avatarContainerParams.leftMargin = CommonUtils.scaleWidth(10);
			avatarContainerParams.rightMargin = CommonUtils.scaleWidth(16);
			FrameLayout frameLayout = new FrameLayout(context);
			headerLayout.addView(frameLayout, avatarContainerParams);

			FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(CommonUtils.scaleWidth(76), CommonUtils.scaleWidth(76));
			avatarView = new ImageView(context);
			avatarView.setBackgroundResource(R.drawable.notice_user_img_bg);
			avatarView.setFocusable(false);
			frameLayout.addView(avatarView, avatarParams);

			FrameLayout.LayoutParams kolParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			kolParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			kolBadgeView = new ImageView(context);
			kolBadgeView.setImageResource(R.drawable.master_round_icon);
			frameLayout.addView(kolBadgeView, kolParams);

			// Zero width with weight 1 makes the name-and-time column take the space left between
			// the avatar frame and the like area.
			LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			textParams.weight = 1;
			textLayout = new LinearLayout(context);

			textLayout.setOrientation(LinearLayout.VERTICAL);
			textLayout.setLayoutParams(textParams);

			nameRow = new LinearLayout(context);
			LayoutParams nameRowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			nameRowParams.weight = 1;
			nameRow.setOrientation(LinearLayout.HORIZONTAL);
			nameRow.setLayoutParams(nameRowParams);

			nameView = new TextView(context);
			LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			nameView.setText("");
			nameParams.rightMargin = CommonUtils.scaleWidth(12);
			nameView.setTextColor(0xff333333);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
            nameView.getPaint().setFakeBoldText(true);
			nameView.setSingleLine(true);
			nameView.setEllipsize(TextUtils.TruncateAt.END);
			nameView.setMaxWidth(CommonUtils.scaleWidth(350));
			nameRow.addView(nameView, nameParams);

			// Hidden until setData sees a reply target. The row then reads name, this label, then
			// the target's name.
			replyLabelView = new TextView(context);
			LayoutParams replyLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			replyLabelParams.rightMargin = CommonUtils.scaleWidth(12);
			replyLabelView.setText("回复");
			replyLabelView.setTextColor(0xFF808080);
			replyLabelView.setVisibility(View.GONE);
			replyLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			nameRow.addView(replyLabelView, replyLabelParams);

			toNameView = new TextView(context);
			LayoutParams toNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			toNameView.setText("");
			toNameView.setTextColor(0xff333333);
			toNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.name_size));
            nameView.setSingleLine();
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            toNameView.getPaint().setFakeBoldText(true);
			toNameView.setVisibility(View.GONE);
            toNameView.setSingleLine();
            toNameView.setEllipsize(TextUtils.TruncateAt.END);
			nameRow.addView(toNameView, toNameParams);
			textLayout.addView(nameRow);

			timeRow = new LinearLayout(context);
			LayoutParams timeRowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			timeRowParams.weight = 1;
			timeRow.setOrientation(LinearLayout.HORIZONTAL);
			timeRowParams.topMargin = CommonUtils.scaleBaseWidth(5);
			timeRow.setLayoutParams(timeRowParams);

			timeView = new TextView(context);
			LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.time_size));
			timeView.setText("");
			timeView.setTextColor(0xffBBBBBB);
			timeRow.addView(timeView, timeParams);
			textLayout.addView(timeRow);
			headerLayout.addView(textLayout);

			// Like area at the right end of the header; its clicks go to the LikeClickListener set
			// in bindClickListeners.
			zanLayout = new LinearLayout(context);
			LayoutParams zanLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			zanLayoutParams.rightMargin = CommonUtils.scaleWidth(30);
			zanLayoutParams.gravity = Gravity.CENTER;
			zanLayout.setLayoutParams(zanLayoutParams);

			zanIconView = new ImageView(context);
			LayoutParams zanIconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			zanIconParams.gravity = Gravity.CENTER;
			zanLayout.addView(zanIconView, zanIconParams);

			zanCountView = new TextView(context);
			LayoutParams zanCountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			zanCountView.setText("0");
			zanCountView.setFocusable(false);
			zanCountParams.gravity = Gravity.CENTER;
			zanCountView.setTextColor(0xff666666);
			zanCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			zanLayout.addView(zanCountView, zanCountParams);

			headerLayout.addView(zanLayout);
			bodyLayout.addView(headerLayout);

			contentView = new TextView(context);
			LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentParams.leftMargin = CommonUtils.scaleWidth(120);
			contentParams.topMargin = CommonUtils.scaleWidth(9);
			contentParams.rightMargin = CommonUtils.scaleWidth(25);
			contentParams.bottomMargin = CommonUtils.scaleWidth(40);
			contentView.setGravity(Gravity.START);
			contentView.setTextColor(0xff4c4c4c);
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			// Adds 15 scaled units of extra space between lines and leaves the height multiplier
			// at 1.
			contentView.setLineSpacing(CommonUtils.scaleWidth(15), 1);
			bodyLayout.addView(contentView, contentParams);
			addView(bodyLayout);

			// Runs last because it needs zanLayout and avatarView to exist.
			bindClickListeners(context);
		}

		/**
		 * Both listeners hold the row itself, not a position, so they act on whatever reply
		 * setData stored last.
		 */
		private void bindClickListeners(Context context) {
			zanLayout.setOnClickListener(new LikeClickListener(this));
			avatarView.setOnClickListener(new UserProfileClickListener(this));
		}

		/**
		 * An empty url clears the bitmap and loads nothing. The image decodes at 150 scaled
		 * units, not the 76-unit view size.
		 */
		private void loadAvatar(ImageView imageView, String url) {
			// Clearing the bitmap and resetting the placeholder first keeps a recycled row from
			// showing the previous user's avatar while Glide loads.
			if (!TextUtils.isEmpty(url)) {
				avatarView.setImageBitmap(null);
				avatarView.setBackgroundResource(R.drawable.notice_user_img_bg);
				// ReplyAvatarTarget receives the decoded bitmap for the passed image view.
				Glide.with(getContext())
						.load(url)
						.asBitmap()
						.override(CommonUtils.scaleWidth(150), CommonUtils.scaleWidth(150))
						.into(new ReplyAvatarTarget(this, imageView));
			} else {
				avatarView.setImageBitmap(null);
			}
		}

		/**
		 * False while the current user has liked the reply. setData sets it from is_like, and
		 * onZanResult sets it from the request result.
		 */
		boolean canZan = true;

		/**
		 * Fields are only written when they hold a usable value. An is_like or kol value other
		 * than 0 or 1, or an empty time, leaves the recycled row's previous state in place.
		 */
		private void setData(ThreadReplyInfo replyInfo) {
			if (replyInfo == null) {
				return;
			}

			this.replyInfo = replyInfo;

			// is_like 1 sets canZan false and shows the filled icon; 0 clears any tint and shows
			// the default selector.
			if (replyInfo.actions.is_like == 1) {
				canZan = false;
				zanIconView.setImageResource(R.drawable.zan_mini_icon);
			} else if (replyInfo.actions.is_like == 0) {
				zanIconView.clearColorFilter();
				canZan = true;
				zanIconView.clearColorFilter();
				zanIconView.setImageResource(R.drawable.zan_mini_dark_selector);
			}

			// A TextView keeps one maximum width, so setMaxEms and setMaxWidth replace each other.
			// With a target, the name is held to 8 ems to leave room for the label and the target
			// name; without one, the 350-unit cap comes back.
			if (replyInfo.to_post_info != null) {
				replyLabelView.setVisibility(View.VISIBLE);
				toNameView.setVisibility(View.VISIBLE);
				// to_post_info.userinfo must be non-null here, or the bind throws.
				toNameView.setText(replyInfo.to_post_info.userinfo.nickname);
                nameView.setMaxEms(8);
			} else {
				replyLabelView.setVisibility(View.GONE);
				toNameView.setVisibility(View.GONE);
				nameView.setMaxWidth(CommonUtils.scaleWidth(350));
			}
			// An empty nickname writes an empty name so that a recycled row drops the previous
			// one.
			if (!TextUtils.isEmpty(replyInfo.user_info.nickname)) {
				nameView.setText(replyInfo.user_info.nickname);
			} else {
				nameView.setText("");
			}
			if (!TextUtils.isEmpty(replyInfo.add_time)) {
				timeView.setText(replyInfo.add_time);
			}
			// The literal text "null" is written back to the reply as "0" before parsing.
			if ("null".equals(replyInfo.like_count)) {
				replyInfo.like_count = "0";
			}
			// parseInt throws on null or on any other non-numeric count. Example: "12" sets
			// likeCount to 12 and shows 12; "0" sets likeCount to 0 and shows a single space.
			likeCount = Integer.parseInt(replyInfo.like_count);
			zanCountView.setVisibility(View.VISIBLE);
			if (!"0".equals(replyInfo.like_count)) {
				zanCountView.setText("" + replyInfo.like_count);
			} else if ("0".equals(replyInfo.like_count)) {
				zanCountView.setText(" ");
			}

			// kol 0 hides the badge with INVISIBLE, which keeps its space; kol 1 shows it.
			if (replyInfo.user_info.user_idents.kol == 0) {
				kolBadgeView.setVisibility(View.INVISIBLE);
			} else if (replyInfo.user_info.user_idents.kol == 1) {
				kolBadgeView.setVisibility(View.VISIBLE);
			}

			// Smiley codes in the content become image spans at size 32, while the input field
			// uses 34.
			SmileyParser parser = new SmileyParser(context);
			CharSequence text = parser.insertSmileyImages(replyInfo.content, 32);
			contentView.setText(text);
			// only reload the avatar when its url changed
			if (!TextUtils.isEmpty(avatarUrl)) {
				if (!avatarUrl.equals(replyInfo.user_info.avatar)) {
					loadAvatar(avatarView, replyInfo.user_info.avatar);
				}
			} else {
				loadAvatar(avatarView, replyInfo.user_info.avatar);
			}
			// Stored after the check, so an empty avatar leaves avatarUrl empty and the next bind
			// calls loadAvatar again.
			avatarUrl = replyInfo.user_info.avatar;
		}


		public void setOnZanClickListener(ReplyAdapterListener listener) {
			this.zanListener = listener;
		}


		/**
		 * onZanResult resets it to false whatever the status.
		 */
		boolean isZanPending = false;
		/**
		 * Row-local like count. setData seeds it from like_count, updateZanState steps it, and
		 * onZanResult writes it back to the reply.
		 */
		int likeCount = 0;

		/**
		 * Steps likeCount by one and swaps the icon. Example: unliking at 3 shows 2; unliking at 1
		 * gives 0, writes "0" and hides the label; liking always shows the new count.
		 */
		public void updateZanState(boolean zan) {
			if (zan) {
				likeCount++;
				zanCountView.setText("" + likeCount);
				zanCountView.setVisibility(View.VISIBLE);
				zanIconView.setImageResource(R.drawable.zan_mini_icon);
			} else {
				likeCount--;
				if (likeCount > 0) {
					zanCountView.setText("" + likeCount);
					zanCountView.setVisibility(View.VISIBLE);
				} else {
					zanCountView.setText("0");
					zanCountView.setVisibility(View.GONE);
				}
				zanIconView.setImageResource(R.drawable.zan_mini_dark_selector);
			}
		}

		/**
		 * Posts 17 for loading and 18 for done, so the visible change happens only when the row's
		 * handler runs.
		 */
		public void setLoading(boolean loading) {
			if (loading) {
				handler.sendEmptyMessage(17);
			} else {
				handler.sendEmptyMessage(18);
			}
		}

		/**
		 * Each call starts a new thread that runs LikeRequestTask for this row and the given
		 * thread id.
		 */
		void requestZan(String threadId) {
			Thread thread = new Thread(new LikeRequestTask(this, threadId));
			thread.start();
		}

		/**
		 * Status 0 applies isLiked: canZan becomes its opposite, the count steps, and is_like and
		 * like_count are written back into the reply so a later rebind shows the same state. Any
		 * other status shows msg as a tip and leaves the row unchanged. It updates views, so it
		 * must run on the main thread.
		 */
		final void onZanResult(int status, String msg, boolean isLiked) {
			isZanPending = false;
			if (status == 0) {
				canZan = !isLiked;
				updateZanState(isLiked);
				replyInfo.actions.is_like = isLiked ? 1 : 0;
				replyInfo.like_count = String.valueOf(likeCount);
			} else {
				DialogUtils.showTips(getContext(), msg, 0, 0);
			}
		}

		/**
		 * Starts a new thread that runs UnlikeRequestTask for this row, in the same way as
		 * requestZan.
		 */
		void requestDelete(String thread_id) {
			Thread thread = new Thread(new UnlikeRequestTask(this, thread_id));
			thread.start();
		}

	}

}
