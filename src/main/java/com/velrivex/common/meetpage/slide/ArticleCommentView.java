/*
 * Builds the long-comment panel from one inflated layout and exposes its widgets as package fields
 * that ArticleCommentFragment and its listeners wire up. It has two input bars: the bottom bar
 * (editText, emojiButton, sendButton) inside bottomContainer next to the emoji panel, and the
 * fixed bar held in the static fields. The bottom bar stays hidden unless the emoji panel is open
 * or showBottomContainer is called, and both send buttons start half transparent. quotedComment
 * and replyTo hold the selected comment and the one being answered, and setHint turns replyTo into
 * the input hint.
 */
package com.velrivex.common.meetpage.slide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.smiley.emoji.EmojiCategoryProvider;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.VerticalScrollLayout;

/**
 * 长评页
 */
public class ArticleCommentView extends RelativeLayout {
    boolean inputActive = false;
    LinearLayout container;
    VerticalScrollLayout scrollLayout;
    PullupRefreshListview listView;
    LinearLayout bottomContainer;
    TextView emptyView;
    ImageView avatar;
    EditText editText;
    ImageView emojiButton;
    LinearLayout smileyLayout;
    SmileyView1 smileyView;
    TextView likeCountView;
    RelativeLayout topLine;
    TextView cmtCountView;
    CustomImageButton sendButton;
    View rootView;

    ArticleCmtInfo quotedComment; // 选中的评论
    ArticleCmtInfo replyTo; // 回复给...

    /**
     * replyTo.nickname must not be null when replyTo is set. A nickname longer than 9 characters
     * is cut to its first 9 and ends with "…". For example, a 12-character name shows 9
     * characters, while a name of exactly 9 shows in full followed by a colon.
     */
    public void setHint() {
        if (replyTo == null) {
            editText.setHint("请输入评论内容");
        } else {
            if (replyTo.nickname.length() > 9) {
                String nickName = replyTo.nickname.substring(0, 9);
                editText.setHint("回复" + (nickName) + "…");
            } else
                editText.setHint("回复" + replyTo.nickname + ":");

        }
    }

    public ArticleCommentView(Context context) {
        this(context, null);
    }

    public ArticleCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * inflateViews must come first, because smileyView is only found there.
     */
    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        inflateViews(context);
        smileyView.setData(EmojiCategoryProvider.buildCategories(context));
    }

    private void inflateViews(Context context) {
        // With a null parent, the layout root's layout_ attributes are dropped, and addView then
        // gives it default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.page_article_cmt_v175, null);
        addView(rootView);
        container = rootView.findViewById(R.id.article_cmt_container);
        scrollLayout = rootView.findViewById(R.id.article_cmt_scroll_layout);
        scrollLayout.setDragable(true);
        scrollLayout.setHasFling(false);
        // container has not been measured at this point, so getHeight() returns 0 and the start
        // position is 0.
        scrollLayout.setYPosition(-container.getHeight());
        scrollLayout.setAnimationParam(300, 0.1f, 2f);
        listView = rootView.findViewById(R.id.article_cmt_listview);
        // Looked up through this view rather than rootView; it works because rootView has already
        // been added as a child.
        emptyView = findViewById(R.id.empty_comment_tv);
        bottomContainer = rootView.findViewById(R.id.article_cmt_bottom_container);
        avatar = rootView.findViewById(R.id.article_cmt_avatar);
        editText = rootView.findViewById(R.id.article_cmt_edittext);
        emojiButton = rootView.findViewById(R.id.article_cmt_emoji_btn);
        smileyLayout = rootView.findViewById(R.id.article_cmt_smiley_layout);
        smileyView = rootView.findViewById(R.id.article_cmt_smiley_view);
        likeCountView = rootView.findViewById(R.id.article_cmt_like_count);
        cmtCountView = rootView.findViewById(R.id.article_cmt_cmt_count);
        topLine = rootView.findViewById(R.id.article_cmt_top_line);
        topLine.setClickable(true);
        sendButton = rootView.findViewById(R.id.article_cmt_send_btn);
        // Half alpha marks an empty box; the text watchers and refreshInputBar raise it to 1 once
        // text is present.
        sendButton.setAlpha(0.5f);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setText("发送");
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);


        // 固定输入框
        staticAvatar = rootView.findViewById(R.id.article_cmt_avatar_static);
        staticEditText = rootView.findViewById(R.id.article_cmt_edittext_static);
        staticEmojiButton = rootView.findViewById(R.id.article_cmt_emoji_btn_static);
        staticSendButton = rootView.findViewById(R.id.article_cmt_send_btn_static);
        staticSendButton.setAlpha(0.5f);
        staticSendButton.setGravity(Gravity.CENTER);
        staticSendButton.setText("发送");
        staticSendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        staticSendButton.setTextColor(Color.WHITE);
        staticSendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);

    }

    /**
     * Besides hiding the panel, this resets the bar's bottom margin, hides the bottom bar, clears
     * smileyShown and restores the plain emoji icon, so a later refreshInputBar keeps the bar
     * hidden.
     */
    public void hideEmojiPanel() {
        RelativeLayout.LayoutParams params = (LayoutParams) bottomContainer.getLayoutParams();
        params.bottomMargin = 0;
        smileyLayout.setVisibility(GONE);
        bottomContainer.setVisibility(View.GONE);
        smileyShown = false;
        emojiButton.clearColorFilter();
        emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal_white);

    }

    /**
     * The bottom input bar stays up while the emoji panel is open (the keyboard listener shows it
     * over the keyboard); the send button is half transparent while the box is empty.
     */
    void refreshInputBar() {
        bottomContainer.setVisibility(smileyShown ? View.VISIBLE : View.GONE);
        sendButton.setAlpha(editText.getText().length() > 0 ? 1f : 0.5f);
    }

    /**
     * Leaves smileyShown unchanged, so a later refreshInputBar hides the bar again unless the
     * emoji panel is open.
     */
    public void showBottomContainer() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    // 固定输入框
    ImageView staticAvatar;
    EditText staticEditText;
    ImageView staticEmojiButton;
    /**
     * Defaults to false; set false by hideEmojiPanel and read by refreshInputBar to decide the
     * bottom bar's visibility.
     */
    boolean smileyShown;
    CustomImageButton staticSendButton;
}
