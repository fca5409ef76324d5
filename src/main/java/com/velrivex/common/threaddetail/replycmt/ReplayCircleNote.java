/*
 * Builds in code a full-screen reply list for one post: a title bar, a pull-up list, and an input
 * bar with avatar, text field, emoji toggle and send button, plus a hidden emoji panel below it.
 * It implements ReplyView and binds a ReplyPresenter to itself in init; setThreadId asks that
 * presenter for page 1. The ReplyView callbacks then edit the replies list and call
 * notifyDataSetChanged on the adapter built over it. Listener classes made in bindListeners
 * receive this view and work through its package-private fields. Size changes of the list
 * container are compared with its first measured height to track the soft keyboard.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Color;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.smiley.category.EmojiCategory;
import com.velrivex.common.smiley.category.EmojiCategoryList;
import com.velrivex.common.threaddetail.replycmt.presenter.ReplyPresenter;
import com.velrivex.common.threaddetail.replycmt.presenter.ReplyPresenterImpl;
import com.velrivex.common.threaddetail.replycmt.presenter.ReplyView;
import com.velrivex.ctrls.AvatarTransformation;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ReplayCircleNote extends RelativeLayout implements ReplyView {
	private LinearLayout rootLayout;
	private LinearLayout listContainer;
	private LinearLayout inputBar;
	private LinearLayout avatarContainer;
	private LinearLayout sendContainer;
	LinearLayout emojiContainer;
	private TitleBarView titleBar;

	private TextView divider;
	private TextView emojiDivider;
	ImageView emojiButton;
	EditText inputEdit;
	/**
	 * Cleared by the list container's size check once it returns to its first measured height.
	 */
	boolean keyboardShowing;
	CustomImageButton sendButton;
	private SmileyView1 smileyView;
	PullupRefreshListview replyListView;

	ReplayCircleNoteAdapter replyAdapter;
	String threadId;
    /**
     * Read by showReplyMenu for the report check, so it must hold the reply the menu is opened
     * for.
     */
    ThreadReplyInfo pressedReply;
    ReplayCircleNoteAdapter.ReplayCircleNoteItem replyItem;

    /**
     * First height measured for the list container; 0 means not yet measured. The keyboard check
     * treats it as the full height.
     */
    private int initialHeight;
    /**
     * True while the emoji panel counts as open. hideEmojiPanel and a shrink seen in onSizeChanged
     * clear it. While it is set, growth of the list container is not read as the keyboard closing.
     */
    boolean emojiPanelOpen;
    String currentUserId;

    private int pageIndex = 1;
    /**
     * Set by onReplySent so the next showReplies replaces the list instead of appending to it.
     */
    private boolean refreshing;
    List<ThreadReplyInfo> replies;
    private boolean keyboardHidden;
    ThreadReplyInfo replyInfo;
    /**
     * Starts at 1, grows by one in each showReplies and is set back to 1 by onReplySent. After
     * page 1 of a thread arrives it holds 2.
     */
    int page;

    /**
     * Created before init, so it already exists when the size check or any listener posts to it.
     */
    Handler handler;
    String toastText;
    ThreadReplyInfo selectedReply;

    final KeyEvent deleteKeyEvent;
    ReplyPresenter presenter;

    /**
     * All three constructors set the same starting state before init. This order is needed because
     * initViews builds the adapter over replies, and the list must already exist by then.
     */
    public ReplayCircleNote(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.keyboardShowing = false;
        this.initialHeight = 0;
        this.emojiPanelOpen = false;
        this.currentUserId = UserPrefs.getUserId(this.getContext());
        this.replies = new ArrayList<ThreadReplyInfo>();
        this.keyboardHidden = false;
        this.page = 1;
        this.deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.handler = new ReplyHandler(this);

        this.init(this.getContext());
    }

    public ReplayCircleNote(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.keyboardShowing = false;
        this.initialHeight = 0;
        this.emojiPanelOpen = false;
        this.currentUserId = UserPrefs.getUserId(this.getContext());
        this.replies = new ArrayList<ThreadReplyInfo>();
        this.keyboardHidden = false;
        this.page = 1;
        this.deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.handler = new ReplyHandler(this);

        this.init(this.getContext());
    }

    public ReplayCircleNote(Context context) {
        super(context);
        this.keyboardShowing = false;
        this.initialHeight = 0;
        this.emojiPanelOpen = false;
        this.currentUserId = UserPrefs.getUserId(this.getContext());
        this.replies = new ArrayList<ThreadReplyInfo>();
        this.keyboardHidden = false;
        this.page = 1;
        this.deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.handler = new ReplyHandler(this);

        this.init(this.getContext());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A shrink while the panel flag is set clears the flag. The list container's later growth
        // back to full height is then read as the keyboard closing again.
        if((this.emojiPanelOpen) && height < oldHeight) {
            this.emojiPanelOpen = false;
        }

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * A null id is ignored. The presenter exists by now because init runs inside every
     * constructor.
     */
    public void setThreadId(String threadId) {
        if(threadId != null) {
            this.threadId = threadId;
            this.presenter.loadReplies(this.threadId, 1);
        }
    }

    @Override
    public void hideLoading() {
        this.replyListView.resetLoading();
        this.replyListView.setHasMore(false);
    }

    /**
     * Requires the context to be an Activity; any other context makes the cast throw.
     */
    final void finishActivity() {
        ((Activity)this.getContext()).finish();
    }

    /**
     * Gives the smiley view a list with one category, whose icon is the emoji choose drawable.
     */
    private void initEmojiPanel() {
        EmojiCategoryList categoryList = new EmojiCategoryList();
        categoryList.categories = new ArrayList<EmojiCategory>();
        EmojiCategory category = new EmojiCategory();
        category.iconRes = R.drawable.chat_page_emoji_choose_btn;
        categoryList.categories.add(category);
        this.smileyView.setData(categoryList);
    }

    @Override
    public void showLoading() {
        this.replyListView.resetLoading();
        this.replyListView.setHasMore(false);
    }

    /**
     * Stacks into one vertical root, in order: the title bar, the list container, a hidden
     * one-pixel divider, the input bar and the hidden emoji panel. The root is then added to this
     * layout.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        this.rootLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setLayoutParams(rootParams);
        this.titleBar = new TitleBarView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.titleBar.setTitle("全部评论");
        this.rootLayout.addView(this.titleBar, titleParams);
        // Zero height with weight 1 makes the list container take whatever height the title bar,
        // input bar and emoji panel leave. Its size therefore changes when the keyboard or panel
        // takes space.
        LinearLayout.LayoutParams listContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        listContainerParams.weight = 1f;
        this.listContainer = new LinearLayout(context) {
            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                // The first size reported becomes the reference height for every later comparison.
                if(ReplayCircleNote.this.initialHeight == 0) {
                    ReplayCircleNote.this.initialHeight = height;
                }

                int fullHeight = ReplayCircleNote.this.initialHeight;
                // Grown back to the first measured height: the soft keyboard was closed
                if(height > oldHeight) {
                    // Example: the first layout gives 1500, the keyboard shrinks it to 900, and
                    // closing the keyboard returns it to 1500. That is taller than 900 and equals
                    // initialHeight, so the keyboard is marked hidden. A growth only to 1200 would
                    // not match.
                    if(height == ReplayCircleNote.this.initialHeight) {
                        TextUtils.isEmpty(ReplayCircleNote.this.inputEdit.getText().toString());
                        // While the emoji panel is open, this growth is not taken as the keyboard
                        // closing, so keyboardShowing and the handler are left alone.
                        if(ReplayCircleNote.this.emojiPanelOpen) {
                            return;
                        }

                        ReplayCircleNote.this.keyboardShowing = false;
                        ReplayCircleNote.this.handler.sendEmptyMessage(2);
                    }
                }
            }
        };
        this.listContainer.setOrientation(LinearLayout.VERTICAL);
        this.listContainer.setLayoutParams(listContainerParams);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.replyListView = new PullupRefreshListview(context);
        // The zero cache color hint, the selector with alpha 0 and the zero divider height show
        // rows without a press highlight or separators.
        this.replyListView.setCacheColorHint(0);
        ColorDrawable selector = new ColorDrawable();
        selector.setAlpha(0);
        this.replyListView.setSelector(selector);
        this.replyListView.setDividerHeight(0);
        this.listContainer.addView(this.replyListView, listParams);
        this.rootLayout.addView(this.listContainer);
        this.divider = new TextView(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.divider.setVisibility(View.GONE);
        this.divider.setBackgroundColor(-3355444);
        this.rootLayout.addView(this.divider, dividerParams);
        this.inputBar = new LinearLayout(context);
        LinearLayout.LayoutParams inputBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.inputBar.setGravity(Gravity.CENTER);
        this.inputBar.setBackgroundColor(-328966);
        this.inputBar.setOrientation(LinearLayout.HORIZONTAL);
        this.rootLayout.addView(this.inputBar, inputBarParams);
        this.avatarContainer = new LinearLayout(context);
        LinearLayout.LayoutParams avatarContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleBaseWidth(99));
        this.avatarContainer.setGravity(Gravity.BOTTOM);
        avatarContainerParams.gravity = Gravity.BOTTOM;
        this.avatarContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.inputBar.addView(this.avatarContainer, avatarContainerParams);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(CommonUtils.scaleWidth(76), CommonUtils.scaleWidth(76));
        avatarParams.leftMargin = CommonUtils.scaleWidth(30);
        avatarParams.bottomMargin = CommonUtils.scaleWidth(10);
        ImageView avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.notice_user_img_bg);
        this.avatarContainer.addView(avatarView, avatarParams);
        // Loads the current user's icon into the avatar through Glide, shaped by
        // AvatarTransformation.
        Glide.with(context).load(UserPrefs.getUserIcon(this.getContext())).transform(new BitmapTransformation[]{new AvatarTransformation(context)}).into(avatarView);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.gravity = Gravity.CENTER;
        editParams.weight = 1f;
        // Inflated with no parent, so the LinearLayout params given to addView below decide its
        // size.
        this.inputEdit = (EditText)inflater.inflate(R.layout.custom_edittext, null);
        this.inputEdit.setPadding(CommonUtils.scaleWidth(25), CommonUtils.scaleWidth(30), 0, CommonUtils.scaleWidth(30));
        this.inputEdit.setHint(R.string.thread_reply_cmt_input_hint);
        this.inputEdit.setMaxLines(4);
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.inputBar.addView(this.inputEdit, editParams);
        CommonUtils.setCursorColor(this.inputEdit);
        this.sendContainer = new LinearLayout(context);
        LinearLayout.LayoutParams sendContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleBaseWidth(99));
        sendContainerParams.gravity = Gravity.BOTTOM;
        this.sendContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.inputBar.addView(this.sendContainer, sendContainerParams);
        this.emojiButton = new ImageView(context);
        LinearLayout.LayoutParams emojiButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emojiButtonParams.gravity = Gravity.CENTER;
        this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
        this.emojiButton.setOnTouchListener(CommonUtils.getTouchListener());
        this.sendContainer.addView(this.emojiButton, emojiButtonParams);
        this.sendButton = new CustomImageButton(context);
        LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sendButtonParams.leftMargin = CommonUtils.scaleBaseWidth(10);
        sendButtonParams.rightMargin = CommonUtils.scaleBaseWidth(20);
        this.sendButton.setAlpha(0.5f);
        this.sendButton.setGravity(Gravity.CENTER);
        this.sendButton.setText(this.getContext().getString(R.string.thread_reply_cmt_send_text));
        this.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        this.sendButton.setTextColor(Color.WHITE);
        this.sendButton.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
        this.sendContainer.addView(this.sendButton, sendButtonParams);
        // The emoji panel holds a thin divider above the smiley view. Its params are
        // RelativeLayout ones, though it is added to the vertical root.
        this.emojiContainer = new LinearLayout(context);
        RelativeLayout.LayoutParams emojiContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emojiContainerParams.topMargin = 5;
        this.emojiContainer.setVisibility(View.GONE);
        this.emojiContainer.setOrientation(LinearLayout.VERTICAL);
        this.emojiContainer.setLayoutParams(emojiContainerParams);
        this.rootLayout.addView(this.emojiContainer);
        this.emojiDivider = new TextView(context);
        LinearLayout.LayoutParams emojiDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(1));
        this.emojiDivider.setBackgroundColor(-1710619);
        this.emojiContainer.addView(this.emojiDivider, emojiDividerParams);
        this.smileyView = new SmileyView1(context);
        LinearLayout.LayoutParams smileyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.emojiContainer.addView(this.smileyView, smileyParams);
        this.addView(this.rootLayout);
        // The adapter is built over the replies list; each callback that edits replies then calls
        // notifyDataSetChanged.
        this.replyAdapter = new ReplayCircleNoteAdapter(context, this.replies);
        this.replyListView.setAdapter(this.replyAdapter);
    }

    /**
     * Like finishActivity and release, this needs an Activity context.
     */
    public void hideKeyboard() {
        CommonUtils.hideSoftKeyboard((Activity)this.getContext());
    }

    /**
     * Must run after initViews, because each listener is attached to a view created there. Every
     * listener receives this view so it can reach its fields.
     */
    private void bindListeners(Context context) {
        this.rootLayout.setOnClickListener(new KeyboardHideClickListener(this));
        this.replyListView.setPullupRefreshListener(new LoadMoreListener2(this));
        this.inputEdit.setOnClickListener(new EmojiCloseClickListener(this));
        this.inputEdit.addTextChangedListener(new ReplyTextWatcher(this));
        this.sendButton.setOnClickListener(new ReplySendClickListener(this, context));
        this.replyAdapter.setReplyLongClickListener(new ReplyFocusClickListener(this));
        this.replyAdapter.setStateListener(new ReplyCallbackImpl(this));
        this.replyAdapter.setReplyClickListener(new ReplyClickHandler(this));
        this.emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
        this.smileyView.setOnEmojiChooseListener(new SmileyInputListener(this));
        this.titleBar.setOnBackBtnClickListener(new SubmitClickListener(this));
        this.replyListView.setOnTouchListener(new EditTouchListener(this));
    }

    /**
     * The presenter is created and bound first, then the views, then the listeners that need those
     * views. The emoji data comes last because it fills the smiley view made in initViews.
     */
    public void init(Context context) {
        this.presenter = new ReplyPresenterImpl(context);
        this.presenter.attachView2(this);
        this.setBackgroundColor(Color.WHITE);
        this.initViews(context);
        this.bindListeners(context);
        this.initEmojiPanel();
    }

    /**
     * Returns true only when the panel was visible and is now hidden, resetting the flag and the
     * button icon. If the panel was already gone it changes nothing and returns false.
     */
    public boolean hideEmojiPanel() {
        boolean hidden = true;
        if(this.emojiContainer.getVisibility() == View.VISIBLE) {
            this.emojiPanelOpen = false;
            this.emojiButton.clearColorFilter();
            this.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
            this.emojiContainer.setVisibility(View.GONE);
        }
        else {
            hidden = false;
        }

        return hidden;
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(this.getContext(), message);
    }

    @Override
    public void showReplies(ArrayList<ThreadReplyInfo> list) {
        this.replyListView.resetLoading();
        ++this.page;
        if(this.refreshing) {
            this.replyListView.setHasMore(true);
            this.refreshing = false;
            this.replies.clear();
        }

        this.replies.addAll(list);
        this.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostDeleted(String postId) {
        int index;
        for(index = 0; index < this.replies.size(); ++index) {
            if(this.replies.get(index).post_id.equals(postId)) {
                this.replies.remove(index);
            }
        }

        this.replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReplySent() {
        this.showToast(this.getContext().getString(R.string.thread_reply_cmt_success_text));
        this.inputEdit.setText("");
        this.emojiContainer.setVisibility(View.GONE);
        this.refreshing = true;
        this.page = 1;
        this.presenter.loadReplies(this.threadId, this.page);
    }

    /**
     * Copy is always offered. Delete is offered when can_del is "1" or the reply's author is the
     * current user. Report is offered unless pressedReply's author is the current user.
     */
    void showReplyMenu(ThreadReplyInfo reply) {
        BottomDialog menu = new BottomDialog(this.getContext());
        menu.addButton("复制内容", false, new CopyMenuClickListener(this, menu));
        // Example: can_del "0" with the current user as author shows Delete. If pressedReply is
        // that same reply, Report is hidden.
        if(("1".equals(reply.actions.can_del)) || (UserPrefs.getUserId(this.getContext()).equals(reply.user_info.user_id))) {
            menu.addButton("删除内容", false, new DeleteMenuClickListener(this, menu));
        }

        if(!(this.pressedReply.user_info.user_id.equals(UserPrefs.getUserId(this.getContext())))) {
            menu.addButton("举报内容", false, new ComplainClickListener(this, menu));
        }

        menu.show(this);
    }

    /**
     * Unbinds the presenter and hides the keyboard. The adapter is reset only if it was created.
     */
    public void release() {
        this.presenter.detachView();
        CommonUtils.hideSoftKeyboard((Activity)this.getContext());
        if(this.replyAdapter != null) {
            this.replyAdapter.reset();
        }
    }
}
