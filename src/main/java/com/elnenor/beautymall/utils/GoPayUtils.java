/*
 * Drives checkout for one order. creatOrder optionally verifies the payment password, submitOrder
 * sends the order, and payOrder asks the pay center to settle it; repayHttp re-pays an unpaid
 * order through the same payOrder step. The Builder fixes the context, dialog, wallet and credit
 * flags, goPayResponse and goods, while address, coupon, real amount and pay flag come from
 * setters. checkPaySuccessLinstener must be set before any call, and showPayPwdCallBack too when
 * wallet or credits are used, because both are called without null checks. payFlag is shared by
 * every step and decides the PayWay reported.
 */
package com.elnenor.beautymall.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elnenor.beautymall.bean.myorder.RepayBean;
import com.elnenor.beautymall.bean.placeorder.BeautyPay;
import com.elnenor.beautymall.bean.placeorder.HasPassWord;
import com.elnenor.beautymall.bean.placeorder.SubmitOrderResponse;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.PayWay;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
import com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下单与支付：提交订单（用钱包或积分时先验支付密码），再向支付中心发起支付，
 * 结果经 CheckPaySuccessLinstener 交回页面。
 */
public class GoPayUtils {

    /**
     * 支付密码验证结果
     */
    public interface CheckSuccessLinstener {
        void success();

        void faile();
    }

    /**
     * 需要支付密码时由页面弹出：未设置密码时 showDialog，已设置时 showPayPwdPop
     */
    public interface ShowPayPwdCallBack {
        void showDialog(CheckSuccessLinstener linstener);

        void showPayPwdPop(CheckSuccessLinstener linstener);
    }

    /**
     * 支付结果；orderId 为 null 表示订单未生成
     */
    public interface CheckPaySuccessLinstener {
        void success(PayWay payWay, Long orderId, double realMoney);

        void faile(PayWay payWay, Long orderId, int errorCode);

        void cancel(PayWay payWay, Long orderId);
    }

    private Context context;
    private WaitAnimDialog waitAnimDialog;
    private boolean containWallet;
    private boolean containIntegration;
    private GoPayResponse goPayResponse;
    private List<GoodsInShopBag> goods;
    private long addressId;
    /**
     * addressId and couponsId stay 0 until set. addressId goes to submitOrder as is, while a
     * couponsId of 0 or below is sent as null.
     */
    private long couponsId;
    private double realMoney;
    /**
     * Third-party channel index shared by all steps. creatOrder and repayHttp overwrite it, and
     * payWayOf maps it whenever a result is reported.
     */
    private int payFlag;
    private ShowPayPwdCallBack showPayPwdCallBack;
    private CheckPaySuccessLinstener checkPaySuccessLinstener;

    /**
     * Only the builder's six values are copied; the remaining fields keep their defaults until the
     * setters run.
     */
    private GoPayUtils(Builder builder) {
        context = builder.context;
        waitAnimDialog = builder.waitAnimDialog;
        containWallet = builder.containWallet;
        containIntegration = builder.containIntegration;
        goPayResponse = builder.goPayResponse;
        goods = builder.goods;
    }

    public static class Builder {
        private Context context;
        private WaitAnimDialog waitAnimDialog;
        private boolean containWallet;
        private boolean containIntegration;
        private GoPayResponse goPayResponse;
        /**
         * Starts as an empty list, so an order built without calling goods() still hands
         * submitOrder a non-null list.
         */
        private List<GoodsInShopBag> goods = new ArrayList<>();

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder waitAnimDialog(WaitAnimDialog waitAnimDialog) {
            this.waitAnimDialog = waitAnimDialog;
            return this;
        }

        public Builder isContainWallet(boolean containWallet) {
            this.containWallet = containWallet;
            return this;
        }

        public Builder isContainIntegration(boolean containIntegration) {
            this.containIntegration = containIntegration;
            return this;
        }

        public Builder goPayResponse(GoPayResponse goPayResponse) {
            this.goPayResponse = goPayResponse;
            return this;
        }

        public Builder goods(List<GoodsInShopBag> goods) {
            this.goods = goods;
            return this;
        }

        public GoPayUtils bulid() {
            return new GoPayUtils(this);
        }
    }

    public void setShowPayPwdCallBack(ShowPayPwdCallBack showPayPwdCallBack) {
        this.showPayPwdCallBack = showPayPwdCallBack;
    }

    public void setCheckPaySuccessLinstener(CheckPaySuccessLinstener checkPaySuccessLinstener) {
        this.checkPaySuccessLinstener = checkPaySuccessLinstener;
    }

    public void setContainWallet(boolean containWallet) {
        this.containWallet = containWallet;
    }

    public void setContainIntegration(boolean containIntegration) {
        this.containIntegration = containIntegration;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public void setGoPayResponse(GoPayResponse goPayResponse) {
        this.goPayResponse = goPayResponse;
    }

    /**
     * 1 支付宝，2 微信，3 一网通；其他为不用第三方支付
     */
    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    /**
     * For example, flag 2 gives WEICHAT, while 0 and any unlisted value give NOTHIRD.
     */
    private static PayWay payWayOf(int flag) {
        switch (flag) {
            case 1:
                return PayWay.ALIPAY;
            case 2:
                return PayWay.WEICHAT;
            case 3:
                return PayWay.NETPAY;
            default:
                return PayWay.NOTHIRD;
        }
    }

    private void showWait() {
        if (waitAnimDialog != null && !waitAnimDialog.isShowing()) {
            waitAnimDialog.show();
        }
    }

    /**
     * Runs the task on the main thread when context is an Activity, otherwise directly on the
     * calling thread.
     */
    private void runOnUi(Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 提交订单；payWayIndex 为选中的第三方支付（0 为没有）
     */
    public void creatOrder(int payWayIndex) {
        payFlag = payWayIndex;
        // With neither wallet nor credits used, no password is needed and the order is submitted
        // right away.
        if (!containWallet && !containIntegration) {
            submitOrder();
            return;
        }
        // 用到钱包或积分时先确认支付密码
        showWait();
        // Continuation handed to the page's password UI: a confirmed password submits the order,
        // and a failed one reports error -1 with no order id.
        final CheckSuccessLinstener afterPassword = new CheckSuccessLinstener() {
            @Override
            public void success() {
                submitOrder();
            }

            @Override
            public void faile() {
                checkPaySuccessLinstener.faile(payWayOf(payFlag), null, -1);
            }
        };
        new PlaceOrderHttpHelper().checkSettingPSD(Integer.parseInt(BeautyUser.userId), new PlaceOrderHttpHelper.BagCallBack() {
            @Override
            public void success(okhttp3.Call call, final okhttp3.Response response) {
                // exists needs code 200 and data true, while checked needs only code 200, so a
                // readable answer saying no password is set still counts as known.
                boolean exists = false;
                boolean checked = false;
                try {
                    if (response.code() == 200 && response.body() != null) {
                        HasPassWord hasPassWord = new Gson().fromJson(response.body().string(), HasPassWord.class);
                        exists = hasPassWord != null && hasPassWord.getCode() == 200 && hasPassWord.getData();
                        checked = hasPassWord != null && hasPassWord.getCode() == 200;
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so the response is released whether parsing succeeded,
                    // failed or threw.
                    response.close();
                }
                final boolean hasPassword = exists;
                final boolean known = checked;
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // There are three outcomes: an unreadable or non-200 answer reports -1, a
                        // set password opens showPayPwdPop, and no password opens showDialog; both
                        // UIs resume through afterPassword.
                        if (!known) {
                            checkPaySuccessLinstener.faile(payWayOf(payFlag), null, -1);
                        } else if (hasPassword) {
                            showPayPwdCallBack.showPayPwdPop(afterPassword);
                        } else {
                            showPayPwdCallBack.showDialog(afterPassword);
                        }
                    }
                });
            }

            @Override
            public void onError(okhttp3.Call call, IOException e) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        checkPaySuccessLinstener.faile(payWayOf(payFlag), null, -1);
                    }
                });
            }
        });
    }

    private void submitOrder() {
        showWait();
        // Wallet and credit usage are sent as 1 or 0, payFlag as the chosen channel, and a coupon
        // id of 0 or less as null.
        new PlaceOrderHttpHelper().submitOrder(Long.parseLong(BeautyUser.userId), goods,
                containWallet ? 1 : 0, payFlag, containIntegration ? 1 : 0, addressId, goPayResponse,
                couponsId > 0 ? couponsId : null,
                new PlaceOrderHttpHelper.ShopBagCallBack<SubmitOrderResponse>() {
                    @Override
                    public void success(Call<SubmitOrderResponse> call, Response<SubmitOrderResponse> response) {
                        SubmitOrderResponse body = response.body();
                        // Payment starts only when both the HTTP code and the body code are 200
                        // and data is present. Otherwise the reported code is the body's code, or
                        // the HTTP code when there is no body, still with a null order id.
                        if (response.code() == 200 && body != null && body.getCode() == 200 && body.getData() != null) {
                            payOrder(body.getData().getOrderId());
                        } else {
                            checkPaySuccessLinstener.faile(payWayOf(payFlag), null, body == null ? response.code() : body.getCode());
                        }
                    }

                    @Override
                    public void onError(Call<SubmitOrderResponse> call, Throwable t) {
                        checkPaySuccessLinstener.faile(payWayOf(payFlag), null, -1);
                    }
                });
    }

    /**
     * 为已生成的订单向支付中心发起支付
     */
    public void payOrder(final long orderId) {
        showWait();
        // Captured once, so the result names the channel in effect when payment started even if
        // payFlag changes before the reply.
        final PayWay payWay = payWayOf(payFlag);
        new PlaceOrderHttpHelper().beautytPay(BeautyUser.userId, String.valueOf(orderId), new PlaceOrderHttpHelper.ShopBagCallBack<BeautyPay>() {
            @Override
            public void success(Call<BeautyPay> call, Response<BeautyPay> response) {
                BeautyPay body = response.body();
                if (response.code() == 200 && body != null && body.getCode() == 200) {
                    // realMoney is whatever setRealMoney last stored, or 0 if it was never called.
                    checkPaySuccessLinstener.success(payWay, orderId, realMoney);
                } else {
                    // 支付未完成：订单保持待付款
                    checkPaySuccessLinstener.faile(payWay, orderId, 0);
                }
            }

            @Override
            public void onError(Call<BeautyPay> call, Throwable t) {
                checkPaySuccessLinstener.faile(payWay, orderId, 0);
            }
        });
    }

    /**
     * 待付款订单换一种支付方式重新支付
     */
    public void repayHttp(final long orderId, String paymentSystem) {
        showWait();
        // Only an all-digit paymentSystem updates payFlag, for example "2" switches to WEICHAT.
        // Empty or other text keeps the earlier flag but is still sent to the server.
        if (!TextUtils.isEmpty(paymentSystem) && TextUtils.isDigitsOnly(paymentSystem)) {
            payFlag = Integer.parseInt(paymentSystem);
        }
        new MyOrderHttpHelper().PostAsyncRepay(String.valueOf(orderId), BeautyUser.userId, paymentSystem, new MyOrderHttpHelper.ShopBagCallBack<RepayBean>() {
            @Override
            public void success(Call<RepayBean> call, Response<RepayBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    // A successful repay reply leads to payOrder for the same orderId, so
                    // re-payment ends in the same success or errorCode 0 failure reports as a new
                    // order.
                    payOrder(orderId);
                } else {
                    checkPaySuccessLinstener.faile(payWayOf(payFlag), orderId, 0);
                }
            }

            @Override
            public void onError(Call<RepayBean> call, Throwable t) {
                checkPaySuccessLinstener.faile(payWayOf(payFlag), orderId, 0);
            }
        });
    }
}
