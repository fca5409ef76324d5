/*
 * Shows one article with its comments in a single list. A MergeAdapter stacks three parts in
 * order: the OpusDetailView header, a comment-count row, and a CommentListAdapter backed by the
 * comments list. handleIntent asks the presenter for page 1. Results come back through the
 * OpusDetailPageView methods: the first showDetail fills the header and count, and later calls
 * append pages. Many small listener classes receive this activity and read or change its
 * package-private fields. The activity is registered with EventBus from initView until onDestroy,
 * and it posts refresh events when comments or the article change.
 */
package com.velrivex.common.opusdetailpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.bean.ArticleDetailData;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.browser.ImageBrowserData;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.exercise.main.ExerciseActivity;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.opusdetailpage.presenter.OpusDetailPageView;
import com.velrivex.common.opusdetailpage.presenter.OpusDetailPresenter;
import com.velrivex.common.opusdetailpage.presenter.OpusDetailPresenterImpl;
import com.velrivex.common.opusdetailpage.view.OpusDetailCallback;
import com.velrivex.common.smiley.emoji.EmojiCategoryProvider;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.BottomInputView;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.ctrls.adapter.MergeAdapter;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.SoftKeyboardResizer;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpusDetailActivity extends BaseActivity implements View.OnClickListener, OpusDetailPageView {

    private TitleBarView titleBar;
    PullupRefreshListview listView;
    BottomInputView bottomInput;
    OpusDetailView opusDetailView;
    MergeAdapter adapter;
    //评论列表
    private LinearLayout commentContainer;
    private LinearLayout commentContentLayout;
    private TextView commentCountText;
    CommentListAdapter commentAdapter;
    CommentListItem commentItem;
    private View container;
    OpusDetailPresenter presenter;
    String artId;
    private SoftKeyboardResizer keyboardResizer;
    /**
     * Reply target taken from the launch intent by setReplyTarget. Once the first page with
     * comments has arrived, showDetail opens the reply input for it.
     */
    ArticleCmtInfo pendingComment;
    /**
     * Read by showCommentMenu to decide whether the copy button is offered.
     */
    ArticleCmtInfo selectedComment; // 当前选择的评论.
    /**
     * onCommentDeleted removes the list entry equal to this object. If it is null when the
     * presenter reports a deletion, nothing is removed.
     */
    ArticleCmtInfo deletingComment; //  需要移除的评论对象.
    /**
     * When this is true, the back key closes the emoji panel instead of leaving the page.
     */
    boolean smileyShowing; //表情弹出标志

    private final int emptyIndex = -1;
    private final int invalidIndex = -2;
    private OpusDetailMissDefaultView missDefaultView;

    /**
     * Two-thread pool. It is shut down in onDestroy, so tasks submitted after that are rejected.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);    //线程池
    private boolean initialized = true;
    private boolean openKeyboardOnStart = true;

    boolean replyFocused = true;
    /**
     * Tells showDetail and showLoading whether the header has been filled yet. It is cleared by
     * the first showDetail or by onCommentAdded.
     */
    boolean firstLoad = true;
    Handler mHandler = new Handler();
    /**
     * Starts at 1 and is incremented on every showDetail, including one that brings an empty page.
     */
    int pageIndex = 1;
    /**
     * updateVideoPlayback only re-checks the video while this equals SCROLL_STATE_IDLE.
     */
    int scrollState;
    /**
     * Set once a comment is added. onDestroy then posts REFRESH_AFTER_CMT with the article.
     */
    boolean commentPosted = false;

    final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    /**
     * Backing list handed to commentAdapter in initView. It is changed in place here, and each
     * change is followed by notifyDataSetChanged.
     */
    ArrayList<ArticleCmtInfo> comments = new ArrayList<>();
    private OpusDetailCallback detailCallback = new OpusDetailCallbackImpl(this);
    ArticleDetailInfo articleDetail;

    @Override
    public void onClick(View v) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        // Every view and helper wired here is created in initView, so initView must already have
        // run.
        opusDetailView.setOnOpusDetailClickListener(detailCallback);
        titleBar.setOnBackBtnClickListener(new BackClickListener(this));
        titleBar.setOnMoreBtnClickListener(new MoreClickListener(this));
        listView.setPullupRefreshListener(new CommentLoadMoreListener(this));
        listView.setOnTouchListener(new KeyboardHideTouchListener(this));
        listView.setCustomOnScrollListener(new ListScrollListener(this));
        commentAdapter.setItemClickCallback(new CommentClickListener(this));
        commentAdapter.setLongClickCallback(new CommentReplyListener(this));
        bottomInput.setSendBtnClickListener(new SendCommentClickListener(this));
        bottomInput.setOnInputViewClickListener(new CommentInputClickListener(this));
        bottomInput.setOnEmojiBtnClickListener(new EmojiToggleClickListener(this));
        bottomInput.setOnSmileyChooseListener(new SendCommentSmileyListener(this));
        bottomInput.setOnEmojiChooseListener(new InsertSmileyListener(this));
        keyboardResizer.setCallback(new CommentPanelListener(this));
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so Event receives posts only between
        // those two points.
        EventBus.getDefault().register(this);
        keyboardResizer = new SoftKeyboardResizer();
        keyboardResizer.attach(findViewById(android.R.id.content));
        presenter = new OpusDetailPresenterImpl(this);
        presenter.attachView2(this);
        titleBar = (TitleBarView) findViewById(R.id.opus_detail_title_bar);
        listView = (PullupRefreshListview) findViewById(R.id.opus_detail_listview);
        bottomInput = (BottomInputView) findViewById(R.id.opus_detail_bottom_bar);
        container = findViewById(R.id.opus_detail_container);
        missDefaultView = (OpusDetailMissDefaultView) findViewById(R.id.opus_detail_miss_default_view);


        titleBar.setTitle(getString(R.string.opus_detail_title_text));
        titleBar.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleBar.setMoreBtnVisibility(true);
        titleBar.setBtnMoreIcon(R.drawable.func_btn_img_selector2);
        adapter = new MergeAdapter();

        opusDetailView = new OpusDetailView(OpusDetailActivity.this);
        // The header and the count row are added inactive. The header is switched on by the first
        // showDetail, and the count row only once there is at least one comment.
        adapter.addView(opusDetailView);
        adapter.setViewActive(opusDetailView, false);

        commentContainer = new LinearLayout(this);
        commentContainer.setOrientation(LinearLayout.HORIZONTAL);
        commentContainer.setBackgroundColor(0xffffffff);

        adapter.addView(commentContainer);
        adapter.setViewActive(commentContainer, false);

        commentContentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams cmtContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cmtContentLayoutParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        cmtContentLayoutParams.bottomMargin = CommonUtils.scaleBaseWidth(14);
        commentContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        commentContentLayout.setBackgroundColor(0xffffffff);
        commentContainer.addView(commentContentLayout, cmtContentLayoutParams);

        LinearLayout.LayoutParams commentCountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentCountParams.topMargin = CommonUtils.scaleBaseWidth(8);
        commentCountParams.bottomMargin = CommonUtils.scaleBaseWidth(16);
        commentCountText = new TextView(this);
        commentCountText.setVisibility(View.GONE);
        commentCountParams.gravity = Gravity.CENTER_VERTICAL;
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        commentCountText.setTextColor(0xff000000);
        commentCountText.getPaint().setFakeBoldText(true);
        commentContentLayout.addView(commentCountText, commentCountParams);

        commentAdapter = new CommentListAdapter(this, comments, false);
        // The comment adapter is added after the two views, so comment rows come after the header
        // and the count row in list order.
        adapter.addAdapter(commentAdapter);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setFooterViewBgk(0xffffffff);

        bottomInput.setEmojiData(EmojiCategoryProvider.buildCategories(getActivityContext()));
    }

    @Override
    public void onBackPressed() {
        // The first back press only resets the input and closes the emoji panel; a later press
        // reaches the default handling.
        if (smileyShowing) {
            smileyShowing = false;
            bottomInput.reset();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        keyboardResizer.suppressNextHide();
    }

    @Override
    protected void onDestroy() {
        // The refresh event is posted only when a comment was added during this visit and the
        // article had loaded. The player is released and the pool shut down before unregistering
        // from EventBus.
        super.onDestroy();
        presenter.detachView();
        keyboardResizer.detach();
        keyboardResizer = null;
        if (commentPosted && articleDetail != null) {
            EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_CMT, articleDetail));
        }
        if (opusDetailView.getVideoView() != null) {
            opusDetailView.getVideoView().releasePlayer();
        }
        executor.shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus on the input is taken away while paused. onResume gives it back, including focus
        // in touch mode.
        bottomInput.getInputView().setFocusable(false);

        if (opusDetailView.getVideoView() != null) {
            opusDetailView.getVideoView().pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomInput.getInputView().setFocusable(true);
        bottomInput.getInputView().setFocusableInTouchMode(true);

        if (opusDetailView.getVideoView() != null) {
            opusDetailView.getVideoView().addTextureView();
        }
    }

    final void hideKeyboard() {
        bottomInput.reset();
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_opus_detail;
    }

    @Override
    public void setCollected(boolean collected) {
        opusDetailView.handleUnlike(collected);
    }

    @Override
    public void setLiked(boolean liked) {
        opusDetailView.handleLike(liked);
    }

    /**
     * The same index i is removed from both comments and articleDetail.cmt.list, so the two lists
     * must be in the same order; the second list is trimmed only if it is long enough. The count
     * shown afterwards comes from articleDetail.cmt.list. For example, with 3 comments, deleting
     * index 1 leaves both lists at 2 and shows 2; deleting the last one hides the row. Only the
     * first match is removed. The event carries the field artId and then the parameter value.
     */
    @Override
    public void onCommentDeleted(final String artId) {
        // 从选择的评论进行匹配来删除.
        if (deletingComment == null) {
            return;
        }
        for (int i = 0; i < comments.size(); i++) {
            ArticleCmtInfo item = comments.get(i);
            if (deletingComment.equals(item)) {
                comments.remove(i);
                EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_DELETE_OPUS_CMT, this.artId, artId, comments));
                if (articleDetail.cmt != null && articleDetail.cmt.list.size() > i) {
                    articleDetail.cmt.list.remove(i);
                }
                commentAdapter.notifyDataSetChanged();
                opusDetailView.updateCommentCount(false);
                if (articleDetail.cmt != null && articleDetail.cmt.list.size() > 0) {
                    adapter.setViewActive(commentContainer, true);
                    commentCountText.setText(CommonUtils.getFormattedString(getActivityContext(), R.string.opus_details_commtent, new Object[]{String.valueOf(articleDetail.cmt.list.size())}));
                    commentCountText.setVisibility(View.VISIBLE);
                } else {
                    adapter.setViewActive(commentContainer, false);
                    commentCountText.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onArticleDeleted(final String artId) {

        // The field artId, not the parameter, goes into the refresh event before the page closes.
        EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_DELETE_OPUS, this.artId));
        finish();
    }

    public void openExercise(String courseId) {
        ExerciseActivity.launch(this, courseId, true);
    }

    /**
     * If the signed-in user wrote the article, ActivityStack.backToMainPage(4) is called.
     * Otherwise the page registered as "1280175" is opened with the author's user_id. Before the
     * article has loaded, the click does nothing.
     */
    public void onAuthorClick(String id) {
        if (articleDetail == null) {
            return;
        }
        if (UserPrefs.getUserId(this).equals(articleDetail.user_id)) {
            ActivityStack.backToMainPage(4);
        } else {
            HashMap<String, Object> data = new HashMap<>();
            data.put("user_id", articleDetail.user_id);
            ActivityLoader.startActivity(this, "1280175", data);
        }
    }

    public void loadArticle(final String artId) {
        // Always asks for page index 1.
        loadComments(artId, 1);

    }


    //监听数据交互，关注后关注状态.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload eventPayload) {
        EventId eventId = eventPayload.getEventId();
        Object[] objArr = eventPayload.getArgs();
        // Only CHANGE_FOLLOW is handled, and only while ActivityStack does not report an
        // OpusDetailActivity on top. args[0] is a user id and args[1] a follow state. The
        // article's state changes only when the id matches its author, but the header is refreshed
        // in either case. Any exception, including one from a missing article, is caught and
        // printed.
        if (eventId == EventId.CHANGE_FOLLOW) { // 关注状态
            try {
                Activity a = ActivityStack.getTopActivity();
                if (a instanceof OpusDetailActivity) {
                    return;
                }
                if (objArr.length > 1) {
                    String userId = (String) objArr[0];
                    String followState = (String) objArr[1];
                    if (userId.equals(articleDetail.user_info.user_id)) {
                        articleDetail.follow_state = followState;
                    }
                    opusDetailView.updateFollowState(articleDetail.follow_state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFollowed() {
        // The posted event carries the author id and "follow". This activity's own Event handler
        // ignores it while an OpusDetailActivity is on top.
        opusDetailView.playFollowAnimation();
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, articleDetail.user_id, "follow"));
    }

    @Override
    public void onAddCmtFailed() {
        // The send button is enabled again so the user can retry.
        bottomInput.setSendBtnClickable(true);
        opusDetailView.updateCommentCount(false);
    }

    @Override
    public void showLoading() {
        listView.resetLoading();
        // Only before the first result does loading hide the list and input and show the
        // missing-content view. Later page loads just reset the footer.
        if (firstLoad) {
            listView.setHasMore(false);
            missDefaultView.setVisibility(View.VISIBLE);
            bottomInput.setVisibility(View.GONE);

            adapter.setAdapterActive(commentAdapter, false);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void hideLoading() {
        listView.resetLoading();
        listView.setHasMore(false);
    }

    @Override
    public void showToast(String str) {
        DialogUtils.showShortTips(getActivityContext(), str);
        if (missDefaultView != null) {
            // The message is also used as the tip text of the missing-content view.
            missDefaultView.setTipsText(str);
        }
    }

    /**
     * Complaint is offered for comments by other users, delete when cmt.action.del is "1", and
     * copy unless selectedComment.type is "2". Any mix of the three can appear, including none.
     * Dismissing the dialog notifies RefreshOnDismissListener.
     */
    void showCommentMenu(final ArticleCmtInfo cmt) {
        if (cmt == null) {
            return;
        }
        BottomDialog dialog = new BottomDialog(getActivityContext());
        if (!cmt.user_id.equals(UserPrefs.getUserId(getActivityContext()))) {
            dialog.addButton(getString(R.string.compain_btn_text), false, new ComplainClickListener(this, dialog));
        }
        if (cmt.action != null && "1".equals(cmt.action.del)) {
            dialog.addButton("删除", true, new DeleteCmtClickListener(this, dialog));
        }
        if (!"2".equals(selectedComment.type)) {
            dialog.addButton(getString(R.string.opus_detail_copy_text), false, new CopyClickListener(this, dialog));
        }
        dialog.setOnDismissListener(new RefreshOnDismissListener(this));
        dialog.show(container);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        artId = intent.getStringExtra("art_id");
        // With a send_user_id extra, the page opens as a reply to cmt_id / user_name; both paths
        // request page 1. IS_OPEN_KEY_BOARD_KEY defaults to false when the extra is absent.
        if (intent.hasExtra("send_user_id")) {
            String cmtId = intent.getStringExtra("cmt_id");
            String sendUserId = intent.getStringExtra("send_user_id");
            String userName = intent.getStringExtra("user_name");
            setReplyTarget(artId, sendUserId, userName, cmtId);
        } else {
            loadArticle(artId);
        }

        openKeyboardOnStart = intent.getBooleanExtra("IS_OPEN_KEY_BOARD_KEY", false);
    }

    /**
     * The hint names the comment's author, and the emoji panel is closed. The scroll to position
     * is delayed 200 ms on the main handler.
     */
    void showReplyInput(final ArticleCmtInfo cmt, int position) {
        bottomInput.setInputViewHint(cmt.nickname, true);
        replyFocused = false;
        bottomInput.setKeyBoardVisibility(true);
        bottomInput.setEmojiBtnNormal();
        bottomInput.setSmileyLayoutVisibility(View.GONE);
        mHandler.postDelayed(new ScrollToCommentRunnable2(this, position), 200);
    }

    public void setReplyTarget(String artId, String userId, String nickname, String cmtId) {
        this.artId = artId;
        pendingComment = new ArticleCmtInfo();
        pendingComment.art_id = artId;
        pendingComment.user_id = userId;
        pendingComment.nickname = nickname;
        pendingComment.cmt_id = cmtId;
        // This also requests page 1, so calling it reloads the article as well as setting the
        // reply target.
        loadComments(artId, 1);
    }

    private void loadComments(String artId, int index) {
        // The avatar is hidden for logged-out users but is still set from UserPrefs after the
        // request is issued.
        if (!UserPrefs.isLoggedIn(getActivityContext())) {
            bottomInput.setAvatarVisibility(View.GONE);
        }
        presenter.loadComments(artId, index);
        bottomInput.setAvatar(UserPrefs.getUserIcon(getActivityContext()));
    }

    /**
     * The two tests are opposites, so the dialog gets exactly one button: report for someone
     * else's article, delete for one's own.
     */
    void showArticleMenu(final ArticleDetailInfo info) {
        if (info == null) {
            return;
        }
        BottomDialog dialog = new BottomDialog(getActivityContext());
        if (!UserPrefs.getUserId(getActivityContext()).equals(info.user_id)) {
            dialog.addButton(getString(R.string.opus_detail_complain_opus_btn_text), true, new ReportClickListener(this, dialog));
        }
        if (UserPrefs.getUserId(getActivityContext()).equals(info.user_id)) {
            dialog.addButton("删除", true, new DeleteOpusClickListener(this, dialog));
        }
        dialog.show(container);
    }

    void updateVideoPlayback(final AbsListView view, final boolean toBottom) {
        // Video state is only checked when the list is idle. The first visible child counts only
        // if it is a RelativeLayout.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        try {
            final View firstItem = view.getChildAt(0);
            if (firstItem instanceof RelativeLayout) {
                // the video counts as visible while at least a third of the item is on screen
                final float minPLayHeight = firstItem.getHeight() * 0.6666667F;
                if (toBottom) {
                    if (firstItem.getTop() >= -minPLayHeight) {
                        opusDetailView.getVideoView().addTextureView();
                    }
                } else if (firstItem.getTop() < -minPLayHeight) {
                    opusDetailView.getVideoView().pausePlayback();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDetail(final ArticleDetailData articleDetailData) {
        listView.resetLoading();
        // Every result, even an empty page, advances pageIndex and clears the loading footer.
        pageIndex++;
        if (firstLoad) {
            firstLoad = false;
            adapter.setViewActive(opusDetailView, true);
            articleDetail = articleDetailData.article;
            opusDetailView.setData(articleDetail);

            // When the article has no comments, the method stops here. The comments list is left
            // untouched, and neither the reply target nor the open-keyboard flag is acted on.
            if (articleDetailData.article.stats.cmt_count <= 0) {
                adapter.setViewActive(commentContainer, false);
                commentCountText.setVisibility(View.GONE);
                hideLoading();
                return;
            }
            adapter.setViewActive(commentContainer, true);
            // On the first load the count comes from stats.cmt_count. After an add or delete it is
            // taken from articleDetail.cmt.list instead.
            commentCountText.setText(CommonUtils.getFormattedString(getActivityContext(), R.string.opus_details_commtent, new Object[]{String.valueOf(articleDetailData.article.stats.cmt_count)}));
            commentCountText.setVisibility(View.VISIBLE);
            comments.clear();
            comments.addAll(articleDetailData.cmt_list);
            listView.smoothScrollBy(1, 1);
            commentAdapter.notifyDataSetChanged();
            if (pendingComment != null) {
                showReplyInput(pendingComment, 0);
            }
            if (openKeyboardOnStart) {
                bottomInput.setKeyBoardVisibility(true);
                mHandler.postDelayed(new ScrollToCommentRunnable(this), 200);
            }
        } else {
            // Later pages are appended, and an empty page leaves the list unchanged.
            if (articleDetailData.cmt_list.size() <= 0) {
                return;
            }
            comments.addAll(articleDetailData.cmt_list);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentAdded(final ArticleCmtInfo addedComment) {
        // The send button and the count row are switched on even if the article has not loaded and
        // the method returns.
        bottomInput.setSendBtnClickable(true);
        //有评论就显示评论
        adapter.setViewActive(commentContainer, true);
        if (articleDetail == null) {
            return;
        }
        firstLoad = false;
        commentPosted = true;
        bottomInput.getInputView().setText("");
        // 在开头添加一个.
        comments.add(0, addedComment);
        if (articleDetail != null && articleDetail.cmt != null) {
            articleDetail.cmt.list.add(0, addedComment);
        } else {
            articleDetail.cmt = new ArticleDetailInfo.CmtBean();
            articleDetail.cmt.list = new ArrayList<>();
            articleDetail.cmt.list.add(addedComment);
        }
        adapter.setViewActive(commentContainer, true);
        commentCountText.setText(CommonUtils.getFormattedString(getActivityContext(), R.string.opus_details_commtent, new Object[]{String.valueOf(articleDetail.cmt.list.size())}));
        commentCountText.setVisibility(View.VISIBLE);
        commentAdapter.notifyDataSetChanged();
        //跳转至新添加的评论
        try {
            // Position 1 is the count row when the header and the count row are both active, so
            // this scrolls toward the first comment.
            listView.smoothScrollToPosition(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPhotoInfo(String title, String content, int de, int themeId) {
        CommonUtils.playVideo(this, title, content, de, themeId);
    }

    public void showImages(ArrayList<String[]> imgs, int position) {
        // The image list is wrapped in ImageBrowserData and passed with the start position to the
        // page registered as "1000001".
        ImageBrowserData data = new ImageBrowserData();
        data.imgs = imgs;
        HashMap<String, Object> params = new HashMap<>();
        params.put("IMAGE_GROUP_LIST", data);
        params.put("POSITION", position);
        ActivityLoader.startActivity(this, "1000001", params);
    }
}
