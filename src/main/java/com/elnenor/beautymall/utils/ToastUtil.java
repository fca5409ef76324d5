/*
 * Shows custom-layout toasts. singleToast, singleToastMove and singleToastLongMove all reach
 * showBMToast, which picks a one- or two-line layout by whether the message contains a newline and
 * reuses one static Toast centred with the given offsets; showOffLineToast builds a fresh bottom
 * toast with a width-limited layout on each call, and debugToast shows a plain toast only in debug
 * or develop mode.
 */
package com.elnenor.beautymall.utils;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.BeautyUser;

/**
 * Toast统一管理类
 */

public class ToastUtil
{


    /**
     * Created on first use with the first Application passed in and reused afterward, so each
     * showBMToast call swaps the view of the same Toast object.
     */
    private static Toast toast = null;
    public static void debugToast(String str){

        // Uses BeautyMallConfig.mApplication rather than a caller context, so that field must be
        // set before this is called.
        if(BeautyUser.isDebugModel || BeautyUser.isDevelopModel)
            Toast.makeText(BeautyMallConfig.mApplication, str, Toast.LENGTH_SHORT).show();
    }

    public static void showOffLineToast(Application application,String message) {
        Toast toast = new Toast(application);
        LayoutInflater layoutInflater = (LayoutInflater) application
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth() - 32;
        View layout = layoutInflater.inflate(R.layout.beauty_toast_layout_bm, null);
        TextView tv_toast_info = (TextView) layout.findViewById(R.id.txt_bm_offline_toast);
        tv_toast_info.setText(message);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 16;
        layoutParams.rightMargin = 16;
        layoutParams.bottomMargin = 16;
        LinearLayout llt = (LinearLayout)layout.findViewById(R.id.linearlayout_toast);
        llt.setLayoutParams(layoutParams);

        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
    public static void singleToast(Application application,String message){
        showBMToast(application,message,0,0);
    }

    /**
     * Identical to singleToastMove; the duration is LENGTH_LONG either way.
     */
    public static void singleToastLongMove(Application application,String message,int x,int y){
        singleToastMove(application,message,x,y);
    }
    public static void singleToastMove(Application application,String message,int x,int y){
        showBMToast(application,message,x,y);
    }



    private static void showBMToast(Application application,String message,int x,int y) {
        View  layout;
        // message must not be null, since contains is called on it first.
        if (message.contains("\n")){
                LayoutInflater layoutInflater = null;
                layoutInflater = (LayoutInflater) application
                        .getSystemService(Service.LAYOUT_INFLATER_SERVICE);

                layout = layoutInflater.inflate(R.layout.toast_layout_bc_doubleline,
                        null);
                TextView tv_toast_info = (TextView) layout
                        .findViewById(R.id.tv_toast_double_bm);
                tv_toast_info.setText(message);

        }else {
                LayoutInflater layoutInflater = null;
                layoutInflater = (LayoutInflater) application
                        .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
                layout = layoutInflater.inflate(R.layout.toast_layout_bc_singleline,
                        null);
                TextView tv_toast_info = (TextView) layout.findViewById(R.id.tv_toast_bm);
                tv_toast_info.setText(message);
        }

        if (toast == null) {
            toast = new Toast(application);
        }
        toast.setView(layout);
        // Offsets are relative to the centre; LoginUtils passes a negative y to move the toast up.
        toast.setGravity(Gravity.CENTER, x, y);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
