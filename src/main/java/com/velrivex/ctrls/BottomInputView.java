/*
 * Bottom comment input bar that inflates a layout with an avatar, a text field, an emoji button, a
 * smiley panel and a send button. Host screens call it to move the bar, toggle the smiley panel
 * and keyboard, and attach click and choice listeners. Construction inflates and styles the views,
 * resets to the collapsed state, then attaches a text watcher to the field. The bar's position is
 * the bottom margin on the container's RelativeLayout params: showInput raises it by a given
 * margin and reset returns it to zero. The smiley panel's visibility follows the emoji icon state
 * set by setEmojiBtnNormal and setEmojiBtnSelected.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.utils.CommonUtils;

public class BottomInputView extends RelativeLayout {
	
	/** 底部评论输入界面 */
	private LinearLayout bottomContainer;
	private RoundedImageView avatarView;
	EditText inputView;
	private ImageView emojiButton;
	private LinearLayout smileyLayout;
	private SmileyView1 smileyView;
	CustomImageButton sendButton;

	public BottomInputView(Context context) {
		this(context, null);
	}

	public BottomInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BottomInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Order matters: addInputWatcher uses inputView, which initViews assigns.
	 */
	private void init(Context context) {
		initViews(context);
		addInputWatcher(context);
	}
	
	// ************************UI***************************

	/** 初始化输入控件视图 */
	private void initViews(Context context) {
		// Inflating with a null root drops the XML root's layout params, so match-parent and
		// wrap-content params are supplied explicitly in addView.
		View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_input_view, null);
		this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bottomContainer = (LinearLayout) contentView.findViewById(R.id.article_cmt_bottom_container);
		avatarView = (RoundedImageView) contentView.findViewById(R.id.bottom_input_view_avatar);
		avatarView.setImageResource(R.drawable.avatar_icon_default_bg);
		inputView = (EditText)contentView.findViewById(R.id.bottom_input_view_edittext);
		emojiButton = (ImageView) contentView.findViewById(R.id.bottom_input_view_emoji_btn);
		smileyLayout = (LinearLayout) contentView.findViewById(R.id.bottom_input_view_smiley_layout);
		smileyView = (SmileyView1) contentView.findViewById(R.id.bottom_input_view_smiley_view);
		sendButton = (CustomImageButton) contentView.findViewById(R.id.bottom_input_view_send_btn);
		// The send button is styled entirely in code and starts at half opacity.
		sendButton.setAlpha(0.5f);
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText("发送");
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sendButton.setTextColor(0xffffffff);
		sendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
		// reset runs last, after every field is assigned, because it reads bottomContainer,
		// smileyLayout and emojiButton.
		reset();
	}

	/** 给输入控件添加文本变化监听器 */
	private void addInputWatcher(Context context) {
		inputView.addTextChangedListener(new InputTextWatcher(this));
	}

	/** 使界面重置 */
	public void reset() {
		// The cast requires the container's parent in bottom_input_view to be a RelativeLayout,
		// otherwise it throws ClassCastException.
		LayoutParams params = (LayoutParams)bottomContainer.getLayoutParams();
		params.bottomMargin = 0;
		smileyLayout.setVisibility(GONE);
		setEmojiBtnNormal();
		// Changing the margin field in place does not trigger a layout pass, so one is requested
		// explicitly.
		requestLayout();
	}
	
	/**
	 * The margin is in pixels: for example 600 places the bar's bottom edge 600 px above its
	 * parent's bottom. Focus is requested last, after the bar is made visible.
	 */
	public void showInput(int marginBottom) {
		bottomContainer.setVisibility(VISIBLE);
		LayoutParams params = (LayoutParams)bottomContainer.getLayoutParams();
		params.bottomMargin = marginBottom;
		requestLayout();
		inputView.requestFocus();
	}

	public EditText getInputView() {
		return inputView;
	}
	
	/**
	 * Same as setEmojiBtnNormal except it uses the white icon variant.
	 */
	public void hideSmileyPanel() {
		smileyLayout.setVisibility(GONE);
		emojiButton.clearColorFilter();
		emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);
	}
	
	public int getSmileyLayoutVisibility() {
		return smileyLayout.getVisibility();
	}

	// ************************UI 结束***************************

	// ************************属性***************************

    /** 设置作者头像 url */
    public void setAvatar(String imgUrl) {
        // A null or empty URL hides the avatar. The Glide branch does not change visibility, so a
        // view hidden earlier stays hidden until setAvatarVisibility is called.
        if(!TextUtils.isEmpty(imgUrl)) {
            // 导入作者头像
            Glide.with(getContext())
                    .load(imgUrl)
                    .into(avatarView);
        }else {
            avatarView.setVisibility(View.GONE);
        }
    }
    
    /** 设置头像的可见性 */
    public void setAvatarVisibility(int visibility) {
    	avatarView.setVisibility(visibility);
    }

    public void setEmojiBtnNormal() {
		emojiButton.clearColorFilter();
		emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
		smileyLayout.setVisibility(GONE);
	}
	public void setEmojiBtnSelected() {
		// The selected state tints the icon through applyDefaultFilter and opens the panel; the
		// normal state clears the tint and closes it.
		CommonUtils.applyDefaultFilter(getContext(), emojiButton);
		emojiButton.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
		smileyLayout.setVisibility(VISIBLE);
	}
	/**
	 * A null list is ignored, so the smiley view keeps whatever data it had.
	 */
	public void setEmojiData(EmojiCategoryList emojiDataList) {
		if(emojiDataList != null) {
			smileyView.setData(emojiDataList);
		}
	}
	/**
	 * In reply mode nickName must be non-null. A 12-character name keeps its first 9 characters
	 * plus an ellipsis, while a name of 9 or fewer gets a trailing colon. Otherwise nickName is
	 * the whole hint.
	 */
	public void setInputViewHint(String nickName, boolean isReply) {
		if(isReply) {
			if(nickName.length() > 9) {
				String cutName = nickName.substring(0, 9);
				inputView.setHint("回复" + cutName + "…");
			}else {
				inputView.setHint("回复" + nickName + ":");
			}
		}else {
			inputView.setHint(nickName);
		}
	}
	/**
	 * When hiding, focus is requested after the keyboard closes, so the field stays focused with
	 * the keyboard down.
	 */
	public void setKeyBoardVisibility(boolean visibility) {
		if(visibility) {
			CommonUtils.showSoftInput(inputView);
		}else {
			CommonUtils.hideSoftKeyboard(getContext());
			inputView.requestFocus();
		}
	}
	public void setOnEmojiBtnClickListener(OnClickListener onClickListener) {
		emojiButton.setOnClickListener(onClickListener);
	}
	public void setOnEmojiChooseListener(SmileyActionListener listener) {
		smileyView.setOnEmojiChooseListener(listener);
	}
	public void setOnInputViewClickListener(OnClickListener onClickListener) {
		inputView.setOnClickListener(onClickListener);
	}
	public void setOnSmileyChooseListener(SmileyActionListener listener) {
		smileyView.setOnItemChooseListener(listener);
	}
	public void setSendBtnClickListener(OnClickListener onClickListener) {
		sendButton.setOnClickListener(onClickListener);
	}
	public void setSendBtnClickable(boolean clickable) {
		sendButton.setClickable(clickable);
	}
	public void setSmileyLayoutVisibility(int visibility) {
		smileyLayout.setVisibility(visibility);
	}

	// ************************属性 结束***************************
}
