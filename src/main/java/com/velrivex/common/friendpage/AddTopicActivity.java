/*
 * Topic-picking screen built mostly in code around an inflated layout. It shows the user's chosen
 * topics above a recommended or participated list that RecommendTopicPresenter loads. Small
 * listener classes holding this activity route tag add/remove, tab switches, cancel, done and
 * search-bar taps back into it. Both adapters wrap the activity's own lists, so any change to
 * those lists must be followed by notifyDataChanged. getLayout must create rootLayout before
 * initView fills it, and initListener needs the adapters and views that initView creates. Back or
 * cancel compares the selection with the original topics and asks for confirmation when it
 * changed.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.topic.RecommendTopicData;
import com.velrivex.common.friendpage.presenter.RecommendTopicPresenter;
import com.velrivex.common.friendpage.presenter.RecommendTopicView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends BaseActivity implements RecommendTopicView {

    /**
     * Set to this activity in initFields; every view built in initView uses it, so it is null
     * until initView runs.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Created in getLayout and returned as the page's view; initView adds the content to it and
     * showSearchPage stacks the search overlay on top.
     */
    FrameLayout rootLayout;
    /**
     * White page body; both slide animations move this whole layout up and back as one unit.
     */
    RelativeLayout contentLayout;
    private TagFlowLayout topicsLayout;
    /**
     * Backing list of recommendAdapter; showRecommendTopics refills it in place from either the
     * recommended or the participated list.
     */
    private ArrayList<String> recommendTopics;
    TextView tip3View;

    private RadioGroup tabGroup;
    RadioButton recommendTab;
    RadioButton partOfTab;
    /**
     * Chooses which list showRecommendTopics copies: true takes recommend_topic, false takes
     * user_topic.
     */
    boolean recommendMode = true;

    private TextView tipView1;
    private TextView tipView2;
    private TagFlowLayout myTopicsLayout;
    /**
     * Topics the user has chosen so far. myTopicsAdapter shows this list, and it is also handed to
     * recommendAdapter as its selected tags, so one edit shows in both areas once they are
     * notified.
     */
    ArrayList<String> userTopics;
    com.velrivex.common.friendpage.tag.TopicTagAdapter myTopicsAdapter;
    com.velrivex.common.friendpage.tag.TopicTagAdapter recommendAdapter;

    private RelativeLayout titleBar;
    private TextView titleView;
    private TextView cancelView;
    private TextView completeView;

    ImageView recommendLine;
    ImageView partOfLine;

    /**
     * The caller's list from setCheckedTopics, kept as the baseline confirmExit compares against;
     * it stays null if no non-empty list was given.
     */
    private List<String> originalTopics;
    private String defaultTopic;
    /**
     * When true, a back press goes straight to the system back instead of confirmExit.
     */
    boolean allowFinish;
    RecommendTopicPresenter presenter;

    /**
     * Non-null once the search overlay has been created; while set, back presses and resumes are
     * forwarded to it.
     */
    SearchTopicPage searchPage;
    private RelativeLayout searchBarContainer;

    private void applyThemeColors() {
        // Each override applies only when CommonUtils reports a value. A nonzero default color
        // tints the done button, the recommend tab and its underline.
        if (CommonUtils.getDefaultColor() != 0) {
            completeView.setTextColor(CommonUtils.getDefaultColor());
            recommendTab.setTextColor(CommonUtils.getDefaultColor());
            CommonUtils.applyDefaultFilter(context, recommendLine);
        }

        // This branch runs second, so when both apply its accent color wins for the done button.
        if (CommonUtils.hasBaseWidth()) {
            titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
            cancelView.setTextColor(CommonUtils.getAccentColor());
            titleView.setTextColor(CommonUtils.getAccentColor());
            completeView.setTextColor(CommonUtils.getAccentColor());
        }
    }

    /* 伸展动画 */
    final void slideInContent() {
        // Starts 96 scaled units above its place and slides down over 300 ms, undoing the upward
        // move of slideSearchAnimation; fillAfter keeps the final position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -CommonUtils.scaleWidth(96), 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        contentLayout.startAnimation(animation);
        animation.setAnimationListener(new ExpandAnimationListener(AddTopicActivity.this));
    }

    /* 关闭页面 */
    final void confirmExit() {
        // The selection counts as unchanged when it holds every original topic and has the same
        // size. For example, original [a, b] and current [b, a] match, while current [a] differs
        // in size.
        boolean same1 = originalTopics != null && userTopics.containsAll(originalTopics) && userTopics.size() == originalTopics.size();
        // With no original list, only an empty selection counts as unchanged.
        boolean same2 = originalTopics == null && userTopics.size() == 0;
        if (same1 || same2) {
            // Flips allowFinish; when reached from onBackPressed the flag was false, so it becomes
            // true before finishing.
            allowFinish = !allowFinish;
            finish();
        } else {
            // A changed selection is not dropped silently; ToggleClickListener handles the answer
            // from the confirmation dialog.
            DialogUtils.showConfirmDialog(context, "", context.getString(R.string.give_up_add_topic), new ToggleClickListener(AddTopicActivity.this));
        }
    }

    private void readIntentExtras() {
        // Reads the "checkedTopics" list and the "defaultTopic" string. This runs last in
        // initView, so the adapters both setters touch already exist.
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra("checkedTopics");
        String defaultTopic = intent.getStringExtra("defaultTopic");
        setDefaultTopic(defaultTopic);
        // A missing list leaves the selection empty; setCheckedTopics also ignores an empty one.
        if (list != null) {
            setCheckedTopics(list);
        }
    }

    private void initFields() {
        // Must run first in initView, because the lists and inflater made here are used by every
        // later step.
        context = this;
        recommendTopics = new ArrayList<String>();
        userTopics = new ArrayList<String>();
        inflater = LayoutInflater.from(context);
    }

    private void initPresenter() {
        // The activity is attached as the view before loading, so the result can reach
        // showRecommendTopics. This runs after initData, so recommendAdapter already exists when
        // that result is shown.
        presenter = new RecommendTopicPresenter(this);
        presenter.attachView2(this);
        presenter.loadRecommendTopics();
    }

    /** 空状态 */
    final void updateEmptyState() {
        // With no chosen topics, hides the topic list and tipView1 and shows tipView2; otherwise
        // it does the reverse. Call this after every change to userTopics.
        if (userTopics.size() == 0) {
            myTopicsLayout.setVisibility(View.GONE);
            tipView1.setVisibility(View.GONE);
            tipView2.setVisibility(View.VISIBLE);
        } else {
            myTopicsLayout.setVisibility(View.VISIBLE);
            tipView1.setVisibility(View.VISIBLE);
            tipView2.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The adapters wrap recommendTopics and userTopics themselves, so later clear and addAll
        // calls on those lists change what is shown.
        recommendAdapter = new com.velrivex.common.friendpage.tag.TopicTagAdapter(context, recommendTopics, false);
        topicsLayout.setAdapter(recommendAdapter);

        myTopicsAdapter = new com.velrivex.common.friendpage.tag.TopicTagAdapter(context, userTopics, true);
        myTopicsAdapter.setShowTopicIcon(true);
        myTopicsLayout.setAdapter(myTopicsAdapter);
        updateEmptyState();
    }

    @Override
    public Object getLayout() {
        // Only creates the empty root; initView fills it later, so this must run before initView.
        rootLayout = new FrameLayout(getActivityContext());
        return rootLayout;
    }

    @Override
    public void initListener() {
        // Needs myTopicsAdapter, recommendAdapter and the title and search views, so it must run
        // after initView has created them.
        myTopicsAdapter.setDeleteListener(new RemoveTagCallback(AddTopicActivity.this));
        recommendAdapter.setClickListener(new AddTagCallback(AddTopicActivity.this));
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(AddTopicActivity.this));
        cancelView.setOnClickListener(new CancelClickListener(AddTopicActivity.this));
        completeView.setOnClickListener(new DoneClickListener(AddTopicActivity.this));
        searchBarContainer.setOnClickListener(new ExpandClickListener(AddTopicActivity.this));
    }

    @Override
    public void initView() {
        initFields();

        // The content sits in its own full-size layout inside the root, so it can be animated as a
        // unit and covered by the search page.
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(rootParams);
        rootLayout.addView(contentLayout);

        // 内容外层容器
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(linearLayout, params1);
        // title bar
        titleBar = new RelativeLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // The title bar height comes from a dimension resource, while margins and heights
        // elsewhere use CommonUtils.scaleBaseWidth units.
        float h = context.getResources().getDimension(R.dimen.custom_titlebar_height);
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) h);
        linearLayout.addView(titleBar, p2);
        cancelView = new TextView(context);
        cancelView.setText(context.getString(R.string.cancel));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        RelativeLayout.LayoutParams lp_cancel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelView.setTextColor(context.getResources().getColor(R.color.comment_replay_text));
        lp_cancel.leftMargin = CommonUtils.scaleBaseWidth(28);
        lp_cancel.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleBar.addView(cancelView, lp_cancel);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setText(context.getString(R.string.addtopic));
        titleView.setTextColor(context.getResources().getColor(R.color.addtopic_title));
        RelativeLayout.LayoutParams p_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_title.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleBar.addView(titleView, p_title);

        completeView = new TextView(context);
        completeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        completeView.setText(context.getString(R.string.complete));
        completeView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        RelativeLayout.LayoutParams lp_complete = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_complete.rightMargin = CommonUtils.scaleBaseWidth(28);
        lp_complete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleBar.addView(completeView, lp_complete);

        View topBottomLine = new View(context);
        topBottomLine.setBackgroundResource(R.drawable.line);
        // A separator one pixel high under the title bar.
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        linearLayout.addView(topBottomLine, params6);

        // An 88-unit clickable strip. The rounded bar inside it only shows an icon and a hint, and
        // a tap anywhere in the strip opens the real search page.
        searchBarContainer = new RelativeLayout(context);
        searchBarContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.scaleBaseWidth(88));
        linearLayout.addView(searchBarContainer, params3);

        LinearLayout searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setBackgroundResource(R.drawable.search_bar);
        searchBar.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params7.setMargins(CommonUtils.scaleBaseWidth(28), 0, CommonUtils.scaleBaseWidth(28), 0);
        searchBarContainer.addView(searchBar, params7);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.topic_search_icon);
        LinearLayout.LayoutParams lp_imageView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        searchBar.addView(imageView, lp_imageView);

        TextView hintView = new TextView(context);
        hintView.setText(R.string.addtopic);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        hintView.setTextColor(Color.parseColor("#999999"));
        LinearLayout.LayoutParams lp_hintView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_hintView.leftMargin = CommonUtils.scaleBaseWidth(10);
        searchBar.addView(hintView, lp_hintView);

        // The inflated layout supplies the tabs, both tag areas and the three tips, and is placed
        // below the search strip.
        View view = inflater.inflate(R.layout.page_addtopic, null);
        myTopicsLayout = (TagFlowLayout) view.findViewById(R.id.my_topics);
        tipView2 = (TextView) view.findViewById(R.id.addtopic_tip2);
        tipView1 = (TextView) view.findViewById(R.id.addtopic_tip1);
        recommendTab = (RadioButton) view.findViewById(R.id.rb_recommend_topic);
        recommendLine = (ImageView) view.findViewById(R.id.recommend_topic_line);
        partOfTab = (RadioButton) view.findViewById(R.id.rb_partof_topic);
        partOfLine = (ImageView) view.findViewById(R.id.partof_topic_line);

        tip3View = (TextView) view.findViewById(R.id.addtopic_tip3);
        topicsLayout = (TagFlowLayout) view.findViewById(R.id.topics);

        tabGroup = (RadioGroup) view.findViewById(R.id.rg_addtopic_tab);
        ViewGroup.LayoutParams layoutParams = tabGroup.getLayoutParams();
        // Changes the tab row height on its existing params object before the layout is attached.
        layoutParams.height = CommonUtils.scaleBaseWidth(80);
        linearLayout.addView(view);

        // The order matters. Adapters come first, then the presenter load that fills them, then
        // the theme colors, and last the intent extras, which need the adapters.
        initData();
        initPresenter();
        applyThemeColors();
        readIntentExtras();

        // Registered on the root so LayoutReadyListener is called once the view tree has been laid
        // out.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(AddTopicActivity.this));
    }

    @Override
    public void onBackPressed() {
        // An open search page takes the back press first. Otherwise, while allowFinish is false
        // the press runs confirmExit, and only once it is true does the system back run.
        if (searchPage != null) {
            searchPage.onBack();
        } else if (!allowFinish) {
            confirmExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches so presenter results no longer reach this activity; the null check covers
        // destruction before initView created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchPage != null) {
            searchPage.onResume();
        }
    }

    /**
     * 显示搜索页
     * @param duration 动画持续时间
     */
    final void showSearchPage(long duration) {
        // Records a click statistic for the search bar before opening the page.
        CircleShenCeStat.trackClick(getActivityContext(), R.string.添加话题_添加话题页面_点击添加话题_搜索栏);
        // The content slides up over the same duration the overlay page is given.
        slideSearchAnimation(duration);
        // The page is built on the first open and reused on later ones.
        if (searchPage == null) {
            searchPage = new SearchTopicPage(getActivityContext(), duration);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        searchPage.setLayoutParams(lp);
        // Added after contentLayout, so it draws above it.
        rootLayout.addView(searchPage);
        searchPage.setPageCloseListener(new DismissListener(AddTopicActivity.this));
        searchPage.setOnItemClickListener(new TopicSelectListener(AddTopicActivity.this));
    }

    public void setCheckedTopics(List<String> list) {
        // Null or empty input changes nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        // Keeps the caller's own list object as the baseline, not a copy.
        originalTopics = list; // 保存之前已添加的话题；
        // Refilled in place rather than replaced, because both adapters hold this same list
        // object.
        userTopics.clear();
        userTopics.addAll(list);
        // Tags already chosen are drawn in the normal tag text color inside the recommended area.
        recommendAdapter.setSelectedTextColor(context.getResources().getColor(R.color.addtopic_tag_txt_color_normal));
        recommendAdapter.setSelectedTags(userTopics);
        updateEmptyState();
        myTopicsAdapter.notifyDataChanged();
        recommendAdapter.notifyDataChanged();
    }

    public void setDefaultTopic(String defaultTopic) {
        // Stored even when it cannot be applied yet. The tag is marked only when the topic is
        // non-empty and myTopicsAdapter exists.
        this.defaultTopic = defaultTopic;
        if (!TextUtils.isEmpty(defaultTopic) && myTopicsAdapter != null) {
            myTopicsAdapter.setSelectedTag(defaultTopic);
            myTopicsAdapter.notifyDataChanged();
        }
    }

    private void slideSearchAnimation(long duration) {
        // Fixes contentLayout at 1480 scaled units tall before moving it.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = CommonUtils.scaleWidth(1480);
        contentLayout.setLayoutParams(layoutParams);

        // Moves up 96 scaled units, the same distance slideInContent later moves it back down;
        // fillAfter keeps it up after the animation ends.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -CommonUtils.scaleWidth(96));
        animation.setDuration(duration);
        animation.setFillAfter(true);
        contentLayout.startAnimation(animation);
    }

    @Override
    public void showRecommendTopics(RecommendTopicData bean) {
        // A null result leaves the current list as it is.
        if (bean == null) {
            return;
        }
        recommendTopics.clear();
        // recommendMode picks the source list, and the other list in the result is ignored.
        if (recommendMode) {
            List<String> recomended = bean.recommend_topic; // 推荐
            recommendTopics.addAll(recomended);
        } else {
            List<String> partofTheTopic = bean.user_topic; // 我所参与
            recommendTopics.addAll(partofTheTopic);
        }
        // tip3View is shown only when the chosen source list is empty.
        if (recommendTopics.size() == 0) {
            tip3View.setVisibility(View.VISIBLE);
        } else {
            tip3View.setVisibility(View.GONE);
        }
        // Only the lower list is refreshed; the chosen topics are unaffected.
        recommendAdapter.notifyDataChanged();
    }

    @Override
    public void showToast(String str) {
        DialogUtils.showToast(context, str);
    }
}
