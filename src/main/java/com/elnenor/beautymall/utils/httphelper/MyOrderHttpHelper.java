/*
 * Order-center requests. Each method puts its request fields into a HashMap, signs them with
 * UrlEncryption.getUrl, and builds a body carrying those fields plus the sign. The body is a
 * JSONObject, or a Gson-serialized RequestOrder in getOrderListHelper. It is posted through a
 * RetrofitManager instance chosen by Status. Results pass unchanged to a ShopBagCallBack, whose
 * success receives the whole Response and whose onError receives the failure. Each method reads
 * the clock once, so the signed and sent timestamps match.
 */
package com.elnenor.beautymall.utils.httphelper;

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
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyOrderHttpHelper {
    public static final String TAG = "MyOrderHttpHelper";
    private Gson mGson = new Gson();

    /**
     * 我的订单接口
     *
     * @param userId
     * @param callback
     */
    public void getOrderListHelper(long userId, int pageNum, int pageSize, int payStatus, final ShopBagCallBack callback) {
        // new Date().getTime() gives the same epoch milliseconds as the System.currentTimeMillis()
        // used by the other methods.
        long d = new Date().getTime();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("timestamp", String.valueOf(d));
        stringStringHashMap.put("pageNum", String.valueOf(pageNum));
        stringStringHashMap.put("pageSize", String.valueOf(pageSize));
        stringStringHashMap.put("payStatus", String.valueOf(payStatus));
        stringStringHashMap.put("appChannelEName", BeautyUser.appSourceCode);
        // Signs appChannelEName, pageNum, pageSize, payStatus, timestamp and userId, in that
        // sorted order.
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        // Arguments are passed as userId, pageSize, pageNum, payStatus, sign, timestamp, channel,
        // with pageSize ahead of pageNum, unlike this method's own parameters.
        RequestOrder requestOrder = new RequestOrder(userId, pageSize, pageNum, payStatus, aliUrl, String.valueOf(d) ,BeautyUser.appSourceCode);
        // Gson turns the RequestOrder into the JSON body instead of a hand-built JSONObject.
        String s1 = mGson.toJson(requestOrder);

        // The ORDERCENTER instance carries the request, and getMyOrders reports back through
        // ResultCallback.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getMyOrders(s1, new RetrofitManager.ResultCallback<MyOrder>() {
            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                callback.onError(call, t);
            }

            @Override
            public void onSuccess(Call<MyOrder> call, Response<MyOrder> response) {
                MyOrder body = response.body();
                // The whole Response is forwarded, so callers read the status and body themselves.
                callback.success(call, response);

            }
        });
    }
    /**
     * 我的订单接口
     *
     * @param userId
     * @param callback
     */
    public void getOrderListNewHelper(long userId, int pageNum, int pageSize, int type, final ShopBagCallBack callback) {
        long d = System.currentTimeMillis();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("timestamp", String.valueOf(d));
        stringStringHashMap.put("pageNum", String.valueOf(pageNum));
        stringStringHashMap.put("pageSize", String.valueOf(pageSize));
        // Differs from getOrderListHelper in signing and sending type instead of payStatus, and in
        // posting to getMyOrderPage.
        stringStringHashMap.put("type", String.valueOf(type));
        stringStringHashMap.put("appChannelEName", BeautyUser.appSourceCode);
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            // timestamp is sent as a string to match the signed text, while pageNum, pageSize and
            // type go as JSON numbers.
            object.put("timestamp", String.valueOf(d));
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("appChannelEName", BeautyUser.appSourceCode);
            object.put("type", type);
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Errors and successes pass straight through; nothing is parsed or retried here.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getMyOrderPage(object.toString(), new RetrofitManager.ResultCallback<MyOrder>() {
            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                callback.onError(call, t);
            }

            @Override
            public void onSuccess(Call<MyOrder> call, Response<MyOrder> response) {
                MyOrder body = response.body();
                callback.success(call, response);

            }
        });
    }

    /**
     * 确认收货
     *
     * @param packageId
     * @param callBack
     */
    public void PostAsyncConfirmGoods(long orderId, long packageId, final ShopBagCallBack<OrderDetailBean> callBack) {
        // With packageId 0 the method returns before any request, and the callback is never
        // called, so the caller gets no response at all.
        if (packageId == 0) {
            return;
        }
        // The clock is read once and reused, since a second read could give the body a different
        // millisecond than the sign.
        String s = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("packageId", String.valueOf(packageId));
        stringStringHashMap.put("orderId", String.valueOf(orderId));
        // The signed and sent userId come from whatever BeautyUser.userId holds at call time, not
        // from a parameter.
        stringStringHashMap.put("userId", String.valueOf(BeautyUser.userId));
        stringStringHashMap.put("timestamp", s);
        // With orderId 5, packageId 7, timestamp 1000 and userId 9, the joined text before
        // encoding is orderId=5&packageId=7&timestamp=1000&userId=9.
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("packageId", packageId);
            object.put("orderId", orderId);
            object.put("userId", BeautyUser.userId);
            object.put("timestamp", s);
            // sign is added to the body only; it is not part of the signed map.
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf(object) yields the JSONObject's toString() text.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getOrderDetailById(String.valueOf(object), new RetrofitManager.ResultCallback<OrderDetailBean>() {
            @Override
            public void onError(Call<OrderDetailBean> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                callBack.success(call, response);

            }
        });
    }

    /**
     * Signs userId, orderId and timestamp and posts them to getOrderDetail. The callback is
     * raw-typed, so its type parameter is not checked at compile time.
     */
    public void PostOrderDetailsHelper(long userId, long orderId, final ShopBagCallBack callBack) {
        String s = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("orderId", String.valueOf(orderId));
        stringStringHashMap.put("timestamp", s);
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("orderId", orderId);
            object.put("timestamp", s);
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any orderId, 0 included, is sent, because this method has no early return.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getOrderDetail(String.valueOf(object), new RetrofitManager.ResultCallback<OrderDetailBean>() {
            @Override
            public void onError(Call<OrderDetailBean> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                callBack.success(call, response);

            }
        });
    }
    public void PostUnpaidOrderDetailsHelper(long userId, long orderId, final ShopBagCallBack<OrderDetailUnpaid> callBack) {
        String s = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("orderId", String.valueOf(orderId));
        stringStringHashMap.put("timestamp", s);
        // version is added only when getSDKVersionName() is non-null, and the body repeats that
        // check. Both checks must see the same value, or the sign and body disagree. When version
        // is present the signed order is orderId, timestamp, userId, version.
        if (BMTextUtils.getSDKVersionName() != null) {
            stringStringHashMap.put("version", BMTextUtils.getSDKVersionName());
        }
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("orderId", orderId);
            object.put("timestamp", s);
            if (BMTextUtils.getSDKVersionName() != null) {
                object.put("version", BMTextUtils.getSDKVersionName());
            }
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unpaid detail comes back as OrderDetailUnpaid, a different response type from
        // OrderDetailBean.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getUnpaidOrderDetail(String.valueOf(object), new RetrofitManager.ResultCallback<OrderDetailUnpaid>() {
            @Override
            public void onError(Call<OrderDetailUnpaid> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<OrderDetailUnpaid> call, Response<OrderDetailUnpaid> response) {
                callBack.success(call, response);

            }
        });
    }

    /**
     * 自定义回调
     *
     * @param <T>
     */
    public interface ShopBagCallBack<T> {
        /**
         * Called from RetrofitManager's onSuccess with the untouched Call and Response.
         */
        void success(Call<T> call, Response<T> response);

        /**
         * Called from RetrofitManager's onError with the failed Call and its Throwable.
         */
        void onError(Call<T> call, Throwable t);
    }

    public void PostAsyncAddress(final ShopBagCallBack<ProvienceCity> callBack) {
        String s = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("timestamp", s);
        // Only the timestamp is signed, so timestamp=1000 encodes to timestamp%3D1000 before the
        // HMAC.
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("timestamp", s);
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getProvinceCity needs no user fields, so the sign covers the timestamp alone.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getProvinceCity(String.valueOf(object), new RetrofitManager.ResultCallback<ProvienceCity>() {
            @Override
            public void onError(Call<ProvienceCity> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<ProvienceCity> call, Response<ProvienceCity> response) {
                callBack.success(call, response);

            }
        });
    }
    /*
    * 取消订单
    * */
    public void PostAsyncCancelOrder(Long orderId, Long userId, final ShopBagCallBack<CancelOrder> callBack) {
        // orderId and userId are boxed Longs. The sign uses their String.valueOf text, while the
        // body puts them as JSON numbers.
        long s = System.currentTimeMillis();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("orderId", String.valueOf(orderId));
        stringStringHashMap.put("timestamp", String.valueOf(s));
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("orderId", orderId);
            object.put("timestamp",String.valueOf(s));
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // object.toString() gives the same text as the String.valueOf(object) used by the other
        // methods.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).cancelOrder(object.toString(), new RetrofitManager.ResultCallback<CancelOrder>() {
            @Override
            public void onError(Call<CancelOrder> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<CancelOrder> call, Response<CancelOrder> response) {
                callBack.success(call, response);

            }
        });
    }
    /*
    * 获取地址库信息
    * */
    public void PostAsyncAddressVersion(final ShopBagCallBack<AddressCodeVersion> callBack) {
        // Same single-field signing as PostAsyncAddress; only the endpoint and the response type
        // differ.
        String s = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("timestamp", s);
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("timestamp", s);
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getAddressCodeVersion's AddressCodeVersion response is passed to the callback unchanged.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getAddressCodeVersion(String.valueOf(object), new RetrofitManager.ResultCallback<AddressCodeVersion>() {
            @Override
            public void onError(Call<AddressCodeVersion> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<AddressCodeVersion> call, Response<AddressCodeVersion> response) {
                callBack.success(call, response);

            }
        });
    }
    /**
     * The ids arrive as strings, so the signed and sent values are the same text. The request goes
     * through the PASSWORDSET instance, not ORDERCENTER.
     */
    public void PostAsyncRepay(String orderId, String userId,String paymentSystem, final ShopBagCallBack<RepayBean> callBack) {
        long s = System.currentTimeMillis();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userId", userId);
        stringStringHashMap.put("orderId", orderId);
        // The signed order is orderId, paymentSystem, timestamp, userId.
        stringStringHashMap.put("paymentSystem",paymentSystem);
        stringStringHashMap.put("timestamp", String.valueOf(s));
        String aliUrl = UrlEncryption.getUrl(stringStringHashMap);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("orderId", orderId);
            object.put("paymentSystem",paymentSystem);
            object.put("timestamp",String.valueOf(s));
            object.put("sign", aliUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).repayOrder(object.toString(), new RetrofitManager.ResultCallback<RepayBean>() {
            @Override
            public void onError(Call<RepayBean> call, Throwable t) {
                callBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<RepayBean> call, Response<RepayBean> response) {
                callBack.success(call, response);

            }
        });
    }
}
