/*
 * Full-screen topic search overlay. The constructor inflates the layout, wires the clear and
 * cancel buttons, starts the slide-in, registers a keyboard listener and creates the presenter.
 * Searches go to the presenter with pageIndex and pageSize, and showSearchResults appends each
 * page to topics, which TopicAdapter shows under a hidden header row. Hiding is a chain: hidePage
 * notifies pageCloseListener and slides out, FadeOutAnimationListener fades, and
 * RemoveViewAnimationListener calls onClose and detaches. The helper listeners in this package
 * share the page's keyword, pendingKeyword, loading and paging fields.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.SearchTopicData;
import com.velrivex.common.friendpage.presenter.SearchTopicPresenter;
import com.velrivex.common.friendpage.presenter.SearchTopicView;
import com.velrivex.framework.BasePage;
import com.velrivex.common.publishpage.CloseListener;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.adapter.MergeAdapter;
import com.velrivex.framework.EventBus2;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;

public class SearchTopicPage extends BasePage implements SearchTopicView {

    /**
     * Created at the end of the constructor and detached in onClose, so results arriving after
     * close are not delivered here.
     */
    private SearchTopicPresenter presenter;
    CloseListener pageCloseListener;
    OnTopicSelectedListener itemClickListener;
    PullupRefreshListview listView;
    TopicAdapter adapter;

    /**
     * Lists the page's topics by position; getItem and getItemId carry no data, and rows look up
     * topics directly.
     */
    class TopicAdapter extends BaseAdapter
    {
        final SearchTopicPage page = SearchTopicPage.this;

        TopicAdapter()
        {
            // This assigns the outer page's topics field, so building an adapter replaces any
            // results gathered before with an empty list.
            topics = new ArrayList<>();
        }

        @Override
        public int getCount()
        {
            return topics.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            TopicViewHolder holder;
            if ( view == null )
            {
                view = inflater.inflate(R.layout.search_topic_item, null);
                holder = new TopicViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.topic_title);
                view.setTag(holder);
            }else
            {
                holder = (TopicViewHolder) view.getTag();
            }
            // Appending "" makes a null title show as the text null instead of throwing.
            holder.titleView.setText(topics.get(position).title+"");
            // A fresh listener is set on every bind, so a recycled row reports its current
            // position, not the one it was created for.
            view.setOnClickListener(new SearchTopicItemClickListener(this,position));
            return view;
        }
    }

    class TopicViewHolder
    {
        TextView titleView;
    }
    RelativeLayout headerView;
    TextView headerTitle;
    /**
     * Back is always consumed. While isShown is true nothing else happens; otherwise the page is
     * hidden, at most once.
     */
    @Override
    public boolean onBack()
    {
        if ( isShown )
        {
            return true;
        }
        if ( firstShow )
        {
            hidePage();
            firstShow = false;
        }
        return true;
    }

    @Override
    public void onClose()
    {
        CommonUtils.hideSoftKeyboard(getContext());
        // Removing all callbacks also drops a FocusInputTask still waiting from onStart.
        handler.removeCallbacksAndMessages(null);
        // This must be the same instance that was added in the constructor, which the
        // keyboardListener field guarantees.
        EventBus2.removeListener(keyboardListener);
        if ( presenter != null )
        {
            presenter.detachView();
        }
        super.onClose();
    }

    LinearLayout searchBar;
    AutoCompleteTextView inputEdit;
    RelativeLayout searchBarLayout;
    RelativeLayout listBackground;
    ImageView clearButton;
    LinearLayout emptyView;
    TextView cancelButton;
    RelativeLayout rootView;
    boolean isShown = false;

    private void initPresenter()
    {
        presenter = new SearchTopicPresenter(getContext());
        presenter.attachView2(SearchTopicPage.this);
    }

    public SearchTopicPage(Context context)
    {
        // 300 ms is the default slide-in duration.
        this(context,300);
    }

    public SearchTopicPage(Context context,long duration)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        rootView = (RelativeLayout)inflater.inflate(R.layout.search_topic, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The views below are looked up only after the layout is added, and showPage needs them
        // before it can animate.
        addView(rootView, params);
        searchBar = (LinearLayout) findViewById(R.id.searchtopicbar);
        RelativeLayout.LayoutParams bar_params = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
        // 586 is scaled through CommonUtils.scaleWidth, so the bar width follows the screen width.
        bar_params.width = CommonUtils.scaleWidth(586);
        searchBar.setLayoutParams(bar_params);
        inputEdit = (AutoCompleteTextView) findViewById(R.id.input_edittext);
        inputEdit.setCursorVisible(false);
        CommonUtils.setCursorColor(inputEdit);
        searchBarLayout = (RelativeLayout)rootView.findViewById(R.id.search_bar_layout);
        listBackground = (RelativeLayout)rootView.findViewById(R.id.listbgk);
        clearButton = (ImageView)rootView.findViewById(R.id.clearText);
        clearButton.setOnClickListener(new ClearTextClickListener(SearchTopicPage.this));
        emptyView = (LinearLayout)rootView.findViewById(R.id.without_info);
        cancelButton = (TextView)rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ClearFocusClickListener(this));
        showPage(duration);

        EventBus2.addListener(keyboardListener);
        initPresenter();
    }

    /**
     * Blank titles are refused: "  " trims to length 0 and only shows the tip. The same tip
     * appears when no listener is set, and title must not be null.
     */
    void selectTopic(int position, SearchTopicData.Topic topic)
    {
        if ( itemClickListener != null && topic.title.trim().length() > 0)
        {
            itemClickListener.onTopicSelected(position,topic);
        }else
        {
            DialogUtils.showTipsWithDuration(getContext(),"话题名称不得为空",Toast.LENGTH_SHORT);
        }
        // firstShow makes the hide run at most once, whether it is triggered here or from onBack.
        if ( firstShow )
        {
            hidePage();
            firstShow = false;
        }
    }

    ArrayList<SearchTopicData.Topic> topics = new ArrayList<>();
    Handler handler = new Handler();
    MergeAdapter mergeAdapter = new MergeAdapter();

    /**
     * The header row reuses the item layout and stays GONE until used; it is added to the merge
     * adapter ahead of the results adapter.
     */
    final void initViews()
    {
        listView = (PullupRefreshListview) findViewById(R.id.inputlist);
        inputEdit.addTextChangedListener(new SearchTextWatcher(SearchTopicPage.this));
        CommonUtils.showSoftInput(inputEdit);
        adapter = new TopicAdapter();
        headerView = (RelativeLayout)inflater.inflate(R.layout.search_topic_item,null);
        headerView.setOnClickListener(new SearchSubmitClickListener(SearchTopicPage.this));
        headerTitle = (TextView)headerView.getChildAt(0);
        // A default color of 0 means none is set, so the fixed fallback color is used.
        if ( CommonUtils.getDefaultColor() != 0 )
        {
            headerTitle.setTextColor(CommonUtils.getDefaultColor());
        }
        else{
            headerTitle.setTextColor(0xFF96A8D0);
        }
        headerView.setVisibility(GONE);
        mergeAdapter.addView(headerView);
        mergeAdapter.addAdapter(adapter);
        listView.setAdapter(mergeAdapter);
        listView.setHasMore(false);
        listView.clearFooterText();
        // showSearchResults removes this touch listener as soon as a page with results arrives.
        listView.setOnTouchListener(new OutsideTouchListener(SearchTopicPage.this));
        listView.setCustomOnScrollListener(new SearchTopicScrollListener(SearchTopicPage.this));
        listView.setPullupRefreshListener(new SearchTopicLoadMoreListener(SearchTopicPage.this));
    }

    public interface OnTopicSelectedListener
    {
        void onTopicSelected(int position, SearchTopicData.Topic data);
    }
    public void setOnItemClickListener(OnTopicSelectedListener listener)
    {
        itemClickListener = listener;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The delay lets the slide-in settle before focus is requested; onClose cancels it if the
        // page closes first.
        handler.postDelayed(new FocusInputTask(SearchTopicPage.this),500);
    }

    /**
     * The close listener is told first, so the activity content slides back while this page
     * animates out.
     */
    void hidePage()
    {
        if ( pageCloseListener != null )
        {
            pageCloseListener.onClose(null);
        }
        inputEdit.setText("");
        emptyView.setVisibility(INVISIBLE);
        // The search bar and list background slide down by the title bar height over 300 ms, and
        // the input slides right by scaled 215; fillAfter keeps them at their end positions.
        TranslateAnimation animation = new TranslateAnimation(0,0,0, getResources().getDimension(R.dimen.custom_titlebar_height));
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.setDuration(300);
        set.setFillAfter(true);
        searchBarLayout.startAnimation(set);
        listBackground.startAnimation(set);
        TranslateAnimation inputanimation = new TranslateAnimation(0, CommonUtils.scaleWidth(215),0,0);
        inputanimation.setDuration(300);
        inputanimation.setFillAfter(true);
        inputEdit.startAnimation(inputanimation);
        // The end of this translate starts the fade-out and removal chain.
        animation.setAnimationListener(new FadeOutAnimationListener(SearchTopicPage.this));
    }
    /**
     * Cleared by the first hide, so later back presses or selections do not start a second close.
     */
    boolean firstShow = true;
    Context context;

    public void setPageCloseListener(CloseListener listener)
    {
        pageCloseListener = listener;
    }

    EventBus2.EventListener keyboardListener = new ForegroundListener(SearchTopicPage.this);

    LayoutInflater inflater;

    /**
     * 分页参数*/
    int pageIndex = 1;
    int pageSize = 15;
    /**
     * Cleared in showSearchResults whether or not the page had data, and set again there when
     * text typed meanwhile is searched.
     */
    boolean loading = false;
    /**
     * showSearchResults compares these two and re-runs the watcher with keyword when they differ.
     */
    String keyword = "";
    String pendingKeyword = "";

    /**
     * This sends whatever pageIndex holds, so a new keyword starts at page 1 only if pageIndex has
     * been reset before.
     */
    void search(String keyword)
    {
        presenter.searchTopics(keyword,pageIndex,pageSize);
    }

    /**
     * Sets isShown, then slides the bar and list background up from scaled 90 and the input in
     * from scaled 215, both back to 0.
     */
    private void showPage(long duration)
    {
        isShown = true;
        TranslateAnimation animation = new TranslateAnimation(0,0, CommonUtils.scaleWidth(90),0);
        animation.setDuration(duration);
        animation.setFillAfter(false);
        searchBarLayout.startAnimation(animation);
        listBackground.startAnimation(animation);
        // SearchTopicAnimationListener receives the end of the bar's slide-in.
        animation.setAnimationListener(new SearchTopicAnimationListener(SearchTopicPage.this));
        TranslateAnimation inputanimation = new TranslateAnimation( CommonUtils.scaleWidth(215), 0,0, 0);
        inputanimation.setDuration(duration);
        inputanimation.setFillAfter(false);
        inputEdit.startAnimation(inputanimation);
    }

    @Override
    public void showSearchResults(SearchTopicData data)
    {
        listView.resetLoading();
        listView.setLoadTexVISI();
        if ( data != null && data.list != null && data.list.size() > 0)
        {
            topics.addAll(data.list);
            pageIndex++;
            listView.setHasMore(true);
            listView.setBackgroundColor(0xFFF0F0F0);
            emptyView.setVisibility(INVISIBLE);
            // Once results are shown, the list no longer uses the outside-touch handler set in
            // initViews.
            listView.setOnTouchListener(null);
        }else
        {
            listView.setHasMore(false);
        }
        adapter.notifyDataSetChanged();
        loading = false;
        // Text typed while this page loaded is searched now.
        if ( !pendingKeyword.equals(keyword) )
        {
            // The arguments describe keyword as freshly typed text: start 0, nothing removed,
            // keyword.length() characters added.
            new SearchTextWatcher(SearchTopicPage.this).onTextChanged(keyword, 0, 0, keyword.length());
        }
    }

    @Override
    public void showToast(String msg)
    {

    }
}
