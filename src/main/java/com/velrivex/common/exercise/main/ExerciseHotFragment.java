/*
 * Runs the hot tab's list of works for one topic: pages come from OpusListRequest and appear
 * through OpusListAdapter in a load-more RecyclerView, while a ScrollPlayController plays video
 * items in view. The hosting activity supplies the shared pull-refresh layout and a load-state
 * listener, calls requestData once the topic detail arrives, and pauses or resumes video around
 * its detail page. Page 1 replaces opusList and later pages append. The activity reads and edits
 * opusList directly when follow or delete events arrive.
 */
package com.velrivex.common.exercise.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.exercise.main.request.OpusListRequest;
import com.velrivex.common.exercise.main.request.OpusListView;
import com.velrivex.common.topicpage.adapter.OpusListAdapter;
import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.listvideocontrol.ScrollPlayController;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门
 */

public class ExerciseHotFragment extends BaseFragment implements OpusListView {

    /**
     * Read from the arguments in initView.
     */
    String topicId;
    OpusListRequest presenter;
    boolean loading;
    PullRefreshLayout refreshLayout;
    ExerciseHotView hotView;
    ScrollPlayController videoController;
    /**
     * 1 means the next result replaces the list. refreshData sets it back to 1.
     */
    int page=1;
    private OpusListAdapter adapter;
    /**
     * The same instance is handed to the adapter and edited by the activity, so every change must
     * be followed by an adapter notify.
     */
    public List<OpusListInfo> opusList = new ArrayList<>();
    OnLoadStateListener loadListener;

    @Override
    protected Object getLayout() {

        hotView = new ExerciseHotView(activity);
        return hotView;
    }

    /**
     * Null until getLayout has created the view.
     */
    public LoadMoreRecyclerView getRecyclerView(){
        if(hotView!=null){
            return hotView.recyclerView;
        }else{
            return null;
        }
    }

    /**
     * Loads the current page without resetting it, and does nothing before initView has created
     * the presenter.
     */
    public void requestData(){
        if(presenter!=null){
            presenter.loadOpusList(topicId,page);
        }
    }

    public void pauseVideo(){
        if(videoController!=null)
            videoController.pausePlaying();
    }

    /**
     * Skipped when this tab is not visible or the activity's detail page is showing. The
     * controller gets the visible row count, so rows 2 to 4 give 3. The cast means this fragment
     * must be hosted by ExerciseActivity.
     */
    public void playVisibleVideo(){
        if(!getUserVisibleHint()){
            return;
        }
        if(videoController!=null&&hotView!=null&&hotView.recyclerView!=null&&hotView.layoutManager!=null&&!((ExerciseActivity)activity).isWebShowing()){
            videoController.onChildrenChanged(hotView.recyclerView,hotView.layoutManager.findLastVisibleItemPosition()-hotView.layoutManager.findFirstVisibleItemPosition()+1);
        }
    }

    @Override
    protected void initListener() {
        hotView.recyclerView.addOnScrollListener(new HotScrollListener(this));
        hotView.recyclerView.setOnLoadMoreListener(new HotLoadMoreListener(this));
    }

    @Override
    public void onDestroyView() {
        // Releases the list, the video player and the presenter link, all created in initView.
        super.onDestroyView();
        if(hotView.recyclerView!=null)
            hotView.recyclerView.clean();
        videoController.release();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        playVisibleVideo();
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        // Resets paging and reopens load-more before asking for page 1, so showOpusList will
        // replace the list.
        if(presenter!=null){
            page=1;
            hotView.recyclerView.setHasMore(true);
            presenter.loadOpusList(topicId,page);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser&&videoController!=null){
            videoController.pausePlaying();
        }else if(isVisibleToUser&&videoController!=null){
            videoController.onChildrenChanged(hotView.recyclerView,hotView.layoutManager.findLastVisibleItemPosition()-hotView.layoutManager.findFirstVisibleItemPosition()+1);
        }
    }

    @Override
    public void showLoading() {
        hotView.recyclerView.finishLoading();
    }

    /**
     * Ends load-more, marks no further pages and lets pull refresh work again.
     */
    @Override
    public void hideLoading() {
        hotView.recyclerView.finishLoading();
        hotView.recyclerView.setHasMore(false);
        if(refreshLayout!=null){
            refreshLayout.setNotPullDownRefresh(false);
        }
    }

    /**
     * Stores the topic id under the key that initView reads back.
     */
    public static ExerciseHotFragment newInstance(String topicId){
        Bundle bundle = new Bundle();
        bundle.putString("topic_id",topicId);
        ExerciseHotFragment exerciseHotFragment = new ExerciseHotFragment();
        exerciseHotFragment.setArguments(bundle);
        return exerciseHotFragment;
    }

    @Override
    protected void initView(View view) {

        topicId = getArguments().getString("topic_id");

        // The adapter is bound to the same opusList instance that showOpusList and the activity
        // modify.
        adapter = new OpusListAdapter(activity, opusList);
        adapter.setMode(205);
        hotView.recyclerView.setAdapter(adapter);
        presenter = new OpusListRequest(activity);
        presenter.attachView2(this);
        videoController=new ScrollPlayController();
    }

    /**
     * Stops spinners and reports loading as false. Page 1 replaces the list, so 10 results become
     * 10 rows. Later pages append and notify only the new range: 20 existing rows plus 10 results
     * insert rows 20 to 29.
     */
    @Override
    public void showOpusList(List<OpusListInfo> opusListInfos) {
        //隐藏加载框
        hotView.recyclerView.finishLoading();
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(false);
            refreshLayout.setNotPullDownRefresh(false);
        }
        //设置加载状态
        loading=false;
        if(loadListener!=null){
            loadListener.onLoadStateChanged(loading);
        }
        if (page==1){
            opusList.clear();
            opusList.addAll(opusListInfos);
            hotView.recyclerView.getAdapter().notifyDataSetChanged();
        }else {
            int oldSize = opusList.size();
            opusList.addAll(opusListInfos);
            hotView.recyclerView.getAdapter().notifyItemRangeInserted(oldSize,opusListInfos.size());
        }
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(getContext(),message);
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
    }

    /**
     * Told the loading flag after each list result arrives.
     */
    public interface OnLoadStateListener {
        void onLoadStateChanged(boolean loading);
    }

    public void  setLoadListener(OnLoadStateListener listener) {
        this.loadListener=listener;
    }

    /**
     * 绑定刷新布局
     */
    public void setRefreshLayout(PullRefreshLayout layout){
        // The first layout set is kept, and later calls are ignored.
        if(refreshLayout==null){
            this.refreshLayout=layout;
        }
    }

}
