/*
 * Shows one activity page: a header filled from a detail request, a pager with a hot tab and a
 * newest tab of works, an optional detail web page laid over the content, and a progress bar for
 * works being posted. handleIntent reads the topic id, builds both fragments and asks
 * DetailRequest for page 1. The presenter answers through showDetail, which fills the header,
 * decides which tabs and buttons show, and only then asks the hot fragment for its list.
 * checkUploads attaches one shared listener to each pending post and onDestroy detaches it.
 * EventBus events keep follow states and deleted works in step in both lists.
 */
package com.velrivex.common.exercise.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.exercise.ExerciseDetail;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.exercise.main.adapter.ExerciseViewPagerAdapter;
import com.velrivex.common.exercise.main.request.DetailRequest;
import com.velrivex.common.exercise.main.request.ExerciseDetailView;
import com.velrivex.common.exercise.web.ExerciseWebView;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.ctrls.GuidePopup;
import com.velrivex.framework.EventId;
import com.velrivex.utils.AnimationHelper;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.CircleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseActivity extends BaseActivity implements ExerciseDetailView{

    /**
     * Assigned in getLayout and used as the context for every view and request created afterwards.
     */
    Context context;
    /**
     * Root view built in getLayout. initListener, handleIntent and showDetail dereference it
     * without checks, so they depend on getLayout having run first.
     */
    ExerciseView exerciseView;
    /**
     * Both stay null until showDetail receives a non-null result, and joinActivity does nothing
     * while detailBean is null.
     */
    ExerciseDetail detail;
    ExerciseDetail.DetailBean detailBean;
    private ExerciseViewPagerAdapter pagerAdapter;
    String topicId;
    DetailRequest presenter;
    ExerciseHotFragment hotFragment;
    ExerciseNewFragment newFragment;
    /**
     * Filled by initFragments in a fixed order, hot then newest, so pager item 1 is always the
     * newest tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    PublishEntryPopup entryPage;
    /**
     * After checkUploads runs, this holds the last non-null pending post it saw.
     */
    private PostOpusManagerV2.PostOpusInfo uploadingOpus;
    /**
     * Posts that already carry uploadListener. It stops repeated checkUploads calls from adding
     * the listener twice and lets onDestroy detach every one.
     */
    private List<PostOpusManagerV2.PostOpusInfo> listenedOpus = new ArrayList<>();
    /**
     * Starts at 1, and every hot-video pause or resume in this class runs only while it equals 1.
     */
    int currentTab=1;
    Handler mHandler=new Handler();
    /**
     * Set true by showWebPage and false when checkUploads or onBackPressed hides the web page. The
     * hot fragment reads it before replaying video.
     */
    boolean webShowing=false;
    /**
     * A new instance is made on each showWebPage call, so this field always holds the most recent
     * one.
     */
    private ExerciseWebView webView;

    //是否需要传递参数显示（内容）详情
    private boolean openDetail;

    /**
     * Both listeners keep a reference to this activity and are shared by every view or post they
     * are attached to.
     */
    private View.OnClickListener clickListener=new ExerciseClickListener(this);
    private PostOpusManagerV2.OnPostListener uploadListener = new PublishCallback(this);
    /**
     * Opens the store page for the given package id through a market: URI. When no installed app
     * handles that intent, the exception is caught and a toast is shown instead.
     */
    final void openAppMarket(String name) { //android应用市场
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+name));
            getActivityContext().startActivity(it);
        } catch (ActivityNotFoundException e) { // 手机没有安装应用市场
            Toast.makeText(getActivityContext(),getActivityContext().getString(R.string.have_not_installed_app_market),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Creating the root view here, and storing the context, is what later callbacks rely on before
     * they touch exerciseView.
     */
    @Override
    public Object getLayout() {
        context = this;
        exerciseView = new ExerciseView(context);
        return exerciseView;
    }

    /**
     * 检测是否有正在发布的帖子
     */
    public void checkUploads(){
        // Returning from a publish flow first closes any open detail page so the progress bar can
        // be seen, then resumes hot-tab video.
        if(isWebViewAttached()){
            AnimationHelper.hideView(context, exerciseView, webView);
            webShowing=false;
            if(currentTab==1&&hotFragment!=null)
                hotFragment.playVisibleVideo();
        }
        // Every non-null entry is shown on the bar in turn, so the last one wins. For [null, A,
        // B], the bar ends on B and both A and B get the listener.
        ArrayList<PostOpusManagerV2.PostOpusInfo> list = PostOpusManagerV2.getInstance(getActivityContext()).getOpusList();
        for (int i=0;i<list.size();i++){
            if(list.get(i)!=null){
                uploadingOpus=list.get(i);
                exerciseView.progressBar.setVisibility(View.VISIBLE);
                exerciseView.progressBar.setSendData(uploadingOpus);
                // Skips posts already listening, so calling this again after onNewIntent or
                // onActivityResult attaches nothing twice.
                if(!listenedOpus.contains(list.get(i))){
                    list.get(i).addOnPostListener(uploadListener);
                    listenedOpus.add(list.get(i));
                }
                Log.d("ExerciseActivity", "checkUpload: "+(Looper.myLooper() == Looper.getMainLooper())+(uploadingOpus==null));
            }
        }
    }

    /**
     * Must run after getLayout, because both fragments are given the shared refresh layout, and
     * before the pager adapter is built from fragments. The hot fragment reports load state
     * through setLoadListener, while the newest fragment gets a method reference written into its
     * loadingListener field.
     */
    public void initFragments(){
        //热门
        hotFragment = ExerciseHotFragment.newInstance(topicId);
        hotFragment.setRefreshLayout(exerciseView.refreshLayout);
        hotFragment.setLoadListener(new ExerciseActivityHotListener(this));
        fragments.add(hotFragment);
        //最新
        newFragment = ExerciseNewFragment.newInstance(topicId);
        newFragment.setRefreshLayout(exerciseView.refreshLayout);
        newFragment.loadingListener = new ExerciseActivityHotStateListener(this)::onLoadStateChanged;
        fragments.add(newFragment);
    }

    /**
     * 判断webview是否在显示
     */
    public boolean isWebShowing(){
        return webShowing;
    }

    /**
     * 判断webview是否在容器里
     */
    public boolean isWebViewAttached(){
        // False before the first showWebPage, or before the root view exists.
        if(exerciseView==null||webView==null){
            return false;
        }
        // The field keeps the last web view created, so being shown is judged by membership in the
        // container rather than by null. indexOfChild gives -1 for a view that is not a child.
        int i = exerciseView.indexOfChild(webView);
        return i!=-1;
    }

    /**
     * 参与活动
     */
    public void joinActivity(){
        // Taps made before a successful detail load are ignored.
        if(detailBean==null){
            return ;
        }
        //跳转第三方
        if(handlePartnerRedirect(detailBean.getCome_from_id())){
            return;
        }
        // A new popup is built on each join, and onActivityResult forwards results to this latest
        // one.
        entryPage=new PublishEntryPopup(getActivityContext());
        entryPage.setResultListener(new PublishChooserCallback(this));
        entryPage.setDismissCallback(new ActivityDismissListener(this));
        // With no agreement, circleType 4 starts a fixed page through ActivityLoader, and any
        // other type shows the publish popup. A non-empty agreement is dispatched as
        // OPEN_ACTIVITY_URL instead.
        if(TextUtils.isEmpty(detailBean.getAgreement())){
            if (CircleConfig.circleType == 4) {
                HashMap<String, Object> hashMap = new HashMap<>();
                ActivityLoader.startActivityWithAnim(context, "1280021111", hashMap, 33, 0);
            }else{
                entryPage.show(getContentView());
            }
        }else{
            CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_ACTIVITY_URL",context,detailBean.getAgreement()));
        }
        // Hot video is paused on every path past the partner check, since each one covers the
        // list.
        if(currentTab==1&&hotFragment!=null)
            hotFragment.pauseVideo();
    }

    /**
     * Puts the bar into its failed state. The resend click wired in initListener is how the user
     * retries.
     */
    public void showLoadFailed() {
        if (exerciseView != null && exerciseView.progressBar != null) {
            exerciseView.progressBar.setVisibility(View.VISIBLE);
            exerciseView.progressBar.setFail();
        }
    }

    /**
     * After a post succeeds, the pager jumps to item 1 (the newest tab), the empty-state views are
     * hidden and that list is reloaded. newFragment must already exist, which handleIntent
     * ensures.
     */
    public void showLoadSuccess() {
        if(exerciseView==null||exerciseView.progressBar==null){
            return ;
        }
        exerciseView.progressBar.setVisibility(View.GONE);
        exerciseView.progressBar.setSuccess();
        exerciseView.viewPager.setCurrentItem(1);
        exerciseView.noOpusBanner.setVisibility(View.GONE);
        exerciseView.noOpusLayout.setVisibility(View.GONE);
        exerciseView.tabLayout.setVisibility(View.VISIBLE);
        newFragment.refreshData();
    }

    @Override
    public void initListener() {
        // All six buttons share one listener instance that holds this activity.
        exerciseView.moreButton.setOnClickListener(clickListener);
        exerciseView.backButton.setOnClickListener(clickListener);
        exerciseView.readDetailLayout.setOnClickListener(clickListener);
        exerciseView.careLayout.setOnClickListener(clickListener);
        exerciseView.joinLayout.setOnClickListener(clickListener);
        exerciseView.homeButton.setOnClickListener(clickListener);

        exerciseView.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        exerciseView.viewPager.addOnPageChangeListener(new ExercisePageChangeListener(this));
        exerciseView.appBar.addOnOffsetChangedListener(new ExerciseAppBarListener(this));
        exerciseView.progressBar.setOnResendClick(new ExerciseResendListener(this));
    }

    @Override
    public void initView() {
        // The presenter has to exist before handleIntent calls loadDetail. The EventBus
        // registration made here is undone at the start of onDestroy.
        presenter = new DetailRequest(context);
        presenter.attachView2(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 10001 with RESULT_OK reloads pending posts. Any other result goes to the publish
        // popup if one was created, and is dropped otherwise.
        if(requestCode== 10001&&resultCode==RESULT_OK){
            checkUploads();
        }else if(entryPage!=null){
            entryPage.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open detail page and restarts hot video. Only a back press with no
        // page attached leaves the activity.
        if(isWebViewAttached()){
            AnimationHelper.hideWithAnimation(context, exerciseView ,webView, 8);
            webShowing=false;
            if(currentTab==1&&hotFragment!=null)
                hotFragment.playVisibleVideo();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors initView so no event handler runs while the page is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        presenter.detachView();
        // Listeners are removed from every post that received one, then the bookkeeping list is
        // emptied.
        if(uploadingOpus!=null){
            uploadingOpus.removeOnPostListener(uploadListener);
        }
        for (PostOpusManagerV2.PostOpusInfo opus : listenedOpus) {
            opus.removeOnPostListener(uploadListener);
        }
        listenedOpus.clear();
        // Only a web view that was actually created is released.
        if(webView!=null){
            webView.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPayload eventPayload) {
        if (eventPayload == null) {
            return;
        }
        EventId eventId = eventPayload.getEventId();
        Object[] args = eventPayload.getArgs();
        // args[0] is the user id and args[1] the new follow state. Every item by that user in both
        // lists is updated before the adapters are notified.
        if (eventId == EventId.CHANGE_FOLLOW) {
            if (null != args && args.length >= 2) {
                String userId = (String)args[0];
                String followState = (String)args[1];

                // Any exception, such as a bad cast or a list not yet built, is printed. Items not
                // updated before the failure keep their old state.
                try {
                    for (int i = 0; i < hotFragment.opusList.size(); i++) {
                        if (userId.equals(((ArticleDetailInfo) hotFragment.opusList.get(i).opusData).user_id)) {
                            ((ArticleDetailInfo) hotFragment.opusList.get(i).opusData).follow_state = followState;
                        }
                    }
                    if (hotFragment.getRecyclerView()!=null)
                        hotFragment.getRecyclerView().getAdapter().notifyDataSetChanged();

                    for (int i = 0; i < newFragment.articles.size(); i++) {
                        if (userId.equals(newFragment.articles.get(i).user_id)) {
                            newFragment.articles.get(i).follow_state = followState;
                        }
                    }
                    newFragment.getRecyclerView().getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // args[0] is the deleted work's id. Only the first match in each list is removed, and ids
        // are compared after trimming, so "42 " matches "42".
        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            if (null != args && args.length >= 1) {
                String artId = (String) args[0];

                for (int i = 0; i < hotFragment.opusList.size(); i++) {
                    if (((ArticleDetailInfo) hotFragment.opusList.get(i).opusData).art_id.trim().equals(artId.trim())) {
                        hotFragment.opusList.remove(i);
                        hotFragment.getRecyclerView().getAdapter().notifyDataSetChanged();
                        break;
                    }
                }

                for (int i = 0; i < newFragment.articles.size(); i++) {
                    if (newFragment.articles.get(i).art_id.trim().equals(artId.trim())) {
                        newFragment.articles.remove(i);
                        newFragment.getRecyclerView().getAdapter().notifyDataSetChanged();
                        break;
                    }
                }

                // Once the newest list is empty, the empty-state views come back.
                if (newFragment.articles.size() <= 0){
                    exerciseView.noOpusBanner.setVisibility(View.VISIBLE);
                    exerciseView.noOpusLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An activity brought back by a new intent re-reads pending posts, but does not reload the
        // topic.
        checkUploads();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ids 2 to 5 each map to one partner app. A redirect happens only when circleType differs from
     * that id, so id 3 under type 2 returns true, while id 3 under type 3, id 1 and unknown ids
     * return false.
     */
    private boolean handlePartnerRedirect(int comeFromId){
        boolean isPartnerAppACtivity = false;
        switch (comeFromId) {
            case 1:// (在一起)
                break;
            case 2://(简拼)
                if (CircleConfig.circleType != 2) {
                    launchOrDownloadApp(comeFromId);
                    isPartnerAppACtivity = true;
                }
                break;
            case 3://(美人相机)
                if (CircleConfig.circleType != 3) {
                    launchOrDownloadApp(comeFromId);
                    isPartnerAppACtivity = true;
                }
                break;
            case 4://(印象)
                if (CircleConfig.circleType != 4) {
                    launchOrDownloadApp(comeFromId);
                    isPartnerAppACtivity = true;
                }
                break;
            case 5://(图片合成器)
                if (CircleConfig.circleType != 5) {
                    launchOrDownloadApp(comeFromId);
                    isPartnerAppACtivity = true;
                }
                break;
            default:
                break;
        }
        return isPartnerAppACtivity;
    }

    /**
     * Maps the id to an icon, display name and package; an unknown id leaves all three empty. An
     * installed app is launched, otherwise a guide popup offers the download through
     * UrlClickListener with the package.
     */
    private void launchOrDownloadApp(int comeFromId){
        int iconId = 0;
        String appName = "";
        String appPackage = "";

        switch (comeFromId) {
            case 1:// (在一起)
                iconId = R.drawable.guide_jane_icon;
                appName = "在一起";
                appPackage = "com.garnefen.circle";
                break;
            case 2://(简拼)
                iconId = R.drawable.guide_jane_icon;
                appName = "简拼";
                appPackage = "cn.garmevio.jane";
                break;
            case 3://(美人相机)
                iconId = R.drawable.guide_beauty_icon;
                appName = "美人相机";
                appPackage = "my.zaldeZo";
                break;
            case 4://(印象)
                iconId = R.drawable.guide_interphoto_icon;
                appName = "印象";
                appPackage = "cn.garmevio.interphoto2";
                break;
            case 5://(图片合成器)
                iconId = R.drawable.guide_pmix_icon;
                appName = "图片合成器";
                appPackage = "cn.garmevio.pMix";
                break;
            default:
                break;
        }

        //有安装（打开app）
        PackageManager pm = getActivityContext().getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which leads to the download branch.
        Intent intent = pm.getLaunchIntentForPackage(appPackage);
        if(intent!=null){
            getActivityContext().startActivity(intent);
        }else{
            //无安装（下载app）
            String contentText = "";
            String downloadText = "下载";
            // With no name, the button keeps the plain download text and the popup keeps its own
            // content text.
            if(!TextUtils.isEmpty(appName)){
                contentText = "参加本活动需要下载"+appName+",快去下载安装吧";
                downloadText="下载"+appName;
            }
            GuidePopup guidePopup = new GuidePopup(getActivityContext());
            if(!TextUtils.isEmpty(contentText)){
                guidePopup.setContentText(contentText);
            }
            // An iconId still 0 leaves the popup's own icon in place.
            if(iconId>0){
                guidePopup.setIconResource(iconId);
            }
            guidePopup.setDownloadButton(downloadText,new UrlClickListener(this,appPackage));
            // The popup is shown only when the root view exists to anchor it.
            if (exerciseView != null)
                guidePopup.show(exerciseView);
        }
    }

    /**
     * Builds a fresh web page from the current detailBean. The parameter is used only for the show
     * animation, while the constructor uses the activity's field. The page's join and close
     * buttons go to their own listeners holding this activity.
     */
    public void showWebPage(Context context){
        webView = new ExerciseWebView(this.context);
        webView.setWebPageData(detailBean);
        webView.setOnClickActivityJoinBtn(new WebRetryListener(this));
        webView.setOnCloseListener(new WebCloseListener(this));
        AnimationHelper.showWithAnimation(context, exerciseView, webView, 3);
        webShowing=true;
        if(currentTab==1&&hotFragment!=null)
            hotFragment.pauseVideo();
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showShortTips(getActivityContext(),message);
    }

    /**
     * Static entry point. It puts topic_id and open_detail under the same keys handleIntent reads,
     * then starts the page through ActivityLoader with a fixed id.
     */
    public static void launch(Context context, String topicId, boolean openDetail) {
        HashMap<String, Object> prames = new HashMap<>();
        prames.put("topic_id", topicId);
        prames.put("open_detail", openDetail);

        ActivityLoader.startActivity(context,"1280336",prames);
    }

    /**
     * A missing open_detail extra defaults to false. Both fragments and the pager are built before
     * the detail request, so showDetail can rely on them.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        topicId = intent.getStringExtra("topic_id");
        openDetail = intent.getBooleanExtra("open_detail", false);

        //初始化fragments
        initFragments();
        pagerAdapter = new ExerciseViewPagerAdapter(getSupportFragmentManager(), fragments);
        exerciseView.viewPager.setAdapter(pagerAdapter);
        exerciseView.tabLayout.setupWithViewPager(exerciseView.viewPager);
        // Colors are applied after setupWithViewPager, which creates the tabs from the adapter.
        exerciseView.applyTabColors(context);
        //加载数据
        presenter.loadDetail(topicId, 1);
    }

    /**
     * Both sizes are narrowed to int before reaching the bar, so only their low 32 bits are kept
     * for values past Integer.MAX_VALUE.
     */
    public void updateProgress(long uploaded, long totalSize) {
        if (exerciseView == null || exerciseView.progressBar == null || exerciseView.viewPager == null) {
            return;
        }
        exerciseView.progressBar.setVisibility(View.VISIBLE);
        exerciseView.progressBar.setProgress((int)uploaded, (int)totalSize);
    }

    @Override
    public void showDetail(ExerciseDetail exerciseDetail) {
        if(exerciseDetail==null){
            (hotFragment.getRecyclerView()).setHasMore(false);
            newFragment.getRecyclerView().setHasMore(false);
            exerciseView.refreshLayout.setRefreshing(false);
            showToast(getString(R.string.network_error_and_check));
            return ;
        }
        detail = exerciseDetail;
        detailBean = detail.getDetail();
        exerciseView.refreshLayout.setRefreshing(false);
        exerciseView.refreshLayout.setNotPullDownRefresh(false);
        exerciseView.joinLayout.setVisibility(View.VISIBLE);
        exerciseView.activityInfo.setVisibility(View.VISIBLE);
        exerciseView.readDetailLayout.setVisibility(View.VISIBLE);
        //获取热门的数据
        if (hotFragment != null) {
            hotFragment.requestData();
        }
        //显示活动信息
        if (detailBean != null) {
            if (!TextUtils.isEmpty(detailBean.getCover_img_url()))
                Glide.with(context).load(detailBean.getCover_img_url()).into(exerciseView.coverImage);
            if (!TextUtils.isEmpty(detailBean.getLike_num()))
                exerciseView.likeCount.setText(detailBean.getLike_num());
            exerciseView.opusCount.setText(String.valueOf(detailBean.getArticle_num()));
            if (!TextUtils.isEmpty(detailBean.getTitle()))
                exerciseView.mainTitle.setText(detailBean.getTitle());
            //活动时间
            if (!TextUtils.isEmpty(detailBean.getTime_range())) {
                exerciseView.rangeTime.setText(detailBean.getTime_range());
                exerciseView.rangeTimeLayout.setVisibility(View.VISIBLE);
            } else {
                exerciseView.rangeTimeLayout.setVisibility(View.GONE);
            }
            //用户昵称
            if (detailBean.getUser_info() != null && !TextUtils.isEmpty(detailBean.getUser_info().nickname))
                exerciseView.username.setText(detailBean.getUser_info().nickname);
            if (!TextUtils.isEmpty(detailBean.getSummary()))
                exerciseView.abstractText.setText(detailBean.getSummary());
            if (!TextUtils.isEmpty(detailBean.getButton_text())) {
                exerciseView.joinLabel.setText(detailBean.getButton_text());
            }
            //判断最新作品按钮的显示
            if (detailBean.getChoice_num() > 0) {
                exerciseView.viewPager.setNotToScroll(false);
                exerciseView.tabLayout.setVisibility(View.VISIBLE);
            } else {
                exerciseView.viewPager.setCurrentItem(1);
                exerciseView.tabLayout.setVisibility(View.GONE);
                exerciseView.viewPager.setNotToScroll(true);
            }
            //判断是否有作品，没有则显示“暂无作品”
            if (detailBean.getArticle_num() > 0) {
                exerciseView.noOpusBanner.setVisibility(View.GONE);
                exerciseView.noOpusLayout.setVisibility(View.GONE);
            } else {
                exerciseView.noOpusBanner.setVisibility(View.VISIBLE);
                exerciseView.noOpusLayout.setVisibility(View.VISIBLE);
            }
            //若当前活动到了投稿时间，开放“参与活动”按钮
            if (detailBean.getAttend_button() == 1 && detailBean.getStatus() != null && detailBean.getStatus().getStatus_code() == 1) {
                exerciseView.bottomBar.setVisibility(View.GONE);
                exerciseView.joinLayout.setVisibility(View.VISIBLE);
                //判断是否有作品
                if (detail.getArticle_list()==null||detailBean.getArticle_num()<=0) {
                    exerciseView.noOpusLayout.setVisibility(View.VISIBLE);
                } else {
                    exerciseView.noOpusLayout.setVisibility(View.GONE);
                }
            }else if(detailBean.getAttend_button() == 0&&detailBean.getStatus()!=null&&detailBean.getStatus().getStatus_code()!=1){
                exerciseView.joinLayout.setVisibility(View.GONE);
                exerciseView.noOpusLayout.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(detailBean.getStatus().getStatus_text())){
                    exerciseView.bottomText.setText(detailBean.getStatus().getStatus_text());
                    exerciseView.bottomBar.setVisibility(View.VISIBLE);
                }
            }

            // Cleared after the first successful load so later refreshes do not reopen the detail
            // page.
            if(openDetail){
                showWebPage(context);
                openDetail=false;
            }
        }

    }
}
