/*
 * Builds the whole chat screen in code inside one RelativeLayout. At the top is a title bar. At
 * the bottom is an area holding the input bar, a more-functions panel and a tip area. A
 * pull-to-refresh message list fills the space between them, and overlay views carry the
 * recording-timeout toast and the follow bar. initViews creates every child once from the
 * constructor and stores it in a package-private field, so ChatActivity and the helper classes in
 * this package change visibility and content directly. When the view's height shrinks,
 * onSizeChanged marks the keyboard as shown, returns the emoji button to its normal state and asks
 * for a delayed scroll to the bottom.
 */
package com.velrivex.common.news.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Color;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.module.ChooseMoreList;
import com.velrivex.common.news.chat.module.EmotIconPage;
import com.velrivex.common.news.chat.module.PullToRefreshListView;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.utils.CommonUtils;

/**
 * 聊天页面视图组件 - 聊天页面的所有 UI 组件都以子视图形式集成在该 RelativeLayout 中。
 *
 * <p>主要子组件包括：</p>
 * <ul>
 *   <li>{@link #listView} -- 消息列表（PullToRefreshListView），支持下拉刷新</li>
 *   <li>{@link #topBar} -- 顶部标题栏（含标题文本、返回按钮、更多按钮）</li>
 *   <li>{@link #bottomBar} / {@link #inputEdit} -- 消息输入栏（文本输入、录音、表情、更多）</li>
 *   <li>{@link #moreList} ({@link ChooseMoreList}) -- 更多功能面板</li>
 *   <li>{@link #emotPage} ({@link EmotIconPage}) -- 表情面板</li>
 *   <li>{@link #timeoutToast} -- 录音超时提示</li>
 *   <li>{@link #tipLayout} -- 提示区域</li>
 *   <li>{@link #followBar} / {@link #followTipView} / {@link #followView} -- 关注栏</li>
 * </ul>
 * <p>视图高度变小（如软键盘弹出）时，通过 {@link #onSizeChanged(int, int, int, int)} 监测尺寸变化并
 * 延迟滚动列表。通过 {@link #scrollToBottomDelayed(int)} 支持延迟滚动。</p>
 *
 * @see ChatActivity
 */
public class ChatView extends RelativeLayout {

    /** 顶部标题栏容器 */
    RelativeLayout topBar;
    /** 底部内容区域（输入栏 + 功能面板 + 提示区域）的容器 */
    RelativeLayout bottomContent;
    /** 底部输入栏容器 */
    RelativeLayout bottomBar;
    /** 提示区域 */
    RelativeLayout tipLayout;
    /** 消息下拉刷新列表 */
    PullToRefreshListView listView;
    /** 输入栏内容容器 */
    LinearLayout inputBar;
    /** 更多功能面板 */
    ChooseMoreList moreList;
    /** 文本输入框（最多 4 行，5000 字符长度限制） */
    EditText inputEdit;
    /** 录音按钮 */
    ImageView recordBtn;
    /** 录音按钮（选中状态） */
    ImageView recordPressedBtn;
    /** 录音超时提示 */
    LinearLayout timeoutToast;
    /** 返回按钮 */
    ImageView backBtn;
    /** 顶部更多按钮 */
    ImageView moreBtn;
    /** 顶部标题文本 */
    TextView titleView;
    /** 表情面板 */
    EmotIconPage emotPage;
    /** 表情按钮 */
    ImageView emojiBtn;
    /** 表情按钮（选中状态） */
    ImageView emojiPressedBtn;
    /** 更多按钮（功能面板收起状态） */
    ImageView moreOpenBtn;
    /** 更多按钮（取消图标） */
    ImageView moreCancelBtn;
    /** 发送按钮 */
    CustomImageButton sendBtn;
    /** 关注栏容器 */
    LinearLayout followBar;
    /** 关注栏提示文本 */
    TextView followTipView;
    /** 关注按钮 */
    TextView followView;
    /** 视图高度变小（软键盘弹出）的标志 */
    boolean keyboardShown;
    /** 输入栏各按钮共用的触摸监听 */
    private OnTouchListener touchListener = new PressAlphaTouchListener(this);

    /**
     * Only a Context constructor exists, so this view can be built from code but not inflated from
     * XML. Every child field is set once this constructor returns.
     */
    public ChatView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 初始化聊天页面所有 UI 组件的布局层级。
     *
     * <ol>
     *   <li><b>topBar</b> -- 顶部标题栏（居中标题文本、左返回按钮、右更多按钮）</li>
     *   <li><b>bottomContent</b> -- 底部容器（输入栏 + {@link #moreList} 功能面板 +
     *       {@link #tipLayout} 提示区域）</li>
     *   <li><b>bottomBar / inputBar</b> -- 底部工具栏（从左到右依次为：录音按钮 + 输入框 +
     *       表情按钮 + 更多按钮/发送按钮）</li>
     *   <li><b>listView</b> -- 消息列表（占满 topBar 和 bottomContent 之间的区域）</li>
     *   <li><b>timeoutToast / followBar</b> -- 录音超时提示和关注栏</li>
     * </ol>
     *
     * <p>输入框重写 {@code onTextContextMenuItem()}，粘贴后将文本中的表情转换为图片。</p>
     */
    private void initViews(Context context) {
        setBackgroundColor(-986896);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This themed colour replaces the one set just above. The same resource is used for the
        // list and its header and tail views, so they blend into the page.
        setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        // The top bar is pinned to the parent's top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar = new RelativeLayout(context);
        // The id is needed because the list and the follow bar are placed BELOW the top bar by id.
        topBar.setId(R.id.chatpage_topbar);
        topBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
        addView(topBar, lp);
        // Each child gets a new LayoutParams object, because the view added with a params instance
        // keeps it, and later edits would move that earlier view.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleView = new TextView(getContext());
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextColor(-10066330);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // A long title stays on one line within the scaled 400 width and is cut with an ellipsis
        // at the end.
        this.titleView.setMaxWidth(CommonUtils.scaleBaseWidth(400));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(this.titleView, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The back button sits at the left and the more button at the right, both centred
        // vertically.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.backBtn = new ImageView(context);
        this.backBtn.setImageResource(R.drawable.framework_back_normal);
        CommonUtils.applyDefaultFilter(context, this.backBtn);
        topBar.addView(this.backBtn, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.moreBtn = new ImageView(context);
        this.moreBtn.setImageResource(R.drawable.framework_top_bar_more_btn_nromal);
        CommonUtils.applyDefaultFilter(context, this.moreBtn);
        topBar.addView(this.moreBtn, lp);
        // When CommonUtils.hasBaseWidth() is true, the bar colour comes from getBaseWidth() and
        // the title colour from getAccentColor(). Both icons also get applyThemeFilter after their
        // default filter.
        if (CommonUtils.hasBaseWidth()) {
            topBar.setBackgroundColor(CommonUtils.getBaseWidth());
            this.titleView.setTextColor(CommonUtils.getAccentColor());
            CommonUtils.applyThemeFilter(getContext(), this.backBtn);
            CommonUtils.applyThemeFilter(getContext(), this.moreBtn);
        }
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // bottomContent wraps its content and is pinned to the bottom, so showing the more panel
        // makes it grow upward.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.bottomContent = new RelativeLayout(context);
        // The id must be set before the list and the timeout toast refer to it with ABOVE.
        this.bottomContent.setId(R.id.chatpage_btmcontent);
        addView(this.bottomContent, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a scaled 2-unit gap under the input bar.
        lp.bottomMargin = CommonUtils.scaleBaseWidth(2);
        this.bottomBar = new RelativeLayout(context);
        // The id is needed so that moreList can be placed BELOW the input bar.
        this.bottomBar.setId(R.id.chatpage_btmbar);
        this.bottomBar.setBackgroundColor(-328966);
        this.bottomContent.addView(this.bottomBar, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The input row is centred vertically in the bottom bar.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.inputBar = new LinearLayout(context);
        // The buttons stay bottom-aligned while the input grows to four
        // lines.
        this.inputBar.setGravity(Gravity.BOTTOM);
        this.bottomBar.addView(this.inputBar, lp);
        View divider = new View(context);
        divider.setBackgroundColor(-986896);
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topBar.getId()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left cell stacks the normal and pressed record buttons on identical params. Only one
        // of them is visible at a time, and the pressed one starts GONE.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.inputBar.addView(relativeLayout, itemLp);
        lp = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(98), CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.recordBtn = new ImageView(context);
        this.recordBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.recordBtn.setImageResource(R.drawable.chat_page_record_normal);
        // Every normal/pressed button in the input bar uses the one shared touchListener, but
        // sendBtn does not.
        this.recordBtn.setOnTouchListener(this.touchListener);
        relativeLayout.addView(this.recordBtn, lp);
        lp = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(98), CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.recordPressedBtn = new ImageView(context);
        this.recordPressedBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.recordPressedBtn.setVisibility(View.GONE);
        this.recordPressedBtn.setImageResource(R.drawable.chat_page_record_selected_normal);
        this.recordPressedBtn.setOnTouchListener(this.touchListener);
        CommonUtils.applyDefaultFilter(context, this.recordPressedBtn);
        relativeLayout.addView(this.recordPressedBtn, lp);
        // Width 0 with weight 1 lets the input box take all the width left between the record cell
        // and the right-hand button group.
        itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLp.gravity = Gravity.CENTER_VERTICAL;
        itemLp.weight = 1.0f;
        // The anonymous subclass adds work only after a paste. Every other context-menu action
        // goes through unchanged.
        this.inputEdit = new EditText(context) {
            @Override
            public boolean onTextContextMenuItem(int id) {
                // super runs first, so the pasted text is already in the field when the selection
                // end is read as the cursor position.
                boolean consumed = super.onTextContextMenuItem(id);
                int pos = inputEdit.getSelectionEnd();
                if (id == android.R.id.paste && ChatView.this.inputEdit != null) {
                    // Replaces the whole content with SmileyParser's output. Replacing the text
                    // moves the cursor, so the saved position is restored on the next line.
                    ChatView.this.inputEdit.setText(new SmileyParser(getContext()).insertSmileyImages(inputEdit.getText(), 50));
                    inputEdit.setSelection(pos);
                }
                return consumed;
            }
        };
        // A null background removes the default EditText frame, and the scaled padding of 20 sets
        // the row's height.
        this.inputEdit.setBackgroundDrawable(null);
        this.inputEdit.setPadding(0, CommonUtils.scaleBaseWidth(20), 0, CommonUtils.scaleBaseWidth(20));
        // The box grows to at most four visible lines. The LengthFilter caps the content at 5000
        // characters and also applies to the setText done after a paste.
        this.inputEdit.setMaxLines(4);
        this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        this.inputEdit.setFocusable(true);
        this.inputEdit.setGravity(Gravity.CENTER_VERTICAL);
        this.inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        this.inputEdit.setHintTextColor(-5066062);
        this.inputEdit.setHint(R.string.input_new_message);
        this.inputEdit.setTextColor(Color.BLACK);
        this.inputBar.addView(this.inputEdit, itemLp);
        this.inputEdit.addTextChangedListener(new InputTextWatcher(this));
        CommonUtils.setCursorColor(this.inputEdit);
        itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right-hand group holds two cells: the emoji button pair, then the more/send cell.
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.inputBar.addView(rightLayout, itemLp);
        // The emoji cell takes the full height of the right-hand group.
        itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayout = new RelativeLayout(context);
        rightLayout.addView(relativeLayout, itemLp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.emojiBtn = new ImageView(context);
        this.emojiBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.emojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal);
        this.emojiBtn.setOnTouchListener(this.touchListener);
        relativeLayout.addView(this.emojiBtn, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.emojiPressedBtn = new ImageView(context);
        this.emojiPressedBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.emojiPressedBtn.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
        CommonUtils.applyDefaultFilter(context, this.emojiPressedBtn);
        this.emojiPressedBtn.setVisibility(View.GONE);
        this.emojiPressedBtn.setOnTouchListener(this.touchListener);
        relativeLayout.addView(this.emojiPressedBtn, lp);
        itemLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout = new RelativeLayout(context);
        rightLayout.addView(relativeLayout, itemLp);
        // The more/send cell stacks moreOpenBtn, moreCancelBtn and sendBtn, all centred in the
        // same place. Only moreOpenBtn is visible at first.
        lp = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(98), CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.moreOpenBtn = new ImageView(context);
        this.moreOpenBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.moreOpenBtn.setImageResource(R.drawable.chat_page_more_btn_out);
        this.moreOpenBtn.setOnTouchListener(this.touchListener);
        relativeLayout.addView(this.moreOpenBtn, lp);
        lp = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(98), CommonUtils.scaleWidth(98));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.moreCancelBtn = new ImageView(context);
        this.moreCancelBtn.setScaleType(ImageView.ScaleType.CENTER);
        this.moreCancelBtn.setImageResource(R.drawable.chat_page_more_cancel_brn_normal);
        CommonUtils.applyDefaultFilter(context, this.moreCancelBtn);
        // The cancel icon starts hidden. It swaps places with moreOpenBtn through visibility.
        this.moreCancelBtn.setVisibility(View.GONE);
        this.moreCancelBtn.setOnTouchListener(this.touchListener);
        relativeLayout.addView(this.moreCancelBtn, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.sendBtn = new CustomImageButton(getContext());
        this.sendBtn.setBackgroundResource(R.drawable.chatpage_send_btn_bg);
        this.sendBtn.setGravity(Gravity.CENTER);
        this.sendBtn.setTextColor(Color.WHITE);
        this.sendBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        this.sendBtn.setText(getContext().getString(R.string.community_send));
        // The send button starts hidden, so only moreOpenBtn shows in its cell at first.
        this.sendBtn.setVisibility(View.GONE);
        relativeLayout.addView(this.sendBtn, lp);
        // The panel is placed below the input bar inside bottomContent and starts GONE. When it is
        // shown, bottomContent grows by the scaled 502 height, which pushes the input bar up and
        // shrinks the list above it.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(502));
        lp.addRule(RelativeLayout.BELOW, this.bottomBar.getId());
        this.moreList = new ChooseMoreList(context);
        this.bottomContent.addView(this.moreList, lp);
        this.moreList.setVisibility(View.GONE);
        // tipLayout has no position rule, so it sits at the top-left of bottomContent, over the
        // input bar when visible, with a scaled height of 100.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(100));
        this.tipLayout = new RelativeLayout(context);
        this.tipLayout.setVisibility(View.GONE);
        this.bottomContent.addView(this.tipLayout, lp);
        // With MATCH_PARENT plus BELOW and ABOVE, the list fills exactly the space between the top
        // bar and bottomContent. It starts GONE.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, this.topBar.getId());
        lp.addRule(RelativeLayout.ABOVE, this.bottomContent.getId());
        this.listView = new PullToRefreshListView(context, true, true);
        this.listView.setVisibility(View.GONE);
        this.listView.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
        this.listView.setId(R.id.chatpage_listview);
        this.listView.setDividerHeight(0);
        this.listView.setPullToRefreshEnable(true);
        this.listView.setHeadandTailViewViewBackgroundColor(getResources().getColor(R.color.app_bg_color));
        this.listView.setFadingEdgeLength(0);
        // A fully transparent selector means a tapped row shows no highlight.
        ColorDrawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        this.listView.setSelector(drawable);
        // A cache colour hint of 0 is transparent, so the list's background is not painted over
        // while it scrolls.
        this.listView.setCacheColorHint(0);
        // The list is added after the top bar and bottomContent, whose ids its rules refer to.
        addView(this.listView, lp);
        // Inflating with a null root drops the XML root's layout params, so the params built below
        // decide the toast's position.
        this.timeoutToast = (LinearLayout) inflater.inflate(R.layout.chatpage_recorder_timeout_toast, null);
        this.timeoutToast.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, this.bottomContent.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The toast sits centred above bottomContent, raised by a further scaled 140.
        lp.setMargins(0, 0, 0, CommonUtils.scaleWidth(140));
        addView(this.timeoutToast, lp);
        // The follow bar is added after the list and is also placed BELOW the top bar. Because
        // later children draw on top, it covers the top of the list when shown. It starts GONE.
        this.followBar = new LinearLayout(context);
        this.followBar.setVerticalGravity(0);
        this.followBar.setBackgroundColor(getResources().getColor(R.color.transparent_alp));
        this.followBar.setVisibility(View.GONE);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.chatpage_topbar);
        addView(this.followBar, lp);
        // The tip text uses weight 1 to take the width left over after a scaled left margin of 20.
        // The follow button wraps its text at the right end with a scaled right margin of 10.
        LinearLayout.LayoutParams followTipLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        followTipLp.gravity = Gravity.CENTER_VERTICAL;
        followTipLp.leftMargin = CommonUtils.scaleBaseWidth(20);
        followTipLp.weight = 1.0f;
        this.followTipView = new TextView(context);
        this.followTipView.setText(R.string.follow_ta_tips);
        this.followTipView.setGravity(Gravity.CENTER);
        this.followTipView.setTextColor(-10066330);
        this.followTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.followTipView.setSingleLine();
        this.followTipView.setEllipsize(TextUtils.TruncateAt.END);
        this.followBar.addView(this.followTipView, followTipLp);
        LinearLayout.LayoutParams followViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        followViewLp.gravity = Gravity.CENTER_VERTICAL;
        followViewLp.rightMargin = CommonUtils.scaleBaseWidth(10);
        this.followView = new TextView(context);
        this.followView.setText(R.string.follow_ta);
        this.followView.setGravity(Gravity.CENTER);
        this.followView.setTextColor(-10066330);
        this.followView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.followBar.addView(this.followView, followViewLp);
    }

    /**
     * Android calls this with the old and new sizes after each resize. A smaller height is taken
     * to mean the soft keyboard has opened.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height going from 1800 to 1100 posts a scroll to the bottom after 200 ms and
        // sets keyboardShown.
        if (oldh > h) {
            scrollToBottomDelayed(200);
        }
        if (oldh > h) {
            this.keyboardShown = true;
            // If the emoji button is in its pressed state, it is returned to the normal button.
            // Only the button pair is changed here.
            if (this.emojiPressedBtn != null && this.emojiBtn != null && this.emojiPressedBtn.getVisibility() == VISIBLE) {
                this.emojiBtn.setVisibility(VISIBLE);
                this.emojiPressedBtn.setVisibility(GONE);
            }
        } else {
            // An equal or larger height clears the flag. This includes the first layout, where
            // oldh is 0.
            this.keyboardShown = false;
        }
    }

    /**
     * Posts a ScrollToBottomTask to the list's message queue so it runs on the UI thread after
     * delayMillis. Each call posts a new task, and earlier pending tasks are not removed.
     */
    public void scrollToBottomDelayed(int delayMillis) {
        // Does nothing when listView is null.
        if (this.listView != null) {
            this.listView.postDelayed(new ScrollToBottomTask(this), (long) delayMillis);
        }
    }
}
