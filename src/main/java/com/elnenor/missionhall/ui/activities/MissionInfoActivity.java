/*
 * Shows the detail screen of one mission and drives the user through claiming and doing it. On
 * each resume it posts two signed JSON requests, one for the mission details and one for the
 * agreement rule text. It then fills the banner, name, dates, rewards, remaining count and web
 * content, and picks one of three bottom areas from the status, the time window and the upload
 * flags. The action button runs a fixed chain: log in, then check that a mobile number is bound,
 * then either claim the mission (retrying every second while the server answers PROCESSING) or
 * hand off by mission type. Fields such as missionStatus, missionInstanceId and the link fields
 * are written by network callbacks and read by click handlers, so they only hold server values
 * after the detail response has arrived.
 */
package com.elnenor.missionhall.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionFactory;
import com.elnenor.hzbeautycommonlib.permission.HZSimplePermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.IHZPermission;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.info.IInfoManager;
import com.elnenor.missionhall.info.InfoInitStoreUtils;
import com.elnenor.missionhall.info.dialog_info.InfoAllShareDialog;
import com.elnenor.missionhall.info.dialog_info.InfoErrorPrompt;
import com.elnenor.missionhall.info.dialog_info.PhotoUploadDialog;
import com.elnenor.missionhall.info.dialog_info.RewardPrompt;
import com.elnenor.missionhall.info.dialog_info.ShareDialog;
import com.elnenor.missionhall.info.video_info.WebViewManager;
import com.elnenor.missionhall.model.interact_gz.MissionJumpTask;
import com.elnenor.missionhall.model.interact_gz.MissionStoreSPParams;
import com.elnenor.missionhall.model.missioninfo.jsonbean.InfoInitPostBean;
import com.elnenor.missionhall.model.missioninfo.jsonbean.PostJsonOfRule;
import com.elnenor.missionhall.model.missioninfo.jsonbean.ReceiveMissionPostBean;
import com.elnenor.missionhall.model.missioninfo.jsonbean.TransferToJoinMissionBean;
import com.elnenor.missionhall.model.missioninfo.responsebean.BindMobileBean;
import com.elnenor.missionhall.model.missioninfo.responsebean.MissionInfoBeanOfNormal;
import com.elnenor.missionhall.model.missioninfo.responsebean.ReceiveMissionBean;
import com.elnenor.missionhall.model.missioninfo.responsebean.RuleBean;
import com.elnenor.missionhall.model.missioninfo.responsebean.TransferToJoinMission;
import com.elnenor.missionhall.model.pub.PubField;
import com.elnenor.missionhall.model.wallet.confirmphone.UserInformation;
import com.elnenor.missionhall.utils.HttpUtils;
import com.elnenor.missionhall.utils.common.DeviceUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.OtherOkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.hz_Iutil.ClickTaskRecord;
import com.elnenor.missionhall.utils.hz_Iutil.TellIsReadAdMission;
import com.elnenor.missionhall.utils.hz_Iutil.UserTelNumObtainUtils;
import com.elnenor.missionhall.utils.interact_gz.CompleteUserMaterialUtil;
import com.elnenor.missionhall.utils.interact_gz.ShareIconUtil;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.mellarix.pickphotoview.activity.PickPhotoView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The screen clicks and touch-animates its own buttons, so it registers itself as both listener
 * types in initListener. onTouch always returns false, so the click listener still fires after the
 * animation starts.
 */
public class MissionInfoActivity extends HallBaseActivity implements View.OnClickListener, View.OnTouchListener
{

    /**
     * Mission type codes. They are compared against missionType from the detail response, and
     * continueDoMission branches on them. Only NEWER, VIDEO, EXPAND, CPA, MALL and MATERIAL lead
     * to an action there.
     */
    private static final String TYPE_NEWER = "NEWER";
    private static final String TYPE_FORM = "FORM";
    private static final String TYPE_DISCOVER = "DISCOVER";
    private static final String TYPE_WELFARE = "WELFARE";
    private static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_EXPAND = "EXPAND";
    private static final String TYPE_CPA = "CPA";
    private static final String TYPE_MALL = "MALL";
    private static final String TYPE_MATERIAL = "MATERIAL";

    /**
     * Status codes as the server sends them. STATUS_NULL is the literal four-letter text "null",
     * and doMission treats that status as "not yet claimed", so it claims the mission instead of
     * continuing it.
     */
    private static final String STATUS_NULL = "null";
    private static final String STATUS_WAITING = "WAITING";
    private static final String STATUS_SUCCESS = "SUCCESS";
    private static final String STATUS_OFFLINE = "OFFLINE";
    private static final String STATUS_RUNNING = "RUNNING";
    private static final String STATUS_FAIL = "FAIL";

    /**
     * Keys of the parameter maps that UrlEncryption.getUrl signs. Each request body carries the
     * same values, so a key's text has to match what the server signs against.
     */
    private static final String SYSTEM = "system";
    private static final String APP_NAME = "appName";
    /**
     * Sent as paramType to the rules endpoint, both in the signed map and in the PostJsonOfRule
     * body.
     */
    private static final String paramType = "AGREEMENT";
    private static final String TAG = "MissionInfoActivity";
    private static final String USER_ID = "userId";
    private static final String DEVICE_ID = "deviceId";
    private static final String SIGN = "sign";
    //领取中时延时重新领取任务
    private static final int UPDATE_BTN_STATE_RECEIVE_MISSION = 201;
    /**
     * Also a signing key. The value under it comes from the appVersion field, which is read from
     * the launch bundle or the saved snapshot.
     */
    private static final String APP_VERSION = "appVersion";
    private static final String MISSION_ID = "missionId";
    private static final String MISSION_INSTANCE_ID = "missionInstanceId";
    private static final String RECEIVER_ID = "receiverId";
    /**
     * paramKey values in the rules response. An entry whose key is "text" supplies the agreement
     * text shown under the rules, and one whose key is "url" supplies the page that the clickable
     * span opens.
     */
    private static final String TYPE_TEXT_AGREEMENT = "text";
    private static final String TYPE_URL_AGREEMENT = "url";

    /**
     * 任务跳转类型
     * 0表示调用外部浏览器打开链接
     * 1表示内部广告跳转
     */
    private String linkType;
    /**
     * 任务跳转的链接，linkType为0时有效
     */
    private String link;
    /**
     * Used when linkType is "1". doingInnerAD opens an http value in AdvertiseActivity and posts
     * any other value over EventBus. onMsgEvents echoes it back after a successful inner ad.
     */
    private String linkTarget;
    /**
     * template is copied from the detail response in setMissionInfor and is not read again in this
     * class.
     */
    private String template;
    /**
     * Copied from the detail response on every load. isUpload selects the upload area over the
     * plain button, isFinish gates photo picking in onClick, and isUploaded switches the RUNNING
     * and FAIL states to the waiting-for-review text.
     */
    private boolean isUpload;
    private boolean isFinish;
    private boolean isUploaded;
    /**
     * Container that first holds the loading view. The network callbacks remove the loading view
     * from it, and initMyData adds the offline layout to it when there is no network.
     */
    private RelativeLayout mrlWrapper;
    private ImageView miv_Banner_Info;
    private TextView mtv_MissionRule;
    private TextView tv_MissionName;
    private TextView mtv_Cash_Amount;
    private TextView mtv_Integration_Amount;
    private TextView mtv_Coupon_Amount;
    private TextView tv_missionDate;
    private TextView tv_missionRemainTask;

    private WebView webView;
    private Button mBtnReceiveDone, mBtnUploadDone, mBtnUpload;
    private RelativeLayout mRlReceiveDoneWrapper;
    private TextView mTvStatusDesc;
    private ImageView mBack;
    private TextView mToolBarTitle;

    /**
     * Request identifiers filled from the Intent, the saved snapshot and later the server.
     * missionInstanceId stays null until some source gives a value other than "-1", and methods
     * that need it (onDoingADMission, sharing) check or depend on that.
     */
    private String appName;
    private String userId;
    private String mobileNum;
    private String missionId;
    private String missionType;
    private String missionStatus;
    private String missionInstanceId;
    /**
     * Share data set by setShareParams. shareLinkedUrl is only built once both appHtmlUrl and a
     * real instance id are known, so it can still be null when the share dialog opens.
     */
    private String shareLinkedUrl;
    private String shareTitle;
    private String shareDesc;
    private String appHtmlUrl;
    private String activityTag;
    private String shareImgUrl;

    private View mPreLoadingView;
    private RelativeLayout mRlStatusDescWrapper;
    private FrameLayout mFlUploadWrapper;
    private long startTimeOfShare2MsgTemp;
    /**
     * Event properties built on the first successful detail load by sendGetMissionSensors and sent
     * with the take_mission event when the user claims.
     */
    Map<String, Object> mapSensorsGetMission;
    /**
     * Reward data passed in the launch bundle ("score", "mh_cash", "hasLog"). showAwardDialog
     * shows it once after the details load and then clears isHasAward so later reloads do not
     * repeat it.
     */
    private int scoreRecord;
    private int cashRecord;
    private boolean isHasAward;
    private String agreement;
    private RelativeLayout mRlRoot;
    /**
     * Optional callback that onDestroy notifies after its own cleanup. The host sets it through
     * setiInfoDestory.
     */
    public IInfoDestory iInfoDestory;

    /**
     * Entry-route flags set by getIntentParams: a return from the host login flow, or a return
     * from the bind-mobile flow. executeMissionFromGZ reads and clears them once, after details
     * load, to resume the claim without a second tap.
     */
    private boolean isFromLoginGZ;
    private boolean isFromBindGZ;
    /**
     * True only after a successful detail load, false after a failed load or with no network. The
     * share-all icon refuses to open its dialog while it is false.
     */
    private boolean isShowMissionInfo;
    /**
     * Read from the bind-mobile return bundle. Only when it is true does executeMissionFromGZ
     * resume the claim.
     */
    private boolean isBindMobileSuccess;

    private String mMissionName;
    private RelativeLayout mRLWebWrapper;
    private ImageView mIvInfoAllShare;
    private String mInfoShareAllHtmlUrl;
    private RelativeLayout mrlBtnWrapper;
    /**
     * Set in onCreate and cleared on the first successful detail response. Static parts (banner,
     * name, dates, rewards, count, web content) are drawn only once, while status, links, share
     * data and buttons are refreshed on every onResume reload.
     */
    private boolean isCreate;
    private String index;
    private String appVersion;
    private String agreementUrl;

    /**
     * Delegate for runtime permissions. Results reach it through onRequestPermissionsResult, which
     * forwards them before calling super.
     */
    private HZPermissionFactory mPermissionFactory = new HZPermissionFactory();
    final boolean firstRequest = true;
    /**
     * Storage read and write are requested at start in onCreate, again before the NEWER share flow
     * caches its icon, and again before photo picking.
     */
    final String[] must = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private boolean isHadApplyPermission = false;

    /**
     * The Handler is created with the activity on the main thread, so its messages run on the UI
     * thread and may touch views. onDestroy removes every pending message so no claim retry fires
     * after the screen is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == UPDATE_BTN_STATE_RECEIVE_MISSION)
            {
                // Each retry claims again with the current field values. If the server still
                // answers PROCESSING, onReceiving schedules the next retry, so this loops once per
                // second until the answer changes.
                receiveMission(userId, missionId, appName, DeviceUtils.getUniquePsuedoDeviceID(), appVersion);
            }
        }
    };

    /**
     * Asks the server whether userId has a mobile number bound. If yes, it proceeds to doMission;
     * if no, it hands control to the host's bind flow and closes this screen. Network failure and
     * a non-success response only show a toast.
     */
    private void bindMobile(String userId)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put(HttpConstant.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        // The signature is computed before SIGN is added, so it covers only userId and the
        // timestamp.
        String sign = UrlEncryption.getUrl(params);
        params.put(SIGN, sign);
        try
        {
            OkHttpManager.getInstance().getAsync(HttpConstant.MISSION_INFO_BIND_MOBILE, params,
                new OkHttpUICallback.ResultCallback<BindMobileBean>()
                {
                    @Override
                    public void onError(Call call, IOException e)
                    {
                        ToastUtils.showToast(getApplicationContext(), "当前网络不可用，请稍后再试");
                    }

                    @Override
                    public void onSuccess(BindMobileBean response)
                    {
                        if (response.isSuccess())
                        {
                            //绑定手机号了
                            if (response.isData())
                            {
                                // Uses the type and status stored by the last detail load. Before
                                // any load succeeds both are null, and neither "null" nor any type
                                // code matches null.
                                doMission(missionType, missionStatus);
                            }
                            //没有绑定
                            else
                            {
                                //进入绑定手机号流程
                                if (HallCallBack.getInstance().onBindMobileListener != null)
                                {
                                    // The host's bind flow takes over with this screen's tag, and
                                    // this screen finishes. The claim resumes only through a later
                                    // launch carrying the bind-mobile extra, which
                                    // executeMissionFromGZ then handles.
                                    HallCallBack.getInstance().onBindMobileListener.onBindMobile("mission_info_activity");
                                    overridePendingTransitionEnter();
                                    finish();
                                } else
                                {
                                    ToastUtils.showToast(getApplicationContext(), "哎呀，绑定手机号出错啦，请稍后再试");
                                }
                            }
                        } else
                        {
                            ToastUtils.showToast(getApplicationContext(), "哎呀，绑定手机号异常发生了，请稍后再试");
                        }
                    }
                });
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 分别确定三个状态控件的显示
     */
    private void choiceShowWhichStatus(boolean isReceiveVisuable, boolean isStatusVisuable, boolean isUploadVisuable)
    {
        if (isReceiveVisuable)
        {
            mRlReceiveDoneWrapper.setVisibility(View.VISIBLE);
            mRlStatusDescWrapper.setVisibility(View.GONE);
            mFlUploadWrapper.setVisibility(View.GONE);
        }
        if (isStatusVisuable)
        {
            mRlReceiveDoneWrapper.setVisibility(View.GONE);
            mRlStatusDescWrapper.setVisibility(View.VISIBLE);
            mFlUploadWrapper.setVisibility(View.GONE);
        }
        if (isUploadVisuable)
        {
            mRlReceiveDoneWrapper.setVisibility(View.GONE);
            mRlStatusDescWrapper.setVisibility(View.GONE);
            mFlUploadWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for any status other than "null", that is, after the mission is claimed. The blocks are
     * separate ifs on distinct type codes, so at most one runs. FORM, DISCOVER and WELFARE reach
     * no action beyond the tracking calls.
     */
    private void continueDoMission(String missionType)
    {
        //埋点
        try
        {
            // Failures of the click record are caught so tracking can never stop the mission
            // action that follows.
            new ClickTaskRecord().clickGoTaskRecord(missionId, missionInstanceId, appName, DeviceUtils.getUniquePsuedoDeviceID(), appVersion, KeyConstant.SYSTEM);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        //神策打点 任务详情页进入
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P05_L2_F00");

        //新手任务
        if (TextUtils.equals(missionType, TYPE_NEWER))
        {
            //百度统计
            SensorsStatistics.postBaiduStatistics("任务详情页----邀请分享（参与任务）", "106013431");
            // NEWER missions open the share dialog only after storage permission is granted,
            // because the share icon is first saved to storage. If permission is denied nothing
            // else happens.
            FwRequestPermissions(must, new PermissionCallback()
            {
                @Override
                public void OnResult(@NonNull Activity activity, @NonNull String[] Permissions, @NonNull int[] grantResult)
                {
                    if (HZPermissionFactory.CheckState(Permissions, grantResult, must))
                    {

                        // With no icon URL the download is skipped and inviteShare uses whatever
                        // path ShareIconUtil.getShareIconPath returns.
                        if (!TextUtils.isEmpty(shareImgUrl))
                        {
                            try
                            {
                                ShareIconUtil.storeShareIcon(getApplicationContext(), shareImgUrl);
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        inviteShare();
                    }
                }
            });
        }

        //表单任务
        if (TextUtils.equals(missionType, TYPE_FORM))
        {
        }

        //刷脸任务
        if (TextUtils.equals(missionType, TYPE_DISCOVER))
        {
        }
        //福利任务
        if (TextUtils.equals(missionType, TYPE_WELFARE))
        {
        }
        //广告任务
        if (TextUtils.equals(missionType, TYPE_VIDEO))
        {
            SensorsStatistics.postBaiduStatistics("任务详情页----去完成（广告任务）", "106013433");
            //跳到外部浏览器
            if (TextUtils.equals(linkType, "0"))
            {
                if (!TextUtils.isEmpty(link))
                {
                    String trim = link.trim();
                    Uri uri = Uri.parse(trim);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    // Reporting needs missionInstanceId, so onDoingADMission does nothing if the
                    // mission was never claimed.
                    onDoingADMission();
                } else
                {
                    ToastUtils.showToast(getApplicationContext(), "哎呀，广告任务跳转失败啦，请稍后再试");
                }
            }
            //跳到内部活动
            else if (TextUtils.equals(linkType, "1"))
            {
                doingInnerAD();
            }
        }

        //互动任务
        if (TextUtils.equals(missionType, TYPE_EXPAND))
        {
            SensorsStatistics.postBaiduStatistics("任务详情页----去完成（互动任务）", "106013432");
            //加个协议
            String trim = new StringBuffer("zaldeZo://open=").append(index).toString().trim();
            MissionJumpTask missionJumpTask = new MissionJumpTask(48);
            missionJumpTask.setJumpLink(trim);
            EventBus.getDefault().post(missionJumpTask);
            finish();

            overridePendingTransitionEnter();
        }
        //cpa任务
        if (TextUtils.equals(missionType, TYPE_CPA))
        {
            // CPA links go to a browser when they are http links. Any other non-empty text is
            // treated as a package name and opened in an app market through openMarket.
            if (!TextUtils.isEmpty(link))
            {
                String trim = link.trim();
                if (HttpUtils.isHttpLink(trim))
                {
                    Uri uri = Uri.parse(trim);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else
                {
                    openMarket(trim);
                }
            } else
            {
                ToastUtils.showToast(getApplicationContext(), "哎呀，链接为空，跳转失败啦，请稍后再试");
            }
            Logger.e(TAG, "continueDoMission: missionId = " + missionId + " ; link = " + link);
        }
        //美购任务
        if (TextUtils.equals(missionType, TYPE_MALL))
        {
            // MALL missions need the user's mobile number. If the prefetch from setMissionType has
            // not filled mobileNum yet, it is fetched now and the mall opens once it arrives.
            try
            {
                if (!TextUtils.isEmpty(mobileNum))
                {
                    openBeautyMall();
                } else
                {
                    mobileNumObtain(TYPE_MALL, true);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        //实名认证
        if (TextUtils.equals(TYPE_MATERIAL, missionType))
        {
            //将用户id赋值给超类
            CompleteUserMaterialUtil.receiverId = userId;
            //将创建信息任务实例的id传递给超类
            CompleteUserMaterialUtil.missionInstanceId = missionInstanceId;
            //将任务完成状态设置为false
            CompleteUserMaterialUtil.isHadCompleted = false;
            MissionJumpTask missionJumpTask = new MissionJumpTask(64);
            EventBus.getDefault().post(missionJumpTask);
            finish();
            overridePendingTransition(-1, -1);
        }
    }

    /**
     * 进入界面，确保用户已经登录，并且已经绑定手机号
     */
    private void doMission(String missionType, String missionStatus)
    {
        //领取任务
        if (TextUtils.equals(missionStatus, STATUS_NULL))
        {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P02_L1_F03");
            SensorsStatistics.postBaiduStatistics("任务详情页----领取任务", "106013430");
            receiveMission(userId, missionId, appName, DeviceUtils.getUniquePsuedoDeviceID(), appVersion);
            SensorsStatistics.postSensorEventStatics("take_mission", mapSensorsGetMission);
        }
        //邀请分享、去完成、上传凭证
        else
        {
            continueDoMission(missionType);
            //继续做任务的时候，发送页面浏览事件
            SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P05_L2");
        }
    }

    /**
     * Runs an inner ad mission from linkTarget. An http target opens AdvertiseActivity and reports
     * completion when that screen signals success through IInfoManager. Any other target is posted
     * with action code 16 and inner code 1, and the reply is handled in onMsgEvents.
     */
    private void doingInnerAD()
    {
        if (!TextUtils.isEmpty(linkTarget))
        {
            String trim = linkTarget.trim();
            //先判断跳转的链接是否为http开头的，如果是就用内部webview打开
            if (HttpUtils.isHttpLink(trim))
            {
                Intent intent = new Intent(this, AdvertiseActivity.class);
                intent.putExtra(KeyConstant.beauty_inner_ad, trim);
                startActivity(intent);
                //设置接口，调用完成广告任务的接口
                IInfoManager.setiInnerADSuccess(new IInfoManager.IInnerADSuccess()
                {
                    @Override
                    public void onInnerADSuccess()
                    {
                        onDoingADMission();
                    }
                });
            }
            // 不是http开头，就跳转到该模块
            else
            {
                Log.e(TAG, "doingInnerAD: 去完成 - 内部广告发起");
                MissionJumpTask missionJumpTask = new MissionJumpTask(16);
                missionJumpTask.setInnnerAdCode(1);
                missionJumpTask.setJumpLink(trim);
                EventBus.getDefault().post(missionJumpTask);
            }
        } else
        {
            ToastUtils.showToast(getApplicationContext(), "广告任务跳转失败，请稍后再试");
        }
    }

    /**
     * Called after each successful detail load. Each route flag is cleared whether or not its
     * condition holds, so the automatic claim runs at most once per entry. Example: a login return
     * with a non-empty userId and status "null" behaves like a tap on the action button.
     */
    private void executeMissionFromGZ()
    {
        if (getIsFromLoginGZ())
        {
            if (TextUtils.isEmpty(userId))
            {
                setIsFromLoginGZ(false);
            } else
            {
                setIsFromLoginGZ(false);
                if (TextUtils.equals(missionStatus, STATUS_NULL))
                {
                    onMissionBtnClicked();
                }
            }
        }

        if (getIsFromBindGZ())
        {
            if (!isBindMobileSuccess)
            {
                setIsFromBindGZ(false);
            } else
            {
                setIsFromBindGZ(false);
                if (TextUtils.equals(missionStatus, STATUS_NULL))
                {
                    onMissionBtnClicked();
                }
            }
        }
    }

    /**
     * Posts the detail request. Both outcomes remove the loading view if it is still attached. The
     * raw JSON is reparsed to read "code": 200 renders the screen, 120 shows the mission-not-found
     * prompt, and 11030 shows the unsupported-version prompt. Any other code leaves only the
     * loading view removed.
     */
    private void getDataOfNormalFromNet(final String jsonString)
    {
        Logger.d(TAG, "getDataOfNormalFromNet" + jsonString);
        Logger.d(TAG, "getDataOfNormalFromNet" + HttpConstant.MISSION_CONTENT);
        try
        {
            OkHttpManager.getInstance().otherPostAsyncJson(HttpConstant.MISSION_CONTENT, jsonString,
                new OtherOkHttpUICallback.ResultCallback<MissionInfoBeanOfNormal>()
                {
                    @Override
                    public void onError(Call call, IOException e)
                    {
                        // The indexOfChild check keeps the removal to the case where the loading
                        // view is still a child, for example after an earlier response already
                        // removed it.
                        if (mrlWrapper.indexOfChild(mPreLoadingView) != -1)
                        {
                            mrlWrapper.removeView(mPreLoadingView);
                        }
                        Logger.d(TAG, "onError: 走了 error ");
                    }

                    @Override
                    public void onSuccess(MissionInfoBeanOfNormal response, String resJson)
                    {
                        if (mrlWrapper.indexOfChild(mPreLoadingView) != -1)
                        {
                            mrlWrapper.removeView(mPreLoadingView);
                        }

                        try
                        {

                            JSONObject jsonObject = JSON.parseObject(resJson);
                            Logger.d(TAG, "onSuccess: " + resJson);
                            if (jsonObject != null)
                            {
                                // getIntValue yields 0 when "code" is missing, which matches no
                                // case, so such a response changes nothing on screen.
                                int code = jsonObject.getIntValue("code");
                                switch (code)
                                {
                                    case 200:

                                        try
                                        {

                                            // The typed response passed to onSuccess is not used.
                                            // The bean is parsed again from resJson, and any parse
                                            // error is caught and logged.
                                            MissionInfoBeanOfNormal infoBeanOfNormal = JSON.parseObject(resJson, MissionInfoBeanOfNormal.class);
                                            if (infoBeanOfNormal != null)
                                            {
                                                initNormalView(infoBeanOfNormal);
                                                Logger.d(TAG, "onSuccess: data " + infoBeanOfNormal.getData());
                                                Logger.d(TAG, "onSuccess: code " + infoBeanOfNormal.getCode());
                                                Logger.d(TAG, "onSuccess: success " + infoBeanOfNormal.isSuccess());

                                            } else
                                            {
                                                Logger.d(TAG, "onSuccess: infoBeanOfNormal 是空的  ");
                                            }

                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            Logger.d(TAG, "onSuccess: json 解析 异常  ");
                                        }

                                        break;
                                    //任务不存在
                                    case 120:
                                        onMissionNotExist();
                                        break;
                                    //您的版本不支持最新任务
                                    case 11030:
                                        onMissionNotSupportVersion();
                                        break;

                                }
                            } else
                            {
                                Logger.d(TAG, "onSuccess: json obj is null ");
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            Logger.d(TAG, "onSuccess: mission info 响应结果是一堆乱七八糟的东西");
                        }
                    }
                });
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the rule entries and hands them to initRuleView together with the request JSON.
     * Errors are ignored, so on failure the rule text view simply keeps its layout default.
     */
    private void getDataOfRuleFromNet(final String jsonStr)
    {
        try
        {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.GETMISSION_RULES, jsonStr, new OkHttpUICallback.ResultCallback<RuleBean>()
            {
                @Override
                public void onError(Call call, IOException e)
                {

                }

                @Override
                public void onSuccess(RuleBean response)
                {
                    Logger.d("MissionInfoActivity>>>", "RuleBean" + response.toString());
                    initRuleView(response, jsonStr);

                }
            });
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads up to three independent extras, each checked separately. The "data" bundle clears both
     * route flags and sets the ids, the login extra sets userId and the login flag, and the
     * bind-mobile extra sets the bind flag. A later extra overrides userId set by an earlier one.
     */
    private void getIntentParams(Intent intent)
    {
        if (intent.hasExtra("data"))
        {
            setIsFromGZ(false, false);
            Bundle bundle = intent.getBundleExtra("data");
            String mAppName = bundle.getString(APP_NAME);
            String mUserId = bundle.getString(USER_ID);
            String mMissionId = bundle.getString(MISSION_ID);
            String mMissionInstanceId = bundle.getString(MISSION_INSTANCE_ID);

            String mActivityTag = bundle.getString("mission_activity_tag");

            appVersion = bundle.getString(KeyConstant.APP_VERSION);

            // The launch tag picks which page-view events are sent. "mission_hall_activity" marks
            // a launch from the hall, and any other tag sends the record-page events.
            if (TextUtils.equals(mActivityTag, "mission_hall_activity"))
            {
                //埋点打点
                SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P02_L1");
            } else
            {
                SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P09_L11");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P09_L11_F00");
            }
            scoreRecord = bundle.getInt("score");
            cashRecord = bundle.getInt("mh_cash");
            isHasAward = bundle.getBoolean("hasLog");

            appName = mAppName;
            userId = mUserId;
            missionId = mMissionId;
            // "-1" marks "no instance". Any instance id already held, for example from the saved
            // snapshot, is then kept rather than overwritten.
            if (!TextUtils.equals(mMissionInstanceId, "-1"))
            {
                missionInstanceId = mMissionInstanceId;
            }
            activityTag = mActivityTag;
        }
        //扫码登录任务
        if (intent.hasExtra("gz_start_misson_activity_from_login_intent_key"))
        {
            userId = intent.getStringExtra("gz_start_misson_activity_from_login_intent_key");
            setIsFromGZ(true, false);
        }
        //手机号绑定任务
        if (intent.hasExtra("gz_start_misson_activity_from_bindmobile_intent_key"))
        {
            Bundle bundle = intent.getBundleExtra("gz_start_misson_activity_from_bindmobile_intent_key");
            isBindMobileSuccess = bundle.getBoolean("mission_bindmobile_success");
            // userId is only replaced when the bind-mobile bundle carries a non-empty one, so the
            // id from an earlier source survives otherwise.
            if (!TextUtils.isEmpty(bundle.getString("mission_bindmobile_userId")))
            {
                userId = bundle.getString("mission_bindmobile_userId");
            }
            setIsFromGZ(false, true);
        }

    }

    private boolean getIsFromBindGZ()
    {
        return isFromBindGZ;
    }

    private boolean getIsFromLoginGZ()
    {
        return isFromLoginGZ;
    }

    /**
     * Builds two parallel structures: a map for signing and the bean that is sent. Optional ids
     * are added to both or to neither, so the signature covers exactly the fields in the body.
     * Example: an empty userId leaves receiverId out of both. It returns "" if serialization
     * throws.
     */
    private String getNormalRequestJson(String appName, String missionId, String missionInstanceId, String userId)
    {
        HashMap<String, String> formParts = new HashMap<>();
        formParts.put(APP_NAME, appName);
        String time = String.valueOf(System.currentTimeMillis());
        formParts.put(HttpConstant.TIMESTAMP, time);
        formParts.put(SYSTEM, KeyConstant.SYSTEM);
        formParts.put(APP_VERSION, appVersion);

        InfoInitPostBean missionInfoPostBean = new InfoInitPostBean(appName, time, KeyConstant.SYSTEM, appVersion);
        if (!TextUtils.isEmpty(userId))
        {
            formParts.put(RECEIVER_ID, userId);
            missionInfoPostBean.setReceiverId(userId);
        }

        if (!TextUtils.isEmpty(missionId))
        {
            formParts.put(MISSION_ID, missionId);
            missionInfoPostBean.setMissionId(missionId);
        }

        if (!TextUtils.isEmpty(missionInstanceId))
        {
            formParts.put(MISSION_INSTANCE_ID, missionInstanceId);
            missionInfoPostBean.setMissionInstanceId(missionInstanceId);
        }
        String sign = UrlEncryption.getUrl(formParts);
        missionInfoPostBean.setSign(sign);
        try
        {
            return JSON.toJSONString(missionInfoPostBean);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当应用被销毁后，MissionInfo为了保存所需要传递的参数，来应用切换到任务界面或者系统杀掉任务中心来取得参数用的
     */
    private void getRequestParamsFormSP()
    {
        // Restores the identifiers saved by storeParamsBeforeFinish. If nothing parses, params is
        // null and every field keeps its current value.
        String spStr = (String) SharePreferenceUtil.getData(this, "mission_info_activity", "");
        //从保存到sp的容器中取得参数用于数据请求和埋点统计
        MissionStoreSPParams params = JSON.parseObject(spStr, MissionStoreSPParams.class);
        if (params != null)
        {
            activityTag = params.getActivityTag();
            appName = params.getAppName();
            missionId = params.getMissionId();
            userId = params.getReceiverId();
            appVersion = params.getAppVersion();
            // As with the Intent, "-1" is treated as "no instance" and leaves missionInstanceId
            // unchanged.
            if (!TextUtils.equals(params.getMissionInstanceId(), "-1"))
            {
                missionInstanceId = params.getMissionInstanceId();
            }
        }
    }

    /**
     * Signs paramType and a timestamp. The bean's constructor takes a second, separate
     * currentTimeMillis, and setTimestamp then overwrites it with the signed value, so the
     * timestamp sent is the one that was signed.
     */
    private String getRulePostJson()
    {
        HashMap<String, String> postParts = new HashMap<>();
        postParts.put("paramType", paramType);
        String timestamp = String.valueOf(System.currentTimeMillis());
        postParts.put(HttpConstant.TIMESTAMP, timestamp);
        String sign = UrlEncryption.getUrl(postParts);
        PubField postJsonOfRule = new PostJsonOfRule(paramType, sign, String.valueOf(System.currentTimeMillis()));
        postJsonOfRule.setTimestamp(timestamp);
        String postBeanJson = JSON.toJSONString(postJsonOfRule);
        Logger.i(TAG, "getRulePostJson :" + postBeanJson);
        return postBeanJson;
    }

    /**
     * Hides all three reward labels. initAwardView reveals only the ones the response supports, so
     * a reward type with no rule stays hidden.
     */
    private void inVisibleAwardView()
    {
        mtv_Cash_Amount.setVisibility(View.GONE);
        mtv_Integration_Amount.setVisibility(View.GONE);
        mtv_Coupon_Amount.setVisibility(View.GONE);
    }

    /**
     * Only award type 2 (points, suffix "分") and type 3 (cash, suffix "元") with a positive amount
     * are shown. Other types, zero amounts and the coupon label stay hidden. Example: type 2 with
     * amount 50 shows "50分".
     */
    private void initAwardView(int awardType, MissionInfoBeanOfNormal.DataBean.AwardRuleBean awardRuleBean)
    {
        if (awardType == 2 && awardRuleBean.getAmount() > 0)
        {
            mtv_Integration_Amount.setVisibility(View.VISIBLE);
            mtv_Integration_Amount.setText(awardRuleBean.getAmount() + "分");
        }
        if (awardType == 3 && awardRuleBean.getAmount() > 0)
        {
            mtv_Cash_Amount.setVisibility(View.VISIBLE);
            mtv_Cash_Amount.setText(awardRuleBean.getAmount() + "元");
        }
    }

    /**
     * 根据任务时间和状态显示按钮
     */
    private void initBtnMission(MissionInfoBeanOfNormal mission)
    {

        long startTime = mission.getData().getBeginTime();
        long endTime = mission.getData().getEndTime();
        long currentTimeMillis = System.currentTimeMillis();
        //正在活动时间内
        if (startTime <= currentTimeMillis && endTime >= currentTimeMillis)
        {
            // Not yet claimed: shows the claim button. The button's enabled state and background
            // are left as they were, for example after a failed claim.
            if (TextUtils.equals(missionStatus, STATUS_NULL))
            {
                choiceShowWhichStatus(true, false, false);
                mBtnReceiveDone.setText("领取任务");
            }
            if (TextUtils.equals(missionStatus, STATUS_WAITING))
            {
                // WAITING without upload means the mission was claimed but not done, so the user
                // can act again. MATERIAL missions are the exception and already show the
                // review-pending text.
                if (!isUpload)
                {
                    //实名认证显示等待中
                    if (TextUtils.equals(missionType, TYPE_MATERIAL))
                    {
                        choiceShowWhichStatus(false, true, false);
                        mTvStatusDesc.setText("任务结果待审核中");
                        mTvStatusDesc.setTextColor(Color.parseColor("#fffdc534"));
                    } else
                    {
                        choiceShowWhichStatus(true, false, false);
                        mBtnReceiveDone.setEnabled(true);
                        mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_normal_missioninfo_shape);
                        if (TextUtils.equals(missionType, TYPE_NEWER))
                        {
                            mBtnReceiveDone.setText("邀请分享");
                        } else
                        {
                            mBtnReceiveDone.setText("去完成");
                        }
                    }

                } else
                {
                    choiceShowWhichStatus(false, true, false);
                    mTvStatusDesc.setText("任务结果待审核中");
                    mTvStatusDesc.setTextColor(Color.parseColor("#fffdc534"));
                }
            }
            if (TextUtils.equals(missionStatus, STATUS_SUCCESS))
            {
                choiceShowWhichStatus(false, true, false);
                mTvStatusDesc.setText("任务已完成");
                mTvStatusDesc.setTextColor(Color.parseColor("#ff07c34e"));
            }
            if (TextUtils.equals(missionStatus, STATUS_OFFLINE))
            {
                choiceShowWhichStatus(false, true, false);
                mTvStatusDesc.setText("任务已结束");
                mTvStatusDesc.setTextColor(Color.parseColor("#ffffffff"));
                mRlStatusDescWrapper.setBackgroundColor(Color.parseColor("#ffbdbcbc"));
            }
            if (TextUtils.equals(missionStatus, STATUS_RUNNING))
            {
                // RUNNING and FAIL with uploads first show the upload area. If proof was already
                // uploaded, the status text replaces it, because choiceShowWhichStatus hides the
                // other areas.
                if (isUpload)
                {
                    choiceShowWhichStatus(false, false, true);
                    if (isUploaded)
                    {
                        choiceShowWhichStatus(false, true, false);
                        mTvStatusDesc.setText("任务结果待审核中");
                        mTvStatusDesc.setTextColor(Color.parseColor("#fffdc534"));
                    } else
                    {
                        // Both branches enable the upload button. The isFinish check that matters
                        // runs later, in onClick, before photos are picked.
                        if (isFinish)
                        {
                            mBtnUpload.setEnabled(true);
                        } else
                        {
                            mBtnUpload.setEnabled(true);
                        }
                        if (TextUtils.equals(missionType, TYPE_NEWER))
                        {
                            mBtnUploadDone.setText("邀请分享");
                        } else
                        {
                            mBtnUploadDone.setText("去完成");
                        }
                    }
                } else
                {
                    choiceShowWhichStatus(true, false, false);
                    mBtnReceiveDone.setEnabled(true);
                    mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_normal_missioninfo_shape);
                    if (TextUtils.equals(missionType, TYPE_NEWER))
                    {
                        mBtnReceiveDone.setText("邀请分享");
                    } else
                    {
                        mBtnReceiveDone.setText("去完成");
                    }
                }
            }
            if (TextUtils.equals(missionStatus, STATUS_FAIL))
            {
                if (isUpload)
                {
                    choiceShowWhichStatus(false, false, true);
                    if (isUploaded)
                    {
                        choiceShowWhichStatus(false, true, false);
                        mTvStatusDesc.setText("任务结果待审核中");
                        mTvStatusDesc.setTextColor(Color.parseColor("#fffdc534"));
                    } else
                    {
                        if (isFinish)
                        {
                            mBtnUpload.setEnabled(true);
                        } else
                        {
                            mBtnUpload.setEnabled(true);
                        }
                        if (TextUtils.equals(missionType, TYPE_NEWER))
                        {
                            mBtnUploadDone.setText("邀请分享");
                        } else
                        {
                            mBtnUploadDone.setText("去完成");
                        }
                    }
                } else
                {
                    choiceShowWhichStatus(true, false, false);
                    mBtnReceiveDone.setEnabled(true);
                    mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_normal_missioninfo_shape);
                    if (TextUtils.equals(missionType, TYPE_NEWER))
                    {
                        mBtnReceiveDone.setText("邀请分享");
                    } else
                    {
                        mBtnReceiveDone.setText("去完成");

                    }
                }
            }

        }
        //不在活动时间内
        else
        {
            // Outside the window the status text always shows. A start in the future gives the
            // not-started text, and an end in the past gives the ended text with a grey
            // background.
            choiceShowWhichStatus(false, true, false);
            if (startTime > currentTimeMillis)
            {
                mTvStatusDesc.setText("尚未开始敬请期待");
                mTvStatusDesc.setTextColor(Color.parseColor("#ffe75988"));
            }
            if (endTime < currentTimeMillis)
            {
                mTvStatusDesc.setText("任务已结束");
                mTvStatusDesc.setTextColor(Color.parseColor("#ffffffff"));
                mRlStatusDescWrapper.setBackgroundColor(Color.parseColor("#ffbdbcbc"));
            }
        }

    }

    /**
     * Runs on every onResume, so returning from a share, ad or login screen refreshes status and
     * buttons. The 300 ms delay runs on a Handler bound to the main thread. Without network the
     * loading view is swapped for the offline layout and sharing is marked unavailable.
     */
    private void initMyData()
    {

        //检查网络
        if (NetWorkUtils.isNetworkAvailable(getApplicationContext()))
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // With no appName (no Intent data and no snapshot) no request is made, and the
                    // loading view stays.
                    if (TextUtils.isEmpty(appName))
                    {
                        //缺少参数时不请求
                        return;
                    }
                    setDataToAllView(appName, missionId, missionInstanceId, userId);
                }
            }, 300);
        } else
        {
            //无网络时显示断网界面
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    View netOffView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_net_off, mrlWrapper, false);
                    mrlWrapper.removeView(mPreLoadingView);
                    mrlWrapper.addView(netOffView);
                }
            }, 300);
            isShowMissionInfo = false;
        }
    }

    /**
     * Stores type, status and id on every successful load. setMissionType also prefetches the
     * phone number. setMissionInfor must run before initBtnMission because the button choice reads
     * the upload flags it sets. GZ resumption and the reward dialog come last, so they see the
     * final status.
     */
    private void initNormalView(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        if (infoBeanOfNormal != null && infoBeanOfNormal.isSuccess() && infoBeanOfNormal.getData() != null)
        {
            isShowMissionInfo = true;
            setMissionType(infoBeanOfNormal.getData().getMissionType());
            setMissionStatus(infoBeanOfNormal.getData().getStatus());
            setMissionId(infoBeanOfNormal.getData().getId());
            if (isCreate)
            {
                isCreate = false;
                sendGetMissionSensors(infoBeanOfNormal);
                setBannerImgInfo(infoBeanOfNormal);

                setMissionName(infoBeanOfNormal);
                setMissionTime(infoBeanOfNormal);
                setMissionAward(infoBeanOfNormal);
                setMissionCount(infoBeanOfNormal);
                setWebViewInfoContent(infoBeanOfNormal);
            }

            setMissionInfor(infoBeanOfNormal);
            setShareParams(infoBeanOfNormal);
            initBtnMission(infoBeanOfNormal);
            executeMissionFromGZ();
            showAwardDialog();
        } else
        {
            ToastUtils.showToast(getApplicationContext(), "数据获取异常，请稍后再试");
            isShowMissionInfo = false;
        }
    }

    /**
     * Walks every rule entry, so for a repeated key the last "text" and the last "url" win. The
     * clickable, recoloured range runs from the first "《" through the last "》" inclusive. Example:
     * "读《规则》" has "《" at 1 and "》" at 4, so the span covers positions 1 to 5 exclusive.
     */
    private void initRuleView(RuleBean ruleBean, String jsonStr)
    {
        if (ruleBean != null && ruleBean.isSuccess() && ruleBean.getData() != null)
        {
            for (int i = 0; i < ruleBean.getData().size(); i++)
            {
                if (ruleBean.getData().get(i) != null)
                {
                    RuleBean.DataBean dataBean = ruleBean.getData().get(i);
                    if (TextUtils.equals(dataBean.getParamKey(), TYPE_TEXT_AGREEMENT))
                    {
                        agreement = dataBean.getMissionParamValue();
                    } else if (TextUtils.equals(dataBean.getParamKey(), TYPE_URL_AGREEMENT))
                    {
                        agreementUrl = dataBean.getMissionParamValue();
                    }
                }
            }
            if (!TextUtils.isEmpty(agreement))
            {
                SpannableStringBuilder ssb = new SpannableStringBuilder(agreement);
                int first = agreement.indexOf("《");
                int last = agreement.lastIndexOf("》");
                //书名号内的文字可点击
                if (first != -1 && last >= first)
                {
                    ssb.setSpan(new ArgumentTextClick(), first, last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), first, last + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // LinkMovementMethod is what routes taps on the text to the ClickableSpan. Without
                // it ArgumentTextClick would never run.
                mtv_MissionRule.setMovementMethod(LinkMovementMethod.getInstance());
                mtv_MissionRule.setText(ssb);
            }
        }
    }

    /**
     * Shows the share dialog and then sets its background and data. The share link can still be
     * null if the mission has no instance id yet.
     */
    private void inviteShare()
    {
        final ShareDialog mDialog = new ShareDialog(this);
        mDialog.show();
        ShareValueHZCommon mShareValue = new ShareValueHZCommon(shareTitle, shareDesc, ShareIconUtil.getShareIconPath(getApplicationContext()), shareLinkedUrl);
        mDialog.setBackground(getWindow().getDecorView(), this).setShareBean(mShareValue).setSensorsMissionId(missionId);
    }

    /**
     * 拼接分享所有任务的url
     *
     * @param missionId
     * @param userId
     */
    private String makeInfoShareAllHtmlUrl(String missionId, String userId)
    {
        // Example: missionId "12" and userId "34" give the share-all base page plus
        // "?missionId=12&appToken=34". The values are appended as they are.
        String url = new StringBuilder(HttpConstant.INFO_MISSION_SHARE_ALL_PAGE).append("?missionId=" + missionId + "&appToken=" + userId).toString();
        return url;
    }

    /**
     * Updates shareLinkedUrl only when the base URL is known and the id is not -1, otherwise it
     * keeps the old value. Example: instance 77 gives appHtmlUrl plus "?missionInstanceId=77". It
     * is called after a successful claim and on each detail load.
     */
    private void makeShareHtmlUrl(int missionInstanceId)
    {
        if (appHtmlUrl != null && missionInstanceId != -1)
        {
            shareLinkedUrl = new StringBuilder(appHtmlUrl).append("?missionInstanceId=" + missionInstanceId).toString();
        }
    }

    /**
     * 获取手机号，需要在跳转前完成
     * 美购任务需要手机号
     *
     * @param missionType
     */
    private void mobileNumObtain(final String missionType, final boolean isNeedOpenBeautyMall)
    {
        // Acts only for MALL missions with a known user. The lookup is asynchronous.
        // setMissionType calls this with isNeedOpenBeautyMall false just to prefetch, while
        // continueDoMission passes true so the mall opens, or an error toast shows, once the
        // answer arrives.
        if (TextUtils.equals(missionType, TYPE_MALL) && !TextUtils.isEmpty(userId))
        {
            new UserTelNumObtainUtils().getUserInfor(userId, new UserTelNumObtainUtils.ITelNumObtained()
            {
                @Override
                public void onTelNumObtained(UserInformation userInformation)
                {
                    if (userInformation != null && userInformation.getData() != null)
                    {
                        mobileNum = userInformation.getData().getMobile();
                        if (isNeedOpenBeautyMall)
                        {
                            openBeautyMall();
                        }
                    } else
                    {
                        if (isNeedOpenBeautyMall)
                        {
                            ToastUtils.showToast(getApplicationContext(), "哎呀，打开福利社失败了，请稍后再试");
                        }
                    }
                }
            });
        }
    }

    /**
     * 上报广告任务已完成
     */
    private void onDoingADMission()
    {
        // The completion report needs a claimed instance. Without one the call is skipped
        // silently.
        if (TextUtils.isEmpty(missionInstanceId))
        {
            return;
        }
        new TellIsReadAdMission().doingAdMission(userId, missionInstanceId);
    }

    /**
     * Leaves the screen according to the launch tag. From the hall it starts HallActivity with the
     * ids; from the record list it starts MissionRecordActivity; an external launch or an unknown
     * tag just finishes. Each path tears down the WebView after finishing.
     */
    private void onExitMissionInfo()
    {
        SensorsStatistics.postBaiduStatistics("任务详情页----返回（离开任务详情）", "106013435");
        if (TextUtils.equals(activityTag, "mission_hall_activity"))
        {
            //埋点统计
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P02_L1_F01");
            Bundle bundle = new Bundle();
            bundle.putString(USER_ID, userId);
            bundle.putString(APP_NAME, this.appName);
            bundle.putString("mission_activity_tag", "mission_info_activity");
            bundle.putString(KeyConstant.APP_VERSION, this.appVersion);
            Intent intent = new Intent(this, HallActivity.class);
            intent.putExtra("mission_info_to_other_activity_intent_bundle_key", bundle);
            startActivity(intent);
            overridePendingTransitionExit();
            finish();

            destroyWebView();
        } else if (TextUtils.equals(activityTag, "mission_record_activity"))
        {
            //埋点统计
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P09_L11_F01");
            Logger.i(TAG, "onExitMissionInfo: ----------------mh_back_normal to record------------");
            Intent intent = new Intent(this, MissionRecordActivity.class);
            startActivity(intent);
            overridePendingTransitionExit();
            finish();

            destroyWebView();
        } else if (TextUtils.equals(activityTag, "mh_external_open_info"))
        {
            finish();
            overridePendingTransitionExit();

            destroyWebView();
        } else
        {
            finish();

            destroyWebView();

            Log.d(TAG, "onExitMissionInfo: activityTag = " + activityTag);

        }

    }

    /**
     * The action button's entry point. With a known user it checks the mobile binding, which leads
     * to doMission. Without one it hands off to the host login listener and closes, and the login
     * return extra later resumes the claim through executeMissionFromGZ.
     */
    private void onMissionBtnClicked()
    {

        if (!TextUtils.isEmpty(userId))
        {
            bindMobile(userId);
        } else
        {
            if (HallCallBack.getInstance().onLoginListener != null)
            {
                HallCallBack.getInstance().onLoginListener.onLogin("mission_info_activity");
                overridePendingTransitionEnter();
                finish();

                destroyWebView();
            } else
            {
                ToastUtils.showToast(getApplicationContext(), "哎呀，登录出错啦，请稍后再试");
            }

        }
    }

    /**
     * 任务不存在
     */
    private void onMissionNotExist()
    {
        // Error type 4 is the not-found prompt. Closing it leaves the screen through the normal
        // exit route.
        InfoErrorPrompt infoErrorPrompt = new InfoErrorPrompt(this);
        infoErrorPrompt.setErrorType(4);
        infoErrorPrompt.show();
        infoErrorPrompt.setBackground(getWindow().getDecorView(), this);
        infoErrorPrompt.setiInfoErrorPromptListener(new InfoErrorPrompt.IInfoErrorPromptListener()
        {
            @Override
            public void onDismiss()
            {
                onExitMissionInfo();
            }
        });
    }

    /**
     * 任务版本号过低
     */
    private void onMissionNotSupportVersion()
    {
        // Error type 5 is the unsupported-version prompt. Like the not-found prompt, dismissing it
        // leaves the screen.
        InfoErrorPrompt infoErrorPrompt = new InfoErrorPrompt(this);
        infoErrorPrompt.setErrorType(5);
        infoErrorPrompt.show();
        infoErrorPrompt.setBackground(getWindow().getDecorView(), this);
        infoErrorPrompt.setiInfoErrorPromptListener(new InfoErrorPrompt.IInfoErrorPromptListener()
        {
            @Override
            public void onDismiss()
            {
                onExitMissionInfo();
            }
        });
    }

    /**
     * Handles a claim answer. PROCESSING disables the button and schedules a retry in one second.
     * Any instance id other than -1 marks the mission RUNNING, builds the share link and shows the
     * upload area or the action button depending on isUpload.
     */
    private void onMissionReceived(int InstanceId, String status)
    {
        //任务正在领取
        if (TextUtils.equals(status, "PROCESSING"))
        {
            onReceiving();
        }
        if (InstanceId != -1)
        {

            //领取成功后显示去完成
            missionStatus = STATUS_RUNNING;
            makeShareHtmlUrl(InstanceId);
            mBtnReceiveDone.setEnabled(true);
            mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_normal_missioninfo_shape);
            mBtnReceiveDone.setTextColor(Color.WHITE);
            //上传任务
            if (isUpload)
            {
                choiceShowWhichStatus(false, false, true);
                if (isFinish)
                {
                    mBtnUpload.setEnabled(true);
                } else
                {
                    mBtnUpload.setEnabled(true);
                }
                if (TextUtils.equals(missionType, TYPE_NEWER))
                {
                    mBtnUploadDone.setText("邀请分享");
                } else
                {
                    mBtnUploadDone.setText("去完成");
                }

            }
            //不需要上传任务
            else
            {
                choiceShowWhichStatus(true, false, false);
                if (TextUtils.equals(missionType, TYPE_NEWER))
                {
                    mBtnReceiveDone.setText("邀请分享");
                } else
                {
                    mBtnReceiveDone.setText("去完成");
                }
            }
        }
    }

    /**
     * Uploads the picked image paths together with the ids, each converted with String.valueOf.
     * Only a success switches the screen to review-pending. Failure handling stays inside
     * PhotoUploadDialog.
     */
    private void onPickPhotoFinished(ArrayList<String> iDatas)
    {
        final PhotoUploadDialog photoUploadDialog = new PhotoUploadDialog(this);
        photoUploadDialog.show();
        photoUploadDialog.setBackground(getWindow().getDecorView(), this).startPhotoUpload(iDatas, String.valueOf(missionInstanceId), String.valueOf(userId)
            , String.valueOf(missionId), appName);
        photoUploadDialog.setOnPhotoUploadSuccessListener(new PhotoUploadDialog.OnPhotoUploadSuccessListener()
        {
            @Override
            public void onPhotoUploadSuccess()
            {

                setUploadedPhotoWaitingStatus();
            }
        });
    }

    /**
     * Shows the claiming state (disabled, pressed background, text at alpha 0x66, about 40%) and
     * schedules the next claim attempt after 1000 ms through mHandler.
     */
    private void onReceiving()
    {

        mBtnReceiveDone.setEnabled(false);
        mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_pressed_missioninfo_shape);
        mBtnReceiveDone.setText("领取中...");
        mBtnReceiveDone.setTextColor(0x66ffffff);
        mHandler.sendEmptyMessageDelayed(UPDATE_BTN_STATE_RECEIVE_MISSION, 1000);
    }

    /**
     * setPackage limits this implicit action to components of this app. The user id and phone
     * number are passed as extras.
     */
    private void openBeautyMall()
    {
        Intent intent = new Intent();
        intent.setAction("beautymallForZaldeZoHomePage");
        intent.setPackage(getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("MH_TO_BM_USERID", userId);
        intent.putExtra("MH_TO_BM_TELNUMBER", mobileNum);
        startActivity(intent);
    }

    private void openMarket(String packageName)
    {

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            ToastUtils.showToast(getApplicationContext(), "尚未安装应用市场");
        }
    }

    /**
     * Signs seven fields and posts the claim. userId and missionId are converted to integers for
     * the body. Failure codes go to receiveMissionFailed, a success stores any real instance id
     * before onMissionReceived updates the screen, and a null body shows a toast.
     */
    private void receiveMission(final String userId, final String missionId, String appName, String deviceId, String appVersion)
    {
        HashMap<String, String> postParts = new HashMap<>();
        postParts.put(SYSTEM, KeyConstant.SYSTEM);
        postParts.put(MISSION_ID, String.valueOf(missionId));
        postParts.put(APP_NAME, appName);
        postParts.put(RECEIVER_ID, userId);
        postParts.put(DEVICE_ID, deviceId);
        postParts.put(APP_VERSION, appVersion);
        String timestamp = String.valueOf(System.currentTimeMillis());
        postParts.put(HttpConstant.TIMESTAMP, timestamp);
        String sign = UrlEncryption.getUrl(postParts);
        //该接口需要加sign
        PubField postJsonBean = new ReceiveMissionPostBean(Integer.valueOf(userId), Integer.valueOf(missionId), appName, sign, KeyConstant.SYSTEM, deviceId,
            appVersion);
        postJsonBean.setTimestamp(timestamp);
        String postBeanJson = JSON.toJSONString(postJsonBean);
        Logger.i(TAG, " receiveMissionPostJson = " + postBeanJson);
        try
        {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_INFO_CREATE_MISSION_INSTANCE, postBeanJson,
                new OkHttpUICallback.ResultCallback<ReceiveMissionBean>()
                {
                    @Override
                    public void onError(Call call, IOException e)
                    {
                        ToastUtils.showToast(getApplicationContext(), "当前网络不可用，请稍后再试");
                    }

                    @Override
                    public void onSuccess(ReceiveMissionBean response)
                    {
                        if (response != null)
                        {
                            if (!response.isSuccess())
                            {
                                receiveMissionFailed(response);
                            }
                            if (response.isSuccess() && response.getData() != null)
                            {
                                if (response.getData().getMissionInstanceId() != -1)
                                {
                                    missionInstanceId = String.valueOf(response.getData().getMissionInstanceId());
                                }
                                onMissionReceived(response.getData().getMissionInstanceId(), response.getData().getStatus());
                            }
                        } else
                        {
                            ToastUtils.showToast(getApplicationContext(), "领取任务失败啦，请稍后再试");
                        }
                    }
                });
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a prompt for the codes it knows and a toast for all others. For MATERIAL missions
     * 11028 shows error type 2 and 11022 shows error type 1; other types only distinguish 11022.
     * Every failure resets the button to a claimable state.
     */
    private void receiveMissionFailed(ReceiveMissionBean response)
    {

        if (response != null)
        {
            if (TextUtils.equals(missionType, TYPE_MATERIAL))
            {
                switch (response.getCode())
                {
                    case 11028:
                        InfoErrorPrompt infoErrorPrompt = new InfoErrorPrompt(this);
                        infoErrorPrompt.setErrorType(2);
                        infoErrorPrompt.show();
                        infoErrorPrompt.setBackground(getWindow().getDecorView(), this);
                        infoErrorPrompt.setiInfoErrorPromptListener(null);
                        break;
                    case 11022:
                        InfoErrorPrompt cheatErrorPrompt = new InfoErrorPrompt(this);
                        cheatErrorPrompt.setErrorType(1);
                        cheatErrorPrompt.show();
                        cheatErrorPrompt.setBackground(getWindow().getDecorView(), this);
                        cheatErrorPrompt.setiInfoErrorPromptListener(null);
                        break;
                    default:
                        ToastUtils.showToast(getApplicationContext(), "哎呀,领取任务出错啦，请稍后再试");
                        break;
                }
            } else
            {
                if (response.getCode() == 11022)
                {
                    InfoErrorPrompt cheatErrorPrompt = new InfoErrorPrompt(this);
                    cheatErrorPrompt.setErrorType(1);
                    cheatErrorPrompt.show();
                    cheatErrorPrompt.setBackground(getWindow().getDecorView(), this);
                    cheatErrorPrompt.setiInfoErrorPromptListener(null);
                } else
                {
                    ToastUtils.showToast(getApplicationContext(), "哎呀,领取任务出错啦，请稍后再试");
                }
            }
            choiceShowWhichStatus(true, false, false);
            mBtnReceiveDone.setText("领取任务");
            mBtnReceiveDone.setEnabled(true);
            mBtnReceiveDone.setBackgroundResource(R.drawable.bg_oval_normal_missioninfo_shape);
            mBtnReceiveDone.setTextColor(Color.WHITE);
        }
    }

    private void setBannerImgInfo(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        if (infoBeanOfNormal != null && infoBeanOfNormal.getData() != null && !TextUtils.isEmpty(infoBeanOfNormal.getData().getPic()))
        {
            String pic = infoBeanOfNormal.getData().getPic();
            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle. The URL is trimmed before loading.
            Glide.with(this.getApplicationContext()).load(pic.trim()).into(miv_Banner_Info);
            Logger.e(TAG, "setBannerImgInfo: banner img url = " + infoBeanOfNormal.getData().getPic());
        }


    }

    /**
     * Starts the detail and rule requests together. They do not depend on each other and may
     * complete in any order.
     */
    private void setDataToAllView(String appName, String missionId, String missionInstanceId, String userId)
    {
        setDataToViewOfNormal(appName, missionId, missionInstanceId, userId);
        setDataToViewOfRule();
    }

    private void setDataToViewOfNormal(String appName, String missionId, String missionInstanceId, String userId)
    {
        // Both appName and appVersion are part of the signed request, so without either no request
        // is sent. A toast shows and the loading view is removed instead.
        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appVersion))
        {
            String normalRequestJson = getNormalRequestJson(appName, missionId, missionInstanceId, userId);
            if (normalRequestJson != null)
            {
                getDataOfNormalFromNet(normalRequestJson);
            }
        } else
        {
            ToastUtils.showToast(getApplicationContext(), "请求参数异常，请稍后再试");
            if (mrlWrapper.indexOfChild(mPreLoadingView) != -1)
            {
                mrlWrapper.removeView(mPreLoadingView);
            }
        }
    }

    private void setDataToViewOfRule()
    {
        String rulePostJson = getRulePostJson();
        if (rulePostJson != null)
        {
            getDataOfRuleFromNet(rulePostJson);
        }

    }

    private void setIsFromBindGZ(boolean isFromBindGZ)
    {
        this.isFromBindGZ = isFromBindGZ;
    }

    private void setIsFromGZ(boolean isLoginGZ, boolean isOnBind)
    {
        setIsFromLoginGZ(isLoginGZ);
        setIsFromBindGZ(isOnBind);
    }

    private void setIsFromLoginGZ(boolean isFromLoginGZ)
    {
        this.isFromLoginGZ = isFromLoginGZ;
    }

    private void setMissionAward(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        // Shows a label for each non-null award rule. A null list leaves every reward label
        // hidden.
        List<MissionInfoBeanOfNormal.DataBean.AwardRuleBean> awardRule = infoBeanOfNormal.getData().getAwardRule();
        if (awardRule != null)
        {
            for (MissionInfoBeanOfNormal.DataBean.AwardRuleBean awardRuleBean : awardRule)
            {
                if (awardRuleBean != null)
                {
                    initAwardView(awardRuleBean.getAwardType(), awardRuleBean);
                }

            }
        }
    }

    private void setMissionCount(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        infoBeanOfNormal.getData().getTotalSnapshot();
        // Displays the available count from the response as "剩余 N 名". Example: 8 shows "剩余 8 名".
        int finish = infoBeanOfNormal.getData().getAvailableCount();
        tv_missionRemainTask.setText("剩余 " + finish + " 名");

    }

    private void setMissionInfor(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        //任务跳转类型
        linkType = infoBeanOfNormal.getData().getLinkType();
        link = infoBeanOfNormal.getData().getLink();
        linkTarget = infoBeanOfNormal.getData().getLinkTarget();
        //美优跳转地址
        index = (String) infoBeanOfNormal.getData().getIndex();

        template = (String) infoBeanOfNormal.getData().getTemplate();
        isUpload = infoBeanOfNormal.getData().isIsUpload();
        isFinish = infoBeanOfNormal.getData().isIsFinish();
        isUploaded = infoBeanOfNormal.getData().isIsUploaded();
    }

    private void setMissionName(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        String missionName = infoBeanOfNormal.getData().getMissionName();
        tv_MissionName.setText(missionName);
    }

    private void setMissionTime(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        long startTime = infoBeanOfNormal.getData().getBeginTime();
        long endTime = infoBeanOfNormal.getData().getEndTime();
        Logger.i(TAG, "TIME>>>>" + startTime + ">>>>" + endTime);

        // Formats with the device's default time zone and locale into dot-separated year, month
        // and day, giving "时间 start-end".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String startDateStr = sdf.format(new Date(startTime));
        String deadlineDateStr = sdf.format(new Date(endTime));
        tv_missionDate.setText("时间 " + startDateStr + "-" + deadlineDateStr);
    }

    /**
     * 分享相关
     *
     * @param infoBeanOfNormal
     */
    private void setShareParams(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        // Refreshes the share data on every load. A -1 instance id leaves missionInstanceId as it
        // was. missionId is replaced by the server id, and the share-all URL is rebuilt from it
        // and the current userId.
        MissionInfoBeanOfNormal.DataBean data = infoBeanOfNormal.getData();
        String appHtmlUrl = data.getAppHtmlUrl();
        String shareDesc = (String) data.getShareDesc();
        String shareTitle = (String) data.getShareTitle();
        String shareIconUrl = (String) data.getShareIcon();
        Logger.i(TAG, "setShareParams: appHtmlUrl = " + appHtmlUrl + " shareDesc = " + shareDesc + " shareTitle = " + shareTitle + " shareIcon = " + shareIconUrl);
        //分享链接地址根据missionInstanceId来拼接
        int missionInstanceId = data.getMissionInstanceId();
        this.appHtmlUrl = appHtmlUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImgUrl = shareIconUrl;
        if (!TextUtils.equals(String.valueOf(missionInstanceId), "-1"))
        {
            this.missionInstanceId = String.valueOf(missionInstanceId);
        }
        makeShareHtmlUrl(missionInstanceId);
        mMissionName = data.getMissionName();

        missionId = String.valueOf(data.getId());
        String mUserId = userId;
        mInfoShareAllHtmlUrl = makeInfoShareAllHtmlUrl(missionId, mUserId);
    }

    /**
     * Marks the mission locally as waiting for review after a successful upload. The next reload
     * replaces this with whatever status the server returns.
     */
    private void setUploadedPhotoWaitingStatus()
    {

        missionStatus = STATUS_WAITING;
        choiceShowWhichStatus(false, true, false);
        mTvStatusDesc.setText("任务结果待审核中");
        mTvStatusDesc.setTextColor(Color.parseColor("#fffdc534"));
    }

    private void setWebViewInfoContent(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        // Content is rendered into mRLWebWrapper by WebViewManager. initNormalView calls this only
        // on the first load, so reloads do not add it again.
        new WebViewManager(this, mRLWebWrapper, infoBeanOfNormal.getData().getContentList()).setContentToWebView();
    }

    private void showAwardDialog()
    {
        // A one-shot prompt. The flag is cleared after showing, so the reload on each onResume
        // does not show it again.
        if (isHasAward)
        {
            RewardPrompt rewardPrompt = new RewardPrompt(this);
            rewardPrompt.show();
            rewardPrompt.setBackground(getWindow().getDecorView(), this).setReward(cashRecord, scoreRecord);
            isHasAward = false;
        }
    }

    private void startPickPhoto()
    {
        // Allows up to 9 images, no camera, in a 3-column grid. onActivityResult accepts the
        // chosen paths under request code 21793 and the "intent_img_list_select" key.
        new PickPhotoView.Builder(this).setPickPhotoSize(9)
            .setShowCamera(false).setSpanCount(3).setType(true).start();
    }

    /**
     * 在页面销毁之前，将页面进入所需的参数暂时保存在SP中去。
     * 在页面被系统强杀时或切换到其他activity时销毁作为数据恢复的凭证。
     */
    private void storeParamsBeforeFinish()
    {
        // Saves the identifiers as JSON under "mission_info_activity". getRequestParamsFormSP
        // reads the same key and restores them when the screen is created again without full
        // Intent data.
        String jsonStr = JSON.toJSONString(new MissionStoreSPParams(userId, appName, missionId, missionInstanceId, activityTag, 0, appVersion));
        SharePreferenceUtil.saveData(this, "mission_info_activity", jsonStr);
    }

    /**
     * Posts the user id with a signed timestamp to the append endpoint and only logs the outcome.
     * An empty userId sends nothing.
     */
    @Deprecated
    private void transferToJoinMission(String userId)
    {
        HashMap<String, String> transferParts = new HashMap<>();
        transferParts.put(USER_ID, userId);

        String timestamp = String.valueOf(System.currentTimeMillis());
        transferParts.put(HttpConstant.TIMESTAMP, timestamp);

        String signure = UrlEncryption.getUrl(transferParts);
        if (!TextUtils.isEmpty(userId))
        {
            int id = Integer.valueOf(userId);
            PubField rule = new TransferToJoinMissionBean(id, signure);
            rule.setTimestamp(timestamp);
            String postJson = JSON.toJSONString(rule);
            Logger.i(TAG, "transferToJoinMission: jsonString = " + postJson + " ; baseurl = " + HttpConstant.MISSION_INFO_APPEND_CHEAT_TO_INSTANCE);

            try
            {
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_INFO_APPEND_CHEAT_TO_INSTANCE, postJson, new OkHttpUICallback.ResultCallback<TransferToJoinMission>()
                {
                    @Override
                    public void onError(Call call, IOException e)
                    {
                        Logger.i(TAG, "transferToJoinMission  -----------------  onError:  fail");
                    }

                    @Override
                    public void onSuccess(TransferToJoinMission response)
                    {
                        Logger.i(TAG, "transferToJoinMission  --------------------  onSuccess:  succuss");
                    }
                });
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runtime requests go through the factory. The grant arrives later, through
     * onRequestPermissionsResult, into the callback passed here.
     */
    public synchronized void FwRequestPermissions(String[] Permissions, @NonNull IHZPermission IHZPermission)
    {
        mPermissionFactory.RequestPermissions(this, Permissions, IHZPermission);
    }

    /**
     * onCreate calls this with Split true, the storage permissions as required and no optional
     * ones.
     */
    public synchronized void FwStartAppRequestPermissions(boolean Split, String[] MustPermissions
        , String[] OptionPermissions, @NonNull IHZPermission IHZPermission)
    {
        mPermissionFactory.StartAppRequestPermissions(this, Split, MustPermissions, OptionPermissions, IHZPermission);
    }

    /**
     * Detaches the WebView from its parent before destroying it, then nulls the field. Repeated
     * calls from the exit paths and from onDestroy are therefore no-ops. Any exception is caught
     * and printed.
     */
    public void destroyWebView()
    {
        try
        {
            if (webView != null)
            {
                ViewParent parent = webView.getParent();
                if (parent != null)
                {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData()
    {
        // Restores the saved snapshot. Values read from the Intent in onCreate can replace these
        // afterwards.
        getRequestParamsFormSP();
    }

    @Override
    protected void initListener()
    {
        // Both the action buttons and the upload button get the touch listener for the press-scale
        // animation as well as the click listener.
        mBack.setOnClickListener(this);
        mBtnReceiveDone.setOnClickListener(this);
        mBtnReceiveDone.setOnTouchListener(this);
        mBtnUploadDone.setOnClickListener(this);
        mBtnUploadDone.setOnTouchListener(this);
        mBtnUpload.setOnClickListener(this);
        mBtnUpload.setOnTouchListener(this);
        //用于防止点击穿透
        mrlBtnWrapper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });
        mIvInfoAllShare.setOnClickListener(this);
    }

    @Override
    protected void initView()
    {

        setContentView(R.layout.activity_mission_info_v3);

        mRlRoot = (RelativeLayout) findViewById(R.id.activity_mission_info);
        mrlWrapper = (RelativeLayout) findViewById(R.id.rl_scrollview);
        //toolbar
        mToolBarTitle = (TextView) findViewById(R.id.hall_toolbar_title);
        mBack = (ImageView) findViewById(R.id.hall_toolbar_back);
        //toolbar初始化结束

        mtv_MissionRule = (TextView) findViewById(R.id.tv_missionrule_info);
        miv_Banner_Info = (ImageView) findViewById(R.id.iv_banner_info);

        tv_MissionName = (TextView) findViewById(R.id.tv_MissionName);

        mtv_Cash_Amount = (TextView) findViewById(R.id.tv_cash_amount);
        mtv_Integration_Amount = (TextView) findViewById(R.id.tv_integration_amount);
        mtv_Coupon_Amount = (TextView) findViewById(R.id.tv_coupon_amount);
        inVisibleAwardView();

        webView = (WebView) findViewById(R.id.webview_missioninfo);
        // The loading view is added on top of the content and stays until a response, a parameter
        // error or the offline layout removes it.
        mPreLoadingView = LayoutInflater.from(this).inflate(R.layout.item_loaddata_before, mrlWrapper, false);
        mrlWrapper.addView(mPreLoadingView);
        // The animation start is wrapped so that a drawable of another type cannot stop the rest
        // of the views from being set up.
        try
        {
            ImageView haloView = (ImageView) mPreLoadingView.findViewById(R.id.iv_drawablelist);
            haloView.setImageResource(R.drawable.drawablelist_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) haloView.getDrawable();
            animationDrawable.start();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        tv_missionDate = (TextView) findViewById(R.id.tv_time_info);
        tv_missionRemainTask = (TextView) findViewById(R.id.tv_remainingCount_info);
        mRlReceiveDoneWrapper = (RelativeLayout) findViewById(R.id.rl_receive_domisson_wrapper_missioninfo);
        mBtnReceiveDone = (Button) findViewById(R.id.btn_receive_domisson_missioninfo);
        // All three bottom areas start hidden. initBtnMission reveals one once the details load.
        mRlReceiveDoneWrapper.setVisibility(View.GONE);
        mRlStatusDescWrapper = (RelativeLayout) findViewById(R.id.rl_status_desc_wrapper_missioninfo);
        mTvStatusDesc = (TextView) findViewById(R.id.tv_status_desc_missioninfo);
        mRlStatusDescWrapper.setVisibility(View.GONE);
        mFlUploadWrapper = (FrameLayout) findViewById(R.id.fl_upload_wrapper_missioninfo);
        mBtnUploadDone = (Button) findViewById(R.id.btn_upload_domission_missioninfo);
        mBtnUpload = (Button) findViewById(R.id.btn_upload_missioninfo);
        mFlUploadWrapper.setVisibility(View.GONE);
        mrlBtnWrapper = (RelativeLayout) findViewById(R.id.rl_btnwrapper_missioninfo);
        mRLWebWrapper = (RelativeLayout) findViewById(R.id.rl_web_wrapper);
        mIvInfoAllShare = (ImageView) findViewById(R.id.iv_info_all_share);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the photo picker's request code and with data are handled. A missing or
        // empty list uploads nothing.
        if (requestCode == 21793 && data != null)
        {
            ArrayList<String> iDatas = data.getStringArrayListExtra("intent_img_list_select");
            if (iDatas == null)
            {
                return;
            }
            if (iDatas != null && iDatas.size() > 0)
            {
                onPickPhotoFinished(iDatas);
            }

        }
    }

    @Override
    public void onBackPressed()
    {
        onExitMissionInfo();
    }

    @Override
    public void onClick(View v)
    {
        // Both the claim button and the upload area's action button go through the same login,
        // binding and claim chain. The upload button needs isFinish and storage permission before
        // the picker opens. The share-all icon needs loaded details.
        int id = v.getId();
        if (id == R.id.btn_receive_domisson_missioninfo || id == R.id.btn_upload_domission_missioninfo)
        {
            //领取
            onMissionBtnClicked();
        } else if (id == R.id.hall_toolbar_back)
        {
            onExitMissionInfo();
        } else if (id == R.id.btn_upload_missioninfo)
        {
            if (isFinish)
            {
                SensorsStatistics.postBaiduStatistics("任务详情页---上传凭证", "106013434");
                FwRequestPermissions(must, new PermissionCallback()
                {
                    @Override
                    public void OnResult(@NonNull Activity activity, @NonNull String[] Permissions, @NonNull int[] grantResult)
                    {
                        if (HZPermissionFactory.CheckState(Permissions, grantResult, must))
                        {
                            startPickPhoto();
                        }
                    }
                });
            } else
            {
                ToastUtils.showToast(getApplicationContext(), "请先去完成任务才可以上传凭证");
            }
        } else if (id == R.id.iv_info_all_share)
        {
            if (isShowMissionInfo)
            {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P02_L1_F02");
                InfoAllShareDialog infoAllShareDialog = new InfoAllShareDialog(this);
                infoAllShareDialog.show();
                infoAllShareDialog.setShareMissionId(missionId);
                infoAllShareDialog.setBackground(getWindow().getDecorView(), this);
                ShareValueHZCommon shareBean = new ShareValueHZCommon();
                shareBean.setShareTitle(mMissionName);
                shareBean.setShareContent("任务名额限量发放，完成任务拿奖励哦");
                shareBean.setShareLinkedUrl(mInfoShareAllHtmlUrl);
                infoAllShareDialog.setShareBean(shareBean);
            } else
            {
                ToastUtils.showToast(getApplicationContext(), "当前网络不可用，请稍后再试");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Intent data is read before permissions are requested, so the ids are in place when
        // onResume starts the first load.
        super.onCreate(savedInstanceState);
        getIntentParams(getIntent());

        // At start storage permission is required. A grant caches the app logo. A denial finishes
        // the activity through a posted Runnable, so finish runs after the permission callback
        // returns.
        FwStartAppRequestPermissions(true, must, null, new PermissionCallback()
        {
            @Override
            public void OnResult(@NonNull Activity activity, @NonNull String[] Permissions, @NonNull int[] grantResult)
            {
                if (HZPermissionFactory.CheckState(Permissions, grantResult, must))
                {
                    InfoInitStoreUtils.doStoreAppLogo(MissionInfoActivity.this);
                } else
                {
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            activity.finish();
                        }
                    });
                }
            }
        });

        // Marks the first detail response as the one that draws the static parts.
        isCreate = true;

    }

    @Override
    protected void onDestroy()
    {
        // The WebView is torn down and the snapshot saved before pending claim retries are dropped
        // and the host callback is notified.
        super.onDestroy();
        SensorsStatistics.postBaiduPageStatistics("任务详情页", BaseEvent.Action.END, this, BaseEvent.PagerProperty.ACTIVITY);
        destroyWebView();
        storeParamsBeforeFinish();
        mHandler.removeCallbacksAndMessages(null);
        if (iInfoDestory != null)
        {
            iInfoDestory.onInfoDestory();
        }
    }

    @Subscribe
    public void onMsgEvents(Object o)
    {
        // Handles replies to the inner ad jump posted with action code 16. Inner code 2 reports
        // completion, posts code 16 with inner code 4 and the trimmed target, then closes the
        // screen. Inner code 3 only shows a failure toast.
        if (o instanceof MissionJumpTask)
        {
            MissionJumpTask missionJumpTask = (MissionJumpTask) o;
            //回调广告任务
            if (missionJumpTask.getMhActionCode() == 16)
            {
                if (missionJumpTask.getInnnerAdCode() == 2)
                {
                    onDoingADMission();
                    MissionJumpTask adSuccess = new MissionJumpTask(16);
                    if (!TextUtils.isEmpty(linkTarget))
                    {
                        adSuccess.setJumpLink(linkTarget.trim());
                    }
                    adSuccess.setInnnerAdCode(4);
                    EventBus.getDefault().post(adSuccess);
                    finish();

                    Logger.e(TAG, "onMsgEvents: 新协议 内部广告 协议验证成功啦");
                }
                if (missionJumpTask.getInnnerAdCode() == 3)
                {
                    ToastUtils.showToast(getApplicationContext(), "广告任务跳转失败，请稍后再试");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // The factory gets the result first so that it can run the pending callback passed to
        // FwRequestPermissions.
        mPermissionFactory.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SensorsStatistics.postBaiduPageStatistics("任务详情页", BaseEvent.Action.START, this, BaseEvent.PagerProperty.ACTIVITY);
        // Every return to the foreground reloads the mission, which keeps the buttons in step with
        // server status after the user leaves to do the task.
        initMyData();

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // ACTION_DOWN plays the shrink animation and ACTION_UP the restore animation. Returning
        // false lets the normal click handling continue.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale));
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale_up));
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {

        }
        return false;
    }

    public void sendGetMissionSensors(MissionInfoBeanOfNormal infoBeanOfNormal)
    {
        // Builds the properties for the take_mission event from the first detail response: id,
        // type, name, and the period written with the 年月日 pattern.
        long startTime = infoBeanOfNormal.getData().getBeginTime();
        long endTime = infoBeanOfNormal.getData().getEndTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String startDateStr = sdf.format(new Date(startTime));
        String deadlineDateStr = sdf.format(new Date(endTime));

        //参数
        mapSensorsGetMission = new HashMap<>();
        mapSensorsGetMission.put("mh_mission_ID", "" + infoBeanOfNormal.getData().getId());
        mapSensorsGetMission.put("mission_type", infoBeanOfNormal.getData().getMissionType());
        mapSensorsGetMission.put("mission_name", infoBeanOfNormal.getData().getMissionName());
        mapSensorsGetMission.put("mission_time", startDateStr + "-" + deadlineDateStr);

        Logger.i(TAG, "sendGetMissionSensors   :" + startDateStr + "-" + deadlineDateStr);
    }

    public void setMissionId(int missionId)
    {
        // The server sends the id as an int, but the rest of the screen stores and signs it as a
        // String.
        this.missionId = String.valueOf(missionId);
    }

    public void setMissionStatus(String missionStatus)
    {
        this.missionStatus = missionStatus;
    }

    public void setMissionType(String missionType)
    {
        // Every type change also starts a background fetch of the phone number. mobileNumObtain
        // ignores every type except MALL.
        this.missionType = missionType;
        //拿取手机号（为美购任务准备）
        mobileNumObtain(missionType, false);
    }

    /**
     * Contract for the host to learn when this screen is destroyed. onDestroy calls it last.
     */
    public interface IInfoDestory
    {
        void onInfoDestory();
    }

    public void setiInfoDestory(IInfoDestory iInfoDestory)
    {
        this.iInfoDestory = iInfoDestory;
    }

    @Override
    public void setupToolBar()
    {

        // Only the title is set here. The back arrow's click is wired in initListener.
        mToolBarTitle.setText("任务详情");
    }

    /**
     * 权限申请回调
     */
    static public abstract class PermissionCallback implements IHZPermission
    {
        /**
         * 无权限时显示的提示框
         *
         * @param activity
         * @param Permissions
         * @param IOk
         */
        @Override
        public void ShowPermissionTipDialog(@NonNull Activity activity, @NonNull String[] Permissions, @NonNull final IOk IOk)
        {
            // Tapping the dialog's button calls IOk.Ok, which lets the factory go on to the system
            // permission request.
            new HZPermissionDialog(activity, Permissions, 1, new HZPermissionDialog.TextDialogEvent()
            {
                @Override
                public void ButtonEvent()
                {
                    IOk.Ok();
                }
            });
        }

        /**
         * 缺少权限时显示的提示框
         *
         * @param activity
         * @param Permissions
         * @param ICancelOk
         */
        @Override
        public void ShowSettingTipDialog(@NonNull Activity activity, @NonNull String[] Permissions, @NonNull final ICancelOk ICancelOk)
        {
            // Cancel and the go-to-settings choice are passed straight to ICancelOk's Cancel and
            // Ok, leaving the factory to act on them.
            new HZSimplePermissionDialog(activity, Permissions, 1, new HZSimplePermissionDialog.SimpleDialogEvent()
            {
                @Override
                public void cancel()
                {
                    ICancelOk.Cancel();
                }

                @Override
                public void gotoSet()
                {
                    ICancelOk.Ok();
                }
            });
        }
    }


    /**
     * 任务规则中协议文字点击，跳转协议页面
     */
    private class ArgumentTextClick extends ClickableSpan
    {
        @Override
        public void onClick(View widget)
        {
            // Opens AgreementActivity only after the rules response supplied a "url" entry. Before
            // that a tap does nothing.
            if (!TextUtils.isEmpty(agreementUrl))
            {
                Bundle bundle = new Bundle();
                bundle.putString(KeyConstant.AGREEMENT, agreementUrl);
                goToActivity(AgreementActivity.class, bundle);
                overridePendingTransitionEnter();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Sets the span's own paint colour and removes the default link underline so the
            // agreement text does not look like a standard link.
            ds.setColor(Color.parseColor("#6c6c6c"));
            ds.setUnderlineText(false);
        }
    }
}
