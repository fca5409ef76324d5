package com.velrivex.common.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A popup page hosted by CommunityLayout.main, which the back button and a successful submit
 * without a login listener both close.
 */
public class ChooseMyTagPageV160 extends BasePage
{
    TextView cyt_bottom_text;//开始在一起旅程
    TextView like_refresh;
    TextView iam_refresh;
    RelativeLayout layout_2;
    LayoutInflater inflater ;
    ImageView back;
    ImageView login_progress_icon;
    TextView register_step;
    /**
     * Type codes passed to setPageNumAndPageSize to pick which list's paging fields are set;
     * PageType holds one of them.
     */
    final  int IAM = 2;
    final  int ILIKE = 1;
    int PageType = IAM;
    int mMinTags = 0;
    RelativeLayout finishchoose;
    private RotateAnimation loginAnimation;
    Handler mHandler = new Handler();
    Context mContext;
    private OnLoginListener mOnLoginListener;
    private RegisterInformationPage.OnCloseListener mCloseListener;
    TagFlowLayout mLikeList;
    TagFlowLayout mIamList;
    Bitmap bmp = null;
    /**
     * Slices of datas.mIlike and datas.mIam holding the tags on the page now shown; each comes
     * from subList, so it is a view backed by the full list rather than a separate list.
     */
    List<PageDataInfo.RegisterPageTagData> mCurIlike = new ArrayList<PageDataInfo.RegisterPageTagData>();
    List<PageDataInfo.RegisterPageTagData> mCurIam = new ArrayList<PageDataInfo.RegisterPageTagData>();
    /**
     * utag_id values of the checked tags, in tap order; getTagsCombo joins these into the upload
     * request.
     */
    ArrayList<String> mCheckTags_iam = new ArrayList<String>();
    ArrayList<String> mCheckTags_like = new ArrayList<String>();
    int iam_offset = 0;//记录我是标签位置，点击一批用到
    int ilike_offset = 0;//记录我喜欢标签位置，点击一批用到
    /**
     * Number of pages in each list, for example 3 for 20 tags at 9 per page; 0 when the list is
     * empty.
     */
    int iam_pageNum = 0;
    int like_pageNum = 0;
    int lastTagNum_iam = 0;//记录我是中最后一页要显示的标签数目
    int lastTagNum_like = 0;//记录我喜欢中最后一页要显示的标签数目
    /**
     * Page size used by every paging computation and by the offset step on each refresh tap.
     */
    int maxTagNum = 9;
    /**
     * 1-based number of the page now shown; once it reaches the page count, the next refresh tap
     * wraps to page 1.
     */
    int cur_iam_page = 1;
    int cur_like_page = 1;

    IamAdapter mIamAdapter;
    ILikeAdapter mLikeAdapter;
    PageDataInfo.LoginInfo mLoginInfo;

    public ChooseMyTagPageV160(Context context)
    {
        super(context);
        this.mContext = context;
        initView();
    }
    /**
     * Must run from the constructor before setParams or setData, because those write to
     * register_step and the adapters need `inflater` and the two TagFlowLayouts found here.
     */
    private void initView()
    {
        inflater =LayoutInflater.from(mContext);
        layout_2 = (RelativeLayout) inflater.inflate(R.layout.choosemytagnew, null);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(layout_2,params1);
        register_step = (TextView) layout_2.findViewById(R.id.register_step);
        back = (ImageView) layout_2.findViewById(R.id.back);
        finishchoose = (RelativeLayout) layout_2.findViewById(R.id.finishchoose);
        login_progress_icon = (ImageView) layout_2.findViewById(R.id.login_progress_icon);
        cyt_bottom_text = (TextView) layout_2.findViewById(R.id.cyt_bottom_text);
        like_refresh = (TextView) layout_2.findViewById(R.id.like_refresh);
        iam_refresh = (TextView) layout_2.findViewById(R.id.iam_refresh);
        mLikeList = (TagFlowLayout) layout_2.findViewById(R.id.likelist);
        mIamList = (TagFlowLayout) layout_2.findViewById(R.id.iamlist);
        setClickListener();
        setgaosiBGK();
        loginAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotating);
        // A linear interpolator keeps the progress icon spinning at a constant speed instead of
        // easing in and out on each turn.
        loginAnimation.setInterpolator(new LinearInterpolator());
    }
    /**
     * Reuses the blurred background cached in CommunityLayout.gaosiBmp when one exists; otherwise
     * it decodes the resource, blurs and tints it, and stores the result so later pages can skip
     * that work.
     */
    private void setgaosiBGK()
    {
        if(CommunityLayout.gaosiBmp != null){
            bmp = CommunityLayout.gaosiBmp;
        }
        else{
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.gaosi_bgk);
            bmp = BitmapUtil.getBlurBmpWithColor(bmp, 10, 0x9a4d5d88, 0x09000000);
            CommunityLayout.gaosiBmp = bmp;
        }
        BitmapDrawable bd = new BitmapDrawable(bmp);
        layout_2.setBackgroundDrawable(bd);
    }
    ClickListener mOnClickListener;
    private void setClickListener()
    {
        mOnClickListener = new ClickListener();
        iam_refresh.setOnClickListener(mOnClickListener);
        like_refresh.setOnClickListener(mOnClickListener);
        back.setOnClickListener(mOnClickListener);
        cyt_bottom_text.setOnClickListener(mOnClickListener);
    }
    /**
     * Handles back, submit and the two "change batch" buttons; the two refresh branches share the
     * same paging logic, each on its own list and counters.
     */
    class ClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if(vid == R.id.back){
                CommunityLayout.main.closePopupPage(ChooseMyTagPageV160.this);
            }
            else if (vid == R.id.cyt_bottom_text){
               uploadTagAndFinish();
            }
            else if (vid == R.id.like_refresh){
                TongJi.add_using_count_id(R.integer.注册_选择标签页_点击换一批);
                CircleShenCeStat.onClickByRes(R.string.注册登录_注册登录_注册_选择标签页面_点击换一批_我喜欢);
                // Advances while pages remain. Example with 20 tags: pageNum 3, lastTagNum 2. Tap
                // 1 sets offset 9 and shows 9..18. Tap 2 matches cur == pageNum - 1, so it shows
                // only the 2 remaining tags, 18..20. Tap 3 fails this test and wraps.
                if(cur_like_page < like_pageNum){
                    // The offset must move together with the new slice, because ILikeAdapter reads
                    // datas.mIlike at ilike_offset + position, not from the list it was given.
                    ilike_offset += maxTagNum;
                    if(cur_like_page == like_pageNum - 1){
                        mCurIlike = datas.mIlike.subList(maxTagNum*cur_like_page,(maxTagNum*cur_like_page + lastTagNum_like));
                        mLikeAdapter = new ILikeAdapter(mCurIlike);
                        mLikeList.setAdapter(mLikeAdapter);
                    }
                    else{
                        mCurIlike = datas.mIlike.subList(maxTagNum*cur_like_page,(maxTagNum*cur_like_page + maxTagNum));
                        mLikeAdapter = new ILikeAdapter(mCurIlike);
                        mLikeList.setAdapter(mLikeAdapter);
                    }
                    cur_like_page++;
                }
                else{
                    // Wraps to the first page. A short list of fewer than 9 tags is shown whole,
                    // through lastTagNum_like; with an empty list this installs an empty adapter.
                    cur_like_page = 1;
                    ilike_offset = 0;
                    if(datas.mIlike.size() >= maxTagNum){
                        mCurIlike = datas.mIlike.subList(0,maxTagNum);
                        mLikeAdapter = new ILikeAdapter(mCurIlike);
                        mLikeList.setAdapter(mLikeAdapter);
                    }
                    else{
                        mCurIlike = datas.mIlike.subList(0,lastTagNum_like);
                        mLikeAdapter = new ILikeAdapter(mCurIlike);
                        mLikeList.setAdapter(mLikeAdapter);
                    }
                }
            }
            else if (vid == R.id.iam_refresh){
                TongJi.add_using_count_id(R.integer.注册_选择标签页_点击换一批);
                CircleShenCeStat.onClickByRes(R.string.注册登录_注册登录_注册_选择标签页面_点击换一批_我是);
                if(cur_iam_page < iam_pageNum){
                    iam_offset += maxTagNum;
                    if(cur_iam_page == iam_pageNum - 1){
                        mCurIam = datas.mIam.subList(maxTagNum*cur_iam_page,(maxTagNum*cur_iam_page + lastTagNum_iam));
                        mIamAdapter = new IamAdapter(mCurIam);
                        mIamList.setAdapter(mIamAdapter);
                    }
                    else{
                        mCurIam = datas.mIam.subList(maxTagNum*cur_iam_page,maxTagNum*cur_iam_page + maxTagNum);
                        mIamAdapter = new IamAdapter(mCurIam);
                        mIamList.setAdapter(mIamAdapter);
                    }
                    cur_iam_page++;
                }
                else{
                    cur_iam_page = 1;
                    iam_offset = 0;
                    if(datas.mIam.size() >= maxTagNum){
                        mCurIam = datas.mIam.subList(0,maxTagNum);
                        mIamAdapter = new IamAdapter(mCurIam);
                        mIamList.setAdapter(mIamAdapter);
                    }
                    else{
                        mCurIam = datas.mIam.subList(0,lastTagNum_iam);
                        mIamAdapter = new IamAdapter(mCurIam);
                        mIamList.setAdapter(mIamAdapter);
                    }

                }
            }
        }
    }
    public void setLoginInfo(PageDataInfo.LoginInfo mLoginInfo){
        this.mLoginInfo = mLoginInfo;
    }
    public void setCloseListener(RegisterInformationPage.OnCloseListener listener){
        mCloseListener = listener;
    }
    public void setOnLoginListener(OnLoginListener listener){
        mOnLoginListener = listener;
    }
    int mCurrentStep;
    int mTotalStep;
    @Override
    public void setParams(HashMap<String, String> params)
    {
        // Expects "step" and "cstep" keys holding integers; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        mCurrentStep = Integer.valueOf(params.get("step"));
        mTotalStep = Integer.valueOf(params.get("cstep"));
        PageType = (mCurrentStep == 3 ? IAM : ILIKE);
        String stepStr = "";
        // Shows, for example, "3/4" for step 3 of 4; if either number is zero or negative the
        // label is cleared.
        if(mCurrentStep > 0 && mTotalStep > 0){
            stepStr = mCurrentStep + "/" + mTotalStep;
        }
        register_step.setText(stepStr);
        allowClose(true);
        // Starts the tag download. Its results are appended to `datas`, so each call adds onto
        // whatever lists are already held.
        new GetUserTags().execute();
    }
    boolean mAllowClose = true;
    /**
     * INVISIBLE rather than GONE hides the back button while keeping its space in the layout.
     */
    public void allowClose(boolean allowClose)
    {
        mAllowClose = allowClose;
        back.setVisibility(mAllowClose ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * Sets the type and loads tags like setParams, but leaves the step label untouched.
     */
    public void setData(int type)
    {
        PageType = type;
        new GetUserTags().execute();
    }
    /**
     * Updates only the "current/total" label, using the same rule as setParams: both numbers must
     * be positive or the text is empty.
     */
    public void setStep(int currentStep, int totalStep)
    {
        this.mCurrentStep = currentStep;
        this.mTotalStep = totalStep;
        String stepStr = "";
        if(mCurrentStep > 0 && mTotalStep > 0){
            stepStr = mCurrentStep + "/" + mTotalStep;
        }
        register_step.setText(stepStr);
    }
    boolean isPageLive = true;//页面是否存活
    /**
     * Disabling the submit text stops a second tap from sending another upload while one is in
     * progress; stopLoginAni turns it back on.
     */
    private void startLoginAni(){
        login_progress_icon.setVisibility(VISIBLE);
        cyt_bottom_text.setTextColor(6982613);
        if(login_progress_icon != null){
            login_progress_icon.startAnimation(loginAnimation);
        }
        cyt_bottom_text.setEnabled(false);
    }
    private void stopLoginAni(){
        login_progress_icon.clearAnimation();
        login_progress_icon.setVisibility(GONE);
        // Restores the submit text color that startLoginAni changed.
        cyt_bottom_text.setTextColor(0xff6a8bd5);
        if(loginAnimation != null){
            loginAnimation.cancel();
        }
        cyt_bottom_text.setEnabled(true);
    }
    /**
     * Shows progress, snapshots the checked ids into tagsId_iam and tagsId_like, then sends them
     * off the main thread because ServiceUtils.addTagsNew is called synchronously here.
     */
    private void uploadTagAndFinish(){
        startLoginAni();
        // Runs on the main thread before the worker starts, so the upload carries the selection as
        // it was at tap time.
        getTagsCombo();
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    //添加所选的标签
                    JSONObject obj = new JSONObject();
                    // Both values are comma-joined id strings, possibly empty, under the keys
                    // "like" and "im".
                    obj.put("like", tagsId_like);
                    obj.put("im",tagsId_iam);
                    final PageDataInfo.ResultMessage result;
                    result = ServiceUtils.addTagsNew(obj);
                    // The reply is handled through mHandler, which was created on the main thread
                    // with the page, so the view and listener calls inside run on that thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The page may have been closed while the request ran; onClose clears
                            // this flag, so a late reply touches no views.
                            if(!isPageLive){
                                return;
                            }
                            stopLoginAni();
                            // Only a non-null result with code 0 counts as success; anything else
                            // shows a failure toast and leaves the page open with the selection
                            // intact.
                            if(result != null && result.code == 0) {
                                TongJi.add_using_count_id(R.integer.注册_选择标签页_点击开启在一起旅程);
                                CircleShenCeStat.onClickByRes(R.string.注册登录_注册登录_注册_选择标签页面_点击开启在一起的旅程);
                                if(result.attach != null && result.attach.length() > 0){
                                    Configure.setAttach(result.attach);
                                }
                                //喜欢标签多于2个时不显示标签提示
                                if(mCheckTags_like.size() > 2){
                                    Configure.setShowTagTips("0");
                                }
                                else{
                                    Configure.setShowTagTips("1");
                                }
                                Configure.saveConfig(getContext());
                                // Marks the held login info with t_flag "1" and drops this page's
                                // reference to it, so a later success cannot change it again.
                                if(mLoginInfo != null){
                                    mLoginInfo.t_flag = "1";
                                    mLoginInfo = null;
                                }
                                Configure.setLoginTarget("login");
                                Configure.setUserRule("*");
                                Configure.saveConfig(getContext());
                                //标签添加成功
                                if(mOnLoginListener != null){
                                    mOnLoginListener.onLogin();
                                    //消费wap内容
                                    if(CommunityLayout.wapLink != null && CommunityLayout.wapLink.length() > 0){
                                        CommunityLayout.main.openLink(CommunityLayout.wapLink);
                                        // Emptied after opening so the same pending link is not
                                        // opened a second time.
                                        CommunityLayout.wapLink = "";
                                    }
                                }
                                else{
                                    CommunityLayout.main.closePopupPage(ChooseMyTagPageV160.this);
                                    if(mCloseListener != null){
                                        mCloseListener.onClose();
                                    }
                                }
                                // Clears the shared blurred background once sign-up succeeds, so
                                // the next page that calls setgaosiBGK builds it again.
                                CommunityLayout.gaosiBmp = null;
                            }
                            else{
                                DialogUtils.showToast(mContext,"添加标签失败",1,0);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();

    }
    String tagsId_iam;
    String tagsId_like;
    /**
     * Joins each id list with commas and no trailing comma: ["12","7"] becomes "12,7", one id
     * stays as it is, and an empty list gives "".
     */
    private void getTagsCombo()
    {
        //getIam
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < mCheckTags_iam.size() ; i++)
        {
            sb.append(mCheckTags_iam.get(i));
            if (i < mCheckTags_iam.size() - 1) {
                sb.append(",");
            }
        }
        tagsId_iam = sb.toString();
        //getLike
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0 ; i < mCheckTags_like.size() ; i++)
        {
            sb1.append(mCheckTags_like.get(i));
            if (i < mCheckTags_like.size() - 1)
            {
                sb1.append(",");
            }
        }
        tagsId_like = sb1.toString();
    }
    /**
     * Fetches both tag lists on a background thread with an empty request body, then fills the UI
     * in onPostExecute on the main thread.
     */
    class GetUserTags extends AsyncTask<Void, Void, PageDataInfo.RegisterPageTagInfoNew> {
        @Override
        protected PageDataInfo.RegisterPageTagInfoNew doInBackground(Void... voids) {
            return ServiceUtils.getRegisterTagListnew(new JSONObject());
        }

        @Override
        protected void onPostExecute(PageDataInfo.RegisterPageTagInfoNew result) {
            // A null result leaves both lists and layouts as they were; no error is shown.
            if(result != null){
                datas.mIam.addAll(result.mIam);
                datas.mIlike.addAll(result.mIlike);
                // Paging needs the full lists, so it runs only after both addAll calls; each call
                // also installs the first page's adapter.
                setPageNumAndPageSize(datas.mIam,IAM);
                setPageNumAndPageSize(datas.mIlike,ILIKE);
            }
            super.onPostExecute(result);
        }
    }
    PageDataInfo.RegisterPageTagInfoNew datas = new PageDataInfo.RegisterPageTagInfoNew();
    class IamAdapter extends TagAdapter<PageDataInfo.RegisterPageTagData> {

        public IamAdapter(List<PageDataInfo.RegisterPageTagData> tags) {
            super(tags);
        }
        @Override
        public View getView(FlowLayout parent, final int position, Object o) {
            final RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.register_tag_iam_items,null);
            TextView item0 = (TextView)item.findViewById(R.id.tagtext);
            // The view's position is relative to the page, so the page offset is added. Example:
            // with offset 9, position 2 reads element 11.
            item0.setText(datas.mIam.get(iam_offset + position).name);
            //高密度或1080宽的屏幕加大右边距
            FrameLayout taglayout = (FrameLayout)item.findViewById(R.id.iam_taglayout);
            RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams)taglayout.getLayoutParams();
            // Adds a right margin of getRealPixel2(30) when density is above 3, or when the screen
            // is 1080 wide and density is below 3; other screens keep the layout's margin.
            if(Utils.sDensity > 3 || (Utils.getScreenW() == 1080 && Utils.sDensity < 3)){
                mLayoutParams1.rightMargin = Utils.getRealPixel2(30);
            }
            //设置标签背景
            if(datas.mIam.get(iam_offset + position).isCheck){
                item.getChildAt(0).setBackgroundResource(R.drawable.register_tag_iam_check);
            }
            else{
                item.getChildAt(0).setBackgroundResource(R.drawable.register_tag_tag_bgk);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消选中
                    if(datas.mIam.get(position + iam_offset).isCheck){
                        for(String tag : mCheckTags_iam){
                            if(tag.equals(datas.mIam.get(position + iam_offset).utag_id)){
                                mCheckTags_iam.remove(tag);
                                // The loop must stop right after remove, because going on with the
                                // for-each over a list just changed would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        datas.mIam.get(position + iam_offset).isCheck = false;
                        item.getChildAt(0).setBackgroundResource(R.drawable.register_tag_tag_bgk);
                    } //选中
                    else{
                        mCheckTags_iam.add(datas.mIam.get(position + iam_offset).utag_id);
                        //添加我是标签
                        datas.mIam.get(position + iam_offset).isCheck = true;
                        item.getChildAt(0).setBackgroundResource(R.drawable.register_tag_iam_check);
                        TongJi.add_using_count_id(R.integer.注册_选择标签页_添加我是标签);
                        CircleShenCeStat.onClickByRes(R.string.注册登录_注册登录_注册_选择标签页面_添加我是标签);
                    }
                }
            });
            return item;
        }
    }
    class ILikeAdapter extends TagAdapter<PageDataInfo.RegisterPageTagData> {
        public ILikeAdapter(List<PageDataInfo.RegisterPageTagData> tags) {
            super(tags);
        }
        @Override
        public View getView(FlowLayout parent, final int position, Object o) {
            final RelativeLayout item1 = (RelativeLayout) inflater.inflate(R.layout.register_tag_like_items, null);
            FrameLayout taglayout = (FrameLayout)item1.findViewById(R.id.taglayout);
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams)taglayout.getLayoutParams();

            if(Utils.sDensity > 3 || (Utils.getScreenW() == 1080 && Utils.sDensity < 3)){
                mLayoutParams.rightMargin = Utils.getRealPixel2(30);
            }
            TextView image = (TextView)item1.findViewById(R.id.tagtext);
            image.setText(datas.mIlike.get(ilike_offset + position).name);
            if(datas.mIlike.get(ilike_offset + position).isCheck){
                item1.getChildAt(0).setBackgroundResource(R.drawable.register_tag_like_check);
            }
            else{
                item1.getChildAt(0).setBackgroundResource(R.drawable.register_tag_tag_bgk);
            }
            item1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消选中
                    if(datas.mIlike.get(position + ilike_offset).isCheck){
                        for(String tag : mCheckTags_like){
                            if(tag.equals(datas.mIlike.get(position + ilike_offset).utag_id)){
                                mCheckTags_like.remove(tag);
                                break;
                            }
                        }
                        datas.mIlike.get(position + ilike_offset).isCheck = false;
                        item1.getChildAt(0).setBackgroundResource(R.drawable.register_tag_tag_bgk);
                    } //选中
                    else{
                        mCheckTags_like.add(datas.mIlike.get(position + ilike_offset).utag_id);
                        //添加我喜欢标签
                        datas.mIlike.get(position + ilike_offset).isCheck = true;
                        item1.getChildAt(0).setBackgroundResource(R.drawable.register_tag_like_check);
                        TongJi.add_using_count_id(R.integer.注册_选择标签页_添加我喜欢标签);
                        CircleShenCeStat.onClickByRes(R.string.注册登录_注册登录_注册_选择标签页面_添加我喜欢标签);
                    }
                }
            });
            return item1;
        }
    }
    /**
     * Computes the page count and last-page size for one list, then shows its first page.
     * Examples: 20 tags gives 3 pages with 2 on the last; 18 gives 2 pages with 9 on the last; 5
     * gives 1 page of 5; 0 gives 0 pages and an empty layout.
     */
    private void setPageNumAndPageSize(ArrayList<PageDataInfo.RegisterPageTagData> mData,int type)//这里的type代表的是你要加载的是哪个数据 我是那块 还是我喜欢那块
    {
        if(type == IAM){
            // An exact multiple fills its last page, except an empty list, whose last-page size is
            // 0 so that subList(0, 0) gives no tags.
            if(mData.size() % maxTagNum == 0){
                iam_pageNum = mData.size() / maxTagNum;
                lastTagNum_iam = mData.size() > 0 ? maxTagNum : 0;
            }
            else{
                // A remainder adds one partial page. Example: 20 / 9 = 2, plus 1 is 3 pages, and
                // the last holds 20 - 2 * 9 = 2 tags.
                iam_pageNum = mData.size() / maxTagNum + 1;
                lastTagNum_iam = mData.size() - (iam_pageNum - 1) * maxTagNum;
            }
            // Page one is a full 9 tags when there are enough; otherwise the whole short list is
            // one page of lastTagNum tags.
            if(datas.mIam.size() >= maxTagNum){
                mCurIam = mData.subList(0,maxTagNum);
                mIamAdapter = new IamAdapter(mCurIam);
                mIamList.setAdapter(mIamAdapter);
            }
            else{
                mCurIam = mData.subList(0,lastTagNum_iam);
                mIamAdapter = new IamAdapter(mCurIam);
                mIamList.setAdapter(mIamAdapter);
            }
        }
        else{
            if(mData.size() % maxTagNum == 0){
                like_pageNum = mData.size() / maxTagNum;
                lastTagNum_like = mData.size() > 0 ? maxTagNum : 0;
            }
            else{
                like_pageNum = mData.size() / maxTagNum + 1;
                lastTagNum_like = mData.size() - (like_pageNum - 1) * maxTagNum;
            }
            if(mData.size() >= maxTagNum){
                mCurIlike = mData.subList(0,maxTagNum);
                mLikeAdapter = new ILikeAdapter(mCurIlike);
                mLikeList.setAdapter(mLikeAdapter);
            }
            else{
                mCurIlike = mData.subList(0,lastTagNum_like);
                mLikeAdapter = new ILikeAdapter(mCurIlike);
                mLikeList.setAdapter(mLikeAdapter);
            }
        }
    }
    /**
     * Drops queued reply handlers and clears isPageLive, so an upload reply that comes back later
     * does nothing.
     */
    @Override
    public void onClose()
    {
        mHandler.removeCallbacksAndMessages(null);
        isPageLive = false;
        mContext = null;
        bmp = null;
        super.onClose();
    }
}
