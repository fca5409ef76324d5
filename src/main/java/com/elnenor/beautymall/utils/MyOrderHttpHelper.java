/*
 * Builds signed requests for order lists, cancellation, repayment, order details and delivery
 * addresses. Each method reads the current time in milliseconds and puts the fields to be signed
 * into a string HashMap. It gets a signature from UrlEncryption.getUrl, then writes the same
 * values plus sign into a JSON body. The body is posted through the RetrofitManager instance
 * picked by Status, and an anonymous NetWorkCallBack relays the result unchanged to the caller's
 * ShopBagCallBack. Every method returns void, so results arrive only through that callback, and
 * the single Gson instance is the only field any method uses.
 */
package com.elnenor.beautymall.utils;

import com.elnenor.beautymall.bean.myorder.AddressCodeVersion;
import com.elnenor.beautymall.bean.myorder.CancelOrder;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.bean.myorder.OrderDetailUnpaid;
import com.elnenor.beautymall.bean.myorder.RepayBean;
import com.elnenor.beautymall.bean.myorder.request.RequestOrder;
import com.elnenor.beautymall.bean.placeorder.ProvienceCity;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyOrderHttpHelper {

    /**
     * Caller-side callback. success receives the Retrofit call and response as they came, so
     * reading body() and checking it are left to the caller.
     */
    public interface ShopBagCallBack<T> {
        void success(Call<T> call, Response<T> response);

        void onError(Call<T> call, Throwable t);
    }

    public static final String TAG = MyOrderHttpHelper.class.getSimpleName();
    /**
     * Used only by getOrderListHelper to serialise its RequestOrder; the other methods build their
     * bodies with JSONObject.
     */
    private Gson mGson = new Gson();

    /**
     * 获取发送的、未发货的、已发送的等等订单
     *
     * @param userId    用户ID
     * @param pageNum   当前页数
     * @param pageSize  每次请求个数
     * @param payStatus 状态
     * @param callBack  回调
     */
    public void getOrderListHelper(long userId, int pageNum, int pageSize, int payStatus, final ShopBagCallBack callBack) {
        Date date = new Date();
        // One timestamp is captured and reused in both the signed map and the request, so the
        // signature and the body carry the same value.
        final long timeStamp = date.getTime();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Every value is turned into a string before signing. For userId 7, pageNum 1, pageSize 20
        // and payStatus 2, the map holds "7", "1", "20" and "2", plus the timestamp and the
        // channel code.
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("timestamp", String.valueOf(timeStamp));
        hashMap.put("pageNum", String.valueOf(pageNum));
        hashMap.put("pageSize", String.valueOf(pageSize));
        hashMap.put("payStatus", String.valueOf(payStatus));
        // The channel code is part of the signed set, so it must match the appChannelEName that
        // goes into the request.
        hashMap.put("appChannelEName", BeautyUser.appSourceCode);
        //获得加密签名
        String sign = UrlEncryption.getUrl(hashMap);
        // Carries the same six values plus the signature. The constructor takes pageSize before
        // pageNum, the reverse of the map order, so keep the argument positions when editing.
        RequestOrder request = new RequestOrder(userId, pageSize, pageNum, payStatus, sign, String.valueOf(timeStamp), BeautyUser.appSourceCode);
        String jsonStr = mGson.toJson(request);
        // The callback is a raw ShopBagCallBack, so the MyOrder response is handed on without a
        // compile-time type check.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncOrderList(jsonStr, new RetrofitManager.NetWorkCallBack<MyOrder>() {
            @Override
            public void onSuccess(Call<MyOrder> call, Response<MyOrder> response) {
                MyOrder myOrder = response.body();
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                // Failures are forwarded as they are, with no retry or logging in this helper.
                callBack.onError(call, t);
            }
        });
    }

    /**
     * Same as getOrderListHelper, except the status is signed and sent under the key "type"
     * instead of "payStatus". The body is built with JSONObject rather than Gson.
     */
    public void getOrderListNewHelper(long userId, int pageNum, int pageSize, int payStatus, final ShopBagCallBack callBack) {
        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("timestamp", String.valueOf(timeStamp));
        hashMap.put("pageNum", String.valueOf(pageNum));
        hashMap.put("pageSize", String.valueOf(pageSize));
        // The body below uses the same "type" key, which keeps signature and payload aligned.
        hashMap.put("type", String.valueOf(payStatus));
        hashMap.put("appChannelEName", BeautyUser.appSourceCode);
        //获得加密签名
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            // Ids and page values go into the body as JSON numbers. The timestamp goes in as a
            // string, the same text that was signed.
            jsonObject.put("userId", userId);
            jsonObject.put("timestamp", String.valueOf(timeStamp));
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("appChannelEName", BeautyUser.appSourceCode);
            jsonObject.put("type", payStatus);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncOrderListNew(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<MyOrder>() {
            @Override
            public void onSuccess(Call<MyOrder> call, Response<MyOrder> response) {
                MyOrder myOrder = response.body();
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId  订单ID
     * @param userId   user ID
     * @param callBack 回调
     */
    public void PostAsyncCancelOrder(Long orderId, Long userId, final ShopBagCallBack<CancelOrder> callBack) {
        // The ids are boxed Longs. A null id becomes the text "null" in the signed map, while
        // JSONObject.put with a null value removes the key, so the body would not contain it.
        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("orderId", String.valueOf(orderId));
        hashMap.put("timestamp", String.valueOf(timeStamp));
        //获得加密签名
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("orderId", orderId);
            // The timestamp travels as a string in the body, identical to the signed text.
            jsonObject.put("timestamp", String.valueOf(timeStamp));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cancellation goes through the ORDERCENTER instance, like the list and detail calls.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncCancelOrder(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<CancelOrder>() {
            @Override
            public void onSuccess(Call<CancelOrder> call, Response<CancelOrder> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<CancelOrder> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * 重新付款
     *
     * @param orderId  订单ID
     * @param userId   user ID
     * @param callBack 回调
     */
    public void PostAsyncRepay(final String orderId, final String userId, String paymentSystem, final ShopBagCallBack<RepayBean> callBack) {
        // userId, orderId and paymentSystem are signed and sent as the given strings, so their
        // exact text decides the signature.
        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", userId);
        hashMap.put("orderId", orderId);
        hashMap.put("paymentSystem", paymentSystem);
        hashMap.put("timestamp", String.valueOf(timeStamp));
        //获得加密签名
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("orderId", orderId);
            jsonObject.put("paymentSystem", paymentSystem);
            jsonObject.put("timestamp", String.valueOf(timeStamp));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other calls, repayment uses the PASSWORDSET instance of RetrofitManager.
        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).PostAsyncRepay(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<RepayBean>() {
            @Override
            public void onSuccess(Call<RepayBean> call, Response<RepayBean> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<RepayBean> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * 查看已发货订单详情页
     *
     * @param userId   用户ID
     * @param ordertId 订单ID
     * @param callBack 回调
     */
    public void PostOrderDetailsHelper(long userId, long ordertId, final ShopBagCallBack callBack) {
        // The callback parameter is raw, so the OrderDetailBean response is forwarded without a
        // compile-time type check.
        long timeStamp = System.currentTimeMillis();
        // The string form is computed once and used in both the map and the body, which keeps them
        // identical.
        String timeStampStr = String.valueOf(timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("orderId", String.valueOf(ordertId));
        map.put("timestamp", timeStampStr);
        //获得加密签名
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("orderId", ordertId);
            jsonObject.put("timestamp", timeStampStr);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // String.valueOf on the non-null JSONObject yields its toString, the same body text the
        // other methods send.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostOrderDetail(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<OrderDetailBean> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * 查看未付款订单详情页
     *
     * @param userId   用户ID
     * @param ordertId 订单ID
     * @param callBack 回调
     */
    public void PostUnpaidOrderDetailsHelper(long userId, long ordertId, final ShopBagCallBack<OrderDetailUnpaid> callBack) {
        // Same request shape as PostOrderDetailsHelper; only the endpoint and the typed
        // OrderDetailUnpaid callback differ.
        long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("orderId", String.valueOf(ordertId));
        map.put("timestamp", timeStampStr);
        //获得加密签名
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("orderId", ordertId);
            jsonObject.put("timestamp", timeStampStr);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncUnpaidOrderDetail(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<OrderDetailUnpaid>() {
            @Override
            public void onSuccess(Call<OrderDetailUnpaid> call, Response<OrderDetailUnpaid> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<OrderDetailUnpaid> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * 获得地址对比版本号
     *
     * @param callBack 回调
     */
    public void PostAsyncAddressVersion(final ShopBagCallBack<AddressCodeVersion> callBack) {
        // Only the timestamp is signed and sent, so the body holds just timestamp and sign.
        long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timeStampStr);
        //获得加密签名
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", timeStampStr);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncDeliverAddressVersion(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<AddressCodeVersion>() {
            @Override
            public void onSuccess(Call<AddressCodeVersion> call, Response<AddressCodeVersion> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<AddressCodeVersion> call, Throwable t) {
                callBack.onError(call, t);
            }
        });

    }

    /**
     * 获得配送地址
     *
     * @param callBack 回调
     */
    public void PostAsyncAddress(final ShopBagCallBack<ProvienceCity> callBack) {
        // Same timestamp-only signed body as PostAsyncAddressVersion, posted to the
        // delivery-address endpoint with a ProvienceCity result.
        long timeStamp = System.currentTimeMillis();
        String timeStampStr = String.valueOf(timeStamp);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timeStampStr);
        //获得加密签名
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", timeStampStr);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncDeliverAddress(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<ProvienceCity>() {
            @Override
            public void onSuccess(Call<ProvienceCity> call, Response<ProvienceCity> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ProvienceCity> call, Throwable t) {
                callBack.onError(call, t);
            }
        });

    }
}
