/*
 * A sliding popup page that shows the comments of one article, loads more of them in pages, and
 * lets the user post text or emoji comments and replies. Calls to `setData` start the first
 * request, and the presenter answers through the `onResponse*` and `noMore` callbacks, which
 * change `mDatas` and the counters. Two input rows work together: a static row is always shown,
 * and tapping it brings up a floating row (`mBottomContainer`). The floating row sits above the
 * soft keyboard or the emoji panel and is collapsed again by `restoreBottomInputView`. Shared
 * state such as the reply target `cmtBeReply`, the `emojing` flag and `cmtCount` ties the
 * listeners together, and `onClose` reports the final count.
 */
package com.velrivex.common.slidepage;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.smiley.emoji.Emoji;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.common.smiley.emoji.EmojiCategoryProvider;
import com.velrivex.common.opusdetailpage.CommentListAdapter;
import com.velrivex.common.opusdetailpage.CommentListItem;
import com.velrivex.common.smiley.SmileyActionListener;
import com.velrivex.common.smiley.SmileyView1;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.slidepage.presenter.ArticleCommentPageContract;
import com.velrivex.common.slidepage.presenter.ArticleCommentPagePresenter;
import com.velrivex.common.someinterface.OnKeyboardVisibleListener;
import com.velrivex.common.someinterface.OnPageStateListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.BottomPopuWindow;
import com.velrivex.ctrls.CustomAlertDialog;
import com.velrivex.ctrls.CustomImageButton;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.ctrls.VerticalScrollLayout;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.utils.AndroidBug5497Workaround;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentPageV175 extends BasePage implements ArticleCommentPageContract.View {
    private VerticalScrollLayout mSrollLayout;
    private LinearLayout mCmtListContanter;
    private PullupRefreshListview mListView;
    private CommentListAdapter mAdapter;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * `notifyDataSetChanged`; new pages are appended and a freshly sent comment is inserted at
     * index 0.
     */
    private List<ArticleCmtInfo> mDatas = new ArrayList<>();
    private OnPageStateListener mOnPageStateListener;
    private Handler mHandler = new Handler();
    private EditText mInputView;
    private ImageView mEmojiBtn;
    private LinearLayout mSmilyViewLayout;
    private LinearLayout mBottomContainer;
    private SmileyView1 mSmilyView;
    private ArticleCommentPageContract.Presenter mPresenter;
    private RoundedImageView mAvatar;
    private TextView mCmtCount;
    private TextView mLikeCount;
    private TextView mEmptyCommentTV;
    private String mArtId;
    /**
     * Page number of the last request; it starts at 1 and is only raised by the pull-up listener,
     * before each new request.
     */
    private int mCurPage = 1;
    /**
     * Comment being replied to, or null for a top-level comment; it is passed to every send,
     * drives `setHint`, and is cleared after a text send and when the keyboard hides outside emoji
     * mode.
     */
    private ArticleCmtInfo cmtBeReply;
    private RelativeLayout mTopView;
    private boolean isClose = false;//页面是否已经关闭
    /**
     * True while the emoji panel is meant to be open; the keyboard-hide callback reads it so that
     * hiding the keyboard to show the panel keeps the reply target and hint.
     */
    private boolean emojing = false;//监视emoji的状态
    private CommentListItem currentView;//当前view,主要是对长按背景的改变
    /**
     * Comment from the latest long press; the popup menu actions read this field, not their own
     * argument.
     */
    private ArticleCmtInfo mCopyInfo;
    private CustomImageButton mSendBtn;
    /**
     * Parsed from the string given to `setData`, raised on each sent comment, lowered on delete,
     * and broadcast in `onClose`; if parsing fails it keeps its previous value (0 at first).
     */
    private int cmtCount;
    /**
     * The `...Static` views form the always-visible input row; tapping its text field or emoji
     * button reveals the floating row that holds `mInputView`.
     */
    private RoundedImageView mAvatarStatic;
    private EditText mInputViewStatic;
    private ImageView mEmojiBtnStatic;
    private CustomImageButton mSendBtnStatic;
    /**
     * True while the drag layout is moved more than 1% of its range; comment clicks and long
     * presses are ignored in that state.
     */
    private boolean isScroll = false;

    public ArticleCommentPageV175(Context context) {
        this(context, null);
    }

    public ArticleCommentPageV175(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleCommentPageV175(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views must exist before listeners are attached, and the presenter is attached after both so
     * its callbacks reach a fully built page; the emoji categories go into the view found in
     * `initView`.
     */
    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        initView(context);
        initListener(context);
        mPresenter = new ArticleCommentPagePresenter(context);
        mPresenter.attachView(this);

        mSmilyView.setData(EmojiCategoryProvider.buildCategories(context));
    }

    /**
     * An empty id returns before any request, so the list stays empty. Example: `commentCount`
     * "12" shows "共12条评论" and sets `cmtCount` to 12, while a non-numeric value is still shown as
     * text but leaves `cmtCount` unchanged.
     */
    public void setData(String artId, String likeCount, String commentCount) {
        if (TextUtils.isEmpty(artId)) {
            return;
        }
        mArtId = artId;
        mPresenter.requestCmtList(artId, mCurPage);
        try {
            cmtCount = Integer.parseInt(commentCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLikeCount.setText(likeCount + "次赞");
        mCmtCount.setText("共" + commentCount + "条评论");

        // Logged-out users get no avatar at all rather than the default image set in `initView`.
        if (Configure.isLogin()) {
            Glide.with(getContext()).load(Configure.getUserIcon()).into(mAvatar);
            Glide.with(getContext()).load(Configure.getUserIcon()).into(mAvatarStatic);
        } else {
            mAvatar.setVisibility(GONE);
            mAvatarStatic.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.page_article_cmt_v175, null);
        addView(rootView);

        // A tap that reaches the root closes the popup; `mTopView` is made clickable below so taps
        // on the header are consumed and do not close the page.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityLayout.main.closePopupPage(ArticleCommentPageV175.this);
            }
        });

        mCmtListContanter = (LinearLayout) rootView.findViewById(R.id.article_cmt_container);
        mSrollLayout = (VerticalScrollLayout) rootView.findViewById(R.id.article_cmt_scroll_layout);
        // Dragging is on at start and without fling; the scroll listener closes the page once the
        // drag reaches 100%.
        mSrollLayout.setDragable(true);
        mSrollLayout.setHasFling(false);
        mSrollLayout.setYPosition(-mCmtListContanter.getHeight());
        mSrollLayout.setAnimationParam(300, 0.1f, 2.0f);
        mListView = (PullupRefreshListview) rootView.findViewById(R.id.article_cmt_listview);

        // The `true` flag is an adapter option whose meaning lives in `CommentListAdapter`.
        mAdapter = new CommentListAdapter(context, mDatas, true);
        mListView.setAdapter(mAdapter);

        // Looked up through this page rather than `rootView`; it still resolves because `rootView`
        // is a child of this page.
        mEmptyCommentTV = (TextView) findViewById(R.id.empty_comment_tv);

        mBottomContainer = (LinearLayout) rootView.findViewById(R.id.article_cmt_bottom_container);

        // smily 键盘输入下面的内容布局
        mAvatar = (RoundedImageView) rootView.findViewById(R.id.article_cmt_avatar);
        mAvatar.setImageResource(R.drawable.avatar_icon_default_bg);

        mInputView = (EditText) rootView.findViewById(R.id.article_cmt_edittext);
        mEmojiBtn = (ImageView) rootView.findViewById(R.id.article_cmt_emoji_btn);

        mSmilyViewLayout = (LinearLayout) rootView.findViewById(R.id.article_cmt_smiley_layout);

        mSmilyView = (SmileyView1) rootView.findViewById(R.id.article_cmt_smiley_view);

        mLikeCount = (TextView) rootView.findViewById(R.id.article_cmt_like_count);
        mCmtCount = (TextView) rootView.findViewById(R.id.article_cmt_cmt_count);
        mTopView = (RelativeLayout) rootView.findViewById(R.id.article_cmt_top_line);
        mTopView.setClickable(true);

        mSendBtn = (CustomImageButton) rootView.findViewById(R.id.article_cmt_send_btn);
        // Both send buttons start half transparent; the text watchers make each one opaque only
        // while its own field has text.
        mSendBtn.setAlpha(0.5f);
        mSendBtn.setGravity(Gravity.CENTER);
        mSendBtn.setText("发送");
        mSendBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mSendBtn.setTextColor(0xffffffff);
        mSendBtn.setBackgroundResource(R.drawable.chatpage_send_btn_normal);

        mAvatarStatic = (RoundedImageView) rootView.findViewById(R.id.article_cmt_avatar_static);
        mAvatarStatic.setImageResource(R.drawable.avatar_icon_default_bg);

        mInputViewStatic = (EditText) rootView.findViewById(R.id.article_cmt_edittext_static);
        mEmojiBtnStatic = (ImageView) rootView.findViewById(R.id.article_cmt_emoji_btn_static);

        mSendBtnStatic = (CustomImageButton) rootView.findViewById(R.id.article_cmt_send_btn_static);
        mSendBtnStatic.setAlpha(0.5f);
        mSendBtnStatic.setGravity(Gravity.CENTER);
        mSendBtnStatic.setText("发送");
        mSendBtnStatic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mSendBtnStatic.setTextColor(0xffffffff);
        mSendBtnStatic.setBackgroundResource(R.drawable.chatpage_send_btn_normal);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener(final Context context) {
        /*
         * 监听滑动控件的位置，当位置大于一定值就关闭当前页面
         */
        mSrollLayout.setOnScrollListener(new VerticalScrollLayout.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, float percent) {
                // Anything above 1% counts as dragging, for example 0.005 leaves clicks active
                // while 0.02 blocks them; reaching 1.0 closes the page.
                if (percent > 0.01) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
                if (percent >= 1.0f) {//关闭页面
                    CommunityLayout.main.closePopupPage(ArticleCommentPageV175.this);
                }
            }
        });

        mListView.setPullupRefreshListener(new PullupRefreshListview.PullupRefreshListener() {
            @Override
            public void onPullupRefresh() {
                // Pull-up is ignored while nothing is loaded, so page 2 is never asked for before
                // page 1 has arrived. After the first load `mCurPage` goes from 1 to 2 and that
                // page is requested.
                if (mDatas.size() <= 0) return;
                mCurPage = mCurPage + 1;
                mPresenter.requestCmtList(mArtId, mCurPage);
                mListView.startLoading();
            }
        });

        mListView.setCustomOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The outer layout may only be dragged when the list is exactly at its top,
                // meaning the first item is visible and its top edge is at 0. For example, a first
                // item scrolled 10 px up has top -10, so dragging is off and the list scrolls
                // instead.
                if (firstVisibleItem == 0) {
                    // 当列表恰好到顶
                    View child = mListView.getChildAt(0);
                    if (child != null && child.getTop() == 0) {
                        mSrollLayout.setDragable(true);
                    } else {
                        mSrollLayout.setDragable(false);
                    }
                } else {
                    mSrollLayout.setDragable(false);
                }
            }
        });

        mTopView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the header turns dragging on for that gesture wherever the list is, and
                // lifting the finger turns it off. Returning false lets the event continue to
                // normal handling.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mSrollLayout.setDragable(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mSrollLayout.setDragable(false);
                        break;
                }
                return false;
            }
        });


        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the login check fails the draft is wiped and nothing is sent.
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    mInputView.setText("");
                    return;
                }
                CircleShenCeStat.onEventClick(R.string.秀_秀详情页面_点击发送评论,R.string.页面_秀_秀详情页面);
                Utils.hideInput(getContext());
                // Type "1" marks a text comment (emoji sends use "2"). The trimmed text and any
                // reply target are passed, and the target is cleared afterwards so the next send
                // is top-level.
                mPresenter.sendComment(Configure.getLoginUid(), mArtId, mInputView.getText().toString().trim(), "1", cmtBeReply);
                mInputView.setText("");
                cmtBeReply = null;
                mEmojiBtn.clearColorFilter();
                mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                restoreBottomInputView();
            }
        });

        mEmojiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    return;
                }
                CircleShenCeStat.onClickByRes(R.string.秀_秀详情页面_点击添加emoji);
                // Second tap while the panel is open: hide it now, then 150 ms later collapse the
                // floating row, drop the reply target and reset the hint.
                if (emojing) {
                    emojing = false;
                    mSmilyViewLayout.setVisibility(GONE);
                    mEmojiBtn.clearColorFilter();
                    mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreBottomInputView();
                            cmtBeReply = null;
                            setHint();
                        }
                    }, 150);
                } else {
                    // 先收起键盘，延迟后再显示表情面板
                    Utils.hideInput(getContext());//收起键盘
                    mInputView.requestFocus();
                    restoreBottomInputView();
                    // 切换回emoji标志
                    emojing = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.AddSkin(getContext(), mEmojiBtn);
                            mEmojiBtn.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
                            mSmilyViewLayout.setVisibility(VISIBLE);
                            showBottomInputView();
                        }
                    }, 200);
                }
            }
        });

        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text length alone decides the button's look, so whitespace-only text also
                // makes it opaque even though the send trims it.
                if (mInputView.getText().length() > 0) {
                    mSendBtn.setAlpha(1f);
                } else {
                    mSendBtn.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mInputViewStatic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule for the static row's own field and button.
                if (mInputViewStatic.getText().length() > 0) {
                    mSendBtnStatic.setAlpha(1f);
                } else {
                    mSendBtnStatic.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // In this listener choosing an emoji posts it at once as a type "2" comment whose content
        // is the emoji name. The current reply target is sent along but is not cleared here.
        mSmilyView.setOnItemChooseListener(new SmileyActionListener() {
            @Override
            public void onEmojiSelected(Emoji emojiInfo) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    mInputView.setText("");
                    return;
                }
                mEmojiBtn.clearColorFilter();
                mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                restoreBottomInputView();
                emojing = false;
                mPresenter.sendComment(Configure.getLoginUid(), mArtId, emojiInfo.name, "2", cmtBeReply);
                mInputView.setText("");
                mInputView.setHint("请输入评论内容");
                restoreBottomInputView();

            }

            @Override
            public void onDeleteClick() {

            }
        });

        //输入点
        mSmilyView.setOnEmojiChooseListener(new SmileyActionListener() {
            @Override
            public void onEmojiSelected(Emoji emojiInfo) {
                // In this listener the emoji is inserted as an image span at the cursor instead of
                // being sent; the parser receives the size argument 34.
                emojing = true;
                int index = mInputView.getSelectionStart();
                Editable editable = mInputView.getText();
                CharSequence spannableString = new SmileyParser(getContext()).insertSmileyImages(emojiInfo.name, 34);
                editable.insert(index, spannableString);
            }

            @Override
            public void onDeleteClick() {
                String text = mInputView.getText().toString();
                // Deletion is passed to the field as a DEL key press, so the `EditText`'s own
                // backspace handling applies at the cursor; nothing happens on empty text.
                if (text != null && text.length() > 0) {
                    mInputView.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });


        // 监听视图点击事件，并收起键盘
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard. If the emoji panel is open it is
                // closed and the touch is consumed (true), so that touch neither scrolls nor
                // clicks the list.
                Utils.hideInput(getContext());
                if (mSmilyViewLayout.getVisibility() == VISIBLE) {
                    emojing = false;
                    mEmojiBtn.clearColorFilter();
                    mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                    mSmilyViewLayout.setVisibility(GONE);
                    return true;
                }
                return false;
            }
        });

        mAdapter.setItemClickCallback(new CommentListAdapter.ItemClickCallback() {
            @Override
            public void onCommentClick(View v, final ArticleCmtInfo info, final int position) {
                // Clicks during a drag are ignored. Otherwise the clicked comment becomes the
                // reply target, the keyboard opens on the floating field, and 200 ms later the
                // list scrolls toward `position + 2`.
                if (isScroll) {
                    return;
                }
                CircleShenCeStat.onEventClick(R.string.秀_秀所在页面_秀_点击评论内容,R.string.页面_秀_秀详情页面);
                cmtBeReply = info;
                setHint();
                Utils.showInput(mInputView);
                mEmojiBtn.clearColorFilter();
                mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                mSmilyViewLayout.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.smoothScrollToPosition(position + 2);
                    }
                }, 200);
            }
        });

        mAdapter.setLongClickCallback(new CommentListAdapter.LongClickCallback() {
            @Override
            public void onCommentLongPress(View v, ArticleCmtInfo info) {
                // 拖动状态下,不响应长按
                if (isScroll) {
                    return;
                }
                // Long-pressed rows must be `CommentListItem`. The row stays highlighted until the
                // popup menu is dismissed or an action runs.
                currentView = (CommentListItem) v;
                mAdapter.highlightItem(currentView, true);
                mCopyInfo = info;
                showBottom(info);
            }
        });

        mInputViewStatic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    return;
                }
                CircleShenCeStat.onClickByRes(R.string.滑一滑_点击评论_输入评论);
                // The static field itself never takes the text; it only reveals the floating row
                // and opens the keyboard on `mInputView`.
                mBottomContainer.setVisibility(VISIBLE);
                Utils.showInput(mInputView);
            }
        });
        // The keyboard watcher is a shared singleton holding one listener, so this page replaces
        // any earlier one and `onClose` clears it. On show, the floating row is reset and then
        // lifted by the keyboard height, for example 800 px keyboard gives an 800 px bottom
        // margin.
        AndroidBug5497Workaround.getInstance().setOnKeyboardVisibleListener(new OnKeyboardVisibleListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                restoreBottomInputView();
                mBottomContainer.setVisibility(VISIBLE);
                ((RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams()).bottomMargin = keyboardHeight;
                requestLayout();
                mInputView.requestFocus();
            }

            @Override
            public void onKeyboardHide() {
                // Outside emoji mode the reply target is dropped and the floating draft is copied
                // into the static field, so the unsent text stays visible after the row collapses.
                if (!emojing) {
                    cmtBeReply = null;
                    setHint();
                    mInputViewStatic.setText(mInputView.getText());
                }
                restoreBottomInputView();
            }
        });

        mEmojiBtnStatic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    return;
                }
                // Opens the floating row with the emoji panel directly, without raising the
                // keyboard.
                emojing = true;
                mBottomContainer.setVisibility(VISIBLE);
                Utils.AddSkin(getContext(), mEmojiBtn);
                mEmojiBtn.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
                mSmilyViewLayout.setVisibility(VISIBLE);
            }
        });

        mAvatarStatic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mSendBtnStatic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ViewOnClickAction.viewOnClick(R.integer.秀详情_点击发送评论)) {//判断登录
                    mInputViewStatic.setText("");
                    return;
                }
                CircleShenCeStat.onEventClick(R.string.秀_秀详情页面_点击发送评论,R.string.页面_秀_秀详情页面);
                Utils.hideInput(getContext());
                // Sends the static field's text, then clears both fields and the reply target, so
                // neither row keeps the sent draft.
                mPresenter.sendComment(Configure.getLoginUid(), mArtId, mInputViewStatic.getText().toString().trim(), "1", cmtBeReply);
                mInputView.setText("");
                setHint();
                mInputViewStatic.setText("");
                cmtBeReply = null;
                mEmojiBtn.clearColorFilter();
                mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
                restoreBottomInputView();
            }
        });
    }

    /**
     * Builds the long-press menu from the comment's data: report only for other users' comments,
     * delete only when `action.del` is "1", copy only for comments whose type is not "2". Each
     * action dismisses the menu first.
     */
    private void showBottom(final ArticleCmtInfo info) {
        if (info == null) return;
        final BottomPopuWindow window = new BottomPopuWindow(getContext());
        // 判断这条评论是否是我发的
        if (!info.user_id.equals(Configure.getLoginUid())) {
            window.addCustomBtn("举报内容", false, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    //更改背景
                    mAdapter.highlightItem(currentView, false);

                    if (!ViewOnClickAction.viewOnClick(R.string.用户秀_举报)) {//判断登录
                        return;
                    }
                    // The complaint page is opened with the fixed key "article_comm_complain" plus
                    // the comment and article ids taken from `mCopyInfo`.
                    mPresenter.openComplainPage("article_comm_complain", mCopyInfo.cmt_id, mCopyInfo.art_id);
                }
            });
        }


        if (info.action != null && "1".equals(info.action.del)) {
            window.addCustomBtn("删除", true, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    if (currentView != null) {
                        mAdapter.highlightItem(currentView, false);
                    }
                    // Deleting asks for confirmation first. "是" sends the delete request, whose
                    // result comes back through `onResponseDelete`, and "否" only closes the
                    // dialog.
                    final CustomAlertDialog dialog = new CustomAlertDialog(getContext(), null);
                    dialog.setMessageBold(false);
                    dialog.showMessage("", "是否要删除此内容?");
                    dialog.setConfirmMode(true);
                    dialog.setConfirmButton("是", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.deleteComment(mArtId, mCopyInfo.cmt_id);
                        }
                    });
                    dialog.setCancelButton("否", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
        if (!"2".equals(mCopyInfo.type)) {
            window.addCustomBtn("复制内容", false, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.dismiss();
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if ("2".equals(mCopyInfo.type)) {
                        mPresenter.sendComment(Configure.getLoginUid(), mArtId, mCopyInfo.content, "2", null);
                    } else {
                        // An empty content leaves the clipboard unchanged.
                        if (!TextUtils.isEmpty(mCopyInfo.content)) {
                            clipboardManager.setText(mCopyInfo.content);
                        }
                    }
                    mHandler.sendEmptyMessage(10);
                }
            });
        }
        // Any way of closing the menu removes the row highlight.
        window.setOnDialogDismissListener(new BottomPopuWindow.OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                //更改背景
                mAdapter.highlightItem(currentView, false);
            }
        });

        window.show(this);
    }


    /**
     * Nicknames over 9 characters are cut to their first 9 and end with an ellipsis. For example a
     * 12-character name gives "回复" + 9 characters + "…", while a name of 9 or fewer gives "回复" +
     * name + ":". `nickname` must be non-null when a reply target is set.
     */
    private void setHint() {
        if (cmtBeReply == null) {
            mInputView.setHint("请输入评论内容");
        } else {
            if (cmtBeReply.nickname.length() > 9) {
                String sub = cmtBeReply.nickname.substring(0, 9);
                mInputView.setHint("回复" + sub + "…");
            } else {
                mInputView.setHint("回复" + cmtBeReply.nickname + ":");
            }
        }
    }

    private void restoreBottomInputView() {
        ((RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams()).bottomMargin = 0;
        mSmilyViewLayout.setVisibility(GONE);
        emojing = false;
        mBottomContainer.setVisibility(GONE);
        emojing = false;
        mEmojiBtn.clearColorFilter();
        mEmojiBtn.setImageResource(R.drawable.framework_emoji_icon_normal_white);
    }

    private void showBottomInputView() {
        mBottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onResponseList(List<ArticleCmtInfo> cmtInfos) {
        // Stops the loading footer and appends the page; a page with no items still counts as a
        // response, and `noMore` handles the end of the list.
        mListView.resetLoading();
        mDatas.addAll(cmtInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseComment(ArticleCmtInfo cmtInfo) {
        // A sent comment always brings the list back in place of the empty message, then goes to
        // the top.
        mListView.setVisibility(VISIBLE);
        mEmptyCommentTV.setVisibility(GONE);
        setHint();
        mDatas.add(0, cmtInfo);
        mAdapter.notifyDataSetChanged();
        try {
            // The scroll to position 1 runs only when there is more than one item. The count then
            // goes up by one, for example 12 becomes 13 in the header.
            if (mDatas.size() > 1) {
                mListView.smoothScrollToPosition(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmtCount++;
        mCmtCount.setText("共" + cmtCount + "条评论");

    }

    @Override
    public void onResponseDelete(String cmtId) {
        // Each entry whose id matches is removed and `cmtCount` drops by one per match. The header
        // label is not rewritten here, but the lowered value is what `onClose` reports.
        for (int i = 0; i < mDatas.size(); i++) {
            if (cmtId.equals(mDatas.get(i).cmt_id)) {
                mDatas.remove(i);
                cmtCount--;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        DialogUtils.showToast(getContext(), msg);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void noMore() {
        // Stops the footer and turns off further pull-ups. With nothing loaded, the list is made
        // INVISIBLE, keeping its space, and the empty message is shown.
        mListView.resetLoading();
        mListView.setHasMore(false);
        if (mDatas.size() <= 0) {
            mListView.setVisibility(View.INVISIBLE);
            mEmptyCommentTV.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPageStateListener(OnPageStateListener listener) {
        mOnPageStateListener = listener;
    }

    @Override
    public void onPause() {
        // `isClose` is read when the delayed runnable runs, 300 ms after the pause, not at the
        // moment `onPause` is called.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnPageStateListener != null) {
                    mOnPageStateListener.onPause(isClose);
                }
            }
        }, 300);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //隐藏沉浸式状态显示问题
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (CommunityLayout.main != null) {
                            CommunityLayout.main.hideStateBar();
                        }
                    }
                }
                , 300);
    }

    @Override
    public boolean onBack() {
        // The keyboard is hidden before the base class handles back.
        Utils.hideInput(getContext());
        return super.onBack();
    }

    @Override
    public void onClose() {
        // The page is marked closed so a pending pause notification reports it, and the article id
        // with the final `cmtCount` is broadcast for other screens. The keyboard listener is then
        // cleared so the shared watcher no longer calls into this page.
        isClose = true;
        //通知评论数已更新
        Event.sendEvent(EventId.REFRESH_AFTER_CMT_COUNT, mArtId, cmtCount);
        AndroidBug5497Workaround.getInstance().setOnKeyboardVisibleListener(null);
        Utils.hideInput(getContext());
        super.onClose();
    }
}
