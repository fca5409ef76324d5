/*
 * Shows the comment list for one article in a panel that slides in from the bottom, acting as the
 * CommentView that a CommentPresenter fills. initView reads the article id, like count and comment
 * count from the arguments built by newInstance, attaches the presenter and asks for page 1.
 * showComments appends each page, and hideLoading stops paging and shows the empty view when
 * nothing was loaded. addComment and removeComment keep cmtCount in step with the list and post
 * each new count on the EventBus. statusHelper is created in initView and used in initListener, so
 * initView must run first; it is detached and nulled in onDestroyView.
 */
package com.velrivex.common.meetpage.slide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.meetpage.slide.presenter.CommentPresenter;
import com.velrivex.common.meetpage.slide.presenter.CommentView;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.opusdetailpage.CommentListAdapter;
import com.velrivex.common.opusdetailpage.CommentListItem;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.SoftKeyboardResizer;
import com.velrivex.utils.fragmentanim.BottomEnterAnimator;
import com.velrivex.utils.fragmentanim.FragmentAnimator;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 长评页
 */
public class ArticleCommentFragment extends BaseFragment implements CommentView {
    CommentListAdapter adapter;
    /**
     * Given to the adapter in getLayout; every change made here in this class is followed by
     * notifyDataSetChanged so the list redraws.
     */
    List<ArticleCmtInfo> comments = new ArrayList<>();
    CommentListItem commentListItem;
    String artId;
    CommentPresenter presenter;
    ArticleCommentView view;
    boolean loading; // 加载数据锁
    /**
     * Page number sent with loadComments, starting at 1.
     */
    int page = 1; // 页数
    /**
     * Comment total taken from the arguments; addComment raises it by one, removeComment lowers it
     * by one, and each new value is both posted and shown.
     */
    private int cmtCount;
    Handler handler = new Handler();
    /**
     * Null after onDestroyView, so it must not be used once the view is gone.
     */
    private SoftKeyboardResizer statusHelper;

    @Override
    protected Object getLayout() {
        // The view and adapter are built here, so that initView and initListener can reach their
        // widgets.
        view = new ArticleCommentView(activity);
        adapter = new CommentListAdapter(activity, comments, true);
        view.listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void initListener() {
        view.rootView.setOnClickListener(new CloseClickListener(this));
        view.scrollLayout.setOnScrollListener(new ScrollStateListener(this));
        view.listView.setPullupRefreshListener(new CommentLoadMoreListener(this));
        view.listView.setCustomOnScrollListener(new ListScrollListener(this));
        view.topLine.setOnTouchListener(new CommentPanelTouchListener(this));
        view.sendButton.setOnClickListener(new SendCommentListener(this));
        view.emojiButton.setOnClickListener(new EmojiButtonListener(this));
        view.editText.addTextChangedListener(new CommentTextWatcher(this));

        view.staticEditText.addTextChangedListener(new StaticCommentTextWatcher(this));
        view.smileyView.setOnItemChooseListener(new CommentSendSmileyListener(this));
        view.smileyView.setOnEmojiChooseListener(new SmileyInsertListener(this));
        view.listView.setOnTouchListener(new CommentPanelTouchListener(this));
        adapter.setItemClickCallback(new CommentItemClickListener(this));
        adapter.setLongClickCallback(new CommentItemListener(this));

        // 固定输入框
        view.staticEditText.setOnClickListener(new CommentInputClickListener(this));
        // Needs statusHelper, which is only created in initView; if this ran first it would throw
        // NullPointerException.
        statusHelper.setCallback(new KeyboardListener(this));

        view.staticEmojiButton.setOnClickListener(new EmojiToggleClickListener(this));
        view.staticAvatar.setOnClickListener(new NoopClickListener(this));
        view.staticSendButton.setOnClickListener(new SendCommentClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("aaa", "aaaaaaaaonConfigurationChanged: ");
        statusHelper.suppressNextHide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden and the resizer detached before the reference is dropped, and the
        // Glide loads for both avatars are cleared so they do not finish into views that are being
        // discarded.
        CommonUtils.hideSoftKeyboard(getContext());
        statusHelper.detach();
        statusHelper = null;
        Glide.clear(view.avatar);
        Glide.clear(view.staticAvatar);
        if (commentListItem != null) {
            commentListItem.clearImages();
        }

        // Ends the link made by attachView2 in initView.
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends paging for good by resetting the footer and turning off hasMore. The list is swapped
     * for the empty view only when no comment has been loaded.
     */
    @Override
    public void hideLoading() {
        view.listView.resetLoading();
        view.listView.setHasMore(false);
        if (comments.size() <= 0) {
            view.listView.setVisibility(View.INVISIBLE);
            view.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        return new BottomEnterAnimator();
    }


    @Override
    protected void initView(View rootView) {
        statusHelper = new SoftKeyboardResizer();
        // The resizer watches the activity's content view, so the fragment must be hosted by an
        // Activity.
        statusHelper.attach(((Activity) activity).findViewById(android.R.id.content));
        // These keys must match the ones written in newInstance; getArguments() is null if the
        // fragment was not made through it.
        artId = getArguments().getString("art_id");
        String likeCount = getArguments().getString("like_count");
        cmtCount = getArguments().getInt("cmt_count");
        view.likeCountView.setText(String.format(getString(R.string.like_count), likeCount));
        view.cmtCountView.setText(String.format(getString(R.string.cmt_count), cmtCount));
        presenter = new CommentPresenter(activity);
        presenter.attachView2(this);
        presenter.loadComments(artId, page);
        // Logged-out users see no avatar in either input bar.
        if (UserPrefs.isLoggedIn(getContext())) {
            Glide.with(activity).load(UserPrefs.getUserIcon(getContext())).dontAnimate().into(view.avatar);
            Glide.with(activity).load(UserPrefs.getUserIcon(getContext())).dontAnimate().into(view.staticAvatar);
        } else {
            view.avatar.setVisibility(View.GONE);
            view.staticAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * 删除评论
     *
     * @param cmtId
     */
    @Override
    public void removeComment(String cmtId) {
        for (int i = 0; i < comments.size(); i++) {
            // equals is called on the argument, so cmtId must not be null; a comment whose cmt_id
            // is null never matches.
            if (cmtId.equals(comments.get(i).cmt_id))
                comments.remove(i);
        }
        adapter.notifyDataSetChanged();
        // Pre-decrement posts the new value. For example, a count of 5 becomes 4, and 4 is both
        // posted and shown.
        EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_CMT_COUNT, artId, --cmtCount));
        view.cmtCountView.setText("共" + cmtCount + "条评论");
    }

    @Override
    public void showToast(String s) {
        DialogUtils.showShortTips(getContext(), s);
    }

    @Override
    public void showComments(List<ArticleCmtInfo> cmtList) {
        // Appends after the comments already loaded, so pages must arrive in order; the empty view
        // is not changed here.
        view.listView.resetLoading();
        comments.addAll(cmtList);
        adapter.notifyDataSetChanged();
    }

    public static ArticleCommentFragment newInstance(String artId, String likeCount, int cmtCount) {
        // The three keys written here are the ones initView reads back.
        Bundle args = new Bundle();
        args.putString("art_id", artId);
        args.putString("like_count", likeCount);
        args.putInt("cmt_count", cmtCount);
        ArticleCommentFragment fragment = new ArticleCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showCommentMenu(ArticleCmtInfo item) {
        // Report is offered only for other users' comments, and item.user_id must not be null.
        if (item == null) return;
        BottomDialog d = new BottomDialog(getContext());
        if (!item.user_id.equals(UserPrefs.getUserId(getContext())))
            d.addButton(getString(R.string.slide_cmt_report_tips), false,
                    new ReportClickListener(this, d));


        // Delete is offered only when the item's action marks del as "1".
        if (item.action != null && "1".equals(item.action.del)) {
            d.addButton(getString(R.string.community_delete), true,
                    new CommentMenuClickListener(this, d));
        }
        // The copy button, the dismiss listener and the show call all depend on
        // view.quotedComment's type not being "2". When the type is "2", the dialog is built but
        // not shown.
        if (!"2".equals(view.quotedComment.type)) {
            d.addButton(getString(R.string.slide_cmt_copy_tips),
                    false, new CopyClickListener(this, d));

            d.setOnDismissListener(new MenuDismissListener(this));
            d.show(getView());
        }
    }

    /**
     * 上传评论
     *
     * @param cmtInfo
     */
    @Override
    public void addComment(ArticleCmtInfo cmtInfo) {
        // Undoes the empty state that hideLoading may have set, and resets the hint for the next
        // comment.
        view.listView.setVisibility(View.VISIBLE);
        view.emptyView.setVisibility(View.GONE);
        view.setHint();
        comments.add(0, cmtInfo); // 添加评论
        adapter.notifyDataSetChanged();
        try {
            // Scrolls to the first older comment only when one exists. A list of size 1 holds just
            // the new comment, so no scroll happens; scroll errors are only logged.
            if (comments.size() > 1)
                view.listView.smoothScrollToPosition(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pre-increment posts the new value. For example, a count of 4 becomes 5, and 5 is posted
        // and written to the count label.
        EventBus.getDefault().post(new EventPayload(EventId.REFRESH_AFTER_CMT_COUNT, artId, ++cmtCount));
        view.cmtCountView.setText("共" + cmtCount + "条评论");
    }

    /**
     * 跳转举报页面
     *
     * @param artId
     * @param cmtId
     * @param cmtText
     */
    public void openReport(final String artId, final String cmtId,
                           final String cmtText) {
        // The complaint request is built from the article id, comment id and comment text, and
        // passed with the title under the keys the target page reads. The page id string is used
        // as it stands.
        HashMap<String, Object> map = new HashMap<>();
        map.put("request",
                RequestBuilder.buildComplainRequest(activity,
                        artId, cmtId, cmtText));
        map.put("TITLE_KEY",
                getContext().getString(R.string.community_report));
        ActivityLoader.startActivity(getContext(), "1280188", map);
    }
}
