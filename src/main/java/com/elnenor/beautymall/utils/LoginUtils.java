/*
 * Gates navigation behind login and phone binding using the static session in BeautyUser.
 * checkLoginAndIsBindPhone is the entry point: with no userId it launches the login screen through
 * goLogin; with a stored phone of five or more characters it opens the target at once; otherwise
 * it asks the server through BeautyUser.isBindPhone and either caches the returned phone and
 * proceeds, or launches the bind flow through checkBindPhone. Each navigation to the target is
 * followed by sensorStatics, which posts a click event chosen from the source and target activity
 * types.
 */
package com.elnenor.beautymall.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.ui.activities.order.MyOrderActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

//拉起登录
public class LoginUtils {

    /**
     * Launches the login screen by implicit action with request code 100, so the result comes back
     * to mActivity's onActivityResult; if no activity resolves, startActivityForResult throws and
     * a page-missing toast is shown instead.
     */
    public static void goLogin(Activity mActivity)
    {
        try
        {
            Intent action = new Intent("my.zaldeZo.action.LOGIN");
            action.putExtra("type", "login");
            mActivity.startActivityForResult(action, 100);
        }
        catch (Exception e)
        {
            ToastUtil.singleToast(mActivity.getApplication(), "页面不存在");
        }
    }

    public static void checkBindPhone(Activity mActivity)
    {
        try
        {
            Intent action = new Intent("my.zaldeZo.action.LOGIN");
            // Unlike goLogin, resolution is limited to this app's own package, and the current
            // userId and accessToken travel with the intent in bind mode.
            action.setPackage(mActivity.getPackageName());
            action.putExtra("type","bind");
            action.putExtra("userId", BeautyUser.userId);
            action.putExtra("accessToken",BeautyUser.accessToken);
            mActivity.startActivityForResult(action, 100);
        }
        catch (Exception e)
        {
            ToastUtil.singleToast(mActivity.getApplication(), "页面不存在");
        }
    }

    public static void checkLoginAndIsBindPhone(BeautyMallBaseActivity currentActivity, Class<? extends  BeautyMallBaseActivity> targetActivity)
    {

        //判断是否登陆
        if ( !TextUtils.isEmpty(BeautyUser.userId)) //已经登陆
        {
            //判断是否绑定
            if(!TextUtils.isEmpty(BeautyUser.telNumber) && BeautyUser.telNumber.length() >= 5)
            {
                //直接去指定Activity
                currentActivity.goToActivity(targetActivity, new Bundle());
                LoginUtils.sensorStatics(targetActivity,currentActivity);
            }
            else //未绑定，请求接口
            {
                // The error toast and the bind launch are both posted through runOnUiThread, which
                // is needed if BeautyUser.isBindPhone reports on a worker thread.
                BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.IsBindPhone() {
                    @Override
                    public void onError(Call call, IOException e) {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The negative y offset moves the centred toast upward by the x24
                                // dimension.
                                ToastUtil.singleToastLongMove(currentActivity.getApplication(), "嘤嘤~加载失败了...", 0
                                        , -((int)currentActivity.getResources().getDimension(R.dimen.x24)));
                            }
                        });
                    }
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        ResponseBody body = response.body();
                        // A non-200 HTTP status or a missing body falls through with no navigation
                        // and no message.
                        if (response.code() == 200 && null != body) {
                            String inputStr = body.string();
                            IsBindPhoneBean mIsBindPhoneBean = new Gson().fromJson(inputStr, IsBindPhoneBean.class);
                            // Both checks require at least five characters: telNumber length >= 5
                            // above and phone length > 4 here. A response whose data is null
                            // throws NullPointerException at this point.
                            if (mIsBindPhoneBean.getCode() == 200 && mIsBindPhoneBean.getData().getPhone() != null && mIsBindPhoneBean.getData().getPhone().length() > 4)//已经绑定手机
                            {
                                //将绑定号码赋值给全局变量
                                BeautyUser.telNumber = mIsBindPhoneBean.getData().getPhone();
                                currentActivity.goToActivity(targetActivity, new Bundle());
                                LoginUtils.sensorStatics(targetActivity,currentActivity);
                            }
                            else//未绑定手机，请绑定手机号
                            {
                                // An unbound account goes to the bind screen, and the target
                                // activity is not opened in this branch.
                                currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginUtils.checkBindPhone(currentActivity);
                                    }
                                });

                            }
                        }
                    }
                });
            }
        }
        else
        {//请求登陆
           // No userId means not logged in; the target activity is not opened here.
           LoginUtils.goLogin(currentActivity);
        }
    }


    //神策埋点
    private static void sensorStatics(Class<? extends BeautyMallBaseActivity> targetActivity, BeautyMallBaseActivity currentActivity){
        try {
            // newInstance builds a throwaway instance of each class only to test its type; any
            // exception from that, such as a missing no-arg constructor, is caught and printed and
            // no event is posted. A MyOrderActivity target wins regardless of source; a
            // ShoppingBagActivity target is told apart by the source page, and any other pair
            // posts nothing.
            if (targetActivity.newInstance() instanceof MyOrderActivity) {
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F01");
            } else if (currentActivity instanceof ProjectDetailsActivity && targetActivity.newInstance() instanceof ShoppingBagActivity) {//项目详情页
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P02_L1_F01");
            } else if (currentActivity instanceof NewBeautyMallHomeActivity && targetActivity.newInstance() instanceof ShoppingBagActivity) {//首页
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F02");
            } else if (currentActivity instanceof GoodsDetailsActivity && targetActivity.newInstance() instanceof ShoppingBagActivity) {//商品详情
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F00");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
