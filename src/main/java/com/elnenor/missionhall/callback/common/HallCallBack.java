/*
 * Keeps callbacks supplied by the hosting code in public static fields so any part of the module
 * can reach them: login, phone binding, data passing, sharing, back-key handling and the wallet
 * back button. getInstance lazily creates one shared object whose setters only write those static
 * fields, so the instance holds no state of its own. Reading a field through the instance or
 * through the class gives the same value. Each field is null until its setter runs, so readers
 * such as the share dialog must check it before calling.
 */
package com.elnenor.missionhall.callback.common;

import android.content.Context;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;

public class HallCallBack
{

    // 登录状态
    public static OnLoginListener onLoginListener;
    // 是否绑定手机
    public static OnBindMobileListener onBindMobileListener;
    // 数据回传
    public static OnDataTransmissionListener mListener;
    // 分享
    public static OnShareMissionHallListenter monShareMissionHallListener;
    // 返回键是否结束Activity
    public static OnBackIsFinish onBackIsFinish;
    // 钱包界面back按钮
    public static OnWalletActivityBackPressedListener onWalletActivityBackPressedListener;

    private static HallCallBack hallCallBack;

    private HallCallBack()
    {

    }

    /**
     * Creates the object on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static HallCallBack getInstance()
    {
        if (hallCallBack == null)
        {
            synchronized (HallCallBack.class)
            {
                if (hallCallBack == null)
                {
                    hallCallBack = new HallCallBack();
                }
            }
        }

        return hallCallBack;
    }

    public void setOnBackIsFinish(OnBackIsFinish onBackIsFinish)
    {
        HallCallBack.onBackIsFinish = onBackIsFinish;
    }

    public void setOnBindMolileListener(OnBindMobileListener onBindMobileListener)
    {
        HallCallBack.onBindMobileListener = onBindMobileListener;
    }

    public void setOnDataTransmissionListener(OnDataTransmissionListener listener)
    {
        // Writes the static field through the instance, which has the same effect as the
        // class-qualified form the other setters use.
        this.mListener = listener;
    }

    public void setOnLoginListener(OnLoginListener onLoginListener)
    {
        HallCallBack.onLoginListener = onLoginListener;
    }

    public void setOnShareMissionHallListener(OnShareMissionHallListenter onShareMissionHallListener)
    {
        this.monShareMissionHallListener = onShareMissionHallListener;
    }

    public void setOnWalletActivityBackPressedListener(OnWalletActivityBackPressedListener onWalletActivityBackPressedListener)
    {
        HallCallBack.onWalletActivityBackPressedListener = onWalletActivityBackPressedListener;
    }

    public interface OnLoginListener
    {
        void onLogin(String content);
    }

    public interface OnBackIsFinish
    {
        void backIsFinish(boolean b);
    }

    public interface OnBindMobileListener
    {
        void onBindMobile(String content);
    }

    public interface OnDataTransmissionListener
    {
        void dataTransmission(String content);
    }

    public interface OnShareMissionHallListenter
    {
        void onShare(Context context, ShareValueHZCommon mShareBean);
    }

    public interface OnWalletActivityBackPressedListener
    {
        void onWalletActivityBackPressed();
    }

}
