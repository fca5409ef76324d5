/*
 * Shows one topic page, whose id comes from the launching Intent, as a pull-to-refresh list of
 * components, with a title bar, a share button and a shopping-bag button with a count badge.
 * initRecycler starts a refresh 100 ms after setup, and onRestart starts another; each one calls
 * loadTopicDetails, and also loadCartCount when a user id is set. The topic response fills the
 * share fields and the adapter, or shows the error or offline layout, and firstLoad decides
 * between a full-page error and a toast. The share button opens a popup whose background is a
 * blurred, tinted, cropped screenshot of the window. While the popup opens and closes, a worker
 * thread steps the window background alpha through the main-thread handler, and alphaAnimId makes
 * any newer animation cancel older ones.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.ProjectDetailsAdapter;
import com.elnenor.beautymall.bean.beauty_mall.ProjectDetailsBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.storage.PageTimeDao;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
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
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.refresh.ProjectRecyclerView;
import com.elnenor.beautymall.views.refresh.header.BmRefreshHeader;
import com.elnenor.beautymall.views.refresh.widget.SpringView;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.commit451.nativestackblur.NativeStackBlur;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views and the share icons, for the adapter's child clicks
 * and for recommended-topic clicks, so all of these land in the methods below.
 */
public class ProjectDetailsActivity extends BeautyMallBaseActivity implements View.OnClickListener, BaseAdapter.OnChildClickListener, ProjectDetailsAdapter.OnRecommendTopicClickListener {
    public static final String TAG = "ProjectDetailsActivity";
    private TextView titleView;
    private ImageView backView;
    private ImageView rightView;
    private ProjectRecyclerView recyclerView;
    private SpringView springView;
    private ProjectDetailsAdapter adapter;
    /**
     * Holds the list last given to the adapter; the item and child click handlers index it with
     * adapter positions, so it stays null until an online topic has loaded successfully.
     */
    private List<ProjectDetailsBean.DataBean.ComponentBean> componentList;
    private RelativeLayout errorLayout;
    /**
     * Stays true until a load of an online topic succeeds; while it is true, failures replace the
     * page with the error layout, and afterwards they only raise a toast.
     */
    private boolean firstLoad = true;//控制加载失败情况
    private String topicUrl = "http://203.0.113.10:26001/services/topic/mobileView?topicId=";
    private ImageView fabView;
    private TextView cartCountView;
    private boolean firstInProject = true;
    /**
     * Set again in onRestart and cleared after the first successful response reports, so surf time
     * is reported once per start or restart.
     */
    private boolean needSurfTimeReport = true;//专题浏览时长是否需要上报

    /**
     * Read from the launching Intent in initData; sent in every topic request and used as the
     * PageTimeDao key in onPause.
     */
    long topicId;
    /**
     * These four share values are only overwritten by non-null response fields, so a later
     * response missing a field keeps the earlier value; all are null before the first success.
     */
    private String shareTitle;
    private String shareText;
    private String shareImageUrl;
    private String shareUrl;


    //popupwindow显示分享图标
    private View sharePopupView;
    private ImageView facebookIcon;
    private ImageView momentIcon;
    private ImageView qqIcon;
    private ImageView qzoneIcon;
    private ImageView twitterIcon;
    private ImageView wechatIcon;
    private ImageView weiboIcon;
    private AlphaTextView cancelView;
    private PopupWindow sharePopup;//分享选择
    private SlideInPopup shareSuccessDialog;//分享成功提示框
    private FrameLayout container;
    private View shareSuccessView;
    private float alpha;//背景透明度
    /**
     * Each animateAlpha call increments it; it is volatile because the worker loop reads it while
     * the main thread writes it, and a loop or message carrying an older id stops or is ignored.
     */
    private volatile int alphaAnimId;//当前透明度动画编号
    /**
     * Replaced each time the share popup opens and recycled by the popup's dismiss listener.
     */
    private Bitmap blurBitmap;//模糊处理后图片

    @Override
    public void exitFinish() {
        super.exitFinish();
    }

    @Override
    protected void initData() {
        // Without a "data" bundle in the Intent this throws a NullPointerException; a bundle
        // lacking "topicId" yields 0.
        topicId = getIntent().getBundleExtra("data").getLong("topicId");
    }

    @Override
    protected void initView() {
        // The layout must be set before any lookup; initRecycler relies on it as well.
        setContentView(R.layout.activity_project_detail);
        titleView = (TextView) findViewById(R.id.tv_project_detail_title);
        titleView.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.im_project_detail_back);
        backView.setOnClickListener(this);
        rightView = (ImageView) findViewById(R.id.tv_project_detail_right);
        rightView.setOnClickListener(this);
        cartCountView = (TextView) findViewById(R.id.tv_project_detail_angle);
        fabView = (AlphaImageView) findViewById(R.id.im_project_detail_fab);
        fabView.setOnClickListener(this);
        // The first refresh is only posted here, 100 ms later, so errorLayout and container are
        // assigned before any load callback can use them.
        initRecycler();
        errorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        container = (FrameLayout) findViewById(R.id.project_details_container);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 100 each account extra that is present is copied into the matching
        // static BeautyUser field; missing extras leave the old value.
        if (requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("account_id")) {
                    BeautyUser.userId = data.getStringExtra("account_id");
                }
                if (data.hasExtra("account_token")) {
                    BeautyUser.accessToken = data.getStringExtra("account_token");
                }
                if (data.hasExtra("account_phone")) {
                    BeautyUser.telNumber = data.getStringExtra("account_phone");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 with non-null data shows the share-success
        // dialog.
        if (resultCode == Activity.RESULT_CANCELED) return;//返回码为0,直接返回
        if (data == null) return;//value为空,直接返回
        if (resultCode == 1001) {
            showShareSuccess();
        }
    }
    //显示分享成功的提示框
    public void showShareSuccess() {
        // A new popup is built on every call and stored in the field, so onBackPressed and the
        // confirm button act on the latest one.
        shareSuccessDialog = new SlideInPopup.Builder()
                .setContext(this)
                .setLayoutId(R.layout.pupopwindow_share_success_bm)
                .setContainerId(R.id.share_success_dialog)
                .setParent(container)
                .build();
        shareSuccessView = shareSuccessDialog.getRootView();
        TextView confirm = (TextView) shareSuccessView.findViewById(R.id.dialog_share_success_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击隐藏
                if (shareSuccessDialog != null) {
                    if (shareSuccessDialog.isShowing()) shareSuccessDialog.hide();
                }
            }
        });
        // The share popup is closed first, which runs its dismiss listener (bitmap recycled, alpha
        // faded back) before the success dialog appears.
        dismissPopup(sharePopup);
        shareSuccessDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible success dialog; only when none is showing does the activity
        // handle back normally.
        if (shareSuccessDialog != null && shareSuccessDialog.isShowing()) {
            shareSuccessDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        topicUrl=topicUrl+topicId;
        BLog.e(TAG,"mShareJumpUrl==="+shareUrl);
        BLog.e(TAG,"mShareJumpUrl==="+shareImageUrl);
        BLog.e(TAG,"mShareJumpUrl==="+shareTitle);
        BLog.e(TAG,"mShareJumpUrl==="+shareText);
        // Dispatch is by view id and covers both the title-bar views and the share icons wired up
        // in showSharePopup.
        int id = view.getId();
        if (id == R.id.im_project_detail_back) {
            // Leaving through the back icon also clears the shared isFromWeb flag, as onKeyDown
            // does for the hardware key.
            exitFinish();
            KeyConstant.isFromWeb = false;
        } else if (id == R.id.tv_project_detail_right) {
            // The share button stays disabled until the popup's dismiss listener re-enables it, so
            // a second tap cannot open another popup; alpha restarts at 1 and steps down by 0.01
            // toward 0.7.
            rightView.setClickable(false);
            alpha = 1f;
            animateAlpha(false, 0.7f, -0.01f);
            showSharePopup();
        } else if (id == R.id.im_project_detail_fab) {
            // Opens the shopping bag through the login and phone-binding check, but only when
            // ClickUtils reports the tap as not a fast repeat.
            if (ClickUtils.isFastClick()) {
                LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);
            }
        } else if (id == R.id.tv_project_detail_title) {
            // Tapping the title scrolls the list back to the top.
            recyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.share_ic_facebook) {//facebook
            // Each share branch dismisses the popup first, then passes the stored share fields to
            // ShareUtil for that network; the branches below also post a statistics event labelled
            // with the channel.
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.FACEBOOK, shareTitle, shareText, shareImageUrl, shareUrl);
        } else if (id == R.id.share_ic_moment) {//朋友圈
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, shareTitle, shareText, shareImageUrl, shareUrl);
            postShareStatistics("朋友圈");
        } else if (id == R.id.share_ic_qq) {//QQ
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QQ, shareTitle, shareText, shareImageUrl, shareUrl);
            postShareStatistics("QQ好友");
        } else if (id == R.id.share_ic_qzone) {//QQ空间
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QZONE, shareTitle, shareText, shareImageUrl, shareUrl);
            postShareStatistics("QQ空间");
        } else if (id == R.id.share_ic_twitter) {//twitter
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.TWITTER, shareText, shareTitle, shareImageUrl, shareUrl);
            postShareStatistics("Twitter");
        } else if (id == R.id.share_ic_wechat) {//微信好友
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT, shareTitle, shareText, shareImageUrl, shareUrl);
            postShareStatistics("微信好友");
        } else if (id == R.id.share_ic_weibo) {//微博
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WEIBO, shareText, shareTitle, shareImageUrl, shareUrl);
            postShareStatistics("微博");
        } else if (id == R.id.popup_cancel) {//取消分享
            dismissPopup(sharePopup);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last blurred bitmap.
        blurBitmap=null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key clears the flag; super still handles the key, so
        // onBackPressed runs as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyConstant.isFromWeb = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the page was left under this topicId and ends the page-time event that
        // onResume started.
        long endTime = System.currentTimeMillis();
        PageTimeDao.getInstance().updateEndTime(topicId, endTime);
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "专题详情", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back re-arms the surf-time report and reloads both the topic and the badge count.
        needSurfTimeReport = true;
        loadTopicDetails();
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            loadCartCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P02_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "专题详情", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    private void loadCartCount() {
        // One timestamp string goes into both the signed map and the JSON body, so the sign
        // matches the values the server receives.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("timestamp", timestamp);
        // The sign is computed from the same userId and timestamp that the JSON carries next to
        // it.
        String sign = UrlEncryption.getUrl(params);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BeautyUser.userId);
            object.put("timestamp", timestamp);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Failures are ignored, so the badge keeps its last state.
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShoppingBagNum(String.valueOf(object), new RetrofitManager.ResultCallback<ShoppingBagNumBean>() {
            @Override
            public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                ShoppingBagNumBean shoppingBagNumBean = response.body();
                // Both the HTTP status and the body's code must be 200. A count of 0 hides the
                // badge, 1 to 9 gives an x28 by x28 badge (5 shows "5"), and any other value gives
                // a wider x36 by x28 badge (12 shows "12").
                if (response.code() == 200 && shoppingBagNumBean.getCode() == 200) {
                    if (shoppingBagNumBean.getData() == 0) {
                        cartCountView.setVisibility(View.GONE);
                    } else if (shoppingBagNumBean.getData() > 0 && shoppingBagNumBean.getData() < 10) {
                        ViewGroup.LayoutParams layoutParams = cartCountView.getLayoutParams();
                        layoutParams.width = (int) getResources().getDimension(R.dimen.x28 );
                        layoutParams.height = (int) getResources().getDimension(R.dimen.x28 );
                        cartCountView.setLayoutParams(layoutParams);
                        cartCountView.setVisibility(View.VISIBLE);
                        cartCountView.setText(String.valueOf(shoppingBagNumBean.getData()));
                    } else {
                        ViewGroup.LayoutParams layoutParams = cartCountView.getLayoutParams();
                        layoutParams.width = (int) getResources().getDimension(R.dimen.x36);
                        layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                        cartCountView.setLayoutParams(layoutParams);
                        cartCountView.setVisibility(View.VISIBLE);
                        cartCountView.setText(String.valueOf(shoppingBagNumBean.getData()));
                    }
                }
            }

            @Override
            public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

            }
        });
    }

    private void showSharePopup(){
        // The popup view is inflated again on every open; its icon listeners are attached after it
        // is shown.
        sharePopupView= View.inflate(this, R.layout.popupwindow_share_bm,null);
        facebookIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_facebook);
        momentIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_moment);
        qqIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_qq);
        qzoneIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_qzone);
        twitterIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_twitter);
        wechatIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_wechat);
        weiboIcon=(ImageView)sharePopupView.findViewById(R.id.share_ic_weibo);
        cancelView=(AlphaTextView)sharePopupView.findViewById(R.id.popup_cancel);
        sharePopup=new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //先测量要写入ContentView的view的宽高尺寸，然后才能在后面获取到
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        sharePopup.getContentView().measure(width, height);

        // Crop height for the background is 85% of the content height; a 400 px content height
        // gives 340.
        int h=(int)(sharePopup.getContentView().getMeasuredHeight()*0.85);

        // Outside taps and the back key can then dismiss the popup, and each path runs the dismiss
        // listener below.
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);

        View parent=getWindow().getDecorView();
        // The screenshot has the decor view's current size, so the window must already be laid out
        // when share is tapped.
        blurBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        parent.draw(canvas);

        // Blurred with radius 100, overlaid with the given color, then cropped to height h so it
        // fits the popup.
        blurBitmap = NativeStackBlur.process(blurBitmap, 100);
        blurBitmap = ImageUtils.toConformBitmap(blurBitmap, "#dbffffff");

        blurBitmap = Imagecrop.cropBitmap(blurBitmap, h);

        // The blurred screenshot becomes the popup background, so the popup shows a frosted copy
        // of the page beneath it.
        BitmapDrawable drawableBitmap = new BitmapDrawable(blurBitmap);
        //用模糊后的截图作为弹窗背景
        sharePopup.setBackgroundDrawable(drawableBitmap);
        //设置显示隐藏动画
        sharePopup.setAnimationStyle(R.style.anim_menu_bottombar);


        //在底部显示弹窗
        sharePopup.showAtLocation((View) this.findViewById(R.id.project_details_container),
                Gravity.BOTTOM, 0, 0);

        // Every icon and the cancel text route to this activity's onClick.
        facebookIcon.setOnClickListener(this);
        momentIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        qzoneIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The bitmap is recycled here, so it must not be drawn again; the next open
                // creates a new one. Then share is re-enabled and alpha steps up from 0.7 by 0.01
                // toward 0.99.
                blurBitmap.recycle();
                rightView.setClickable(true);
                alpha = 0.7f;
                animateAlpha(true, 0.99f, 0.01f);
            }
        });
    }

    @Override
    protected void initListener() {

    }


    private void loadTopicDetails() {
        // As in loadCartCount, the one timestamp is used both for the sign and in the body.
        // mallVersion is signed as a string but sent as a JSON number.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", String.valueOf(topicId));
        params.put("timestamp", timestamp);
        params.put("mallVersion", "20171225");
        String sign = UrlEncryption.getUrl(params);
        JSONObject object = new JSONObject();
        try {
            object.put("topicId", topicId);
            object.put("sign", sign);
            object.put("timestamp", timestamp);
            object.put("mallVersion", 20171225);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getProjectDetails(String.valueOf(object), new RetrofitManager.ResultCallback<ProjectDetailsBean>() {
            @Override
            public void onError(Call<ProjectDetailsBean> call, Throwable t) {
                // The refresh header is finished on both the failure and the success path, so it
                // never stays spinning.
                springView.finishRefresh();
                //是否为第一次加载失败
                if (firstLoad) {
                    // On a first failure the page is unusable, so share is dimmed and disabled,
                    // the cart button is hidden and the no-connection error is shown.
                    rightView.setAlpha(0.3f);
                    rightView.setClickable(false);
                    fabView.setVisibility(View.GONE);
                    TextView errorText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
                    errorText.setText(R.string.bm_loading_err_no_internet);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {//页面解析完成,但后续加载失败[网劣]
                    ToastUtil.showOffLineToast(getApplication(),getString(R.string.bm_loading_err_no_internet_));
                }
            }

            @Override
            public void onSuccess(Call<ProjectDetailsBean> call, Response<ProjectDetailsBean> response) {
                springView.finishRefresh();
                ProjectDetailsBean detailsBean = response.body();
                // These views are reset before the codes are checked. On a non-200 result during
                // the first load, the error layout is shown again just below, with share and the
                // cart button off.
                fabView.setVisibility(View.VISIBLE);
                rightView.setAlpha(1.0f);
                rightView.setClickable(true);
                errorLayout.setVisibility(View.GONE);
                // Success needs both HTTP 200 and a body code of 200; anything else goes to the
                // failure branch below.
                if (response.code() == 200 && detailsBean.getCode() == 200) {
                    //顶部标题以及分享需要显示的数据
                    if (detailsBean.getData().getName() != null) {
                        shareTitle = detailsBean.getData().getName();
                        titleView.setText(shareTitle);
                    }
                    if (detailsBean.getData().getText() != null) {
                        shareText = detailsBean.getData().getText();
                    }
                    if (detailsBean.getData().getShareImgUrl() != null) {
                        shareImageUrl = detailsBean.getData().getShareImgUrl();
                    }
                    if (detailsBean.getData().getUrl() != null) {
                        shareUrl = detailsBean.getData().getUrl();
                    }

                    // Reported once per start or restart, using whatever title is stored at that
                    // point.
                    if (needSurfTimeReport) {
                        SensorStatisticsUtils.sensorSurfTime(topicId, shareTitle);
                        needSurfTimeReport = false;
                    }

                    // The topic counts as online only when delFlag is "0" and status is "30". Only
                    // then are componentList and the adapter updated and firstLoad cleared; any
                    // other pair shows the offline state.
                    if (detailsBean.getData().getDelFlag() != null && detailsBean.getData().getStatus() != null &&
                            detailsBean.getData().getDelFlag().equals("0") && detailsBean.getData().getStatus().equals("30")) {
                        componentList = detailsBean.getData().getComponent();
                        adapter.updateData(componentList);
                        firstLoad = false;
                    } else {
                        showOffLineState();
                    }
                } else {
                    //是否为第一次加载失败
                    if (firstLoad) {
                        TextView errorText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
                        errorText.setText(R.string.bm_loading_failed);
                        errorLayout.setVisibility(View.VISIBLE);
                        rightView.setAlpha(0.3f);
                        rightView.setClickable(false);
                        fabView.setVisibility(View.GONE);
                    } else {//页面解析完成,但后续加载失败[网劣]
                        ToastUtil.showOffLineToast(getApplication(),getString(R.string.bm_loading_failed));
                    }
                }
            }
        });
    }

    //专题下线状态
    private void showOffLineState() {
        // Reuses the error layout for the offline case: the list is hidden, the text and
        // background turn gray, the image is set to wrap content, share and the cart are turned
        // off, and the title shows the offline text.
        recyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setBackgroundResource(R.color.bm_color_f5f5f5);
        TextView errorText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
        errorText.setText(R.string.bm_project_offLine);
        errorText.setTextColor(getResources().getColor(R.color.bm_color_999999));
        ImageView errorImage = (ImageView) errorLayout.findViewById(R.id.im_loading_no_exist);
        ViewGroup.LayoutParams l = errorImage.getLayoutParams();
        l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        l.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        errorImage.setLayoutParams(l);
        errorImage.setImageResource(R.drawable.bm_icon_none);
        rightView.setAlpha(0.3f);
        rightView.setClickable(false);
        fabView.setVisibility(View.GONE);
        cartCountView.setVisibility(View.GONE);
        titleView.setText(R.string.bm_project_offLine);
    }

    protected void initRecycler() {
        // Reads the stored flag, defaulting to true when it has never been saved.
        firstInProject = (boolean) SPUtils.get(BeautyMallConfig.mApplication, "isFirstInProject", true);
        recyclerView = (ProjectRecyclerView) findViewById(R.id.rv_project_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; loadTopicDetails fills it through updateData.
        adapter = new ProjectDetailsAdapter(this, null, this,this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {//滚动列表点击的回调
            @Override
            public void onItemClick(View itemView, int position) {
                // Only view type 6 opens goods details, taking the goods id from componentList at
                // the same position, so adapter positions must match list indices.
                if (adapter.getItemViewType(position) == 6) {//普通商品展示类型
                    Bundle bundle=new Bundle();
                    bundle.putLong("goodsId",componentList.get(position).getValue().getGoodsId());
                        goToActivity(GoodsDetailsActivity.class,bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        springView = (SpringView) findViewById(R.id.rv_project_details_springView);
        springView.setHeader(new BmRefreshHeader());
        Handler handler = new Handler();
        // The first load happens here: startRefresh after 100 ms triggers onRefresh, which calls
        // loadTopicDetails.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                springView.startRefresh();
            }
        }, 100);
        // Each pull reloads the topic, and also the badge when a user id is set; load more does
        // nothing.
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                loadTopicDetails();
                if (!TextUtils.isEmpty(BeautyUser.userId)) {
                    loadCartCount();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onChildClick(int position, int type) {
        Bundle bundle=new Bundle();
        // Type 2 opens the waterfall item at index 1 and type 3 the item at index 0 of that
        // component; other types are ignored.
        switch (type) {
            case 2://具体商品的点击
                bundle.putLong("goodsId",componentList.get(position).getValue().getGoodsWaterfallList().get(1).getGoodsId());
                goToActivity(GoodsDetailsActivity.class,bundle);
                break;
            case 3:
                bundle.putLong("goodsId",componentList.get(position).getValue().getGoodsWaterfallList().get(0).getGoodsId());
                goToActivity(GoodsDetailsActivity.class,bundle);
                break;
        }
    }

    /**
     * 推荐专题章节
     */
    @Override
    public void onRecommendTopicClick(List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.RecommendTopicList> goodsList, int position) {
        Bundle bundle=new Bundle();
        // Opens a new instance of this activity for the chosen recommended topic, then posts a
        // click statistic.
        bundle.putLong("topicId",goodsList.get(position).getId());
        goToActivity(ProjectDetailsActivity.class,bundle);
        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P02_L1_F00");
    }

    /***
     * 把对应的弹窗消失
     */
    private void dismissPopup(PopupWindow popupWindow) {
        // Does nothing for a null or already hidden popup, so callers need not check first.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    // 逐步改变背景透明度
    private void animateAlpha(final boolean nativeBgAlpha, final float maxAlpha, final float step) {
        // Taking a new id makes any older loop stop at its next check, and older queued messages
        // get ignored; the start value is whatever alpha holds when this is called.
        final int animId = ++alphaAnimId;
        final float startAlpha = alpha;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread and only changes a local copy of alpha; each step is handed
                // to the handler, because the window background must be set on the main thread.
                // From 1.0 with step -0.01 it takes about 30 steps of 10 ms, roughly 300 ms, to
                // pass 0.7.
                float current = startAlpha;
                // With nativeBgAlpha true the value counts up while below maxAlpha, otherwise down
                // while above it; the check comes before the step, so the last value sent is the
                // first one at or past maxAlpha.
                while (animId == alphaAnimId && (nativeBgAlpha ? current < maxAlpha : current > maxAlpha)) {
                    try {
                        // An interrupt is only logged and the loop goes on.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = animId;
                    current += step;
                    msg.obj = current;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there, where the window can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // Messages from a superseded animation are dropped, so two loops never fight
                    // over the alpha.
                    if (msg.arg1 == alphaAnimId) {
                        BackgroundAlphaSet.setBackgroundAlpha(ProjectDetailsActivity.this, (Float) msg.obj);
                    }
                    break;
            }
        };
    };

    private void postShareStatistics(String channel) {
        // The event always carries the channel label and a fixed page label, and an empty title
        // when none has loaded.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("share_page", "专题");
        params.put("share_title", shareTitle == null ? "" : shareTitle);
        SensorStatisticsUtils.postSensorEventStatics("mall_share", params);
    }
}
