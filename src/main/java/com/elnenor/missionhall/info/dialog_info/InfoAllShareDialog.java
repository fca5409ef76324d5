/*
 * Bottom-anchored share sheet: onCreate inflates the layout, docks the window at the bottom at
 * full width and slides the panel in. Each platform button goes to onShare, which records
 * statistics, builds a new share bean with a logo path for that platform and hands it to the share
 * listener held in HallCallBack. When data or network is missing, it shows a toast instead. The
 * SMS button opens a messaging app with the text filled in. Callers set the share bean, and
 * optionally a mission id, before any button is clicked. dismiss plays an exit slide and closes
 * the window only when the slide ends.
 */
package com.elnenor.missionhall.info.dialog_info;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.interact_gz.ShareIconUtil;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.util.HashMap;
import java.util.Map;

public class InfoAllShareDialog extends Dialog implements View.OnClickListener
{
    public static final String TAG = "InfoAllShareDialog";
    //根布局
    private LinearLayout mllRoot;
    private RelativeLayout rlWrapperIcon;

    //动画对象
    private Animation mAnimEnter;
    private Animation mAnimExit;

    private Context mContext;
    private ShareValueHZCommon mShareBean;
    private String title;
    private String missionId;

    /**
     * The other constructor ignores the type argument, so both build the same dialog, and setting
     * mContext again here changes nothing.
     */
    public InfoAllShareDialog(Context context)
    {
        this(context,-1);
        mContext = context;
    }

    public InfoAllShareDialog(Context context, int type)
    {
        super(context, R.style.dialog_share_info_all);
        mContext = context;
    }

    /**
     * Must run after setContentView, which onCreate ensures, because every view looked up here
     * comes from that layout. The screen-view statistics event is posted whenever the views are
     * built.
     */
    private void initView()
    {
        rlWrapperIcon = findViewById(R.id.rl_wrapper_icon_info_all);
        TextView tvmoment = (TextView) findViewById(R.id.tv_moments_info_all);
        TextView tvwechat = (TextView) findViewById(R.id.tv_wechat_info_all);
        TextView tvqq = (TextView) findViewById(R.id.tv_qq_info_all);
        TextView tvweibo = (TextView) findViewById(R.id.tv_sinaweibo_info_all);
        TextView tvmessage = (TextView) findViewById(R.id.tv_msg_info_all);
        TextView tvqzone = (TextView) findViewById(R.id.tv_qzone_info_all);
        TextView tvcancel = (TextView) findViewById(R.id.tv_cancel_info_all);
        tvmoment.setOnClickListener(this);
        tvwechat.setOnClickListener(this);
        tvqq.setOnClickListener(this);
        tvweibo.setOnClickListener(this);
        tvmessage.setOnClickListener(this);
        tvqzone.setOnClickListener(this);
        tvcancel.setOnClickListener(this);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P03_L11");

        mllRoot = (LinearLayout) findViewById(R.id.ll_root_share_info_all);

        // Clearing any running animation before starting the enter one makes the slide begin from
        // its first frame.
        mAnimEnter = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        mAnimExit = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);

        //默认执行入场动画:
        mllRoot.clearAnimation();
        mllRoot.startAnimation(mAnimEnter);

    }

    /**
     * A generic click event is posted first, then a channel event through postSensors; any network
     * not listed in the switch gets no channel event. The share itself runs only when the bean,
     * the host listener and mContext are all set.
     */
    private void onShare(ShareValueHZCommon.SocialNetwork socialNetwork)
    {
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P03_L11_F00");
        switch (socialNetwork)
        {
            case QQ:
                postSensors("QQ好友");
                break;
            case QZONE:
                postSensors("QQ空间");
                break;
            case WECHAT:
                postSensors("微信好友");
                break;
            case WEIBO:
                postSensors("微博");
                break;
            case WECHAT_MOMENT:
                postSensors("朋友圈");
                break;
            default:
                break;
        }

        HallCallBack hallCallBack = HallCallBack.getInstance();
        HallCallBack.OnShareMissionHallListenter onShareMissionHallListenter = hallCallBack.monShareMissionHallListener;
        ShareValueHZCommon shareValueHZCommon = null;
        if (mShareBean != null && onShareMissionHallListenter != null && mContext != null)
        {
            String logoPath;
            // Only Weibo gets the Weibo logo path. Every other network, QQ and QZone included,
            // gets the WeChat logo path; for example, QQ builds a bean with the WECHAT path and
            // socialNetwork QQ.
            switch (socialNetwork)
            {
                case WEIBO:
                    logoPath = ShareIconUtil.getAppLogoPath(mContext, ShareValueHZCommon.SocialNetwork.WEIBO);
                    shareValueHZCommon = new ShareValueHZCommon(mShareBean.shareTitle, mShareBean.shareContent, logoPath, mShareBean.shareLinkedUrl,
                            socialNetwork,
                            ShareValueHZCommon.HZSDKDistinguish.MissionHall);
                    break;
                default:
                    logoPath = ShareIconUtil.getAppLogoPath(mContext, ShareValueHZCommon.SocialNetwork.WECHAT);
                    shareValueHZCommon = new ShareValueHZCommon(mShareBean.shareTitle, mShareBean.shareContent, logoPath, mShareBean.shareLinkedUrl,
                            socialNetwork, ShareValueHZCommon.HZSDKDistinguish.MissionHall);
                    break;
            }
            // With no network the host listener is not called and only a toast is shown.
            boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(mContext.getApplicationContext());
            if (isNetWorkAvailable)
            {
                onShareMissionHallListenter.onShare(mContext, shareValueHZCommon);
            } else
            {
                ToastUtils.showToast(getContext(), "当前网络不可用，请稍后再试");
            }
        } else if (mContext == null)
        {
            Toast.makeText(getContext(), "哎呀，参数异常，分享出错啦...",
                    Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(getContext(), "哎呀，参数异常，分享出错啦...",
                    Toast.LENGTH_SHORT).show();
        }
        // The dialog closes after a share, a missing network or missing data alike.
        dismiss();
    }


    /**
     * Builds an SMS intent whose body is the title, a full-width comma, the content and then 链接地址:
     * with the link, and starts it. If no app handles smsto:, the ActivityNotFoundException is
     * caught and a toast is shown. This method does not close the dialog; onClick does that after
     * it returns.
     */
    private void share2Msg(ShareValueHZCommon mShareBean)
    {

        if (mShareBean != null)
        {
            postSensors("短信");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", mShareBean.shareTitle + "，" + mShareBean.shareContent +
                    " 链接地址:" + mShareBean.shareLinkedUrl);
            try
            {
                getContext().startActivity(sendIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(getContext(), "哎呀，参数为空，分享出错啦...",
                        Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(getContext(), "哎呀，参数为空，分享出错啦...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the root view exists, the exit animation plays and the real close happens in
     * onAnimationEnd through superDismiss. Calling dismiss there would start the exit animation
     * again. Before onCreate has run, mllRoot is null, so the window closes at once.
     */
    @Override
    public void dismiss()
    {
        if (mllRoot != null && mAnimExit != null)
        {
            mllRoot.clearAnimation();
            mllRoot.startAnimation(mAnimExit);

            mAnimExit.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    superDismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
        } else
        {
            super.dismiss();
        }

    }

    /**
     * Lets the anonymous animation listener reach Dialog.dismiss, since a plain super call inside
     * that anonymous class would not refer to the dialog.
     */
    private void superDismiss()
    {
        super.dismiss();
    }

    /**
     * Platform buttons close through onShare, while the SMS button closes through the explicit
     * dismiss after share2Msg. Cancel posts its own click event before closing.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_moments_info_all)
        {
            onShare(ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT);
        } else if (v.getId() == R.id.tv_wechat_info_all)
        {
            onShare(ShareValueHZCommon.SocialNetwork.WECHAT);
        } else if (v.getId() == R.id.tv_qq_info_all)
        {
            onShare(ShareValueHZCommon.SocialNetwork.QQ);
        } else if (v.getId() == R.id.tv_sinaweibo_info_all)
        {
            onShare(ShareValueHZCommon.SocialNetwork.WEIBO);
        } else if (v.getId() == R.id.tv_msg_info_all)
        {
            share2Msg(mShareBean);
            this.dismiss();
        } else if (v.getId() == R.id.tv_qzone_info_all)
        {
            onShare(ShareValueHZCommon.SocialNetwork.QZONE);
        }else if (v.getId() == R.id.tv_cancel_info_all){
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P03_L11_F01");
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_info_all);
        // Window attributes are changed after setContentView and before initView; MATCH_PARENT
        // width with bottom gravity makes the sheet span the full screen width.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置dialog位于底部+满屏显示
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT; //管它用不用，先设了再说
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        initView();
    }



    /**
     * The title and mission id are added only when non-empty. For example, a Weibo share with
     * title Trip and no mission id posts mission_share with channel 微博, share_page 任务详情 and
     * share_title Trip, and no mh_mission_ID key.
     */
    public void postSensors(String channel)
    {
        Map<String, Object> sensorsData = new HashMap<>();
        sensorsData.put("channel", channel);
        sensorsData.put("share_page", "任务详情");

        if (!TextUtils.isEmpty(title))
        {
            sensorsData.put("share_title",title);
            Logger.i(TAG, "postSensors: "+title);
        }

        if (!TextUtils.isEmpty(missionId))
        {
            sensorsData.put("mh_mission_ID",missionId);
            Logger.i(TAG, "postSensors: "+missionId);
        }

        SensorsStatistics.postSensorEventStatics("mission_share", sensorsData);
    }

    /**
     * Screenshots the given view, blurs it with radius 80, sampling 20 and a 0x99FFFFFF tint, and
     * applies it to the icon panel, returning this for chaining. rlWrapperIcon is assigned in
     * initView, so call this only after onCreate.
     */
    public InfoAllShareDialog setBackground(@NonNull View view, @Nullable Context context)
    {
        BlurFactor factor = new BlurFactor();
        factor.radius = 80;
        factor.sampling = 20;
        factor.color = 0x99FFFFFF;
        Bitmap blur = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(view), context, factor);
        setPanelBackground(blur);
        return this;
    }

    /**
     * 设置背景模糊层
     *
     * @param colorBitmap :位图模糊层
     */
    public void setPanelBackground(Bitmap colorBitmap)
    {
        // When blurring yields no bitmap, the panel falls back to the same tint as a flat colour.
        if (colorBitmap != null)
        {
            rlWrapperIcon.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), colorBitmap));
        } else
        {
            rlWrapperIcon.setBackgroundColor(0x99FFFFFF);
        }
    }

    /**
     * shareBean must not be null, since its title is read at once for statistics.
     */
    public void setShareBean(ShareValueHZCommon shareBean)
    {
        mShareBean=shareBean;
        title = mShareBean.getShareTitle();
    }

    /**
     * The id is used only in the statistics map that postSensors builds.
     */
    public void setShareMissionId(String id)
    {
        missionId = id;
    }

}
