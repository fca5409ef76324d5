/*
 * Shows the signed-in user's comment notifications in a paged list and opens the related article,
 * thread or user page on tap. getLayout stores the context, and initView uses it to bind the
 * views, attach a CommentPresenter and build the adapter over the shared comments list.
 * initListener must run after initView, because it calls setListener on the adapter that initView
 * creates. handleIntent requests the current page. The presenter's subscriber then calls
 * showComments, hideLoading or showLoading on this view, and load-more requests advance page
 * through CommentLoadMoreListener.
 */
package com.velrivex.common.news.comment;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.TaActivity;
import com.velrivex.common.news.comment.presenter.CommentPresenter;
import com.velrivex.common.news.comment.presenter.CommentView;
import com.velrivex.common.news.comment.adapter.CommentAdapter;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentActivity extends BaseActivity implements CommentView {
    /**
     * Set to this activity in getLayout; initView and openDetail read it, so getLayout must run
     * before them.
     */
    Context context;
    CommentPresenter presenter;
    @BindView(R2.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R2.id.load_more_recycler_view)
    LoadMoreRecyclerView mLoadMoreRecyclerView;

    private CommentAdapter adapter;
    /**
     * The adapter holds this same list, not a copy, so showComments changes it in place and then
     * notifies the adapter.
     */
    private List<LikeAndCmtBean> comments = new ArrayList<>();

    /**
     * One-based page number, also read and incremented by CommentLoadMoreListener; showComments
     * replaces the list only while it is 1.
     */
    int page = 1;

    /**
     * Opens this screen through ActivityLoader by its route key, with no extras.
     */
    public static void start(Context context) {
        ActivityLoader.startActivity(context, "1280245", null);
    }

    @Override
    public Object getLayout() {
        this.context = this;
        return R.layout.common_title_loadmore_list;
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(getActivityContext(), message);
    }

    @Override
    public void initListener() {
        adapter.setListener(new CommentActivityCallback(this));
        mLoadMoreRecyclerView.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        mTitleBarView.setOnBackBtnClickListener(new CommentBackClickListener(this));
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        presenter = new CommentPresenter(context);
        presenter.attachView2(this);

        mTitleBarView.setTitle(getString(R.string.str_cmt_title));
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(RecyclerView.VERTICAL);
        mLoadMoreRecyclerView.setLayoutManager(layout);
        adapter = new CommentAdapter(context, comments);
        mLoadMoreRecyclerView.setAdapter(adapter);
    }

    /**
     * Called by the subscriber after a failed request; it only ends the load-more spinner and
     * leaves further paging enabled.
     */
    @Override
    public void showLoading() {
        mLoadMoreRecyclerView.finishLoadMore();
    }

    /**
     * Called when a page comes back empty; besides ending the spinner it turns off load-more, so
     * page stops advancing.
     */
    @Override
    public void hideLoading() {
        mLoadMoreRecyclerView.finishLoadMore();
        mLoadMoreRecyclerView.setHasMore(false);
    }

    @Override
    public void showComments(List<LikeAndCmtBean> cmtBeans) {
        mLoadMoreRecyclerView.finishLoadMore();
        // A null or empty batch leaves the list as it was, and the unread reply count is not
        // cleared.
        if (cmtBeans == null || cmtBeans.size() <= 0) {
            return;
        }
        // The first page replaces the list; later pages append. For example, page 3 with 10 items
        // after 20 shown gives 30 rows.
        if (page == 1){
            comments.clear();
            comments.addAll(cmtBeans);
        }else {
            comments.addAll(cmtBeans);
        }
        adapter.notifyDataSetChanged();
        // The unread reply count is cleared only once a non-empty batch has been shown.
        NoticeCountManager.getInstance().clearReplyUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Starts the first request with page as it stands, which is 1 on a fresh screen.
        presenter.loadComments(page);
    }

    public void openUserPage(Context context, String send_user_id) {
        TaActivity.launch(context, send_user_id);
    }

    /**
     * Only "article" and "thread" entries whose extra data has a main item open anything; every
     * other entry is ignored. An article gets its id, the sender id, the comment uid, the nickname
     * when present, and the keyboard flag. A thread gets only its id.
     */
    public void openDetail(LikeAndCmtBean data) {
        if ("article".equals(data.getWhich())) {
            if (data.getExtra_data() != null && data.getExtra_data().getMain() != null) {
                LikeAndCmtBean.ExtraDataBean.MainBean bean = data.getExtra_data().getMain();
                HashMap<String,Object> mapData = new HashMap<>();
                mapData.put("art_id",bean.getId());
                mapData.put("send_user_id",data.getSend_user_id());
                mapData.put("cmt_id",data.getUid());
                if (data.getUserinfo() != null) {
                    // user_name is left out entirely when the entry has no user info.
                    mapData.put("user_name", data.getUserinfo().nickname);
                }
                mapData.put("IS_OPEN_KEY_BOARD_KEY", true);
                ActivityLoader.startActivity(context, "1280073", mapData);
            }
        } else if ("thread".equals(data.getWhich())) {
            if (data.getExtra_data() != null && data.getExtra_data().getMain() != null) {
                LikeAndCmtBean.ExtraDataBean.MainBean bean = data.getExtra_data().getMain();
                HashMap<String,Object> mapData = new HashMap<>();
                mapData.put("thread_id",bean.getId());
                ActivityLoader.startActivity(context, "1280113", mapData);
            }
        }
    }
}
