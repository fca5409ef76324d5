/*
 * Shows a user's official posts in a vertical list loaded through an OpusListPresenter, replacing
 * the list on a refresh and appending on load-more. initView reads the "user_id" argument and the
 * views, then initData and initPresenter set up the adapter and the presenter, whose results come
 * back through onOpusListLoaded. Each refresh posts a finish event for either the owner's or
 * another user's posts. An empty refresh hides the list behind one of two empty messages, chosen
 * by isMine.
 */
package com.velrivex.common.minepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.ThreadDetailInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.minepage.presenter.OpusListPresenter;
import com.velrivex.common.minepage.presenter.contract.OpusView;
import com.velrivex.common.topicpage.ListItemDecoration;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MineOfficialFragment extends BaseFragment implements OpusView {
    String userId;
    private ArrayList<OpusListInfo> articles;
    private LoadMoreRecyclerView recyclerView;
    private TextView emptyMineView;
    private TextView emptyTaView;
    OpusListPresenter presenter;
    /**
     * True while the next result should replace the list; set by initPresenter and reloadForUser,
     * and cleared only after a non-empty refresh is applied.
     */
    boolean isRefreshing;
    /**
     * thread_id of the last item after each non-empty page.
     */
    String lastThreadId;
    /**
     * Stays false unless set true in initView; onOpusListLoaded then recomputes it on each result.
     */
    private boolean isMine;
    private Context context;

    private void initPresenter() {
        this.presenter = new OpusListPresenter(this.context);
        this.presenter.attachView2(this);
        this.isRefreshing = true;
    }

    private void initData() {
        // The adapter reads this list directly, so it is only changed in place.
        this.articles = new ArrayList<>();
        this.recyclerView.setLayoutManager(new WrapperLinearLayoutManager(this.context));
        OpusListAdapter adapter = new OpusListAdapter(this.context, this.articles);
        adapter.setMode(203);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_mine_artical;
    }

    public void scrollToTop() {
        if (this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }

    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(this.context, message);
    }

    @Override
    public void onOpusListLoaded(ArrayList<OpusListInfo> list) {
        this.recyclerView.finishLoading();
        this.isMine = UserPrefs.getUserId(this.context).equals(this.userId);
        if (list != null && list.size() > 0) {
            // Brings the list back if an earlier empty refresh had hidden it.
            if (!this.recyclerView.isShown()) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyMineView.setVisibility(View.GONE);
                this.emptyTaView.setVisibility(View.GONE);
            }

            if (this.isRefreshing) {
                this.isRefreshing = false;
                this.articles.clear();
                this.articles.addAll(list);
                this.recyclerView.getAdapter().notifyDataSetChanged();
                EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_OFFICIAL_FINISH : EventId.REFRESH_TA_OFFICIAL_FINISH, list));
            } else {
                int oldSize = this.articles.size();
                this.articles.addAll(list);
                this.recyclerView.getAdapter().notifyItemRangeInserted(oldSize, list.size());
            }

            this.recyclerView.getAdapter().notifyDataSetChanged();
            // The cast requires the last item's opusData to be a ThreadDetailInfo.
            this.lastThreadId = ((ThreadDetailInfo) this.articles.get(this.articles.size() - 1).opusData).thread_id;
        } else {
            // An empty page turns load-more off; only on a refresh is the list hidden and the
            // empty message shown.
            this.recyclerView.setHasMore(false);
            if (this.isRefreshing) {
                EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_OFFICIAL_FINISH : EventId.REFRESH_TA_OFFICIAL_FINISH, list));
                this.recyclerView.setVisibility(View.GONE);
                if (this.isMine) {
                    this.emptyMineView.setVisibility(View.VISIBLE);
                } else {
                    this.emptyTaView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void initListener() {
        this.recyclerView.setOnLoadMoreListener(new OfficialLoadMoreListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
        Glide.get(this.context).clearMemory();
        this.context = null;
    }

    @Override
    public void showLoading() {
        this.recyclerView.finishLoading();
        if (this.isRefreshing) {
            EventBus.getDefault().post(new EventPayload(this.isMine ? EventId.REFRESH_MINE_OFFICIAL_FINISH : EventId.REFRESH_TA_OFFICIAL_FINISH, this.articles));
        }

    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // First load; the result replaces the list because initPresenter set isRefreshing.
        this.presenter.loadOpusList(this.userId, "0");
    }

    @Override
    protected void initView(View view) {
        this.context = this.getActivity();
        Bundle arguments = this.getArguments();
        this.userId = arguments.getString("user_id");
        // Only sets true here; for another user's id the field keeps its default false.
        if (UserPrefs.getUserId(this.context).equals(this.userId)) {
            this.isMine = true;
        }

        this.emptyMineView = (TextView) view.findViewById(R.id.mine_like_empty);
        this.recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerview);
        this.recyclerView.addItemDecoration(new ListItemDecoration(CommonUtils.scaleWidth(20), 1));
        this.emptyTaView = (TextView) view.findViewById(R.id.tv_ta_opus_empty);
        this.emptyTaView.setText(R.string.ta_official_empty);
        this.initData();
        this.initPresenter();
    }

    /**
     * Clears the shown list at once and turns load-more back on before loading from "0"; a
     * non-empty id switches the user, and isMine is recomputed when the result arrives.
     */
    public void reloadForUser(String userId) {
        this.recyclerView.finishLoading();
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }

        this.isRefreshing = true;
        this.recyclerView.setHasMore(true);
        this.articles.clear();
        this.recyclerView.getAdapter().notifyDataSetChanged();
        if (this.presenter != null) {
            this.presenter.loadOpusList(this.userId, "0");
        }

    }
}
