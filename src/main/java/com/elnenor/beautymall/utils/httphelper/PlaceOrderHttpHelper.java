/*
 * Sends the order-checkout requests: managing delivery addresses, saving cross-border identity
 * details, fetching usable coupons, submitting an order, starting a wallet payment, and checking
 * whether a transaction password exists. Every method follows the same sequence. It takes a
 * timestamp, puts the request fields as strings into a HashMap, passes that map to
 * UrlEncryption.getUrl to get a sign, and builds a JSON body with the same fields plus the sign.
 * It then posts the body through the RetrofitManager instance for the matching service status.
 * Results are relayed unchanged to a caller-supplied ShopBagCallBack, except in checkSettingPSD,
 * which issues a raw OkHttp GET and reports through BagCallBack. The only shared state is one Gson
 * instance, used to serialise the request beans that have their own classes.
 */
package com.elnenor.beautymall.utils.httphelper;

import androidx.annotation.Nullable;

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
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.UrlEncryption;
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

/**
 *
 * 提交订单（结算）页面的网络请求辅助类
 */

public class PlaceOrderHttpHelper {

    /**
     * Log tag passed to BLog in checkSettingPSD.
     */
    public static final String TAG = "PlaceOrderHttpHelper";

    /**
     * Serialises UserAddressRequest and BeautyPayRequest beans into JSON bodies; the other methods
     * build their bodies by hand with JSONObject.
     */
    private Gson mGson;

    /**
     * One Gson is created per helper and reused by every request method on it.
     */
    public PlaceOrderHttpHelper() {
        mGson = new Gson();
    }

    /**
     * 将收件地址设为默认地址
     * @param id
     * @param contactUser
     * @param contactPhone
     * @param province
     * @param city
     * @param district
     * @param zipCode
     * @param address
     * @param userId
     * @param ShopBagCallBack
     */
    public void addressDefaultHelper(
            long id,
            String contactUser,
            String contactPhone,
            int province,
            int city,
            int district,
            int zipCode,
            String address,
            long userId,
            final ShopBagCallBack<HttpBean> ShopBagCallBack) {
        // The same timestamp value goes into both the signed map and the body, so the server can
        // rebuild the signature from the body fields.
        long timestamp = new Date().getTime();

        // The keys here must match the body keys below. The map and the body must list the same
        // fields, so a field added to one needs adding to the other.
        HashMap<String, String> infoMap = new HashMap<>();
        //载入加密映射
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("contactPhone", String.valueOf(contactPhone));
        infoMap.put("contactUser", contactUser);
        infoMap.put("province", String.valueOf(province));
        infoMap.put("city", String.valueOf(city));
        infoMap.put("district", String.valueOf(district));
        infoMap.put("zipCode", String.valueOf(zipCode));
        infoMap.put("address", String.valueOf(address));
        infoMap.put("timestamp", String.valueOf(timestamp));
        infoMap.put("id", String.valueOf(id));

        // The sign depends on every map entry, so changing any value after this line without
        // rebuilding the map would leave the body and sign out of step.
        String sign = UrlEncryption.getUrl(infoMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            // zipCode is sent as a string here, while deliverAddressAddHelper and
            // deliverAddressChangeHelper send it as a number.
            jsonObject.put("zipCode", String.valueOf(zipCode));
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("id", id);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The two ResultCallback methods simply forward to the caller, so any parsing or error
        // handling happens in the caller's ShopBagCallBack.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).setDefaultAddress(jsonObject.toString(), new RetrofitManager.ResultCallback<HttpBean>() {
            @Override
            public void onError(Call<HttpBean> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<HttpBean> call, Response<HttpBean> response) {
                ShopBagCallBack.success(call, response);
            }
        });

    }

    /**
     * 检查用户是否设置了支付密码
     * @param userId
     * @param callBack
     */
    public void checkSettingPSD(int userId, final BagCallBack callBack) {
        //获取timestamp
        long timestamp = new Date().getTime();
        //获取签名
        HashMap<String, String> infoMap = new HashMap<>();
        // The values are trimmed before signing. Because String.valueOf of a number has no
        // whitespace, the signed values equal those placed in the query string below.
        infoMap.put("timestamp", String.valueOf(timestamp).trim());
        infoMap.put("userId", String.valueOf(userId).trim());
        // The sign is logged here and the full URL, including the sign, is logged again below.
        String sign = UrlEncryption.getUrl(infoMap);
        BLog.i(TAG, "checkSettingPSD: " + sign);
        //配置get请求所需参数
        //先拿到RetrofitManager实例
        RetrofitManager retrofitManager = RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET);
        // If getInstance returns null, no request is made and callBack is never called, so the
        // caller gets no answer in that case.
        if (null != retrofitManager) {
            OkHttpClient okHttpClient = retrofitManager.getClient();
            //拼接url
            String baseUrl = "http://account.shop.example/";
            // In debug mode, the base URL switches to a different host for the same endpoint path.
            if(BeautyUser.isDebugModel){
                baseUrl = "http://203.0.113.10:443/";
            }
            // This endpoint takes its parameters as a GET query, not a JSON body. userId, sign and
            // timestamp are appended unencoded, which is enough for numbers and for a sign with no
            // reserved characters.
            String getUrl = baseUrl + "services/account/transactionPassword/checkExists"
                    + "?userId=" + userId
                    + "&sign=" + sign
                    + "&timestamp=" + timestamp;
            BLog.i(TAG, "checkSettingPSD: " + getUrl);
            //创建
            Request request = new Request.Builder()
                    .get()
                    .url(getUrl)
                    .build();
            //发起网络请求
            okhttp3.Call call = okHttpClient.newCall(request);
            // OkHttp runs these callbacks on its own worker thread, not the Android main thread,
            // so UI work in BagCallBack must be posted back to the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    BLog.i(TAG, "onFailure: " + Thread.currentThread().getName());
                    callBack.onError(call, e);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    // Any HTTP status, including error codes, arrives here as a response. Only
                    // transport failures reach onFailure, so the caller must check
                    // response.isSuccessful() and close the body.
                    BLog.i(TAG, "onFailure: " + Thread.currentThread().getName());
                    callBack.success(call, response);
                }
            });
        }
    }

    /**
     *  获取用户收件地址列表
     * @param userId
     * @param ShopBagCallBack
     */
    public void getAddressList(
            long userId,
            final ShopBagCallBack<AddressList> ShopBagCallBack) {
        // getAddressList and sliverAddressHelper sign the same two fields and send the same
        // UserAddressRequest. They differ only in the RetrofitManager call and the result type.
        long timestamp = new Date().getTime();

        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(infoMap);

        // The bean carries the timestamp as a string and userId as a number, matching what the map
        // below was signed from.
        UserAddressRequest request = new UserAddressRequest(sign, String.valueOf(timestamp), userId);
        String json = mGson.toJson(request);
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getAddressList(json, new RetrofitManager.ResultCallback<AddressList>() {
            @Override
            public void onError(Call<AddressList> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<AddressList> call, Response<AddressList> response) {
                ShopBagCallBack.success(call, response);
            }
        });
    }

    /**
     *  获取用户的默认收件地址
     * @param userId
     * @param ShopBagCallBack
     */
    public void sliverAddressHelper(
            long userId,
            final ShopBagCallBack<DeliverAddress> ShopBagCallBack) {
        // The signed fields and the request bean are the same as in getAddressList. Only the
        // endpoint and the DeliverAddress result type differ.
        long timestamp = new Date().getTime();

        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(infoMap);

        UserAddressRequest request = new UserAddressRequest(sign, String.valueOf(timestamp), userId);
        String json = mGson.toJson(request);
        // The response is typed as DeliverAddress and is relayed unchanged through
        // ShopBagCallBack.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getDeliverAddress(json, new RetrofitManager.ResultCallback<DeliverAddress>() {
            @Override
            public void onError(Call<DeliverAddress> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<DeliverAddress> call, Response<DeliverAddress> response) {
                ShopBagCallBack.success(call, response);
            }
        });
    }

    /**
     * 保存海淘信息
     * @param idCardNo 身份证号码
     * @param contactName 身份证姓名
     * @param addressId 默认地址
     * @param ShopBagCallBack
     */
    public void haitaoUserInfoSave(
            Long userId,
            String idCardNo,
            String contactName,
            long addressId,
            final ShopBagCallBack<UserHaiTao> ShopBagCallBack) {
        // userId is a boxed Long. A null value becomes the text "null" in the signed map, while
        // JSONObject.put with a null value stores no userId key, so the sign and body then
        // disagree.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> infoMap = new HashMap<>();
        //载入加密映射
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("idCardNo", idCardNo);
        infoMap.put("contactName", contactName);
        infoMap.put("addressId", String.valueOf(addressId));
        // The body repeats this exact timestamp string so the server can check the sign.
        infoMap.put("timestamp", String.valueOf(timestamp).trim());
        String sign = UrlEncryption.getUrl(infoMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("contactName", contactName);
            jsonObject.put("addressId", addressId);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The identity number, name and addressId are posted together with the sign to the
        // order-center service.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getUserHaiTao(jsonObject.toString(), new RetrofitManager.ResultCallback<UserHaiTao>() {
            @Override
            public void onError(Call<UserHaiTao> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<UserHaiTao> call, Response<UserHaiTao> response) {
                ShopBagCallBack.success(call, response);
            }
        });
    }

    /**
     * 为新增收件地址
     * @param contactUser
     * @param contactPhone
     * @param province
     * @param city
     * @param district
     * @param zipCode
     * @param address
     * @param userId
     * @param label
     * @param ShopBagCallBack
     */
    public void deliverAddressAddHelper(
            String contactUser,
            String contactPhone,
            int province,
            int city,
            int district,
            int zipCode,
            String address,
            long userId,
            String  label,
            int defaultFlag,
            final ShopBagCallBack<AddressAdd> ShopBagCallBack) {
        // Adding and editing an address sign the same fields; editing also includes the address
        // id.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> infoMap = new HashMap<>();
        //载入加密映射
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("contactUser", String.valueOf(contactUser));
        infoMap.put("contactPhone", String.valueOf(contactPhone));
        infoMap.put("province", String.valueOf(province));
        infoMap.put("city", String.valueOf(city));
        infoMap.put("district", String.valueOf(district));
        infoMap.put("zipCode", String.valueOf(zipCode));
        infoMap.put("address", String.valueOf(address));
        infoMap.put("timestamp", String.valueOf(timestamp));
        // label is optional. It is signed only when non-null, and the body below includes it under
        // the same condition, so the two stay matched.
        if(label != null)
            infoMap.put("label", label);
        infoMap.put("defaultFlag", String.valueOf(defaultFlag));

        // defaultFlag is part of the sign, so the value sent must be the one passed here; the
        // server decides what each flag value means.
        String sign = UrlEncryption.getUrl(infoMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("province",province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("zipCode", zipCode);
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("defaultFlag", defaultFlag);
            // This check mirrors the map check above. Dropping it from only one side would make a
            // signed field missing from the body, or the other way round.
            if(label != null)
                jsonObject.put("label", label);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result arrives as AddressAdd and is forwarded without inspection.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).addAddress(jsonObject.toString(), new RetrofitManager.ResultCallback<AddressAdd>() {
            @Override
            public void onError(Call<AddressAdd> call, Throwable t) {
                ShopBagCallBack.onError(call,t);
            }

            @Override
            public void onSuccess(Call<AddressAdd> call, Response<AddressAdd> response) {
                ShopBagCallBack.success(call,response);
            }
        });

    }

    /**
     * 修改收件地址
     * @param id
     * @param contactUser
     * @param contactPhone
     * @param province
     * @param city
     * @param district
     * @param zipCode
     * @param address
     * @param userId
     * @param ShopBagCallBack
     */
    public void deliverAddressChangeHelper(
            long id,
            String contactUser,
            String contactPhone,
            int province,
            int city,
            int district,
            int zipCode,
            String address,
            long userId,
            String label,
            int defaultFlag,
            final ShopBagCallBack<AddressAdd> ShopBagCallBack) {
        // The signed map and body match deliverAddressAddHelper, with id added to identify which
        // stored address to change.
        long timestamp = new Date().getTime();

        HashMap<String, String> infoMap = new HashMap<>();
        //载入加密映射
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("contactPhone", String.valueOf(contactPhone));
        infoMap.put("contactUser", contactUser);
        infoMap.put("province", String.valueOf(province));
        infoMap.put("city", String.valueOf(city));
        infoMap.put("district", String.valueOf(district));
        infoMap.put("zipCode", String.valueOf(zipCode));
        infoMap.put("address", String.valueOf(address));
        infoMap.put("timestamp", String.valueOf(timestamp));
        infoMap.put("id", String.valueOf(id));
        // As when adding, label is signed and sent only when non-null.
        if(label != null)
            infoMap.put("label", label);
        infoMap.put("defaultFlag", String.valueOf(defaultFlag));

        String sign = UrlEncryption.getUrl(infoMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("contactUser", contactUser);
            jsonObject.put("contactPhone", contactPhone);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("zipCode", zipCode);
            jsonObject.put("address", address);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("defaultFlag", defaultFlag);
            if(label != null)
                jsonObject.put("label", label);
            jsonObject.put("id", id);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Editing uses the editAddress call with the same AddressAdd result type as adding.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).editAddress(jsonObject.toString(), new RetrofitManager.ResultCallback<AddressAdd>() {
            @Override
            public void onError(Call<AddressAdd> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<AddressAdd> call, Response<AddressAdd> response) {
                ShopBagCallBack.success(call, response);
            }
        });

    }

    /**
     * 删除地址
     * @param userId
     * @param id
     * @param ShopBagCallBack
     */
    public void deliverAddressDelete(
            Long userId,
            Long id,
            final ShopBagCallBack<HttpBean> ShopBagCallBack) {
        // Only the owner, the address id and the timestamp are signed; the sign goes in the body
        // with them.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> infoMap = new HashMap<>();
        //载入加密映射
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("id", String.valueOf(id));
        infoMap.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(infoMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("id", id);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The delete is sent through RetrofitManager.updateAddress with a HttpBean result, so the
        // server treats the request to this endpoint as the delete.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).updateAddress(jsonObject.toString(), new RetrofitManager.ResultCallback<HttpBean>() {
            @Override
            public void onError(Call<HttpBean> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<HttpBean> call, Response<HttpBean> response) {
                ShopBagCallBack.success(call, response);
            }
        });

    }

    /**
     * 请求可以使用的优惠券列表
     * @param userId
     * @param itemList
     * @param ShopBagCallBack
     */
    public void placeOrderCouponList(long userId,
                                     List<GoPayResponse.DataBean.ItemListBean> itemList,
                                     final ShopBagCallBack<CouponList> ShopBagCallBack) {
        long timestamp = System.currentTimeMillis();
        // This array is filled with skuIds but is not read later in this method; the request uses
        // cartsArray.
        long[] cartIds = new long[itemList.size()];
        for(int i = 0; i < itemList.size(); i++) {
            cartIds[i] = itemList.get(i).getSkuId();
        }
        // Each item becomes {amount, count, skuId}, taken from price, num and skuId. If put throws
        // for an item, that item is skipped and the rest are still sent.
        JSONArray cartsArray = new JSONArray();
        for (GoPayResponse.DataBean.ItemListBean itemListBean : itemList) {
            JSONObject cartJson = new JSONObject();
            try {
                cartJson.put("amount", itemListBean.getPrice());
                cartJson.put("count", itemListBean.getNum());
                cartJson.put("skuId", itemListBean.getSkuId());
                cartsArray.put(cartJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The map is signed with the skuList text form of the array, while the body carries it as
        // a nested JSON array. For example, [{"amount":10,"count":2,"skuId":5}] is signed as that
        // string.
        HashMap<String, String > infoMap = new HashMap<>();
        infoMap.put("timestamp", String.valueOf(timestamp).trim());
        infoMap.put("userId", String.valueOf(userId).trim());
        infoMap.put("appChannel", BeautyUser.appSourceCode);
        // With an empty item list, skuList is left out of both the sign and the body, so the
        // request carries only timestamp, userId and appChannel.
        if(itemList.size() > 0)
        infoMap.put("skuList", cartsArray.toString());
        String sign = UrlEncryption.getUrl(infoMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("userId", userId);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
            if(itemList.size() > 0)
            jsonObject.put("skuList", cartsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Coupons come from the INTEGRATION service, not the order center that the other methods
        // use.
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getCouponList(jsonObject.toString(), new RetrofitManager.ResultCallback<CouponList>() {
            @Override
            public void onError(Call<CouponList> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<CouponList> call, Response<CouponList> response) {
                ShopBagCallBack.success(call, response);
            }
        });
    }

    /**
     * 提交订单
     * @param userId
     * @param checkedGoodsList
     * @param walletFlag
     * @param payFlag
     * @param addressId
     * @param payResponse
     * @param ShopBagCallBack
     */
    public void submitOrder(
            long userId,
            List<GoodsInShopBag> checkedGoodsList,
            int walletFlag,
            int payFlag,
            int creditFlag,
            long addressId,
            GoPayResponse payResponse,
            final ShopBagCallBack<SubmitOrderResponse> ShopBagCallBack) {
        // This overload passes a null couponId, which leaves couponId out of both the sign and the
        // body.
        submitOrder(userId, checkedGoodsList, walletFlag, payFlag, creditFlag, addressId, payResponse, null, ShopBagCallBack);
    }

    /**
     * 提交订单
     * @param userId
     * @param checkedGoodsList
     * @param walletFlag
     * @param payFlag
     * @param addressId
     * @param payResponse
     * @param couponId
     * @param ShopBagCallBack
     */
    public void submitOrder(
            long userId,
            List<GoodsInShopBag> checkedGoodsList,
            int walletFlag,
            int payFlag,
            int creditFlag,
            long addressId,
            GoPayResponse payResponse,
            @Nullable Long couponId,
            final ShopBagCallBack<SubmitOrderResponse> ShopBagCallBack) {
        // The timestamp is kept as a string once, so the map and the body use the identical value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, SubmitOrderRequest.Goods> goodsMap = new HashMap<>();
        // The array is sized from checkedGoodsList but filled by walking payResponse's item list.
        // Items are paired with checked goods by position, so checkedGoodsList needs at least as
        // many entries as the item list, in the same order.
        long cartIds[] = new long[checkedGoodsList.size()];
        int index = 0;
        // Each priced item becomes a Goods entry keyed by its skuId. If two items share a skuId,
        // the later one replaces the earlier in goodsMap, but both still add a cart id.
        for (GoPayResponse.DataBean.ItemListBean itemListBean: payResponse.getData().getItemList()) {
            SubmitOrderRequest.Goods goods = new SubmitOrderRequest.Goods(
                    itemListBean.getGoodsId(),
                    itemListBean.getName(),
                    itemListBean.getPicUrl(),
                    itemListBean.getNum(),
                    itemListBean.getSkuId(),
                    itemListBean.getCostMoney(),
                    itemListBean.getCostCredit(),
                    itemListBean.getCostOnlyMoney()
            );
            // The key is the skuId as text, such as "101", which becomes a quoted key in
            // goodsMapForSign.
            goodsMap.put(String.valueOf(itemListBean.getSkuId()), goods);
            // The cart id comes from the checked bag entry at the same position, not from the
            // priced item itself.
            cartIds[index] = checkedGoodsList.get(index).getCartId();
            index++;
        }
        //获取键值key
        Set<String> goodsKeys = goodsMap.keySet();
        // goodsEntityMap is built by hand as {"key":value,...}. Each value is Goods.toString()
        // with every '=' turned into ':', so the result depends on that toString format. The order
        // follows HashMap iteration, but it does not matter because the same string is both signed
        // and sent.
        StringBuilder goodsMapForSign = new StringBuilder("{");
        for (String key: goodsKeys) {
            // For skus 101 and 202 this produces {"101":<goods101>,"202":<goods202>,, after which
            // the trailing comma is removed below.
            goodsMapForSign.append("\"" + key + "\"").append(":").append(goodsMap.get(key).toString().replace("=", ":")).append(",");
        }
        // With no items, lastIndexOf returns -1 and deleteCharAt throws, so the priced item list
        // must not be empty.
        goodsMapForSign.deleteCharAt(goodsMapForSign.lastIndexOf(",")).append("}");
        // Produces text such as "[5,7]" for cart ids 5 and 7. The JSON array built below prints
        // the same way, so the signed text and the body agree.
        StringBuilder cartIdsStrBuilder = new StringBuilder("[");
        for (long id: cartIds) {
            cartIdsStrBuilder.append(id).append(",");
        }
        // The same rule applies here: with no cart ids, deleteCharAt(-1) throws before any request
        // is sent.
        cartIdsStrBuilder.deleteCharAt(cartIdsStrBuilder.lastIndexOf(",")).append("]");

        // The flags, addressId and app source code are all signed as strings. couponId is added
        // only when present.
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("userId", String.valueOf(userId));
        infoMap.put("timestamp", timestamp);
        infoMap.put("cartIds", cartIdsStrBuilder.toString());
        infoMap.put("walletFlag", String.valueOf(walletFlag));
        infoMap.put("payFlag", String.valueOf(payFlag));
        infoMap.put("goodsEntityMap", goodsMapForSign.toString());
        infoMap.put("orderSourceCode", BeautyUser.appSourceCode);
        infoMap.put("creditFlag", String.valueOf(creditFlag));
        infoMap.put("addressId", String.valueOf(addressId));
        // A null couponId means no coupon. The body below applies the same check so the sign and
        // body stay matched.
        if(couponId != null) {
            infoMap.put("couponId", String.valueOf(couponId));
        }

        String sign = UrlEncryption.getUrl(infoMap);

        // If JSON building throws, the exception is only printed, and a body with whatever was
        // added so far is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("timestamp", timestamp);
            // cartIds is sent as a real JSON array of numbers, while the sign used its text form.
            JSONArray cartIdsArray = new JSONArray();
            for (long id: cartIds) {
                cartIdsArray.put(id);
            }
            jsonObject.put("cartIds", cartIdsArray);
            jsonObject.put("walletFlag", walletFlag);
            jsonObject.put("payFlag", payFlag);
            // goodsEntityMap is sent as the same string that was signed, not as a nested object,
            // so the server must parse the string itself.
            jsonObject.put("goodsEntityMap", goodsMapForSign.toString());
            jsonObject.put("orderSourceCode", BeautyUser.appSourceCode);
            jsonObject.put("creditFlag", creditFlag);
            jsonObject.put("addressId", addressId);
            if(couponId != null) {
                jsonObject.put("couponId", couponId);
            }
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The order is submitted to the order-center service. The SubmitOrderResponse is handed to
        // the caller without checking whether the order succeeded.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).submitOrder(
                jsonObject.toString(),
                new RetrofitManager.ResultCallback<SubmitOrderResponse>() {
                    @Override
                    public void onError(Call<SubmitOrderResponse> call, Throwable t) {
                        ShopBagCallBack.onError(call, t);
                    }

                    @Override
                    public void onSuccess(Call<SubmitOrderResponse> call, Response<SubmitOrderResponse> response) {
                        ShopBagCallBack.success(call, response);
                    }
                });

    }

    /**
     * 请求购美支付
     * @param userId
     * @param orderId
     * @param ShopBagCallBack
     */
    public void beautytPay(String userId,
                           String orderId,
                           final ShopBagCallBack<BeautyPay> ShopBagCallBack) {
        // userId and orderId are already strings, so they go into the sign map as given, without
        // trimming.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("timestamp", String.valueOf(timestamp).trim());
        infoMap.put("userId", userId);
        infoMap.put("orderId", orderId);
        String sign = UrlEncryption.getUrl(infoMap);
        // The bean carries the sign, the timestamp string, userId and orderId. Gson then
        // serialises it into the body.
        BeautyPayRequest beautyPayRequest = new BeautyPayRequest(sign, String.valueOf(timestamp), userId, orderId);
        String json = mGson.toJson(beautyPayRequest);
        // This call uses the PASSWORDSET service status, the same one checkSettingPSD uses, rather
        // than the order center.
        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).getBeautyPay(json, new RetrofitManager.ResultCallback<BeautyPay>() {
            @Override
            public void onError(Call<BeautyPay> call, Throwable t) {
                ShopBagCallBack.onError(call, t);
            }

            @Override
            public void onSuccess(Call<BeautyPay> call, Response<BeautyPay> response) {
                ShopBagCallBack.success(call, response);
            }
        });
    }

    /**
     * 之后使用的回调接口
     */
    public interface BagCallBack {
        /**
         * Carries raw OkHttp objects, so the implementer must read and close the response body and
         * check the HTTP status.
         */
        void success(okhttp3.Call call, okhttp3.Response response) ;

        void onError(okhttp3.Call call, IOException e) ;
    }

    /**
     * Receives Retrofit's Call and Response exactly as RetrofitManager delivered them. success can
     * still carry an error status, so implementers should check response.isSuccessful() and the
     * body.
     */
    public interface ShopBagCallBack<T> {
        void success(Call<T> call, Response<T> response) ;

        void onError(Call<T> call, Throwable t) ;
    }
}
