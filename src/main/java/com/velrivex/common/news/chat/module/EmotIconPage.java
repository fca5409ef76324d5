/*
 * Builds the chat sticker panel: a white content area at the top stacking an emoji page and a GIF
 * page of equal height, with only the emoji page visible at start, and a send bar beneath with tab
 * buttons on the left and a send button on the right. The tab buttons share one
 * EmotTabClickListener and the send button has its own EmotIconPageClickListener; both are built
 * with this page and can reach its package-visible pages, buttons, listeners and sendable flag.
 * Callers pass item listeners straight through to the two pages, register a send listener and a
 * custom sticker listener, and clear those two through closeBuilder.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.smiley.EmojiSmileyPage;
import com.velrivex.common.smiley.GifSmileyPage;
import com.velrivex.common.smiley.OnCustomSmileyItemChooseListener;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.utils.CommonUtils;

/**
 * 聊天表情布局控件，包含表情贴纸切换等功能
 */
public class EmotIconPage extends RelativeLayout {

    private boolean initialFlag = true;
    private RelativeLayout sendBar;
    private TextView sendButton;
    ImageView chooseEmojiButton;
    ImageView chooseGifButton;
    ImageView extraButton;
    /**
     * Built in the field initializer, before initViews runs, so the tab buttons receive a non-null
     * listener.
     */
    private View.OnClickListener clickListener = new EmotTabClickListener(EmotIconPage.this);
    EmojiSmileyPage emojiPage;
    GifSmileyPage gifPage;
    OnSendListener sendListener;
    OnCustomSmileyItemChooseListener customChooseListener;
    /**
     * Starts false, matching the idle look the send button is created with.
     */
    boolean sendable = false;


    public interface OnSendListener {
        public void onSend();
    }


    /**
     * Passes the listener through to the emoji page; every constructor creates that page, so the
     * call takes effect once the view is built.
     */
    public void setEmojiOnItemChooseListener(SmileyActionListener listener) {
        if (emojiPage != null) {
            emojiPage.setOnItemChooseListener(listener);
        }
    }


    /**
     * The same pass-through for the GIF page, which receives the listener even while it is hidden.
     */
    public void setGifOnItemChooseListener(SmileyActionListener listener) {
        if (gifPage != null) {
            gifPage.setOnItemChooseListener(listener);
        }
    }



    /**
     * Stores the send callback; passing null clears it, as closeBuilder does.
     */
    public void setMyOnClickListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void setCustomChooseListener(OnCustomSmileyItemChooseListener listener) {
        customChooseListener = listener;
    }

    /**
     * Lets go of the send and sticker listeners when the chat page closes, so no send reaches a
     * closed page.
     */
    public void closeBuilder() {
        sendListener = null;
        customChooseListener = null;
    }

    /**
     * Shows the send button and switches it between its active look (white text) and its idle
     * look (grey text). The flag is stored so it stays in step with the look.
     */
    public void setSendBtnSendable(boolean send) {

        sendable = send;
        // Every call makes the button visible, even with false, so the first call is what reveals
        // it.
        sendButton.setVisibility(View.VISIBLE);
        if (send) {
            sendButton.setBackgroundResource(R.drawable.chatpage_emoji_sendbtn_sendable);
            sendButton.setTextColor(Color.WHITE);
        } else {
            sendButton.setBackgroundResource(R.drawable.chatpage_emoji_sendbtn_normal);
            sendButton.setTextColor(0xFFCCCCCC);
        }
    }

    public EmotIconPage(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0xFFF0F0F0);
        RelativeLayout.LayoutParams param = null;
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout emotContanier = new RelativeLayout(getContext());
        emotContanier.setBackgroundColor(Color.WHITE);
        // The container needs an id because the send bar is placed BELOW it by id.
        emotContanier.setId(R.id.chatpage_emoji_contant);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(emotContanier, param);

        // Both pages get the same 420-unit height and ALIGN_PARENT_TOP, so they overlap exactly
        // and switching tabs only has to toggle visibility.
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(420));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        emojiPage = new EmojiSmileyPage(context);
        emotContanier.addView(emojiPage, param);

        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(420));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gifPage = new GifSmileyPage(context);
        // Hidden at start so the emoji page is the one shown first.
        gifPage.setVisibility(View.GONE);
        emotContanier.addView(gifPage, param);

        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(420));
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        sendBar = new RelativeLayout(getContext());
        sendBar.setBackgroundColor(0xFFFFFFFF);
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, emotContanier.getId());
        // The 1-unit top margin leaves a strip of this view's light grey background as a divider
        // between the content and the send bar.
        param.setMargins(0, CommonUtils.scaleBaseWidth(1), 0, 0);
        this.addView(sendBar, param);


        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        chooseEmojiButton = new ImageView(context);
        // This id lets the GIF button sit RIGHT_OF the emoji button.
        chooseEmojiButton.setId(R.id.chatpage_emoji_choose);
        chooseEmojiButton.setBackgroundColor(0xFFEAEAEA);
        chooseEmojiButton.setImageResource(R.drawable.chat_page_emoji_choose_btn);
        chooseEmojiButton.setOnClickListener(clickListener);
        sendBar.addView(chooseEmojiButton, param);

        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.RIGHT_OF, chooseEmojiButton.getId());
        chooseGifButton = new ImageView(context);
        // The GIF button takes the literal id 2 so a following button can be placed relative to
        // it.
        chooseGifButton.setId(2);
        chooseGifButton.setImageResource(R.drawable.chat_page_gif_choose_btn);
        chooseGifButton.setOnClickListener(clickListener);
        sendBar.addView(chooseGifButton, param);

        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.RIGHT_OF, chooseGifButton.getId());
        extraButton = new ImageView(context);
        extraButton.setImageResource(R.drawable.chat_page_gif_choose_btn);
        extraButton.setOnClickListener(clickListener);

        sendButton = new TextView(context);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setBackgroundResource(R.drawable.chatpage_emoji_sendbtn_normal);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        sendButton.setTextColor(0xFFCCCCCC);
        // Created grey, in its idle look and GONE; setSendBtnSendable later shows it and switches
        // its look.
        sendButton.setText("发送");
        sendButton.setVisibility(View.GONE);
        // Click handling lives in a separate listener built with this page, which can read
        // sendable and sendListener.
        sendButton.setOnClickListener(new EmotIconPageClickListener(EmotIconPage.this));
        param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        sendBar.addView(sendButton, param);
    }

    /**
     * Constructor used for layout inflation; it builds the same child tree as the code
     * constructor.
     */
    public EmotIconPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmotIconPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
}
