package com.elnenor.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 推送广播接收器
 */

public class MRPushReceiver extends XGPushBaseReceiver
{

    /**
     * 注册结果返回
     *
     * @param context 上下文
     * @param errCode 返回错误码
     * @param result  返回结果
     */
    @Override
    public void onRegisterResult(Context context, final int errCode, final XGPushRegisterResult result)
    {

    }

    /**
     * 注销结果返回
     *
     * @param context 上下文
     * @param errCode 返回错误码
     */
    @Override
    public void onUnregisterResult(Context context, int errCode)
    {
    }

    /**
     * 设置标签的回调处理
     *
     * @param context 上下文
     * @param errCode 返回错误码
     * @param tagName 标签的名字
     */
    @Override
    public void onSetTagResult(Context context, int errCode, String tagName)
    {
    }

    /**
     * 删除标签的回调处理
     *
     * @param context 上下文
     * @param errCode 返回错误码
     * @param tagName 标签的名字
     */
    @Override
    public void onDeleteTagResult(Context context, int errCode, String tagName)
    {
    }

    /**
     * 消息推送处理
     *
     * @param context 上下文
     * @param message 透传消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message)
    {
    }

    /**
     * 通知点击结果处理
     * @param context 上下文
     * @param message 点击结果
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message)
    {
    }

    /**
     * 响应通知展示回调
     *
     * @param context 上下文
     * @param message 展示的结果
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message)
    {
    }
}
