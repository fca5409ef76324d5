/*
 * Shows one topic page: it loads the topic named by the topicId extra, renders its components in a
 * pull-to-refresh list, and offers a share sheet, a shopping-bag button with a count badge, and
 * links to goods and recommended topics. Loading starts from an automatic refresh shortly after
 * the list is built. The refresh listener, onRestart and the request callbacks fill shared fields
 * (title, share text, image and link) that the share handlers read later. Opening and closing the
 * share sheet fades the window dim through a background thread and a Handler, with a token counter
 * so only the newest fade takes effect. Login results arrive through a listener that is registered
 * on resume and cleared on exit.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.stats.TopicViewTimeStats;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.ProjectDetailsAdapter;
import com.elnenor.beautymall.bean.beauty_mall.ProjectDetailsBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.goodsDetails.GoodsDetailsActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ImageUtils;
import com.elnenor.beautymall.utils.Imagecrop;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ShareUtil;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.refresh.ProjectRecyclerView;
import com.elnenor.beautymall.views.refresh.header.RefreshHeader;
import com.elnenor.beautymall.views.refresh.widget.SpringView;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.example.beautylogin.BeautyLoginCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述：专题详情页
 */

public class ProjectDetailsActivity extends BeautyMallBaseActivity implements View.OnClickListener, BaseAdapter.OnViewClickListener, ProjectDetailsAdapter.OnRecommendClickListener, BeautyLoginCall.OnLoginSuccessListener {
    public static final String TAG = ProjectDetailsActivity.class.getSimpleName();
    /**
     * Stays true until the first response whose content is shown; while true, a failed load shows
     * the full error layout, and afterwards only a toast.
     */
    private boolean isFirstHttp = true; //是否第一次进入，从而控制toast的时机
    private TextView mTv_title;
    private ImageView mIv_back;
    private ImageView mIv_share;
    private TextView mTv_angel;
    private AlphaImageView mIm_fab;
    private ProjectRecyclerView mRecyclerView;
    private SpringView mSpringView;
    private ProjectDetailsAdapter mProjectDetailsAdapter;
    private List<ProjectDetailsBean.DataBean.ComponentBean> mList;
    private RelativeLayout mLoading_net_error;
    private FrameLayout mFrame_project_details_container;
    //专题网页地址前缀
    private String mJumpUrl = "http://203.0.113.10:26001/services/topic/mobileView?topicId=";
    /**
     * Loaded in initRecyclerView from the preference key isFirstInProject, which defaults to true
     * when it has never been stored.
     */
    private boolean isFirstInApp = true;//是否首次进入专题页
    //分享弹窗
    private PopupWindow mPupop_share;
    private View mView_popupwindow_share;
    private ImageView mImg_share_ic_wechat;
    private ImageView mImg_share_ic_moment;
    private ImageView mImg_share_ic_qq;
    private ImageView mImg_share_ic_qzone;
    private ImageView mImg_share_ic_weibo;
    private ImageView mImg_share_ic_facebook;
    private ImageView mImg_share_ic_twitter;
    private AlphaTextView mBtn_popup_cancel;
    private String mShareTitle;         //分享标题
    private String mShareContent;       //分享内容
    private String mShareImgUrl;          //分享图片地址
    private String mShareJumpUrl;      //分享内容跳转链接
    /**
     * Holds the blurred screenshot used as the share sheet background; it is recycled when the
     * sheet is dismissed.
     */
    private Bitmap bitmap;              //全局截图
    /**
     * Start value that a new fade thread copies when it is created, so it must be set before each
     * backgroundColorChange call.
     */
    private float mAlpha;               //backgroundColorChange()修改背景使用
    /**
     * Incremented by each fade; volatile because the fade thread reads it to learn it has been
     * superseded, while the Handler drops messages whose arg1 differs from it.
     */
    private volatile int mFadeToken;
    private View mDialog_share_success;
    private CommonDialog mJaneDialog_share_success;

    /**
     * Guards the one-time browse report in the success callback; onRestart sets it again so a
     * return to the page reports once more.
     */
    private boolean isSendSonsor = true;
    /**
     * Read from the launching intent in initData and used in every request, statistic and
     * view-time record.
     */
    long topicId;

    /**
     * Created on the activity's thread, so alpha values sent from the fade thread are applied on
     * the UI thread; a message with what 2 carries a Float alpha in obj.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages from an earlier fade are ignored because their token no longer matches the
            // latest one.
            if (msg.what == 2 && msg.arg1 == mFadeToken)
                BackgroundAlphaSet.setBackgroundAlpha(ProjectDetailsActivity.this, (Float) (msg.obj));
        }

        ;
    };


    @Override
    protected void initView() {
        // The layout must be set before any lookup, and initRecyclerView also looks up views, so
        // it has to stay after setContentView.
        setContentView(R.layout.activity_project_detail);
        mTv_title = (TextView) findViewById(R.id.tv_project_detail_title);
        mTv_title.setOnClickListener(this);//点击到顶
        mIv_back = (ImageView) findViewById(R.id.im_project_detail_back);
        mIv_back.setOnClickListener(this);
        mIv_share = (ImageView) findViewById(R.id.tv_project_detail_right);
        mIv_share.setOnClickListener(this);
        mTv_angel = (TextView) findViewById(R.id.tv_project_detail_angle);
        mIm_fab = (AlphaImageView) findViewById(R.id.im_project_detail_fab);
        mIm_fab.setOnClickListener(this);
        initRecyclerView();
        mLoading_net_error = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mFrame_project_details_container = (FrameLayout) findViewById(R.id.project_details_container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //接收登录成功回调的监听
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P02_L1");
        BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
        //百度统计
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "专题详情", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //专题统计浏览时间
        long end_time = System.currentTimeMillis();
        // Records the moment the page goes to the background, keyed by topicId.
        TopicViewTimeStats.getInstance().recordViewTime(topicId, end_time);
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "专题详情", this, BaseEvent.PagerProperty.ACTIVITY);

    }

    protected void initRecyclerView() {
        // The cast works because the stored value, or the default true, is a Boolean.
        isFirstInApp = (boolean) SPUtils.get(BeautyMallConfig.mApplication, "isFirstInProject", true);
        mRecyclerView = (ProjectRecyclerView) findViewById(R.id.rv_project_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mProjectDetailsAdapter = new ProjectDetailsAdapter(this, null, this,this);
        mProjectDetailsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //推荐的商品兼容刷新的点击问题
                if (mProjectDetailsAdapter.getItemViewType(position) == 6) {
                    // View type 6 is the recommended goods row; the position indexes mList
                    // directly, so this relies on adapter rows lining up one to one with mList.
                    Bundle bundle = new Bundle();
                    bundle.putLong("goodsId",mList.get(position).getValue().getGoodsId());
                    goToActivity(GoodsDetailsActivity.class, bundle);
                }
            }
        });
        mRecyclerView.setAdapter(mProjectDetailsAdapter);
        //刷新
        mSpringView = (SpringView) findViewById(R.id.rv_project_details_springView);
        // The first load is not called directly: a refresh is posted 100 ms later, which runs
        // onRefresh below so the header animation shows while the request is in flight.
        mSpringView.setHeader(new RefreshHeader());
        //手动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSpringView.callRefresh();
            }
        }, 100);
        mSpringView.setListener(new SpringView.RefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新监听
                getProjectDetailsData();
                // The bag count needs a user, so it is requested only when userId is non-empty.
                if (!TextUtils.isEmpty(BeautyUser.userId))
                    getShoppingBagNum();
            }

            // Load-more does nothing; the topic arrives whole in one response.
            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void initData() {
        // Expects a Bundle extra named data holding a long under topicId; getLong yields 0 when
        // that key is absent.
        topicId = getIntent().getBundleExtra("data").getLong("topicId");
    }

    @Override
    protected void initListener() {
        // Registers for login results as soon as listeners are set up, before the first resume
        // does it again.
        BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
    }

    /**
     * 获取本页面所有信息的网络请求
     */
    private void getProjectDetailsData() {
        // One timestamp string is used in both the signed map and the JSON body, so the sign
        // matches the values sent.
        long timeMillis = System.currentTimeMillis();
        String timestamp = String.valueOf(timeMillis);
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", String.valueOf(topicId));
        map.put("timestamp", timestamp);
        map.put("mallVersion", "20171225");
        // The sign is computed over the string map; the JSON body repeats the same fields, with
        // topicId and mallVersion as numbers, and adds the sign.
        String sign = UrlEncryption.getUrl(map);
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put("topicId", topicId);
            paramsMap.put("sign", sign);
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("mallVersion", 20171225);
        } catch (JSONException e) {
            // A JSONException only logs, and the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC)
                .requestTopicDetails(String.valueOf(paramsMap), new RetrofitManager.ResponseCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(Call<ProjectDetailsBean> call, Response<ProjectDetailsBean> response) {
                        //刷新停止
                        mSpringView.finishRefresh();
                        ProjectDetailsBean body = response.body();
                        //网络请求成功后我方才显示浮标
                        mIm_fab.setVisibility(View.VISIBLE);
                        //网络请求成功后分享按钮才可用
                        mIv_share.setAlpha(1.0f);
                        mIv_share.setClickable(true);
                        // The error layout is hidden before any code is checked; the failure
                        // branch below shows it again when needed.
                        mLoading_net_error.setVisibility(View.GONE);

                        // Both the HTTP status and the code inside the body must be 200; anything
                        // else counts as a failed load.
                        if (response.code() == 200 && body.getCode() == 200) {
                            //分享时需要
                            if (body.getData().getName() != null) {
                                // Each share field is overwritten only when the server sends a
                                // value, so a later refresh keeps earlier values for fields it
                                // leaves out.
                                mShareTitle = body.getData().getName();
                                mTv_title.setText(mShareTitle);
                            }
                            if (body.getData().getText() != null) {
                                mShareContent = body.getData().getText();
                            }
                            if (body.getData().getShareImgUrl() != null) {
                                mShareImgUrl = body.getData().getShareImgUrl();
                            }
                            if (body.getData().getUrl() != null) {
                                mShareJumpUrl = body.getData().getUrl();
                            }
                            //神策统计浏览时长，只发送一次
                            if(isSendSonsor){
                                SensorStatisticsUtils.sensorSurfTime(topicId, mShareTitle);
                                isSendSonsor = false;
                            }
                            //如果专题删除或者没上线，都做下线处理
                            if (body.getData().getDelFlag() != null && body.getData().getStatus() != null && body.getData().getDelFlag().equals("0") && body.getData().getStatus().equals("30")) {
                                // Content is shown only when delFlag is the string 0 and status is
                                // the string 30; any other or missing value takes the offline
                                // path.
                                mList = body.getData().getComponent();
                                mProjectDetailsAdapter.setData(mList);
                                // From the first shown content on, later failures only show a
                                // toast.
                                isFirstHttp = false;
                            } else {
                                //处理下架情形
                                offlineProject();
                            }
                        } else {
                            // Before any content has loaded, a failure replaces the page with the
                            // error layout and disables share and the bag button.
                            if (isFirstHttp) {
                                TextView textView = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                                textView.setText(R.string.bm_loading_failed);
                                mLoading_net_error.setVisibility(View.VISIBLE);
                                mIv_share.setAlpha(0.3f);
                                mIv_share.setClickable(false);
                                mIm_fab.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showOffLineToast(ProjectDetailsActivity.this.getApplication(), getString(R.string.bm_loading_failed));
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ProjectDetailsBean> call, Throwable t) {
                        // The refresh is stopped on error too, so the header does not keep
                        // spinning.
                        mSpringView.finishRefresh();
                        // As in the success path, the first failure shows the no-network error
                        // layout, and later ones only a toast.
                        if (isFirstHttp) {
                            mIv_share.setAlpha(0.3f);
                            mIv_share.setClickable(false);
                            mIm_fab.setVisibility(View.GONE);
                            TextView textView = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                            textView.setText(R.string.bm_loading_err_no_internet);
                            mLoading_net_error.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showOffLineToast(ProjectDetailsActivity.this.getApplication(), getString(R.string.bm_loading_err_no_internet_));
                        }
                    }
                });
    }


    /**
     * Switches the page to the offline state: it hides the list, restyles the error layout with
     * the offline text, color and icon, and disables share, the bag button and its badge.
     */
    private void offlineProject() {
        mRecyclerView.setVisibility(View.GONE);
        mLoading_net_error.setVisibility(View.VISIBLE);
        mLoading_net_error.setBackgroundResource(R.color.bm_color_f5f5f5);
        TextView textView = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
        textView.setText(R.string.bm_project_offLine);
        textView.setTextColor(getResources().getColor(R.color.bm_color_999999));
        //实现imageview随字体大小变化
        ImageView im_loading_no_exist = (ImageView) mLoading_net_error.findViewById(R.id.im_loading_no_exist);
        ViewGroup.LayoutParams params = im_loading_no_exist.getLayoutParams();
        // The icon takes the size of its drawable.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        im_loading_no_exist.setLayoutParams(params);
        im_loading_no_exist.setImageResource(R.drawable.bm_icon_none);
        //专题下线后分享按钮不可用
        mIv_share.setAlpha(0.3f);
        mIv_share.setClickable(false);
        mIm_fab.setVisibility(View.GONE);
        mTv_angel.setVisibility(View.GONE);
        mTv_title.setText(R.string.bm_project_offLine);
    }

    /**
     * 底部no more 显示判断
     */
    private void checkNomore() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (isFirstInApp) {
                    mProjectDetailsAdapter.showGuide(mRecyclerView);
                    mProjectDetailsAdapter.playAnimation(mRecyclerView);
                }
            }
        });
    }

    /**
     * Requests the bag item count for the current user, signed the same way as the topic request,
     * and sizes the badge from the result.
     */
    private void getShoppingBagNum() {
        // 获取购物车的数量
        long timeMillis = System.currentTimeMillis();
        String timestamp = String.valueOf(timeMillis);
        HashMap<String, String> shoppingBagNumMap = new HashMap<>();
        shoppingBagNumMap.put("userId", BeautyUser.userId);
        shoppingBagNumMap.put("timestamp", timestamp);
        String shoppingBagNumSign = UrlEncryption.getUrl(shoppingBagNumMap);

        JSONObject shoppingBagNumJsonMap = new JSONObject();
        try {
            shoppingBagNumJsonMap.put("userId", BeautyUser.userId);
            shoppingBagNumJsonMap.put("timestamp", timestamp);
            shoppingBagNumJsonMap.put("sign", shoppingBagNumSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .requestShoppingBagNum(String.valueOf(shoppingBagNumJsonMap), new RetrofitManager.ResponseCallback<ShoppingBagNumBean>() {
                    @Override
                    public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                        ShoppingBagNumBean shoppingBagNumBean = response.body();
                        // Failures and non-200 codes leave the badge as it was, and onError does
                        // nothing.
                        if (response.code() == 200 && shoppingBagNumBean.getCode() == 200) {
                            // A count of 0 hides the badge, 1 to 9 gets a square x28 badge, and
                            // any other value, such as 12, gets the wider x36 badge so more digits
                            // fit.
                            if (shoppingBagNumBean.getData() == 0) {
                                mTv_angel.setVisibility(View.GONE);
                            } else if (shoppingBagNumBean.getData() > 0 && shoppingBagNumBean.getData() < 10) {
                                ViewGroup.LayoutParams layoutParams = mTv_angel.getLayoutParams();
                                layoutParams.width = (int) getResources().getDimension(R.dimen.x28);
                                layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                mTv_angel.setLayoutParams(layoutParams);
                                mTv_angel.setVisibility(View.VISIBLE);
                                mTv_angel.setText(String.valueOf(shoppingBagNumBean.getData()));
                            } else {
                                ViewGroup.LayoutParams layoutParams = mTv_angel.getLayoutParams();
                                layoutParams.width = (int) getResources().getDimension(R.dimen.x36);
                                layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                mTv_angel.setLayoutParams(layoutParams);
                                mTv_angel.setVisibility(View.VISIBLE);
                                mTv_angel.setText(String.valueOf(shoppingBagNumBean.getData()));
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 显示分享成功的弹窗
     */
    public void showPopupwindowShareSuccessDialog() {
        // A new dialog is built and stored on each call, so the confirm button and onBackPressed
        // act on the latest one.
        mJaneDialog_share_success = new CommonDialog.Builder()
                .setContext(this)
                .setLayoutId(R.layout.pupopwindow_share_success_bm)
                .setViewId(R.id.share_success_dialog)
                .setParent(mFrame_project_details_container)
                .build();
        mDialog_share_success = mJaneDialog_share_success.getView();
        TextView complete_button = (TextView) mDialog_share_success.findViewById(R.id.dialog_share_success_confirm);
        complete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJaneDialog_share_success != null  && mJaneDialog_share_success.isShowing()) {
                    mJaneDialog_share_success.dismiss();
                }
            }
        });
        //先关分享窗口再弹出完成窗口
        popDismiss(mPupop_share);
        mJaneDialog_share_success.show();
    }

    /**
     * 消失分享pop的方法
     *
     * @param popupWindow
     */
    private void popDismiss(PopupWindow popupWindow) {
        // Null and already closed popups are ignored, so callers need not know whether the sheet
        // was ever opened.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * 显示分享弹窗
     */
    private void showPopupShare() {
        // The sheet view and its popup are rebuilt on every open, and each share icon gets this
        // activity as its click listener, which routes taps into onClick.
        mView_popupwindow_share = View.inflate(this, R.layout.popupwindow_share_bm, null);
        mImg_share_ic_facebook = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_facebook);
        mImg_share_ic_moment = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_moment);
        mImg_share_ic_qq = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qq);
        mImg_share_ic_qzone = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qzone);
        mImg_share_ic_twitter = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_twitter);
        mImg_share_ic_wechat = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_wechat);
        mImg_share_ic_weibo = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_weibo);
        mBtn_popup_cancel = (AlphaTextView) mView_popupwindow_share.findViewById(R.id.popup_cancel);

        mPupop_share = new PopupWindow(mView_popupwindow_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with unspecified specs gives the content's natural height; 85 percent of it
        // goes to the crop, so a measured 400 px gives 340.
        mPupop_share.getContentView().measure(0, 0);
        int popupWidth = mPupop_share.getContentView().getMeasuredHeight();
        int withblurRadius = (int) (popupWidth * .85);
        mPupop_share.setOutsideTouchable(true);
        // Focusable and outside-touchable let a tap outside the sheet or the back key close it,
        // which runs the dismiss listener below.
        mPupop_share.setFocusable(true);

        //全局的截图
        final View viewDecor = getWindow().getDecorView();
        // The whole decor view is drawn into a bitmap of the window's size, then blurred, covered
        // with a fixed color, cropped, and set as the sheet background.
        bitmap = Bitmap.createBitmap(viewDecor.getWidth(), viewDecor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewDecor.draw(canvas);

        bitmap = com.blur.util.BitmapBlur.blur(bitmap, 100);
        bitmap = ImageUtils.toConformBitmap(bitmap, "#dbffffff");
        bitmap = Imagecrop.cropBitmap(bitmap, withblurRadius);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        mPupop_share.setBackgroundDrawable(bitmapDrawable);
        mPupop_share.setAnimationStyle(R.style.anim_menu_bottombar);
        // The sheet is anchored to the bottom of the details container.
        mPupop_share.showAtLocation(findViewById(R.id.project_details_container), Gravity.BOTTOM, 0, 0);

        mImg_share_ic_facebook.setOnClickListener(this);
        mImg_share_ic_moment.setOnClickListener(this);
        mImg_share_ic_qq.setOnClickListener(this);
        mImg_share_ic_qzone.setOnClickListener(this);
        mImg_share_ic_twitter.setOnClickListener(this);
        mImg_share_ic_wechat.setOnClickListener(this);
        mImg_share_ic_weibo.setOnClickListener(this);
        mBtn_popup_cancel.setOnClickListener(this);
        mPupop_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing undoes the open: the screenshot is recycled, share becomes clickable
                // again, and the dim fades from 0.7 up toward 0.99 in steps of 0.01.
                bitmap.recycle();
                mIv_share.setClickable(true);
                mAlpha = 0.7f;
                backgroundColorChange(true, 0.99f, 0.01f);
            }
        });
    }

    /**
     * 弹窗点击事件
     *
     * @param view 点击弹窗获取的id
     */
    @Override
    public void onClick(View view) {
        mJumpUrl = mJumpUrl + topicId;
        BLog.e(TAG,"mShareJumpUrl===" + mShareJumpUrl);
        BLog.e(TAG,"mShareJumpUrl===" + mShareImgUrl);
        BLog.e(TAG,"mShareJumpUrl===" + mShareTitle);
        BLog.e(TAG,"mShareJumpUrl===" + mShareContent);
        int id = view.getId();
        // Each branch handles one view; the share icons close the sheet first and then call
        // ShareUtil.share with the fields saved from the last successful load.
        if (id == R.id.im_project_detail_back) {
            exitFinish();//退出页面并销毁
            KeyConstant.isFromWeb = false;
        } else if (id == R.id.tv_project_detail_right) {
            // Share stays disabled while the sheet is open and is re-enabled by the dismiss
            // listener; the dim fades from 1.0 down to 0.7.
            mIv_share.setClickable(false);
            mAlpha = 1.0f;
            backgroundColorChange(false, 0.7f, -0.01f);
            showPopupShare();
        } else if (id == R.id.im_project_detail_fab) {
            // The bag opens only when ClickUtils.isFastClick returns true, and LoginUtils decides
            // whether login or phone binding comes first.
            if (ClickUtils.isFastClick()) {
                //从专题页面进入购物车需要判断登陆与否和 手机号是否绑定
                LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);
            }
        } else if (id == R.id.tv_project_detail_title) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.share_ic_facebook) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.FACEBOOK, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
        } else if (id == R.id.share_ic_moment) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("朋友圈");
        } else if (id == R.id.share_ic_qq) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QQ, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("QQ好友");
        } else if (id == R.id.share_ic_qzone) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QZONE, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("QQ空间");
        } else if (id == R.id.share_ic_twitter) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.TWITTER, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
            sensorStatics("Twitter");
        } else if (id == R.id.share_ic_wechat) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("微信好友");
        } else if (id == R.id.share_ic_weibo) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WEIBO, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
            sensorStatics("微博");
        } else if (id == R.id.popup_cancel) {
            popDismiss(mPupop_share);
        }
    }

    /**
     * 背景渐变
     *
     * @param b
     */
    private void backgroundColorChange(final boolean b, final float max, final float a) {
        // Taking a new token cancels any running fade: the old thread exits at its next check, and
        // the Handler drops its queued messages.
        final int token = ++mFadeToken;
        new Thread(new Runnable() {
            // Copied once when the thread is created, so callers must set mAlpha before calling
            // this method.
            private float alpha = mAlpha;

            @Override
            public void run() {
                while (true) {
                    if (token != mFadeToken) {
                        break;
                    }
                    // When b is true the fade rises until alpha reaches max, otherwise it falls
                    // until alpha is at or below max; for example, 1.0 toward 0.7 with a = -0.01
                    // takes about 30 steps of 10 ms, and the last value sent is the first one at
                    // or past max.
                    if (b) {
                        if (alpha >= max) {
                            break;
                        }
                    } else {
                        if (alpha <= max) {
                            break;
                        }
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each step posts the new alpha to the Handler instead of touching the window
                    // from this thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = token;
                    alpha = alpha + a;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
            // a 负值是alpha减弱，正值是增强
        }).start();
    }

    /**
     * 分享时候的神策统计
     */
    private void sensorStatics(String info) {
        // Builds the mall_share event with the channel name, the page label and the title, which
        // is empty when no title has loaded yet.
        Map<String, Object> shareSensorDate = new HashMap<>();
        shareSensorDate.put("channel", info);
        shareSensorDate.put("share_page", "专题");
        shareSensorDate.put("share_title", mShareTitle == null ? "" : mShareTitle);
        String shareMallEventName = "mall_share";
        SensorStatisticsUtils.postSensorEventStatics(shareMallEventName, shareSensorDate);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the page reloads the topic and the bag count and re-arms the one-time
        // browse report.
        isSendSonsor = true;
        getProjectDetailsData();
        if (!TextUtils.isEmpty(BeautyUser.userId))
            getShoppingBagNum();
    }

    @Override
    public void onViewClick(int position, int flag) {//recycleView里面的item点击
        Bundle bundle;
        switch (flag) {
            case 2:
                bundle = new Bundle();
                bundle.putLong("goodsId", mList.get(position).getValue().getGoodsWaterfallList().get(1).getGoodsId());
                goToActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putLong("goodsId", mList.get(position).getValue().getGoodsWaterfallList().get(0).getGoodsId());
                goToActivity(GoodsDetailsActivity.class, bundle);
                break;
        }
    }

    /**
     * 登录成功回调，用来半弹窗登录通信
     * @param userId
     * @param telNumber
     */
    @Override
    public void loginSuccess(String userId, String telNumber) {
        // Stores the user globally; a phone number that is null or 4 characters or shorter is
        // stored as null.
        BeautyUser.userId = userId;
        if (telNumber != null && telNumber.length() > 4) {
            BeautyUser.telNumber = telNumber;
        } else {
            BeautyUser.telNumber = null;
        }
    }

    @Override
    public void click(List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.RecommendTopicList> topicList, int position) {
            // A recommended topic opens a new instance of this activity with that topic's id, so
            // several topic pages can stack.
            Bundle bundle = new Bundle();
            bundle.putLong("topicId", topicList.get(position).getId());
            goToActivity(ProjectDetailsActivity.class, bundle);
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P02_L1_F00");
    }

    /**
     * 分享成功返回此界面弹出分享成功提示
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. A result without an intent is also ignored, so a 1001
        // result must carry data.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        if (resultCode == 1001) {// 分享成功后的回调
            showPopupwindowShareSuccessDialog();
        }

    }

    @Override
    public void exitFinish() {
        // The shared login listener is cleared only while it still points at a topic page, so a
        // listener set by another kind of screen is left in place.
        if(BeautyLoginCall.getInstance().getmOnLoginSuccessListener() instanceof  ProjectDetailsActivity){
            BeautyLoginCall.getInstance().setmOnLoginSuccessListener(null);
        }
        super.exitFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the screenshot reference; the bitmap itself was already recycled when the sheet
        // closed.
        bitmap = null;
    }

    /*
        按键监听 -- 返回键
   */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press clears KeyConstant.isFromWeb on key down, as the back arrow does in
        // onClick, and then normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyConstant.isFromWeb = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share success dialog when it is showing, and leaves the page only when
        // it is not.
        if (mJaneDialog_share_success != null&& mJaneDialog_share_success.isShowing()) {
            mJaneDialog_share_success.dismiss();
        }
        else {
            super.onBackPressed();
        }
    }
}
