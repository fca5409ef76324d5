/*
 * A bottom share sheet dialog sends a mission's share content to WeChat friends, Moments, QQ or
 * Weibo, opens an SMS draft, or shows the link as a face-to-face QR code. The caller chains
 * setShareBean and setSensorsMissionId, calls show(), whose first run builds the views in
 * onCreate, and then calls setBackground, which needs those views. Network shares go through the
 * static HallCallBack listener, and SMS goes through a system intent. The QR option hides the
 * panel and adds a second layout inside the same root wrapper. isShowEnable pairs show() with
 * dismiss(), and isFaceQrShow picks the view whose exit animation must finish before the window
 * really closes.
 */
package com.elnenor.missionhall.info.dialog_info;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.utils.TimeManager;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.utils.qr.QRCodeUtil;
import com.elnenor.missionhall.utils.qr.QRCodeUtil_other;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialog is its own click and touch listener, so every button and the root wrapper report back
 * to onClick and onTouch.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "ShareDialog";
    private ShareValueHZCommon mShareBean;   // 分享内容

    private RelativeLayout mRlRootWrapperManager;    // 分享底布局
    private LinearLayout mLLShareLayoput;        //  主分享面板
    private Animation mAnimEnter;   // 动画

    private Animation mAnimExit;      // 动画
    private Context mContext;       //  上下文

    private RelativeLayout mRlInvestShare;       // 分享背景
    /**
     * True while show() may run. show() sets it false and dismiss() sets it true again, so a
     * second show() while visible does nothing.
     */
    private boolean isShowEnable = true;
    private LinearLayout llQrContent;
    /**
     * Loaded by showQr and played by dismiss on llQrContent when in QR mode.
     */
    private Animation exitAnim;
    private boolean isFaceQrShow; // 是否面对面（二维码展示）
    /**
     * Set only by setBackground and screenshot again by getGaussBitmap, so setBackground must run
     * before the face-to-face option is used.
     */
    private View decorView;

    /**
     * Copied from the bean by setShareBean; missionId comes from setSensorsMissionId. Both only
     * feed postSensors, which leaves out whichever is empty.
     */
    private String title;
    private String missionId;

    public ShareDialog(Context context) {
        super(context, R.style.dialog_share);
        mContext = context;
    }

    /**
     * 获取高斯模糊背景图
     *
     * @return bitmap
     */
    private Bitmap getGaussBitmap() {
        // Uses a stronger blur than setBackground (radius 100 against 80, sampling 60 against 20)
        // with a translucent black tint instead of white; showQr uses a flat color if the result
        // is null.
        BlurFactor blurFactor = new BlurFactor();
        blurFactor.radius = 100; // 模糊半径
        blurFactor.sampling = 60; // 缩放倍数
        blurFactor.color = 0x4D000000; // 颜色
        Bitmap screenShot = NewBlurHelper.takeScreenShot(decorView);
        return NewBlurHelper.blur(screenShot, getContext(), blurFactor);
    }

    /**
     * 初始化所有控件
     */
    private void initView() {
        // initView runs from onCreate, so mRlInvestShare and these listeners exist only after the
        // first show().
        mRlInvestShare = (RelativeLayout) findViewById(R.id.rl_invest_share_info);
        // 取消分享按钮
        TextView mTvCancle = (TextView) findViewById(R.id.tv_cancel_share);
        // 微信好友分享
        ImageView mIvWechat = (ImageView) findViewById(R.id.iv_wechat_share);
        // 微信朋友圈分享
        ImageView mIvWechatMoment = (ImageView) findViewById(R.id.iv_moments_share);
        //  QQ好友
        ImageView mIvQQ = (ImageView) findViewById(R.id.iv_qq_share);
        // 新浪微博
        ImageView mIvSineWeibo = (ImageView) findViewById(R.id.iv_sinaweibo_share);
        // 面对面
        ImageView mIvFaceToFace = (ImageView) findViewById(R.id.iv_facetoface_share);
        // 短信
        ImageView mIvShortMsg = (ImageView) findViewById(R.id.iv_shortmsg_share);

        // 设置监听
        mTvCancle.setOnClickListener(this);
        // All seven controls share onClick, which tells them apart by view id.
        mIvWechat.setOnClickListener(this);
        mIvWechatMoment.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvSineWeibo.setOnClickListener(this);
        mIvFaceToFace.setOnClickListener(this);
        mIvShortMsg.setOnClickListener(this);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P06_L21");
        // 动画
        mAnimEnter = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        mAnimExit = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        // Clearing first restarts the slide-in from the bottom even if an animation was still
        // attached.
        mLLShareLayoput.clearAnimation();
        mLLShareLayoput.startAnimation(mAnimEnter);
    }

    /**
     * 分享点击回调
     *
     * @param socialNetwork 社交平台
     */
    private void onShare(ShareValueHZCommon.SocialNetwork socialNetwork) {
        // The generic share-click event goes out for every network before the per-channel events;
        // the SMS path posts the same id from onClick instead.
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P06_L21_F01");
        switch (socialNetwork) {
            case WECHAT:
                postSensors("微信好友");
                SensorsStatistics.postBaiduStatistics("任务详情页----分享微信", "106013436");
                break;
            case WECHAT_MOMENT:
                postSensors("朋友圈");
                SensorsStatistics.postBaiduStatistics("任务详情页----分享朋友圈", "106013437");
                break;
            case WEIBO:
                postSensors("微博");
                SensorsStatistics.postBaiduStatistics("任务详情页----分享微博", "106013438");
                break;
            case QQ:
                postSensors("QQ好友");
                SensorsStatistics.postBaiduStatistics("任务详情页----分享QQ", "106013439");
                break;
        }

        HallCallBack.getInstance();
        // The listener is read from a static HallCallBack field, so whatever registered it last
        // receives every share.
        HallCallBack.OnShareMissionHallListenter mOnShareListenter = HallCallBack.monShareMissionHallListener;

        // All three must be non-null; otherwise only an error toast appears, and onClick still
        // dismisses the dialog.
        if (mOnShareListenter != null && mShareBean != null && mContext != null) {
            // A fresh bean copies title, content, icon and link and adds the chosen network and
            // the MissionHall marker, leaving mShareBean unchanged for later clicks.
            ShareValueHZCommon shareBean = new ShareValueHZCommon(mShareBean.shareTitle, mShareBean.shareContent,
                    mShareBean.shareIcon, mShareBean.shareLinkedUrl, socialNetwork, ShareValueHZCommon.HZSDKDistinguish.MissionHall);
            // When offline, only a toast is shown; nothing is handed to the listener.
            if (NetWorkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                mOnShareListenter.onShare(mContext, shareBean);
            } else {
                Toast.makeText(mContext, "网络不好，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "哎呀，参数为空,分享出错啦...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短信分享
     */
    private void share2Msg(ShareValueHZCommon data) {
        if (data == null) {
            Toast.makeText(getContext(), "哎呀，参数为空，分享出错啦...", Toast.LENGTH_SHORT).show();
        } else {
            // The start time goes into the shared TimeManager field before the SMS app is
            // launched.
            TimeManager.msg_start = System.currentTimeMillis();
            // A bare smsto: URI opens a composer with no recipient; title "A", content "B" and
            // link "u" give the body "A，B 链接地址:u".
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:"));
            smsIntent
                    .putExtra(
                            "sms_body",
                            data.shareTitle
                                    + "，"
                                    + data.shareContent
                                    + " 链接地址:"
                                    + data.shareLinkedUrl);
            // The SMS statistic is posted only if startActivity succeeds. With no SMS app,
            // ActivityNotFoundException is caught and a toast is shown.
            try {
                getContext().startActivity(smsIntent);
                postSensors("短信");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "哎呀，参数为空，分享出错啦...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void dismiss() {
        // Reset at once so a later show() works, even though the window closes only after the exit
        // animation.
        isShowEnable = true;
        if (!isFaceQrShow) {
            if (mLLShareLayoput != null && mAnimExit != null) {
                mLLShareLayoput.clearAnimation();
                // The window closes in onAnimationEnd through ShareDialog.super.dismiss(), which
                // skips this override and so does not recurse. The listener is attached before the
                // animation's first frame runs.
                mLLShareLayoput.startAnimation(mAnimExit);
                mAnimExit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ShareDialog.super.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // Taken when dismiss() comes before onCreate has built the panel, so there is
                // nothing to animate.
                super.dismiss();
            }
        } else {
            // llQrContent and exitAnim were set by showQr in the same call that set isFaceQrShow.
            llQrContent.clearAnimation();
            llQrContent.setAnimation(exitAnim);
            exitAnim.start();
            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ShareDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every click disables the root wrapper; the face-to-face one, which keeps the dialog
        // open, enables it again.
        mRlRootWrapperManager.setEnabled(false);
        int id = v.getId();
        if (id == R.id.tv_cancel_share) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P06_L21_F02");
            dismiss();
        } else if (id == R.id.iv_wechat_share) {
            // 微信好友
            onShare(ShareValueHZCommon.SocialNetwork.WECHAT);
            dismiss();
        } else if (id == R.id.iv_moments_share) {
            // 朋友圈
            onShare(ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT);
            dismiss();
        } else if (id == R.id.iv_qq_share) {
            // QQ 好友
            onShare(ShareValueHZCommon.SocialNetwork.QQ);
            dismiss();
        } else if (id == R.id.iv_sinaweibo_share) {
            // 新浪微博
            onShare(ShareValueHZCommon.SocialNetwork.WEIBO);
            dismiss();
        } else if (id == R.id.iv_facetoface_share) {
            // 面对面
            Bitmap logoBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.mh_icon_beauty);
            // Encodes the share link into an 800 by 800 QR image with the app logo, then
            // center-crops and scales it to a 700 px square.
            Bitmap bitmap = QRCodeUtil_other.createQRImage(mShareBean.getShareLinkedUrl(), 800, 800, logoBitmap);
            // 居中裁剪缩放二维码
            bitmap = QRCodeUtil.centerSquareScaleBitmap(bitmap, 700);
            showQr(bitmap);
            // Face-to-face keeps the dialog open, so the root must accept touches again.
            mRlRootWrapperManager.setEnabled(true);
            // 进行分享统计
            postSensors("二维码");
            SensorsStatistics.postBaiduStatistics("任务详情页----分享面对面", "106013441");
        } else if (id == R.id.iv_shortmsg_share) {
            // SMS uses the stored bean directly, and the dialog is dismissed whether or not the
            // composer opened.
            share2Msg(mShareBean);
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P06_L21_F01");
            SensorsStatistics.postBaiduStatistics("任务详情页----分享短信", "106013440");
            dismiss();
        } else if (id == R.id.tv_face_confirm) {
            // This button belongs to the QR layout and is wired up in showQr.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根布局
        mRlRootWrapperManager = new RelativeLayout(getContext());
        mLLShareLayoput = ((LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_share_dialog_v2, null));
        mRlRootWrapperManager.addView(mLLShareLayoput, new WindowManager.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Bottom gravity keeps the panel's content at the bottom of the screen.
        mLLShareLayoput.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setContentView(mRlRootWrapperManager);
        // Stretching the window to full screen makes the wrapper cover the whole screen, so taps
        // above the panel reach onTouch.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // 设置监听
        mRlRootWrapperManager.setOnTouchListener(this);
        // 初始化控件
        initView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts. With the panel's top at 1200 px, a touch at y 500 dismisses and
        // one at y 1300 does not. Returning false leaves the event unconsumed. A disabled view
        // does not pass touches to its OnTouchListener, so the disabling in onClick stops this
        // path.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = mRlRootWrapperManager.findViewById(R.id.rl_invest_share_info);
            float top = view.getTop();
            if (event.getY() < top) {
                dismiss();
            }
        }
        return false;
    }

    /**
     * @param shareChannel 分享渠道
     */
    public void postSensors(String shareChannel) {
        // For example, a WeChat share with both fields set sends channel, share_page, share_title
        // and mh_mission_ID under the event mission_share.
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", shareChannel);
        properties.put("share_page", "拉新任务分享");
        if (!TextUtils.isEmpty(title)) {
            properties.put("share_title", title);
            Logger.i(TAG, "setShareBean: " + title);
        }
        if (!TextUtils.isEmpty(missionId)) {
            properties.put("mh_mission_ID", missionId);
            Logger.i(TAG, "setShareBean: " + missionId);
        }
        SensorsStatistics.postSensorEventStatics("mission_share", properties);
    }

    /**
     * 设置高斯模糊背景
     *
     * @param decorView 截图view
     */
    public ShareDialog setBackground(@NonNull View decorView, @Nullable Context context) {
        // Kept so getGaussBitmap can take a fresh screenshot later for the QR background.
        this.decorView = decorView;
        // 初始化高斯背景
        BlurFactor blurFactor = new BlurFactor();
        blurFactor.radius = 80; // 模糊半径
        blurFactor.sampling = 20; // 缩放倍数
        blurFactor.color = 0x99FFFFFF; // 颜色
        Bitmap screenShot = NewBlurHelper.takeScreenShot(decorView);
        Bitmap blurBitmap = NewBlurHelper.blur(screenShot, context, blurFactor);
        // setPanelBackground writes to mRlInvestShare, which initView sets, so this must be called
        // after show().
        setPanelBackground(blurBitmap);
        return this;
    }

    /**
     * 设置背景，模糊图为空时使用半透明白色
     *
     * @param blurBitmap 模糊背景图
     */
    public void setPanelBackground(Bitmap blurBitmap) {
        // A null blur result falls back to a translucent white color.
        if (blurBitmap != null) {
            // 设置模糊背景
            mRlInvestShare.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blurBitmap));
        } else {
            mRlInvestShare.setBackgroundColor(0x99FFFFFF);
        }
    }

    /**
     * 神策统计埋点参数id
     *
     * @param missionId 任务id
     */
    public ShareDialog setSensorsMissionId(String missionId) {
        this.missionId = missionId;
        return this;
    }

    /**
     * 设置分享内容
     *
     * @param bean 分享内容
     */
    public ShareDialog setShareBean(ShareValueHZCommon bean) {
        // The bean must be non-null, because its title is read at once.
        mShareBean = bean;
        // 埋点参数保存
        title = bean.getShareTitle();
        return this;
    }

    @Override
    public void show() {
        if (isShowEnable) {
            super.show();
            // Re-enabled because onClick disabled the root during the previous showing.
            if (mRlRootWrapperManager != null) {
                mRlRootWrapperManager.setEnabled(true);
            }
            isShowEnable = !isShowEnable;
        }
    }

    public void showQr(Bitmap bitmap) {
        // 隐藏主分享界面
        isFaceQrShow = true;
        // Child 0 is the share panel added in onCreate.
        mRlRootWrapperManager.getChildAt(0).setVisibility(View.GONE);
        View view = View.inflate(getContext(), R.layout.activity_facetoface, null);
        RelativeLayout faceToFaceLayout = (RelativeLayout) view;
        // The QR layout is added to the same wrapper, so onTouch and the window size still apply.
        mRlRootWrapperManager.addView(faceToFaceLayout, new WindowManager.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The full-screen window size is applied again after the new child is added.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        Bitmap blurBitmap = getGaussBitmap();
        if (blurBitmap == null) {
            faceToFaceLayout.setBackgroundDrawable(new ColorDrawable(0x4D000000));
        } else {
            faceToFaceLayout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), blurBitmap));
        }
        ImageView imageView = (ImageView) faceToFaceLayout.findViewById(R.id.iv_facetoface);
        // A null bitmap leaves the layout's own image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        llQrContent = (LinearLayout) faceToFaceLayout.findViewById(R.id.ll_facetoface);
        TextView tvConfirm = (TextView) faceToFaceLayout.findViewById(R.id.tv_face_confirm);
        // Routes to onClick's tv_face_confirm branch, which dismisses through the QR exit
        // animation.
        tvConfirm.setOnClickListener(this);
        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        // Stored in the field so dismiss() can play it later.
        exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);
        llQrContent.clearAnimation();
        llQrContent.setAnimation(enterAnim);
        enterAnim.start();
        // 关闭窗体动画显示
        getWindow().setWindowAnimations(R.style.window_no_animation);
    }
}
