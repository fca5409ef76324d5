/*
 * Builds signed checkout requests: it lists, adds, edits, deletes and sets default delivery
 * addresses, submits orders, fetches coupons, pays, checks for a transaction password and saves
 * buyer identity for cross-border orders. Most methods follow the same steps. They read the
 * current time in milliseconds, put the request fields as text into a map and pass that map to
 * UrlEncryption.getUrl to get a sign. They then send the same fields plus timestamp and sign
 * through a RetrofitManager instance picked by service status. Results go unchanged to a caller's
 * ShopBagCallBack, except checkSettingPSD, which sends a raw OkHttp GET and reports through
 * BagCallBack.
 */
package com.elnenor.beautymall.utils;

import android.support.annotation.Nullable;

import com.elnenor.beautymall.bean.HttpBean;
import com.elnenor.beautymall.bean.placeorder.AddressList;
import com.elnenor.beautymall.bean.placeorder.BeautyPay;
import com.elnenor.beautymall.bean.placeorder.CouponList;
import com.elnenor.beautymall.bean.placeorder.DeliverAddress;
import com.elnenor.beautymall.bean.placeorder.SubmitOrderResponse;
import com.elnenor.beautymall.bean.placeorder.UserHaiTao;
import com.elnenor.beautymall.bean.placeorder.reauest.BeautyPayRequest;
import com.elnenor.beautymall.bean.placeorder.reauest.SubmitOrderRequest;
import com.elnenor.beautymall.bean.placeorder.reauest.UserAddressRequest;
import com.elnenor.beautymall.bean.shopbag.AddressAdd;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceOrderHttpHelper  {
    /**
     * Used as the log tag by checkSettingPSD.
     */
    public static final String TAG = PlaceOrderHttpHelper.class.getSimpleName();
    /**
     * Serializes the request objects in getAddressList, sliverAddressHelper and beautytPay; the
     * other methods build org.json objects by hand instead.
     */
    private Gson mGson;

    public PlaceOrderHttpHelper() {
        mGson = new Gson();
    }

    /**
     * Signs only userId and timestamp, and puts the same timestamp text into the request, so both
     * must come from the single time value read here. Both outcomes are passed to callBack without
     * being inspected.
     */
    public void getAddressList(long userId, final ShopBagCallBack<AddressList> callBack) {
        long time = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("timestamp", String.valueOf(time));
        String sign = UrlEncryption.getUrl(hashMap);
        // UserAddressRequest holds the sign, the timestamp text and the numeric userId; Gson turns
        // it into the JSON body.
        UserAddressRequest userAddressRequest = new UserAddressRequest(sign, String.valueOf(time), userId);
        String reqStr = mGson.toJson(userAddressRequest);
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncAddressList(reqStr, new RetrofitManager.NetWorkCallBack<AddressList>() {
            @Override
            public void onSuccess(Call<AddressList> call, Response<AddressList> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<AddressList> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }
    /**
     * Sends the same signed userId and timestamp request as getAddressList, but to the
     * user-address call, with the reply parsed as DeliverAddress. new Date().getTime() gives the
     * same millisecond value as System.currentTimeMillis.
     */
    public void sliverAddressHelper(long userId,final ShopBagCallBack<DeliverAddress> callBack){
        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("timestamp", String.valueOf(time));
        String sign = UrlEncryption.getUrl(hashMap);
        UserAddressRequest userAddressRequest = new UserAddressRequest(sign, String.valueOf(time), userId);
        String reqStr = mGson.toJson(userAddressRequest);
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncUserAddress(reqStr, new RetrofitManager.NetWorkCallBack<DeliverAddress>() {
            @Override
            public void onSuccess(Call<DeliverAddress> call, Response<DeliverAddress> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<DeliverAddress> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * Adds a delivery address. Each field goes into the sign map as text and into the JSON body
     * with its own type, so province 110 is signed as "110" and sent as the number 110. label is
     * added to both only when it is non-null, which keeps the signed keys and the body keys the
     * same.
     */
    public void deliverAddressAddHelper(String contactUser, String contactPhone,
                                        int province, int city, int district, int zipcode, String address,
                                        long userId, String lable, int defaultFlag, final ShopBagCallBack<AddressAdd> back) {

        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("contactUser", String.valueOf(contactUser));
        hashMap.put("contactPhone", String.valueOf(contactPhone));
        hashMap.put("province", String.valueOf(province));
        hashMap.put("city", String.valueOf(city));
        hashMap.put("district", String.valueOf(district));
        // The key is zipCode in both the map and the body; the map keys mirror the body keys one
        // for one.
        hashMap.put("zipCode", String.valueOf(zipcode));
        hashMap.put("address", String.valueOf(address));
        hashMap.put("timestamp", String.valueOf(time));
        if (lable != null) {
            hashMap.put("label", lable);
        }
        hashMap.put("defaultFlag", String.valueOf(defaultFlag));
        String sign = UrlEncryption.getUrl(hashMap);
        // A JSONException from put is only printed, and the request is then sent with whatever
        // fields were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("zipCode", zipcode);
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("defaultFlag", defaultFlag);
            if (lable != null) {
                jsonObject.put("label", lable);
            }
            // The sign is added to the body last and is not itself part of the signed map.
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncAddAddress(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<AddressAdd>() {
            @Override
            public void onSuccess(Call<AddressAdd> call, Response<AddressAdd> response) {
                back.success(call, response);
            }

            @Override
            public void onError(Call<AddressAdd> call, Throwable t) {
                back.onError(call, t);
            }
        });
    }

    /**
     * Deletes the address with the given id for userId. Both are boxed Longs, so String.valueOf on
     * a null one puts the text "null" into the signed map.
     */
    public void deliverAddressDelete(Long userId, Long id, final ShopBagCallBack<HttpBean> back) {
        long time = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("id", String.valueOf(id));
        hashMap.put("timestamp", String.valueOf(time));
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncDeleteAddress(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<HttpBean>() {
            @Override
            public void onSuccess(Call<HttpBean> call, Response<HttpBean> response) {
                back.success(call, response);
            }

            @Override
            public void onError(Call<HttpBean> call, Throwable t) {
                back.onError(call, t);
            }
        });
    }

    /**
     * Works like deliverAddressAddHelper, but the address id is also signed and sent in the body,
     * and the request goes to the change-address call.
     */
    public void deliverAddressChangeHelper(long id, String contactUser, String contactPhone,
                                           int province, int city, int district, int zipcode, String address,
                                           long userId, String lable, int defaultFlag, final ShopBagCallBack<AddressAdd> back) {
        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("contactPhone", String.valueOf(contactPhone));
        hashMap.put("contactUser", contactUser);
        hashMap.put("province", String.valueOf(province));
        hashMap.put("city", String.valueOf(city));
        hashMap.put("district", String.valueOf(district));
        hashMap.put("zipCode", String.valueOf(zipcode));
        hashMap.put("address", String.valueOf(address));
        hashMap.put("timestamp", String.valueOf(time));
        hashMap.put("id", String.valueOf(id));
        if (lable != null) {
            hashMap.put("label", lable);
        }
        hashMap.put("defaultFlag", String.valueOf(defaultFlag));
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("zipCode", zipcode);
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("defaultFlag", defaultFlag);
            if (lable != null) {
                jsonObject.put("label", lable);
            }
            jsonObject.put("id", id);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncChangeAddress(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<AddressAdd>() {
            @Override
            public void onSuccess(Call<AddressAdd> call, Response<AddressAdd> response) {
                back.success(call, response);
            }

            @Override
            public void onError(Call<AddressAdd> call, Throwable t) {
                back.onError(call, t);
            }
        });
    }

    /**
     * Posts the full address with its id to the default-address call. Unlike the add and change
     * requests, it sends no label or defaultFlag, and zipCode goes into the body as text, for
     * example "100000", not as a number.
     */
    public void addressDefaultHelper(long id, String contactUser, String contactPhone, int province,
                                     int city, int district, int zipCode, String address, long userId, final ShopBagCallBack<HttpBean> callBack) {
        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("contactPhone", String.valueOf(contactPhone));
        hashMap.put("contactUser", contactUser);
        hashMap.put("province", String.valueOf(province));
        hashMap.put("city", String.valueOf(city));
        hashMap.put("district", String.valueOf(district));
        hashMap.put("zipCode", String.valueOf(zipCode));
        hashMap.put("address", String.valueOf(address));
        hashMap.put("timestamp", String.valueOf(time));
        hashMap.put("id", String.valueOf(id));
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("zipCode", String.valueOf(zipCode));
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("id", id);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostAsyncAddressDefault(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<HttpBean>() {
            @Override
            public void onSuccess(Call<HttpBean> call, Response<HttpBean> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<HttpBean> call, Throwable t) {
                callBack.onError(call, t);
            }
        });

    }

    /**
     * Submits without a coupon by passing a null couponId, so neither the sign map nor the body
     * carries a couponId.
     */
    public void submitOrder(long userId, List<GoodsInShopBag> goodsInShopBagList, int walletFlag, int payFlag,
                            int creditFlag, long addressId, GoPayResponse goPayResponse,
                            final ShopBagCallBack<SubmitOrderResponse> callBack) {
        submitOrder(userId, goodsInShopBagList, walletFlag, payFlag, creditFlag, addressId, goPayResponse, null, callBack);
    }
    /**
     * Submits an order for the items priced in goPayResponse. The item list in goPayResponse must
     * not be empty, and goodsInShopBagList must have at least as many entries, because the loop
     * pairs the i-th priced item with the i-th bag entry by position to take its cartId.
     */
    public void submitOrder(long userId, List<GoodsInShopBag> goodsInShopBagList, int walletFlag, int payFlag,
                            int creditFlag, long addressId, GoPayResponse goPayResponse,@Nullable Long couponId, final ShopBagCallBack<SubmitOrderResponse> callBack) {

        String timestamp = String.valueOf(System.currentTimeMillis());
        // Keyed by skuId as text. If two items share a skuId, only the later Goods stays in the
        // map, while cartIds still holds both cart ids.
        HashMap<String, SubmitOrderRequest.Goods> goodsEntityMap = new HashMap<>();
        // Sized by the bag list. If the bag list is longer than the item list, the extra slots
        // stay 0 and are still signed and sent.
        long[] cartIds = new long[goodsInShopBagList.size()];
        int index = 0;
        for (GoPayResponse.DataBean.ItemListBean itemListBean : goPayResponse.getData().getItemList()) {
            SubmitOrderRequest.Goods goods = new SubmitOrderRequest.Goods(itemListBean.getGoodsId(),
                    itemListBean.getName(), itemListBean.getPicUrl(), itemListBean.getNum(),
                    itemListBean.getSkuId(), itemListBean.getCostMoney(), itemListBean.getCostCredit(),
                    itemListBean.getCostOnlyMoney());
            // The skuId text is the key the goods are stored under in the submitted object.
            goodsEntityMap.put(String.valueOf(itemListBean.getSkuId()), goods);
            GoodsInShopBag goodsInShopBag = goodsInShopBagList.get(index);
            cartIds[index] = goodsInShopBag.getCartId();
            index++;
        }
        Set<String> keySet = goodsEntityMap.keySet();
        // Hand-builds object text from each Goods.toString and turns every '=' into ':'. For
        // example, key 12 with a toString of {a=1} gives {"12":{a:1}}. Entries follow the
        // HashMap's iteration order, not the item order.
        StringBuilder builder = new StringBuilder("{");
        for (String key : keySet) {
            builder.append("\"" + key + "\"").append(":").append(goodsEntityMap.get(key).toString().replace("=", ":")).append(",");
        }
        // Removes the trailing comma. With an empty map, lastIndexOf returns -1 and deleteCharAt
        // throws, which is one reason the item list must not be empty.
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append("}");

        // Cart ids are signed as bracketed text such as [5,9] but sent in the body as a JSONArray
        // built from the same array, so both list the same ids in the same order.
        StringBuilder cartIdsBuilder = new StringBuilder("[");
        for (long id : cartIds) {
            cartIdsBuilder.append(id).append(",");
        }
        cartIdsBuilder.deleteCharAt(cartIdsBuilder.lastIndexOf(","));
        cartIdsBuilder.append("]");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("timestamp", timestamp);
        hashMap.put("cartIds", cartIdsBuilder.toString());
        hashMap.put("walletFlag", String.valueOf(walletFlag));
        hashMap.put("payFlag", String.valueOf(payFlag));
        hashMap.put("goodsEntityMap", builder.toString());
        // appSourceCode is both signed and sent under the orderSourceCode key.
        hashMap.put("orderSourceCode", BeautyUser.appSourceCode);
        hashMap.put("creditFlag", String.valueOf(creditFlag));
        hashMap.put("addressId", String.valueOf(addressId));
        // couponId is added to the map only when it is present, matching the conditional put in
        // the body below.
        if (couponId != null) {
            hashMap.put("couponId", String.valueOf(couponId));
        }
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("timestamp", timestamp);
            JSONArray jsonArray = new JSONArray();
            for (long id : cartIds) {
                jsonArray.put(id);
            }
            jsonObject.put("cartIds", jsonArray);
            jsonObject.put("walletFlag", walletFlag);
            jsonObject.put("payFlag", payFlag);
            // goodsEntityMap is sent as the same string that was signed, not as a nested JSON
            // object.
            jsonObject.put("goodsEntityMap", builder.toString());
            jsonObject.put("orderSourceCode", BeautyUser.appSourceCode);
            jsonObject.put("creditFlag", creditFlag);
            jsonObject.put("addressId", addressId);
            if (couponId != null) {
                jsonObject.put("couponId", couponId);
            }
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostSubmitOrder(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<SubmitOrderResponse>() {
            @Override
            public void onSuccess(Call<SubmitOrderResponse> call, Response<SubmitOrderResponse> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<SubmitOrderResponse> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * Requests payment of orderId for userId through the PASSWORDSET service rather than the order
     * center. Both ids arrive as strings and are signed as given.
     */
    public void beautytPay(String userId, String orderId, final ShopBagCallBack<BeautyPay> callBack) {
        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        // Trimming a numeric string leaves it unchanged, so the signed timestamp equals the
        // String.valueOf(time) carried in BeautyPayRequest.
        hashMap.put("timestamp", String.valueOf(time).trim());
        hashMap.put("userId", userId);
        hashMap.put("orderId", orderId);
        String sign = UrlEncryption.getUrl(hashMap);
        BeautyPayRequest beautyPayRequest = new BeautyPayRequest(sign, String.valueOf(time), userId, orderId);
        String reqStr = mGson.toJson(beautyPayRequest);
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET);
        manager.PostAsyncBeautyPay(reqStr, new RetrofitManager.NetWorkCallBack<BeautyPay>() {
            @Override
            public void onSuccess(Call<BeautyPay> call, Response<BeautyPay> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<BeautyPay> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * Asks whether the user has set a transaction password, using a signed GET query string
     * instead of a JSON body.
     */
    public void checkSettingPSD(int userId, final BagCallBack callBack) {
        Date date = new Date();
        long time = date.getTime();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("timestamp", String.valueOf(time).trim());
        hashMap.put("userId", String.valueOf(userId).trim());
        String sign = UrlEncryption.getUrl(hashMap);
        BLog.i(TAG, "checkSettingPSD: " + sign);
        RetrofitManager r = RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET);
        // When getInstance returns null, nothing is sent and callBack is never called, so a caller
        // must not wait on it.
        if (r != null) {
            OkHttpClient client = r.getOkHttpClient();
            // isDebugModel chooses between two base addresses. The query carries userId, the sign
            // and the same time value that was signed.
            String url = (BeautyUser.isDebugModel ? "http://203.0.113.10:443/" :
                    "https://account.example/") +"services/account/transactionPassword/checkExists?userId=" +
                            userId
                            + "&sign=" + sign + "&timestamp=" + time;
            BLog.i(TAG, "checkSettingPSD: " + url);
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
            // enqueue runs the call on OkHttp's dispatcher thread, and both callbacks run there
            // rather than on the Android main thread, so callBack must switch threads before it
            // touches views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    BLog.i(TAG, "onFailure: " + Thread.currentThread().getName());
                    callBack.onError(call, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    BLog.i(TAG, "onFailure: " + Thread.currentThread().getName());
                    callBack.success(call, response);
                }
            });
        }

    }
    /**
     * 支付订单页获取优惠券
     * @param userId
     * @param itemList
     */
    public void placeOrderCouponList(long userId , List<GoPayResponse.DataBean.ItemListBean> itemList, final ShopBagCallBack<CouponList> callBack){
        // Asks the integration service which coupons apply to the checkout items.
        long time = System.currentTimeMillis();
        long[] skuIdList = null; //购物车选中商品的id
        skuIdList = new long[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            GoPayResponse.DataBean.ItemListBean itemListBean = itemList.get(i);
            skuIdList[i] = itemListBean.getSkuId();
        }
        // Each item becomes an object with amount (its price), count and skuId; an item whose put
        // fails is left out of the array.
        JSONArray array = new JSONArray();
        for (GoPayResponse.DataBean.ItemListBean bean : itemList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("amount", bean.getPrice());
                jsonObject.put("count", bean.getNum());
                jsonObject.put("skuId", bean.getSkuId());
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("timestamp", String.valueOf(time).trim());
        hashMap.put("userId", String.valueOf(userId).trim());
        hashMap.put("appChannel", BeautyUser.appSourceCode);
        // skuList is signed as the array's text and sent as the array itself, and only when there
        // are items, so an empty checkout signs and sends just timestamp, userId and appChannel.
        if (itemList.size() > 0) {
            hashMap.put("skuList", array.toString());
        }
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("timestamp", String.valueOf(time));
            jsonObject1.put("userId", userId);
            jsonObject1.put("appChannel", BeautyUser.appSourceCode);
            jsonObject1.put("sign", sign);
            if (itemList.size() > 0) {
                jsonObject1.put("skuList", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request goes to the INTEGRATION service, unlike the address and order calls, which
        // use ORDERCENTER.
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION);
        manager.PostplaceOrderCouponList(jsonObject1.toString(),new RetrofitManager.NetWorkCallBack<CouponList>() {
            @Override
            public void onSuccess(Call<CouponList> call, Response<CouponList> response) {
                callBack.success(call,response);
            }

            @Override
            public void onError(Call<CouponList> call, Throwable t) {
                callBack.onError(call,t);
            }
        });
    }


    /**
     * 海淘下单时保存用户身份证和收货人的接口
     */
    public void haitaoUserInfoSave(Long userId, String idCardNo, String contactName, long addressId, final ShopBagCallBack<UserHaiTao> callBack) {
        // Saves the buyer's ID card number and contact name against addressId. Each value is
        // signed as text and sent in the body under the same key.
        long time = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userId));
        hashMap.put("idCardNo", idCardNo);
        hashMap.put("contactName", contactName);
        hashMap.put("addressId", String.valueOf(addressId));
        hashMap.put("timestamp", String.valueOf(time).trim());
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("contactName", contactName);
            jsonObject.put("addressId", addressId);
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager manager = RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER);
        manager.PostUserInfoSava(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<UserHaiTao>() {
            @Override
            public void onSuccess(Call<UserHaiTao> call, Response<UserHaiTao> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<UserHaiTao> call, Throwable t) {
                callBack.onError(call, t);
            }
        });
    }

    /**
     * Carries a Retrofit call's result back to the caller: success gets the call and its parsed
     * Response, and onError gets the call and the failure.
     */
    public interface ShopBagCallBack<T> {
        //网络请求的拆装bean的两个方法
    void success(Call<T> call, Response<T> response);

    void onError(Call<T> call, Throwable t);
}

    /**
     * Raw OkHttp counterpart of ShopBagCallBack, used only by checkSettingPSD; success receives
     * the unparsed okhttp3.Response.
     */
    public interface BagCallBack {
        void success(okhttp3.Call call, okhttp3.Response response);

        void onError(okhttp3.Call call, IOException e);

    }
}
