/*
 * Posts the delete JSON asynchronously; every outcome (a reply, a callback error, or an
 * IOException thrown while posting) goes through tell, which picks the listener method by
 * CouponType. One shared instance is made on first use.
 */
package com.elnenor.missionhall.wallet.coupon.utils;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCouponsDelete;

import java.io.IOException;

import okhttp3.Call;

/**
 * Deletes coupons of one of the wallet's lists (deleteCouponListInCash) and tells the listener of
 * that list the server's answer (null when it could not be had) with its message.
 */
public class CouponsDeleteUtil {
    public enum CouponType {
        unused, used, expired
    }

    public interface CouponDeletedListener {
        void onUnusedDeleted(JBCouponsDelete jbCouponsDelete, String msg);

        void onUsedDeleted(JBCouponsDelete jbCouponsDelete, String msg);

        void onExpiredDeleted(JBCouponsDelete jbCouponsDelete, String msg);
    }

    private static CouponsDeleteUtil sInstance;

    /**
     * synchronized so that two first calls from different threads cannot create two instances;
     * later calls return the same one.
     */
    public static synchronized CouponsDeleteUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CouponsDeleteUtil();
        }
        return sInstance;
    }

    /**
     * deleteJson is the serialized body and is sent as it is; type and listener are final so the
     * anonymous callback can use them.
     */
    public void deleteCoupons(final CouponType type, String deleteJson, final CouponDeletedListener listener) {
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_COUPON_LIST_DELETE, deleteJson, new OkHttpUICallback.ResultCallback<JBCouponsDelete>() {
                @Override
                public void onSuccess(JBCouponsDelete response) {
                    tell(type, response, response == null ? null : response.getMsg(), listener);
                }

                @Override
                public void onError(Call call, IOException e) {
                    tell(type, null, e.getMessage(), listener);
                }
            });
        } catch (IOException e) {
            // An IOException thrown while starting the post reaches the same listener method as a
            // failed call, with a null reply.
            tell(type, null, e.getMessage(), listener);
        }
    }

    private static void tell(CouponType type, JBCouponsDelete response, String msg, CouponDeletedListener listener) {
        if (listener == null) {
            return;
        }
        switch (type) {
            case unused:
                listener.onUnusedDeleted(response, msg);
                break;
            case used:
                listener.onUsedDeleted(response, msg);
                break;
            // default covers expired, the only value left after unused and used; a null type
            // throws NullPointerException at the switch instead.
            default:
                listener.onExpiredDeleted(response, msg);
                break;
        }
    }
}
