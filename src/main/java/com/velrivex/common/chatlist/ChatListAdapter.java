/*
 * Builds the chat list's rows in code. getView reuses or creates a BaseItem and passes it the
 * ListItemInfo at that position, and setItemInfo fills in the icon, name, last-message text, time
 * and unread badge. A row whose user or group still lacks a name or head asks UserInfoLoader once,
 * recorded in iconLoadedOnes, so later redraws of that row do not ask again. The adapter reads the
 * caller's list directly, so changes to it show after the next redraw.
 */
package com.velrivex.common.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrivex.common.chatpage.UserInfoLoader;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatUserInfo;
import com.taltabex.mqtt.entity.MQTTChatMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cn.garmevio.communitylib.R;

/**
 * Rows of the chat list (ChatListPageNew): one-to-one chats, the notice rows and group chats, each
 * with its icon, name, last message, time and unread count. Pinned rows (userInfo.rank, the
 * user_top column) are view type 0, the others 1, so the swipe menu offers unpin or pin.
 */
public class ChatListAdapter extends BaseAdapter {

	/** One row. type: 0 a chat with a user, 1 a notice row, 2 a group chat. */
	public static class ListItemInfo {
		public int type;
		public String userId;
		public String userName;
		/** Icon resource of a notice row. */
		public int icon;
		public int unReaded;
		/** Set once the row's user (or group) info has been asked for, or the icon is a resource. */
		public boolean iconLoadedOnes;
		public MQTTChatMsg lastInfo;
		public ChatUserInfo userInfo;
	}

	public interface OnItemClickListner {
		void onItemClick(ListItemInfo itemInfo);

		void onIconClick(ListItemInfo itemInfo);
	}

	/**
	 * This is the caller's own list. getCount treats null as empty, but getItem and
	 * getItemViewType need a non-null list and a valid position.
	 */
	public ArrayList<ListItemInfo> mDatas;
	private Context mContext;
	private OnItemClickListner mListener;

	public ChatListAdapter(Context context, ArrayList<ListItemInfo> datas) {
		mContext = context;
		mDatas = datas;
	}

	public void setOnItemClcikListener(OnItemClickListner listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getItemViewType must return only 0 or 1 to stay within this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ListItemInfo info = mDatas.get(position);
		// Only a rank of exactly 1 counts as pinned. A row with no userInfo is type 1.
		return info.userInfo != null && info.userInfo.rank == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows of both types are BaseItem views, so any recycled BaseItem is refilled, and any
		// other view is replaced by a new one.
		BaseItem item = convertView instanceof BaseItem ? (BaseItem) convertView : new BaseItem(mContext);
		item.setItemInfo(mDatas.get(position));
		return item;
	}

	/** The text that a row shows for its last message. */
	static String getMsgText(MQTTChatMsg msg) {
		if (msg == null || msg.type == null) {
			return "";
		}
		// A String switch compares with equals, and any unlisted type, custom ones included, shows
		// empty text. Example: type "draft" with txt_content "hi" shows "[草稿]hi".
		switch (msg.type) {
			case "text":
				return msg.txt_content == null ? "" : msg.txt_content;
			case "draft":
				return "[草稿]" + (msg.txt_content == null ? "" : msg.txt_content);
			case "tips":
				return msg.tips_content == null ? "" : msg.tips_content;
			case "image":
				return "[图片]";
			case "sound":
				return "[语音]";
			case "file":
				return "[文件]";
			default:
				return "";
		}
	}

	/** time is in seconds; today's show the hour, older ones the date. 1 and 2 mark undated notice rows. */
	static String getTimeText(long time) {
		// Zero and negative times show no time either.
		if (time <= 2) {
			return "";
		}
		// Seconds become milliseconds; for example, 3600 becomes 3600000.
		long millis = time * 1000;
		// isToday compares against the device's current day in the default time zone. A new
		// formatter in the default locale is made on each call.
		String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public class BaseItem extends RelativeLayout {
		public ListItemInfo currentItemInfo;
		private ImageView mIcon;
		private TextView mName;
		private TextView mMsg;
		private TextView mTime;
		private TextView mUnread;

		public BaseItem(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			int pad = Utils.getRealPixel(24);
			setPadding(pad, pad, pad, pad);

			mIcon = new ImageView(context);
			// The generated id lets the unread badge and the text column be placed relative to the
			// icon.
			mIcon.setId(View.generateViewId());
			mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int iconSize = Utils.getRealPixel(96);
			RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
			iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(mIcon, iconLp);
			// currentItemInfo is read at tap time, so a recycled view reports the row it is
			// showing now.
			mIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null && currentItemInfo != null) {
						mListener.onIconClick(currentItemInfo);
					}
				}
			});

			mUnread = new TextView(context);
			mUnread.setTextColor(Color.WHITE);
			mUnread.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			mUnread.setGravity(Gravity.CENTER);
			mUnread.setBackgroundColor(0xfffe5656);
			mUnread.setPadding(Utils.getRealPixel(8), 0, Utils.getRealPixel(8), 0);
			RelativeLayout.LayoutParams unreadLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Aligning the badge to the icon's top-right corner makes it overlap the icon.
			unreadLp.addRule(RelativeLayout.ALIGN_TOP, mIcon.getId());
			unreadLp.addRule(RelativeLayout.ALIGN_RIGHT, mIcon.getId());
			addView(mUnread, unreadLp);

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams textsLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textsLp.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
			textsLp.addRule(RelativeLayout.CENTER_VERTICAL);
			textsLp.leftMargin = pad;
			addView(texts, textsLp);

			LinearLayout firstLine = new LinearLayout(context);
			texts.addView(firstLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mName = new TextView(context);
			mName.setTextColor(0xff333333);
			mName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mName.setSingleLine();
			mName.setEllipsize(TextUtils.TruncateAt.END);
			// Width 0 with weight 1 gives the name all spare width on the line, so a long name is
			// cut with an ellipsis before it reaches the time.
			LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			nameLp.weight = 1;
			firstLine.addView(mName, nameLp);
			mTime = new TextView(context);
			mTime.setTextColor(0xff999999);
			mTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			firstLine.addView(mTime, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			mMsg = new TextView(context);
			mMsg.setTextColor(0xff999999);
			mMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			mMsg.setSingleLine();
			mMsg.setEllipsize(TextUtils.TruncateAt.END);
			texts.addView(mMsg, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		public void setItemInfo(ListItemInfo info) {
			currentItemInfo = info;
			ChatUserInfo user = info.userInfo;
			// Notice rows (type 1) and rows without userInfo never ask. Because the flag is set
			// before the request, a failed request is not repeated for that ListItemInfo.
			if (!info.iconLoadedOnes && user != null && info.type != 1
					&& (TextUtils.isEmpty(user.nickname) || TextUtils.isEmpty(user.head))) {
				// Asked once a row: the answer comes back to the page's NetAccessListener.
				info.iconLoadedOnes = true;
				// Type 2 rows are looked up as groups; every other type that gets here is looked
				// up as a user.
				if (info.type == 2) {
					UserInfoLoader.getGroupInfo(user);
				} else {
					UserInfoLoader.getUserInfo(user);
				}
			}
			// Glide.clear cancels any load still pending for the recycled view, so a late head
			// image cannot overwrite the notice's resource icon.
			if (info.type == 1) {
				Glide.clear(mIcon);
				mIcon.setImageResource(info.icon);
			} else if (user != null && !TextUtils.isEmpty(user.head)) {
				Glide.with(getContext()).load(user.head).placeholder(R.drawable.avatar_default).into(mIcon);
			} else {
				Glide.clear(mIcon);
				mIcon.setImageResource(R.drawable.avatar_default);
			}
			// The displayed name falls back from the user's nickname to the row's userName and
			// then to its userId.
			String name = user != null && !TextUtils.isEmpty(user.nickname) ? user.nickname : info.userName;
			mName.setText(TextUtils.isEmpty(name) ? info.userId : name);
			mMsg.setText(getMsgText(info.lastInfo));
			mTime.setText(info.lastInfo == null ? "" : getTimeText(info.lastInfo.time));
			showUnread();
		}

		private void showUnread() {
			if (currentItemInfo != null && currentItemInfo.unReaded > 0) {
				// Counts above 99 show "99+". The leading "" turns an int count into text.
				mUnread.setText("" + (currentItemInfo.unReaded > 99 ? "99+" : currentItemInfo.unReaded));
				mUnread.setVisibility(VISIBLE);
			} else {
				mUnread.setVisibility(GONE);
			}
		}

		/** The chat is being opened: its row shows no unread count any more. */
		public void setReaded() {
			// Zeroing the shared ListItemInfo keeps the count at 0 when the row is drawn again.
			if (currentItemInfo != null) {
				currentItemInfo.unReaded = 0;
			}
			showUnread();
		}
	}
}
