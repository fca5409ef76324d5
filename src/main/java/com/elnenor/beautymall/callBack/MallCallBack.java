/*
 * Holds one process-wide set of listener slots for mall events, so one screen can register a
 * callback and another can invoke it without a direct reference. Each slot keeps at most one
 * listener, and each setter replaces the previous one. Most slots are public fields that the code
 * raising an event reads and calls directly. The mission-hall slot is private and is reached only
 * through its getter, setter and clear method. Because the instance is static, a registered
 * listener stays reachable until its slot is overwritten or set to null.
 */
package com.elnenor.beautymall.callBack;

import android.content.Context;

/**
 * 美购相关回调
 */
public class MallCallBack {
    /**
     * A null slot means nothing is registered, so code that reads one of these public fields must
     * null-check it before calling it.
     */
    public OnApplySuccessfulForAfterSaleListener mOnApplySuccessfulForAfterSaleListener;
    /**
     * Kept private so that callers can only read it through getOpenMissionHallListener and release
     * it through clearOpenMissionHallListener.
     */
    private OpenMissionHallListener mOpenMissionHallListener;
    public NetPayLinstener mNetPayLinstener;
    public UnPaidOrderPayLinstener mUnPaidOrderPayLinstener;
    public OnPwdSetSuccess mOnPwdSetSuccess;
    public upDateAllFlashSaleInfoListener mUpDateAllFlashSaleInfoListener;
    public needRefreshAllListener mNeedRefreshAllListener;
    public updateErrorInfoListener mUpdateErrorInfoListener;
    public noActivityListener mNoActivityListener;
    public ClosePlaceOrder mClosePlaceOrder;
    public refreshFinishListener mRefreshFinishListener;
    public OnBackPress mOnBackPress;
    /**
     * Created on the first getInstance call and shared for the rest of the process.
     */
    private static MallCallBack mCallBack;

    private MallCallBack() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check runs under the class
     * lock, so two threads racing on the first call still end up with one instance.
     */
    public static MallCallBack getInstance() {
        if (mCallBack == null) {
            synchronized (MallCallBack.class) {
                if (mCallBack == null)
                    mCallBack = new MallCallBack();
            }
        }
        return mCallBack;
    }

    /**
     * Has the same effect as passing null to setOpenMissionHallListener.
     */
    public void clearOpenMissionHallListener() {
        mOpenMissionHallListener = null;
    }

    /**
     * Returns null if no listener has been set or the slot has been cleared.
     */
    public OpenMissionHallListener getOpenMissionHallListener() {
        return mOpenMissionHallListener;
    }

    /**
     * Each setter below overwrites its slot rather than adding to it, so a second registration
     * silently drops the first. Passing null unregisters.
     */
    public void setClosePlaceOrder(ClosePlaceOrder closePlaceOrder) {
        this.mClosePlaceOrder = closePlaceOrder;
    }

    public void setNeedRefreshAllListener(needRefreshAllListener listener) {
        this.mNeedRefreshAllListener = listener;
    }

    public void setNetPayLinstener(NetPayLinstener netPayLinstener) {
        this.mNetPayLinstener = netPayLinstener;
    }

    public void setNoActivityListener(noActivityListener listener) {
        this.mNoActivityListener = listener;
    }

    public void setOnApplySuccessfulForAfterSaleListener(OnApplySuccessfulForAfterSaleListener listener) {
        this.mOnApplySuccessfulForAfterSaleListener = listener;
    }

    public void setOnBackPress(OnBackPress onBackPress) {
        this.mOnBackPress = onBackPress;
    }

    public void setOnPwdSetSuccess(OnPwdSetSuccess pwdSetSuccess) {
        this.mOnPwdSetSuccess = pwdSetSuccess;
    }

    public void setOpenMissionHallListener(OpenMissionHallListener openMissionHallListener) {
        this.mOpenMissionHallListener = openMissionHallListener;
    }

    public void setRefreshFinishListener(refreshFinishListener finishListener) {
        this.mRefreshFinishListener = finishListener;
    }

    public void setUnPaidOrderPayLinstener(UnPaidOrderPayLinstener unPaidOrderPayLinstener) {
        this.mUnPaidOrderPayLinstener = unPaidOrderPayLinstener;
    }

    public void setUpDateAllFlashSaleInfoListener(upDateAllFlashSaleInfoListener listener) {
        this.mUpDateAllFlashSaleInfoListener = listener;
    }

    public void setupdateErrorInfoListener(updateErrorInfoListener updateErrorInfoListener) {
        mUpdateErrorInfoListener = updateErrorInfoListener;
    }

    public interface OpenMissionHallListener {
        void open(Context context, String source);
    }

    public interface ClosePlaceOrder {
        void closePlaceOrder();
    }

    public interface OnBackPress {
        void onActivityBackPress(boolean isHide);
    }

    public interface NetPayLinstener {
        void netPaySuccess();

        void netPayCancel();

        void netPayfail();
    }

    public interface OnApplySuccessfulForAfterSaleListener {
        void onApplySuccessfulForAfterSale();
    }

    public interface OnPwdSetSuccess {
        void setPwdSuccess();//设置支付密码成功
    }

    public interface UnPaidOrderPayLinstener {
        void unPaidOrderPaySuccess();
    }

    public interface upDateAllFlashSaleInfoListener {
        void upDateAllFlashSaleInfo(boolean isUpDate, int upLoadDataTime);
    }

    public interface updateErrorInfoListener {
        void updateErrorInfo(boolean updateErrorInfo);
    }

    public interface needRefreshAllListener {
        void refreshAll(boolean needRefresh);
    }

    public interface noActivityListener {
        void hideActivityPage(boolean hide);
    }

    public interface refreshFinishListener {
        void waittingDialogDismiss(boolean dismiss);
    }
}
